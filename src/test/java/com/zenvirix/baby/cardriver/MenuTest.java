/*
 * Robolectric test walking the main menu: play opens the level screen, more-apps opens the
 * more-apps screen, BACK from each returns to the menu, and BACK on the menu asks the app to exit.
 */
package com.zenvirix.baby.cardriver;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ralvavio.hsmobile.commons.ScreenMoreApp;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void menuOpensLevelsAndMoreAppsAndBackLeaves() {
		GameHost host = new GameHost();
		ScreenMenu menu = host.shown();
		host.tap(menu.miplay);
		assertTrue(host.screen() instanceof ScreenLevel);
		host.key(Keys.BACK);
		menu = host.shown();
		host.tap(menu.mimoreapp);
		assertTrue(host.screen() instanceof ScreenMoreApp);
		host.key(Keys.BACK);
		host.shown();
		// The spy wraps Gdx.app only now, so verify can see the exit() call made by the last BACK.
		Gdx.app = spy(Gdx.app);
		host.key(Keys.BACK);
		verify(Gdx.app).exit();
	}
}
