/*
 * Shows the guide's table of contents as a two-level expandable list and sends each tap to the
 * right screen. Parallel arrays hold the group titles and icons, the child titles, and the child
 * page files. createGroupList and createChildList turn the titles into the map lists that
 * SimpleExpandableListAdapter reads, and onChildClick uses the same group and child positions to
 * pick a page file. Page files open in TravelApp and the nearby sentinel opens MapScreen, each
 * swapped for its portrait class by myApplication.isLargeScreen. Shortcut buttons, the options
 * menu and the search key reach the index, maps, favorites and help pages, while lifecycle
 * callbacks keep the application's foreground flag, instance lists and analytics up to date.
 */
package com.fensavo.TravelPeruAppFree;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Listest extends ExpandableListActivity {
	private static final int RESULT_QUIT = 0;
	static AssetManager assetManager;
	/**
	 * Captured at construction so the anonymous click listener can start activities without
	 * qualifying Listest.this.
	 */
	private final Context context = this;

	/**
	 * Icons indexed by group position; they must keep the same length and order as groups, since
	 * getGroupView reads both arrays with one index.
	 */
	private int[] groupsIMGID = { R.drawable.toc_essentials, 
			R.drawable.toc_general,
			R.drawable.toc_transport, 
			R.drawable.toc_byarea,
			R.drawable.toc_attractions,
			R.drawable.toc_city,
			R.drawable.toc_other_city,
			R.drawable.toc_other_dests,
			R.drawable.toc_reference_map,
			R.drawable.toc_appendix};
	
	/**
	 * Group titles; their order fixes the group positions used by groupsIMGID, children and
	 * childrenURL.
	 */
	private String[] groups = { 
			"Essentials", 
			"General",
			"Transport",
			"By Area",
			"Attractions",
			"Lima",
			"Other Top Cities",
			"Other Top Destinations",
			"Reference Maps",
			"Appendix"
	};
	/**
	 * Fetched from the application on each onResume and used to record a page view only when
	 * non-null.
	 */
	GoogleAnalyticsTracker tracker;
	/**
	 * Child titles per group. children[g][c] must have a page at childrenURL[g][c], because
	 * onChildClick looks up the page with the positions the list shows, and a title without a page
	 * would throw ArrayIndexOutOfBoundsException.
	 */
	private String[][] children = {
			new String[] {					 
					"Phrasebook", 
					"Eat", 
					"Drink", 
					"Sleep", 
					"Stay Healthy", 
					"Stay Safe",
					"Respect",
					"Contact",
					"Travel in developing countries",
					"Altitude sickness"
			},
			
			new String[] { 		
					"General", 
					"History", 
					"Government", 
					"Demographics",
					"Economy",
					"Culture"
			},
			
			new String[] {					 
					"Transport",
					"Get in",
					"Get Around",
					"PeruRail"
			},
			
			new String[] {
					"Regions",
					"Cities",
					"Other Destinations"
			},
			
			new String[] { 		
					"Nearby Attractions on GPS Map",
					"Top 10",
					"Itineraries",
					"See",
					"Buy"
			},
			
			new String[] {
					"Lima",
					"History",
					"Geography",
					"Economy",
					"Culture",
					"Eat",
					"Drink",
					"Sleep",
					"Stay Safe",
					"Transport",
					"Get In",
					"Get Around",
					"See",
					"Do",
					"Buy",
					"Architecture",
					"Parks",
					"Historic Centre",
					"Districts",
					"Get Out"
			},
			
			new String[] {	 		
					"Other Top Cities",					
					"Arequipa",
					"Ayacucho",
					"Cajamarca",
					"Chiclayo",
					"Cuzco",
					"Ica",
					"Iquitos",
					"Nazca",
					"Puno",
					"Trujillo"
			},
			
			new String[] {		
					"Other Top Destinations",
					"Chavín de Huántar",
					"Chan Chan",
					"Cordillera Huayhuash",
					"Huaraz",
					"Huascarán National Park",
					"Lake Titicaca",
					"Machu Picchu",
					"Manú National Park",
					"Nazca lines",
					"Paracas National Reservation",
					"Río Abiseo National Park",
					"Sacred Valley of the Incas"
					
			},
			
			new String[] {			
					"Peru",
					"Regions",
					"Top Destinations",
					"Lima",
					"Machu Picchu",
					"Cuzco"
			},

			new String[] {	 
					"How to Use This Travel Guide",
					"Useful Websites",
					"About"
			}
	};
	
	/**
	 * Page files for each child, parallel to children. Bracketed entries are sentinels that
	 * onChildClick turns into map screens instead of pages, and a '#' separates a file name from
	 * an anchor. For example, childrenURL[5][17] opens city_Lima_attr_Historic_Center_of_Lima.htm.
	 */
	private String[][] childrenURL = {		
			new String[] { 					 
					"Spain_3phrase.htm", 
					"Ess_Eat.htm", 
					"Ess_Drink.htm", 
					"Ess_Sleep.htm", 
					"Ess_StayHealthy.htm", 
					"Ess_StaySafe.htm",
					"Ess_Respect.htm",
					"Ess_Contact.htm",
					"CentralAm_Developing_countries.htm",
					"Ess_Altitude_sickness.htm"					
			},
			
			new String[] { 
					"General_Overview.htm", 			
					"General_History.htm", 
					"General_Gov.htm", 
					"General_Demo.htm",
					"General_Economy.htm",
					"General_Culture.htm"					
			},
			
			new String[] {
					"Transport.htm", 
					"transport_GetIn.htm",
					"transport_GetAround.htm",
					"transport_PeruRail.htm"								
			},
			
			new String[] {
					"Regions.htm",
					"Cities.htm",
					"OtherDestinations.htm"	
			},
			
			new String[] {  
					"[[[nearby]]]",
					"attr_top10.htm",
					"attr_itinerary.htm",
					"General_Tourism_in_Peru.htm",
					"attr_buy.htm"
			},
			
			new String[] {  
					"city_Lima_Overview.htm",
					"city_Lima_Gen_history.htm",
					"city_Lima_Gen_geo.htm",
					"city_Lima_Gen_economy.htm",
					"city_Lima_Gen_culture.htm",
					"city_Lima_Gen_eat.htm",
					"city_Lima_Gen_drink.htm",
					"city_Lima_Gen_sleep.htm",
					"city_Lima_Gen_staySafe.htm",
					"city_Lima_Transport.htm",
					"city_Lima_Transport_GetIn.htm",
					"city_Lima_Transport_GetAround.htm",
					"city_Lima_attractions_see.htm",
					"city_Lima_attractions_do.htm",
					"city_Lima_attractions_buy.htm",
					"city_Lima_Gen_architecture.htm",
					"city_Lima_Gen_parks.htm",
					"city_Lima_attr_Historic_Center_of_Lima.htm", 										
					"city_Lima_dist.htm",							
					"city_Lima_attractions_getout.htm"						
			},
			
			new String[] { 
					"Cities.htm", 						
					"Reg_S_Coast_Arequipa.htm",
					"Reg_S_Sierra_Ayacucho.htm",
					"Reg_Central_Sierra_Cajamarca.htm",
					"Reg_Northern_Coast_Chiclayo.htm",
					"Reg_S_Sierra_Sacred_ValleyoftheIncas_Cuzco.htm",
					"Reg_S_Coast_Ica.htm",
					"Reg_Peruvian_Amazon_Iquitos.htm",
					"Reg_S_Coast_Nazca.htm",
					"Reg_Altiplano_Puno.htm",
					"Reg_Northern_Coast_Trujillo.htm"												
			},
			
			new String[] {  
					"OtherDestinations.htm", 
					"Reg_Central_Sierra_Cordillera_Blanca_Chavin_de_Huantar.htm",
					"OtherDest_Chan_Chan.htm", 			
					"OtherDest_Cordillera_Huayhuash.htm",
					"Reg_Northern_Coast_Huaraz.htm",
					"OtherDest_Huascaran_National_Park.htm",						
					"Reg_Altiplano_Lake_Titicaca.htm",
					"OtherDest_Machu_Picchu.htm",						
					"Reg_Madre_de_Dios_Manu_National_Park.htm",
					"Reg_S_Coast_Nazca_Lines.htm",
					"Reg_S_Coast_Paracas_National_Res.htm",
					"OtherDest_Rio_Abiseo_National_Park.htm", 
					"Reg_S_Sierra_Sacred_ValleyoftheIncas.htm"						
								
			},
			
			new String[] {					 
					"Map_Peru.htm",						
					"Map_Regions.htm",
					"Map_TopDest.htm",
					"Map_Lima.htm",
					"Map_MachuPichu.htm",
					"Map_Cusco.htm"						
			},

			new String[] {					 
					"iiTravelInstructionsApps.htm",
					"iiWebsites.htm", 
					"iiAboutApp.htm"
			}
	};
	
	/**
	 * Handles all five shortcut buttons, telling them apart by view id; for each target it picks
	 * the wide class or the portrait class by screen size.
	 */
	private View.OnClickListener mShortcutListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.button1:		
				break;
			case R.id.button2:		
				if (myApplication.isLargeScreen(getApplicationContext()))
					intent = new Intent(Listest.this, IndexScreen.class);
				else
					intent = new Intent(Listest.this, IndexScreenPortrait.class);
				// The index page file comes from the application, not from a constant here.
				intent.putExtra("url", ((myApplication)getApplication()).getIndexAZFile());
				context.startActivity(intent);
				break;
			case R.id.button3:
				if (myApplication.isLargeScreen(getApplicationContext()))
					intent = new Intent(Listest.this, MapScreen.class);
				else
					intent = new Intent(Listest.this, MapScreenPortrait.class);
				// Map mode with an empty application id; the nearby button below differs only in
				// passing nearby as both the type and the id.
				intent.putExtra("type", "map");
				((myApplication)getApplication()).setId("");
				context.startActivity(intent);
				break;		
			case R.id.button4:
				if (myApplication.isLargeScreen(getApplicationContext()))
					intent = new Intent(Listest.this, MapScreen.class);
				else
					intent = new Intent(Listest.this, MapScreenPortrait.class);
				intent.putExtra("type", "nearby");
				((myApplication)getApplication()).setId("nearby");
				context.startActivity(intent);					
				break;		
			case R.id.button5:
				if (myApplication.isLargeScreen(getApplicationContext()))
					intent = new Intent(Listest.this, Favorites.class);
				else
					intent = new Intent(Listest.this, FavoritesPortrait.class);
				context.startActivity(intent);
				break;			
			}
		}
	};
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		TextView myTextView = findViewById(R.id.topbarTitle);
		myTextView.setText(getString(R.string.app_name));
		
		// Must be set before setListAdapter, because the adapter's newGroupView inflates group
		// rows through this field.
		layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		SimpleExpandableListAdapter expListAdapter =
			new SimpleExpandableListAdapter(
					this,
					createGroupList(),					// Creating group List.
					R.layout.group_row,					// Group item layout XML.
					new String[] { "groupname" },		// the key of group item.
					new int[] { R.id.groupname },		// ID of each group item.-Data under the key goes into this TextView.
					createChildList(),					// childData describes second-level entries.
					R.layout.child_row,					// Layout for sub-level entries(second level).
					new String[] {"childname"},			// Keys in childData maps to display.
					new int[] { R.id.childname }		// Data under the keys above go into these TextViews.
					) 
		{			
			// The adapter has already bound the title from the groupname key; this sets it again
			// from groups and adds the icon from groupsIMGID at the same position.
			@Override
			public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {			
				View v = super.getGroupView(groupPosition, isExpanded, convertView, parent);			
				TextView textView = v.findViewById(R.id.groupname);
				textView.setText(groups[groupPosition]);
				ImageView imageView = v.findViewById(R.id.image);
				imageView.setImageDrawable(getResources().getDrawable(groupsIMGID[groupPosition]));					
				return v;
			}
			
			@Override
			public View newGroupView(boolean isLastChild, ViewGroup parent) {
				// With a null parent, the root layout parameters from group_row are not applied to
				// the new row.
				return layoutInflater.inflate(R.layout.group_row, null, false);
			}
		};
		
		setListAdapter(expListAdapter);
		// Long-pressing a group or child row opens the context menu built in onCreateContextMenu.
		registerForContextMenu(getExpandableListView());
		
		// The start tip appears once, because the flag is cleared on the application right after
		// the toast.
		if ((((myApplication)getApplication()).getFirstLaunch())) {
			Toast.makeText(context, getString(R.string.toc_start_message), Toast.LENGTH_LONG).show();
			((myApplication)getApplication()).setFirstLaunch(false);
		}
		// A positive code reports a startup load failure: 1 for the file system, 2 for favorites.
		// Any other positive code still shows the dialog, with an empty message.
		int loading=((myApplication)getApplication()).getloadingErrorCode();
		String message="";
		if (loading>0) {		
			switch(loading) {
			case 1:
				message = getString(R.string.toc_wrong_filesystem);
				break;
			case 2:
				message = getString(R.string.toc_wrong_loading_favorites);
				break;
				
			}
			// Not cancelable, so the user has to press OK, which only closes the dialog.
			new AlertDialog.Builder(context)
			.setMessage(message)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {						
					
				}
			})				
			.setCancelable(false)				
			.create()
			.show();				
		}	
		// Both callbacks do nothing; the object serves as the handle that doBindService and
		// doUnbindService pass to the system.
		mConnection = new ServiceConnection() {
			public void onServiceConnected(ComponentName className, IBinder s) {
			}	
			public void onServiceDisconnected(ComponentName className) {
			}
		};	
	    // All five buttons share one listener, which dispatches on the clicked view's id.
	    findViewById(R.id.button1).setOnClickListener(mShortcutListener);
	    findViewById(R.id.button2).setOnClickListener(mShortcutListener);
	    findViewById(R.id.button3).setOnClickListener(mShortcutListener);
	    findViewById(R.id.button4).setOnClickListener(mShortcutListener);
	    findViewById(R.id.button5).setOnClickListener(mShortcutListener);
       
	}

	// Intentionally saves no state.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	/**
	 * Filled in onCreate and used by the adapter's newGroupView.
	 */
	LayoutInflater layoutInflater;
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,	int groupPosition, int childPosition, long id) {
		Intent intent;
		// Group and child positions index childrenURL directly. For example, group 4, child 0
		// yields the nearby sentinel and opens the map in nearby mode, while group 1, child 1
		// yields General_History.htm.
		String url = childrenURL[groupPosition][childPosition];
		// Map sentinel: opens the general map with an empty application id.
		if (url.equals("[[[map]]]")) {
			if (myApplication.isLargeScreen(getApplicationContext()))
				intent = new Intent(this, MapScreen.class);
			else
				intent = new Intent(this, MapScreenPortrait.class);
			intent.putExtra("type", "map");	
			((myApplication)getApplication()).setId("");
			startActivity(intent);
		} else if (url.equals("[[[nearby]]]")) {
			if (myApplication.isLargeScreen(getApplicationContext()))
				intent = new Intent(this, MapScreen.class);
			else
				intent = new Intent(this, MapScreenPortrait.class);
			intent.putExtra("type", "nearby");		
			((myApplication)getApplication()).setId("nearby");
			startActivity(intent);
		} else {
			// Any other entry is a page file, shown in TravelApp or in its portrait class on small
			// screens.
			if (myApplication.isLargeScreen(getApplicationContext()))
				intent = new Intent(this, TravelApp.class);
			else
				intent = new Intent(this, TravelAppPortrait.class);
			// An entry such as page.htm#part becomes url page.htm and anchor part; the anchor goes
			// into the intent and is also stored on the application.
			if (url.contains("#")) {
				String[] arUrl = url.split("#");				
				url=arUrl[0];
				String anchor=arUrl[1];	
				intent.putExtra("anchor", anchor);
				((myApplication)getApplication()).setAnchor(anchor);
			}
			intent.putExtra("url", url);			
			// Every page launch here uses request code 0, and onActivityResult ignores the result.
			startActivityForResult(intent, 0);	
		}  
		
		// Returning true marks the click as handled for every entry.
		return true;
	
	}	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) { 
		super.onConfigurationChanged(newConfig); 
		// After any configuration change delivered to this activity, the screen is locked to
		// portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		
	}
	
	
	// Creating group List.
	private List<HashMap<String, String>> createGroupList() {
		// Each group becomes a one-entry map under groupname, the key named in the adapter's group
		// from-array.
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		for( int i = 0 ; i < groups.length ; ++i ) {
			HashMap<String, String> m = new HashMap<String, String>();
			m.put( "groupname", groups[i] );
			
			result.add(m);
		}
		return result;
	}
	
	// Creating child List.
	private List<ArrayList<HashMap<String, String>>> createChildList() {
		// Builds one list per group, each holding one childname map per title. The outer and inner
		// positions are the ones onChildClick later receives.
		ArrayList<ArrayList<HashMap<String, String>>> result = new ArrayList<ArrayList<HashMap<String, String>>>();
		for( int i = 0 ; i < children.length ; ++i ) {
			// Second-level lists
			ArrayList<HashMap<String, String>> secList = new ArrayList<HashMap<String, String>>();
			for( int n = 0 ; n < children[i].length ; ++n ) {
				HashMap<String, String> child = new HashMap<String, String>();
				child.put( "childname", children[i][n] );
				secList.add( child );
			}
			result.add( secList );
		}
		return result;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Only a header is set here; no items are added.
		menu.setHeaderTitle(getString(R.string.toc_app_menu));
		
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ExpandableListView.ExpandableListContextMenuInfo info =
			(ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
		
		// The title is read from the long-pressed row's view, which is cast to TextView.
		String title = ((TextView) info.targetView).getText().toString();
		
		// The packed position encodes whether a group or child row was pressed, along with its
		// positions; any other type returns false so normal handling continues.
		int type = ExpandableListView.getPackedPositionType(info.packedPosition);		
		if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {			
			int groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);			
			int childPos = ExpandableListView.getPackedPositionChild(info.packedPosition);		
			Toast.makeText(this, title + ": Child " + childPos + " clicked in group " + groupPos,	Toast.LENGTH_SHORT).show();
			return true;
		} else if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {		
			int groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);		
			Toast.makeText(this, title + ": Group " + groupPos + " clicked", Toast.LENGTH_SHORT).show();
			return true;
		}		
		
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		    
		// Starts true so handled items report consumption; only exit and unknown items return the
		// superclass result.
		boolean returnValue = true;
	    if (item.getItemId() == R.id.about) {	    	
	    	Intent intent;
	    	if (myApplication.isLargeScreen(getApplicationContext())) 
	    		intent = new Intent(this, TravelApp.class);
	    	else
	    		intent = new Intent(this, TravelAppPortrait.class);
	    	// About and how-to each open a fixed page in TravelApp, with the class chosen by
	    	// screen size as for child pages.
	    	intent.putExtra("url", "iiAboutApp.htm");
			startActivityForResult(intent, 0);
	    } else if (item.getItemId() == R.id.exit) {	    
	    	((myApplication)getApplication()).killApp();
	    	returnValue = super.onOptionsItemSelected(item);
	    	
	    } else if (item.getItemId() == R.id.howto) {	    	
	    	Intent intent;
	    	if (myApplication.isLargeScreen(getApplicationContext()))
	    		intent = new Intent(this, TravelApp.class);
	    	else
	    		intent = new Intent(this, TravelAppPortrait.class);	    	
	    	intent.putExtra("url", "iiTravelInstructionsApps.htm");	    	
			startActivityForResult(intent, 0);
	    }
	    else {
	    	returnValue = super.onOptionsItemSelected(item);
	    }
	    return returnValue;
	}
	
	
	ServiceConnection mConnection;
	/**
	 * Records that bindService was called, so doUnbindService unbinds at most once per bind.
	 */
	boolean  mIsBound = false;

	void doBindService() {
		Log.d(null,"dobindservice()");
	    // BIND_AUTO_CREATE lets the system create LocationService if it is not already running.
	    bindService(new Intent(this, LocationService.class), mConnection, Context.BIND_AUTO_CREATE);
	    mIsBound = true;
	}
	
	void doUnbindService() {
	    // Because of this flag, a call with no bind in place does nothing.
	    if (mIsBound) {	        
	        unbindService(mConnection);
	        mIsBound = false;
	    }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		boolean returnValue = false;
		// The search key opens the A-Z index page in TravelApp with findOnPage set.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {			
			Intent intent;
			if (myApplication.isLargeScreen(getApplicationContext())) 
	    		intent = new Intent(this, TravelApp.class);
	    	else
	    		intent = new Intent(this, TravelAppPortrait.class);
	    	intent.putExtra("findOnPage", true);
	    	intent.putExtra("url", ((myApplication)getApplication()).getIndexAZFile());
			startActivityForResult(intent, 0);					
			returnValue = true;			
    	} else if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// Back first brings up the home screen in a new task, then lets the superclass handle
    		// the key as usual.
    		Intent setIntent = new Intent(Intent.ACTION_MAIN);
	        setIntent.addCategory(Intent.CATEGORY_HOME);
	        setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(setIntent);
	        returnValue = super.onKeyDown(keyCode, event);
    	} else {
    		returnValue = super.onKeyDown(keyCode, event);
    	}
		
		return returnValue;		
	}
	
	@Override
	protected void onStart() {		
		// Marks the app as in the foreground; onPause clears the flag.
		super.onStart();
		((myApplication)getApplication()).setIsInForeground(true);
	}	
	
	@Override
	protected void onResume() {
		super.onResume();							
		// Adds this activity to instances when the list is empty or its last entry is a different
		// component, so resuming twice in a row adds no duplicate; a null last entry also blocks
		// the add. allInstances, below, gets this activity on every resume.
		if ((myApplication.instances.size()==0) || ((myApplication.instances.get(myApplication.instances.size()-1)!=null) && (!myApplication.instances.get(myApplication.instances.size()-1).getComponentName().equals(this.getComponentName()))))
			myApplication.instances.add(this);
		myApplication.allInstances.add(this);
		((myApplication)getApplication()).setSomeVariable("");
		((myApplication)getApplication()).setIsInForeground(true);
		// Extras from the starting intent take the place of DownloadService.killService; with no
		// extras, the static flag alone decides whether the download service stops.
		Bundle extras = getIntent().getExtras();
	    boolean killservice = DownloadService.killService;
	    boolean killapp=false;
	    if (extras != null) {
	    	killservice = extras.getBoolean("killservice",false);
	    	killapp=extras.getBoolean("exit",false);
	    }
		// killApp ends the process through System.exit, so the lines after it never run when exit
		// is set.
		if (killapp)
			killApp();
	    if (killservice) {
	    	stopService(new Intent(this, DownloadService.class));	    		    	         
	    }	
	    
	    tracker = ((myApplication)getApplication()).getTracker();
	    
		  if (tracker != null)
			tracker.trackPageView("/TOC");	
	}
	
	private void killApp() {
		// Clears the download notification and stops the service before System.exit(0) ends the
		// whole process without the remaining lifecycle callbacks.
		DownloadService.killNotif();
		stopService(new Intent(Listest.this, DownloadService.class));
		System.runFinalizersOnExit(true);
	    System.exit(0);
	}
	@Override
	protected void onPause() {		
		super.onPause();		
		((myApplication)getApplication()).setIsInForeground(false);
		// The finishing case is only logged; nothing is released here.
		if (isFinishing()) 
		     Log.d("Listest onPause", "isFinishing");	   
		 
	}	
	
	@Override
	protected void onStop() {		
		super.onStop();	
		
	}	
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();
			
	}	
}
