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

/**
 * Start screen: a grid of lesson tiles, each with an image and a title.
 */
public class MainActivity extends AppCompatActivity {

	GridView gridView;
	/**
	 * Tile order gives each lesson its position and matches the lesson lists in
	 * EscapeWorkingActivity; keep both orders the same.
	 */
	ArrayList<AlreadyWrite> ClientsCannot = new ArrayList<>();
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

		// All 26 tile bitmaps are decoded here in onCreate, before the grid is shown.
		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.animals1),
				res.getString(R.string.animals)));
		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.astrology1),
				res.getString(R.string.astrology)));
		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.body1),
				res.getString(R.string.body)));
		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.car1),
				res.getString(R.string.car)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.colors1),
				res.getString(R.string.colors)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.date1),
				res.getString(R.string.date)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.directions1),
				res.getString(R.string.directions)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.doctor1),
				res.getString(R.string.doctor)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.feelings1),
				res.getString(R.string.feelings)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.greetings1),
				res.getString(R.string.greetings)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.hotel1),
				res.getString(R.string.hotel)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.interview1),
				res.getString(R.string.interview)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.introductions1),
				res.getString(R.string.introductions)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.market1),
				res.getString(R.string.market)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.numbers1),
				res.getString(R.string.numbers)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.problems1),
				res.getString(R.string.problems)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.questions1),
				res.getString(R.string.questions)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.restaurant1),
				res.getString(R.string.restaurant)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.school1),
				res.getString(R.string.school)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.shopping1),
				res.getString(R.string.shopping)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.sports1),
				res.getString(R.string.sports)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.time1),
				res.getString(R.string.time)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.transportations1),
				res.getString(R.string.transportation)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.weather1),
				res.getString(R.string.weather)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.work1),
				res.getString(R.string.work)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.frequent1),
				res.getString(R.string.frequent)));

		ClientsCannot.add(new AlreadyWrite(
				BitmapFactory.decodeResource(this.getResources(),R.drawable.nature1),
				res.getString(R.string.nature)));

		gridView = (GridView) findViewById(R.id.cachedcontain);
		// The adapter builds each tile from R.layout.createtried, using the list built above.
		customGridAdapter = new VideoAgreed(this, R.layout.createtried, ClientsCannot);
		gridView.setAdapter(customGridAdapter);
		// Tile N opens lesson N
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
			LinearLayout cuadrado = (LinearLayout) findViewById(R.id.cachedkeeps);
			cuadrado.setVisibility(View.VISIBLE);

			show_cuadrado();
			show_ad();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.star) {
			// Code here executes on main thread after user presses button
			final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns false for a null context or when no active network is connected.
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
	 * Each call creates a new InterstitialAd, which is shown only once it has loaded.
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

	public void show_cuadrado() {
		adView = new AdView(this);
		// Unit id format: "ca-app-pub-<publisher>/<unit>".
		adView.setAdUnitId("ca-app-pub-" + adIds.getIdPublisher() + "/" + adIds.getAddIdBanner());

		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.cachedkeeps);
		AdRequest adrequest = new AdRequest.Builder().build();
		adView.loadAd(adrequest);
		linearLayout.addView(adView);
	}
}
