/*
 * Robolectric tests of one lesson screen, reached the way a user reaches it: the start screen is
 * launched, one tile is clicked, and the activity named in the resulting intent is built from that
 * intent. Each test then drives the lesson's buttons, Up item or back key. It checks the English
 * and Finnish text views and the MediaPlayer the lesson holds. The fields keep the intent and
 * controller of the lesson opened last, so openRestaurant must run before they are read.
 */
package renrotor.finnish.app7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class EscapeWorkingActivityTest {

	/**
	 * Grid position counted from zero; the start-screen test lists restaurant at index 17.
	 */
	static final int RESTAURANT = 17;
	Intent started;
	ActivityController<? extends EscapeWorkingActivity> controller;

	/**
	 * Before each test, every source is reported as decodable, with a 1000 ms duration and no
	 * preparation delay, so the lesson's players can be prepared and started.
	 */
	@Before
	public void everyClipDecodes() {
		// Robolectric's MediaPlayer reads no file; the device's decoder would tell what a clip holds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Taps the Restaurant tile on the start screen and starts the screen its intent names. */
	EscapeWorkingActivity openRestaurant() throws Exception {
		MainActivity main = MainActivityTest.launch();
		GridView grid = main.findViewById(R.id.cachedcontain);
		// The tile view is built fresh through the adapter, and 17 serves as both position and row
		// id, which fires the grid's item-click listener.
		grid.performItemClick(grid.getAdapter().getView(RESTAURANT, null, grid), RESTAURANT, RESTAURANT);
		// The click only records the intent; the class it names is loaded by name, so any subclass
		// of EscapeWorkingActivity is accepted.
		started = shadowOf(main).getNextStartedActivity();
		// setup() takes the activity through create, start, resume and visible, so the lesson is
		// on screen.
		controller = Robolectric.buildActivity(
				Class.forName(started.getComponent().getClassName()).asSubclass(EscapeWorkingActivity.class),
				started).setup();
		return controller.get();
	}

	/**
	 * tvNative holds the English text and tvForeign the Finnish text.
	 */
	static void assertWord(EscapeWorkingActivity lesson, String english, String finnish) {
		assertEquals(english, lesson.tvNative.getText().toString());
		assertEquals(finnish, lesson.tvForeign.getText().toString());
	}

	static void assertPlaying(MediaPlayer player, int clip) {
		assertEquals(clip, shadowOf(player).getSourceResId());
		// STARTED shows that start() was called on the player, not just that it was created.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
	}

	@Test
	public void tileOpensItsLessonAtTheFirstWord() throws Exception {
		EscapeWorkingActivity lesson = openRestaurant();
		assertEquals(String.valueOf(RESTAURANT), started.getStringExtra("LECCION_TIPO"));
		assertWord(lesson, "Menu", "Ruokalista");
		// No clip plays until a button is pressed.
		assertNull(lesson.mp);
		LinearLayout container = lesson.findViewById(R.id.cuadrado);
		assertEquals(View.VISIBLE, container.getVisibility());
		// This relies on Robolectric's default connected network; without one the container would
		// stay empty.
		assertTrue(container.getChildAt(0) instanceof AdView);
	}

	@Test
	public void nextPlaysTheNextWordAndWrapsToTheFirst() throws Exception {
		EscapeWorkingActivity lesson = openRestaurant();
		lesson.btnNext.performClick();
		assertWord(lesson, "Water", "Vesi");
		// Restaurant has three words, so from index 0 two more presses go to 2 and then wrap to 0.
		assertPlaying(lesson.mp, R.raw.restaurant2);
		lesson.btnNext.performClick();
		lesson.btnNext.performClick();
		assertWord(lesson, "Menu", "Ruokalista");
		assertPlaying(lesson.mp, R.raw.restaurant1);
	}

	@Test
	public void prevFromTheFirstWordPlaysTheLast() throws Exception {
		EscapeWorkingActivity lesson = openRestaurant();
		// Prev at index 0 wraps to index 2, the last word.
		lesson.btnPrev.performClick();
		assertWord(lesson, "The bill, please", "Lasku, kiitos");
		assertPlaying(lesson.mp, R.raw.restaurant3);
	}

	@Test
	public void playReplaysTheWordOnScreenInANewPlayer() throws Exception {
		EscapeWorkingActivity lesson = openRestaurant();
		lesson.btnNext.performClick();
		MediaPlayer first = lesson.mp;
		lesson.btnPlay.performClick();
		// The old player was released, and lesson.mp is STARTED below, so the field now points at
		// a different player on the same clip.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertWord(lesson, "Water", "Vesi");
		assertPlaying(lesson.mp, R.raw.restaurant2);
	}

	@Test
	public void upAndBackCloseTheLessonAndRequestAnInterstitial() throws Exception {
		EscapeWorkingActivity lesson = openRestaurant();
		// android.R.id.home is the action-bar Up item; true means the lesson consumed it.
		assertTrue(lesson.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertTrue(lesson.isFinishing());
		assertNotNull(lesson.interstitialAd);
		// A closed lesson requests no more interstitials.
		InterstitialAd last = lesson.interstitialAd;
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
		// After destroy and twenty minutes of main-looper time the field holds the same object, so
		// no timer left behind created another interstitial.
		assertSame(last, lesson.interstitialAd);

		lesson = openRestaurant();
		assertTrue(lesson.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(lesson.isFinishing());
		assertNotNull(lesson.interstitialAd);
	}
}
