package com.fensavo.TravelPeruAppFree;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Hands the map to the device's map app and closes: type "map" shows Peru, type "nearby" searches
 * for tourist attractions around the device's position (0,0 tells the map app to use it).
 */
public class MapScreen extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String geo;
		// Any other type, or no type at all, gets the view of Peru.
		if ("nearby".equals(getIntent().getStringExtra("type")))
			geo = "geo:0,0?q=tourist+attractions";
		else
			geo = "geo:-9.19,-75.02?z=5";
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geo)));
		// Closing at once keeps this empty screen off the back stack.
		finish();
	}
}
