/*
 * Megastructure skill checks. megaUnlocked reads the flag that the megastructure's progress sets in
 * the sector's memory.
 */
package data.scripts.megastructure.skills;

import com.fs.starfarer.api.Global;

public final class asihn_MegaSkills {

	/** 巨构已解锁的扇区记忆标记。 */
	private static final String UNLOCKED_KEY = "$asihn_megaUnlocked";

	private asihn_MegaSkills() {}

	/** 本局巨构是否已解锁。 */
	public static boolean megaUnlocked() {
		return Global.getSector().getMemoryWithoutUpdate().getBoolean(UNLOCKED_KEY);
	}
}
