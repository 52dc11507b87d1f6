/*
 * Tests AccountDialogHost by recording in sent what reaches its AccountActionListener. Setup
 * registers one user with a stock account in the UserGroup singleton, builds the view, gives it
 * one link (@W3001 to W3001) and installs the recording listener. Teardown clears the UserGroup
 * and TPParameters singletons. One test drives AccountWebViewClient with file URLs under the app's
 * files directory. The other drives TradeConfirmClickListener first without a password, then with
 * one.
 */
package com.drateto.securities.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drateto.securities.model.ForwardId;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.TPParameters;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account panel's links and trade confirms reach the page as the commands it sends. */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogHostTest {
    /**
     * JUnit makes a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<String> sent = new ArrayList<String>();
    private AccountDialogHost host;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.drateto.securities.object.ACCInfo.getInstance().setTPProdID("BRK");
        UserInfo user = new UserInfo();
        user.setID("A123456789");
        UserDetailInfo stock = new UserDetailInfo();
        stock.setType("S");
        stock.setBID("9A95");
        stock.setAC("1234567");
        user.addDetailInfo(stock);
        UserGroup.getInstance().addUserInfo(user);
        host = new AccountDialogHost(activity, new AccountVariable("P2", "BRK", "U1", "android"), null, null);
        // The view is built before the link data and listener are set. host.webView is later
        // handed to the web client.
        host.buildView();
        AccountsObject accounts = new AccountsObject();
        accounts.addLinkFunc("@W3001", "W3001");
        host.setAccountData(accounts, "W3001");
        host.setActionCallback(new AccountActionListener() {
            // Only refresh, open-view and the two command callbacks record anything, so sent shows
            // just these calls in order.
            public void onRefresh() { sent.add("REFRESH"); }
            public void onForward(ForwardId forwardId, Object data) { }
            public void onQueryDetail(String a, String b, String c, String d) { }
            public void onOpenView(String url, String title) { sent.add("VIEW " + url); }
            public void onQueryProduct(String[] args) { }
            public boolean onCommand(String command, String args) { sent.add(command); return true; }
            public boolean onSubPageCommand(SubPageCommand command) { sent.add(command.command); return true; }
        });
    }

    @After
    public void tearDown() {
        // The singletons outlive the test instance, so without this the next test would see this
        // user and the password setting.
        UserGroup.clearInstance();
        TPParameters.clearInstance();
    }

    @Test
    public void panelLinksRunTheirLinkedCommandOrAction() {
        AccountWebViewClient client = new AccountWebViewClient(host);
        String base = "file://" + activity.getFilesDir().getPath() + "/";
        // Of the four URLs, @W3001 runs its linked command "W3001" and @W9999, which has no link,
        // adds nothing. $URL(...) opens the address without its title, and $RELOAD triggers a
        // refresh.
        client.shouldOverrideUrlLoading(host.webView, base + "@W3001");
        client.shouldOverrideUrlLoading(host.webView, base + "@W9999");
        client.shouldOverrideUrlLoading(host.webView, base + "$URL(https://a.example/x,Title)");
        client.shouldOverrideUrlLoading(host.webView, base + "$RELOAD");
        assertEquals("[W3001, VIEW https://a.example/x, REFRESH]", sent.toString());
    }

    @Test
    public void tradeConfirmNeedsThePasswordBeforeSending() {
        // With this set to 1, a click with an empty input sends nothing.
        TPParameters.getInstance().setTpwd(1);
        EditText input = new EditText(activity);
        TradeConfirmClickListener confirm = new TradeConfirmClickListener(host, input,
                UserGroup.getInstance().getCurrentUserInfo(), new CheckBox(activity), new String[]{"", "W2801"});
        confirm.onClick(null, 0);
        assertTrue(sent.isEmpty());

        input.setText("1234");
        confirm.onClick(null, 0);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("FUN=W2801;"));
        // The ID, BID and AC come from the user and stock account registered in setUp.
        assertTrue(sent.get(0), sent.get(0).contains(";ID=A123456789;BID=9A95;AC=1234567;"));
    }
}
