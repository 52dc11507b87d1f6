/*
 * Shows the confirmation dialogs that send the user to another app or a web page, and the helpers
 * that do the launch. Each dialog cannot be dismissed by tapping outside it and has two buttons: a
 * cancel listener that does nothing and a confirm listener. The confirm listener holds what the
 * launch needs, so nothing starts until the user taps confirm. The confirm listeners either call
 * back into openApp or resolve the launch intent themselves, while openApp and openUrl launch
 * directly with no dialog.
 */
package com.drateto.securities.utility;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.util.Linkify;
import android.widget.TextView;

import com.drateto.securities.object.ACCInfo;

public class AppSwitchDialogs
{

	/**
	 * 單純詢問使用者是否切換app.
	 * @param context application context.
	 * @param appTitle 欲切換的app名稱
	 */
	public static void showSwitchConfirm(final Context context, final String appTitle, final String packageName, final boolean withArgs)
	{
		// Empty id and key are passed; they reach the launched app only when withArgs is true.
		showSwitchDialog(context,appTitle, packageName, withArgs, "", "");
	}

	public static void showSwitchDialog(final Context context, final String appTitle, final String packageName, final boolean withArgs, final String id, final String key)
	{
		final String switchMsg = "是否確定切換至".concat(appTitle); // 切換的訊息

		final String dialogTitle = "切換確認";

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(dialogTitle);
		builder.setMessage(switchMsg);

		// 使用者點空白區域不能取消dialog
		builder.setCancelable(false);

		builder.setNegativeButton("取消", new CancelDialogListener());
		// The listener resolves the package again at click time, so an app installed while this
		// dialog is open is still found.
		builder.setPositiveButton("確定", new OpenAppOrStoreListener(context, packageName, withArgs, id, key));
		builder.show();
	}

	/**
	 * 告知使用者須要切換app的訊息
	 * @param context application context.
	 * @param switchCode 切換代碼（A、B、C、D），對應要開啟的app
	 */
	public static void showAppSwitchMessage(final Context context, final String switchCode)
	{
		// 根據switchCode取得相對應的message，提示使用者要swtich的原因
		String message = "";
		ACCInfo info = ACCInfo.getInstance();
		// A null switchCode throws here. A code other than A to D leaves the message empty, yet
		// the dialog still shows and its confirm button then does nothing.
		if(switchCode.equals("A"))
		{
			message = info.getMessage("MLS_APP_SWITCH_MSG1");
		}
		else if(switchCode.equals("B"))
		{
			message = info.getMessage("MLS_APP_SWITCH_MSG2");
		}
		else if(switchCode.equals("C"))
		{
			message = info.getMessage("MLS_APP_SWITCH_MSG3");
		}
		else if(switchCode.equals("D"))
		{
			message = info.getMessage("MLS_APP_SWITCH_MSG4");
		}

		// 告知使用者需要切換至對應的app
		final String dialogTitle = "切換確認";
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(dialogTitle);
		builder.setMessage(message);

		// 使用者點空白區域不能取消dialog
		builder.setCancelable(false);

		// 使使用者決定是否要切換、並對應要開啟的app
		builder.setNegativeButton("取消", new CancelSwitchListener());
		// SwitchAppClickListener picks the target app from the same switchCode, so its letters
		// must match the four branches above.
		builder.setPositiveButton("確定", new SwitchAppClickListener(switchCode, context));
		builder.show();
	}

	/**
	 * 打開packageName對應的app，
	 * 若尚未安裝則引導至google play download
	 * @param context appliation context
	 * @param packageName 欲開啟的app
	 * @param urlInMarket 若尚未安裝則引導至google play download的url
	 */
	public static void openApp(final Context context, final String packageName, final String urlInMarket)
	{
		try
		{
			// A null intent means the package has no launch activity on this device; that case and
			// ActivityNotFoundException both fall through to the store URL below.
			Intent intent =context.getPackageManager().getLaunchIntentForPackage(packageName);

			if(intent != null)
			{
				// 保留AP來源
				intent.putExtra("APSOURCE", "cloud");

				// 切換至目標app
				context.startActivity(intent);
				return;
			}
		}
		catch (ActivityNotFoundException a)
		{
			a.printStackTrace();
		}

		// 引導使用者至google play 下載
		final Intent playIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlInMarket));
		context.startActivity(playIntent);
	}

	/**
	 * 打開packageName對應的app，
	 * 若尚未安裝則引導至google play download
	 * @param context appliation context
	 * @param packageName 欲開啟的app
	 * @param urlInMarket 若尚未安裝則引導至google play download的url
	 * @param installedMessage 若欲開啟的app已經安到裝手機時，對使用者詢問的message。
	 * @param notInstalledMessage 若欲開啟的app尚未安裝到手機時，對使用者詢問的message。
	 */
	public static void openAppOrPrompt(final Context context, final String packageName,
			final String urlInMarket, final String installedMessage, final String notInstalledMessage)
	{
		try
		{
			// Only the dialog is chosen here; the launch or store step runs later from the confirm
			// button, outside this try block.
			Intent launchIntent =context.getPackageManager().getLaunchIntentForPackage(packageName);

			if(launchIntent != null)
			{
				// 告知使用者需要切換至對應的app
				final String dialogTitle = "切換確認";

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(dialogTitle);
				builder.setMessage(installedMessage);

				// 使用者點空白區域不能取消dialog
				builder.setCancelable(false);

				// 使使用者決定是否要切換、並對應要開啟的app
				builder.setNegativeButton("取消", new CancelLaunchListener());
				builder.setPositiveButton("確定", new LaunchAppClickListener(launchIntent, context));
				builder.show();
			}
			else
			{
				// 告知使用者需要切換至對應的app
				final String dialogTitle = "切換確認";
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
				alertDialog.setTitle(dialogTitle);
				alertDialog.setMessage(notInstalledMessage);

				// 使用者點空白區域不能取消dialog
				alertDialog.setCancelable(false);

				alertDialog.setNegativeButton("取消", new CancelDownloadListener());
				// When the app is missing, the confirm button hands the context and store URL to
				// DelayedRetry.
				alertDialog.setPositiveButton("確定", new DelayedRetry(context, urlInMarket));
				alertDialog.show();
			}
		}
		catch (ActivityNotFoundException a)
		{
			a.printStackTrace();
		}
	}

	public static void openHomePage(final Context context)
	{
		String url = "http://www.securities-home.example/html/front/bin/home.phtml";
		openUrl(context, url);
	}

	private static void openUrl(final Context context, final String url)
	{
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    // FLAG_ACTIVITY_NEW_TASK lets the browser start from a context that is not an Activity,
	    // such as the application context.
	    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(i);
	}

	public static void showMessageDialog(final Context context, final String message)
	{
	    final TextView tv = new TextView(context); 
	    // Phone numbers in the message become tappable links.
	    tv.setAutoLinkMask(Linkify.PHONE_NUMBERS);
	    tv.setText(message);
	    
		// Unlike the other dialogs this one closes on an outside tap, and its confirm button
		// cancels it through DismissClickListener.
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder
		.setView(tv)
		.setTitle("提示訊息")
		.setCancelable(true)
		.setPositiveButton("確定", new DismissClickListener());
		
		final AlertDialog alert = builder.create();
		alert.show();
	}
}
