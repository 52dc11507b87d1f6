package com.drateto.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.drateto.account.LoggedInStart;
import com.drateto.finance.MailCenterView;
import com.drateto.finance.MenuPage;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.securities.widget.JavascriptBridge;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A web page's goto (its script's {"cmd":"goto"} to the app's bridge), on 智慧下單's page after the broker login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class WebPageGotoTest extends LoggedInStart {

	/** The bridge of 智慧下單's page, opened from the menu. */
	private JavascriptBridge smartOrder() throws InterruptedException {
		Screens.awaitLoaded(middle);
		middle.onComplete(100002, null);
		shadowOf(Looper.getMainLooper()).idle();
		int entry = Arrays.asList((String[]) MiddleController.settings.getItem("MENU_Name")).indexOf("智慧下單");
		List<GridView> grids = new ArrayList<GridView>();
		find(activity.getWindow().getDecorView(), GridView.class, grids);
		grids.get(0).performItemClick(grids.get(0).getAdapter().getView(entry, null, grids.get(0)), entry, entry);
		shadowOf(Looper.getMainLooper()).idle();
		List<BaseWebView> pages = new ArrayList<BaseWebView>();
		find(activity.getWindow().getDecorView(), BaseWebView.class, pages);
		return (JavascriptBridge) shadowOf(pages.get(0)).getJavascriptInterface("external");
	}

	/** goto mail_cmoney opens the mail centre; goto back returns to the page it was opened from. */
	@Test
	public void aPagesGotoOpensThePageItNames() throws Exception {
		dismissDialog();
		smartOrder().notify("{\"cmd\":\"goto\",\"page\":\"mail_cmoney\"}");
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof MailCenterView));
		smartOrder().notify("{\"cmd\":\"goto\",\"page\":\"back\"}");
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof MenuPage));
	}
}
