/* Stands in for the game's API, which can't be had here: only the members this mod calls. */
package com.fs.starfarer.api.campaign.comm;

import java.util.List;

public interface IntelManagerAPI {
	void addIntel(IntelInfoPlugin plugin);

	boolean hasIntelOfClass(Class<?> c);

	List<IntelInfoPlugin> getIntel();
}
