/*
 * Binds each QuoteItem of a QueryOption into a subscription row. Code, name and underwriting price
 * go in a header, lot counts, price difference and market price become fitted text, and the row
 * also holds a ring chart for the premium rate, a date calendar and a footer button. The item's
 * status string picks the footer colour, icon and label and the calendar style, and any status
 * other than not-started or open is handled as closed. Touches, header clicks and footer clicks go
 * through listener objects built on every bind with this adapter and the current item.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.R;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.object.QueryOption;
import com.drateto.finance.phone.network.object.QuoteItem;
import com.drateto.finance.widget.SubscriptionCalendarView;
import com.drateto.finance.widget.SubscriptionCirclePieView;
import com.drateto.finance.widget.e.TextFit;

public class SubscriptionListAdapter extends BaseAdapter
{
    /**
     * The row count comes from its count field while rows come from its items list, so getView
     * needs items to hold at least count entries.
     */
    private QueryOption subscriptionList;
    OnSubscriptionActionListener listener;
    final Activity activity;
    int selectedIndex;
    int totalCount;
    int pageIndex;
    int pageSize;

    /**
     * Body text size in dp; header text uses a fixed 16.
     */
    private int textSizeDp;

    public SubscriptionListAdapter(Activity activity, OnSubscriptionActionListener listener)
    {
        this.selectedIndex = 0;
        this.totalCount = 0;
        this.pageIndex = 0;
        this.pageSize = 0;
        this.textSizeDp = 14;
        this.activity = activity;
        this.listener = listener;
    }

    public void setSubscriptionList(QueryOption option)
    {
        this.subscriptionList = option;
    }

    public QueryOption getSubscriptionList()
    {
        return this.subscriptionList;
    }

    @Override
    public int getCount()
    {
        return subscriptionList != null ? this.subscriptionList.count : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null when there is no list or the items are empty, even if getCount reports
        // rows.
        return (this.subscriptionList != null
                && this.subscriptionList.items != null
                && !this.subscriptionList.items.isEmpty())
                ? this.subscriptionList.items.get(position)
                : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SubscriptionItemHolder holder;

        // Views are inflated and sized only once; recycled views reuse the holder stored as their
        // tag.
        if (convertView == null) {
            holder = new SubscriptionItemHolder();

            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_subscription_prefecture, parent, false);

            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.head);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.head_img);
            holder.iconImage.setBackgroundResource(R.drawable.subscription_head_icon);
            holder.iconImage.getLayoutParams().width = (int) UIFace.scaleByScreen(this.activity, 16);
            holder.iconImage.getLayoutParams().height = (int) UIFace.scaleByScreen(this.activity, 16);
            holder.nameText = (TextView) convertView.findViewById(R.id.head_code);
            holder.codeText = (TextView) convertView.findViewById(R.id.head_name);
            holder.statusText = (TextView) convertView.findViewById(R.id.head_buy_price);
            holder.calendarView = (SubscriptionCalendarView) convertView.findViewById(R.id.calendar);
            holder.priceText = (TextView) convertView.findViewById(R.id.canBuyCount);
            holder.changeText = (TextView) convertView.findViewById(R.id.range);
            holder.volumeText = (TextView) convertView.findViewById(R.id.nowPrice);
            holder.rateText = (TextView) convertView.findViewById(R.id.sellTotal);
            holder.circlePieView = (SubscriptionCirclePieView) convertView.findViewById(R.id.circle_pie);
            holder.circlePieView.setViewSize((int) UIFace.scaleByScreen(this.activity, 47), (int) UIFace.scaleByScreen(this.activity, 47));
            holder.badgeImage = (ImageView) convertView.findViewById(R.id.arrow);
            holder.badgeImage.getLayoutParams().width = (int) UIFace.scaleByScreen(this.activity, 16);
            holder.badgeImage.getLayoutParams().height = (int) UIFace.scaleByScreen(this.activity, 16);
            holder.amountText = (TextView) convertView.findViewById(R.id.buy);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.buy_icon);
            holder.arrowImage.getLayoutParams().width = (int) UIFace.scaleByScreen(this.activity, 14);
            holder.arrowImage.getLayoutParams().height = (int) UIFace.scaleByScreen(this.activity, 14);
            holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.buy_layout);
            // Width is 4 × scale(14) + 3 × scale(5) and height is scale(14) + 2 × scale(5). For
            // example, if scaleByScreen gives 28 and 10, the footer is 142 wide and 48 tall.
            holder.footerLayout.getLayoutParams().width =
                    (int) (UIFace.scaleByScreen(this.activity, 14) * 4 +
                            UIFace.scaleByScreen(this.activity, 5) * 3);
            holder.footerLayout.getLayoutParams().height =
                    (int) (UIFace.scaleByScreen(this.activity, 14) +
                            UIFace.scaleByScreen(this.activity, 5) * 2);
            convertView.setTag(holder);

        } else {
            holder = (SubscriptionItemHolder) convertView.getTag();
        }

        // Recycled rows are blanked first so that text and footer style from a previous item do
        // not show through.
        clearHolder(holder);

        MobileInfo mi = MobileInfo.getInstance();
        QuoteItem item = (QuoteItem) this.subscriptionList.items.get(position);
        // status must be non-null, and only STATUS_OPEN counts as open for the touch and footer
        // actions.
        boolean isOpen = item.status.equals(QueryOption.STATUS_OPEN);

        // A new touch listener per bind captures the current item and its open state, since the
        // view may be recycled for another item.
        convertView.setOnTouchListener(new ActionTouchListener(this, mi, isOpen, item));

        holder.headerLayout.setOnClickListener(new ShowSubMenuClickListener(this, item));

        // 設定每個欄位的值
        float screenWidth = TextFit.getScreenWidth(this.activity);
        float titleSize = TextFit.scaleDp(this.activity, 16);
        float textSize = TextFit.scaleDp(this.activity, textSizeDp);

        // Code and name each get a third of the screen width less 5 dp, and the underwriting price
        // a third less 10 dp. The remaining fields may use the full width.
        int labelWidth = (int) (screenWidth / 3 - TextFit.scaleDp(this.activity, 5));
        TextFit.fitTextWithColor(holder.nameText, item.code, labelWidth, titleSize, 0xFFFFFFFF);
        TextFit.fitTextWithColor(holder.codeText, item.name, labelWidth, titleSize, 0xFFFFFFFF);
        TextFit.fitTextWithColor(holder.statusText, "承銷價" + item.underwritingPrice, (int) (screenWidth / 3 - TextFit.scaleDp(this.activity, 10)), titleSize, 0xFF0C8BCF);
        TextFit.fitTextWithColor(holder.priceText, "可申購張" + item.availableLots, (int) screenWidth, textSize, 0xFFFFFFFF);

        int open_color = 0xFFFFFFFF;
        // priceDiff must be "--" or a number, or parseFloat throws NumberFormatException. "0.5"
        // takes the positive colour, while "0" and "-1.2" take the other one. "--" keeps the
        // default.
        if(item.priceDiff.equals("--"))
            open_color = 0xFFFFFFFF;
        else if (Float.parseFloat(item.priceDiff) > 0)
            open_color = 0xFFFF0000;
        else
            open_color = 0xFF00FF00;

        TextFit.fitTextWithColor(holder.changeText, "價差" + item.priceDiff, (int) screenWidth, textSize, open_color);
        TextFit.fitTextWithColor(holder.volumeText, "市價" + item.marketPrice, (int) screenWidth, textSize, 0xFFFFFFFF);
        TextFit.fitTextWithColor(holder.rateText, "總申購張" + item.totalLots, (int) screenWidth, textSize, 0xFFFFFFFF);

        int undo_color = 0;
        int undo_image_id = R.drawable.menu_stop;
        String button_title = "";
        // Footer (下)
        if(item.status.equals(QueryOption.STATUS_NOT_STARTED))
        {
            button_title = "未開始";
            undo_color = 0xFF35323E;
            undo_image_id = R.drawable.menu_stop;
        }
        else if(item.status.equals(QueryOption.STATUS_OPEN))
        {
            button_title = "申購";
            undo_color = 0xFFE84D3D;
            undo_image_id = R.drawable.menu_go;
        }
        else
        {
            button_title = "已截止";
            undo_color = 0xFF1A2125;
            undo_image_id = R.drawable.menu_stop;
        }
        holder.footerLayout.setBackgroundColor(undo_color);
        holder.arrowImage.setImageResource(undo_image_id);
        TextFit.fitTextWithColor(holder.amountText, button_title, (int) screenWidth, textSize, 0xFFFFFFFF);

        // The footer opens the purchase action only for open items, and only in the sec version or
        // when getProdId(1) differs from the compared code. Otherwise its listener is cleared, so
        // a recycled view does not keep an older item's action.
        if ((mi.isSecVersion() || !mi.getProdId(1).equals("MTK")) && isOpen){
            holder.footerLayout.setOnClickListener(new AccountDetailClickListener(this, item));
        } else {
            holder.footerLayout.setOnClickListener(null);
        }

        // For example, a premiumRate of "12.3" becomes "12.3%", while "--" is shown as is.
        String lotsOutstr = "--";
        if(!item.premiumRate.equals("--"))
            lotsOutstr = item.premiumRate + "%";

        // COLOR_BLUE marks only a positive price difference; zero, negative and "--" keep
        // COLOR_GREEN.
        int pie_chart_color = SubscriptionCirclePieView.COLOR_GREEN;

        if(!item.priceDiff.equals("--"))
            if(Float.parseFloat(item.priceDiff) > 0)
                pie_chart_color = SubscriptionCirclePieView.COLOR_BLUE;

        // The raw premiumRate string is passed as the last argument alongside its formatted label.
        holder.circlePieView.setData(lotsOutstr,
                10,
                0xFFFFFFFF,
                "溢價差",
                8,
                0xFFFFFFFF,
                SubscriptionCirclePieView.COLOR_WHITE,
                pie_chart_color,
                0xFF090A0B,
                item.premiumRate);

        // 設定日曆元件
        int calendarBackgroundColor = SubscriptionCalendarView.STYLE_START;
        int calendarFontColor = SubscriptionCalendarView.STYLE_START;

        // Calendar colours follow the same three-way status split as the footer.
        if(item.status.equals(QueryOption.STATUS_NOT_STARTED))
        {
            calendarBackgroundColor = 0xFF34213E;
            calendarFontColor = SubscriptionCalendarView.STYLE_START;
        }
        else if(item.status.equals(QueryOption.STATUS_OPEN))
        {
            calendarBackgroundColor = 0xFFE84D3C;
            calendarFontColor = SubscriptionCalendarView.STYLE_PURCHASE;
        }
        else
        {
            calendarBackgroundColor = 0xFF192024;
            calendarFontColor = SubscriptionCalendarView.STYLE_END;
        }

        holder.calendarView.setLayoutAndText(
                64,
                72,
                item.date,
                20,
                calendarBackgroundColor,
                12,
                calendarFontColor);
        return convertView;
    }

    /**
     * Resets the text fields, footer background, arrow image and calendar text. The ring chart and
     * the click listeners are not reset here, but every bind sets them again.
     */
    private void clearHolder(SubscriptionItemHolder holder) {
        holder.nameText.setText("");
        holder.codeText.setText("");
        holder.statusText.setText("");
        holder.priceText.setText("");
        holder.changeText.setText("");
        holder.volumeText.setText("");
        holder.rateText.setText("");

        holder.amountText.setText("");
        holder.footerLayout.setBackgroundColor(0x00000000);
        holder.arrowImage.setImageResource(0x00000000);
        holder.calendarView.setCalendarText("");
    }
}
