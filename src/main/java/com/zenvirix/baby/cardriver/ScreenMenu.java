/*
 * Builds the menu on the first frame after the assets load, through MyScreen's F_InitScreen. A
 * background is stretched over the whole camera, then a 960x640 body is centred on the camera and
 * scaled about its centre by the game's scale, and it holds the two buttons. Each button is tinted
 * yellow while pressed and turns white again on release. A full click disables the button and
 * passes a new screen to MyGame.setScreen, which shows that screen and disposes this one.
 */
package com.zenvirix.baby.cardriver;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ralvavio.hsmobile.commons.MyGame;
import ralvavio.hsmobile.commons.MyImage;
import ralvavio.hsmobile.commons.MyScreen;
import ralvavio.hsmobile.commons.ScreenMoreApp;
import ralvavio.hsmobile.commons.ScreenType;

/**
 * First screen: play opens ScreenLevel, more apps opens ScreenMoreApp; back leaves the game.
 */
public class ScreenMenu extends MyScreen {
	/**
	 * Design space for the buttons: positions inside it are in 960x640 units, and the group's
	 * scale fits them to any camera.
	 */
	Group groupBody;
	MyImage miplay, mimoreapp;

	public ScreenMenu(MyGame game) {
		super(game);
		mScreenType = ScreenType.Menu;
	}

	@Override
	public void F_InitScreen() {
		MyImage mibg = new MyImage(mGame.mAssetManager.getTextureOrLoad("images/menubg.jpg"));
		mibg.setBounds(0, 0, mGame.mCameraWidth, mGame.mCameraHeight);
		mGroup.addActor(mibg);

		groupBody = new Group();
		groupBody.setSize(960, 640);
		// Centres the unscaled body; with a 1137x640 camera it sits at (88.5, 0).
		groupBody.setPosition(mGame.mCameraWidth / 2 - groupBody.getWidth() / 2, mGame.mCameraHeight / 2 - groupBody.getHeight() / 2);
		// Without transform, the group's scale is ignored when its children are drawn.
		groupBody.setTransform(true);
		// With the origin at the centre, scaling shrinks or grows the body in place, so it stays
		// centred on the camera.
		groupBody.setOrigin(groupBody.getWidth() / 2, groupBody.getHeight() / 2);
		groupBody.setScale(mGame.mScale);
		mGroup.addActor(groupBody);

		miplay = new MyImage(mGame.mAssetManager.getIcons().findRegion("bplay"));
		// Play sits above more apps: both are centred at x 480 of the body, at heights 340 and
		// 180.
		miplay.setPositionCenter(groupBody.getWidth() / 2, 340);
		miplay.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				miplay.setColor(Color.YELLOW);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				miplay.setColor(Color.WHITE);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Taps on this button stop here, before the screen is replaced.
				miplay.setTouchable(Touchable.disabled);
				mGame.setScreen(new ScreenLevel(mGame));
			}
		});
		groupBody.addActor(miplay);

		mimoreapp = new MyImage(mGame.mAssetManager.getIcons().findRegion("bmoreapp"));
		mimoreapp.setPositionCenter(groupBody.getWidth() / 2, 180);
		mimoreapp.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				mimoreapp.setColor(Color.YELLOW);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				mimoreapp.setColor(Color.WHITE);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mimoreapp.setTouchable(Touchable.disabled);
				mGame.setScreen(new ScreenMoreApp(mGame));
			}
		});
		groupBody.addActor(mimoreapp);
	}

	/**
	 * Quits the whole application through libGDX.
	 */
	public void back() {
		Gdx.app.exit();
	}

	@Override
	public void F_FinishShowAnimation() {

	}

	/**
	 * MyScreen.dispose frees the stage after this hook, so nothing more is needed here.
	 */
	@Override
	public void F_DisposeScreen() {

	}

}
