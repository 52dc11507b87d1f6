/*
 * Shows a user's trading accounts, grouped by type, together with the state of the order
 * certificate on this phone, and offers buttons to apply for, renew or delete the certificate and
 * to change the password. refresh builds a ChtCaCertManager for the user and then calls
 * recreateConnections. That method rebuilds the whole screen and, when the user has logged-in
 * account details, asks the manager for the certificate status. The manager answers through the
 * CertCallback2 methods. These only store the status and post a message to a Handler on the main
 * looper, where MessageCallback rebuilds the page or calls showCaState. All enabling of the apply
 * and renew buttons goes through setButtonState.
 */
package com.drateto.account;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.R;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.securities.certificate.CertCallback2;
import com.drateto.securities.certificate.CertificateInfo;
import com.drateto.securities.certificate.ChtCaCertManager;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;

import java.util.List;

public class PersonalAccountView extends BaseScreenView implements NetworkListener, CertCallback2 {
    /**
     * 行動通訊資訊
     */
    MobileInfo mobileInfo;
    /**
     * The ACCInfo, MobileInfo and ValueFormatter singletons are fetched in refresh, so refresh
     * must run before recreateConnections or any certificate callback reads them.
     */
    ACCInfo accInfo;
    private ValueFormatter textCodec;
    private String title;
    private View contentView;
    /**
     * Status line for the certificate. It is looked up again on every rebuild and written by
     * setupCaButtons, showCaState and MessageCallback.
     */
    TextView caStateView;
    private final static int BACK_BUTTON = 0;
    private Button caOrderButton;
    private Button caUpdateButton;
    private Button caDeleteButton;
    private Button pwChangeButton;
    /**
     * Last status code from the certificate manager, set by onCaStatus and onCaEvent before they
     * post. showCaState compares it with the codes 100 to 104.
     */
    String status;
    ChtCaCertManager certManager;
    private CertificateInfo certInfo;
    /**
     * Only the BACK_BUTTON slot is assigned, by createTitleBar.
     */
    private Button[] buttons = new Button[4];
    /**
     * Certificate detail text. It is created in refresh, then cleared and filled again by
     * loadCaInfo on each recreateConnections.
     */
    private StringBuffer caDetail = null;
    /**
     * True from startCaRequest until MessageCallback handles the first MSG_CHOOSE_CA_INFO, so only
     * one status reply updates the page.
     */
    boolean waitingCa = false;
    /**
     * Message codes for the main-looper handler. MessageCallback tests the same literal numbers,
     * so both places must change together.
     */
    private final static int MSG_CHOOSE_CA_INFO = 3;
    private final static int MSG_ERROR_REFRESH_PAGE = 4;
    private final static int MSG_CA_STATUS_MESSAGE = 5;
    private final static int MSG_CA_ERROR = 6;
    private final static int MSG_SHOW_CA_QUERY_STATUS = 7;
    /**
     * Bound to the main looper, so the UI work asked for by the certificate callbacks runs on the
     * main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback(this));
    /**
     * There is one listener instance per button, kept across rebuilds; setupCaButtons and
     * setButtonState attach them again to the newly inflated buttons.
     */
    private View.OnClickListener caOrderListener = new CaApplyClickListener(this);
    private View.OnClickListener pwChangeListener = new CaPwChangeClickListener(this);
    private View.OnClickListener caUpdateListener = new CaUpdateClickListener(this);
    private View.OnClickListener caDeleteListener = new CaDeleteClickListener(this);

    MiddleController activity;

    UserInfo userInfo;
    private PageView callback;
    /**
     * Weight 1 gives the content view any spare height left in the main layout by the title bar
     * and the bottom menu.
     */
    private LinearLayout.LayoutParams weightedParams;

    /**
     * 個人帳號及憑證列表
     */

    public PersonalAccountView(MiddleController activity, UserInfo userInfo, PageView listener) {
        super(activity);
        // The constructor only stores references; nothing is built until refresh runs.
        this.activity = activity;
        this.userInfo = userInfo;
        this.callback = listener;
        weightedParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        weightedParams.weight = 1;
    }

    @Override
    public PageView getListener() {
        // The view serves as its own PageView listener.
        return this;
    }

