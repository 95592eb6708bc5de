/*
 * A process-wide lazy singleton that holds open activities in the order they were added. Screens
 * add themselves on create and remove themselves on destroy.
 */
package com.melsanor.lib.global;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens, so that all of them can be closed at once (log out, exit).
 */
public class AppManager {
	private static AppManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Adding the same activity twice stores it twice, and removeActivity drops only the first
		// copy.
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every screen added so far; one started just before is not yet added and stays. */
	public void finishAllActivity() {
		// Loops over a copy, so changes to the list during the loop cannot break the iteration;
		// screens already finishing are skipped.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// The removeActivity call that each onDestroy makes later then finds nothing to remove.
		activities.clear();
	}
}
