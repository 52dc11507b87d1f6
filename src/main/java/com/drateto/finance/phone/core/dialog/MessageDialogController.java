/*
 * Shows the UI for each code posted through BaseDialogController, running on the handler's thread.
 * dispatchMessage first closes any progress dialog unless the code is 8. It then picks one branch
 * by msg.what: alerts wired to this package's listener classes, a socket reconnect, a view
 * refresh, opening the update URL, building the custom progress dialog, or a toast. Many listeners
 * post new codes back through onData or sendMessage, so one dialog can lead to another; for
 * example, cancelling the code-17 prompt posts code 0, which shows the exit alert. Only the alerts
 * from showExitDialog and showDisconnectDialog go into the list that dismissAllDialogs closes.
 */
package com.drateto.finance.phone.core.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.auth.AppSettings;
import com.drateto.finance.phone.core.LayoutIds;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.MessageListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ViewIds;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.INetworkStatusListener;
import com.drateto.finance.phone.network.NetworkHandle;

public class MessageDialogController extends BaseDialogController {

	/**
	 * Singleton text source that the listeners also read through owner.messages.
	 */
	protected SystemMessage messages = SystemMessage.getInstance();

	public MessageDialogController(MiddleController MiddleController) {
		super(MiddleController);
	}

	/**
	 * Clears the static field even when no dialog exists, so isProgressShowing reports false
	 * afterwards.
	 */
	final void dismissProgressDialog(){
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		progressDialog = null;
	}


