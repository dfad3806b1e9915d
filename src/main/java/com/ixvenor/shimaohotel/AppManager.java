package com.ixvenor.shimaohotel;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The open activities, in the order they were created; the base activities add and remove
 * themselves.
 */
public class AppManager {

	private static final AppManager instance = new AppManager();
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** Finishes every open activity. */
	public void killAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			activity.finish();
		}
		activityStack.clear();
	}
}
