/*
 * Three runs through GameHost, each starting from empty preferences. A first launch loads the
 * assets, shows the menu and starts the background music. The back key leads from ScreenChoose to
 * the level screen, and from the level, play and more-apps screens to the menu. A new launch keeps
 * the sound option and the best level saved during play.
 */
package com.zenvirix.baby.cardriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ralvavio.hsmobile.commons.MyAssetManager;
import ralvavio.hsmobile.commons.MyScreen;
import ralvavio.hsmobile.commons.ScreenMoreApp;
import ralvavio.hsmobile.commons.ScreenType;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	@Before
	public void setUp() {
		GameHost.clearPreferences();
	}

	@Test
	public void startsLoadsAssetsAndShowsTheMenuWithMusic() {
		GameHost host = new GameHost();
		assertTrue(host.screen() instanceof ScreenMenu);
		assertTrue(host.until(() -> host.game.mAssetManager.isLoaded));
		host.shown();
		assertEquals(ScreenType.Menu, host.game.mCurrentScreen);
		// Music and sounds are mocks from GameHost's audio, so their play calls can be verified.
		verify(host.game.mAssetManager.getMusic(MyAssetManager.ps_background)).play();
		host.game.mAudioManager.playTouchSound();
		verify(host.game.mAssetManager.getSound(MyAssetManager.ps_touch)).play();
	}

	@Test
	public void backKeyReturnsByScreen() {
		GameHost host = new GameHost();
		host.shown();
		host.game.setScreen(new ScreenChoose(host.game));
		host.key(Keys.BACK);
		assertEquals(ScreenType.Level, host.game.mCurrentScreen);
		for (MyScreen from : new MyScreen[] { new ScreenLevel(host.game),
				new ScreenPlay(host.game), new ScreenMoreApp(host.game) }) {
			host.game.setScreen(from);
			host.shown();
			host.key(Keys.BACK);
			assertTrue(host.screen() instanceof ScreenMenu);
		}
	}

	@Test
	public void restartKeepsTheBestLevelAndTheSoundOption() {
		GameHost host = new GameHost();
		host.shown();
		host.game.setScreen(new ScreenPlay(host.game));
		ScreenPlay play = host.shown();
		host.tap(play.mibsound);
		PlayTest.passTarget(host, play);

		// A second host builds a new launcher and game but reads the same preference files.
		GameHost again = new GameHost();
		again.shown();
		assertFalse(again.game.mGameOption.getSound());
		// With sound off, MyGame creates the audio manager without starting the music.
		verify(again.game.mAssetManager.getMusic(MyAssetManager.ps_background), never()).play();
		again.game.setScreen(new ScreenLevel(again.game));
		again.shown();
		List<Label> labels = again.find(Label.class);
		// find keeps drawing order, so these indexes follow the order in which the level screen
		// adds its labels.
		assertEquals("2", labels.get(1).getText().toString());
		assertEquals("X", labels.get(2).getText().toString());
	}
}
