/*
 * Sets up the shared asset manager, a back-key handler and the first screen, then advances asset
 * loading on every render. The back key follows a fixed map over the current screen type. Menu
 * hands the key to the menu screen, Choose returns to level selection, and Level, Play and MoreApp
 * return to the menu. Any other screen type ignores the key.
 */
package com.zenvirix.baby.cardriver;

import com.badlogic.gdx.Input.Keys;

import ralvavio.hsmobile.commons.KeyUpListener;
import ralvavio.hsmobile.commons.Leaderboard;
import ralvavio.hsmobile.commons.MyAssetManager;
import ralvavio.hsmobile.commons.MyGame;
import ralvavio.hsmobile.commons.MyOSType;
import ralvavio.hsmobile.commons.ScreenAnimationType;

public class MyGdxGame extends MyGame {

	public MyGdxGame(MyOSType type, float cameraWidth,
			float cameraHeight, float widthScale, float heightScale,
			Leaderboard mLeaderBoard) {
		super(type, cameraWidth, cameraHeight, widthScale, heightScale, mLeaderBoard);
	}

	@Override
	public void F_OnCreateGame() {
		// The null check keeps a manager that already exists, so assets are created and loaded
		// only once.
		if (mAssetManager == null) {
			mAssetManager = new MyAssetManager(this);
			mAssetManager.F_Load();
		}
		F_SetKeyUpListener(new KeyUpListener() {
			
			@Override
			public void onKeyUp(int keycode) {
				if (keycode == Keys.BACK) {
					switch (mCurrentScreen) {
					case Menu:
						((ScreenMenu) MyGdxGame.this.getScreen()).back();
						break;
					case Choose:
						MyGdxGame.this.setScreen(new ScreenLevel(MyGdxGame.this));
						break;
					case Level:
						MyGdxGame.this.setScreen(new ScreenMenu(MyGdxGame.this));
						break;
					case Play:
						MyGdxGame.this.setScreen(new ScreenMenu(MyGdxGame.this));
						break;
					case MoreApp:
						MyGdxGame.this.setScreen(new ScreenMenu(MyGdxGame.this));
						break;
					default:
						break;
					}
				}
			}
		});
		F_SetScreenAnimationType(ScreenAnimationType.FadeIn);
		setScreen(new ScreenMenu(this));
	}

	@Override
	public void F_OnRenderGame() {
		if (mAssetManager != null) {
			mAssetManager.F_Update();
		}
	}

	@Override
	public void F_OnDisposeGame() {
		
	}

}
