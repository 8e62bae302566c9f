/*
 * Application-wide lifecycle callbacks that tell WorkspaceCoreService whether an activity is in
 * the foreground. When a resumed activity finds the session locked, they send the user to the
 * login screen. Resumed activities are tracked in a set until they pause.
 */
package ch.soltelin.sense;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ch.soltelin.sense.android.workspace.core.activity.LoginActivity;
import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;

import java.util.HashSet;
import java.util.Set;

public class SessionLockCallbacks implements Application.ActivityLifecycleCallbacks
	{
	private final WorkspaceCoreService activities;
	private final Set<Activity> activitySet;

	public SessionLockCallbacks(WorkspaceCoreService activities)
		{
		this.activities = activities;
		activitySet = new HashSet<>();
		}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
		{
		}

	@Override
	public void onActivityDestroyed(Activity activity)
		{
		}

	@Override
	public void onActivityResumed(Activity activity)
		{
		// Set active on every resume and inactive on every pause, so the flag follows the latest
		// transition.
		activities.setActive(true);
		// LoginActivity is excluded so it is not started again on top of itself, and an offline
		// session is never redirected even when locked.
		if (!activity.getClass().equals(LoginActivity.class)
						&& !activities.isSessionOffline()
						&& activities.isSessionLocked())
			{
			activity.startActivity(LoginActivity.createIntent(activity));
			}
		// Activities enter the set on resume and leave it on pause; HashSet ignores duplicates.
		activitySet.add(activity);
		}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
		{
		}

	@Override
	public void onActivityStarted(Activity activity)
		{
		}

	@Override
	public void onActivityStopped(Activity activity)
		{
		}

	@Override
	public void onActivityPaused(Activity activity)
		{
		activities.setActive(false);
		if (activitySet.contains(activity))
			{
			activitySet.remove(activity);
			}
		}

	/**
	 * Returns the live set rather than a copy, so callers see later changes and can modify it.
	 */
	public Set<Activity> getActivities()
		{
		return activitySet;
		}
	}
