/* Stands in for the game's settings: files are read from the mod's folder; a missing one fails. */
package standin;

import com.fs.starfarer.api.SettingsAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Settings implements SettingsAPI {
	private final File root;

	public Settings(File root) {
		this.root = root;
	}

	public InputStream openStream(String filename) throws IOException {
		return new FileInputStream(new File(root, filename));
	}

	public void loadTexture(String filename) throws IOException {
		if (!new File(root, filename).isFile()) throw new FileNotFoundException(filename);
	}

	public SpriteAPI getSprite(String filename) {
		return new Sprite();
	}
}
