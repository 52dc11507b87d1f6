/*
 * Shows a page of warrants as a scrollable table, with eighteen clickable column headers above one
 * row view per warrant and a spinner that picks the warrant type. setup must run first: it
 * inflates the layout, stores the controller, row listener, page count and parameters, binds the
 * headers and fills the first rows. Paging and type changes go through requestQuery, and the reply
 * packet is posted to a ResultHandler that rebuilds the rows. Header clicks run a SortTask, and
 * both helpers read and write this view's package-private fields directly.
 */
package com.drateto.finance.warrant;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.helper.ContentViewHelper;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.Colors;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

public class WarrantTableView extends RelativeLayout implements NetworkListener {
    MiddleController mainController;
    private ViewGroup rootView;
    int totalPages;
    private int currentPage;
    WarrantList2 warrantList;
    String responseText;
    WarrantParameter parameter;
    TextView[] titleViews;
    /**
     * The header labels are indexed like titleViews and the comparator's field numbers. SortTask
     * writes titles[i] plus an arrow back into the header, so all three must stay aligned at 18
     * entries.
     */
    String[] titles = new String[]{"商品名稱", "類型", "成交", "漲跌", "買進", "賣出", "總量", "標的", "標的價", "標的漲跌", "履約價", "行使比", "價內外", "有效槓桿", "IV", "最後交易日", "剩餘日", "限制價格"};
    /**
     * -1 means no column has been sorted yet. SortTask sets this field after a sort, and
     * ResultHandler re-sorts each new page on it whenever it is not -1.
     */
    int sortColumn = -1;
    /**
     * Holds 0 or 1; HeaderClickListener2 toggles it, and ResultHandler resets it to 0 on every new
     * page.
     */
    int sortOrder = 0;
    private int baseTextSize = 16;
    private ViewRenderer clickListener;
    private int padding;
    private int textSize;
    ScrollView verticalScroll;
    int selectedType;
    private Spinner typeSpinner;
    private TableLayout warrantTable;
    HorizontalScrollView horizontalScroll;
    /**
     * The default header colour, set in setup and restored on a header when another column takes
     * over the sort.
     */
    int titleTextColor;
    int sortedTextColor = Color.BLUE;
    private Context context;

    public WarrantTableView(Context context) {
        super(context);
        this.context = context;
    }

    public void setup(WarrantList2 list, MiddleController mainController, ViewRenderer clickListener, int totalPages, WarrantParameter parameter) {

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        final LayoutInflater inflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate adds the layout under this view and returns this view,
        // so the rootView lookups search the inflated children.
        rootView = (ViewGroup) inflaterService.inflate(LayoutIds.stock_warrant_table, this, true);
        verticalScroll = (ScrollView) rootView.findViewById(ViewIds.vScroll);
        horizontalScroll = (HorizontalScrollView) rootView.findViewById(ViewIds.hScroll);
        warrantTable = (TableLayout) rootView.findViewById(ViewIds.warrant);

        textSize = BaseScreenView.resolveDimen(mainController.getActivity(), 0);
        padding = 5;

        // These fields must be assigned before fillRows runs, because each new row reads
        // clickListener along with textSize and padding.
        warrantList = list;
        this.mainController = mainController;
        this.clickListener = clickListener;
        this.totalPages = totalPages;
        this.parameter = parameter;

        titleTextColor = mainController.getActivity().getResources().getColor(Colors.warrant_title_text);

        bindTitles(textSize, padding);

        fillRows(list);

        // The type labels come from the shared settings under "WF_TYPE_Name" and must be a String
        // array; the spinner position is the type value sent in queries.
        String[] types = (String[]) MiddleController.settings.getItem((Object) "WF_TYPE_Name");
        typeSpinner = (Spinner) findViewById(ViewIds.Stock_type_list);

        ArrayAdapter<String> adapter = new TextSizeArrayAdapter(context, android.R.layout.simple_spinner_item, types, baseTextSize);
        adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
        typeSpinner.setAdapter(adapter);
        // The selection is set before the listener is attached, and SpinnerSelectListener ignores
        // a position equal to selectedType.
        typeSpinner.setSelection(this.parameter.getType());

        typeSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
    }

