package com.MELRAREN.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the billing helper and the Play Store billing it talks to (a billing service, not
 * rebuilt). Setup succeeds; a purchase answers at once that nothing was bought, unless a test's
 * own call to setPaidForTest has switched purchases to paid.
 */
public class IabHelper {
	private static boolean paid;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/** For tests only: switches the stand-in store between unpaid (the default) and paid. */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(true));
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		Log.i("IabHelper", "purchase " + sku + (paid ? ": paid" : ": not bought"));
		if (paid)
			listener.onIabPurchaseFinished(new IabResult(true), new Purchase(sku));
		else
			listener.onIabPurchaseFinished(new IabResult(false), null);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(true));
	}

	/** No store activity is started here, so no result is ever this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
