/* Stands in for the game's API, which can't be had here: only the members this mod calls. */
package com.fs.starfarer.api.graphics;

import java.awt.Color;

public interface SpriteAPI {
	void setNormalBlend();

	void setTexWidth(float texWidth);

	void setTexHeight(float texHeight);

	void setAngle(float angle);

	void setTexX(float texX);

	void setTexY(float texY);

	void setColor(Color color);

	void setAlphaMult(float alphaMult);

	void setSize(float width, float height);

	void renderAtCenter(float x, float y);
}
