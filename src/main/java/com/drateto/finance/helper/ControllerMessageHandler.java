/*
 * Extends MessageDialogController's message handling, whose own dispatch runs first, and then acts
 * on three message codes. Code 23 shows a notification whose OK button runs LogoutConfirmListener
 * to tear down the trading session. Code 10 processes a server reply to either a custom-group
 * change or a product search, depending on the controller's mode. Code 20 resets the app and
 * restarts certificate login. The network handle, account info and mobile info are gathered once
 * per message and used across the branches.
 */
package com.drateto.finance.helper;

import android.app.AlertDialog;
import android.os.Message;

import com.drateto.account.CertLoginManager;
import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.MessageDialogController;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.securities.object.ACCInfo;
import com.drateto.utility.DratetoActivity;

public class ControllerMessageHandler extends MessageDialogController {

    public ControllerMessageHandler(MiddleController controller) {
        super(controller);
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // The parent's handling runs before the switch, so every message gets both the base dialog
        // handling and the cases below.
        super.dispatchMessage(msg);
        NetworkPacket packet;
        MiddleController mC;

        int what = msg.what;

        NetworkHandle nh = getController().getNetworkHandle();
        MobileInfo mi = MobileInfo.getInstance();
        // Account info comes from the controller here, while the user ID in the cache keys below
        // comes from the ACCInfo singleton.
        ACCInfo ai = getController().getAccountInfo();

        mC = getController();


        switch (what) {

            case 23: {


                // The dialog text is msg.obj cast to String. Only the OK button's listener is
                // attached, so logout cleanup runs only through that button.
                new AlertDialog.Builder(getContext()).setIcon(
                    getAlertIcon()).setTitle(
                    messages.getMessage("MSG_NOTIFICATION")).setMessage(
                    (String) msg.obj).setPositiveButton(
                    messages.getMessage("OK"),
                    new LogoutConfirmListener(this, nh, ai, mi, mC)).show();

                break;
            }

            case 10: {

                
                // Code 10 expects a NetworkPacket in msg.obj. The group item is looked up by the
                // controller's current stock code before the reply is checked, so both the success
                // path and the failure path can use it.
                packet = (NetworkPacket) msg.obj;
                int mode = mC.getMode();
                CustomListManagement mCustomListM = mC.getCustomListManagement();
                CustomListGroup item = mCustomListM.getItem(mC.stockCode);
                // Success needs both serverCode and errorCode to be zero; any non-zero value in
                // either takes the failure branch.
                if (packet.serverCode == 0 && packet.errorCode == 0) {
                    // Mode 0 is a custom-group update, which caches the new filter and catalog
                    // strings and commits the pending item. Modes 1 and 2 carry search results.
                    if (mode == 0) {
                        String catalogs = mCustomListM.getCatalogsString();
                        ValueFormatter vF = ValueFormatter.getInstance();
                        String prodId;

                        // The trading product ID is used when trade-logged in, and otherwise the
                        // mobile product ID for index 2, so each login state reads and writes its
                        // own cached lists.
                        if (mi.isTradeLoggedIn()) {
                            prodId = ai.getTPProdID();
                        } else {
                            prodId = mi.getProdId(2);
                        }

                        // The filter is stored in the static sysGsn and then encoded from that
                        // same field, so the in-memory value and the cached value match.
                        CustomListManagement.sysGsn = mCustomListM.currentFilter;
                        // Each key joins a prefix, the product ID and the input user ID. For
                        // example, product "A" and user "u1" give "GSN_A_u1" here and
                        // "LIST_STK_A_u1" for the catalogs.
                        vF.saveCacheBytesFor(
                            "GSN_" + prodId + "_" + ACCInfo.getInstance().getInputUserID(),
                            vF.encodeString(CustomListManagement.sysGsn),
                            mC);
                        vF.saveCacheBytesFor("LIST_STK_" + prodId + "_" + ACCInfo.getInstance().getInputUserID(), vF.encodeString(catalogs), mC);
                        showToast(messages.getMessage("ADD_PRODUCT_TO_GROUP_COMPLETE", mC.market, mC.productCode), 0);

                        // Only items whose market is "SECURITIES" get their custom value stored
                        // and a list sync started. The sync casts the activity to DratetoActivity.
                        if (item != null)
                            if (item.getMarket().equals("SECURITIES")) {
                                vF.putCustomValue(item, mC.accountId, mC.userName);
                                ((DratetoActivity) mC.getActivity()).syncCustomList(
                                    0,
                                    item.getType(),
                                    null);
                            }

                        // On success the pending change is cleared with clearTransaction; the
                        // failure branch calls rollback on the same item instead.
                        if (item != null)
                            item.clearTransaction();

                    } else if (mode == 1 || mode == 2) {
                        // Codes and names are filled in parallel, so index i refers to the same
                        // stock in both settings entries.
                        StockInfo[] result = packet.stocks;
                        if (result != null) {
                            String[] names = new String[result.length];
                            String[] numbers = new String[result.length];
                            for (int a = 0; a < result.length; a++) {
                                numbers[a] = result[a].code;
                                names[a] = result[a].name;
                            }
                            MiddleController.settings.put("MySearch_Name", names);
                            MiddleController.settings.put("MySearch_Code", numbers);

                            PageView next = mC.getView();
                            // Modes 1 and 2 complete with different target codes, and both pass
                            // the current view as the page.
                            if (mode == 1) {
                                mC.onCompleteWithData(100010, null, null, next);
                            } else {
                                mC.onCompleteWithData(100035,
                                    null,
                                    null,
                                    next);
                            }
                        } else {
                            // A null stock array is reported as no matching data rather than as an
                            // error.
                            mC.showMessage(3, messages.getMessage("NO_MATCH_DATA"));
                        }
                    }
                } else {
                    // In mode 0 the server's error text is shown as a dialog and the pending group
                    // change is rolled back. Other modes only show the text.
                    if (mode == 0) {
                        DialogHelper.showMessage(getContext(), packet.errorText);
                        if (item != null)
                            item.rollback();
                    } else {
                        mC.showMessage(3, packet.errorText);
                    }
                }

                break;
            }
            
            // The controller must be a Middle for this cast. The reset runs before the auth state
            // is set and certificate login starts.
            case 20: {

                ((Middle) mC).resetAll();

                AuthFlowManager.getInstance().setState(6);

                CertLoginManager.getInstance().login(mC, 1, null);

                break;
            }

        }
    }
}
