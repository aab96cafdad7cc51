/* Stands in for the game's API, which can't be had here: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.comm.IntelManagerAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

public interface SectorAPI {
	boolean hasScript(Class<?> clazz);

	void addScript(EveryFrameScript script);

	void addTransientScript(EveryFrameScript script);

	IntelManagerAPI getIntelManager();

	MemoryAPI getMemoryWithoutUpdate();
}