    @Override
    public void refresh() {
        accInfo = ACCInfo.getInstance();
        mobileInfo = MobileInfo.getInstance();
        textCodec = ValueFormatter.getInstance();

        // The certificate request context comes from product slot 1 of MobileInfo plus the device
        // model and ID. The same slot-1 product ID keys every AccountPrefs and FileStorage lookup
        // in this class.
        certInfo = new CertificateInfo();
        certInfo.prodId = mobileInfo.getProdId(1);
        certInfo.uniqueId = mobileInfo.getUnique(1);
        certInfo.sn = mobileInfo.getSnWithPrefix(1);
        certInfo.timeMargin = mobileInfo.getServerTime();
        certInfo.phoneModel = DeviceInfo.model;
        certInfo.phoneImei = DeviceInfo.deviceId;

        // A new manager is built on each refresh. This view registers as its callback, so results
        // come back through onCaStatus and the other CertCallback2 methods.
        certManager = new ChtCaCertManager(activity.certificateListener, userInfo, certInfo);
        certManager.setCallback(this);
        // caDetail must exist before recreateConnections, which clears it and appends to it.
        caDetail = new StringBuffer();

        recreateConnections();
    }

    public void recreateConnections() {
        // Rebuilds the page from nothing: the main layout is emptied and the content is inflated
        // again. This lets the method run repeatedly, as MessageCallback does after refreshes and
        // errors.
        LinearLayout mainLayout = getMainLayout();
        mainLayout.removeAllViews();

        title = "個人帳號及憑證相關資料";
        LayoutInflater vi = LayoutInflater.from(activity.getActivity());
        // Every later findViewById in this class searches contentView. It is attached to the main
        // layout only after the account rows and buttons are set up, between the title bar and the
        // bottom menu.
        contentView = vi.inflate(R.layout.accounts_personal_twca, null);
        TextView ofaccount = ((TextView) contentView.findViewById(R.id.overseas_futures_account));
        ofaccount.setText(accInfo.getMessage("OVERSEAS_FUTURES_NAME") + "帳號");
        caStateView = ((TextView) contentView.findViewById(R.id.TV_TWCA_STATE));

        // 標題
        mainLayout.addView(createTitleBar(title));
        // Cleared before loadCaInfo appends, so each rebuild shows the detail text only once.
        caDetail.delete(0, caDetail.length());

        // The order is needed: loadCaInfo fills caDetail before setupCaButtons puts it into
        // TV_CA_DETAIL, and setupCaButtons looks up the buttons that setButtonState below relies
        // on.
        addAccountDetails();
        loadCaInfo();
        setupCaButtons();

        mainLayout.addView(contentView, weightedParams);
        //底部
        mainLayout.addView(getBottomMenuView((StockInfo[]) null, (StockInfo) null));

        // If no user in the group has logged-in details, or this user has none, apply and renew
        // stay disabled and no status request is sent. Otherwise startCaRequest may query the
        // manager.
        if (UserGroup.getInstance().getLoggedInDetails().size() == 0) {
            setButtonState(false, false);
        } else {
            if (userInfo.getAllDetailInfos().size() == 0) {
                setButtonState(false, false);
            } else {
                startCaRequest();
            }
        }
        // When the first available detail has isCAApply equal to exactly N, password change and
        // every certificate section are hidden and the status text is cleared. A null detail or
        // any other value leaves the setup made above.
        UserDetailInfo udi = userInfo.getFirstAvailableUDI();
        if ((udi == null || udi.isCAApply == null || !udi.isCAApply.equals("N"))) {
        } else {
            //動作上不允許申請下單憑證
            pwChangeButton.setVisibility(View.GONE);
            contentView.findViewById(R.id.textView1).setVisibility(View.GONE);
            if (caStateView != null) {
                caStateView.setText("");
            }

            //隱藏憑證相關功能
            contentView.findViewById(R.id.Layout_CAORDER).setVisibility(View.GONE);
            contentView.findViewById(R.id.Layout_CAUPDATE).setVisibility(View.GONE);
            contentView.findViewById(R.id.Layout_CA_DEL).setVisibility(View.GONE);
            contentView.findViewById(R.id.Layout_CAOPEN).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean handleTouch(int touchCode, View view, MotionEvent event, String[] packet) {
        // Touch codes 400009 and 400002 both go back and report the touch as handled. Any other
        // code returns false, so the caller can handle it.
        boolean bl = true;
        switch (touchCode) {
            case 400009:
            case 400002:
                goBack();
                break;
            default:
                bl = false;
        }
        return bl;
    }

    @Override
    public void setMode(int idx) {
    }

    @Override
    public void setEditable(boolean editable) {
    }

    @Override
    public View createView(Context context, ViewGroup root) {
        // Returns null because the content is built straight into the main layout by
        // recreateConnections.
        return null;
    }

    @Override
    public boolean canHandle(int touchCode) {
        return false;
    }

    private View createTitleBar(String title) {
        /**
         * 標題列 橫向布局
         */
        LinearLayout titleBar = new LinearLayout(activity.getActivity());
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.TOP);
        // The back button width comes from dimension code 300001. The title area below subtracts
        // this same width twice.
        LinearLayout.LayoutParams titleBarLayoutPrams = new LinearLayout.LayoutParams(
                activity.getDimensionForCode(300001), ViewGroup.LayoutParams.WRAP_CONTENT);
        titleBarLayoutPrams.gravity = Gravity.CENTER;

        /**
         * 左側返回按鈕
         */
        buttons[BACK_BUTTON] = new Button(activity.getActivity());
        applyButtonStyle(buttons[BACK_BUTTON]);
        buttons[BACK_BUTTON].setTextColor(Color.WHITE);
        buttons[BACK_BUTTON].setText("返回");

        buttons[BACK_BUTTON].setOnClickListener(new BackClickListener(this));
        titleBar.addView(buttons[BACK_BUTTON], titleBarLayoutPrams);

        /**
         * 標題文字
         */
        LinearLayout fireLayout = new LinearLayout(activity.getActivity());
        fireLayout.setOrientation(LinearLayout.HORIZONTAL);
        fireLayout.setGravity(Gravity.CENTER);

        TextView titleTextView = new TextView(activity.getActivity());
        titleTextView.setBackgroundColor(activity.getActivity().getResources()
                .getColor(android.R.color.background_dark));
        titleTextView.setTextColor(Color.WHITE);
        // Titles longer than five characters use dimension 7 rather than 4 for the text size. The
        // title set in recreateConnections is eleven characters long, so it takes dimension 7.
        if (title != null && title.length() > 5) {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(7));
        } else {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(4));
        }
        titleTextView.setText(title);
        titleTextView.setGravity(Gravity.CENTER);