    private void bindTitles(int size, int padding) {
        TextView columnName1 = (android.widget.TextView) rootView.findViewById(ViewIds.textView1);
        TextView columnName2 = (android.widget.TextView) rootView.findViewById(ViewIds.warrant_title_warrant_mDelar);
        TextView columnName3 = (android.widget.TextView) rootView.findViewById(ViewIds.warrant_title_warrant_type);
        TextView columnName4 = (android.widget.TextView) rootView.findViewById(ViewIds.warrant_title_warrant_pricenow);
        TextView columnName5 = (android.widget.TextView) rootView.findViewById(ViewIds.warrant_title_warrant_mupdown);
        TextView columnName6 = (android.widget.TextView) rootView.findViewById(ViewIds.warrant_title_warrant_mbuy);
        TextView columnName7 = (android.widget.TextView) rootView.findViewById(ViewIds.warrant_title_warrant_msell);
        TextView columnName8 = (android.widget.TextView) rootView.findViewById(ViewIds.warrant_title_warrant_mwhole);
        TextView columnName9 = (android.widget.TextView) rootView.findViewById(ViewIds.warrant_title_warrant_mproductname);
        TextView columnName10 = (android.widget.TextView) rootView.findViewById(ViewIds.warrant_title_warrant_mProductPriceNow);
        TextView columnName11 = (android.widget.TextView) rootView.findViewById(ViewIds.warrant_title_warrant_mProductUpDown);
        TextView columnName12 = (android.widget.TextView) rootView.findViewById(ViewIds.warrant_title_warrant_mPriceforContract);
        TextView columnName13 = (android.widget.TextView) rootView.findViewById(ViewIds.warrant_title_warrant_mUse);
        TextView columnName14 = (android.widget.TextView) rootView.findViewById(ViewIds.warrant_title_warrant_mInOutSide);
        TextView columnName15 = (android.widget.TextView) rootView.findViewById(ViewIds.warrant_title_warrant_mEffect);
        TextView columnName16 = (android.widget.TextView) rootView.findViewById(ViewIds.warrant_title_warrant_mIV);
        TextView columnName17 = (android.widget.TextView) rootView.findViewById(ViewIds.warrant_title_warrant_mFinalDay);
        TextView columnName18 = (android.widget.TextView) rootView.findViewById(ViewIds.warrant_title_warrant_mLeftDay);
        TextView columnName19 = (android.widget.TextView) rootView.findViewById(ViewIds.warrant_title_warrant_mLimit);

        // columnName1 gets only a scaled size and is left out of titleViews, so it has no sort
        // listener.
        columnName1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ContentViewHelper.scaleDimension(baseTextSize, context.getResources().getDisplayMetrics().widthPixels));

