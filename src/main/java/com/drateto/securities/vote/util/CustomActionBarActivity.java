/*
 * Base activity for screens that use a custom action bar, share one progress dialog and one alert
 * dialog, and handle connection results. A subclass calls setCustomBar to inflate the bar, wire
 * its icons and record its own context and class. onStop stores that class in a static field, and
 * onResume later compares it to decide whether to show the progress dialog through checkUpdate.
 * Alert dialogs are built on the static newContext, so setNewContext must run before onResume or
 * any alert is posted. The ConnectionRSListener callbacks dismiss the progress dialog, and a
 * failure also shows a one-button alert.
 */
package com.drateto.securities.vote.util;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.securities.IdResources;
import com.drateto.securities.LayoutRes;
import com.drateto.securities.vote.connection.ConnectionManager;
import com.drateto.securities.vote.connection.ConnectionRSListener;
import com.drateto.securities.vote.tel.BaseRSTel;

public class CustomActionBarActivity  extends Activity implements ConnectionRSListener{
	
	protected TextView actionBarTitle = null;
	protected ImageView actionBarLeftIcon = null;
	protected ImageView actionBarRightIcon = null;
	protected ImageView actionBarLeftIconX = null;
	protected  TextView  actionBarRightTextView = null;
	/**
	 * Stays true until a subclass calls setNotFirstTimeShow; nothing in this class reads it except
	 * the accessor.
	 */
	private boolean isFirstTimeShow = true;
	/**
	 * Progress dialog created by checkUpdate and dismissed by the connection callbacks, onResume,
	 * onDestroy and the crash handler; onRSFinish sets it back to null.
	 */
	ProgressDialog customDialog = null;
	protected Context myContext;
	Class myActivityClass;
	/**
	 * Static, so it is shared by every activity built on this class; the show methods check it so
	 * that a second alert is dropped while one is still visible.
	 */
	static AlertDialog alertDialog = null;
	/**
	 * Set in onStop and read by the delayed check in onResume.
	 */
	protected boolean isBackFromBG = false;
	/**
	 * Class of the activity that was stopped most recently, whichever instance that was.
	 */
	static Class bgActivityClass;
	protected static String flag;
	protected static String newVersion;
	protected static String url;
	
	/**
	 * Context used for every alert dialog and for the screen-name test in onResume; it is shared
	 * across all instances.
	 */
	protected static Context newContext = null;
	
	/**
	 * Must run after the activity's window exists, because getActionBar and findViewById both need
	 * it. A resource id of 0 leaves that icon as the layout defines it. All three icons share one
	 * listener, so the listener has to tell them apart by view id.
	 */
	@SuppressLint("InflateParams") 
	protected void setCustomBar(String title , int leftIconResId , int rightIconResId ,int leftIconXResId ,
			                 View.OnClickListener listener ,Context context , Class  ActivityClass){
		
		ActionBar actionBar = getActionBar();       
	    actionBar.setCustomView(getLayoutInflater().inflate(LayoutRes.custom_actionbar, null)); 
	    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	    
	    actionBarTitle = (TextView) findViewById(IdResources.actionbar_title);
	    actionBarLeftIcon = (ImageView) findViewById(IdResources.actionbar_title_left_icon);
	    actionBarRightIcon = (ImageView) findViewById(IdResources.actionbar_title_right_icon);
	    actionBarLeftIconX = (ImageView) findViewById(IdResources.actionbar_title_left_icon_x);
	    actionBarRightTextView = (TextView) findViewById(IdResources.actionbar_title_right_tv);
	    if(leftIconResId !=0){
		    actionBarLeftIcon.setImageResource(leftIconResId);
		    actionBarLeftIcon.setVisibility(View.VISIBLE);
		    actionBarLeftIcon.setOnClickListener(listener);
	    }
	    if(rightIconResId !=0){
	    	actionBarRightIcon.setImageResource(rightIconResId);
	    	actionBarRightIcon.setVisibility(View.VISIBLE);
	    	actionBarRightIcon.setOnClickListener(listener);
	    }
	    if(leftIconXResId !=0){
	    	actionBarLeftIconX.setImageResource(leftIconXResId);
	    	actionBarLeftIconX.setVisibility(View.VISIBLE);
	    	actionBarLeftIconX.setOnClickListener(listener);
	    }
	    // A null or empty title removes the title view from the layout (GONE) rather than leaving
	    // blank space.
	    if(title !=null && (!title.equals(""))){
	    	actionBarTitle.setText(title);
	    	actionBarTitle.setVisibility(View.VISIBLE);
	    }else{
	    	actionBarTitle.setVisibility(View.GONE);
	    }
	    this.myContext = context;
	    this.myActivityClass = ActivityClass;
	}
	
	/**
	 * Ignores null or empty input and keeps the current text. It does not change visibility, so a
	 * title hidden by setCustomBar stays hidden.
	 */
	protected void setCustomActionBrTitle(String title){
		if(title != null && (!title.equals(""))){
			actionBarTitle.setText(title);
		}
	}
	/**
	 * Needs setCustomBar to have run first, since the field is null until then.
	 */
	protected void setRightTextViewVisialbe(View.OnClickListener listener){
		actionBarRightTextView.setVisibility(View.VISIBLE);
		actionBarRightTextView.setOnClickListener(listener);
	}
	
