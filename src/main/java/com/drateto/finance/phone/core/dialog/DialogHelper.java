/*
 * Static factory methods for the app's dialogs. Progress dialogs and the error alert connect the
 * back key or OK button to small listener classes, which report to a request listener or result
 * listener and then close the dialog. The other methods build alerts with a default title and pass
 * the caller's button listeners through. The bottom-dialog helpers show a dialog first and then
 * restyle its window.
 */
package com.drateto.finance.phone.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.RequestListener;
import com.drateto.finance.phone.core.ResultListener;
import com.drateto.finance.phone.core.StyleIds;
import com.drateto.finance.phone.core.object.SystemMessage;

public class DialogHelper {
	public static ProgressDialog createProgressDialog(
			Context context,
			PageView handler, RequestListener errorHandler, ResultListener sender, 
			String title, 
			String message) {
		
		// Returned without being shown; the caller decides when to show it.
		ProgressDialog progressDialog = new ProgressDialog(context);
		if (title != null)
			progressDialog.setTitle(title);
			
		if (message != null)
			progressDialog.setMessage(message);
		else
			progressDialog.setMessage("請稍候，資料處理中...");
		
		// On the back key, ProgressKeyListener reports to the listeners before it dismisses.
		progressDialog.setOnKeyListener(new ProgressKeyListener(handler, errorHandler, sender));
		return progressDialog;
	}
	
	public static ProgressDialog createSimpleProgressDialog(
			Context context, 
			String title, 
			String message) {
		
		ProgressDialog progressDialog = new ProgressDialog(context);
		if (title != null)
			progressDialog.setTitle(title);
			
		if (message != null)
			progressDialog.setMessage(message);
		else
			progressDialog.setMessage("請稍候，資料處理中...");
		
		// The back key only dismisses this dialog and reports nothing.
		progressDialog.setOnKeyListener(new DismissKeyListener());
		return progressDialog;		
	}
	
	public static void showErrorDialog(
			Context context,			
			PageView handler, RequestListener errorHandler, ResultListener sender, 
			CharSequence message) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Because the dialog is not cancelable, it closes only through AlertOkListener or
		// AlertKeyListener, and both report to the handlers.
		builder.setMessage(message)
			   .setTitle("提示訊息")
			   .setCancelable(false)
			   .setPositiveButton("確定", new AlertOkListener(handler, errorHandler, sender))
			   .setOnKeyListener(new AlertKeyListener(handler, errorHandler, sender));
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	public static void showMessage(Context context, CharSequence message) {
		showCancelableMessage(context, message, true);
	}
	
