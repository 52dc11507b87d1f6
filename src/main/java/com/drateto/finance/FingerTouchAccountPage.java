/*
 * Builds the account management page. refresh turns each logged-in user into a row of encrypted
 * ID, encrypted MP and a flag. It then loads stored rows for the product and drops those whose
 * encrypted ID matches a logged-in row. FingerAccountAdapter reads both lists in place through
 * this page. Listeners reach back through the adapter to its database, mobileInfo and activity
 * fields. removeAccountAt and isUnregisteredIndex split positions the same way as the adapter, and
 * they need refresh to have run first.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.finance.widget.e.TextFit;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AesCrypto;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FingerTouchAccountPage extends BaseScreenView {
    private PageView callback;
    Context context;
    MiddleController activity;

    private LinearLayout titleBar;
    private ListView listView;

    private SystemMessage systemMessage;
    private ValueFormatter settings;
    MobileInfo mobileInfo;
    FinanceDatabaseHelper database;

    /**
     * Rows for the current logged-in users, each a String[3] holding encrypted ID, encrypted MP
     * and flag.
     */
    ArrayList accounts;
    /**
     * Stored rows for this product, minus any whose encrypted ID is in registeredIds.
     */
    ArrayList unregisteredAccounts;
    /**
     * Encrypted IDs of logged-in users, used only to filter the stored rows.
     */
    private HashSet registeredIds;

    /**
     * Created on the first refresh and reused afterwards. It copies nothing and always reads the
     * current lists through the page.
     */
    private FingerAccountAdapter adapter;

    @Override
    public boolean canHandle(int command) {
        return false;
    }

    public FingerTouchAccountPage(MiddleController activity,
                           PageView callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        context = this.activity.getActivity();
        mobileInfo = MobileInfo.getInstance();
        systemMessage = SystemMessage.getInstance();
        settings = ValueFormatter.getInstance();
    }

    @Override
    public void setEditable(boolean editable) {
    }

    @Override
    public PageView getListener() {
        return null;
    }

    @Override
    public void refresh() {
        // The helper, both lists and the ID set are rebuilt from scratch on every call.
        database = new FinanceDatabaseHelper(context);

        accounts = new ArrayList();
        registeredIds = new HashSet();

        List activeAccounts = UserGroup.getInstance().getLoggedInUsers();

        for (int i = 0; i < activeAccounts.size(); i++) {
            String[] row = new String[3];

            String pid = ((UserInfo)activeAccounts.get(i)).getPersonalID();

            // Users with a null or empty personal ID fall back to getID for their key.
            if(pid ==null || pid.length() == 0) {
                pid = ((UserInfo)activeAccounts.get(i)).getID();
            }

            // The filter below compares encrypted strings directly, so matches depend on encrypt
            // giving the same text for the same ID.
            row[0] = AesCrypto.encrypt(pid);
            registeredIds.add(row[0]);
            row[1] = AesCrypto.encrypt(((UserInfo)activeAccounts.get(i)).getMP());

            // The flag comes from isAccountUsed only when removeAccount returns true for this ID
            // and product. Otherwise the row starts at "0".
            if(database.removeAccount(row[0], mobileInfo.getProdId(2))) {
                row[2] = database.isAccountUsed(row[0], mobileInfo.getProdId(2)) ? "1" : "0";
            } else {
                row[2] = "0";
            }

            accounts.add(row);
        }

        unregisteredAccounts = database.getAccounts(mobileInfo.getProdId(2));

        // A null result is treated as an empty list, so the filter and the adapter can size it.
        if(unregisteredAccounts == null) {
            unregisteredAccounts = new ArrayList();
        }

        // Drop stored accounts that are already listed as logged-in accounts
        for (int i = unregisteredAccounts.size()-1; i >= 0 ; i--) {
            // Walking from the end means remove(i) shifts only elements already checked. For
            // example, if rows 0 and 1 match, index 1 is removed before index 0 and none is
            // skipped.
            if(registeredIds.contains(((String[])unregisteredAccounts.get(i))[0])) {
                unregisteredAccounts.remove(i);
            }
        }

        LinearLayout mainLayout = getMainLayout();

        View header = createHeaderWithStyle("指紋辨識輔助登入", 1, null, null, 600103);
        mainLayout.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, activity.getDimensionForCode(300002)));

        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout view = (RelativeLayout) inflater.inflate(LayoutIds.finger_touch_account, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;

        view.setBackgroundColor(0xFF111416);
        mainLayout.addView(view, params);

        titleBar = (LinearLayout) view.findViewById(ViewIds.view_title);
        titleBar.getLayoutParams().height = (int)TextFit.scaleDp(activity.getActivity(), 30);
        titleBar.setBackgroundColor(0xFF090A0B);

        // Title children 0, 1 and 3 receive labels, and child 2 is left as inflated.
        TextView tv = (TextView)titleBar.getChildAt(0);
        tv.setGravity(Gravity.CENTER);
        tv.setText("刪除");
        tv.setTextColor(0xFF777E81);

        tv = (TextView)titleBar.getChildAt(1);
        tv.setGravity(Gravity.CENTER);
        tv.setText("身分證號");
        tv.setTextColor(0xFF777E81);

        tv = (TextView)titleBar.getChildAt(3);
        tv.setGravity(Gravity.CENTER);
        tv.setText("啟用");
        tv.setTextColor(0xFF777E81);

        // The list view is found through mainLayout, which works only because the inflated body
        // was added to it above.
        listView = (ListView) mainLayout.findViewById(ViewIds.listview);

        if(adapter == null) {
            adapter = new FingerAccountAdapter(this);
        }

        listView.setAdapter(adapter);
    }

    /**
     * Returns true for positions at or past accounts.size(), meaning stored rows. When accounts is
     * empty, every position counts as stored.
     */
    boolean isUnregisteredIndex(int position) {
        if(accounts.size() > 0) {
            if (position > (accounts.size() - 1)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Removes the row from whichever list the position falls in, using the adapter's split, then
     * notifies the adapter so counts and rows are recomputed. Only the in-memory lists change
     * here.
     */
    void removeAccountAt(int position) {
        if(accounts.size() > 0) {
            if (position > (accounts.size() - 1)) {
                unregisteredAccounts.remove(position - accounts.size());
            } else {
                accounts.remove(position);
            }
        } else {
            unregisteredAccounts.remove(position);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public View createView(Context context, ViewGroup container) {
        return null;
    }

    @Override
    public boolean handleTouch(int id, View view, MotionEvent event,
                               String[] params) {
        // Codes 400009 and 400002 both pass the stored callback to setListener with code 9. Every
        // touch is reported as handled.
        if (id == 400009 || id == 400002) {
            activity.setListener(9, callback);
        }
        return true;
    }
}
