/*
 * Sizes the group to the background region and lays a centred label over it that hit tests skip.
 * One listener on the group tints the background with the pressed colour on touch down and resets
 * it to white on release. On a full click it calls the subclass's ClickListenner with this button.
 */
package ralvavio.hsmobile.commons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * A text on a background that takes the pressed colour while pressed; a click calls
 * ClickListenner.
 */
public abstract class MyButton extends Group {
	MyImage mibg;
	Label label;

	public MyButton(String text, Label.LabelStyle labelStyle, Color textColor, TextureRegion background,
			final Color pressedColor) {
		mibg = new MyImage(background);
		setSize(mibg.getWidth(), mibg.getHeight());
		addActor(mibg);
		label = new Label(text, labelStyle);
		label.setColor(textColor);
		label.setBounds(0, 0, getWidth(), getHeight());
		label.setAlignment(Align.center);
		label.setTouchable(Touchable.disabled);
		addActor(label);
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				mibg.setColor(pressedColor);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// touchUp runs for any release of the pressed pointer, even one outside the
				// button, so the tint never sticks.
				mibg.setColor(Color.WHITE);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				ClickListenner(MyButton.this);
			}
		});
	}

	public abstract void ClickListenner(MyButton b);

	/**
	 * Centring works because the constructor set the size from the background.
	 */
	public void setPositionCenter(float x, float y) {
		setPosition(x - getWidth() / 2, y - getHeight() / 2);
	}
}
