/*
 * Shows one lesson as a card that moves through phrases one at a time. The lesson index passed in
 * from the grid picks a native string array, a foreign string array and a set of raw sound clips.
 * The next and previous buttons move one shared position through both arrays and wrap at either
 * end. Each step builds the clip name from the lesson name and the one-based position, stops and
 * releases the old MediaPlayer, then plays the new clip, and the play button replays the current
 * clip. If a network is present at creation, a banner loads and a handler requests an interstitial
 * every 20 minutes until onDestroy clears it.
 */
package renrotor.finnish.app7;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Screen Lesson
 */
public class EscapeWorkingActivity extends AppCompatActivity {

	// Controls
	TextView tvNative;
	TextView tvForeign;
	ImageView btnNext;
	ImageView btnPrev;
	ImageView btnPlay;
	// Sound
	MediaPlayer mp;
	/**
	 * Raw resource name of the clip for the phrase on screen: the lesson name plus the one-based
	 * position, e.g. "body3" at position 2.
	 */
	String currentSound;
	// Data
	int positon_now = 0;
	String[] text_native;
	String[] text_foreign;
	Resources res;
	/**
	 * Index into the three parallel lists filled in onCreate, parsed from the LECCION_TIPO extra;
	 * valid values are 0..26.
	 */
	int tipo_leccion = 0;
	int lessonCount;
	int groupIndex;
	String lessonTitle;
	ArrayList<Integer> nativeArrayIds = new ArrayList<>();
	ArrayList<Integer> foreignArrayIds = new ArrayList<>();
	ArrayList<String> lessonNames = new ArrayList<>();
	AdIds adIds = new AdIds();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_escapeworking);

		// Add back button event
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Add advertisement
		if(isNetworkAvailable(getApplicationContext()))
		{
			// The container is made visible only when a network is found at creation; the check is
			// not repeated later.
			LinearLayout cuadrado = findViewById(R.id.cuadrado);
			cuadrado.setVisibility(View.VISIBLE);

			show_cuadrado();
			show_ad();
		}

		// The three lists are filled in step, so index i names lesson i in each; this order must
		// match the tile order in MainActivity, because the grid position arrives here as the
		// index. The lesson name is used only to build sound names, so it must match the raw clip
		// prefix, while the array ids can be spelled differently, as restauran and transportation
		// are.
		lessonNames.add("animals");
		nativeArrayIds.add(R.array.animals_native);
		foreignArrayIds.add(R.array.animals_foreign);

		lessonNames.add("astrology");
		nativeArrayIds.add(R.array.astrology_native);
		foreignArrayIds.add(R.array.astrology_foreign);

		lessonNames.add("body");
		nativeArrayIds.add(R.array.body_native);
		foreignArrayIds.add(R.array.body_foreign);

		lessonNames.add("car");
		nativeArrayIds.add(R.array.car_native);
		foreignArrayIds.add(R.array.car_foreign);

		lessonNames.add("colors");
		nativeArrayIds.add(R.array.colors_native);
		foreignArrayIds.add(R.array.colors_foreign);

		lessonNames.add("date");
		nativeArrayIds.add(R.array.date_native);
		foreignArrayIds.add(R.array.date_foreign);

		lessonNames.add("directions");
		nativeArrayIds.add(R.array.directions_native);
		foreignArrayIds.add(R.array.directions_foreign);

		lessonNames.add("doctor");
		nativeArrayIds.add(R.array.doctor_native);
		foreignArrayIds.add(R.array.doctor_foreign);

		lessonNames.add("feelings");
		nativeArrayIds.add(R.array.feelings_native);
		foreignArrayIds.add(R.array.feelings_foreign);

		lessonNames.add("greetings");
		nativeArrayIds.add(R.array.greetings_native);
		foreignArrayIds.add(R.array.greetings_foreign);

		lessonNames.add("hotel");
		nativeArrayIds.add(R.array.hotel_native);
		foreignArrayIds.add(R.array.hotel_foreign);

		lessonNames.add("interview");
		nativeArrayIds.add(R.array.interview_native);
		foreignArrayIds.add(R.array.interview_foreign);

		lessonNames.add("introductions");
		nativeArrayIds.add(R.array.introductions_native);
		foreignArrayIds.add(R.array.introductions_foreign);

		lessonNames.add("market");
		nativeArrayIds.add(R.array.market_native);
		foreignArrayIds.add(R.array.market_foreign);

		lessonNames.add("numbers");
		nativeArrayIds.add(R.array.numbers_native);
		foreignArrayIds.add(R.array.numbers_foreign);

		lessonNames.add("problems");
		nativeArrayIds.add(R.array.problems_native);
		foreignArrayIds.add(R.array.problems_foreign);

		lessonNames.add("questions");
		nativeArrayIds.add(R.array.questions_native);
		foreignArrayIds.add(R.array.questions_foreign);

		lessonNames.add("restaurant");
		nativeArrayIds.add(R.array.restauran_native);
		foreignArrayIds.add(R.array.restauran_foreign);

		lessonNames.add("school");
		nativeArrayIds.add(R.array.school_native);
		foreignArrayIds.add(R.array.school_foreign);

		lessonNames.add("shopping");
		nativeArrayIds.add(R.array.shopping_native);
		foreignArrayIds.add(R.array.shopping_foreign);

		lessonNames.add("sports");
		nativeArrayIds.add(R.array.sports_native);
		foreignArrayIds.add(R.array.sports_foreign);

		lessonNames.add("time");
		nativeArrayIds.add(R.array.time_native);
		foreignArrayIds.add(R.array.time_foreign);

		lessonNames.add("transportations");
		nativeArrayIds.add(R.array.transportation_native);
		foreignArrayIds.add(R.array.transportation_foreign);

		lessonNames.add("weather");
		nativeArrayIds.add(R.array.weather_native);
		foreignArrayIds.add(R.array.weather_foreign);

		lessonNames.add("work");
		nativeArrayIds.add(R.array.work_native);
		foreignArrayIds.add(R.array.work_foreign);

		lessonNames.add("frequent");
		nativeArrayIds.add(R.array.frequent_native);
		foreignArrayIds.add(R.array.frequent_foreign);

		lessonNames.add("nature");
		nativeArrayIds.add(R.array.nature_native);
		foreignArrayIds.add(R.array.nature_foreign);

		// Controls
		btnNext = findViewById(R.id.btnNext);
		btnPrev = findViewById(R.id.btnPrev);
		btnPlay = findViewById(R.id.btnPlay);
		tvNative = findViewById(R.id.tvNative);
		tvForeign = findViewById(R.id.tvForeign);

		// Obtain the Resources for this app
		tipo_leccion = Integer.parseInt(getIntent().getStringExtra("LECCION_TIPO"));

		// LECCION_TIPO must be a decimal string: a missing or non-numeric extra makes parseInt
		// throw, and a value outside 0..26 makes the list lookups throw. The first clip name ends
		// in 1 because clip numbering is one-based, and nothing plays until a button is pressed.
		currentSound = lessonNames.get(tipo_leccion) + "1";
		res = getResources();
		text_native = res.getStringArray(nativeArrayIds.get(tipo_leccion));
		text_foreign = res.getStringArray(foreignArrayIds.get(tipo_leccion));
		// The screen opens on phrase 0; the foreign array needs at least as many entries as the
		// native one, since both are read at the same position.
		tvNative.setText(text_native[0]);
		tvForeign.setText(text_foreign[0]);

		// Events
		btnNext.setOnClickListener(new View.OnClickListener() {
			// Moves forward with wrap-around: with 12 phrases, position 11 goes to 0 and the clip
			// name becomes e.g. "animals1".
			public void onClick(View v)
			{
				// Calculate the next word position
				if (positon_now == (text_native.length-1)) positon_now = 0;
				else positon_now++;

				currentSound = lessonNames.get(tipo_leccion) + (positon_now+1);

				// Releasing the old player before creating another keeps only one clip playing and
				// frees its native resources.
				stopPlaying();
				// getIdentifier looks the name up among this package's raw resources at run time,
				// so a clip must exist for every phrase position.
				mp = MediaPlayer.create(getApplicationContext(),
						getResources().getIdentifier(currentSound, "raw", getPackageName()));
				mp.start();

				tvNative.setText(text_native[positon_now]);
				tvForeign.setText(text_foreign[positon_now]);
			}
		});

		btnPrev.setOnClickListener(new View.OnClickListener() {
			// Moves back with wrap-around: from position 0 it jumps to text_native.length-1, e.g.
			// 11 for 12 phrases, which gives clip suffix 12.
			public void onClick(View v)
			{
				// Calculate the previous word position
				if (positon_now < 1) positon_now = text_native.length -1;
				else positon_now--;

				currentSound = lessonNames.get(tipo_leccion) + (positon_now+1);
				stopPlaying();
				mp = MediaPlayer.create(getApplicationContext(),
						getResources().getIdentifier(currentSound, "raw", getPackageName()));
				mp.start();

				tvNative.setText(text_native[positon_now]);
				tvForeign.setText(text_foreign[positon_now]);
			}
		});

		btnPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				// Replays currentSound from the start by building a new player rather than seeking
				// the old one.
				stopPlaying();
				mp = MediaPlayer.create(getApplicationContext(),
						getResources().getIdentifier(currentSound, "raw", getPackageName()));
				mp.start();
			}
		});
	}

	/**
	 * Stops and releases the current player, then clears the field, so a second call does nothing
	 * and a released player is never reused.
	 */
	private void stopPlaying() {
		if (mp != null)
		{
			mp.stop();
			mp.release();
			mp = null;
		}
	}

	/**
	 * Returns true only when a context is given and the connectivity service reports an active,
	 * connected network; onCreate checks this once.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		boolean result = false;
		if (ctx != null) {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				result = true;
			}
		}
		return result;
	}

	Handler adHandler = new Handler();
	/**
	 * Each run schedules the next one, so one call requests an interstitial every 20 minutes (20 *
	 * 60 * 1000 = 1,200,000 ms) until onDestroy empties adHandler.
	 */
	public void show_ad()
	{
		adHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showFullAd();
				show_ad();
			}
		}, 20 * 60 * 1000);
	}

	InterstitialAd interstitialAd;
	/**
	 * Each call makes a new InterstitialAd and replaces the field; the listener shows it as soon
	 * as loading succeeds, which can be after the activity has finished.
	 */
	public void showFullAd()
	{
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-" + adIds.getIdPublisher() + "/" + adIds.getAddIdFullscren());
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest1);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				interstitialAd.show();
			}
		});
	}

	// google advertisement
	AdView adView;
	/**
	 * Creates a medium-rectangle AdView from the banner unit id, starts its load and adds it to
	 * the cuadrado container made visible in onCreate.
	 */
	public void show_cuadrado()
	{
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-" + adIds.getIdPublisher() + "/" + adIds.getAddIdBanner());

		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		LinearLayout linearLayout = findViewById(R.id.cuadrado);
		AdRequest adrequest = new AdRequest.Builder().build();
		adView.loadAd(adrequest);
		linearLayout.addView(adView);
	}

	/***
	 * Handling the home button in the action bar
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId())
		{
			case android.R.id.home:
				// App icon in action bar clicked; close the lesson
				finish();
				// finish is called first and the interstitial is requested after it; the load runs
				// asynchronously, so the screen is already closing when the ad shows.
				show_fulladd();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	public void show_fulladd() {
		showFullAd();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback, which ends the 20-minute chain started by
		// show_ad; without it the handler would keep posting after the screen is gone.
		adHandler.removeCallbacksAndMessages(null);
		// Also releases any clip that is still playing.
		stopPlaying();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		// Build.VERSION.SDK holds the API level as a string, and the check passes on any level
		// above ECLAIR. Only the first press of back (repeat count 0) is handled: the activity
		// finishes, onBackPressed requests an interstitial, and the key is consumed.
		if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR
				&& keyCode == KeyEvent.KEYCODE_BACK
				&& msg.getRepeatCount() == 0)
		{
			this.finish();
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public void onBackPressed() {
		// Does not call super, so back on its own only requests an interstitial; closing the
		// screen comes from the finish calls in onKeyDown and in the home-button handler.
		show_fulladd();
	}
}
