/*
 * Lists the titles from myApplication.favoriteTitles and, on a tap, opens the guide viewer for the
 * large or portrait layout with the url at the same position.
 */
package com.fensavo.TravelPeruAppFree;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the saved favourites by title; tapping one opens its page in the guide viewer.
 */
public class Favorites extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ((myApplication)getApplication()).favoriteTitles));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent;
		if (myApplication.isLargeScreen(getApplicationContext()))
			intent = new Intent(this, TravelApp.class);
		else
			intent = new Intent(this, TravelAppPortrait.class);
		// The position indexes favoriteUrls directly, so that list must stay aligned with
		// favoriteTitles, which onCreate fills in pairs.
		intent.putExtra("url", ((myApplication)getApplication()).favoriteUrls.get(position));
		startActivity(intent);
	}
}
