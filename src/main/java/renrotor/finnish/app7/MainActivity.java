/*
 * Builds the home-screen grid of 27 lesson tiles, each an image decoded from a drawable and paired
 * with a localized title, and shows them through a custom adapter. Tapping a tile starts the
 * lesson screen with the tile position as the LECCION_TIPO string extra, so tile order is the
 * lesson index. The star item in the options menu opens the app's store page, falling back to the
 * web page. If a network is present at creation, a banner loads and a handler requests an
 * interstitial every 20 minutes until onDestroy clears it.
 */
package renrotor.finnish.app7;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

	GridView gridView;
	/**
	 * Tile models in display order; entry i must match index i of the lesson lists in
	 * EscapeWorkingActivity.
	 */
	ArrayList<AlreadyWrite> lessonTiles = new ArrayList<>();
	VideoAgreed customGridAdapter;
	Resources res;
	AdIds adIds = new AdIds();

	String serverName;
	int currentIndex;
	int pinCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		res = getResources();

		// All 27 tile bitmaps are decoded here in onCreate, before the grid is shown.
		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.animals1),
				res.getString(R.string.animals)));
		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.astrology1),
				res.getString(R.string.astrology)));
		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.body1),
				res.getString(R.string.body)));
		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.car1),
				res.getString(R.string.car)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.colors1),
				res.getString(R.string.colors)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.date1),
				res.getString(R.string.date)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.directions1),
				res.getString(R.string.directions)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.doctor1),
				res.getString(R.string.doctor)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.feelings1),
				res.getString(R.string.feelings)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.greetings1),
				res.getString(R.string.greetings)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.hotel1),
				res.getString(R.string.hotel)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.interview1),
				res.getString(R.string.interview)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.introductions1),
				res.getString(R.string.introductions)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.market1),
				res.getString(R.string.market)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.numbers1),
				res.getString(R.string.numbers)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.problems1),
				res.getString(R.string.problems)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.questions1),
				res.getString(R.string.questions)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.restaurant1),
				res.getString(R.string.restaurant)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.school1),
				res.getString(R.string.school)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.shopping1),
				res.getString(R.string.shopping)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.sports1),
				res.getString(R.string.sports)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.time1),
				res.getString(R.string.time)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.transportations1),
				res.getString(R.string.transportation)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.weather1),
				res.getString(R.string.weather)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.work1),
				res.getString(R.string.work)));

		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.frequent1),
				res.getString(R.string.frequent)));

		// The last tile, at index 26, pairs with nature, which is also the last lesson entry on
		// the lesson screen.
		lessonTiles.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.nature1),
				res.getString(R.string.nature)));

		gridView = findViewById(R.id.cachedcontain);
		customGridAdapter = new VideoAgreed(this, R.layout.createtried, lessonTiles);
		// The adapter is given the same list, so a tile's grid position equals its index in
		// lessonTiles.
		gridView.setAdapter(customGridAdapter);
		// Tile N opens lesson N
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The position is sent as a String because the lesson screen reads it with
			// getStringExtra and parses it; an int extra would make that read return null.
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				Intent intent = new Intent(MainActivity.this, EscapeWorkingActivity.class);
				intent.putExtra("LECCION_TIPO", String.valueOf(position));
				startActivity(intent);
			}
		});

		// ads
		if(isNetworkAvailable(getApplicationContext()))
		{
			// The ad container is made visible only when a network is found at creation; otherwise
			// it keeps the visibility set in the layout.
			LinearLayout cuadrado = findViewById(R.id.cachedkeeps);
			cuadrado.setVisibility(View.VISIBLE);

			show_cuadrado();
			show_ad();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing every callback ends the interstitial chain; unlike the lesson screen, there is
		// no player to stop here.
		adHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates menu_main, which provides the star item handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.menu_main, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.star) {
			// Code here executes on main thread after user presses button
			final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
			try {
				// The market: scheme opens the store app; if no activity handles it,
				// ActivityNotFoundException sends the same details page over https to a browser
				// instead.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The same check as on the lesson screen: true only when a context is given and there is an
	 * active, connected network.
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

	// ads; the chain runs until onDestroy empties adHandler
	Handler adHandler = new Handler();
	/**
	 * Each run requests an interstitial and posts itself again, so the single call in onCreate
	 * gives a request every 1,200,000 ms (20 minutes).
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
	 * Creates a new interstitial on each call and replaces the field; the listener shows it as
	 * soon as it has loaded.
	 */
	public void showFullAd() {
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

	AdView adView;

	/**
	 * Builds a medium-rectangle AdView from the banner unit id, starts its load and appends it to
	 * the cachedkeeps container; onCreate calls it once.
	 */
	public void show_cuadrado() {
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-" + adIds.getIdPublisher() + "/" + adIds.getAddIdBanner());

		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		LinearLayout linearLayout = findViewById(R.id.cachedkeeps);
		AdRequest adrequest = new AdRequest.Builder().build();
		adView.loadAd(adrequest);
		linearLayout.addView(adView);
	}
}
