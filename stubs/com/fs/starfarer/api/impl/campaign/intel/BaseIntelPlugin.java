/* Stands in for the game's API, which can't be had here: only the members this mod calls. */
package com.fs.starfarer.api.impl.campaign.intel;

import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.ui.CustomPanelAPI;

public class BaseIntelPlugin implements IntelInfoPlugin {
	public String getSmallDescriptionTitle() {
		return null;
	}

	public boolean hasLargeDescription() {
		return false;
	}

	public void createLargeDescription(CustomPanelAPI panel, float width, float height) {}
}
