/*
 * Adds centre helpers that use the current width and height. An image resized to 100x50 and
 * centred at (200, 100) sits at (150, 75), and setOriginCenter makes rotation and scale act about
 * that centre.
 */
package ralvavio.hsmobile.commons;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * An image sized to its region, placed and turned about its centre.
 */
public class MyImage extends Image {
	public MyImage(TextureRegion region) {
		super(region);
	}

	public MyImage(Texture texture) {
		super(texture);
	}

	public void setPositionCenter(float x, float y) {
		setPosition(x - getWidth() / 2, y - getHeight() / 2);
	}

	public float getCenterX() {
		return getX() + getWidth() / 2;
	}

	public float getCenterY() {
		return getY() + getHeight() / 2;
	}

	public void setOriginCenter() {
		setOrigin(getWidth() / 2, getHeight() / 2);
	}
}
