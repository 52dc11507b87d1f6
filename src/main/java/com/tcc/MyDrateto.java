/*
 * Main activity of the app. It creates the TWMAuth sign-in helper and logs out through it only on
 * Wi-Fi. It draws the title area with the logo, a message and the version. On the first page it
 * registers ActionHandler as the delegate and then asks the controller to continue. initController
 * gives the controller this activity and an intent that targets this class for notifications.
 */
package com.tcc;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.auth.AppSettings;
import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.DrawableIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.utility.DelegateHolder;
import com.drateto.utility.DratetoActivity;
import com.twm.android.ssoutil.TWMAuth;

public class MyDrateto extends DratetoActivity
{
	public TWMAuth twmAuth;

	public MyDrateto()
	{
		twmAuth = new TWMAuth(0, "YOUR_TWM_APP_ID");
		twmAuth.DEBUG_MODE = false;
	}

	@Override
	public void setupTitleLayout(LinearLayout layout, String message)
	{
		// The eleven newlines in the first TextView add blank space, pushing the message and
		// version views further down.
		layout.setBackgroundResource(DrawableIds.logo);
		TextView textView = new TextView(appContext.getActivity());
		textView.setText("\n\n\n\n\n\n\n\n\n\n\n");
		layout.addView(textView);

		textView = new TextView(appContext.getActivity());
		textView.setTextColor(Color.BLACK);

		textView.setId(1100);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				BaseScreenView.resolveDimen(this, 0));
		textView.setText(message);
		layout.addView(textView);

		textView = new TextView(appContext.getActivity());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				BaseScreenView.resolveDimen(this, 2));
		textView.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
		textView.setText("Version Code/Name:" + AppInfo.versionCode + "/"
				+ AppInfo.versionName);
		// FILL_PARENT lets the version line take the rest of the layout, and its right-and-bottom
		// gravity puts the text in the lower right corner.
		layout.addView(textView, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	@Override
	public void onLogout()
	{
		// Logout through TWMAuth runs only when the helper exists and Wi-Fi is connected;
		// otherwise nothing happens.
		if (twmAuth != null)
			if (true == ValueFormatter.isWifiConnected(this))
				twmAuth.logout();
	}

	@Override
	protected void initConfig()
	{
		ACCInfo.getInstance().setNeedCheckCA(false);
	}

	@Override
	protected void showFirstPage()
	{
		AppInfo.pollingInterval = 100003;
		AppSettings.setCarrierType(5);
		// The delegate is registered before appContext.onComplete, so it is already in place for
		// what the controller does next.
		DelegateHolder.getInstance().setDelegate(new ActionHandler());
		appContext.onComplete(100045, (PageView) null);
	}

	@Override
	protected void initController(Middle mc)
	{
		// The controller gets the activity first, then an intent that opens MyDrateto for
		// notifications.
		mc.initActivity(this);
		Intent intent = new Intent(this, MyDrateto.class);
		mc.initNotification(intent);
	}

}
