/* Stands in for the game's API, which can't be had here: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

public interface CustomUIPanelPlugin {
	void render(float alphaMult);

	void advance(float amount);

	void buttonPressed(Object buttonId);
}
