/*
 * Builds and drives the subscription screen, which has a header with back and settings buttons, a
 * list of subscription items and a bottom menu. refresh() creates the presenter, rebuilds the
 * layout and sends the first query. onPacketReceived stores a GFQS reply's items and signals
 * uiHandler, which refreshes the list and asks for quotes on those codes. A GETSTK reply fills the
 * bottom menu and disconnects. Failures reach the user as dialogs, either through uiHandler
 * message 2 or through TimeoutErrorRunnable.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.QueryOption;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

public class SubscriptionPrefectureView extends BaseScreenView implements IProductType, NetworkListener {
    private final String prefectureName = "SubscriptionPrefecture";
    private final boolean enabled = false;
    private final int stateIdle = 0;
    private final int stateLoaded = 1;
    private final int stateError = 2;
    MiddleController parent;
    private ListView listView;
    /**
     * Package-private because PrefectureUpdateHandler enables it once list data has been
     * processed.
     */
    View settingsButton;
    PageView listener;
    private Context context;
    SystemMessage message;
    private String menuTitle;
    SubscriptionListAdapter adapter;
    /**
     * Latest GFQS result. SettingsClickListener reads its count and items.
     */
    QueryOption subscriptionData;
    /**
     * Created lazily by SettingsClickListener and kept across clicks.
     */
    Bundle extras;
    /**
     * Built in a field initializer, so it binds to the Looper of the thread that constructs this
     * view.
     */
    private Handler uiHandler = new PrefectureUpdateHandler(this);
    /**
     * Replaced on every refresh and cleared by release. recreateConnections reads it, so it must
     * exist before the layout is rebuilt.
     */
    private SubscriptionActionHandler presenter;

    public SubscriptionPrefectureView(MiddleController parent, PageView listener) {
        super(parent);
        this.parent = parent;
        this.listener = listener;
        context = parent.getActivity();
        message = SystemMessage.getInstance();
    }

    @Override
    public void refresh() {
        parent.sendRequest(message.getMessage("DATA_LOAD"));
        AppInfo.selectedSuffix = "SpPdaApplyStock_all";
        // Must come before recreateConnections, which gives the presenter to the adapter and reads
        // presenter.results for the bottom menu.
        presenter = new SubscriptionActionHandler(this, parent);
        // The title must be set before recreateConnections builds the header from it.
        menuTitle = onRefresh();
        recreateConnections();
        // Initial query built with no codes. Its reply is handled in onPacketReceived.
        parent.requestDataFull(this,
                RequestBuilder.getInstance().build(),
                "STK", 100000, NetworkHandle.Server.QUERY);
    }

    @Override
    public void setMode(int status) {
    }

    @Override
    public View createView(Context context, ViewGroup root) {
        return null;
    }

    public void recreateConnections() {
        LinearLayout mainLayout = getMainLayout();
        // Clears earlier views so a repeated refresh does not stack headers and lists.
        mainLayout.removeAllViews();

        RelativeLayout headerLayout = new RelativeLayout(parent.getActivity());
        mainLayout.addView(createHeaderView(menuTitle, 3, null,
                headerLayout, 600102, false));
        setHeaderButtonText(600001, message.getMessage("BACK"));

        settingsButton = new ImageView(parent.getActivity());
        ((ImageView) settingsButton).setImageDrawable(getActivity().getResources().getDrawable(DrawableIds.btn_menu_alert_setting_v2));
        RelativeLayout.LayoutParams settingParams = new RelativeLayout.LayoutParams(
                (int) UIFace.scaleByScreen(context, 36),
                (int) UIFace.scaleByScreen(context, 42));
        // Rule 11 is RelativeLayout.ALIGN_PARENT_RIGHT, which pins the button to the header's
        // right edge.
        settingParams.addRule(11);
        settingParams.rightMargin = (int) UIFace.scaleByScreen(context, 10);
        settingsButton.setLayoutParams(settingParams);
        ((ImageView) settingsButton).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        headerLayout.addView(settingsButton);
        settingsButton.setOnClickListener(new SettingsClickListener(this));
        // Stays disabled until uiHandler processes message 0 or 1.
        settingsButton.setEnabled(false);

        View contentView = parent.getActivity().getLayoutInflater().inflate(
                LayoutIds.fragment_subscription_prefecture, null);
        contentView.setBackgroundColor(-16184821);
        listView = (ListView) contentView.findViewById(ViewIds.listview);

        adapter = new SubscriptionListAdapter(parent.getActivity(), presenter);
        listView.setAdapter(adapter);
        adapter.setSubscriptionList(null);

        // A transparent cache color hint stops the list from painting a solid color over the
        // background while it scrolls.
        listView.setCacheColorHint(0);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. A weight of 1 lets the list take the height
        // left between the header and the bottom menu.
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(-1, -2);
        listParams.weight = 1.0f;
        mainLayout.addView(contentView, listParams);

        // Built from presenter.results. A GETSTK reply replaces that value and updates the menu
        // through setBottomMenuItems.
        mainLayout.addView(getBottomMenuView(presenter.results, null));
    }

    @Override
    public void release() {
        super.release();
        presenter = null;
    }

    // Uses the configured title of menu MENU_I39 when present
    private String onRefresh() {
        String detailTitle = "申購提醒";
        int menuIndex;

        String[] names = (String[]) MiddleController.settings.getItem("MENU_Name");
        String[] codes = (String[]) MiddleController.settings.getItem("MENU_Code");
        boolean found = false;

        // MENU_Code and MENU_Name must be parallel arrays, since the name is taken at the index
        // where the code matched. Example: codes {MENU_A, MENU_I39} with names {A, B} give B.
        // Without a match, the default title stays.
        for (menuIndex = 0; menuIndex < codes.length; menuIndex++) {
            if (codes[menuIndex].equals("MENU_I39")) {
                found = true;
                break;
            }
        }

        if (found) {
            detailTitle = names[menuIndex];
        }

        return detailTitle;
    }

    @Override
    public boolean handleTouch(int keyCode, View view, MotionEvent event, String[] bottomCodes) {
        boolean handled = false;
        // Key codes 400009 and 400002 both go back through onComplete(100002). Any other key
        // returns false and is left unhandled.
        if ((keyCode == 400009) || (keyCode == 400002)) {
            parent.onComplete(100002, (PageView) null);
            handled = true;
        }
        return handled;
    }

    @Override
    public void setEditable(boolean editable) {
    }

    @Override
    public boolean canHandle(int keyCode) {
        return false;
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        // This method changes no views itself. List refresh, button enabling and error dialogs are
        // all posted through uiHandler.
        if (packet.isOk()) {
            if (packet.functionName.equals("GFQS")) {
                subscriptionData = packet.queryOption;
                // With a non-empty result, message 1 also enables the settings button. Message 0
                // follows for every successful GFQS reply.
                if ((packet.queryOption != null) && (packet.queryOption.count != 0)) {
                    uiHandler.sendEmptyMessage(1);
                }
                adapter.setSubscriptionList(packet.queryOption);
                uiHandler.sendEmptyMessage(0);
            } else if (packet.functionName.equals("GETSTK")) {
                // Stored on the presenter so a later recreateConnections builds the bottom menu
                // from these stocks. The current menu is updated right away.
                presenter.results = packet.stocks;
                setBottomMenuItems(packet.stocks);
                parent.disconnect();
            }
        } else {
            // The error text goes to uiHandler as message 2, which shows it without enabling
            // settings.
            uiHandler.sendMessage(uiHandler.obtainMessage(2, packet.errorText));
            parent.disconnect();
        }
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String serverType, String errorMessage) {
        parent.disconnect();
        // The dialog is posted to the UI thread. serverType becomes the runnable's message and
        // errorMessage its detail.
        parent.getActivity().runOnUiThread(new TimeoutErrorRunnable(this,
                server, serverType, errorMessage));
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String serverType,
                                     String message, int type, boolean showDialog) {
    }

    @Override
    public PageView getListener() {
        return this;
    }

    @Override
    public IProductType.ProductType getProductType() {
        return IProductType.ProductType.TW;
    }

    @Override
    public void setProductType(IProductType.ProductType productType) {
    }
}
