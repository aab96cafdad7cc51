/* Stands in for the game's API, which can't be had here: only the members this mod calls. */
package com.fs.starfarer.api;

public interface SoundPlayerAPI {
	void playCustomMusic(int fadeOutIfAny, int fadeIn, String musicSetId, boolean looping);

	void setSuspendDefaultMusicPlayback(boolean suspendDefaultMusicPlayback);

	void restartCurrentMusic();

	void pauseCustomMusic();

	void resumeCustomMusic();
}
