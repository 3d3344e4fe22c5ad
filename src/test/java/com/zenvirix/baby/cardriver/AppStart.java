/*
 * Walks the app once from launch to the more-apps list and back, printing each step. A
 * MoreAppServer started with port 0 serves files from stubs/moreapps. Its address reaches the app
 * through the hsmoreapp.server system property before GameHost builds the launcher. Frames then
 * run until the assets load and the menu appears.
 */
package com.zenvirix.baby.cardriver;

import com.badlogic.gdx.Input.Keys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import moreapps.MoreAppServer;
import ralvavio.hsmobile.commons.MoreAppItem;

/**
 * The README's start (mvn test -Dtest=AppStart): the more-apps server stand-in, then AndroidLauncher
 * as Robolectric starts it, its game run frame by frame in GameHost.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		MoreAppServer server = new MoreAppServer(0, Paths.get("stubs/moreapps"));
		System.setProperty("hsmoreapp.server", server.address());
		System.out.println("More-apps server stand-in at " + server.address());
		System.out.println("Starting AndroidLauncher");
		GameHost host = new GameHost();
		System.out.println("Game camera " + host.game.mCameraWidth + "x" + host.game.mCameraHeight + ", scale " + host.game.mScale);
		host.until(() -> host.game.mAssetManager.isLoaded);
		System.out.println("Assets loaded, music " + (host.game.mGameOption.getSound() ? "on" : "off"));
		ScreenMenu menu = host.shown();
		System.out.println("Showing " + host.game.mCurrentScreen);
		System.out.println("Tap more apps");
		host.tap(menu.mimoreapp);
		// Frames run until at least one MoreAppItem is on the stage, which shows the list is on
		// screen.
		host.until(() -> !host.find(MoreAppItem.class).isEmpty());
		System.out.println("Showing " + host.game.mCurrentScreen);
		for (MoreAppItem item : host.find(MoreAppItem.class))
			System.out.println("  " + item.appData.name + " (" + item.appData.linkdown + ")");
		System.out.println("Back key");
		// The key is sent as press and release, and shown then waits for whichever screen this
		// leads to.
		host.key(Keys.BACK);
		host.shown();
		System.out.println("Showing " + host.game.mCurrentScreen);
		server.stop();
	}
}
