package com.fensavo.TravelPeruAppFree;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * State shared by the screens: the open activities, the guide's pages and favourites loaded at
 * start, the first-launch flag and the analytics tracker.
 */
public class myApplication extends Application {
	static final String FAVORITES_FILE = "favorites.txt";
	static final ArrayList<Activity> instances = new ArrayList<Activity>();
	/**
	 * Every screen that was opened. Static, so it outlives any one screen until killApp clears it.
	 */
	static final ArrayList<Activity> allInstances = new ArrayList<Activity>();
	/**
	 * Same length and order as favoriteTitles: index i of both lists is one favourite.
	 */
	final ArrayList<String> favoriteUrls = new ArrayList<String>();
	final ArrayList<String> favoriteTitles = new ArrayList<String>();
	private int loadingErrorCode;
	String id;
	String anchor;
	String someVariable;
	boolean isInForeground;

	/**
	 * Loads the favourites, one a line as the page's file name, a tab and its title: a file that
	 * can't be read or has a line without a tab gives code 2 and no favourites. Then code 1 if the
	 * guide's A-Z page can't be read.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(openFileInput(FAVORITES_FILE)));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// Limit 2 keeps later tabs in the title: "a.htm\tEat\tout" gives url a.htm and
				// title "Eat\tout".
				String[] favorite = line.split("\t", 2);
				// A line without a tab gives one part. An empty line does too, so it also fails
				// the whole file.
				if (favorite.length < 2)
					throw new IOException("favourite without a tab: " + line);
				favoriteUrls.add(favorite[0]);
				favoriteTitles.add(favorite[1]);
			}
			reader.close();
		} catch (FileNotFoundException e) {
			// No favourites saved yet.
		} catch (IOException e) {
			// Drops the favourites read before the bad line, so a damaged file never yields part
			// of the list.
			favoriteUrls.clear();
			favoriteTitles.clear();
			loadingErrorCode = 2;
		}
		// Opened only to check that it ships. This runs even after a favourites error, and code 1
		// then replaces code 2.
		try {
			getAssets().open(getIndexAZFile()).close();
		} catch (IOException e) {
			loadingErrorCode = 1;
		}
	}

	static boolean isLargeScreen(Context context) {
		// Keeps only the size bits: large and xlarge pass, small and normal do not.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	String getIndexAZFile() {
		return "indexAZ.htm";
	}

	boolean getFirstLaunch() {
		// True until setFirstLaunch(false) has been saved.
		return getSharedPreferences("settings", MODE_PRIVATE).getBoolean("firstLaunch", true);
	}

	void setFirstLaunch(boolean firstLaunch) {
		// commit writes before returning, so a start right after this reads the new value.
		getSharedPreferences("settings", MODE_PRIVATE).edit().putBoolean("firstLaunch", firstLaunch).commit();
	}

	int getloadingErrorCode() {
		return loadingErrorCode;
	}

	void setId(String id) {
		this.id = id;
	}

	void setAnchor(String anchor) {
		this.anchor = anchor;
	}

	void setSomeVariable(String someVariable) {
		this.someVariable = someVariable;
	}

	void setIsInForeground(boolean isInForeground) {
		this.isInForeground = isInForeground;
	}

	/**
	 * Finishes every screen that was opened and forgets them all.
	 */
	void killApp() {
		// finish only asks each screen to close. The lists are emptied at once, not as each screen
		// goes.
		for (Activity activity : allInstances)
			activity.finish();
		instances.clear();
		allInstances.clear();
	}

	GoogleAnalyticsTracker getTracker() {
		return GoogleAnalyticsTracker.getInstance();
	}
}