	public static void showCancelableMessage(Context context, CharSequence message, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// setCancelable is called twice and the last call wins, so the cancelable argument
		// decides; showMessage passes true.
		builder.setMessage(message)
				.setTitle("提示訊息")
				.setCancelable(true)
				.setPositiveButton("確定", new PositiveCancelListener())
				.setCancelable(cancelable);
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	

	public static void showTitledMessage(Context context, String title, CharSequence message) {
		
		String dialogTitle = "";
		// A null or empty title falls back to the default title.
		if(title != null && !title.equals("")) {
			dialogTitle = title;
		}else {
			dialogTitle = "提示訊息";
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(message)
				   .setTitle(dialogTitle)
				   .setCancelable(true)
				   .setPositiveButton("確定", new CancelOnlyListener());
			
			AlertDialog alert = builder.create();
			alert.show();
		

	}
	
	public static void showTwoButtonDialog(Activity owner,
			String title, CharSequence message, 
			String posText, DialogInterface.OnClickListener posListener, 
			String negText, DialogInterface.OnClickListener negListener) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setMessage(message)
			   .setTitle(title)
			   .setCancelable(false);
		
		// A null listener leaves that button out. With both listeners null, the dialog has no
		// buttons, and since it is not cancelable, the back key does not close it.
		if(null!=posListener){
			builder.setPositiveButton(posText, posListener);
		}
			   
		if(null!=negListener){
			builder.setNegativeButton(negText, negListener);
		}
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public static void showOneButtonDialog(Context owner, CharSequence message, String positive, DialogInterface.OnClickListener listener) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setMessage(message)
				.setTitle("提示訊息")
				.setPositiveButton(positive, listener);
		
		AlertDialog alert = builder.create();
		// A touch outside does not close the dialog, but the back key still can, because the
		// builder's cancelable setting is left at its default.
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}
	
	/**
	 * A titled message with "確定" (ok) and a second button that carries cancelTitle.
	 */
	public static void showDialog(Context owner, String title, String message, DialogInterface.OnClickListener ok,
			String cancelTitle, DialogInterface.OnClickListener cancel) {
		// The positive label is fixed; only the negative button's text comes from the caller.
		AlertDialog alert = new AlertDialog.Builder(owner).setTitle(title).setMessage(message)
				.setPositiveButton("確定", ok).setNegativeButton(cancelTitle, cancel).create();
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	public static void showCancelableDialog(Activity owner, CharSequence message, String positive, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener dcl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setMessage(message)
				.setTitle("提示訊息")
				.setCancelable(true)
				.setOnCancelListener(dcl)
				.setPositiveButton(positive, listener);
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public static void showConfirmDialog(Activity owner, 
			CharSequence message, 
			String posText, DialogInterface.OnClickListener posListener, 
			String negText, DialogInterface.OnClickListener negListener) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setMessage(message)
			   .setTitle("提示訊息")
			   .setCancelable(false);
		// Same as showTwoButtonDialog but with the default title.
		if(null!=posListener){
			builder.setPositiveButton(posText, posListener);
		}
		
		if(null!=negListener){
			builder.setNegativeButton(negText, negListener);
		}	
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public static void showContextConfirmDialog(Context owner, 
			CharSequence message, 
			String posText, DialogInterface.OnClickListener posListener, 
			String negText, DialogInterface.OnClickListener negListener) {
		
		// Same as showConfirmDialog but accepts any Context instead of an Activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setMessage(message)
			   .setTitle("提示訊息")
			   .setCancelable(false);
		if(null!=posListener){
			builder.setPositiveButton(posText, posListener);
		}
		
		if(null!=negListener){
			builder.setNegativeButton(negText, negListener);
		}	
		
		AlertDialog alert = builder.create();
		alert.show();
	}

	public static void showListDialog(Activity owner,
			String[] message, String title, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		// The item listener receives the position of the chosen entry in message.
		builder.setItems(message, listener);
		if (title != null)
			builder.setTitle(title);
		// The back button's text comes from the SystemMessage "BACK" entry, and the button only
		// dismisses.
		builder.setNegativeButton(SystemMessage.getInstance().getMessage("BACK"), new DismissClickListener2());
		builder.show();
	}
	
	public static AlertDialog createViewDialog(Activity owner, View view, String title, DialogInterface.OnCancelListener onCancelListener){
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		if(title != null)
			builder.setTitle(title);
		else
			builder.setTitle("");
		builder.setOnCancelListener(onCancelListener);
		builder.setView(view);
		
		// Returned without being shown.
		return builder.create();
	}
	
	public static void showViewDialog(Context owner, View view, String title, String posText, DialogInterface.OnClickListener posListener,
			String negText, DialogInterface.OnClickListener negListener, DialogInterface.OnCancelListener onCancelListener){
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		if(title != null)
			builder.setTitle(title);
		else
			builder.setTitle("");
		// Add the buttons
		builder.setPositiveButton(posText,posListener);
		// Both buttons are always added; the framework still closes the dialog for a button whose
		// listener is null.
		builder.setNegativeButton(negText,negListener);
		builder.setOnCancelListener(onCancelListener);
		builder.setView(view);

		builder.show();
	}
	
	public static void showBottomDialog(Dialog dialog){
		
		// Must come before the window changes: updateViewLayout works only on a decor view already
		// added to the window manager.
		dialog.show();
		
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(StyleIds.phone_Animation_Dialog_BottomIn300);
		// Semi-transparent black backdrop.
		window.setBackgroundDrawable(new ColorDrawable(0xaa000000));
		
	    // Full-width, content-height layout combined with bottom gravity makes the dialog span the
	    // bottom of the screen.
	    window.getDecorView().getLayoutParams().width = LayoutParams.MATCH_PARENT;
	    window.getDecorView().getLayoutParams().height = LayoutParams.WRAP_CONTENT;
	    window.getWindowManager().updateViewLayout(window.getDecorView(), window.getDecorView().getLayoutParams()); 

	}
	
	/**
	 * Same as showBottomDialog except that the caller supplies the background drawable.
	 */
	public static void showBottomDialogWithBackground(Dialog dialog, Drawable drawable){
		dialog.show();
		
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(StyleIds.phone_Animation_Dialog_BottomIn300);
		window.setBackgroundDrawable(drawable);
		
	    window.getDecorView().getLayoutParams().width = LayoutParams.MATCH_PARENT;
	    window.getDecorView().getLayoutParams().height = LayoutParams.WRAP_CONTENT;
	    window.getWindowManager().updateViewLayout(window.getDecorView(), window.getDecorView().getLayoutParams()); 

	}
}
