/*
 * Runs ScreenPlay for 120 frames, with positions multiplied by 100, and checks that the car has
 * settled near (270, 340) with gwo still null. After a tap on mibg starts the car, it must end
 * more than 300 further right and within 20 of the settled height.
 */
package com.zenvirix.baby.cardriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarTest {
	@Before
	public void setUp() {
		GameHost.clearPreferences();
	}

	@Test
	public void carSettlesOnTheStartingLineAndDrivesAlongDrawnCrayons() {
		GameHost host = new GameHost();
		host.shown();
		host.game.setScreen(new ScreenPlay(host.game));
		ScreenPlay play = host.shown();
		host.frames(120);
		Vector2 settled = play.car.getPosition().cpy().scl(100);
		assertNull(play.gwo);
		assertEquals(270, settled.x, 50);
		assertEquals(340, settled.y, 15);
		// Lays crayons every 11 units from x 415 to 1394 at height 272, 90 in all.
		for (float x = 415; x < 1400; x += 11)
			play.f_create_crayon(x, 272);
		host.tap(play.mibg);
		assertTrue(play.car.isStart);
		host.frames(120);
		Vector2 driven = play.car.getPosition().cpy().scl(100);
		assertNull(play.gwo);
		assertTrue(driven.x > settled.x + 300);
		assertEquals(settled.y, driven.y, 20);
	}
}
