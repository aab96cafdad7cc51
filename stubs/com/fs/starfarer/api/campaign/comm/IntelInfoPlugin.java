/* Stands in for the game's API, which can't be had here: only the members this mod calls. */
package com.fs.starfarer.api.campaign.comm;

import com.fs.starfarer.api.ui.CustomPanelAPI;

public interface IntelInfoPlugin {
	String getSmallDescriptionTitle();

	boolean hasLargeDescription();

	void createLargeDescription(CustomPanelAPI panel, float width, float height);
}
