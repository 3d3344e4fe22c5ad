package ralvavio.hsmobile.commons;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;

/**
 * Base game: keeps the camera size and scale, the shared managers and options, the shown screen's
 * type, and starts the background music once the assets are loaded.
 */
public abstract class MyGame extends Game {
	public MyOSType mOSType;
	public float mCameraWidth, mCameraHeight;
	// The smaller of the two scales, so that a 960x640 body fits the camera.
	public float mScale;
	public Leaderboard mLeaderboard;
	public MyAssetManager mAssetManager;
	public MyAudioManager mAudioManager;
	public MyGameOption mGameOption;
	public ScreenType mCurrentScreen;
	ScreenAnimationType mScreenAnimationType;
	KeyUpListener mKeyUpListener;

	public MyGame(MyOSType type, float cameraWidth, float cameraHeight, float widthScale, float heightScale,
			Leaderboard leaderboard) {
		mOSType = type;
		mCameraWidth = cameraWidth;
		mCameraHeight = cameraHeight;
		mScale = Math.min(widthScale, heightScale);
		mLeaderboard = leaderboard;
	}

	public abstract void F_OnCreateGame();

	public abstract void F_OnRenderGame();

	public abstract void F_OnDisposeGame();

	@Override
	public void create() {
		mGameOption = new MyGameOption();
		Gdx.input.setCatchKey(Keys.BACK, true);
		F_OnCreateGame();
	}

	@Override
	public void render() {
		F_OnRenderGame();
		if (mAudioManager == null && mAssetManager != null && mAssetManager.isLoaded) {
			mAudioManager = new MyAudioManager(this);
			if (mGameOption.getSound())
				mAudioManager.playBackgroundMusic();
		}
		super.render();
	}

	@Override
	public void dispose() {
		super.dispose();
		F_OnDisposeGame();
	}

	public void F_SetKeyUpListener(KeyUpListener listener) {
		mKeyUpListener = listener;
	}

	public void F_SetScreenAnimationType(ScreenAnimationType type) {
		mScreenAnimationType = type;
	}

	@Override
	public void setScreen(Screen screen) {
		Screen old = getScreen();
		if (screen instanceof MyScreen)
			mCurrentScreen = ((MyScreen) screen).mScreenType;
		super.setScreen(screen);
		if (old != null)
			old.dispose();
	}
}
