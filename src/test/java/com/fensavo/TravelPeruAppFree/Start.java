/*
 * Finds the launcher activity the manifest declares and launches it under Robolectric with its own
 * intent. It then prints the top bar title, the five button labels and each group's groupname. It
 * asserts nothing, so it fails only on an exception, such as a missing view or a launcher that
 * isn't a Listest.
 */
package com.fensavo.TravelPeruAppFree;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the manifest's launcher under Robolectric and prints its title, buttons and groups:
 * mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		myApplication app = (myApplication) RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Class.forName resolves the manifest's class name, so whichever activity is declared as
		// launcher is the one started.
		Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println(((TextView) screen.findViewById(R.id.topbarTitle)).getText());
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5 })
			System.out.print("[" + ((Button) screen.findViewById(id)).getText() + "] ");
		System.out.println();
		ExpandableListAdapter groups = ((Listest) screen).getExpandableListAdapter();
		for (int i = 0; i < groups.getGroupCount(); i++)
			System.out.println("+ " + ((java.util.Map<?, ?>) groups.getGroup(i)).get("groupname"));
	}
}
