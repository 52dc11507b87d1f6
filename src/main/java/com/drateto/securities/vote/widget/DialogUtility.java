/*
 * Static builders for the vote screens' dialogs. Each makes a DratetoDialog, or in one case a
 * plain AlertDialog.Builder, sets its title, message or content view, buttons and cancelability,
 * and returns it without showing it. The message-style builders use the four-argument
 * DratetoDialog constructor. The view-style ones use the bare constructor plus setTitle and
 * setView. Overloads with fewer arguments delegate to fuller ones, and both menu builders share
 * menu, which puts a ListView of the items into the dialog.
 */
package com.drateto.securities.vote.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/** Builds the vote screens' dialogs; the caller shows them. */
public class DialogUtility {
	/**
	 * The type that every builder using DratetoDialog's title-and-message constructor passes to
	 * it.
	 */
	public static final int TYPE_POSITIVE = 1;

	/**
	 * The button is added with dismiss set and no listener, so pressing it only closes the alert.
	 */
	public static DratetoDialog showSimpleAlertDialog(Activity activity, String message) {
		DratetoDialog dialog = new DratetoDialog(activity, "提醒您", message, TYPE_POSITIVE);
		dialog.setPositiveButton("確定", true, null);
		return dialog;
	}

	/**
	 * The message goes into a TextView set as the dialog's view instead of through setMessage, so
	 * the given gravity (e.g. Gravity.CENTER) places the text.
	 */
	public static DratetoDialog showSimpleAlertDialogWithGravity(Activity activity, String message, int gravity) {
		TextView text = new TextView(activity);
		text.setText(message);
		text.setGravity(gravity);
		DratetoDialog dialog = new DratetoDialog(activity);
		dialog.setTitle("提醒您");
		dialog.setView(text);
		dialog.setPositiveButton("確定", true, null);
		return dialog;
	}

	/**
	 * Unlike the other builders, this returns a builder, so the caller both configures and creates
	 * the dialog.
	 */
	public static AlertDialog.Builder showCustomAlertDialog(Activity activity) {
		return new AlertDialog.Builder(activity);
	}

	/**
	 * A button set through setButton runs its listener, which may be null, and the AlertDialog
	 * then closes. With cancelable false the back key does not close the dialog.
	 */
	public static DratetoDialog showOneButtonAlertDialog(Activity activity, String title, View view,
			String button, DialogInterface.OnClickListener listener, boolean cancelable) {
		DratetoDialog dialog = new DratetoDialog(activity);
		dialog.setTitle(title);
		dialog.setView(view);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, button, listener);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	public static DratetoDialog showOneButtonAlertDialog(Activity activity, int icon, String title, String message,
			String button, DialogInterface.OnClickListener listener, boolean cancelable) {
		DratetoDialog dialog = new DratetoDialog(activity, title, message, TYPE_POSITIVE);
		dialog.setIcon(icon);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, button, listener);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	public static DratetoDialog showTwoButtonAlertDialog(Activity activity, String message,
			String button1, DialogInterface.OnClickListener listener1, String button2, DialogInterface.OnClickListener listener2) {
		// Delegates to the titled overload with the fixed title "提示".
		return showTwoButtonAlertDialog(activity, "提示", message, button1, listener1, button2, listener2);
	}

	public static DratetoDialog showTwoButtonAlertDialog(Activity activity, String title, String message,
			String button1, DialogInterface.OnClickListener listener1, String button2, DialogInterface.OnClickListener listener2) {
		DratetoDialog dialog = new DratetoDialog(activity, title, message, TYPE_POSITIVE);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, button1, listener1);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, button2, listener2);
		return dialog;
	}

	public static DratetoDialog showTwoButtonAlertDialog(Activity activity, int icon, String title, String message,
			String button1, DialogInterface.OnClickListener listener1, String button2, DialogInterface.OnClickListener listener2,
			boolean cancelable) {
		// Builds through the titled overload, then adds the icon and cancelability; the overloads
		// without the flag leave the dialog's default cancelability.
		DratetoDialog dialog = showTwoButtonAlertDialog(activity, title, message, button1, listener1, button2, listener2);
		dialog.setIcon(icon);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	public static DratetoDialog showTwoButtonViewDialog(Activity activity, String title, View view,
			String button1, DialogInterface.OnClickListener listener1, String button2, DialogInterface.OnClickListener listener2) {
		DratetoDialog dialog = new DratetoDialog(activity);
		dialog.setTitle(title);
		dialog.setView(view);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, button1, listener1);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, button2, listener2);
		return dialog;
	}

	/** A list of items; a click reaches listener with the item's index. */
	public static DratetoDialog showMenuAlertDialog(Activity activity, String[] items, String title, boolean cancelable,
			final DialogInterface.OnClickListener listener) {
		// Created first and declared final so the item listener below can pass this same dialog to
		// listener.onClick as the DialogInterface.
		final DratetoDialog dialog = new DratetoDialog(activity);
		return menu(activity, dialog, items, title, cancelable, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onClick(dialog, position);
			}
		});
	}

	public static DratetoDialog showMenuAlertDialog(Activity activity, String[] items, String title, boolean cancelable,
			AdapterView.OnItemClickListener listener) {
		return menu(activity, new DratetoDialog(activity), items, title, cancelable, listener);
	}

	/**
	 * Shared by both menu builders. An item click goes only to listener; nothing here dismisses
	 * the dialog, so the listener must close it when the menu should go away. A null title leaves
	 * the dialog untitled.
	 */
	private static DratetoDialog menu(Activity activity, DratetoDialog dialog, String[] items, String title,
			boolean cancelable, AdapterView.OnItemClickListener listener) {
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(listener);
		if (title != null)
			dialog.setTitle(title);
		dialog.setView(list);
		dialog.setCancelable(cancelable);
		return dialog;
	}
}
