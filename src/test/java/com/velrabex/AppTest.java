/*
 * Base for the app's Robolectric tests: start walks the real launch path from SplashActivity to
 * MainActivity, and the helpers then find views only inside the top fragment and run queued
 * main-looper work after each action. Subclasses must call start first, since every helper but
 * launch reads main.
 */
package com.velrabex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as Android starts it, from its launcher intent, and taps through its screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

	protected MainActivity main;
	protected ActivityController<MainActivity> controller;

	protected static void idle() {
		// Runs the tasks queued on the main looper, so the fragment changes and list layout caused
		// by a click are in place before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	protected static SplashActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velrabex");
		return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
	}

	/** Launches the app and follows the splash to MainActivity. */
	protected MainActivity start() {
		SplashActivity splash = launch();
		// Moves the main looper's clock on three seconds, so the splash's delayed start of
		// MainActivity has happened.
		idleFor(3);
		// MainActivity is built from the intent the splash started, since Robolectric does not
		// launch it by itself.
		controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
		main = controller.get();
		idle();
		return main;
	}

	protected Fragment topFragment() {
		List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
		// Takes the last fragment the manager lists as the one on screen.
		return fragments.get(fragments.size() - 1);
	}

	protected View find(int id) {
		return topFragment().getView().findViewById(id);
	}

	protected String text(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	protected void click(int id) {
		find(id).performClick();
		idle();
	}

	protected void tab(int id) {
		main.findViewById(id).performClick();
		idle();
	}

	/** The list as shown: section headers as "# name", rows by title. */
	protected List<String> shownList() {
		ListView list = (ListView) find(R.id.lstvw);
		List<String> shown = new ArrayList<String>();
		// Reads only the rows ListView has laid out, not every adapter item; header rows lack
		// itmsTitle and show their name in R.id.title.
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			TextView title = (TextView) child.findViewById(R.id.itmsTitle);
			shown.add(title == null ? "# " + ((TextView) child.findViewById(R.id.title)).getText() : title.getText().toString());
		}
		return shown;
	}

	protected void open(String title) {
		ListView list = (ListView) find(R.id.lstvw);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView row = (TextView) list.getChildAt(i).findViewById(R.id.itmsTitle);
			if (row != null && row.getText().toString().equals(title)) {
				list.getChildAt(i).performClick();
				idle();
				return;
			}
		}
		// Reached only when no laid-out row has exactly that title.
		fail("no row " + title);
	}

	/** The variable rows of the calculator screen. */
	protected View row(int index) {
		return ((ViewGroup) find(R.id.lnrLytOptions)).getChildAt(index);
	}

	protected void enter(int index, String value) {
		EditText field = (EditText) row(index).findViewById(R.id.edtxtA);
		field.setText(value);
		// Also records the field as the activity's focused view, which setText alone does not do.
		shadowOf(main).setCurrentFocus(field);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
