/*
 * Saves SharedPreferences edits with apply when the platform has it, found once by reflection, and
 * otherwise with commit.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceCommitter {

	private static final Method applyMethod = lookupApplyMethod();

	private static Method lookupApplyMethod() {
		try {
			// Runs once when the class is initialized; the result is null on platforms without
			// apply.
			return SharedPreferences.Editor.class.getMethod("apply");
		} catch (NoSuchMethodException ignore) {
		}
		return null;
	}

	public static void applyPrefs(SharedPreferences.Editor editor) {
		if (applyMethod != null) {
			try {
				applyMethod.invoke(editor);
				return;
			} catch (InvocationTargetException ignore) {
			} catch (IllegalAccessException ignore) {
			}
		}
		// Reached when apply is missing or its invocation throws, so the edit is still saved.
		editor.commit();
	}
}