	/**
	 * The dialog is built after a 300 ms delay on a Handler bound to the calling thread's looper.
	 * It is built on newContext, not on the context argument. If an alert is already showing, this
	 * request is discarded rather than queued.
	 */
	protected void showAlertDialog1Btn(final Context context,final  String title  , final String message , final String btnStr , final boolean cancelable ,final DialogInterface.OnClickListener listener){
		Handler handler = new Handler();
		Runnable runnable = new Runnable(){
			@Override
			public void run() {
				// only one alert dialog is shown at a time
				if(alertDialog == null || !alertDialog.isShowing()){
					AlertDialog.Builder builder = new AlertDialog.Builder(newContext);
					builder.setTitle(title)
					       .setMessage(message)
					       .setCancelable(cancelable)
					       .setPositiveButton(btnStr, listener);
					alertDialog = builder.create();
					alertDialog.show();
				}
			}};
			handler.postDelayed(runnable, 300);
			
	}
	
	/**
	 * The first button is the negative one and receives the listener; the second is positive with
	 * no listener, so it only closes the dialog.
	 */
	protected void showAlertDialog2Btn(Context context,String title  , String message , String btnStr1 ,String btnStr2, boolean cancelable ,DialogInterface.OnClickListener listener){
		Handler handler = new Handler();
		Runnable runnable = new Runnable(){
			@Override
			public void run() {
				if(alertDialog == null || !alertDialog.isShowing()){
					AlertDialog.Builder builder = new AlertDialog.Builder(newContext);
					builder.setTitle(title)
					       .setMessage(message)
					       .setCancelable(cancelable)
					       .setNegativeButton(btnStr1, listener)
					       .setPositiveButton(btnStr2, null);
					alertDialog = builder.create();
					alertDialog.show();
				}}};
				handler.postDelayed(runnable, 300);
		
	}
	
	/**
	 * isFirstTimeShow, setIsFirstTimeShow and setNotFirstTimeShow let subclasses run one-time
	 * setup once and re-arm it when needed.
	 */
	protected boolean isFirstTimeShow(){
		return isFirstTimeShow;
	}
	protected void setIsFirstTimeShow(){
		isFirstTimeShow = true;
	}
	protected void setNotFirstTimeShow(){
		isFirstTimeShow = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Replaces the process-wide default handler each time any of these activities is created.
		// On any uncaught exception it prints the trace, closes this activity's progress dialog,
		// finishes the activity and ends the process with status 1. It is installed before
		// super.onCreate.
		Thread.setDefaultUncaughtExceptionHandler(
			    new Thread.UncaughtExceptionHandler(){
			        public void uncaughtException(Thread thread, Throwable ex) {
			            ex.printStackTrace();
			            if (customDialog != null && customDialog.isShowing()) {
							customDialog.dismiss();
						}
			            finish();
			            System.exit(1);
			        }
			    });
		super.onCreate(savedInstanceState);
	}

	
	@Override
	protected void onStop() {
		super.onStop();
		// Records that this screen went to the background and which class it was, for the check in
		// onResume.
		isBackFromBG = true;
		bgActivityClass = myActivityClass;
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Screens are matched by substring on newContext.toString(). For an Activity that string
		// normally begins with its class name, so a LoginActivity context takes the else branch
		// and only dismisses the dialog.
		if(!(newContext.toString().contains("LoginActivity")  || newContext.toString().contains("VoteConfirm") || newContext.toString().contains("QueryVoteRecord") || newContext.toString().contains("BrowseIssueData") 
				|| newContext.toString().contains("CandidateExp") )){
			Handler handler = new Handler();
			Runnable runnable = new Runnable(){

				@Override
				public void run() {
					// Runs 100 ms after resume. checkUpdate runs only if this activity was stopped
					// before and the last stopped class equals this activity's class, for example
					// when it returns from the background without another screen being stopped in
					// between.
					if(bgActivityClass != null && myActivityClass != null){
						if(isBackFromBG && (bgActivityClass.equals(myActivityClass))){
							checkUpdate();
						}
					}
				}};
				handler.postDelayed(runnable, 100);
		}else{
			if (customDialog != null && customDialog.isShowing()) {
				customDialog.dismiss();
			}
		}
	}
	
	/**
	 * Dismissing a dialog whose window is gone can throw, so every exception is ignored here. The
	 * finally block always clears the field, so the next checkUpdate starts from a new dialog.
	 */
	@Override
	public void onRSFinish(BaseRSTel teltype) {
		try {
			if (customDialog != null && customDialog.isShowing()) {
				customDialog.dismiss();
			} 
		} catch (IllegalArgumentException e) {
			
		} catch (Exception e) {
			
		} finally {
			customDialog = null;
		}
		String telName = teltype.getTelName();
		Log.d(ConnectionManager.class.getName() + " telName", telName);
	}
	
	/**
	 * Package-private and final, so subclasses cannot override it. It creates a new non-cancelable
	 * progress dialog on every call and shows it; it stays up until a connection callback or a
	 * lifecycle method dismisses it.
	 */
	final void checkUpdate() {
		customDialog = new ProgressDialog(this);
		customDialog.setMessage("資料傳送中，請稍候...");
		customDialog.setCancelable(false);
		if (customDialog.isShowing()) {
			customDialog.dismiss();
		}
		customDialog.show();
		
	}
	@Override
	public void onRSFail(String message) {
		if (customDialog != null && customDialog.isShowing()) {
			customDialog.dismiss();
			
		}
		// The server message is shown through the delayed one-button alert with no button
		// listener, so the button only closes it.
		this.showAlertDialog1Btn(myContext, "提示", message, "確定", true, null);
	}
	@Override
	public void onRSLogout(String message) {
		if (customDialog != null && customDialog.isShowing()) {
			customDialog.dismiss();
		}
	}
	
	
	/**
	 * Dismissed before super.onDestroy so the dialog's window is not left attached to a destroyed
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		if ( customDialog != null && customDialog.isShowing()) {
			customDialog.dismiss();
		}
		super.onDestroy();
	}
	
	/**
	 * Static setter; the last context passed wins for all activities.
	 */
	public static void setNewContext(Context context){
		newContext = context;
	}
}
