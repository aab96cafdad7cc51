/*
 * Hooks the 小电视 mode into the game's lifecycle. It registers the mode with asihn_IntelBackground
 * at application load, and again on each game load after clearing the mode's static state. It also
 * adds one polling script if none exists and attaches the intel once asihn_MegaSkills.megaUnlocked
 * is true.
 */
package data.scripts.badapple;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;

import data.scripts.megastructure.asihn_TVIntel;
import data.scripts.megastructure.skills.asihn_MegaSkills;
import data.scripts.terraforming.ui.asihn_IntelBackground;

public class asihn_BadAppleModPlugin extends BaseModPlugin {

	@Override
	public void onApplicationLoad() {
		asihn_IntelBackground.registerExtraMode(new asihn_BadAppleMode());
	}

	@Override
	public void onGameLoad(boolean newGame) {
		super.onGameLoad(newGame);
		asihn_BadAppleMode.resetAfterLoad();
		asihn_IntelBackground.registerExtraMode(new asihn_BadAppleMode());
		if (!Global.getSector().hasScript(asihn_BadAppleScript.class)) {
			Global.getSector().addScript(new asihn_BadAppleScript());
		}
		ensureIntel();
	}

	static void ensureIntel() {
		try {
			if (!asihn_MegaSkills.megaUnlocked()) return;
			asihn_TVIntel.ensure();
		} catch (Throwable t) {
			Global.getLogger(asihn_BadAppleModPlugin.class).warn("小电视情报挂载失败", t);
		}
	}

}
