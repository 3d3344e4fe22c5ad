/*
 * Each instance builds a fresh AndroidLauncher through Robolectric and takes its game. It then
 * starts a headless application that does not render on its own, swaps in the GL, graphics and
 * audio below, and calls create itself. Tests drive the game from there: frames renders one fixed
 * step per call, until and shown wait on conditions, and tap, key and find act on the shown
 * screen's stage. These are Gdx statics, so the most recently built host's replacements are the
 * ones in force.
 */
package com.zenvirix.baby.cardriver;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ralvavio.hsmobile.commons.MyScreen;

/**
 * The host: AndroidLauncher as Robolectric starts it, and the game it builds run frame by frame on
 * libGDX's headless backend with a GL stand-in, since Robolectric gives the GL view no surface.
 */
public class GameHost {
	public final ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
	public final AndroidLauncher activity = controller.get();
	public final MyGdxGame game = (MyGdxGame) activity.getApplicationListener();
	public final HeadlessApplication app;

	public GameHost() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the headless loop from rendering, and its listener is empty
		// anyway, so the game advances only through frames.
		config.updatesPerSecond = -1;
		app = new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		Gdx.gl = Gdx.gl20 = gl();
		// Reports the camera size as the screen size and a fixed 1/60 s per frame, so each frame
		// advances the game by the same time.
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return (int) game.mCameraWidth;
			}

			@Override
			public int getHeight() {
				return (int) game.mCameraHeight;
			}

			@Override
			public float getDeltaTime() {
				return 1 / 60f;
			}
		};
		// RETURNS_MOCKS makes newMusic and newSound return mocks, so GameTest can verify their
		// play calls.
		Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
		// create is called here because the headless application's listener is the empty adapter,
		// not the game.
		game.create();
	}

	/**
	 * Hands out handle 1 for shaders and programs and writes success into the compile and link
	 * status buffers, so building a ShaderProgram succeeds; other calls get Mockito's defaults.
	 */
	static GL20 gl() {
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		return gl;
	}

	/** Forgets the preferences that earlier runs kept. */
	public static void clearPreferences() {
		// Headless preferences live as files under .prefs in the home folder, and listFiles gives
		// null when that folder does not exist yet.
		File[] files = new File(System.getProperty("user.home"), ".prefs").listFiles();
		for (File file : files == null ? new File[0] : files)
			file.delete();
	}

	/**
	 * Each frame first runs the tasks queued with postRunnable, then renders the game once.
	 */
	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			app.executeRunnables();
			game.render();
		}
	}

	/** Runs frames until the condition holds, for at most ten seconds. */
	public boolean until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		// Returns false on timeout instead of failing, so a caller that ignores the result carries
		// on with the condition unmet.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			frames(1);
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	public <T extends MyScreen> T screen() {
		return (T) game.getScreen();
	}

	public Stage stage() {
		return screen().mGroup.getStage();
	}

	/** Runs frames until the shown screen has laid out and appeared. */
	public <T extends MyScreen> T shown() {
		// Shown means F_InitScreen has added actors and the fade-in action on mGroup has finished.
		until(() -> screen().mGroup.hasChildren() && screen().mGroup.getActions().size == 0);
		return screen();
	}

	public void tap(Actor actor) {
		Stage stage = stage();
		// The actor's centre goes to stage and then to screen coordinates, with y pointing down,
		// because Stage.touchDown takes screen input.
		Vector2 at = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		stage.touchDown((int) at.x, (int) at.y, 0, 0);
		stage.touchUp((int) at.x, (int) at.y, 0, 0);
	}

	/** The shown screen's actors of a type, in drawing order. */
	public <T> List<T> find(Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(stage().getRoot(), type, found);
		return found;
	}

	/**
	 * Visits a parent before its children, depth first, which matches drawing order; GameTest
	 * indexes labels by this order.
	 */
	static <T> void collect(Actor actor, Class<T> type, List<T> found) {
		if (type.isInstance(actor))
			found.add(type.cast(actor));
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				collect(child, type, found);
	}

	public void key(int keycode) {
		stage().keyDown(keycode);
		stage().keyUp(keycode);
	}
}
