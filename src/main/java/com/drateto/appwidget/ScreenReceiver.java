/*
 * Registered at runtime, it passes screen-on, screen-off and configuration-change broadcasts to
 * two listener lists. Listeners added before broadcasts arrive are the ones told, and register
 * must come before unregister.
 */
package com.drateto.appwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;

import java.util.ArrayList;

/**
 * Tells the updater services when the screen turns on or off (VisibilityListener) and when the
 * orientation changes (StateListener, true for portrait). Registered in code only.
 */
class ScreenReceiver extends BroadcastReceiver
{
	private final ArrayList<VisibilityListener> visibilityListeners = new ArrayList<VisibilityListener>();
	private final ArrayList<StateListener> stateListeners = new ArrayList<StateListener>();

	void addVisibilityListener(VisibilityListener listener)
	{
		visibilityListeners.add(listener);
	}

	void addStateListener(StateListener listener)
	{
		stateListeners.add(listener);
	}

	void register(Context context)
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
		// From Android 13, a receiver registered at runtime must say whether it is exported. These
		// are system broadcasts, so the not-exported flag is enough.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			context.registerReceiver(this, filter);
	}

	void unregister(Context context)
	{
		// The platform throws IllegalArgumentException if this receiver is not registered with the
		// context.
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action)) {
			// True only for screen-on. Screen-off passes false to the same callback.
			boolean on = Intent.ACTION_SCREEN_ON.equals(action);
			for (VisibilityListener l : visibilityListeners)
				l.onScreenChanged(on);
		} else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
			// Every orientation but landscape counts as portrait, including undefined.
			// ORIENTATION_PORTRAIT gives true and ORIENTATION_LANDSCAPE gives false.
			boolean portrait = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
			for (StateListener l : stateListeners)
				l.onPowerChanged(portrait);
		}
	}
}
