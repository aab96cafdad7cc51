/* Stands in for the game's API, which can't be had here: only the members this mod calls. */
package com.fs.starfarer.api;

public class BaseModPlugin {
	public void onApplicationLoad() throws Exception {}

	public void onGameLoad(boolean newGame) {}
}
