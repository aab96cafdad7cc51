/* Stands in for the game's API, which can't be had here: only the members this mod calls. */
package com.fs.starfarer.api;

public interface EveryFrameScript {
	boolean isDone();

	boolean runWhilePaused();

	void advance(float amount);
}
