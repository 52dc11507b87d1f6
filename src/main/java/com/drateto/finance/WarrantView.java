/*
 * Shows a paged table of warrants for a query described by a WarrantParameter. refresh loads the
 * parameter from the activity intent once and sends the query. The network reply is turned into a
 * packet and posted to a handler. On success the handler stores the text and rebuilds the layout:
 * a header from the host's extras, a WarrantTableView for the rows, and a bottom menu. Touch
 * events either return to the previous screen or open a page menu whose items depend on the
 * table's current page and page count.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.warrant.WarrantActionHandler;
import com.drateto.finance.warrant.WarrantDataParser2;
import com.drateto.finance.warrant.WarrantList2;
import com.drateto.finance.warrant.WarrantParameter;
import com.drateto.finance.warrant.WarrantTableView;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;

public class WarrantView extends BaseScreenView implements NetworkListener {

    /**
     * Class-wide flag shared by all instances; it is written only through setInProgress.
     */
    private static boolean inProgress;
    private WarrantParameter parameter;
    String resultText;
    WarrantTableView pageView;
    private LinearLayout rootLayout;
    Context context;
    private ViewGroup headerContainer;
    private ViewGroup contentContainer;
    private int pageCount;
    /**
     * Created with the no-argument Handler constructor, so replies are handled on the Looper of
     * the thread that built this view.
     */
    private Handler resultHandler = new WarrantMessageHandler(this);
    private ViewGroup inflatedLayout;
    private PageView uiCallback;
    MiddleController hostPage;

    public WarrantView(MiddleController host, PageView ui) {
        super(host);
        this.hostPage = host;
        uiCallback = ui;
        context = host.getActivity();
    }

    public static void setInProgress(boolean flag) {
        WarrantView.inProgress = flag;
    }

    @Override
    public void refresh() {
        // The parameter is read from the intent only once and must be set before queryWarrants. A
        // missing extra leaves it null, and queryWarrants then fails.
        if (parameter == null) {
            parameter = (WarrantParameter) hostPage.getActivity().getIntent().getSerializableExtra("WARRANT_PARAMETER");
        }
        queryWarrants();
    }

    private void queryWarrants() {
        // The loading message is shown before the request is sent; WarrantMessageHandler
        // disconnects when a reply arrives.
        hostPage.sendRequest(context.getString(StringResources.data_loading));
        String query = RequestBuilder.getInstance().buildWarrantQuery(parameter.getSecurities(), parameter.getQueryStockName(), parameter.getProductMarketType(), parameter.getType(), parameter.getSide(), parameter.getDays(), parameter.getLeverage(), parameter.getRatio(), parameter.getPage(), parameter.getPCNT());
        hostPage.requestDataFull(this, query, "STK", 100000, NetworkHandle.Server.QUERY);
    }

    @Override
    public boolean handleTouch(int type, View view, MotionEvent event, String[] data) {
        boolean handled = true;
        // Types 400009 and 400002 both go back through completion code 100052. Type 400010 opens
        // the page menu, and any other type returns false as unhandled.
        if (type != 400009 && type != 400002) {
            if (400010 == type) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(hostPage.getActivity());
                dialog.setTitle("功能選項");

                // One page or no table yet leaves only the refresh item.
                if (pageView == null || pageView.getTotalPages() <= 1) {
                    dialog.setItems(new CharSequence[]{"重新整理"}, new RefreshMenuListener(this));
                } else if (pageView.getCurrentPage() > 0 && pageView.getCurrentPage() < pageView.getTotalPages() - 1) {
                    dialog.setItems(new CharSequence[]{"上一頁", "下一頁", "重新整理"}, new WarrantMenuListener(this));
                } else if (pageView.getCurrentPage() > 0) {
                    dialog.setItems(new CharSequence[]{"上一頁", "重新整理"}, new PrevPageMenuListener(this));
                } else {
                    dialog.setItems(new CharSequence[]{"下一頁", "重新整理"}, new NextPageMenuListener(this));
                }

                dialog.setPositiveButton("返回", new WarrantDialogDismissListener(this));
                dialog.create().show();
            } else {
                handled = false;
            }
        } else {
            hostPage.onComplete(100052, uiCallback);
        }
        return handled;
    }

    @Override
    public PageView getListener() {
        return this;
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server serverType, String command, String commandCode) {
        SystemMessage message = SystemMessage.getInstance();
        // The timeout text names the server type and the command, and the extracted function value
        // of the command code is appended after " == ".
        String errorMessage = message.getMessage("ERROR_PUBLISH_TIMEOUT", serverType.toString(), command);
        hostPage.showMessage(3, errorMessage + " == " + ValueFormatter.extractFunValue(commandCode));
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server serverType, String command, String commandCode, int packetType, boolean success) {
        // Only the command string is parsed. The packet then takes the same handler path as a
        // directly received packet.
        NetworkPacket packet = NetworkPacket.parseFunction(command);
        onPacketReceived(packet);
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        // Posting to the handler moves UI work off the network callback's thread.
        Message msg = resultHandler.obtainMessage(0, packet);
        resultHandler.sendMessage(msg);
    }

    boolean isSuccessful(NetworkPacket packet) {
        return packet.serverCode == 0 && packet.errorCode == 0;
    }

    public void showResults(String data) {
        // The data argument is not read. inflateLayout takes the table text from resultText.
        rootLayout = getMainLayout();
        inflateLayout(rootLayout);
    }

    private ViewGroup inflateLayout(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to rootLayout and returns rootLayout,
        // so the lookups below search the whole main layout.
        inflatedLayout = (ViewGroup) inflater.inflate(LayoutIds.warrant_layout, rootLayout);
        headerContainer = (ViewGroup) inflatedLayout.findViewById(ViewIds.warrant_header_layout);
        contentContainer = (ViewGroup) inflatedLayout.findViewById(ViewIds.warrant_content_layout);
        ViewGroup footerLayout = (ViewGroup) inflatedLayout.findViewById(ViewIds.warrant_footer_layout);

        View contentView;
        // Before any reply, an empty View holds the content slot.
        if (resultText != null) {
            contentView = createListView(resultText, parameter.getPCNT());
        } else {
            contentView = new View(getActivity());
        }

        View headerView = recreateConnections();
        View footerView = onRefresh();
        headerContainer.addView(headerView);
        contentContainer.addView(contentView);
        footerLayout.addView(footerView);
        return inflatedLayout;
    }

    public View recreateConnections() {
        String[] data = hostPage.getExtras();
        View headerView;
        try {
            // Query types other than 3 show element 0 plus a full-width colon plus element 2. For
            // example, extras {"A","B","C","D"} give "A：C", while type 3 gives just "A".
            headerView = parameter.getSendQRYType() != 3 ? createHeaderWithButtons(data[0] + "：" + data[2], 3, null, null) : createHeaderWithButtons(data[0], 3, null, null);
        } catch (Exception e) {
            headerView = createHeaderWithButtons(context.getString(StringResources.warrant_header), 3, null, null);
        }
        return headerView;
    }

    public View onRefresh() {
        return getBottomMenuView((StockInfo[]) null, (StockInfo) null);
    }

    public View createListView(String data, int pageSize) {
        // A new table replaces pageView on every rebuild, so the page menu always reads the latest
        // page count.
        pageView = new WarrantTableView(hostPage.getActivity());
        WarrantDataParser2 parser = new WarrantDataParser2(data);
        WarrantList2 warrantList = parser.getItems();
        int page = parser.getPage();
        // The double cast keeps the fraction before rounding up. A parser value of 45 with a page
        // size of 20 gives 2.25, which becomes 3 pages.
        pageCount = (int) Math.ceil((double) page / pageSize);
        pageView.setup(warrantList, hostPage, new WarrantActionHandler(hostPage, this), pageCount, parameter);
        // The current page comes from the query parameter, so the table marks the page that was
        // requested.
        pageView.setCurrentPage(parameter.getPage());
        return pageView;
    }

    public void reloadResults() {
        showResults(resultText);
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public void setEditable(boolean editable) {
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // Returns null; this view's layout is built by showResults inside the main layout instead.
        return null;
    }

    @Override
    public boolean canHandle(int command) {
        // Returns false for every command.
        return false;
    }

    @Override
    public void release() {
        super.release();
    }
}
