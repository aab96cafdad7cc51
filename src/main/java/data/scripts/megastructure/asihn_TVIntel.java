/*
 * The 小电视 intel. ensure adds one to the sector's intel manager unless one is there; its large
 * description is an asihn_IntelBackground panel that fills the given area.
 */
package data.scripts.megastructure;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.comm.IntelManagerAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.CustomPanelAPI;

import data.scripts.terraforming.ui.asihn_IntelBackground;

/**
 * 「小电视」情报。
 */
public class asihn_TVIntel extends BaseIntelPlugin {

	/** 情报管理器里还没有小电视情报时挂上一个。 */
	public static void ensure() {
		IntelManagerAPI intel = Global.getSector().getIntelManager();
		if (!intel.hasIntelOfClass(asihn_TVIntel.class)) intel.addIntel(new asihn_TVIntel());
	}

	@Override
	public String getSmallDescriptionTitle() {
		return "小电视";
	}

	@Override
	public boolean hasLargeDescription() {
		return true;
	}

	@Override
	public void createLargeDescription(CustomPanelAPI panel, float width, float height) {
		asihn_IntelBackground.addPanel(panel, width, height);
	}
}
