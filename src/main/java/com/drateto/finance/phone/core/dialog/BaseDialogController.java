/*
 * Turns result callbacks and UI requests, which may arrive on any thread, into Handler messages,
 * so that every dialog, toast and progress change runs in the subclass's dispatchMessage on the
 * handler's thread. Each request is packed into Message fields: keyed results become a two-element
 * array of message and view, toasts carry their duration in arg1, and progress requests carry a
 * cancel flag and a title. Alerts from showExitDialog and showDisconnectDialog are kept in a
 * synchronized list, so dismissAllDialogs can close them before a new one appears. The progress
 * dialog and the pending action are static, so every controller instance shares them.
 */
package com.drateto.finance.phone.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.DrawableResources;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResultListener;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class BaseDialogController implements ResultListener{

	/**
	 * Package-private so that listener classes in this package can call refresh on it directly
	 * through owner.controller.
	 */
	MiddleController controller;
	
	
	/**
	 * Built with Handler's no-argument constructor during construction, so it is bound to the
	 * Looper of the thread that creates the controller, and every posted message is handled there.
	 */
	protected Handler handler = new ControllerHandler(this);
	/**
	 * Static and shared by all controller instances, so at most one progress dialog is tracked at
	 * a time.
	 */
	protected static ProgressDialog progressDialog;
	private volatile List dialogs;
	private String updateUrl;

	/**
	 * Static action that ResetUpdateClickListener runs and then clears when the OK button of a
	 * code-8 notice is pressed.
	 */
	protected static PendingAction pendingDialog;

	public BaseDialogController(MiddleController MiddleController) {
		controller = MiddleController;
		this.dialogs = Collections.synchronizedList(new ArrayList());
	}

	/**
	 * Queues the request instead of handling it, so callers on network threads never touch views;
	 * messages are dispatched in the order they were sent.
	 */
	public void sendMessage(int what, Object obj)
	{
		Message message = this.handler.obtainMessage();
		message.what = what;
		message.obj = obj;
		message.sendToTarget();
	}

	/**
	 * The order is fixed: the code-6 branch in MessageDialogController reads element 0 as the text
	 * and element 1 as the view.
	 */
	@Override
	public synchronized void onKeyedResult(int code, String message, PageView myView)
	{
		sendMessage(code, new Object[] {
			message, myView
		});
	}
	
	@Override
	public synchronized void onResult(int code, PageView myView)
	{
		sendMessage(code, myView);
	}
	
	@Override
	public void onData(int code, Object data)
	{
		sendMessage(code, data);
	}

	@Override
	public void onMessage(int code, String message, String url)
	{
		// Stored before posting so that the update listeners read this URL when their dialog is
		// clicked; a later onMessage call overwrites it.
		this.updateUrl = url;
		onData(code, message);
	}
	
	public void showToast(String text, int toastTime){
		// The hide request is queued first, so the progress dialog is closed before the toast
		// message is handled.
		resetProgress();
		Message msg = handler.obtainMessage(40996, text);
		// arg1 carries the duration that dispatchMessage passes straight to Toast.makeText.
		msg.arg1 = toastTime;
		msg.sendToTarget();
	}
	
	public void showStringResource(int id,int toastTime)
	{
		resetProgress();
		// The string id is resolved through the activity on the calling thread, and only the
		// resulting text is queued.
		showToast(getController().getActivity().getString(id), toastTime);
	}
	
	public void showProgressTitle(String text)
	{
		// Always asks for a cancelable dialog, because the handler treats "Y" as cancelable.
		showProgressDialog("Y", text);
	}
	
	/**
	 * The first array element is compared with "Y" in dispatchMessage; any other value, including
	 * null, gives a dialog that cannot be cancelled.
	 */
	public void showProgressDialog(String caneclable, String text){
		Message message = this.handler.obtainMessage();
		message.what = 22;
		message.obj = new String[] { caneclable, text };
		message.sendToTarget();
	}
	
	public void hideProgress()
	{
		Message message = this.handler.obtainMessage();
		message.what = 40994;
		message.sendToTarget();
	}
	
	public synchronized void resetProgress(){
		hideProgress();
	}
	
	/**
	 * Reads the static field directly, so the answer can be stale once queued show or hide
	 * messages run.
	 */
	public boolean isProgressShowing()
	{
		return (progressDialog != null) && (progressDialog.isShowing());
	}
	
	public boolean hasProgressShowing()
	{
		return (progressDialog != null) && (progressDialog.isShowing());
	}
	
	/**
	 * Dismisses each tracked dialog, skipping null entries, then empties the list so the same
	 * dialogs are not dismissed again.
	 */
	public void dismissAllDialogs(){
		List loca1 = getDialogs();
		if(loca1 != null){
			Iterator iterator = loca1.iterator();
			while (iterator.hasNext()) {
				Dialog dialog = (Dialog)iterator.next();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
			loca1.clear();
		}
	}
	
	protected void showExitDialog(String text)
	{
		// Earlier tracked alerts are closed first, so only this exit alert remains; its button and
		// cancel both call refresh on the controller.
		dismissAllDialogs();
		Activity activity = getController().getActivity();
		AlertDialog alertDialog = new AlertDialog.Builder(activity).setIcon(DrawableResources.alert_icon).setTitle(SystemMessage.getInstance().getMessage("MSG_NOTIFICATION")).setMessage(text).setPositiveButton(SystemMessage.getInstance().getMessage("EXIT_PROGRAM"), new CloseClickListener(this)).setOnCancelListener(new CloseCancelListener(this)).create();
		this.dialogs.add(alertDialog);
		alertDialog.show();
	}
	
	protected void showDisconnectDialog(String text)
	{
		dismissAllDialogs();
		DebugLog.debug("showDisconnectDialog==" + text);
		Activity activity = getController().getActivity();
		final NetworkHandle networkHandle = getController().getNetworkHandle();
		// The negative button posts code 2 for an exit confirmation; cancel detaches the network
		// message handler and reconnects.
		AlertDialog alertDialog = new AlertDialog.Builder(activity).setIcon(DrawableResources.alert_icon).setTitle(SystemMessage.getInstance().getMessage("MSG_NOTIFICATION")).setMessage(text).setPositiveButton("重新連線", new NetworkCancelListener(this, networkHandle)).setNegativeButton(SystemMessage.getInstance().getMessage("EXIT_PROGRAM"),  new DisconnectExitClickListener(this)).setOnCancelListener(new DisconnectCancelListener(this, networkHandle)).create();
		this.dialogs.add(alertDialog);
		alertDialog.show();
	}

	public Context getContext()
	{
		return controller.getActivity();
	}

	public Drawable getAlertIcon()
	{
		// Loads a new Drawable from the activity's resources on every call.
		return controller.getActivity().getResources().getDrawable(DrawableResources.alert_icon);
	}

	public String getUpdateUrl(){
		return updateUrl;
	}

	public MiddleController getController(){
		return controller;
	}

	protected List getDialogs(){
		return dialogs;
	}

	/**
	 * Called by ControllerHandler on the handler's thread for each posted message; the subclass
	 * decides what each what-code shows.
	 */
	protected abstract void dispatchMessage(Message msg);
}
