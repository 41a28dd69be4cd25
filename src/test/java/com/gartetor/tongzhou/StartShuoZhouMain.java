/*
 * Launches the main activity under Robolectric with LoginService bound in-process, lets its
 * background work finish, then prints a text dump of the home screen. launch wires up the binding,
 * sends AsyncTask work to a paused executor, builds the activity with setup and then calls
 * runTasks. describe reads the tabs, the search hint and the grid cells only after that, so that
 * views filled in by finished tasks are included.
 */
package com.gartetor.tongzhou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.*;

import com.gartetor.school.LoginService;
import com.gartetor.tongzhou.ui.ShuoZhouMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The start: does the host's part and prints the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartShuoZhouMain {
	/** Binds the real LoginService and starts the launcher. */
	static ActivityController<ShuoZhouMainActivity> launch(PausedExecutorService executor) {
		Application app = RuntimeEnvironment.getApplication();
		// Registers the binder of a LoginService created here for this intent, so a bindService
		// call with the same intent connects to it in the test.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, LoginService.class),
				new ComponentName(app, LoginService.class),
				Robolectric.setupService(LoginService.class).onBind(null));
		// Must come before setup so that AsyncTasks started while the activity is created wait on
		// the paused executor until runTasks drains them.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		ActivityController<ShuoZhouMainActivity> controller = Robolectric.buildActivity(ShuoZhouMainActivity.class).setup();
		runTasks(executor);
		return controller;
	}

	static void runTasks(PausedExecutorService executor) {
		// Background work runs first, then the main looper is idled so that results posted back to
		// the main thread are delivered before the views are read.
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String describe(ShuoZhouMainActivity activity) {
		StringBuilder out = new StringBuilder();
		ViewGroup tabs = activity.findViewById(R.id.selectBarInflate);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
			// Each tab is expected to hold a RadioButton at index 0 and its label at index 1,
			// giving lines like "[x] label"; any other layout throws ClassCastException.
			out.append(((RadioButton) tab.getChildAt(0)).isChecked() ? "[x] " : "[ ] ")
					.append(((TextView) tab.getChildAt(1)).getText()).append('\n');
		}
		out.append("hint: ").append(((TextView) activity.findViewById(R.id.etSearch)).getHint());
		GridView grid = activity.findViewById(R.id.gvContent);
		// getChildCount counts only the cells the grid has actually created, not every adapter
		// item.
		for (int i = 0; i < grid.getChildCount(); i++) {
			ViewGroup cell = (ViewGroup) grid.getChildAt(i);
			// Reads the resource id the icon drawable was loaded from, so it can be printed as the
			// resource entry name.
			int icon = shadowOf(((ImageView) cell.getChildAt(0)).getDrawable()).getCreatedFromResId();
			out.append('\n').append(((TextView) cell.getChildAt(1)).getText()).append(' ')
					.append(activity.getResources().getResourceEntryName(icon));
		}
		return out.toString();
	}

	@Test
	public void start() {
		System.out.println(describe(launch(new PausedExecutorService()).get()));
	}
}
