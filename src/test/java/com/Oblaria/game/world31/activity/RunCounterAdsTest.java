/*
 * Checks the run counter kept under puzzlerun in the PhotoPuzzle preferences, and how that count
 * and connectivity decide whether ads appear. Each test writes the count directly and builds every
 * screen with Robolectric. It then inspects the bottom_ads_view container the screens share and
 * the interstitial fields held by the home, settings and puzzle activities. The score database
 * helper is reset before each test, as the puzzle tests do.
 */
package com.Oblaria.game.world31.activity;

import static com.Oblaria.game.world31.activity.PuzzleTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.Oblaria.game.world31.R;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RunCounterAdsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("PhotoPuzzle", Context.MODE_PRIVATE);

	@Before
	public void setUp() throws Exception {
		PuzzleTest.newDatabase();
	}

	private static final Class<?>[] SCREENS = { HomeActivity.class, ChoosePhotosGridActivity.class,
			ScoreActivity.class, ScoreDetailActivity.class, SettingsActivity.class, SlidePuzzleActivity.class };

	private static ViewGroup banner(Class<?> screen) {
		// Builds one screen and idles briefly, so that work posted during setup has run before the
		// banner container is returned.
		Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
		idle(10);
		return activity.findViewById(R.id.bottom_ads_view);
	}

	@Test
	public void leavingHomeCountsOneRunPerInstance() {
		ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
		// A back press followed by destroy adds one run, and a second instance destroyed without a
		// back press adds another, so the count rises once per instance whichever way it ends;
		// starting from a count of 0, home sets no interstitial.
		first.get().onBackPressed();
		first.pause().stop().destroy();
		assertEquals(1, prefs.getInt("puzzlerun", 0));
		assertNull(first.get().interstitial);

		Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
		assertEquals(2, prefs.getInt("puzzlerun", 0));
	}

	@Test
	public void bannerOnlyFromTheDelayOnwards() {
		// A count of delay - 1 is one run short, so every screen leaves the banner GONE with no
		// child; at exactly delay, each screen shows one AdView child.
		prefs.edit().putInt("puzzlerun", context.getResources().getInteger(R.integer.delay) - 1).commit();
		for (Class<?> screen : SCREENS) {
			ViewGroup banner = banner(screen);
			assertEquals(screen.getSimpleName(), View.GONE, banner.getVisibility());
			assertEquals(0, banner.getChildCount());
		}
	}

	@Test
	public void bannerWhenOnlineAndInterstitialsLoad() {
		prefs.edit().putInt("puzzlerun", context.getResources().getInteger(R.integer.delay)).commit();
		for (Class<?> screen : SCREENS) {
			ViewGroup banner = banner(screen);
			assertEquals(screen.getSimpleName(), View.VISIBLE, banner.getVisibility());
			assertEquals(1, banner.getChildCount());
			assertTrue(banner.getChildAt(0) instanceof AdView);
		}

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.onBackPressed();
		// Home sets its interstitial on a back press, while settings and puzzle set theirs during
		// setup; each field is set, and a() returns true on it.
		assertTrue(home.interstitial.a());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertTrue(settings.interstitialAd.a());
		SlidePuzzleActivity puzzle = Robolectric.buildActivity(SlidePuzzleActivity.class).setup().get();
		assertTrue(puzzle.interstitialAd.a());
		// the listeners' a() run from the main thread, each asking its activity's ad
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void offlineHidesTheBannerAndLoadsNoInterstitial() {
		prefs.edit().putInt("puzzlerun", 5).commit();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network counts as offline: banners stay GONE and empty, and no
		// interstitial field is set, even after a back press.
		shadowOf(manager).setActiveNetworkInfo(null);
		for (Class<?> screen : SCREENS) {
			ViewGroup banner = banner(screen);
			assertEquals(screen.getSimpleName(), View.GONE, banner.getVisibility());
			assertEquals(0, banner.getChildCount());
		}
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.onBackPressed();
		assertNull(home.interstitial);
		assertNull(Robolectric.buildActivity(SettingsActivity.class).setup().get().interstitialAd);
	}
}
