/* A stand-in for the Flurry analytics SDK (see README, "Stand-ins"): it logs what it is given and sends nothing anywhere. */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "onStartSession " + context + " " + apiKey);
	}

	public static void onPageView() {
		Log.d(TAG, "onPageView");
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "onEndSession " + context);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.d(TAG, "logEvent " + eventId + " " + parameters);
	}
}
