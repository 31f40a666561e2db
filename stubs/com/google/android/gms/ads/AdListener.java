// Stand-in for the Google Mobile Ads library, which no registry reached here serves: only the
// members this app calls, showing and fetching no ads.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
