/*
 * Robolectric tests of level select, character choice and play. Instead of driving the car, the
 * helpers move Box2D bodies with setTransform onto gifts, the pipe, a crayon or past the target,
 * then step frames so the game reacts. Preferences are cleared before each test, so the best level
 * starts at 0 and sound is on.
 */
package com.zenvirix.baby.cardriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ralvavio.hsmobile.commons.MyAssetManager;
import ralvavio.hsmobile.commons.MyImage;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	GameHost host;

	@Before
	public void setUp() {
		// Clearing runs before the host is built, so a best level saved by an earlier test can't
		// leak in.
		GameHost.clearPreferences();
		host = new GameHost();
		host.shown();
	}

	ScreenPlay play(int level) {
		// The level is set before ScreenPlay is built, as play(2) needs the level-2 board.
		host.game.mGameOption.level = level;
		host.game.setScreen(new ScreenPlay(host.game));
		return host.shown();
	}

	/**
	 * Gathers world bodies whose user data is an Actor named with the given prefix; bodies with
	 * null user data are skipped.
	 */
	static Array<Body> named(ScreenPlay play, String name) {
		Array<Body> bodies = new Array<>(), found = new Array<>();
		play.world.getBodies(bodies);
		for (Body body : bodies)
			if (body.getUserData() != null && ((Actor) body.getUserData()).getName().startsWith(name))
				found.add(body);
		return found;
	}

	static Array<Body> gifts(ScreenPlay play) {
		return named(play, "gift");
	}

	void collectGifts(ScreenPlay play) {
		// gifts(play) is read once before the loop, so removing a collected gift doesn't change
		// the bodies visited.
		for (Body gift : gifts(play)) {
			gift.setTransform(play.car.bcar.getPosition(), 0);
			host.frames(2);
		}
	}

	GroupWinOver passTarget(ScreenPlay play) {
		return passTarget(host, play);
	}

	static GroupWinOver passTarget(GameHost host, ScreenPlay play) {
		// The target's centre is in pixels and the bodies in metres, so dividing by 100 converts
		// it, and +1 puts the car one metre past it: centre 1500 px gives 16, so a car at x=4
		// moves by 12.
		float dx = play.mitarget.getCenterX() / 100 + 1 - play.car.bcar.getPosition().x;
		// All four parts move by the same dx so the car keeps its shape.
		for (Body part : new Body[] { play.car.bcar, play.car.btire1, play.car.btire2, play.car.bplayer })
			part.setTransform(part.getPosition().x + dx, part.getPosition().y, part.getAngle());
		host.frames(1);
		// One frame past the target is enough for play to drop its world; the 120 frames after
		// that let the end dialog appear.
		assertNull(play.world);
		host.frames(120);
		return play.gwo;
	}

	static String region(MyImage image) {
		// Reads the atlas region name behind the image; the casts fail if the drawable is not an
		// atlas region.
		return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name;
	}

	@Test
	public void levelSelectOpensUpToTheNextLevel() {
		host.game.mGameOption.setBestLevel(3);
		host.game.setScreen(new ScreenLevel(host.game));
		ScreenLevel level = host.shown();
		List<Label> labels = host.find(Label.class);
		assertEquals(18, labels.size());
		for (int i = 1; i <= 18; i++)
			assertEquals(i <= 4 ? String.valueOf(i) : "X", labels.get(i - 1).getText().toString());
		// Label 4 is level 5, which is locked, so tapping it keeps the same screen; label 1 is
		// level 2 and opens the choice screen.
		host.tap(labels.get(4).getParent().getChild(0));
		assertSame(level, host.screen());
		host.tap(labels.get(1).getParent().getChild(0));
		assertTrue(host.screen() instanceof ScreenChoose);
		assertEquals(2, host.game.mGameOption.level);
		host.game.mGameOption.setBestLevel(12);
		host.game.setScreen(level = new ScreenLevel(host.game));
		host.shown();
		// With best level 12 the list should start scrolled down by twice 147.
		assertEquals(2 * 147, host.find(ScrollPane.class).get(0).getScrollY(), 0);
		host.tap(level.miback);
		assertTrue(host.screen() instanceof ScreenMenu);
	}

	@Test
	public void choiceStartsPlayWithTheGirlAndBackReturnsToLevels() {
		host.game.setScreen(new ScreenChoose(host.game));
		ScreenChoose choose = host.shown();
		host.tap(choose.migirl);
		ScreenPlay play = host.shown();
		assertFalse(host.game.mGameOption.isboy);
		// The player body carries a MyImage whose atlas region names the chosen character.
		assertEquals("girl", region((MyImage) play.car.bplayer.getUserData()));
		host.game.setScreen(choose = new ScreenChoose(host.game));
		host.shown();
		host.tap(choose.miback);
		assertTrue(host.screen() instanceof ScreenLevel);
	}

	@Test
	public void playStartsDrawsCountsGiftsOnceAndLosesOnACrayon() {
		ScreenPlay play = play(1);
		assertEquals(4, gifts(play).size);
		assertEquals("0/4", play.lgift.getText().toString());
		int crayons = play.crayons.size;
		Stage stage = host.stage();
		// A drag from x=600 to 660 with frames between the steps draws, starts the car and adds
		// two crayon bodies.
		stage.touchDown(600, 300, 0, 0);
		host.frames(1);
		stage.touchDragged(660, 300, 0);
		host.frames(1);
		stage.touchUp(660, 300, 0, 0);
		assertTrue(play.car.isStart);
		assertEquals(crayons + 2, play.crayons.size);

		// One gift set on the car counts 1/4 and leaves the world within 10 frames.
		gifts(play).first().setTransform(play.car.bcar.getPosition(), 0);
		host.frames(10);
		assertEquals("1/4", play.lgift.getText().toString());
		assertEquals(3, gifts(play).size);

		// f_create_crayon takes pixels, so the car's metre position is multiplied by 100; a crayon
		// on the car loses.
		play.f_create_crayon(play.car.bcar.getPosition().x * 100, play.car.bcar.getPosition().y * 100);
		host.frames(60);
		assertNotNull(play.gwo);
		assertFalse(play.gwo.iswin);
		assertEquals(0, host.game.mGameOption.getBestLevel());
		// groupPlay's x stays put over 30 more frames, so the view stops moving after the loss.
		float view = play.groupPlay.getX();
		host.frames(30);
		assertEquals(view, play.groupPlay.getX(), 0);
	}

	@Test
	public void passingTheTargetWinsOnlyWithEveryGift() {
		// Passing the target with no gifts still records best level 1 but gives a loss dialog with
		// replay.
		GroupWinOver dialog = passTarget(play(1));
		assertEquals(1, host.game.mGameOption.getBestLevel());
		assertFalse(dialog.iswin);
		assertEquals("breplay", region(dialog.miok));

		ScreenPlay play = play(1);
		collectGifts(play);
		assertEquals("4/4", play.lgift.getText().toString());
		// A win on level 1 leaves a best level of 3 as it is, so a best level is never lowered
		// here.
		host.game.mGameOption.setBestLevel(3);
		dialog = passTarget(play);
		assertEquals(3, host.game.mGameOption.getBestLevel());
		assertTrue(dialog.iswin);
		assertEquals("bnext", region(dialog.miok));
		assertEquals("title_win", region((MyImage) dialog.groupBody.getChild(2)));
	}

	@Test
	public void thePipeHittingTheCarOrAPartFallingLoses() {
		ScreenPlay play = play(1);
		named(play, "pipe").first().setTransform(play.car.bcar.getPosition(), 0);
		host.frames(2);
		assertFalse(play.gwo.iswin);

		play = play(1);
		// A y of -1 drops a tire below the board, which kills the car within 30 frames.
		play.car.btire1.setTransform(play.car.btire1.getPosition().x, -1, 0);
		host.frames(30);
		assertTrue(play.car.isDie);
		assertFalse(play.gwo.iswin);
	}

	@Test
	public void soundButtonMutesAndUnmutes() {
		ScreenPlay play = play(1);
		Music music = host.game.mAssetManager.getMusic(MyAssetManager.ps_background);
		// when works only on mocks, so the host's asset manager must give a mock Music; isPlaying
		// decides how the toggle treats the music.
		when(music.isPlaying()).thenReturn(true);
		host.tap(play.mibsound);
		assertFalse(host.game.mGameOption.getSound());
		verify(music).pause();
		when(music.isPlaying()).thenReturn(false);
		host.tap(play.mibsound);
		assertTrue(host.game.mGameOption.getSound());
		verify(music, atLeast(2)).play();
	}

	@Test
	public void endDialogReplaysAdvancesOrOpensLevelsAndShowsAnAdBeyondLevelOne() throws Exception {
		GroupWinOver dialog = passTarget(play(1));
		// No interstitial after level 1; passing level 2 shows one, and the win on level 1
		// advances to level 2 with six gifts.
		assertEquals(0, LauncherTest.ads(host.activity).mInterstitial.shows);
		host.tap(dialog.miok);
		ScreenPlay play = host.shown();
		assertEquals(1, host.game.mGameOption.level);

		collectGifts(play);
		host.tap(passTarget(play).miok);
		play = host.shown();
		assertEquals(2, host.game.mGameOption.level);
		assertEquals(6, gifts(play).size);

		dialog = passTarget(play);
		assertEquals(1, LauncherTest.ads(host.activity).mInterstitial.shows);
		host.tap(dialog.mimenu);
		assertTrue(host.screen() instanceof ScreenLevel);
	}
}
