/*
 * Robolectric tests that launch Listest, the table of contents, and follow each job it hands off.
 * The intent it fires is taken from the shadow application's record of started activities. That
 * intent is then built as the named screen, to check the page the viewer loads or the geo URI the
 * map screen passes on. The tests share the application's static activity lists, so the test that
 * counts them clears them first. startWithFavorites writes the favourites file and reruns onCreate
 * before the table of contents is built.
 */
package com.fensavo.TravelPeruAppFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

/**
 * The jobs of the table of contents, each started from Listest as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ListestTest {
	/**
	 * Fields such as id and the favourite lists are read back from this application to see what
	 * the screens stored in it.
	 */
	private final myApplication app = (myApplication) RuntimeEnvironment.getApplication();

	private Listest start() {
		// setup() runs create, start, postCreate, resume and visible, so each call is a full
		// launch. The first-launch preference carries over between calls within a test.
		return Robolectric.buildActivity(Listest.class).setup().get();
	}

	private Intent next() {
		// Takes one intent off the record of started activities, or null when none is left; each
		// call consumes it.
		return shadowOf(app).getNextStartedActivity();
	}

	/** Checks that the intent starts the given screen, and starts it. */
	private <T extends Activity> T open(Intent intent, Class<T> screen) {
		// Only the target class name is compared, so any extras or flags pass. An intent without a
		// component throws instead of failing the assertion.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The screen is built with the same intent, so its getIntent extras are exactly those
		// Listest sent.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String page(Activity viewer) {
		// TravelApp sets a bare WebView as its content view, so the WebView is the first child of
		// android.R.id.content. The url read here already has the asset prefix and any anchor
		// joined on.
		return shadowOf((WebView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
	}

	/** Saves the favourites file and loads it as the next start of the app does. */
	private void startWithFavorites(String favorites) throws IOException {
		// Mode 0 is MODE_PRIVATE, which overwrites any earlier file rather than appending.
		try (FileOutputStream out = app.openFileOutput(myApplication.FAVORITES_FILE, 0)) {
			out.write(favorites.getBytes("UTF-8"));
		}
		// onCreate adds to the favourite lists without clearing them, so they must be empty before
		// this call.
		app.onCreate();
	}

	@Test
	public void tableOfContentsShowsTitleGroupsWithOwnIconsAndChildRows() {
		Listest toc = start();
		assertEquals(app.getString(R.string.app_name), ((TextView) toc.findViewById(R.id.topbarTitle)).getText().toString());
		ExpandableListView list = toc.getExpandableListView();
		ExpandableListAdapter adapter = toc.getExpandableListAdapter();
		// Ten groups with ten distinct icon resources shows that no two groups share an image.
		assertEquals(10, adapter.getGroupCount());
		Set<Integer> icons = new HashSet<>();
		for (int group = 0; group < 10; group++)
			icons.add(shadowOf(((ImageView) adapter.getGroupView(group, false, null, list).findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
		assertEquals(10, icons.size());
		list.expandGroup(0);
		// With group 0 expanded, 20 rows are the ten group rows plus that group's ten children.
		assertEquals(20, list.getCount());
		assertEquals("Eat", ((TextView) adapter.getChildView(0, 1, false, null, list)).getText().toString());
	}

	@Test
	public void firstLaunchMessageShowsOnceAndIsRememberedForLaterStarts() {
		start();
		// Two launches but one toast: the first launch stores firstLaunch false, and the second
		// launch reads it.
		start();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.toc_start_message), ShadowToast.getTextOfLatestToast());
		assertFalse(app.getSharedPreferences("settings", 0).getBoolean("firstLaunch", true));
	}

	@Test
	public void damagedFavoritesGiveADialogThatOnlyOkCloses() throws IOException {
		// The second line has no tab, so onCreate throws inside its loop, clears the Eat entry
		// already added and sets error code 2.
		startWithFavorites("Ess_Eat.htm\tEat\nno tab\n");
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.toc_wrong_loading_favorites), shadowOf(dialog).getMessage().toString());
		// Not cancelable, so back or an outside touch can't dismiss it and the positive button is
		// the only way out.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the queued dismissal before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(app.favoriteTitles.isEmpty());
	}

	@Test
	public void tappingAChildRowShowsItsPage() {
		ExpandableListView list = start().getExpandableListView();
		list.expandGroup(0);
		// Flat position 2 with group 0 expanded is the group row at 0, child 0 at 1 and child 1 at
		// 2, the Eat row, hence Ess_Eat.htm.
		list.performItemClick(null, 2, 0);
		assertEquals("file:///android_asset/Ess_Eat.htm", page(open(next(), TravelAppPortrait.class)));
	}

	@Test
	public void viewerShowsThePageAtItsAnchor() {
		Intent intent = new Intent(app, TravelAppPortrait.class).putExtra("url", "Ess_Eat.htm").putExtra("anchor", "Tips");
		assertEquals("file:///android_asset/Ess_Eat.htm#Tips", page(open(intent, TravelAppPortrait.class)));
	}

	@Test
	public void everyRowsPageShipsAndIsLinkedFromTheAZPage() throws IOException {
		Listest toc = start();
		// The \A delimiter matches only at the start of input, so next() returns the whole page as
		// one token.
		String az = new Scanner(app.getAssets().open(app.getIndexAZFile())).useDelimiter("\\A").next();
		for (int group = 0; group < 10; group++) {
			for (int child = 0; child < toc.getExpandableListAdapter().getChildrenCount(group); child++) {
				// onChildClick is called directly, so no group has to be expanded first.
				toc.onChildClick(toc.getExpandableListView(), null, group, child, 0);
				String url = next().getStringExtra("url");
				// Rows whose intent carries no url, such as the nearby row, are skipped.
				if (url == null)
					continue;
				// Opening the asset throws IOException if the page doesn't ship, which fails the
				// test.
				app.getAssets().open(url).close();
				assertTrue(url, az.contains("href=\"" + url + "\""));
			}
		}
	}

	@Test
	public void nearbyRowAndButtonSearchAttractionsAroundTheDevice() {
		Listest toc = start();
		toc.onChildClick(toc.getExpandableListView(), null, 4, 0, 0);
		Intent row = next();
		toc.findViewById(R.id.button4).performClick();
		// The row's intent was taken before the button click, so each pass checks a different path
		// to the same search.
		for (Intent intent : new Intent[] { row, next() }) {
			assertEquals("nearby", intent.getStringExtra("type"));
			open(intent, MapScreenPortrait.class);
			assertEquals("geo:0,0?q=tourist+attractions", next().getData().toString());
		}
		assertEquals("nearby", app.id);
	}

	@Test
	public void azButtonShowsTheIndexPage() {
		start().findViewById(R.id.button2).performClick();
		assertEquals("file:///android_asset/indexAZ.htm", page(open(next(), IndexScreenPortrait.class)));
	}

	@Test
	public void mapButtonHandsAViewOfPeruToTheMapApp() {
		start().findViewById(R.id.button3).performClick();
		Intent intent = next();
		assertEquals("map", intent.getStringExtra("type"));
		// The map button leaves id empty, unlike the nearby path, which leaves it as nearby.
		assertEquals("", app.id);
		MapScreen map = open(intent, MapScreenPortrait.class);
		Intent geo = next();
		assertEquals(Intent.ACTION_VIEW, geo.getAction());
		assertEquals("geo:-9.19,-75.02?z=5", geo.getData().toString());
		assertTrue(map.isFinishing());
	}

	@Test
	public void favoritesAreListedAndTheTappedOneShown() throws IOException {
		startWithFavorites("Ess_Eat.htm\tEat\ncity_Lima_Overview.htm\tLima\n");
		start().findViewById(R.id.button5).performClick();
		Favorites favorites = open(next(), FavoritesPortrait.class);
		assertEquals(2, favorites.getListAdapter().getCount());
		assertEquals("Lima", favorites.getListAdapter().getItem(1));
		favorites.getListView().performItemClick(null, 1, 1);
		assertEquals("file:///android_asset/city_Lima_Overview.htm", page(open(next(), TravelAppPortrait.class)));
	}

	@Test
	public void contentsButtonDoesNothing() {
		start().findViewById(R.id.button1).performClick();
		// A null result means no screen was started.
		assertNull(next());
	}

	@Test
	public void aboutShowsItsPage() {
		Listest toc = start();
		shadowOf(toc).clickMenuItem(R.id.about);
		assertEquals("file:///android_asset/iiAboutApp.htm", page(open(next(), TravelAppPortrait.class)));
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreensGetTheLargeScreens() {
		Listest toc = start();
		shadowOf(toc).clickMenuItem(R.id.howto);
		assertEquals("file:///android_asset/iiTravelInstructionsApps.htm", page(open(next(), TravelApp.class)));
		toc.findViewById(R.id.button2).performClick();
		open(next(), IndexScreen.class);
	}

	@Test
	public void exitClosesTheScreens() {
		Listest toc = start();
		shadowOf(toc).clickMenuItem(R.id.exit);
		assertTrue(toc.isFinishing());
		assertTrue(myApplication.allInstances.isEmpty());
	}

	@Test
	public void searchKeyOpensTheAZPageToFindOnIt() {
		start().onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
		Intent intent = next();
		assertTrue(intent.getBooleanExtra("findOnPage", false));
		assertEquals("file:///android_asset/indexAZ.htm", page(open(intent, TravelAppPortrait.class)));
	}

	@Test
	public void backKeyStartsTheHomeScreenAsANewTask() {
		start().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent home = next();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// Comparing all flags for equality means NEW_TASK is the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
	}

	@Test
	public void longPressAsksTheTableOfContentsForItsContextMenu() {
		Listest toc = start();
		assertEquals(toc, shadowOf(toc.getExpandableListView()).getOnCreateContextMenuListener());
	}

	@Test
	public void resumeKeepsTheScreenOnceInARowTracksItAndStopsDownloads() {
		// The lists are static and outlive each test's application, so they are cleared to count
		// only this launch.
		myApplication.instances.clear();
		myApplication.allInstances.clear();
		// The killservice extra asks for the download service to be stopped. pause then resume
		// means onResume runs twice, after which the screen is expected once in instances but
		// twice in allInstances.
		Robolectric.buildActivity(Listest.class, new Intent(app, Listest.class).putExtra("killservice", true)).setup().pause().resume();
		assertEquals(1, myApplication.instances.size());
		assertEquals(2, myApplication.allInstances.size());
		assertEquals("/TOC", ShadowLog.getLogsForTag("GoogleAnalyticsTracker").get(0).msg);
		assertEquals(new ComponentName(app, DownloadService.class), shadowOf(app).getNextStoppedService().getComponent());
		// The static flag is set only around this launch and reset at once, so later launches
		// don't stop the service.
		DownloadService.killService = true;
		start();
		DownloadService.killService = false;
		assertEquals(new ComponentName(app, DownloadService.class), shadowOf(app).getNextStoppedService().getComponent());
	}

	@Test
	public void configurationChangePinsPortrait() {
		ActivityController<Listest> controller = Robolectric.buildActivity(Listest.class).setup();
		Configuration landscape = new Configuration(app.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The test asks for landscape, and the screen is expected to request portrait in response.
		controller.configurationChange(landscape);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
	}

	@Test
	public void locationServiceIsBoundAndUnbound() {
		Listest toc = start();
		toc.doBindService();
		assertEquals(toc.mConnection, shadowOf(app).getBoundServiceConnections().get(0));
		toc.doUnbindService();
		assertEquals(toc.mConnection, shadowOf(app).getUnboundServiceConnections().get(0));
	}
}