	@Override
	protected void dispatchMessage(Message msg){
		int code = msg.what;
		boolean isDisconnect = false;
		// Code 8 leaves a progress dialog showing; every other code closes it first so a new alert
		// is not left under a spinner.
		if(msg.what != 8)
			dismissProgressDialog();
		
		NetworkHandle myNetworkHandle = null;
		// The network handle is fetched only for codes 8 and 24, the branches that call it.
		if(((code == 8) || (code == 24)) && (!isDisconnect)){
			myNetworkHandle = getController().getNetworkHandle();
		}

		// obtainMessage leaves arg1 at 0 unless the sender set it; it is read as an error code for
		// code 11 and as a toast duration for code 40996.
		int errorCode = msg.arg1;
		if(code == 17){
			// Code 17: OK opens the update URL, while the cancel button or backing out posts code
			// 0 with the thank-you text, leading to the exit alert.
			new AlertDialog.Builder(getContext()).setIcon(getAlertIcon()).setTitle(messages.getMessage("MSG_NOTIFICATION")).setMessage((String)msg.obj).setPositiveButton(messages.getMessage("OK"), new UpdateClickListener(this)).setNegativeButton(messages.getMessage("CANCEL"), new ThankYouClickListener(this)).setOnCancelListener(new ThankYouCancelListener(this)).show();
		}else if(code == 5){
			// Code 5 has only an OK button, but cancelling also opens the update URL, so both
			// paths lead to the download.
			new AlertDialog.Builder(getContext()).setIcon(getAlertIcon()).setTitle(messages.getMessage("MSG_NOTIFICATION")).setMessage((String)msg.obj).setPositiveButton(messages.getMessage("OK"), new DownloadClickListener(this)).setOnCancelListener(new UpdateCancelListener(this)).show();
		}else if(code == 0){
			showExitDialog((String)msg.obj);
		}else if(code == 25){
			// Records the flag in AppSettings before showing the same exit alert as code 0.
			AppSettings.setTeleShown(getContext(), true);
			showExitDialog((String)msg.obj);
		}else if(code == 1){
			showDisconnectDialog((String)msg.obj);
		}else if(code == 2){
			// Code 2: exit refreshes the controller, while return or cancel posts code 1, which
			// reopens the disconnect dialog.
			new AlertDialog.Builder(getContext()).setIcon(getAlertIcon()).setTitle(messages.getMessage("MSG_NOTIFICATION")).setMessage((String)msg.obj).setPositiveButton(messages.getMessage("EXIT_PROGRAM"), new ExitProgramClickListener(this)).setNegativeButton(messages.getMessage("RETURN_PROGRAM"), new ConfirmConnectClickListener(this)).setOnCancelListener(new ConfirmConnectCancelListener(this)).show();
		}else if(code == 3){
			new AlertDialog.Builder(getContext()).setIcon(getAlertIcon()).setTitle(messages.getMessage("MSG_NOTIFICATION")).setMessage((String)msg.obj).setPositiveButton(messages.getMessage("RETURN_MAIN_MENU"), new ViewResetClickListener(this)).setOnCancelListener(new ViewResetCancelListener(this)).show();
		}else if(code == 6){
			// The array comes from onKeyedResult, holding the text then the view; the OK button
			// posts code 9 with that view.
			Object[] args = (Object[]) msg.obj;
			String errorMessage = (String)args[0];
			PageView myView = (PageView)args[1];
			new AlertDialog.Builder(getContext()).setIcon(getAlertIcon()).setTitle(messages.getMessage("MSG_NOTIFICATION")).setMessage(errorMessage).setPositiveButton(messages.getMessage("OK"), new ReconnectClickListener(this, myView)).show();
		}else if(code == 11){
			// Code 11: only OK forwards the arg1 error code; cancel and back out do nothing.
			new AlertDialog.Builder(getContext()).setIcon(getAlertIcon()).setTitle(messages.getMessage("MSG_NOTIFICATION")).setMessage((String)msg.obj).setPositiveButton(messages.getMessage("OK"), new ErrorCodeClickListener(this, errorCode)).setNegativeButton(messages.getMessage("CANCEL"), new EmptyClickListener(this)).setOnCancelListener(new EmptyCancelListener(this)).show();
		}else if(code == 7){
			new AlertDialog.Builder(getContext()).setIcon(getAlertIcon()).setTitle(messages.getMessage("MSG_NOTIFICATION")).setMessage((String)msg.obj).setPositiveButton(messages.getMessage("OK"), new DismissClickListener(this)).show();
		}else if(code == 8){
			// Code 8: OK closes the notice and runs the static pendingDialog once before clearing
			// it.
			new AlertDialog.Builder(getContext()).setIcon(getAlertIcon()).setTitle(messages.getMessage("MSG_NOTIFICATION")).setMessage((String)msg.obj).setPositiveButton(messages.getMessage("OK"), new ResetUpdateClickListener(this)).show();
		}else if(code == 24){
			myNetworkHandle.reconnectTotalSocket(true);
		}else if(code == 8){
			myNetworkHandle.setMessageHandler((MessageListener) null);
			myNetworkHandle.reconnectTotalSocket(true);
		}else if(code == 9){
			// Code 9: a non-null obj goes to onNotify, and a BaseScreenView also records its
			// screen id; a null obj refreshes the current view, or sends 100002 when there is
			// none.
			try{
				if(msg.obj != null){
					getController().onNotify(msg.obj);
					if((msg.obj instanceof BaseScreenView))
						getController().lastViewId = ((BaseScreenView)msg.obj).getScreenId();
				}else if(getController().getView() != null){
						getController().getView().refresh();
				}else{
					getController().sendObject(100002, null);
				}
			}catch(Exception e){
				e.printStackTrace();
				// onData only queues code 7, so the VIEW_ERROR notice appears after this dispatch
				// returns, and 100002 is sent first.
				onData(7, messages.getMessage("VIEW_ERROR"));
				getController().sendObject(100002, null);
			}
		}else if(code == 26){
			// Code 26: a view that implements INetworkStatusListener gets the RECONNECT state, any
			// other view is refreshed, and with no view 100002 is sent.
			PageView myView = getController().getView();
			DebugLog.debug("I.DIALOG_RECONNECT_CALL_VIEW , myView = " + myView);
			if(myView != null){
				if((myView instanceof INetworkStatusListener)){
					((INetworkStatusListener)myView).onStateChanged(INetworkStatusListener.NetworkState.RECONNECT);
				}else{
						myView.refresh();
				}
			}else{
				getController().sendObject(100002, null);
			}
		}else if(code == 21){
			// Code 21 opens the stored update URL directly, with no dialog, then refreshes.
			getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getUpdateUrl())));
			getController().refresh();
		}else if(code == 22){
			dismissProgressDialog();	
			// The array comes from showProgressDialog: element 0 is the cancel flag and element 1
			// is the title.
			String[] args = (String[]) msg.obj;
			LayoutInflater inflater = LayoutInflater.from(getContext()); 
			View constrastView = inflater.inflate(LayoutIds.bktcb_custom_progress_dialog, null);
			TextView title = (TextView)constrastView.findViewById(ViewIds.progressTitle);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseScreenView.resolveDimen(getContext(), 0));
			title.setText(args[1]);
			
			// The static field is replaced only while the lock on ProgressDialog.class is held.
			synchronized (ProgressDialog.class) {
				progressDialog = new ProgressDialog(getContext());
				Window window = progressDialog.getWindow();
            	// Shown before resizing, because the decor view gets its window layout params only
            	// once the window is added.
            	progressDialog.show();
				try{
					 // Cancelable only when the flag equals "Y"; a null flag gives a dialog that
					 // cannot be cancelled.
					 progressDialog.setCancelable((args[0] != null) && (args[0].equals("Y")));
					 // stretch the dialog window over the whole screen
					 window.getDecorView().getLayoutParams().width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
					 window.getDecorView().getLayoutParams().height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
					 window.getWindowManager().updateViewLayout(window.getDecorView(), window.getDecorView().getLayoutParams());
					 if(progressDialog != null){
						 progressDialog.setContentView(constrastView, new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
					 }
				}catch (Exception e) {
					// Any failure while sizing or setting content dismisses and clears the dialog,
					// so no half-built spinner stays on screen.
					dismissProgressDialog();
				}
			}
		}else if(code == 40994){
			dismissProgressDialog();
		}else if(code == 40995){
			dismissProgressDialog();
			dismissAllDialogs();
		}else if(code == 40996){
			// Posted by showToast, with the text in obj and the duration in arg1.
			String text = (String)msg.obj;
			int toastTime = msg.arg1;
			Toast.makeText(getContext(), text, toastTime).show();
		}
	}
}
