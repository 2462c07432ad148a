package com.google.android.apps.analytics;

import android.util.Log;

/**
 * Stand-in for Google's analytics library, which can't be had here: it only logs each page view
 * and sends nothing anywhere.
 */
public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void trackPageView(String page) {
		Log.d("GoogleAnalyticsTracker", page);
	}
}
