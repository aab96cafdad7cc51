/* Stands in for the game's API, which can't be had here: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

public class BaseCustomUIPanelPlugin implements CustomUIPanelPlugin {
	public void render(float alphaMult) {}

	public void advance(float amount) {}

	public void buttonPressed(Object buttonId) {}
}
