/*
 * Robolectric tests of the start screen: the tile grid, the star menu item, and the banner and
 * timed interstitial ads. launch resolves the launcher activity from the manifest, so these tests
 * and the lesson tests fail if MainActivity stops being the launcher. The ad checks move the main
 * looper twenty minutes forward in virtual time to fire the interstitial timer. One test removes
 * the active network to check that no ad is built.
 */
package renrotor.finnish.app7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Play Store path shared by the market: URI and the web fallback URL.
	 */
	static final String STORE = "details?id=renrotor.finnish.app7";

	/** Starts the app as Android does: the manifest's launcher activity, from its launch intent. */
	static MainActivity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage gives null when no activity is declared as launcher, which
		// ends the test with a NullPointerException on the next line.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The cast throws ClassCastException if another activity is the launcher.
		return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	@Test
	public void startShowsAllLessonTilesInOrder() throws Exception {
		// Expected title string ids in grid order; index 17, restaurant, is the tile the lesson
		// tests tap.
		int[] titles = {R.string.animals, R.string.astrology, R.string.body, R.string.car,
				R.string.colors, R.string.date, R.string.directions, R.string.doctor, R.string.feelings,
				R.string.greetings, R.string.hotel, R.string.interview, R.string.introductions,
				R.string.market, R.string.numbers, R.string.problems, R.string.questions,
				R.string.restaurant, R.string.school, R.string.shopping, R.string.sports, R.string.time,
				R.string.transportation, R.string.weather, R.string.work, R.string.frequent,
				R.string.nature};
		GridView grid = launch().findViewById(R.id.cachedcontain);
		assertEquals(titles.length, grid.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			// A null convertView makes the adapter inflate a new tile for each position.
			View tile = grid.getAdapter().getView(i, null, grid);
			assertEquals(grid.getResources().getString(titles[i]),
					((TextView) tile.findViewById(R.id.title)).getText().toString());
			// The cast needs a BitmapDrawable, which setImageBitmap produces; a positive width
			// shows that a real bitmap was decoded.
			BitmapDrawable image = (BitmapDrawable) ((ImageView) tile.findViewById(R.id.image)).getDrawable();
			assertTrue(image.getBitmap().getWidth() > 0);
		}
	}

	@Test
	public void starOpensStorePageOrWebPageWithoutStore() throws Exception {
		MainActivity activity = launch();
		// By default Robolectric records every started intent, whether or not something handles
		// it, so the first press yields the market: URI.
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.star)));
		assertEquals(Uri.parse("market://" + STORE), shadowOf(activity).getNextStartedActivity().getData());

		// No app handles market: any more, a browser handles the web page.
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + STORE));
		// A fake browser is registered for the https intent only.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		// From here startActivity throws ActivityNotFoundException for intents nothing resolves,
		// which drives the star handler to its web fallback.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.star));
		// The market intent threw, so the next recorded intent is the web one.
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void adsShowWithNetworkAndInterstitialEveryTwentyMinutes() throws Exception {
		// The activity is built directly rather than through launch so that the controller stays
		// available for recreate.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		LinearLayout container = activity.findViewById(R.id.cachedkeeps);
		assertEquals(View.VISIBLE, container.getVisibility());
		assertTrue(container.getChildAt(0) instanceof AdView);
		// No interstitial exists at start; one appears only after the twenty-minute delay.
		assertNull(activity.interstitialAd);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
		assertNotNull(activity.interstitialAd);

		// After a rotation only the new screen requests them.
		InterstitialAd last = activity.interstitialAd;
		// recreate destroys this instance and builds a new one, as a rotation does.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
		// The old instance still holds the same object after another twenty minutes, so its timer
		// stopped, while the new instance created its own.
		assertSame(last, activity.interstitialAd);
		assertNotNull(controller.get().interstitialAd);
	}

	@Test
	public void noAdsWithoutNetwork() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network info, the activity treats the device as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity activity = launch();
		LinearLayout container = activity.findViewById(R.id.cachedkeeps);
		assertEquals(View.GONE, container.getVisibility());
		// Offline, no AdView is added and the container is hidden.
		assertEquals(0, container.getChildCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
		assertNull(activity.interstitialAd);
	}
}
