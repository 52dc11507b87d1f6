/*
 * Runs a warrant pricing screen in two stages. refresh() captures today's date and calls
 * recreateConnections(), which inflates the input layout, clears and disables the editable fields
 * and binds the click helpers. Replies arrive through onPacketReceived and go to
 * WarrantQueryHandler, which reads queryType to fill either the input form (1) or the result
 * arrays (2). In the second case showResultPage() swaps in a two-section result layout and sets
 * rankMode. Back actions from handleTouch or CalculatorBackListener use rankMode to choose between
 * a fresh input form and leaving the screen.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.finance.helper.ContentViewHelper;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.NumberValidator;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class WarrantCalculatorView extends BaseScreenView implements NetworkListener {
    /**
     * Today's date as captured by onRefresh; currentMonth is zero-based as Calendar returns it, so
     * January is 0.
     */
    int currentDay;
    int currentMonth;
    int currentYear;
    /**
     * Set by validateInput to the message of the first rule that failed, or null when every check
     * passed.
     */
    String errorMessage;
    EditText interestRateEdit;
    EditText volatilityEdit;
    TextView todayText;
    TextView typeText;
    TextView underlyingText;
    boolean calculated;
    /**
     * Expiry date taken from part 8 of a queryType 1 reply and shown in the date picker's title;
     * cleared on each rebuild of the input form.
     */
    String expiryDateText;
    /**
     * True while the result page is shown. Back actions use it to return to the input form instead
     * of leaving the screen.
     */
    boolean rankMode;
    String productCode;
    EditText priceEdit;
    EditText searchEdit;
    /**
     * The last reply text split on "_"; how its parts are read depends on queryType.
     */
    String[] resultParts;
    EditText strikeEdit;
    private TextView title5SubhintText;
    private TextView title6SubhintText;
    private ImageView title7Image;
    private Button submitButton;
    private StockInfo rankInfo;
    private ImageView searchButton;
    private TextView inputTitle1;
    private TextView inputTitle2;
    private TextView inputTitle3;
    private TextView inputTitle4;
    private TextView inputTitle5;
    private TextView inputTitle6;
    private TextView inputTitle7;
    private TextView searchTitleText;
    /**
     * Chooses how WarrantQueryHandler reads the next reply: 1 fills the input form and 2 fills the
     * result page. The value 0, set at start and on each return from the result page, matches
     * neither branch and makes validateInput ask for a search first.
     */
    int queryType;
    /**
     * WarrantQueryHandler uses the no-argument Handler constructor, so messages run on the looper
     * of the thread that built this view.
     */
    private Handler handler;
    DatePickerDialog.OnDateSetListener dateSetListener;
    PageView hostListener;
    /**
     * Base sizes for titles, inputs and subhints; applyTextSizes scales them to the screen and
     * applies them as pixel values.
     */
    private final int titleTextSize = 16;
    private final int inputTextSize = 16;
    private final int subhintTextSize = 14;
    private final int modeQuery = 0;
    private final int modeResult = 1;
    private final int modeCalc = 2;
    SystemMessage systemMessage;
    DatePickerDialog expiryPicker = null;
    /**
     * Eight values for the first result section, index-matched to basicInfoLabels and filled by a
     * queryType 2 reply.
     */
    String[] basicInfoValues = new String[8];
    private String[] basicInfoLabels = new String[]{
            "權證名稱",
            "類型",
            "標的",
            "履約價",
            "行使比",
            "最後交易日",
            "到期日",
            "剩餘日",
    };
    /**
     * Eleven values for the second result section, index-matched to riskLabels and copied from
     * reply parts 10 to 20.
     */
    String[] riskValues = new String[11];
    private String[] riskLabels = new String[]{
            "理論價",
            "價內外",
            "Delta",
            "Gamma",
            "Theta",
            "Vega",
            "Rho",
            "有效槓桿",
            "隱含波動率",
            "內含價值",
            "時間價值",
    };
    private MobileInfo mobileInfo;
    private ContentViewHelper viewHelper;
    MiddleController host;

    public WarrantCalculatorView(MiddleController controller, PageView listener) {
        super(controller);
        this.rankMode = false;
        this.queryType = 0;
        this.handler = new WarrantQueryHandler(this);
        this.dateSetListener = new DateSetListener(this);
        this.errorMessage = null;
        // This changes the process-wide default locale, not just this view's, for every later
        // locale-dependent call.
        Locale.setDefault(Locale.TAIWAN);
        this.host = controller;
        this.hostListener = listener;
        this.mobileInfo = MobileInfo.getInstance();
        this.systemMessage = SystemMessage.getInstance();
    }

    /**
     * The static methods below forward to instance methods so helper classes in the package can
     * call them; daysBetween and setInputsEnabled are private.
     */
    static long daysBetween(WarrantCalculatorView warrantCalculatorView, String date1,
            String date2) {
        return warrantCalculatorView.daysBetween(date1, date2);
    }

    static void updateExpiryTitle(WarrantCalculatorView warrantCalculatorView, int year, int month, int day) {
        warrantCalculatorView.updateExpiryTitle(year, month, day);
    }

    static void setInputsEnabled(WarrantCalculatorView warrantCalculatorView, boolean enabled) {
        warrantCalculatorView.setInputsEnabled(enabled);
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String sn, String detail) {
        // A publish timeout is reported with code 3, naming the server and sn, followed by " == "
        // and the value ValueFormatter extracts from the detail.
        this.host.showMessage(3, this.systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), sn) + " == " + ValueFormatter.extractFunValue(detail));
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        // The message's what field carries queryType at send time, but WarrantQueryHandler
        // switches on the view's field when the message runs.
        this.handler.sendMessage(this.handler.obtainMessage(this.queryType, packet));
    }

    @Override
    public View createView(Context c, ViewGroup parent) {
        // No view is returned here; the layout is built by recreateConnections through viewHelper.
        return null;
    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public void refresh() {
        // The helper must exist and the date must be captured before recreateConnections, which
        // uses viewHelper and formats currentYear, currentMonth and currentDay.
        this.viewHelper = new ContentViewHelper(this.host);
        onRefresh();
        recreateConnections();
    }

    final void onRefresh() {
        Calendar c = Calendar.getInstance();

        this.currentYear = c.get(Calendar.YEAR);
        this.currentMonth = c.get(Calendar.MONTH);
        this.currentDay = c.get(Calendar.DAY_OF_MONTH);
    }

    public void recreateConnections() {
        // Rebuilds the input form from scratch and is also the path back from the result page.
        // Every field found below is a new view, so earlier input is lost.
        viewHelper.setContentView(LayoutIds.ui_warrant_calculator);

        try {
            viewHelper.setBackTitle("權證試算器");
        } catch (ContentViewHelper.ViewNotFoundException e) {
            e.printStackTrace();
            host.showMessage(100002, "畫面初始失敗");
        }

        this.searchTitleText = ((TextView) this.viewHelper.findViewById(ViewIds.warrant_calculator_search_title_text));
        this.searchEdit = ((EditText) this.viewHelper.findViewById(ViewIds.warrant_calculator_search_title_edit));
        this.searchButton = ((ImageView) this.viewHelper.findViewById(ViewIds.warrant_calculator_search_button));
        this.inputTitle1 = ((TextView) this.viewHelper.findViewById(ViewIds.warrant_calculator_input_title1));
        this.inputTitle2 = ((TextView) this.viewHelper.findViewById(ViewIds.warrant_calculator_input_title2));
        this.inputTitle3 = ((TextView) this.viewHelper.findViewById(ViewIds.warrant_calculator_input_title3));
        this.inputTitle4 = ((TextView) this.viewHelper.findViewById(ViewIds.warrant_calculator_input_title4));
        this.inputTitle5 = ((TextView) this.viewHelper.findViewById(ViewIds.warrant_calculator_input_title5));
        this.inputTitle6 = ((TextView) this.viewHelper.findViewById(ViewIds.warrant_calculator_input_title6));
        this.inputTitle7 = ((TextView) this.viewHelper.findViewById(ViewIds.warrant_calculator_input_title7));
        this.priceEdit = ((EditText) this.viewHelper.findViewById(ViewIds.warrant_calculator_input_edit1));
        this.underlyingText = ((TextView) this.viewHelper.findViewById(ViewIds.warrant_calculator_input_edit2));
        this.typeText = ((TextView) this.viewHelper.findViewById(ViewIds.warrant_calculator_input_edit3));
        this.strikeEdit = ((EditText) this.viewHelper.findViewById(ViewIds.warrant_calculator_input_edit4));
        this.volatilityEdit = ((EditText) this.viewHelper.findViewById(ViewIds.warrant_calculator_input_edit5));
        this.interestRateEdit = ((EditText) this.viewHelper.findViewById(ViewIds.warrant_calculator_input_edit6));
        this.todayText = ((TextView) this.viewHelper.findViewById(ViewIds.warrant_calculator_input_edit7));
        this.title5SubhintText = ((TextView) this.viewHelper.findViewById(ViewIds.warrant_calculator_input_title5_subhint));
        this.title6SubhintText = ((TextView) this.viewHelper.findViewById(ViewIds.warrant_calculator_input_title6_subhint));
        this.title7Image = ((ImageView) this.viewHelper.findViewById(ViewIds.warrant_calculator_input_title7_image));
        this.submitButton = ((Button) this.viewHelper.findViewById(ViewIds.warrant_calculator_button_submit));

        // searchEdit is not cleared here, unlike the six input and display fields.
        this.priceEdit.setText("");
        this.underlyingText.setText("");
        this.typeText.setText("");
        this.strikeEdit.setText("");
        this.volatilityEdit.setText("");
        this.interestRateEdit.setText("");

        // The four editable fields stay disabled until a queryType 1 reply fills them.
        setInputsEnabled(false);

        String realMonth;
        // Turns the zero-based month into 1 to 12, then pads month and day to two digits: month
        // index 2 and day 5 become "03" and "05".
        if (this.currentMonth + 1 < 10) {
            realMonth = "0" + String.valueOf(this.currentMonth + 1);
        } else {
            realMonth = String.valueOf(this.currentMonth + 1);
        }

        String realDay;
        if (this.currentDay < 10) {
            realDay = "0" + String.valueOf(this.currentDay);
        } else {
            realDay = String.valueOf(this.currentDay);
        }

        // Today is shown as yyyy-MM-dd, the format daysBetween and compareDates parse.
        this.todayText.setText(this.currentYear + "-" + realMonth + "-" + realDay);
        this.calculated = false;
        this.expiryDateText = null;
        // The picker is dropped along with the old layout. updateExpiryTitle needs a non-null
        // picker, so it may only run after one is set again.
        this.expiryPicker = null;
        // Sizes and listeners are applied after the lookups because both use the fields just
        // found.
        applyTextSizes();
        bindListeners();
    }

    private void bindListeners() {
        // Each click target gets a new helper holding this view; rebinding is needed on every
        // rebuild because the views themselves are new.
        viewHelper.setButtonClickCallback(new CalculatorBackListener(this));
        this.searchEdit.setOnClickListener(new ResetClickListener2(this));
        this.searchButton.setOnClickListener(new SearchClickListener3(this));
        this.title7Image.setOnClickListener(new DatePickClickListener(this));
        this.submitButton.setOnClickListener(new CalculateClickListener(this));
    }

    void updateExpiryTitle(int year, int month, int day) {
        // month is zero-based, so 1 is added; the saved expiry date follows on a second line.
        this.expiryPicker.setTitle(year + "年" + (month + 1) + "月" + day
                + "日\n到期日：" + this.expiryDateText);
    }

    private void applyTextSizes() {
        int titleSize = (int) UIFace.scaleByScreen(this.host.getActivity(),
                this.titleTextSize);
        int inputSize = (int) UIFace.scaleByScreen(this.host.getActivity(),
                this.inputTextSize);
        int subhintSize = (int) UIFace.scaleByScreen(this.host.getActivity(),
                this.subhintTextSize);

        // Set title text sizes
        this.searchTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        this.searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        this.inputTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        this.inputTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        this.inputTitle3.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        this.inputTitle4.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        this.inputTitle5.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        this.inputTitle6.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        this.inputTitle7.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        // Set input EditText/button text sizes
        this.priceEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize);
        this.underlyingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                inputSize);
        this.typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize);
        this.strikeEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize);
        this.volatilityEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                inputSize);
        this.interestRateEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                inputSize);
        this.todayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize);

        // Set subhint text sizes
        this.title5SubhintText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                subhintSize);
        this.title6SubhintText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                subhintSize);
    }

    final void showResultPage() {
        String[] sectionLabels = new String[]{"基本資料", "風險係數"};

        // Set first so that any back action from the result layout returns to the input form.
        this.rankMode = true;
        // Replaces the main view with the result layout, so the header, section lists and bottom
        // menu are looked up in the activity after this call.
        this.setMainViewFromResource(LayoutIds.hot_stock_rank_2);

        LinearLayout headerTitle = (LinearLayout) createHeader("試算結果", 1);
        ((LinearLayout) this.host.getActivity().findViewById(ViewIds.hot_stock_header)).addView(headerTitle,
                new LinearLayout.LayoutParams(-2, -2));

        LinearLayout rankContainer = (LinearLayout) this.host.getActivity().findViewById(
                ViewIds.androidcht_ui_popular_stock_warrant_rank_content_list);
        // Section 0 shows basic info and section 1 shows risk values, so both arrays must be
        // filled before this runs.
        addRankLists(rankContainer, sectionLabels);

        LinearLayout bottomMenu = (LinearLayout) this.host.getActivity().findViewById(
                ViewIds.hot_stock_down_buttons);
        bottomMenu.addView(getBottomMenuView(null, this.rankInfo));
    }

    @Override
    public boolean handleTouch(int menuId, View view, MotionEvent motionEvent, String[] strings) {
        boolean isHandled = false;
        // Menu ids 400009 and 400002 act as back, making the same choice as
        // CalculatorBackListener. Every other id is left unhandled and returns false.
        if (menuId == 400009 || menuId == 400002) {
            if (this.rankMode) {
                this.rankMode = false;
                this.queryType = 0;
                recreateConnections();
            } else {
                this.host.onComplete(9, this.hostListener);
            }
            isHandled = true;
        }

        return isHandled;
    }


    @Override
    public void setEditable(boolean editable) {
    }

    @Override
    public boolean canHandle(int command) {
        return false;
    }

    @Override
    public void release() {
        // Drops the reply parts and both result arrays after the base class releases; the arrays
        // are allocated only at construction.
        super.release();
        if (this.resultParts != null) {
            this.resultParts = null;
        }
        if (this.basicInfoValues != null) {
            this.basicInfoValues = null;
        }
        if (this.riskValues != null) {
            this.riskValues = null;
        }
    }

    private void addRankLists(ViewGroup parent, String[] labels) {
        LayoutInflater inflater = getLayoutInflater2();

        for (int i = 0; i < labels.length; i++) {
            View item = inflater.inflate(LayoutIds.androidcht_ui_smart_choose_stock_item, null);
            TextView title = (TextView) item.findViewById(ViewIds.androidcht_ui_smart_choose_stock_item_title);
            int titleSize = (int) title.getTextSize();
            // The title size read from the layout is rescaled, but it is applied only on screens
            // of density 1.0 or lower.
            titleSize = (int) UIFace.scaleByScreen(this.host.getActivity(), titleSize);
            ListView list = (ListView) item.findViewById(ViewIds.androidcht_ui_smart_choose_stock_item_listview);

            title.setText(labels[i]);
            if (getDisplayDensity() <= 1.0f) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }
            // The first section is bound to basicInfoValues and every later one to riskValues,
            // each paired with its label array.
            if (i == 0) {
                list.setAdapter(new PairListAdapter(this, this.host.getActivity(), this.basicInfoValues, this.basicInfoLabels));
            } else {
                list.setAdapter(new PairListAdapter(this, this.host.getActivity(), this.riskValues, this.riskLabels));
            }

            ContentViewHelper.adjustListViewHeight(list);
            list.setOnItemClickListener(null);
            list.setDivider(null);
            parent.addView(item);
            // A ListViewSetupRunnable runs about 50 ms later, after the list has been added to the
            // parent.
            list.postDelayed(new ListViewSetupRunnable(this, list), 50);
        }

        parent.invalidate();
    }

    // dates are "yyyy-MM-dd"
    private long daysBetween(String date1, String date2) {
        // Substring positions assume the fixed layout: year in 0 to 3, month in 5 to 6, and day
        // from 8 on. Months are shifted to zero-based for GregorianCalendar.
        int year1 = Integer.parseInt(date1.substring(0, 4));
        int month1 = Integer.parseInt(date1.substring(5, 7));
        int day1 = Integer.parseInt(date1.substring(8));
        int year2 = Integer.parseInt(date2.substring(0, 4));
        int month2 = Integer.parseInt(date2.substring(5, 7));
        int day2 = Integer.parseInt(date2.substring(8));
        Calendar c1 = new GregorianCalendar(year1, month1 - 1, day1);
        Calendar c2 = new GregorianCalendar(year2, month2 - 1, day2);

        // The signed difference, date1 minus date2, in whole days: milliseconds over 86,400,000,
        // truncated toward zero. Day 10 minus day 1 of one month gives 9, and the reverse gives
        // -9.
        return (c1.getTime().getTime() - c2.getTime().getTime()) / 86400000L;
    }

    /**
     * Returns a negative number, zero or a positive number as date1 is before, equal to or after
     * date2, parsing both as daysBetween does.
     */
    public static int compareDates(String date1, String date2) {
        int year1 = Integer.parseInt(date1.substring(0, 4));
        int month1 = Integer.parseInt(date1.substring(5, 7));
        int day1 = Integer.parseInt(date1.substring(8));
        int year2 = Integer.parseInt(date2.substring(0, 4));
        int month2 = Integer.parseInt(date2.substring(5, 7));
        int day2 = Integer.parseInt(date2.substring(8));
        Calendar c1 = new GregorianCalendar(year1, month1 - 1, day1);
        Calendar c2 = new GregorianCalendar(year2, month2 - 1, day2);

        return c1.compareTo(c2);
    }

    final boolean validateInput() {
        boolean isValid = false;
        // Checks run in order and stop at the first failure. With queryType 0 and an empty search
        // box the user is asked to search first. Otherwise any empty field among search, price,
        // strike, volatility and interest rate gives one message for all.
        if ((this.queryType == 0) && (this.searchEdit.getText().toString().equals(""))) {
            this.errorMessage = "請輸入要查詢的權證代碼或名稱,並按下搜尋按鈕取得權證資訊";
        } else if ((this.searchEdit.getText().toString().equals("")) || (this.priceEdit.getText().toString().equals(""))
                || (this.strikeEdit.getText().toString().equals("")) || (this.volatilityEdit.getText().toString().equals(""))
                || (this.interestRateEdit.getText().toString().equals(""))) {
            this.errorMessage = "所有輸入欄位均不可為空白。";
        } else {
            // A value that cannot be parsed stays at -1, which is outside every range below.
            float priceValue = -1f;
            float strikeValue = -1f;
            float volatilityValue = -1f;
            float interestRateValue = -1f;
            // The parses run in the same order as the range checks below. A field that fails to
            // parse leaves itself and every later field at -1, while earlier fields keep real
            // values. The first reported error is therefore at or before the bad field.
            try {
                priceValue = Float.parseFloat(this.priceEdit.getText().toString());
                strikeValue = Float.parseFloat(this.strikeEdit.getText().toString());
                volatilityValue = Float.parseFloat(this.volatilityEdit.getText().toString());
                interestRateValue = Float.parseFloat(this.interestRateEdit.getText().toString());
            } catch (NumberFormatException e) {
                // Left at -1 so the matching check reports its field.
            }
            // Each field must pass NumberValidator.isPriceNumber and lie in its range. For
            // example, a volatility of "0.5" parses to 0.5, which is below 1.0, and gets the
            // volatility message.
            if ((!NumberValidator.isPriceNumber(this.priceEdit.getText().toString())) || (priceValue < 0.01f) || (priceValue > 9999.99f)) {
                this.errorMessage = "權證價格欄位檢核錯誤，限輸入0.01~9999.99，兩位小數";
            } else if ((!NumberValidator.isPriceNumber(this.strikeEdit.getText().toString())) || (strikeValue < 0.01f) || (strikeValue > 9999.99f)) {
                this.errorMessage = "標的價格欄位檢核錯誤，限輸入0.01~9999.99，兩位小數";
            } else if ((!NumberValidator.isPriceNumber(this.volatilityEdit.getText().toString())) || (volatilityValue < 1.0f) || (volatilityValue > 300.0f)) {
                this.errorMessage = "標的波動率欄位檢核錯誤，限輸入1~300，兩位小數";
            } else if ((!NumberValidator.isPriceNumber(this.interestRateEdit.getText().toString())) || (interestRateValue < 0.1f) || (interestRateValue > 20.0f)) {
                this.errorMessage = "無風險利率欄位檢核錯誤，限輸入0.1~20，兩位小數";
            } else {
                // Success clears any earlier message; on failure errorMessage holds the reason.
                this.errorMessage = null;
                isValid = true;
            }
        }


        return isValid;
    }

    private void setInputsEnabled(boolean enabled) {
        // Only the four editable fields change; underlying, type and today are display fields and
        // stay as they are.
        this.priceEdit.setEnabled(enabled);
        this.priceEdit.setFocusableInTouchMode(enabled);
        this.strikeEdit.setEnabled(enabled);
        this.strikeEdit.setFocusableInTouchMode(enabled);
        this.volatilityEdit.setEnabled(enabled);
        this.volatilityEdit.setFocusableInTouchMode(enabled);
        this.interestRateEdit.setEnabled(enabled);
        this.interestRateEdit.setFocusableInTouchMode(enabled);
    }

    @Override
    public PageView getListener() {
        return this;
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String sn, String message, int iType, boolean bShowDialog) {
        // Drops the connection and shows a long toast, ignoring the message, type and dialog flag
        // passed in.
        this.host.disconnect();
        Toast.makeText(this.host.getActivity(), SystemMessage.getInstance().getMessage("ERROR_NO_QUERY_CONNECTION"), Toast.LENGTH_LONG).show();
    }
}
