/*
 * Stands in for the game's sector: it keeps its scripts (transient ones too), its memory and its
 * intel manager, and advances the scripts as the campaign does.
 */
package standin;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.comm.IntelManagerAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sector implements SectorAPI, IntelManagerAPI, MemoryAPI {
	private final List<EveryFrameScript> scripts = new ArrayList<>();
	private final List<EveryFrameScript> transientScripts = new ArrayList<>();
	private final List<IntelInfoPlugin> intel = new ArrayList<>();
	private final Map<String, Object> memory = new HashMap<>();

	public boolean hasScript(Class<?> clazz) {
		for (EveryFrameScript s : scripts()) if (clazz.isInstance(s)) return true;
		return false;
	}

	public void addScript(EveryFrameScript script) {
		scripts.add(script);
	}

	public void addTransientScript(EveryFrameScript script) {
		transientScripts.add(script);
	}

	public IntelManagerAPI getIntelManager() {
		return this;
	}

	public MemoryAPI getMemoryWithoutUpdate() {
		return this;
	}

	public void addIntel(IntelInfoPlugin plugin) {
		intel.add(plugin);
	}

	public boolean hasIntelOfClass(Class<?> c) {
		for (IntelInfoPlugin i : intel) if (c.isInstance(i)) return true;
		return false;
	}

	public List<IntelInfoPlugin> getIntel() {
		return intel;
	}

	public void set(String key, Object value) {
		memory.put(key, value);
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(memory.get(key));
	}

	List<EveryFrameScript> scripts() {
		List<EveryFrameScript> all = new ArrayList<>(scripts);
		all.addAll(transientScripts);
		return all;
	}

	/** One frame: while paused only the scripts that run while paused advance; done ones go. */
	void advance(boolean paused, float amount) {
		for (EveryFrameScript s : scripts()) if (!paused || s.runWhilePaused()) s.advance(amount);
		scripts.removeIf(EveryFrameScript::isDone);
		transientScripts.removeIf(EveryFrameScript::isDone);
	}

	/** A load keeps what is saved and drops the transient scripts. */
	void load() {
		transientScripts.clear();
	}
}
