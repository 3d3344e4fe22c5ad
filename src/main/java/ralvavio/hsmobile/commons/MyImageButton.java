/*
 * Wraps each region as a drawable and sizes the button to its preferred size, taken from the
 * images, so setPositionCenter can centre it.
 */
package ralvavio.hsmobile.commons;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * An image button with up, down and checked images.
 */
public class MyImageButton extends ImageButton {
	public MyImageButton(TextureRegion up, TextureRegion down, TextureRegion checked) {
		super(new TextureRegionDrawable(up), new TextureRegionDrawable(down), new TextureRegionDrawable(checked));
		setSize(getPrefWidth(), getPrefHeight());
	}

	public void setPositionCenter(float x, float y) {
		setPosition(x - getWidth() / 2, y - getHeight() / 2);
	}
}
