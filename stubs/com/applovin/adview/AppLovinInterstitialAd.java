package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): the call is accepted and logged; no ad is shown. */
public class AppLovinInterstitialAd {
	public static void show(Activity activity) {
		Log.i("AppLovin", "show interstitial");
	}
}