        /**
         * 標題區寬度：螢幕寬度扣除兩側按鈕
         */
        fireLayout.addView(titleTextView);
        // The title area is the screen width minus two button widths, with its height from code
        // 300002. For example, a 1080 px screen and 200 px buttons give 1080 - 2*200 = 680 px.
        LinearLayout.LayoutParams linearLayoutPrams = new LinearLayout.LayoutParams(DeviceInfo
                .getScreenWidth(activity.getActivity())
                - activity.getDimensionForCode(300001) * 2, activity.getDimensionForCode(300002));
        linearLayoutPrams.gravity = Gravity.CENTER;
        titleBar.addView(fireLayout, linearLayoutPrams);
        return titleBar;
    }


    final void goBack() {
        // If the last view recorded by ACCInfo is 100089, navigation completes to that code.
        // Otherwise it completes to code 9 with the stored callback page, or to 100002 when no
        // callback was given.
        if (ACCInfo.getInstance().getLastMyView() == 100089) {
            activity.onComplete(100089, (PageView) null);
        } else {
            if (callback != null) {
                activity.onComplete(9, callback);
            } else {
                activity.onComplete(100002, (PageView) null);
            }
        }
    }

    private void addAccountDetails() {
        // The four account groups (getSCInfos, getFCInfos, getGCInfos, getECInfos) follow one
        // rule. A null or empty list hides the whole section. Otherwise the section's TV_*_DETAIL
        // view is hidden and one row per account is appended in list order.
        if (userInfo.getSCInfos() == null || userInfo.getSCInfos().size() < 1) {
            contentView.findViewById(R.id.Layout_Personal_SO).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.TV_O_DETAIL).setVisibility(View.GONE);
            List<UserDetailInfo> SOInfos = userInfo.getSCInfos();
            LinearLayout layout = (LinearLayout) contentView
                    .findViewById(R.id.stock_account_detail);
            for (UserDetailInfo info : SOInfos) {
                layout.addView(createDetailRow(info));
            }
        }
        if (userInfo.getFCInfos() == null || userInfo.getFCInfos().size() < 1) {
            contentView.findViewById(R.id.Layout_Personal_FO).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.TV_FO_DETAIL).setVisibility(View.GONE);
            List<UserDetailInfo> FOInfos = userInfo.getFCInfos();
            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.fo_account_detail);
            for (UserDetailInfo info : FOInfos) {
                layout.addView(createDetailRow(info));
            }
        }
        if (userInfo.getGCInfos() == null || userInfo.getGCInfos().size() < 1) {
            contentView.findViewById(R.id.Layout_Personal_GO).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.TV_GO_DETAIL).setVisibility(View.GONE);
            List<UserDetailInfo> GOInfos = userInfo.getGCInfos();
            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.go_account_detail);
            for (UserDetailInfo info : GOInfos) {
                layout.addView(createDetailRow(info));
            }
        }
        if (userInfo.getECInfos() == null || userInfo.getECInfos().size() < 1) {
            contentView.findViewById(R.id.Layout_Personal_EO).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.TV_EO_DETAIL).setVisibility(View.GONE);
            List<UserDetailInfo> EOInfos = userInfo.getECInfos();
            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.eo_account_detail);
            for (UserDetailInfo info : EOInfos) {
                layout.addView(createDetailRow(info));
            }
        }
    }

    private void loadCaInfo() {

        // Builds caDetail as label and value lines: serial number, start date, end date, with each
        // label followed by a newline and then its value. Without a stored certificate it holds
        // only a single no-data message.
        if (AccountPrefs.hasCA(activity
                .getActivity(), mobileInfo.getProdId(1), userInfo.getID())) {
            // 電子憑證序號
            caDetail.append("憑證序號：");
            caDetail.append("\n");
            caDetail.append(AccountPrefs.getCASerialNo(activity
                    .getActivity(), mobileInfo.getProdId(1), userInfo.getID()));
            caDetail.append("\n");
            // 憑證起始日
            caDetail.append("憑證起始日：");
            caDetail.append("\n");

            String caType = AccountPrefs.getCAType(activity
                    .getActivity(), mobileInfo.getProdId(1), userInfo.getID());

            // The start date is read through a getter chosen by the stored CA type. FSCA and TWCA
            // each have their own getter, while CHCA and any other type share getCAStartDate.
            if (caType.equals("FSCA")) {
                caDetail.append(AccountPrefs.getFscaStartDate(activity
                        .getActivity(), mobileInfo.getProdId(1), userInfo.getID()));

            } else if (caType.equals("TWCA")) {
                caDetail.append(AccountPrefs.getTwcaStartDate(activity
                        .getActivity(), mobileInfo.getProdId(1), userInfo.getID()));
            } else if (caType.equals("CHCA")) {
                caDetail.append(AccountPrefs.getCAStartDate(activity
                        .getActivity(), mobileInfo.getProdId(1), userInfo.getID()));
            } else {
                caDetail.append(AccountPrefs.getCAStartDate(activity
                        .getActivity(), mobileInfo.getProdId(1), userInfo.getID()));
            }

            caDetail.append("\n");
            // 憑證到期日
            caDetail.append("憑證到期日：");
            caDetail.append("\n");
            caDetail.append(AccountPrefs.getCAEndDate(activity
                    .getActivity(), mobileInfo.getProdId(1), userInfo.getID()));
        } else {
            caDetail.append("無相關資料");
        }
    }

    private void setupCaButtons() {
        ((TextView) contentView.findViewById(R.id.TV_CA_DETAIL)).setText(caDetail);

        // The buttons are looked up again here because recreateConnections inflates a new layout
        // each time.
        caOrderButton = (Button) contentView.findViewById(R.id.TV_CAORDER);
        caUpdateButton = (Button) contentView.findViewById(R.id.TV_CAUPDATE);

        caDeleteButton = ((Button) contentView.findViewById(R.id.TV_CADEL));

        Button button = (Button) contentView.findViewById(R.id.TV_CAOPEN);
        pwChangeButton = (Button) contentView.findViewById(R.id.button_PWCHANGE_TWCA);
        TextView tv = (TextView) contentView.findViewById(R.id.tv_caopen_tx);

        // The open-certificate button and its caption are always hidden.
        button.setVisibility(View.GONE);
        tv.setVisibility(View.GONE);

        // With more than one user in the group and multi-account CA management on, a user with no
        // account details gets an enabled password button with its listener, and any other user
        // gets a disabled one. Outside that mode only the listener is attached, and the enabled
        // state comes from the layout.
        if (UserGroup.getInstance().getGroup().size() > 1 && accInfo.isMultiAccountManageCAP()) {
            if (userInfo.getAllDetailInfos().size() == 0) {
                pwChangeButton.setEnabled(true);
                pwChangeButton.setOnClickListener(pwChangeListener);
            } else {
                pwChangeButton.setEnabled(false);
            }
        } else {
            pwChangeButton.setOnClickListener(pwChangeListener);
        }

        LinearLayout deleteLayout = (LinearLayout) contentView.findViewById(R.id.Layout_CA_DEL);
        // The delete section stays visible only when the slot-1 product ID is CBS.
        if (!mobileInfo.getProdId(1).equals("CBS")) {
            deleteLayout.setVisibility(View.GONE);
        }

        //登入主機7004控制
        if (TPParameters.getInstance().getLogin7004() == 0 || TPParameters.getInstance().getLogin7004() == 4) {
            // A login7004 value of 0 or 4 hides password change and its label. A value of 1
            // attaches the listener again. Other values keep the setup above.
            pwChangeButton.setVisibility(View.GONE);
            contentView.findViewById(R.id.textView1).setVisibility(View.GONE);
        } else if (TPParameters.getInstance().getLogin7004() == 1) {
            pwChangeButton.setOnClickListener(pwChangeListener);
        }

        // With a stored certificate, apply is disabled, and renew is enabled only when a _CADATE
        // file exists. The expiry check that follows sets the final status text whenever
        // caStateView exists. The delete button is then enabled with its listener.
        if (hasCertificate()) {
            setButtonState(false, false);
            if (hasCaDate()) {
                setButtonState(false, true);
                if (caStateView != null) {
                    caStateView.setText("可展期憑證");
                }
            }
            if (caStateView != null) {
                if (AccountPrefs.isCertificateExpired(activity
                        .getActivity(), mobileInfo.getProdId(1), userInfo.getID())) {
                    caStateView.setText("憑證已過期");
                } else {
                    caStateView.setText("正常");
                }
            }

            if (caDeleteButton != null) {
                caDeleteButton.setEnabled(true);
                caDeleteButton.setOnClickListener(caDeleteListener);
            }
        } else {
            //無憑證時，有帳號即可申請
            if (userInfo.getAllDetailInfos().size() == 0) {
                setButtonState(false, false);
            } else {
                setButtonState(true, false);
            }

            if (caDeleteButton != null) {
                caDeleteButton.setEnabled(false);
            }
        }
    }

    private boolean hasCertificate() {
        return AccountPrefs.hasCA(activity
                .getActivity(), mobileInfo.getProdId(1), userInfo.getID());
    }

    private void setButtonState(boolean canOrder, boolean canUpdate) {
        // The listeners are attached on every call because the buttons are re-inflated on each
        // rebuild. The enabled flags alone decide whether a tap reaches them.
        caOrderButton.setEnabled(canOrder);
        caUpdateButton.setEnabled(canUpdate);
        caOrderButton.setOnClickListener(caOrderListener);
        caUpdateButton.setOnClickListener(caUpdateListener);
    }

    private boolean hasCaDate() {
        // Looks for a file named product ID + user ID + _CADATE; for example, product CBS and user
        // A123 give CBSA123_CADATE. Any non-null read counts as having a date.
        return FileStorage.readFile(activity.getActivity(),
                mobileInfo.getProdId(1) + userInfo.getID() + "_CADATE", true) != null;
    }

    private void startCaRequest() {
        if (canApplyCa()) {
            // waitingCa is set before the request so that MessageCallback accepts the reply. Both
            // buttons stay disabled until a reply updates them.
            waitingCa = true;
            certManager.setPaused(false);
            certManager.requestCertificate();
            setButtonState(false, false);
        }
    }

    private boolean canApplyCa() {
        boolean isAvail = false;
        boolean userAvail = false;
        // Loan availability is checked on the current stock detail when there are stock accounts,
        // and otherwise on the current futures detail. A user with neither kind counts as
        // available.
        if (userInfo.getSCInfos() != null && userInfo.getSCInfos().size() > 0) {
            if (userInfo.getSCCurrentUDI().isAvailableLoan()) {
                userAvail = true;
            }
        } else if (userInfo.getFCInfos() != null && userInfo.getFCInfos().size() > 0) {
            if (userInfo.getFCCurrentUDI().isAvailableLoan()) {
                userAvail = true;
            }
        } else {
            userAvail = true;
        }

        // An isCAApply of N leaves this false. Otherwise an unavailable user gets both buttons
        // disabled and the status text cleared. An available user qualifies only when
        // accInfo.isCHTCA() or isCHTCANOGK holds, and then only with no stored certificate or a
        // stored type of CHCA, empty, FSCA or TWCA. For example, a stored TWCA certificate still
        // returns true, while any other stored type returns false.
        UserDetailInfo udi = userInfo.getFirstAvailableUDI();
        if ((udi == null || udi.isCAApply == null || !udi.isCAApply.equals("N"))) {
            if (userAvail) {
                if (accInfo.isCHTCA() || accInfo.isCHTCANOGK) {
                    String tmp = AccountPrefs.getCAType(activity
                            .getActivity(), mobileInfo.getProdId(1), userInfo.getID());
                    boolean hasCert = AccountPrefs.hasCA(activity
                            .getActivity(), mobileInfo.getProdId(1), userInfo.getID());
                    if (!hasCert) {
                        isAvail = true;
                    } else if (hasCert && tmp.equals("CHCA")) {
                        isAvail = true;
                    } else if (hasCert && (tmp.equals("") || tmp
                            .equals("FSCA") || tmp.equals("TWCA"))) {
                        isAvail = true;
                    } else {
                        isAvail = false;
                    }
                }
            } else {
                setButtonState(false, false);
                if (caStateView != null) {
                    caStateView.setText("");
                }
            }
        }

        return isAvail;
    }

    /**
     * Network callbacks are ignored; this screen is driven only by the certificate callbacks.
     */
    @Override
    public void onPacketReceived(NetworkPacket networkPacket) {
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server protocol, String netStatus, String prodId) {
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server protocol,
                                     String netStatus, String prodId, int response_type, boolean isLV) {
    }

    void showCaState(String state) {
        // A null or empty state makes the view work out its own text from status and the stored
        // certificate. A non-empty state is shown as given, and status then only sets the buttons.
        if (state == null || state.equals("")) {
            boolean hasCert = AccountPrefs.hasCA(activity
                    .getActivity(), mobileInfo.getProdId(1), userInfo.getID());
            if (hasCert) {
                // Status 100 with a stored certificate enables apply. The text is then replaced by
                // a cancelled message when multi-account CA management is on, and last by an
                // expired message when AccountPrefs.isCAExpired reports expiry, so expiry takes
                // precedence.
                if (status.equals("100")) {
                    //尚未申請憑證
                    setButtonState(true, false);
                    if (caStateView != null) {
                        caStateView.setText("可申請憑證");
                    }
                    if (hasCertificate()) {
                        if (accInfo.isMultiAccountManageCAP()) {
                            if (caStateView != null) {
                                caStateView.setText("憑證已註銷");
                            }
                        }
                    }
                    // 憑證到期
                    if (AccountPrefs.isCAExpired(activity
                            .getActivity(), mobileInfo.getProdId(1), userInfo.getID())) {
                        if (caStateView != null) {
                            caStateView.setText("憑證已到期");
                        }
                    }
                } else if (status.equals("101")) {
                    //下單憑證已申請
                    setButtonState(false, false);
                    if (!hasCert) {
                        if (caStateView != null) {
                            caStateView.setText("憑證已申請");
                        }
                    }
                } else if (status.equals("102")) {
                    // Status 102 allows renewal only when the stored serial and the user's CA code
                    // are equal after stripLeadingChar with '0' and upper-casing, or when the
                    // user's code comes out empty. Any other mismatch disables both buttons.
                    String tmp = AccountPrefs.getCASerialNo(activity
                            .getActivity(), mobileInfo.getProdId(1), userInfo.getID());
                    tmp = textCodec.stripLeadingChar(tmp, '0').toUpperCase();
                    String origin = textCodec.stripLeadingChar(userInfo.getCACODE(), '0').toUpperCase();
                    if (tmp.equals(origin)) {
                        setButtonState(false, true);
                        if (caStateView != null) {
                            caStateView.setText("可展期憑證");
                        }
                    } else if (origin.equals("")) {
                        setButtonState(false, true);
                        if (caStateView != null) {
                            caStateView.setText("可展期憑證");
                        }
                    } else {
                        setButtonState(false, false);
                    }
                } else if (status.equals("103")) {
                    // 下單憑證已變更
                } else if (status.equals("104")) {
                    // Status 103 leaves the buttons as they were. Status 104 and any unknown code
                    // disable both.
                    setButtonState(false, false);
                } else {
                    setButtonState(false, false);
                }
            } else {
                // With no stored certificate, apply is enabled and renew is disabled, whatever the
                // status.
                setButtonState(true, false);
                if (caStateView != null) {
                    caStateView.setText("可申請憑證");
                }
            }
        } else {
            caStateView.setText(state);

            // Here the status maps directly: 100 enables apply, 101 disables both, 102 enables
            // renew, 103 changes nothing, and anything else disables both.
            if (status.equals("100")) {
                //尚未申請憑證
                setButtonState(true, false);
            } else if (status.equals("101")) {
                //下單憑證已申請
                setButtonState(false, false);
            } else if (status.equals("102")) {
                //可展期憑證
                setButtonState(false, true);
            } else if (status.equals("103")) {
                // 下單憑證已變更
            } else if (status.equals("104")) {
                setButtonState(false, false);
            } else {
                setButtonState(false, false);
            }
        }
    }


    @Override
    public void onCaStatus(String status, String message) {
        // status is stored on this object before the post, so MessageCallback and showCaState read
        // it when the message runs. Another callback arriving before then would replace it.
        this.status = status;
        Message msg = handler.obtainMessage();
        msg.what = MSG_CHOOSE_CA_INFO;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    @Override
    public void onCaRefresh() {
        // Refresh, reload and cancel all post MSG_ERROR_REFRESH_PAGE, which only rebuilds the
        // page. The cancel message text is dropped.
        handler.sendEmptyMessage(MSG_ERROR_REFRESH_PAGE);
    }

    @Override
    public void onCaReload() {
        handler.sendEmptyMessage(MSG_ERROR_REFRESH_PAGE);
    }

    @Override
    public void onCaCancel(String message) {
        handler.sendEmptyMessage(MSG_ERROR_REFRESH_PAGE);
    }

    @Override
    public void onCaEvent(String type, String status, String message) {
        // A CHCACHK event disconnects at once and posts its message only as the status line text,
        // leaving status unchanged. Any other type updates status and posts MSG_CA_STATUS_MESSAGE,
        // which shows the status in parentheses before the text and then rebuilds the page. For
        // example, status 101 with text done shows (101)done.
        if (type.equals("CHCACHK")) {
            activity.disconnect();
            Message msg = handler.obtainMessage();
            msg.what = MSG_SHOW_CA_QUERY_STATUS;
            msg.obj = message;
            handler.sendMessage(msg);
        } else {
            this.status = status;
            Message msg = handler.obtainMessage();
            msg.what = MSG_CA_STATUS_MESSAGE;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }


    @Override
    public void onCaError(String type, String message) {
        // A CHCACHK error only disconnects and shows nothing. Other errors post their text to be
        // shown, and the page is then rebuilt.
        if (type.equals("CHCACHK")) {
            activity.disconnect();
        } else {
            Message msg = handler.obtainMessage();
            msg.what = MSG_CA_ERROR;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

    private View createDetailRow(UserDetailInfo info) {
        // Each row is an inflated account_detail_row holding an optional check box and a label. A
        // hidden flag of Y shows the label in red with the box checked; any other value shows it
        // in white and unchecked.
        LayoutInflater inflater = activity.getActivity().getLayoutInflater();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        ViewGroup layout = (ViewGroup) inflater
                .inflate(R.layout.account_detail_row, null);
        CheckBox checkBox = new CheckBox(activity.getActivity());
        TextView tv = new TextView(activity.getActivity());
        if (info.getHidden().equals("Y")) {
            tv.setTextColor(Color.RED);
            checkBox.setChecked(true);
        } else {
            tv.setTextColor(Color.WHITE);
            checkBox.setChecked(false);
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // The label is GO_MA_Name when it is set. Otherwise, with branch or account names enabled,
        // it is the branch name (or BID when that is blank) plus '-' plus the account, with the
        // user name appended for product SUN when account names are shown. If neither name option
        // is enabled, it is BID-AC; for example, BID 123 and AC 456789 give 123-456789.
        if (info.GO_MA_Name != null) {
            tv.setText(info.GO_MA_Name);
        } else {
            if (accInfo.isShowBranchName() || accInfo.isShowAccName()) {
                String showAccName = info.getAC();
                if (accInfo.isShowAccName() && accInfo.getTPProdID().equals("SUN")) {
                    showAccName += " " + info.getUserName();
                }
                if (info.getBIDName() != null && !info.getBIDName().equals("")) {
                    tv.setText(info.getBIDName() + "-" + showAccName);
                } else {
                    tv.setText(info.getBID() + "-" + showAccName);
                }
            } else {
                tv.setText(info.getBID() + "-" + info.getAC());
            }
        }

        checkBox.setOnClickListener(new HideToggleListener(this, info, tv));

        // With AC sequencing on, the check box is left out, so hiding cannot be toggled from this
        // row.
        if (!accInfo.isACSequence()) {
            layout.addView(checkBox);
        }
        layout.addView(tv, params);
        return layout;
    }

    void saveHiddenAccount(boolean hidden, String BIT, String id, String account) {
        // Hidden accounts are stored as one string of BIT+id+account entries, each ending in a
        // comma, in a file named product ID + personal ID of group user 0 + AccountHidden. Hiding
        // appends an entry to the existing text, so hiding the same account twice stores it twice.
        StringBuffer filestring = new StringBuffer();
        String personalId = UserGroup.getInstance().getUserInfo(0).getPersonalID();
        byte[] c = FileStorage.readFile(activity
                .getActivity(), mobileInfo.getProdId(1) + "" + personalId
                + "AccountHidden");
        if (true == hidden) {
            if (c != null) {
                String tmp = textCodec.bytesToString(c);
                filestring.append(tmp);
            }
            filestring.append(BIT);
            filestring.append(id);
            filestring.append(account);
            filestring.append(",");

        } else {
            // Unhiding removes the first match together with its comma. For example, with
            // S01A1,S01A2, and entry S01A1, it deletes 6 characters from position 0, leaving
            // S01A2,.
            String tmp = textCodec.bytesToString(c);
            filestring.append(tmp);
            String tmp2 = BIT + id + account;
            int position = filestring.indexOf(tmp2);
            if (position > -1) {
                filestring.delete(position, position + tmp2.length() + 1);
            }
        }
        DebugLog.saveLog(activity.getActivity(), filestring.toString(), null);
        FileStorage.writeFile(activity
                        .getActivity(), mobileInfo.getProdId(1) + personalId
                        + "AccountHidden",
                textCodec.encodeString(filestring.toString()));
    }

    boolean hasAtLeastTwoN(String type) {
        // Counts the accounts of type S, F, G or E (UserGroup lists 0 to 3) whose hidden flag is
        // exactly N, and returns true at two or more. For example, flags N, Y, N give a count of
        // 2, so the result is true.
        boolean hasAtLeastTwoN = false;
        UserGroup userGroup = UserGroup.getInstance();
        int count = 0;
        List<UserDetailInfo> accounts = null;

        if (type.equals("S")) {
            accounts = userGroup.getAccountListByType(0);
        } else if (type.equals("F")) {
            accounts = userGroup.getAccountListByType(1);
        } else if (type.equals("G")) {
            accounts = userGroup.getAccountListByType(2);

        } else if (type.equals("E")) {
            accounts = userGroup.getAccountListByType(3);
        }
        for (int j = 0; j < accounts.size(); ++j) {
            if (accounts.get(j).getHidden().equals("N")) {
                ++count;
            }
        }
        if (count >= 2) {
            hasAtLeastTwoN = true;
        }
        return hasAtLeastTwoN;
    }
}
