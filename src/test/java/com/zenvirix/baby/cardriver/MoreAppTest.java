/*
 * Robolectric tests of the more-apps screen, run against a local MoreAppServer that serves a
 * folder of apps.json and logos. Each test points the hsmoreapp.server property at a server
 * address and taps more-apps on the menu. It then waits for MoreAppItem actors. answer taps an
 * item, solves or fails its GroupConfirm sum and returns the data of the Android intent that
 * followed, if any.
 */
package com.zenvirix.baby.cardriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import moreapps.MoreAppServer;
import ralvavio.hsmobile.commons.MoreAppItem;
import ralvavio.hsmobile.commons.MyButton;

@RunWith(RobolectricTestRunner.class)
public class MoreAppTest {
	GameHost host;
	MoreAppServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which address() then reports; tearDown stops
		// whichever server the field holds last.
		server = new MoreAppServer(0, Paths.get("stubs/moreapps"));
		host = new GameHost();
	}

	void open(String address) {
		System.setProperty("hsmoreapp.server", address);
		host.tap(((ScreenMenu) host.shown()).mimoreapp);
	}

	@After
	public void tearDown() {
		server.stop();
		// System properties are JVM-wide, so clearing this keeps one test's address out of the
		// next.
		System.clearProperty("hsmoreapp.server");
	}

	List<MoreAppItem> listed() {
		open(server.address());
		return shown();
	}

	List<MoreAppItem> shown() {
		// Three is the item count the tests expect from the list in stubs/moreapps.
		return shown(3);
	}

	List<MoreAppItem> shown(int count) {
		assertTrue(host.until(() -> host.find(MoreAppItem.class).size() == count));
		return host.find(MoreAppItem.class);
	}

	String answer(MoreAppItem item, boolean right) {
		host.tap(item);
		GroupConfirm confirm = item.groupConfirm;
		assertTrue(confirm.hasParent());
		// la1 is checked against the sum instead of assuming which button is right: if la1 shows
		// the sum, right=true taps mi1 and right=false taps mi2.
		boolean leftIsSum = confirm.la1.getText().toString().equals(String.valueOf(confirm.sum));
		host.tap(leftIsSum == right ? confirm.mi1 : confirm.mi2);
		host.frames(30);
		// A null result means no activity was started after the 30 frames.
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		return intent == null ? null : intent.getDataString();
	}

	@Test
	public void listsTheAppsTwoARowWithLogosAndTheRightAnswerOpensTheStore() {
		List<MoreAppItem> items = listed();
		assertEquals("Baby Piano", items.get(0).l_name.getText().toString());
		assertEquals("Baby Colors", items.get(2).l_name.getText().toString());
		// The first item's parent table has two rows, as three items at two per row need.
		assertEquals(2, ((Table) items.get(0).getParent()).getRows());
		// The logo arrives later than the item, so this waits for it instead of asserting at once.
		assertTrue(host.until(() -> items.get(2).i_icon_logo != null));
		assertEquals("market://details?id=com.example.babypuzzle", answer(items.get(1), true));
		host.key(Keys.BACK);
		assertTrue(host.screen() instanceof ScreenMenu);
	}

	@Test
	public void logosGoOnPastAnAppWithoutALogoAMissingLogoAndALogoThatIsNoImage() throws Exception {
		Path dir = Files.createTempDirectory("moreapps");
		Files.copy(Paths.get("stubs/moreapps/piano.png"), dir.resolve("piano.png"));
		Files.writeString(dir.resolve("page.png"), "<html>Not found</html>");
		// Single quotes are swapped for double ones to make valid JSON. A has an empty logolink,
		// which the server leaves as is, B points at a file the folder lacks (404), C at HTML text
		// named .png, and D at a real PNG.
		Files.writeString(dir.resolve("apps.json"), ("{'apps':[{'name':'A','linkdown':'a','logolink':''},"
				+ "{'name':'B','linkdown':'b','logolink':'/logos/gone.png'},{'name':'C','linkdown':'c','logolink':'/logos/page.png'},"
				+ "{'name':'D','linkdown':'d','logolink':'/logos/piano.png'}]}").replace('\'', '"'));
		// The setUp server is replaced, so the list comes from the temporary folder.
		server.stop();
		server = new MoreAppServer(0, dir);
		open(server.address());
		List<MoreAppItem> items = shown(4);
		assertTrue(host.until(() -> items.get(3).i_icon_logo != null));
		// C's logo is text, not an image, so its item keeps no logo while D's still loads.
		assertNull(items.get(2).i_icon_logo);
	}

	@Test
	public void aWrongAnswerOpensNothing() {
		assertNull(answer(listed().get(0), false));
	}

	@Test
	public void noServerShowsTryAgainWhichAsksAgain() {
		// An address at which the test expects no server to answer.
		open("http://127.0.0.1:9");
		assertTrue(host.until(() -> host.find(MyButton.class).size() == 1));
		List<Label> labels = host.find(Label.class);
		assertTrue(labels.stream().anyMatch(label -> label.getText().toString().equals("Can't connect to server!")));
		// The address is switched before tapping the single button, so the three items appearing
		// show that the retry asks again.
		System.setProperty("hsmoreapp.server", server.address());
		host.tap(host.find(MyButton.class).get(0));
		shown();
	}
}
