/*
 * Carries out the actions raised by subscription rows: an order dialog, adding to a custom group,
 * quote and subscription detail screens, and a purchase menu found in the account menus. Buy and
 * sell first request a quote for the item's code. onPacketReceived then turns the reply into
 * either order parameters or an error text and posts it to the handler, tagged resultWhat or
 * errorWhat. The side chosen in onAction waits in orderSide until that reply arrives.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;

import com.drateto.account.menu.AccountMenuController;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.WarrantView;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.QuoteItem;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.warrant.WarrantActionDialog;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountMenuHelper;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserGroup;
import com.drateto.utility.OrderHelper;

public class SubscriptionActionHandler implements OnSubscriptionActionListener, NetworkListener
{
    /**
     * Message codes that tell the handler whether obj is an order parameter array (resultWhat) or
     * an error string (errorWhat).
     */
    private final int resultWhat = 2;
    private final int errorWhat = 3;

    private Handler handler = new PrefectureMessageHandler(this);
    public StockInfo[] results;

    BaseScreenView quoteView;
    Context context;
    MiddleController appFrame;

    /**
     * Set to "B" or "S" by onAction and read when the quote reply arrives. A second buy or sell
     * before that reply overwrites it.
     */
    private String orderSide;

    public SubscriptionActionHandler(BaseScreenView view, MiddleController appFrame)
    {
        this.quoteView = view;
        this.context = view.getActivity();
        this.appFrame = appFrame;
    }

    public void showOrderDialog(QuoteItem item)
    {
        // The first two slots are left empty; code and name fill the last two.
        final String[] params = {"", "", item.code, item.name};
        final WarrantActionDialog dialog = new WarrantActionDialog(this.context);
        dialog.setup(5, params, false);

        // Buttons are wired before the dialog is shown, and each listener holds this handler, the
        // item and the dialog.
        this.bindDialogButtons(dialog, item);

        DialogHelper.showBottomDialogWithBackground(dialog, new ColorDrawable(0xE05C5C5C));
    }

    private void bindDialogButtons(WarrantActionDialog dialog, QuoteItem item)
    {
        dialog.setBuyListener(new BuyClickListener(this, item, dialog));
        dialog.setSellListener(new SellClickListener(this, item, dialog));
        dialog.setOption1Listener(new AddCustomClickListener(this, item, dialog));
        dialog.setOption2Listener(new QuoteDetailClickListener(this, item, dialog));
    }

    @Override
    public void onAction(OnSubscriptionActionListener.Action action, QuoteItem item)
    {
        switch (action)
        {
            case BUY:
            case SELL:
                // Only a plain decimal market price such as "12" or "12.5" goes on. "--", "", null
                // or "12." end the action silently.
                if (TextUtils.isEmpty(item.marketPrice) || !item.marketPrice.matches("^\\d+(\\.\\d+)?$"))
                {
                    break;
                }

                orderSide = action == OnSubscriptionActionListener.Action.BUY ? "B" : "S";

                // With multiple securities, the quote is requested only when the frame reports
                // support, and onStart is called otherwise. Otherwise it is requested only in the
                // sec version.
                if (true == ACCInfo.getInstance().isMultiSecurities())
                {
                    if (1 == (true == this.appFrame.isSupported() ? 1 : 0))
                    {
                        this.appFrame.sendRequest("資料處理中.....");
                        // This object is the listener, so the quote reply for the item's code
                        // comes back through onPacketReceived.
                        this.appFrame.requestDataFull(this, RequestBuilder.getInstance().build(item.code), "STK", 100000, NetworkHandle.Server.QUERY);
                    }
                    else
                    {
                        this.appFrame.onStart();
                    }
                } else if (MobileInfo.getInstance().isSecVersion())
                {
                    this.appFrame.sendRequest("資料處理中.....");
                    this.appFrame.requestDataFull(this, RequestBuilder.getInstance().build(item.code), "STK", 100000, NetworkHandle.Server.QUERY);
                } else
                {
                    this.appFrame.onStart();
                }
                break;
            case ADD_CUSTOM:
                OrderHelper.showCustomerGroupMenu(this.appFrame, this.quoteView, item.code, item.name);
                break;
            case QUOTE_DETAIL:
            {
                StockInfo stockInfo = new StockInfo();
                stockInfo.code = item.code;
                // The in-progress flag is set before the detail screen opens with a StockInfo that
                // holds only the code.
                WarrantView.setInProgress(true);
                this.appFrame.onCompleteWithData(100024, stockInfo, null, this.quoteView);
                break;
            }
            case SUBSCRIPTION_DETAIL:
                this.appFrame.onCompleteWithData(100197, null, item, this.quoteView);
                break;
            case ACCOUNT_DETAIL:
                this.openPurchaseMenu();
                break;
            case SHOW_SUB_MENU:
                // Uses the same decimal-price check as buy and sell before showing the dialog.
                if (TextUtils.isEmpty(item.marketPrice) || !item.marketPrice.matches("^\\d+(\\.\\d+)?$"))
                {
                    break;
                }

                this.showOrderDialog(item);
                break;
            default:
                break;
        }
    }

    /**
     * Looks for a purchase entry by two menu names in turn, then by the code in the
     * STOCK_PURCHASE_CODE setting, and opens the first match. With no accounts object or no match,
     * nothing happens.
     */
    public void openPurchaseMenu()
    {
        AccountsObject accountsObject = UserGroup.getInstance().getACO();
        if (accountsObject != null)
        {
            AccountMenuHelper.MenuItem menuItem = accountsObject.getAccountMenuHelper().findByName("股票申購");

            if (menuItem == null)
            {
                menuItem = accountsObject.getAccountMenuHelper().findByName("承銷申購");
            }

            if (menuItem == null && MiddleController.settings.containsItem("STOCK_PURCHASE_CODE"))
            {
                String code = MiddleController.settings.getFirstString("STOCK_PURCHASE_CODE");
                menuItem = accountsObject.getAccountMenuHelper().findByCode(code);
            }

            if (menuItem != null)
            {
                AccountMenuController.create(this.appFrame).openByCode(100119, menuItem.itemCommandCode);
            }
        }
    }

    @Override
    public void onPacketReceived(NetworkPacket packet)
    {
        if (packet.isOk())
        {
            // The connection is dropped on both outcomes before the reply is handled.
            this.appFrame.disconnect();

            // Only the first stock is used. A null array or a null first element becomes an error
            // message.
            if (packet.stocks == null || packet.stocks[0] == null)
            {
                String errorText = "取得報價資料有誤，無法下單。";

                this.handler.sendMessage(this.handler.obtainMessage(errorWhat, errorText));
                return;
            }

            StockInfo stock = packet.stocks[0];

            // A non-null source is sent as an error text instead of order parameters.
            if (stock.source == null)
            {
                // 無買價或買價為 0 時改用另一價格
                String bidPrice = stock.bidPrice == null || stock.bidPrice.equals("0") ? stock.change : stock.bidPrice;

                // Order parameters are the code, two empty slots, "C", the side and the price. For
                // example, a buy reply for code 1234 with bidPrice "0" and change "1.5" yields
                // {"1234", "", "", "C", "B", "1.5"}.
                String[] params = {stock.code, "", "", "C", orderSide, bidPrice};

                this.handler.sendMessage(this.handler.obtainMessage(resultWhat, params));
            } else
            {
                this.handler.sendMessage(this.handler.obtainMessage(errorWhat, stock.source));
            }

        } else
        {
            this.appFrame.disconnect();

            // For example, errorCode 5 and serverCode 12 give "[5,12]" followed by the packet's
            // text.
            String errorText = "[" + packet.errorCode + "," + packet.serverCode + "]" + packet.errorText;

            this.handler.sendMessage(this.handler.obtainMessage(errorWhat, errorText));
        }
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String topic, String content) {}

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String topic, String content, int K, boolean isLastContent) {}
}
