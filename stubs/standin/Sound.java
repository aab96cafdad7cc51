/*
 * Stands in for the game's sound player: it keeps what plays (the custom track, paused or not, and
 * the game's own music, suspended or restarted) and refuses a music id that data/config/sounds.json
 * does not declare.
 */
package standin;

import com.fs.starfarer.api.SoundPlayerAPI;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

public class Sound implements SoundPlayerAPI {
	private final File root;
	private String custom;
	private boolean paused;
	private boolean suspended;
	private int starts;

	public Sound(File root) {
		this.root = root;
	}

	public void playCustomMusic(int fadeOutIfAny, int fadeIn, String musicSetId, boolean looping) {
		try {
			String json = new String(Files.readAllBytes(new File(root, "data/config/sounds.json").toPath()), "UTF-8");
			if (!new JSONObject(json).getJSONObject("music").has(musicSetId)) throw new IllegalArgumentException("not declared");
		} catch (Exception e) {
			throw new RuntimeException("no music " + musicSetId + " in data/config/sounds.json", e);
		}
		custom = musicSetId;
		paused = false;
		starts++;
	}

	public void setSuspendDefaultMusicPlayback(boolean suspendDefaultMusicPlayback) {
		suspended = suspendDefaultMusicPlayback;
	}

	/** The game's own music plays again from its top, in place of the custom track. */
	public void restartCurrentMusic() {
		custom = null;
	}

	public void pauseCustomMusic() {
		paused = custom != null;
	}

	public void resumeCustomMusic() {
		paused = false;
	}

	/** The custom track with its starts counted, or the game's own music ("none" while suspended). */
	@Override
	public String toString() {
		if (custom == null) return suspended ? "none" : "game";
		return custom + (paused ? " paused" : " playing") + " #" + starts;
	}
}
