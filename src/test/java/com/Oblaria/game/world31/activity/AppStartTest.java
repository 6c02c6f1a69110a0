/*
 * Checks start-up: the application class and its store link, the splash screen's timed hand-off to
 * the home screen, screen orientation by device size, and the home menu's three rows. Each test
 * builds activities with Robolectric and advances the main looper by hand, so delayed work runs
 * only when idleFor passes its due time.
 */
package com.Oblaria.game.world31.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.Oblaria.game.world31.PhotoPuzzleApplication;
import com.Oblaria.game.world31.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashOpensHomeAfterThreeSeconds() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof PhotoPuzzleApplication);
		assertTrue(PhotoPuzzleApplication.getPlayStoreUrl().endsWith("?id=com.Oblaria.game.world31"));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(splash.findViewById(android.R.id.content) != null);

		// At 2900 ms the hand-off is just short: nothing has started and the splash is still open.
		// The next 100 ms reach 3000 ms and start home exactly once, as the second null check
		// shows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void phoneScreensAreLockedToPortrait() {
		// With the default qualifiers the static tablet flag is false; the xlarge qualifier in the
		// next test makes it true, and only then is the orientation left unspecified.
		assertFalse(PhotoPuzzleApplication.tablet);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void tabletScreensTurn() {
		assertTrue(PhotoPuzzleApplication.tablet);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, home.getRequestedOrientation());
	}

	@Test
	public void homeMenuOpensItsScreens() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		int[] rows = { R.id.new_game_layout, R.id.setting_layout, R.id.slidepuzzle_scores_layout };
		Class<?>[] screens = { ChoosePhotosGridActivity.class, SettingsActivity.class, ScoreActivity.class };
		for (int i = 0; i < rows.length; i++) {
			home.findViewById(rows[i]).performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// Building each opened screen from the intent it was given checks that the screen can
			// start, not just that it was named.
			Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent).setup();
		}
	}
}
