/* Stands in for the game's sprite: no renderer here, so it only counts the dots drawn. */
package standin;

import com.fs.starfarer.api.graphics.SpriteAPI;

import java.awt.Color;

public class Sprite implements SpriteAPI {
	/** Dots drawn since the host last set it to 0. */
	public static int drawn;

	public void setNormalBlend() {}

	public void setTexWidth(float texWidth) {}

	public void setTexHeight(float texHeight) {}

	public void setAngle(float angle) {}

	public void setTexX(float texX) {}

	public void setTexY(float texY) {}

	public void setColor(Color color) {}

	public void setAlphaMult(float alphaMult) {}

	public void setSize(float width, float height) {}

	public void renderAtCenter(float x, float y) {
		drawn++;
	}
}
