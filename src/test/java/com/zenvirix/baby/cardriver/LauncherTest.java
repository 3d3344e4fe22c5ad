/*
 * Checks the Android launcher under Robolectric: the game's camera size on a landscape screen, and
 * the view tree of game view and hidden ad container. It also checks the ad SDK's settings, the
 * store links, how often ads show, premium mode and the banner's lifecycle. Each test gets a fresh
 * activity from the field initialisers, and the launcher's private ads manager is read by
 * reflection.
 */
package com.zenvirix.baby.cardriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import ralvavio.hsmobile.commons.Leaderboard.ADSType;
import ralvavio.hsmobile.commons.MyGame;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	final ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
	final AndroidLauncher activity = controller.get();

	static ADSManagerAndroid ads(AndroidLauncher activity) throws Exception {
		// getDeclaredField throws if the field is renamed, so this name must follow
		// AndroidLauncher.
		Field field = AndroidLauncher.class.getDeclaredField("adsManagerAndroid");
		field.setAccessible(true);
		return (ADSManagerAndroid) field.get(activity);
	}

	String started() {
		// Takes the next started intent off Robolectric's queue, so each call sees a new one, or
		// gets null when none is left.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getDataString();
	}

	@Test
	@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
	public void launchSizesTheGameAndBuildsTheAds() throws Exception {
		MyGame game = (MyGame) activity.getApplicationListener();
		// Width follows the aspect ratio for a height of 640: 640 × 1920 / 1080 = 1137.8, held as
		// 1137.
		assertEquals(1137, game.mCameraWidth, 0);
		assertEquals(640, game.mCameraHeight, 0);
		// The launcher's own layout sits under the content view, with the game view first and the
		// ad container second.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, layout.getChildCount());
		assertSame(((AndroidGraphics) activity.getGraphics()).getView(), layout.getChildAt(0));
		RelativeLayout container = (RelativeLayout) layout.getChildAt(1);
		assertEquals(1920, container.getLayoutParams().width);
		assertEquals(873, container.getLayoutParams().height);
		// The container stays hidden until a banner is asked for.
		assertEquals(View.GONE, container.getVisibility());
		assertSame(AdSize.MEDIUM_RECTANGLE, ((AdView) container.getChildAt(0)).getAdSize());
		// An interstitial is loaded during setup, ready for the first show request.
		assertTrue(ads(activity).mInterstitial.isLoaded());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(activity.getString(R.string.admob_appid), MobileAds.initializedAppId);
		// Ad requests are marked as directed at children and capped at a G rating.
		assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
		assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_G, MobileAds.getRequestConfiguration().getMaxAdContentRating());
	}

	@Test
	public void storePageOpensTheMarketThenTheWebAddress() {
		// While Robolectric does not check for handlers, both requests start market links: the
		// app's details, or a publisher search for an empty package.
		activity.leaderboard.F_OpenMoreAppStore("com.example.app");
		assertEquals("market://details?id=com.example.app", started());
		activity.leaderboard.F_OpenMoreAppStore("");
		assertEquals("market://search?q=pub:SamplePublisher", started());

		String web = "http://play.google.com/store/apps/details?id=com.example.app";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// Now a market link has no handler while the web link has a browser, and the launcher
		// falls back to the web address.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.leaderboard.F_OpenMoreAppStore("com.example.app");
		assertEquals(web, started());
	}

	@Test
	public void interstitialAtMostOnceInFiveMinutesAndBannerShownOrHidden() throws Exception {
		ADSManagerAndroid ads = ads(activity);
		activity.leaderboard.F_ShowADS(ADSType.Interstitial);
		// Two requests in a row show only once, and the interstitial still reports loaded
		// afterwards.
		activity.leaderboard.F_ShowADS(ADSType.Interstitial);
		assertEquals(1, ads.mInterstitial.shows);
		assertTrue(ads.mInterstitial.isLoaded());
		// Banner requests toggle only the container's visibility.
		activity.leaderboard.F_ShowADS(ADSType.Banner);
		assertEquals(View.VISIBLE, ads.rl_AdView.getVisibility());
		activity.leaderboard.F_HideADS(ADSType.Banner);
		assertEquals(View.GONE, ads.rl_AdView.getVisibility());
	}

	@Test
	public void premiumShowsNoAds() throws Exception {
		activity.leaderboard.F_ShowADS(ADSType.Banner);
		// Premium is set directly, and updateUi hides the banner already shown.
		activity.mIsPremium = true;
		activity.updateUi();
		assertEquals(View.GONE, ads(activity).rl_AdView.getVisibility());

		// saveData keeps the premium flag, so a new launcher starts premium and ignores both ad
		// requests.
		activity.saveData();
		AndroidLauncher premium = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		ADSManagerAndroid ads = ads(premium);
		premium.leaderboard.F_ShowADS(ADSType.Banner);
		premium.leaderboard.F_ShowADS(ADSType.Interstitial);
		assertEquals(View.GONE, ads.rl_AdView.getVisibility());
		assertEquals(0, ads.mInterstitial.shows);
	}

	@Test
	public void lifecycleReachesTheBanner() throws Exception {
		AdView banner = ads(activity).mAdView;
		// Robolectric's lifecycle calls must reach the AdView, whose paused and destroyed fields
		// record them.
		controller.pause();
		assertTrue(banner.paused);
		controller.resume();
		assertFalse(banner.paused);
		controller.pause().stop().destroy();
		assertTrue(banner.destroyed);
		// Shutting down starts no other activity.
		assertNull(started());
	}
}
