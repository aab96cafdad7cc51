/* Stands in for the game's API, which can't be had here: only the members this mod calls. */
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.SectorAPI;
import org.apache.log4j.Logger;

public class Global {
	private static SectorAPI sector;
	private static SettingsAPI settings;
	private static SoundPlayerAPI soundPlayer;

	public static SectorAPI getSector() {
		return sector;
	}

	public static void setSector(SectorAPI sector) {
		Global.sector = sector;
	}

	public static SettingsAPI getSettings() {
		return settings;
	}

	public static void setSettings(SettingsAPI settings) {
		Global.settings = settings;
	}

	public static SoundPlayerAPI getSoundPlayer() {
		return soundPlayer;
	}

	public static void setSoundPlayer(SoundPlayerAPI soundPlayer) {
		Global.soundPlayer = soundPlayer;
	}

	public static Logger getLogger(Class c) {
		return Logger.getLogger(c);
	}
}