        titleViews = new TextView[18];
        titleViews[0] = columnName2;
        titleViews[1] = columnName3;
        titleViews[2] = columnName4;
        titleViews[3] = columnName5;
        titleViews[4] = columnName6;
        titleViews[5] = columnName7;
        titleViews[6] = columnName8;
        titleViews[7] = columnName9;
        titleViews[8] = columnName10;
        titleViews[9] = columnName11;
        titleViews[10] = columnName12;
        titleViews[11] = columnName13;
        titleViews[12] = columnName14;
        titleViews[13] = columnName15;
        titleViews[14] = columnName16;
        titleViews[15] = columnName17;
        titleViews[16] = columnName18;
        titleViews[17] = columnName19;

        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so a padding of 5
        // gives 5 pixels on the left and right of each header.
        float dpi =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, padding,
                        context.getResources().getDisplayMetrics());

        int column = 0;
        // The loop counter gives each header its column index, so titleViews[3] sorts on
        // comparator field 3.
        for (android.widget.TextView td : titleViews) {
            td.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            td.setPadding((int) dpi, 0, (int) dpi, 0);
            td.setOnClickListener(new HeaderClickListener2(this, column));
            column++;
        }
    }

    /**
     * The table's first child stays in place through clearRows, so more than one child means
     * warrant rows are present.
     */
    public boolean hasRows() {
        return warrantTable.getChildCount() > 1;
    }

    /**
     * Removes every child after the first; with 6 children, the 5 from index 1 onward are removed.
     */
    public void clearRows() {
        warrantTable.removeViews(1, warrantTable.getChildCount() - 1);
    }

    /**
     * Appends one WarrantRowView per item in list order without clearing first, so callers clear
     * old rows beforehand; an empty list adds nothing.
     */
    public void fillRows(WarrantList2 list) {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                WarrantRowView row = new WarrantRowView(context);
                row.setWarrant(list.get(i));
                row.setSizeAndPadding(textSize, padding);
                row.setOnUIClickListener(clickListener);
                warrantTable.addView(row);
            }
        }
    }

    /**
     * Each query method first checks that the query server is reachable; if it is not, it shows a
     * long toast with the connection error and sends nothing.
     */
    public void queryFirstPage() {
        if (ValueFormatter.isServerReachable(context, NetworkHandle.Server.QUERY)) {
            currentPage = 0;
            parameter.setPage(currentPage);
            requestQuery();
        } else {
            Toast.makeText(context, SystemMessage.getInstance().getMessage("ERROR_NO_QUERY_CONNECTION"), Toast.LENGTH_LONG).show();
        }
    }

    public void queryCurrentPage() {
        if (ValueFormatter.isServerReachable(context, NetworkHandle.Server.QUERY)) {
            requestQuery();
        } else {
            Toast.makeText(context, SystemMessage.getInstance().getMessage("ERROR_NO_QUERY_CONNECTION"), Toast.LENGTH_LONG).show();
        }
    }

    public void queryNextPage() {
        if (ValueFormatter.isServerReachable(context, NetworkHandle.Server.QUERY)) {
            // Pages are zero-based, so with totalPages at 3 the last page is 2. At page 2 a toast
            // is shown instead, and its duration of 0 equals Toast.LENGTH_SHORT.
            if (parameter.getPage() < totalPages - 1) {
                parameter.setPage((parameter.getPage() + 1));
                currentPage = parameter.getPage();
                requestQuery();
            } else {
                Toast.makeText(context, "目前已經是最後一頁", 0).show();
            }
        } else {
            Toast.makeText(context, SystemMessage.getInstance().getMessage("ERROR_NO_QUERY_CONNECTION"), Toast.LENGTH_LONG).show();
        }
    }

    public void queryPreviousPage() {
        if (ValueFormatter.isServerReachable(context, NetworkHandle.Server.QUERY)) {
            // Page 0 is the first page; there, a short toast is shown and nothing is sent.
            if (parameter.getPage() > 0) {
                parameter.setPage(parameter.getPage() - 1);
                currentPage = parameter.getPage();
                requestQuery();
            } else {
                Toast.makeText(context, "目前已經是第一頁", 0).show();
            }
        } else {
            Toast.makeText(context, SystemMessage.getInstance().getMessage("ERROR_NO_QUERY_CONNECTION"), Toast.LENGTH_LONG).show();
        }
    }

    private void requestQuery() {
        // mainController.sendRequest is given a processing message first. The query string is then
        // built from every search field in the parameters, including the page and PCNT.
        mainController.sendRequest("資料處理中....");

        String query = RequestBuilder.getInstance().buildWarrantQuery(parameter.getSecurities(), parameter.getQueryStockName(), parameter.getProductMarketType(), parameter.getType(), parameter.getSide(), parameter.getDays(),
                parameter.getLeverage(), parameter.getRatio(), parameter.getPage(), parameter.getPCNT());
        // This view is passed as the listener, so the reply and any network events come back
        // through its NetworkListener methods.
        mainController.requestDataFull(this, query, "STK", 100000, NetworkHandle.Server.QUERY);
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String trackId, String query) {
        // The text joins the ERROR_PUBLISH_TIMEOUT message, filled with the server name and track
        // id, to a value extracted from the query, and is shown with code 3.
        mainController.showMessage(3, SystemMessage.getInstance().getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), trackId) + " == " + ValueFormatter.extractFunValue(query));
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String trackId, String query, int status, boolean keepAlive) {
        // Disconnects before showing the no-connection message with code 7.
        mainController.disconnect();
        mainController.showMessage(7, SystemMessage.getInstance().getMessage("ERROR_NO_QUERY_CONNECTION"));
    }

    /**
     * This handler is created by a field initializer, so it runs during construction. Handler's
     * no-argument constructor binds to the constructing thread's Looper, so this view must be
     * built on a thread that has one, such as the main thread.
     */
    private Handler handler = new ResultHandler(this);

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        // Posts the packet as message 0, so parsing and row rebuilding run on the handler's thread
        // rather than the caller's.
        handler.sendMessage(handler.obtainMessage(0, packet));
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Sets only the local counter and leaves the parameter's page unchanged, so queryCurrentPage
     * still sends the parameter's page.
     */
    public void setCurrentPage(int page) {
        currentPage = page;
    }
}
