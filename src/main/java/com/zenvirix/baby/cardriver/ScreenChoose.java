/*
 * Shows the character selection screen: a full-screen background, a 960 by 640 body holding a
 * title and a boy and a girl picture, and a back button in the top-left corner. Tapping a picture
 * stores the choice in the shared game options and opens the play screen. The back button returns
 * to level selection. Each pressed image is tinted while held and set back to white on release.
 */
package com.zenvirix.baby.cardriver;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ralvavio.hsmobile.commons.MyGame;
import ralvavio.hsmobile.commons.MyImage;
import ralvavio.hsmobile.commons.MyScreen;
import ralvavio.hsmobile.commons.ScreenType;

public class ScreenChoose extends MyScreen {
	/**
	 * Layout container in a fixed 960x640 design space; children are placed in these coordinates
	 * and the whole group is scaled to fit the camera.
	 */
	Group groupBody;
	MyImage miboy, migirl, miback;

	public ScreenChoose(MyGame game) {
		super(game);
		mScreenType = ScreenType.Choose;
	}

	@Override
	public void F_InitScreen() {
		MyImage mibg = new MyImage(mGame.mAssetManager.getTextureOrLoad("images/ccbg.jpg"));
		mibg.setBounds(0, 0, mGame.mCameraWidth, mGame.mCameraHeight);
		mGroup.addActor(mibg);

		groupBody = new Group();
		groupBody.setSize(960, 640);
		groupBody.setPosition(mGame.mCameraWidth / 2 - groupBody.getWidth() / 2, mGame.mCameraHeight / 2 - groupBody.getHeight() / 2);
		// Transform plus a centred origin makes setScale resize the body around the screen centre,
		// not its bottom-left corner; e.g. with mScale 0.5 the 960x640 body draws as 480x320 and
		// stays centred.
		groupBody.setTransform(true);
		groupBody.setOrigin(groupBody.getWidth() / 2, groupBody.getHeight() / 2);
		groupBody.setScale(mGame.mScale);
		mGroup.addActor(groupBody);

		MyImage mititle = new MyImage(mGame.mAssetManager.getIcons().findRegion("choosecharacter_title"));
		mititle.setPositionCenter(groupBody.getWidth() / 2, 566);
		groupBody.addActor(mititle);

		miboy = new MyImage(mGame.mAssetManager.getIcons().findRegion("cc_boy"));
		// Picture centres sit at x 247 and 715 in the 960-wide body, placing the two choices left
		// and right of the middle.
		miboy.setPositionCenter(247, 285);
		groupBody.addActor(miboy);

		migirl = new MyImage(mGame.mAssetManager.getIcons().findRegion("cc_girl"));
		migirl.setPositionCenter(715, 285);
		groupBody.addActor(migirl);

		miboy.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				miboy.setColor(Color.YELLOW);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				miboy.setColor(Color.WHITE);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Turning touch off before the screen change stops further taps on this picture
				// from building another ScreenPlay while the transition runs.
				miboy.setTouchable(Touchable.disabled);
				// The choice is written to the shared mGameOption before the next screen is
				// created.
				mGame.mGameOption.isboy = true;
				mGame.setScreen(new ScreenPlay(mGame));
			}

		});

		migirl.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				migirl.setColor(Color.YELLOW);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				migirl.setColor(Color.WHITE);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				migirl.setTouchable(Touchable.disabled);
				mGame.mGameOption.isboy = false;
				mGame.setScreen(new ScreenPlay(mGame));
			}

		});

		miback = new MyImage(mGame.mAssetManager.getIcons().findRegion("bback"));
		miback.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				miback.setColor(Color.CYAN);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				miback.setColor(Color.WHITE);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				miback.setTouchable(Touchable.disabled);
				mGame.setScreen(new ScreenLevel(mGame));
			}

		});
		// Sits 15 units in from the left and top camera edges; an origin at its top-left corner
		// keeps it in that corner when scaled by mScale.
		miback.setPosition(15, mGame.mCameraHeight - miback.getHeight() - 15);
		miback.setOrigin(0, miback.getHeight());
		miback.setScale(mGame.mScale);
		mGroup.addActor(miback);
	}

	@Override
	public void F_FinishShowAnimation() {

	}

	@Override
	public void F_DisposeScreen() {

	}

}
