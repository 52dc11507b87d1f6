/*
 * Builds a dynamic query form out of Android views from a semicolon-separated field spec, and
 * holds static helpers for account lookup, stored certificate values, URL-launched orders and
 * hidden-account settings. buildLoginForm parses each bracketed field and hands it, by its type
 * letter, to a row builder: account spinner, date-type spinner with optional start and end date
 * rows, text input, option list, or coloured text. createDateTypeRow fills the static dateSettings
 * array, and buildLoginForm and createDateRow read it afterwards. So for each "D" field the type
 * row must be built before its date rows. Spinner defaults come from per-product values in
 * ACCInfo.tagValueCache. handleActionUri stores order data parsed from a URI in ACCInfo, and
 * handleUrlAction later passes it to the host once a user is logged in.
 */
package com.drateto.securities.object;

import com.drateto.finance.sqlite.util.FileStorage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.securities.DrawableIds;
import com.drateto.securities.LayoutRes;
import com.drateto.securities.certificate.ActivityHost;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.Base64Codec;
import com.drateto.securities.utility.TPParameters;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AccountFormBuilder {
    // Settings of the "$" date option: mode, start title, end title, extra value, start offset, end offset.
    static String[] dateSettings = {"0", "", "", "", "", ""};
    /**
     * Date rows added by the most recent "D" field. They are set to null when the date mode is
     * "0", and the end row is null in single-date modes.
     */
    static LinearLayout startDateLayout;
    static LinearLayout endDateLayout;
    /**
     * Formatted start and end of a cached "start.end" range, written by createDateTypeRow. Both
     * are reset to "" each time that method runs.
     */
    static String cachedStartDate = "";
    static String cachedEndDate = "";
    /**
     * Bound to the main looper, so showMessageDialog can post to it from any thread.
     */
    public static Handler messageHandler = new Handler(Looper.getMainLooper(), new MessageHandlerCallback());

    /**
     * Maps the account-type letter to a UserGroup list index (S 0, F 1, G 2, E 3). It then returns
     * the part of the account number before the first "-" for the display name that contains both
     * summary and brokerId. For example, a matching account "1234-567" gives "1234". No match
     * returns "".
     */
    public static String findAccountPrefix(String accType, String summary, String brokerId) {
        String seqs = "";
        UserGroup ug = UserGroup.getInstance();
        String[] sumindex = null;
        String[] sum;
        if (accType.equals("S")) {
            sum = ug.getAccountNos(0);
            sumindex = ug.getAccountDisplayNames(0);
        } else if (accType.equals("F")) {
            sum = ug.getAccountNos(1);
            sumindex = ug.getAccountDisplayNames(1);
        } else if (accType.equals("E")) {
            sum = ug.getAccountNos(3);
            sumindex = ug.getAccountDisplayNames(3);
        } else if (accType.equals("G")) {
            sum = ug.getAccountNos(2);
            sumindex = ug.getAccountDisplayNames(2);
        } else {
            sum = null;
        }
        // The loop does not break, so when several display names match, the last one decides the
        // result.
        for (int i = 0; i < sumindex.length; i++) {
            if (sumindex[i].contains(summary) && sumindex[i].contains(brokerId)) {
                seqs = sum[i].split("-")[0];
            }
        }
        return seqs;
    }

    /**
     * Picks a stored-value loader from the certificate flags in ACCInfo. TWCA with TPParameters P7
     * equal to 1 uses the P7 loader, and TWCA otherwise uses the TWCA loader. Without either NEWCG
     * flag, or with the old-CA flag, it uses the CHT loader or Base64 of the CA bytes. Any other
     * case gives Base64 of the NEWCG bytes. Any exception yields "".
     */
    public static String decryptField(Context context, String type, String value) {
        String ret = "";
        ACCInfo info = ACCInfo.getInstance();
        Base64Codec bc = new Base64Codec();
        // Runs before any of the loaders below, for the same product id and type.
        AccountPrefs.prepare(context, info.getTPProdID(), type);
        try {
            if (info.isTWCA()) {
                if (1 == TPParameters.getInstance().getP7()) {
                    return AccountPrefs.loadP7Value(context, info.getTPProdID(), type, value);
                }
                return AccountPrefs.loadTwcaValue(context, info.getTPProdID(), type, value);
            } else if ((!info.isNEWCGNoGK() && !info.isNEWCG()) || info.isOldCA()) {
                return (info.isCHTCA() || info.isCHTCANOGK) ? AccountPrefs.loadChtValue(context, info.getTPProdID(), type, value) : bc.encode(AccountPrefs.loadCaBytes(context, info.getTPProdID(), type, value));
            } else {
                return bc.encode(AccountPrefs.loadNewcgBytes(context, info.getTPProdID(), type, value));
            }
        } catch (Exception e) {
            return ret;
        }
    }

    /**
     * Acts only when TPParameters allows choosing a CA. A stored CA name of "TWCA" selects CA
     * index 0, sets the current user's CA type to TWCA and returns the stored TWCA account. Any
     * other name selects index 2, marks the user FSCA, sets the CA flag to "F" and returns "".
     * When CA choice is off, nothing changes and "" is returned.
     */
    public static String decryptWithAd(Context context, UserInfo user) {
        String cacc = "";
        ACCInfo info = ACCInfo.getInstance();
        if (TPParameters.getInstance().isCaSelectable()) {
            String adCa = AccountPrefs.getCaName(context, info.getTPProdID(), user.getID());
            try {
                if (adCa.equals("TWCA")) {
                    TPParameters.getInstance().setCaIndex(0);
                    UserGroup.getInstance().getCurrentUserInfo().setCATYPE("TWCA");
                    cacc = AccountPrefs.loadTwcaAccount(context, info.getTPProdID(), user.getID());
                } else {
                    TPParameters.getInstance().setCaIndex(2);
                    UserGroup.getInstance().getCurrentUserInfo().setCATYPE("FSCA");
                    ACCInfo.getInstance().setCaFlag("F");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cacc;
    }

    /**
     * The same items are shown either way; isPad only switches between the tablet and phone
     * spinner layouts for the closed and drop-down views.
     */
    private static ArrayAdapter createAdapter(Context context, String[] objects, boolean isPad) {
        ArrayAdapter adapter;
        if (isPad) {
            adapter = new ArrayAdapter(context, LayoutRes.spinner_textview_pad, objects);
            adapter.setDropDownViewResource(LayoutRes.spinner_drop_textview_pad);
        } else {
            adapter = new ArrayAdapter(context, LayoutRes.spinner_textview, objects);
            adapter.setDropDownViewResource(LayoutRes.spinner_drop_textview);
        }
        return adapter;
    }

    /**
     * Each field looks like "[tag,title,x,TYPE(label)]" with an optional fifth part. For example,
     * "[ACC,Account,,T(S)]" gives tag ACC, title Account, type T and label S. The third part is
     * not read. The whole form is null if an account row cannot be built. The root view is tagged
     * "{marketName}", and its content description lists the type letters in field order.
     */
    public static LinearLayout buildLoginForm(Context ctx, ITPLoginHelper loginHandler, String content, String marketName, String productCode, int fontSize, boolean isPad) {
        LinearLayout mainRow = new LinearLayout(ctx);
        // 1 is LinearLayout.VERTICAL, so the rows stack top to bottom.
        mainRow.setOrientation(1);
        mainRow.setTag("{" + marketName + "}");
        mainRow.setFocusable(true);
        mainRow.setFocusableInTouchMode(true);
        String[] fields = content.split(";");
        StringBuffer item_temp_1 = new StringBuffer();
        for (int i = 0; i < fields.length; i++) {
            String tempTitle0;
            String tempTitle1;
            String tempType3;
            String tempLabel2;
            LinearLayout columnRow;
            // Brackets are removed before the comma split, so the parentheses of the type part are
            // the only grouping left.
            fields[i] = fields[i].replace("[", "");
            fields[i] = fields[i].replace("]", "");
            String[] itemInfo = fields[i].split(",");
            tempTitle0 = itemInfo[0];
            tempTitle1 = itemInfo[1];
            // The type is the text before "(" and the label is the text between "(" and ")". For
            // example, "D(1:Today|$2:Range)" gives type D and label "1:Today|$2:Range". A type
            // part without parentheses throws.
            tempType3 = itemInfo[3].substring(0, itemInfo[3].indexOf("("));
            tempLabel2 = itemInfo[3].substring(itemInfo[3].indexOf("(") + 1, itemInfo[3].indexOf(")"));
            if (tempType3.equals("T")) {
                columnRow = new LinearLayout(ctx);
                // A null here means no accounts exist for the type; the dialog has already been
                // shown. Rows built so far are dropped.
                columnRow = createAccountRow(ctx, i, tempTitle1, tempLabel2, tempTitle0, fontSize, isPad);
                if (columnRow == null) {
                    return null;
                }
                mainRow.addView(columnRow);
            } else if (tempType3.equals("D")) {
                LinearLayout columnRow2 = new LinearLayout(ctx);
                String[] days = tempLabel2.split("\\|");
                // dateSettings[0] is read only after createDateTypeRow, because that call sets the
                // mode from the option containing "$". If no option contains "$", the mode left
                // over from an earlier call is used.
                startDateLayout = new LinearLayout(ctx);
                endDateLayout = new LinearLayout(ctx);
                columnRow = createDateTypeRow(ctx, i, tempTitle1, days, tempTitle0, productCode, fontSize, isPad);
                mainRow.addView(columnRow);
                // Mode "0" adds no date rows. Modes 1, 3 and 5 add only a start row, and modes 2,
                // 4 and 6 add a start and an end row. Any other mode adds nothing and leaves the
                // two empty layouts from above in the static fields.
                if (dateSettings[0].equals("0")) {
                    startDateLayout = null;
                    endDateLayout = null;
                } else if (dateSettings[0].equals("1") || dateSettings[0].equals("3") || dateSettings[0].equals("5")) {
                    startDateLayout = createDateRow(ctx, "S", fontSize);
                    endDateLayout = null;
                    mainRow.addView(startDateLayout);
                } else if (dateSettings[0].equals("2") || dateSettings[0].equals("4") || dateSettings[0].equals("6")) {
                    startDateLayout = createDateRow(ctx, "S", fontSize);
                    endDateLayout = createDateRow(ctx, "E", fontSize);
                    mainRow.addView(startDateLayout);
                    mainRow.addView(endDateLayout);
                }
            } else if (tempType3.equals("I") || tempType3.equals("C")) {
                String inputOption = "0";
                new LinearLayout(ctx);
                // The label is either "max" or "option|max". For example, "1|10" gives option 1
                // and max length 10, while "10" alone keeps option "0".
                String[] tempObj = tempLabel2.split("\\|");
                if (tempObj.length == 1) {
                    tempLabel2 = tempObj[0];
                } else {
                    inputOption = tempObj[0];
                    tempLabel2 = tempObj[1];
                }
                mainRow.addView(createInputRow(ctx, i, tempTitle1, inputOption, tempLabel2, tempType3, tempTitle0, fontSize));
            } else if (tempType3.equals("L")) {
                LinearLayout helperRow = new LinearLayout(ctx);
                // The fifth comma part is the default option code for the list; a field without it
                // throws here.
                helperRow = createListRow(ctx, loginHandler, i, tempTitle1, tempLabel2, itemInfo[4], tempTitle0, productCode, fontSize, isPad);
                mainRow.addView(helperRow);
            } else if (tempType3.equals("E")) {
                LinearLayout describeRow = new LinearLayout(ctx);
                // The label is "color|text". For example, "#FF0000|Note" shows "Note" in red. A
                // label without "|" throws.
                String[] errorMsg = tempLabel2.split("\\|");
                String errorMsgItem = errorMsg[1];
                String errorColor = errorMsg[0];
                describeRow = createDescriptionRow(ctx, errorMsgItem, errorColor, fontSize);
                mainRow.addView(describeRow);
            }
            // Appended for every field, including unknown types that add no row. A spec of
            // account, date and input fields therefore yields "T,D,I,".
            item_temp_1.append(tempType3).append(",");
        }
        mainRow.setContentDescription(item_temp_1.toString());
        return mainRow;
    }

    /**
     * The type letter selects a UserGroup list (S 0, F 1, G 2, E 3, I 6). "S|F" uses the display
     * names of list 4 and has no empty-list message, and types starting "S|ALL" use the stock list
     * plus "全部". The spinner gets the field index as id, the field tag as tag, and the account
     * type as content description. An empty list shows a notification dialog and returns null.
     */
    private static LinearLayout createAccountRow(Context ctx, int id, String title, String accountType, String tagName, int fontSize, boolean isPad) {
        LinearLayout mainRow = new LinearLayout(ctx);
        LinearLayout.LayoutParams itemTitle = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout.LayoutParams itemListParamsL = new LinearLayout.LayoutParams(-1, -2);
        TextView itemTextView = new TextView(ctx);
        itemTextView.setTextSize(0, (float) fontSize);
        String[] emptyItems = null;
        String emptyItemTitle = "";
        int defaultSelection = 0;
        UserGroup group_1 = UserGroup.getInstance();
        ACCInfo info = ACCInfo.getInstance();
        itemTextView.setText(title);
        Spinner spinner;
        if (accountType.equals("S")) {
            emptyItems = group_1.getAccountNos(ctx, 0);
            defaultSelection = group_1.getCurrentAccountIndex(ctx, 0);
            emptyItemTitle = info.getMessage("ERR_SULIST_NULL");
        } else if (accountType.equals("F")) {
            emptyItems = group_1.getAccountNos(ctx, 1);
            defaultSelection = group_1.getCurrentAccountIndex(ctx, 1);
            emptyItemTitle = info.getMessage("ERR_FULIST_NULL");
        } else if (accountType.equals("E")) {
            emptyItems = group_1.getAccountNos(ctx, 3);
            defaultSelection = group_1.getCurrentAccountIndex(ctx, 3);
            emptyItemTitle = info.getMessage("ERR_EULIST_NULL");
        } else if (accountType.equals("G")) {
            emptyItems = group_1.getAccountNos(ctx, 2);
            defaultSelection = group_1.getCurrentAccountIndex(ctx, 2);
            emptyItemTitle = info.getMessage("ERR_GULIST_NULL");
        } else if (accountType.equals("S|F")) {
            emptyItems = group_1.getAccountDisplayNames(4);
            defaultSelection = group_1.getCurrentAccountIndex(4);
        } else if (accountType.equals("I")) {
            emptyItems = group_1.getAccountNos(ctx, 6);
            defaultSelection = group_1.getCurrentAccountIndex(ctx, 6);
            emptyItemTitle = info.getMessage("ERR_IULIST_NULL");
        } else if (accountType.startsWith("S|ALL")) {
            // The list is copied into an ArrayList because Arrays.asList returns a fixed-size
            // list, on which add would throw. The appended entry ends up last, so its index equals
            // the number of stock accounts.
            List<String> adapter = null;
            String[] items = group_1.getAccountNos(ctx, 0);
            List<String> list = Arrays.asList(items);
            adapter = new ArrayList<>(list);
            if (adapter != null) {
                adapter.add("全部");
                emptyItems = adapter.toArray(new String[adapter.size()]);
                defaultSelection = group_1.getCurrentAccountIndex(ctx, 0);
                emptyItemTitle = info.getMessage("ERR_SULIST_NULL");
            }
        }
        // For "S|F" the dialog message is "", because no message is looked up for that type.
        if (emptyItems == null || emptyItems.length == 0) {
            new AlertDialog.Builder(ctx).setTitle(info.getMessage("MSG_NOTIFICATION")).setMessage(emptyItemTitle).setPositiveButton(info.getMessage("OK"), new DismissDialogListener()).show();
            mainRow = null;
        } else {
            // An out-of-range saved index falls back to the last entry. For example, index 5 with
            // 3 accounts becomes 2.
            if (defaultSelection >= emptyItems.length && defaultSelection != 0) {
                defaultSelection = emptyItems.length - 1;
            }
            spinner = new Spinner(ctx);
            spinner.setAdapter(createAdapter(ctx, emptyItems, isPad));
            spinner.setSelection(defaultSelection);
            spinner.setId(id);
            spinner.setTag(tagName);
            spinner.setContentDescription(accountType);
            mainRow.addView(itemTextView, itemTitle);
            mainRow.addView(spinner, itemListParamsL);
        }
        return mainRow;
    }

    /**
     * Builds one labelled date box for the current dateSettings mode; dateType "S" is the start
     * and any other value the end. The row starts hidden (8 is View.GONE), and nothing in this
     * method shows it. The start row gets id 11 with date view 9; the end row in two-date modes
     * gets id 12 with date view 10.
     */
    private static LinearLayout createDateRow(Context ctx, String dateType, int fontSize) {
        LinearLayout dateRow = new LinearLayout(ctx);
        dateRow.setVisibility(8);
        LinearLayout.LayoutParams itemTitle = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, -2);
        TextView titleView = new TextView(ctx);
        titleView.setTextSize(0, fontSize);
        if (dateType.equals("S")) {
            titleView.setText(dateSettings[1]);
        } else {
            titleView.setText(dateSettings[2]);
        }
        int dateViewId = 9;
        // In single-date modes the start ids are used whatever dateType is passed. In modes
        // outside 1 to 6 the row keeps no id and the date view gets 9.
        if (!dateSettings[0].equals("1") && !dateSettings[0].equals("3") && !dateSettings[0].equals("5")) {
            if (dateSettings[0].equals("2") || dateSettings[0].equals("4") || dateSettings[0].equals("6")) {
                if (dateType.equals("S")) {
                    dateViewId = 9;
                    dateRow.setId(11);
                } else if (dateType.equals("E")) {
                    dateViewId = 10;
                    dateRow.setId(12);
                }
            }
        } else {
            dateViewId = 9;
            dateRow.setId(11);
        }
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH counts from 0, hence
        // the +1.
        Calendar now = Calendar.getInstance();
        int year = now.get(1);
        int month = now.get(2) + 1;
        String day = String.valueOf(now.get(5));
        String offsetDate = "";
        if (!dateSettings[0].equals("1") && !dateSettings[0].equals("2")) {
            // Month based modes go back by the configured number of months
            if (!TextUtils.isEmpty(dateSettings[4])) {
                // For example, in March with offset "5", month becomes -2, which wraps to October
                // of the previous year. A non-numeric offset throws NumberFormatException.
                month -= Integer.parseInt(dateSettings[4]);
                // The loop also handles offsets of a year or more. For example, February with
                // offset "14" gives -12, then 0, then 12, which is two years back.
                while (month <= 0) {
                    year--;
                    month += 12;
                }
            }
        } else {
            // Day based modes go back by the configured number of days
            long timeInMillis = now.getTimeInMillis();
            // The start row uses the offset in dateSettings[4] and the end row the one in
            // dateSettings[5]. Both count whole days of 86,400,000 ms, so "7" moves the date one
            // week back.
            if (dateType.equals("S")) {
                if (!TextUtils.isEmpty(dateSettings[4])) {
                    timeInMillis -= 86400000L * Integer.valueOf(dateSettings[4]).intValue();
                }
            } else if (!TextUtils.isEmpty(dateSettings[5])) {
                timeInMillis -= 86400000L * Integer.valueOf(dateSettings[5]).intValue();
            }
            Date date = new Date(timeInMillis);
            offsetDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        }
        String monthText;
        // Zero-pads single-digit months, so 3 becomes "03".
        if (month < 10) {
            monthText = "0" + month;
        } else {
            monthText = String.valueOf(month);
        }
        String dateText;
        // Modes 1 and 2 show a full "yyyy-MM-dd" date, and modes 3 and 4 show "yyyy-MM" padded
        // with two spaces on each side. Modes 5 and 6 show only the year, and any other mode shows
        // an empty box.
        if (!dateSettings[0].equals("1") && !dateSettings[0].equals("2")) {
            if (!dateSettings[0].equals("3") && !dateSettings[0].equals("4")) {
                if (!dateSettings[0].equals("5") && !dateSettings[0].equals("6")) {
                    dateText = "";
                } else {
                    dateText = String.valueOf(year);
                }
            } else {
                dateText = "  " + year + "-" + monthText + "  ";
            }
        } else {
            dateText = !TextUtils.isEmpty(offsetDate) ? offsetDate : year + "-" + monthText + "-" + day;
        }
        TextView dateView = new TextView(ctx);
        dateView.setTextSize(0, fontSize);
        dateView.setBackgroundResource(DrawableIds.cht_btn_gray_white);
        // -16777216 is 0xFF000000, opaque black; gravity 17 is Gravity.CENTER.
        dateView.setTextColor(-16777216);
        dateView.setText(dateText);
        dateView.setGravity(17);
        dateView.setId(dateViewId);
        // The click listener receives this view, so whatever it does is tied to this date box.
        dateView.setOnClickListener(new DatePickerClickListener(ctx, dateView));
        dateRow.addView(titleView, itemTitle);
        dateRow.addView(dateView, itemParams);
        return dateRow;
    }

    /**
     * Options are "value:label" with optional extra parts. The value holds "$" for the option that
     * carries the custom-date settings. The mode is that value without "$". For example,
     * "$2:Range:x:From:To:7:0" gives mode 2, start title From, end title To, extra value x, start
     * offset 7 and end offset 0. The spinner's content description lists the option values, and
     * its listener receives the values, raw options and this row.
     */
    private static LinearLayout createDateTypeRow(Context ctx, int id, String title, String[] options, String tagName, String productCode, int fontSize, boolean isPad) {
        LinearLayout mainRow = new LinearLayout(ctx);
        LinearLayout.LayoutParams itemTitle = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout.LayoutParams itemListParamsL = new LinearLayout.LayoutParams(-1, -2);
        TextView itemTextView = new TextView(ctx);
        itemTextView.setTextSize(0, fontSize);
        itemTextView.setText(title);
        String[] labels = new String[options.length];
        String[] values = new String[options.length];
        int defaultSelection = 0;
        String cachedValue = "";
        // Cleared first so that a form with no cached range does not show the dates of a
        // previously built form.
        cachedStartDate = "";
        cachedEndDate = "";
        if (!getCachedValue(productCode, tagName).equals("")) {
            cachedValue = getCachedValue(productCode, tagName);
            // A cached date range is stored as "start.end"
            if (cachedValue.length() >= 4) {
                if (labels.length > 0) {
                    defaultSelection = labels.length - 1;
                }
                // Split on a literal dot. A value without a dot fills only the start date.
                String[] dates = cachedValue.split("\\.");
                if (dates != null) {
                    cachedStartDate = formatAccountDate(dates[0]);
                }
                if (dates.length > 1) {
                    cachedEndDate = formatAccountDate(dates[1]);
                }
            }
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < labels.length; i++) {
            String[] parts = options[i].split(":");
            labels[i] = parts[1];
            values[i] = parts[0];
            // When there is more than one option, an exact code match overrides the last-option
            // default. A short cached code thus reselects its own option.
            if (labels.length > 1 && parts[0].equals(cachedValue)) {
                defaultSelection = i;
            }
            buffer.append(parts[0]);
            // Every value is followed by a comma, so options 1, 2 and $2 give "1,2,$2,".
            if (i < options.length) {
                buffer.append(",");
            }
            // Each "$" option overwrites all six settings, so with several such options the last
            // one wins. A missing or empty part resets its slot to "".
            if (parts[0].contains("$")) {
                dateSettings[0] = parts[0].replace("$", "");
                if (parts.length > 3 && !TextUtils.isEmpty(parts[3])) {
                    dateSettings[1] = parts[3];
                } else {
                    dateSettings[1] = "";
                }
                if (parts.length > 4 && !TextUtils.isEmpty(parts[4])) {
                    dateSettings[2] = parts[4];
                } else {
                    dateSettings[2] = "";
                }
                if (parts.length > 2 && !TextUtils.isEmpty(parts[2])) {
                    dateSettings[3] = parts[2];
                } else {
                    dateSettings[3] = "";
                }
                if (parts.length > 5 && !TextUtils.isEmpty(parts[5])) {
                    dateSettings[4] = parts[5];
                } else {
                    dateSettings[4] = "";
                }
                if (parts.length > 6 && !TextUtils.isEmpty(parts[6])) {
                    dateSettings[5] = parts[6];
                } else {
                    dateSettings[5] = "";
                }
            }
        }
        Spinner spinner = new Spinner(ctx);
        spinner.setAdapter(createAdapter(ctx, labels, isPad));
        spinner.setSelection(defaultSelection);
        spinner.setId(id);
        spinner.setTag(tagName);
        spinner.setContentDescription(buffer.toString());
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(spinner, values, options, mainRow));
        mainRow.addView(itemTextView, itemTitle);
        mainRow.addView(spinner, itemListParamsL);
        return mainRow;
    }

    /**
     * Items are "code:label|code:label". A value cached for this product and tag replaces the
     * default code from the spec. The default code selects the last option with that code, or
     * index 0 if none matches. When ACCInfo syncs the login account, the selection comes from
     * loginHandler instead, and LoginSpinnerListener is attached. The content description lists
     * the codes, each followed by a comma.
     */
    private static LinearLayout createListRow(Context ctx, ITPLoginHelper loginHandler, int id, String title, String items, String defaultValue, String tagName, String productCode, int fontSize, boolean isPad) {
        LinearLayout mainRow = new LinearLayout(ctx);
        LinearLayout.LayoutParams itemTitle = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout.LayoutParams itemListParamsL = new LinearLayout.LayoutParams(-1, -2);
        TextView itemTextView = new TextView(ctx);
        itemTextView.setTextSize(0, fontSize);
        itemTextView.setText(title);
        if (!getCachedValue(productCode, tagName).equals("")) {
            defaultValue = getCachedValue(productCode, tagName);
        }
        String[] options = items.split("\\|");
        int defaultSelection = 0;
        String[] labels = new String[options.length];
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < options.length; i++) {
            // Empty segments, such as one left by a trailing "|", are skipped for labels, codes
            // and selection.
            if (!options[i].equals("")) {
                String[] parts = options[i].split(":");
                labels[i] = parts[1];
                if (defaultValue != null && !defaultValue.equals("") && defaultValue.equals(parts[0])) {
                    defaultSelection = i;
                }
                buffer.append(parts[0]);
                if (i < options.length) {
                    buffer.append(",");
                }
            }
        }
        Spinner spinner = new Spinner(ctx);
        spinner.setAdapter(createAdapter(ctx, labels, isPad));
        if (ACCInfo.getInstance().isSyncLoginAccount()) {
            spinner.setSelection(loginHandler.getAccountSelection());
            spinner.setOnItemSelectedListener(new LoginSpinnerListener(loginHandler, spinner));
        } else {
            spinner.setSelection(defaultSelection);
        }
        spinner.setId(id);
        spinner.setTag(tagName);
        spinner.setContentDescription(buffer.toString());
        mainRow.addView(itemTextView, itemTitle);
        mainRow.addView(spinner, itemListParamsL);
        return mainRow;
    }

    /**
     * Color.parseColor accepts forms like "#RRGGBB", "#AARRGGBB" or a colour name. An unparseable
     * colour throws IllegalArgumentException, which propagates out of buildLoginForm.
     */
    private static LinearLayout createDescriptionRow(Context ctx, String text, String color, int fontSize) {
        LinearLayout mainRow = new LinearLayout(ctx);
        LinearLayout.LayoutParams itemTitle = new LinearLayout.LayoutParams(-2, -2);
        TextView itemTextView = new TextView(ctx);
        itemTextView.setTextSize(0, fontSize);
        itemTextView.setText(text);
        itemTextView.setTextColor(Color.parseColor(color));
        mainRow.addView(itemTextView, itemTitle);
        return mainRow;
    }

    /**
     * inputOption is not read here. maxLength must be a decimal string or empty; a non-number
     * throws NumberFormatException.
     */
    private static LinearLayout createInputRow(Context ctx, int id, String title, String inputOption, String maxLength, String inputType, String tagName, int fontSize) {
        LinearLayout mainRow = new LinearLayout(ctx);
        LinearLayout.LayoutParams itemTitle = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, -2);
        TextView itemTextView = new TextView(ctx);
        itemTextView.setTextSize(0, fontSize);
        itemTextView.setText(title);
        EditText editText = new EditText(ctx);
        editText.setTag(tagName);
        // An empty or null limit leaves the field without a length filter.
        if (maxLength != null && !maxLength.equals("")) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(maxLength))});
        }
        editText.setId(id);
        // Input type 2 is TYPE_CLASS_NUMBER for "I" and 1 is TYPE_CLASS_TEXT for "C"; other types
        // keep the EditText default.
        if (inputType.equals("I")) {
            editText.setInputType(2);
        } else if (inputType.equals("C")) {
            editText.setInputType(1);
        }
        editText.setOnEditorActionListener(new EditorActionListener());
        editText.setMaxLines(1);
        // The hint text means "query all"; it shows while the field is empty.
        editText.setHint("全部查詢");
        editText.setGravity(17);
        editText.setEllipsize(TextUtils.TruncateAt.START);
        mainRow.addView(itemTextView, itemTitle);
        mainRow.addView(editText, itemParams);
        return mainRow;
    }

    /**
     * Reads the DratetoAction query parameter and stores any non-null value as the pending action.
     * "SO" stores a stock order with STOCKID, VOL, TRADEUNIT, STYPE, BS and PRICE in that order.
     * "FO" stores a 12-slot order with blanks in slots 3, 5, 7 and 9 and "1" last. Missing
     * parameters become "". Returns the URI text, or "" for a null URI.
     */
    public static String handleActionUri(Uri uri) {
        String result;
        if (uri != null) {
            ACCInfo info = ACCInfo.getInstance();
            String action = uri.getQueryParameter("DratetoAction");
            if (action != null) {
                info.setUrlAction(action);
            }
            if (action != null) {
                if (action.equals("SO")) {
                    String[] order = {getQueryValue(uri, "STOCKID"), getQueryValue(uri, "VOL"), getQueryValue(uri, "TRADEUNIT"), getQueryValue(uri, "STYPE"), getQueryValue(uri, "BS"), getQueryValue(uri, "PRICE")};
                    info.setUrlOrderData(new String[]{order[0], order[1], order[2], order[3], order[4], order[5]});
                    info.setUrlUserId(getQueryValue(uri, "USERID"));
                    info.setUrlString(uri.toString());
                } else if (action.equals("FO")) {
                    info.setUrlOrderData(new String[]{getQueryValue(uri, "OTRADE"), getQueryValue(uri, "FOID"), getQueryValue(uri, "DATE"), "", getQueryValue(uri, "STPRICE"), "", getQueryValue(uri, "BS"), "", getQueryValue(uri, "CAPU"), "", getQueryValue(uri, "VOL"), "1"});
                    info.setUrlUserId(getQueryValue(uri, "USERID"));
                    info.setUrlString(uri.toString());
                }
            }
            result = uri.toString();
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Runs only when an action is pending and at least one logged-in account exists. A non-empty
     * URL user id that differs from the current user blocks the order with a message, unless
     * skipUserCheck is set, and the action stays pending. For "SO" and "FO" the action is cleared
     * before the host call, so each URL order is dispatched once. Other actions stay pending
     * untouched.
     */
    public static void handleUrlAction(Activity activity, ActivityHost host, boolean skipUserCheck) {
        if (ACCInfo.getInstance().getUrlAction() != null && !ACCInfo.getInstance().getUrlAction().equals("") && UserGroup.getInstance().getLoggedInDetails().size() > 0) {
            String[] orderData = ACCInfo.getInstance().getUrlOrderData();
            ACCInfo info = ACCInfo.getInstance();
            if (!info.getUrlUserId().equals(UserGroup.getInstance().getCurrentUserInfo().getID()) && !skipUserCheck && !info.getUrlUserId().equals("")) {
                showMessageDialog(info.getMessage("CBS_URL_CALL_APP_MSG"), activity);
            } else if (ACCInfo.getInstance().getUrlAction().equals("SO")) {
                ACCInfo.getInstance().setUrlAction("");
                host.handleAction("STOCK_ORDER", null, null, orderData);
            } else if (ACCInfo.getInstance().getUrlAction().equals("FO")) {
                ACCInfo.getInstance().setUrlAction("");
                host.handleAction("FO_ORDER", null, null, orderData);
            }
        }
    }

    /**
     * Uses the default locale and time zone of the device.
     */
    static String formatDate(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * Maps a missing parameter to "" so the stored order arrays never hold null.
     */
    private static String getQueryValue(Uri uri, String name) {
        return uri.getQueryParameter(name) != null ? uri.getQueryParameter(name) : "";
    }

    /**
     * Stores the whole value string for one cache key, replacing any earlier one. getCachedValue
     * expects the format "tag:value@tag:value".
     */
    public static void putCachedValue(String ca, String cb) {
        if (ACCInfo.tagValueCache.get(ca) != null) {
            ACCInfo.tagValueCache.remove(ca);
        }
        ACCInfo.tagValueCache.put(ca, cb);
    }

    /**
     * Splits the cached string on "@" and each segment on ":", returning the value of the first
     * segment whose tag matches. For example, "A:1@B:2" with tag B gives "2". A missing key or tag
     * gives "".
     */
    public static String getCachedValue(String cacheTagName, String tagName) {
        if (ACCInfo.tagValueCache.get(cacheTagName) != null) {
            for (String seg : ((String) ACCInfo.tagValueCache.get(cacheTagName)).split("@")) {
                String[] items = seg.split(":");
                if (items[0].equals(tagName)) {
                    return items[1];
                }
            }
        }
        return "";
    }

    /**
     * Dashes only 6- and 8-character strings. "YYYYMM" becomes "YYYY-MM" and "YYYYMMDD" becomes
     * "YYYY-MM-DD"; every other length, including 4, is returned unchanged.
     */
    public static String formatAccountDate(String dateString) {
        if (dateString.length() == 4) {
            return dateString;
        }
        if (dateString.length() == 6) {
            String year = dateString.substring(0, 4);
            String month = dateString.substring(4, 6);
            return String.format("%s-%s", new Object[]{year, month});
        } else if (dateString.length() != 8) {
            return dateString;
        } else {
            String year = dateString.substring(0, 4);
            String month = dateString.substring(4, 6);
            String date = dateString.substring(6, 8);
            return String.format("%s-%s-%s", new Object[]{year, month, date});
        }
    }

    /**
     * The dialog title means "switch confirmation". It cannot be dismissed by back or an outside
     * tap, so the user must pick cancel ("取消") or confirm ("確定"). Confirm is handled by
     * OpenAppClickListener.
     */
    public static void showSwitchConfirm(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("切換確認");
        builder.setMessage(ACCInfo.getInstance().getMessage("ESUN_CALL_BANK_APP_MSG"));
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new NoOpClickListener());
        builder.setPositiveButton("確定", new OpenAppClickListener(activity));
        builder.show();
    }

    /**
     * True when the value equals any entry of the order-stop market type list; the scan stops at
     * the first match.
     */
    public static boolean containsAccount(String account) {
        boolean isContain = false;
        for (String accType : ACCInfo.getInstance().getOrderStopMarketType()) {
            if (accType.equals(account)) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * When the helper has type 1 enabled, its current type picks the source: 2 uses ivaccid, 3
     * uses crdbankid, and any other type keeps value. Null, "" or "0" then yields errorValue. For
     * example, type 3 with crdbankid "0" returns errorValue. Without type 1 enabled, only null or
     * "" falls back, so "0" is returned as is.
     */
    public static String selectValue(String value, String ivaccid, String crdbankid, String errorValue, CertificateHelper helper) {
        if (helper.isTypeEnabled(1)) {
            if (helper.getType() != 1) {
                if (helper.getType() == 2) {
                    value = ivaccid;
                } else if (helper.getType() == 3) {
                    value = crdbankid;
                }
            }
            if (value == null || value.equals("") || value.equals("0")) {
                return errorValue;
            }
            return value;
        } else if (value == null || value.equals("")) {
            return errorValue;
        } else {
            return value;
        }
    }

    /**
     * Builds a new CertificateHelper for the current product on each call, for a single lookup.
     */
    public static String getAdValue(Context ctx, String tag) {
        return new CertificateHelper(ctx, ACCInfo.getInstance().getTPProdID()).getValue(tag);
    }

    public static String getAdDefaultValue(Context ctx) {
        return new CertificateHelper(ctx, ACCInfo.getInstance().getTPProdID()).getDefaultValue();
    }

    public static String convertByMode(int passwordMode, String adValue) {
        String convertedAdValue = "";
        Base64Codec codec = new Base64Codec();
        if (passwordMode == 2) {
            try {
                convertedAdValue = new String(adValue.getBytes("UTF-16LE"), "UTF-8");
                return codec.encode(FileStorage.getUtf8Bytes(convertedAdValue));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (passwordMode == 1) {
            convertedAdValue = codec.encode(FileStorage.getUtf8Bytes(adValue));
        } else if (passwordMode == 0) {
            convertedAdValue = adValue;
        }
        return convertedAdValue;
    }

    /**
     * Reinterprets the UTF-16LE bytes as UTF-8 text, as in mode 2 of convertByMode. Returns the
     * input unchanged if the charset is unavailable.
     */
    public static String utf16ToUtf8(String srcStr) {
        try {
            return new String(srcStr.getBytes("UTF-16LE"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return srcStr;
        }
    }

    /**
     * Posts message code 5 with a NotificationMessage built for the activity. Showing it is left
     * to MessageHandlerCallback on the main thread.
     */
    static void showMessageDialog(String msg, Activity activity) {
        Message message = Message.obtain();
        message.what = 5;
        NotificationMessage nMsg = new NotificationMessage(activity);
        nMsg.message = msg;
        message.obj = nMsg;
        messageHandler.sendMessage(message);
    }

    /**
     * The hidden list for a person is stored under product id + personal id + "AccountHidden" as
     * comma-separated keys of type, broker name and account. Matching logged-in accounts are
     * marked hidden, and per market (S, F, G, E) the first account is unhidden when all of them
     * would be hidden. The list of hidden keys is then rewritten. Nothing happens when no file
     * exists.
     */
    public static void hideAccounts(UserGroup ug, Activity activity) {
        int i;
        int j;
        String personID = ug.getUserInfo(0).getPersonalID();
        byte[] userBytes = FileStorage.readFile(activity, ACCInfo.getInstance().getTPProdID() + personID + "AccountHidden");
        byte[] legacyBytes = FileStorage.readFile(activity, ACCInfo.getInstance().getTPProdID() + "AccountHidden");
        // Move the setting stored without the person id to the per-person key
        if (userBytes == null && legacyBytes != null) {
            FileStorage.writeFile(activity, ACCInfo.getInstance().getTPProdID() + personID + "AccountHidden", legacyBytes);
            FileStorage.deleteFile(activity, ACCInfo.getInstance().getTPProdID() + "AccountHidden");
        }
        byte[] bytes = FileStorage.readFile(activity, ACCInfo.getInstance().getTPProdID() + personID + "AccountHidden");
        if (bytes != null) {
            int[] numOfShowAcc = new int[]{0, 0, 0, 0};
            int[] numOfActualAcc = new int[]{0, 0, 0, 0};
            String accountString = FileStorage.decodeUtf8(bytes);
            String[] accountList = accountString.split(",");
            List<UserDetailInfo> userDetailInfos = ug.getLoggedInDetails();
            for (i = 0; i < accountList.length; i++) {
                for (j = 0; j < userDetailInfos.size(); j++) {
                    // Keys are matched by string concatenation. For example, type "S", broker "X1"
                    // and account "123" give "SX1123".
                    if (accountList[i].equals(userDetailInfos.get(j).getType() + userDetailInfos.get(j).getBIDName() + userDetailInfos.get(j).getAC())) {
                        userDetailInfos.get(j).setHidden("Y");
                        if (userDetailInfos.get(j).getType().equals("S")) {
                            numOfShowAcc[0] = numOfShowAcc[0] + 1;
                        } else if (userDetailInfos.get(j).getType().equals("F")) {
                            numOfShowAcc[1] = numOfShowAcc[1] + 1;
                        } else if (userDetailInfos.get(j).getType().equals("G")) {
                            numOfShowAcc[2] = numOfShowAcc[2] + 1;
                        } else if (userDetailInfos.get(j).getType().equals("E")) {
                            numOfShowAcc[3] = numOfShowAcc[3] + 1;
                        }
                    }
                }
            }
            for (i = 0; i < userDetailInfos.size(); i++) {
                if (userDetailInfos.get(i).getType().equals("S")) {
                    numOfActualAcc[0] = numOfActualAcc[0] + 1;
                } else if (userDetailInfos.get(i).getType().equals("F")) {
                    numOfActualAcc[1] = numOfActualAcc[1] + 1;
                } else if (userDetailInfos.get(i).getType().equals("G")) {
                    numOfActualAcc[2] = numOfActualAcc[2] + 1;
                } else if (userDetailInfos.get(i).getType().equals("E")) {
                    numOfActualAcc[3] = numOfActualAcc[3] + 1;
                }
            }
            // Keep at least one account of each market visible
            for (i = 0; i < numOfShowAcc.length; i++) {
                // A market with no accounts passes this test as 0 >= 0, but the inner loop finds
                // no account of that type and changes nothing.
                if (numOfShowAcc[i] >= numOfActualAcc[i]) {
                    for (j = 0; j < userDetailInfos.size(); j++) {
                        if (i == 0) {
                            if (userDetailInfos.get(j).getType().equals("S")) {
                                userDetailInfos.get(j).setHidden("N");
                                break;
                            }
                        } else if (i == 1) {
                            if (userDetailInfos.get(j).getType().equals("F")) {
                                userDetailInfos.get(j).setHidden("N");
                                break;
                            }
                        } else if (i == 2) {
                            if (userDetailInfos.get(j).getType().equals("G")) {
                                userDetailInfos.get(j).setHidden("N");
                                break;
                            }
                        } else if (i == 3 && userDetailInfos.get(j).getType().equals("E")) {
                            userDetailInfos.get(j).setHidden("N");
                            break;
                        }
                    }
                }
            }
            StringBuffer hideString = new StringBuffer();
            for (i = 0; i < userDetailInfos.size(); i++) {
                if (userDetailInfos.get(i).getHidden().equals("Y")) {
                    hideString.append(userDetailInfos.get(i).getType());
                    hideString.append(userDetailInfos.get(i).getBIDName());
                    hideString.append(userDetailInfos.get(i).getAC());
                    hideString.append(",");
                }
            }
            // StringBuffer writes "null" for a null part, and every "null" substring is removed
            // before saving.
            FileStorage.writeFile(activity, ACCInfo.getInstance().getTPProdID() + personID + "AccountHidden", FileStorage.getUtf8Bytes(hideString.toString().replace("null", "")));
        }
    }

    /**
     * The kind of the user's stored certificate as an order sends it: the ordinal of its
     * ICACallBack.CAType (FSCA 0, TWCA 1, CHTCA 2), -1 when none is stored.
     */
    public static int selectCertificateType(Context context, UserInfo user) {
        String type = AccountPrefs.getCertType(context, ACCInfo.getInstance().getAPID(), user.getID());
        // Matches the stored name exactly against the enum constant names, so a stored name that
        // matches no constant also returns -1. This lookup is keyed by the APID, not the TP
        // product id used elsewhere in this class.
        for (com.drateto.securities.certificate.ICACallBack.CAType t : com.drateto.securities.certificate.ICACallBack.CAType.values()) {
            if (t.name().equals(type)) {
                return t.ordinal();
            }
        }
        return -1;
    }
}
