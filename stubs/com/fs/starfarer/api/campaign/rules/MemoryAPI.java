/* Stands in for the game's API, which can't be had here: only the members this mod calls. */
package com.fs.starfarer.api.campaign.rules;

public interface MemoryAPI {
	void set(String key, Object value);

	boolean getBoolean(String key);
}
