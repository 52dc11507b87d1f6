/*
 * Screen where the user picks favourite securities from the configured list and logs in to or out
 * of one. refresh() loads the saved comma-separated favourites, builds the shared vectors
 * oftenCodes, displayCodes and checkedFlags plus oftenCount, writes the cleaned list back and
 * builds the view once. OftenListAdapter and ServiceListAdapter render those vectors, and their
 * listeners change them directly. Host refresh events reach the page through RefreshListener,
 * which posts message 1 to a handler that redraws both lists.
 */
package com.drateto.account;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.auth.AppConfig;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;

import java.util.Vector;

public class OftenSecurityPage
extends BaseScreenView {
    MobileInfo mobileInfo;
    ACCInfo accInfo;
    ValueFormatter storage;
    private View pageView;
    private String title;
    private ListView oftenList;
    private ListView serviceList;
    /**
     * Favourite codes in saved order, or the single hint literal when there are none, so its size
     * is 1 while oftenCount is 0.
     */
    Vector oftenCodes = new Vector();
    /**
     * Every entry of allCodes, with favourites in the first oftenCount positions.
     */
    Vector displayCodes = new Vector();
    /**
     * Parallel to displayCodes: "1" marks a favourite, "0" the rest.
     */
    Vector checkedFlags = new Vector();
    UserGroup userGroup;
    String[] allCodes;
    /**
     * Number of real favourites; the favourite block of displayCodes and checkedFlags is indices 0
     * to oftenCount-1.
     */
    int oftenCount = 0;
    private final String noOftenHint = "\u60a8\u5c1a\u672a\u8a2d\u5b9a\u5e38\u7528\u5238\u5546\uFF0C\u8ACB\u9078\u64C7\u5E38\u7528\u5238\u5546!";
    OftenListAdapter oftenAdapter = new OftenListAdapter(this);
    ServiceListAdapter serviceAdapter = new ServiceListAdapter(this);
    TextView oftenCountText;
    TextView serviceCountText;
    private final int defaultMode = 1;
    /**
     * Built during construction, so it runs on the constructing thread's looper; message 1 redraws
     * both lists.
     */
    Handler handler = new Handler(new RefreshHandlerCallback(this));
    MiddleController host;

    public OftenSecurityPage(MiddleController mainView, PageView pageView) {
        super(mainView);
        this.host = mainView;
        this.mobileInfo = MobileInfo.getInstance();
        this.accInfo = ACCInfo.getInstance();
        this.storage = ValueFormatter.getInstance();
        this.userGroup = UserGroup.getInstance();
        // The configured securities codes from which both lists are built.
        this.allCodes =
        (String[])MiddleController.settings.getItem("SECURITIES_Code");
        this.accInfo.setLastMyView(100089);
        AppConfig cfgCast = com.drateto.auth.AuthFlowManager.getInstance().getConfig();
        this.tradeManager = cfgCast;
        // Host refreshes reach the lists through handler, not by calling the adapters directly.
        mainView.setRefreshListener(new RefreshListener(this));
    }

    /**
     * Shared login config; LoginClickListener2 sets its loginPrompt before starting a login.
     */
    AppConfig tradeManager;

    @Override
    public void setMode(int mode) {
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public void release() {
        super.release();
    }

    public void recreateConnections() {
        // The view is built once; later calls keep the first header, so the title read by the
        // first refresh() is the one shown.
        if (this.pageView == null) {
            this.pageView = LayoutInflater.from((Context)this.host.getActivity()).inflate(LayoutIds.securities_manage, null);
            ((LinearLayout)this.pageView.findViewById(ViewIds.layoutTop)).addView(this.createHeader(this.title, 1));
            this.oftenCountText = (TextView)this.pageView.findViewById(ViewIds.OFTEN_TEXT);
            this.oftenCountText.setTextSize(0, (float)this.getDimen(0));
            this.oftenCountText.setText((CharSequence)("\u5E38\u7528\u5238\u5546(" + this.oftenCount + ")"));
            this.oftenList = (ListView)this.pageView.findViewById(ViewIds.OFTEN_LIST);
            this.oftenList.setAdapter((ListAdapter)this.oftenAdapter);
            this.oftenList.setDividerHeight(1);
            this.serviceCountText = (TextView)this.pageView.findViewById(ViewIds.SERVICE_TEXT);
            this.serviceCountText.setTextSize(0, (float)this.getDimen(0));
            this.serviceCountText.setText((CharSequence)("\u670D\u52D9\u5238\u5546(" + this.allCodes.length + ")"));
            this.serviceList = (ListView)this.pageView.findViewById(ViewIds.SERVICE_LIST);
            // Choice mode 2 allows several checked rows at once.
            this.serviceList.setChoiceMode(2);
            this.serviceList.setAdapter((ListAdapter)this.serviceAdapter);
            this.serviceList.setDividerHeight(1);
            ((LinearLayout)this.pageView.findViewById(ViewIds.layoutDown)).addView(this.getBottomMenuView(null, null));
            this.setMainView(this.pageView);
        }
    }

    @Override
    public void refresh() {
        // The title must be set before recreateConnections builds the header at the end of this
        // method.
        this.title = this.accInfo.getMessage("SECURITIES_MANAGER_TITLE");
        int i = 0;
        this.oftenCodes.clear();
        this.displayCodes.clear();
        this.checkedFlags.clear();
        this.oftenCount = 0;
        // Reads back the same OFTEN__SECURITY key that FavoriteCheckListener writes.
        byte[] save = this.storage.loadCacheBytesFor("OFTEN__SECURITY", this.host);
        if (save != null && !this.storage.bytesToString(save).equals("")) {
            String[] savedSpt = this.storage.bytesToString(save).split(",");
            for (i = 0; i < savedSpt.length; ++i) {
                // Saved codes missing from allCodes are dropped; e.g. saved "B,X" with allCodes
                // [A,B,C] yields oftenCodes [B].
                for (int j = 0; j < this.allCodes.length; ++j) {
                    if (!savedSpt[i].equals(this.allCodes[j])) continue;
                    this.oftenCodes.addElement(savedSpt[i]);
                    break;
                }
            }
        }
        if (this.oftenCodes.size() != 0) {
            // Continuing the example: A goes to the tail, B is inserted at index 0 and C goes to
            // the tail. This gives displayCodes [B,A,C], checkedFlags [1,0,0] and oftenCount 1,
            // with favourites listed in allCodes order.
            for (i = 0; i < this.allCodes.length; ++i) {
                boolean flag = false;
                for (int j = 0; j < this.oftenCodes.size(); ++j) {
                    if (!this.oftenCodes.get(j).equals(this.allCodes[i])) continue;
                    flag = true;
                    break;
                }
                if (flag) {
                    this.checkedFlags.insertElementAt("1", this.oftenCount);
                    this.displayCodes.insertElementAt(this.allCodes[i], this.oftenCount);
                    ++this.oftenCount;
                    continue;
                }
                this.checkedFlags.addElement("0");
                this.displayCodes.addElement(this.allCodes[i]);
            }
        } else {
            // With nothing valid saved, the hint literal becomes oftenCodes' only entry and every
            // code is listed unticked.
            this.oftenCodes.addElement("\u60a8\u5c1a\u672a\u8a2d\u5b9a\u5e38\u7528\u5238\u5546\uFF0C\u8ACB\u9078\u64C7\u5E38\u7528\u5238\u5546!");
            for (i = 0; i < this.allCodes.length; ++i) {
                this.checkedFlags.addElement("0");
                this.displayCodes.addElement(this.allCodes[i]);
            }
        }
        // Writes back the first oftenCount entries, so codes dropped above leave the cache; with
        // no favourites an empty string is saved.
        String textToSave = "";
        for (int j = 0; j < this.oftenCount; ++j) {
            if (j == this.oftenCount - 1) {
                textToSave = textToSave + (String)this.oftenCodes.get(j);
                continue;
            }
            textToSave = textToSave + (String)this.oftenCodes.get(j) + ",";
        }
        this.storage.saveCacheBytesFor("OFTEN__SECURITY", this.storage.encodeString(textToSave), this.host);
        this.recreateConnections();
    }

    @Override
    public PageView getListener() {
        return this;
    }

    @Override
    public boolean handleTouch(int action, View clickedView, MotionEvent event, String[] keys) {
        // For either of these two action codes, queued redraw messages are discarded first. Then
        // the host gets onComplete(100002, null) and the touch is consumed; other actions are left
        // unhandled.
        switch (action) {
            case 400002: 
            case 400009: {
                if (this.handler != null) {
                    this.handler.removeCallbacksAndMessages(null);
                }
                this.host.onComplete(100002, null);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canHandle(int action) {
        return false;
    }

    @Override
    public void setEditable(boolean editable) {
    }

}
