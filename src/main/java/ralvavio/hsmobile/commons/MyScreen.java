/*
 * Each screen owns a stage with a stretch viewport at the game's camera size, and that stage also
 * forwards every released key to the game's current KeyUpListener. show gives the stage the input.
 * render builds the screen on the first frame after the assets load, then clears, acts and draws
 * on every frame. dispose runs the subclass hook before freeing the stage.
 */
package ralvavio.hsmobile.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * A screen whose root group sits on a stage of the game's camera size. F_InitScreen runs once the
 * assets are loaded, then the screen appears with the game's animation, then F_FinishShowAnimation
 * runs.
 */
public abstract class MyScreen implements Screen {
	public MyGame mGame;
	public Group mGroup;
	public ScreenType mScreenType;
	Stage stage;
	/**
	 * Set before F_InitScreen runs, so later frames skip the build.
	 */
	boolean isInit = false;

	public MyScreen(MyGame game) {
		mGame = game;
		stage = new Stage(new StretchViewport(game.mCameraWidth, game.mCameraHeight)) {
			@Override
			public boolean keyUp(int keycode) {
				// The listener runs whether or not an actor handled the key, and the stage's own
				// result is still returned.
				boolean handled = super.keyUp(keycode);
				if (mGame.mKeyUpListener != null)
					mGame.mKeyUpListener.onKeyUp(keycode);
				return handled;
			}
		};
		mGroup = new Group();
		mGroup.setSize(game.mCameraWidth, game.mCameraHeight);
		stage.addActor(mGroup);
	}

	public abstract void F_InitScreen();

	public abstract void F_FinishShowAnimation();

	public abstract void F_DisposeScreen();

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		if (!isInit && mGame.mAssetManager != null && mGame.mAssetManager.isLoaded) {
			isInit = true;
			F_InitScreen();
			Runnable finish = new Runnable() {
				@Override
				public void run() {
					F_FinishShowAnimation();
				}
			};
			if (mGame.mScreenAnimationType == ScreenAnimationType.FadeIn) {
				// Alpha drops to 0 first, so nothing shows before the 0.3 s fade, and
				// F_FinishShowAnimation runs as the sequence's last step.
				mGroup.getColor().a = 0;
				mGroup.addAction(Actions.sequence(Actions.fadeIn(0.3f), Actions.run(finish)));
			} else
				finish.run();
		}
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// true centres the camera, so stage coordinates stay within the camera size however the
		// window stretches.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		F_DisposeScreen();
		stage.dispose();
	}
}
