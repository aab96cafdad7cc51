/* Stands in for the game's API, which can't be had here: only the members this mod calls. */
package com.fs.starfarer.api.ui;

import com.fs.starfarer.api.campaign.CustomUIPanelPlugin;

public interface CustomPanelAPI extends UIComponentAPI {
	CustomPanelAPI createCustomPanel(float width, float height, CustomUIPanelPlugin plugin);

	PositionAPI addComponent(UIComponentAPI custom);

	TooltipMakerAPI createUIElement(float width, float height, boolean withScroller);

	PositionAPI addUIElement(TooltipMakerAPI element);
}
