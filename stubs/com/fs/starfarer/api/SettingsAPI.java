/* Stands in for the game's API, which can't be had here: only the members this mod calls. */
package com.fs.starfarer.api;

import com.fs.starfarer.api.graphics.SpriteAPI;
import java.io.IOException;
import java.io.InputStream;

public interface SettingsAPI {
	InputStream openStream(String filename) throws IOException;

	void loadTexture(String filename) throws IOException;

	SpriteAPI getSprite(String filename);
}
