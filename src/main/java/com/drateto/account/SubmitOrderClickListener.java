/*
 * Runs when the stop-order submit button is pressed. It fills and validates a new OrderRequest
 * from the page. If the account needs a certificate, it signs the order by one of two paths: a
 * configured raw format table or an OrderDetail record. It then checks the quantity against limits
 * and shows a confirmation dialog. The dialog's three listeners take this object as host and use
 * the same page. canSend is set false before the work, reset to true on every early return after
 * that point, and reset later by those listeners.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.object.OrderDetail;
import com.drateto.securities.object.OrderExtraRequest;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.Base64Codec;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.OrderHelper;

import java.util.Hashtable;

// ================================================================
// SUBMIT ORDER BUTTON CLICK LISTENER
// Validates the form, builds the order request data structure,
// signs it when required, and displays a confirmation dialog
// showing the order details before final submission.
// ================================================================

class SubmitOrderClickListener implements View.OnClickListener {
    /**
     * The page read by this listener and by its dialog listeners through host.page.
     */
    final FuturesStopOrder page;

    SubmitOrderClickListener(final FuturesStopOrder frg) {
        page = frg;
    }

    /**
     * Order matters here. The certificate login check, then the canSend lock, validation, signing,
     * the dialog build, quantity limits and finally showing the dialog. Signing happens before the
     * quantity check, so a rejected quantity throws the signature away.
     */
    @Override
    public void onClick(final View v) {
        // A new request is made on each press. Validation fills it, signing adds certificate
        // fields, and ConfirmPositiveListener adds the password.
        final OrderRequest orderData = new OrderRequest();
        final UserInfo selectedUser = page.getSelectedUserInfo();

        // Verify certificate login if using electronic signature
        if (selectedUser.getFCCurrentUDI().isNeedCA() && !OrderHelper.checkCaLogin(page.getActivity(), selectedUser, page.host.loginHelperCallback)) {
            // This return comes before the lock, so canSend stays as it was.
            return;
        }

        // When canSend is false, an earlier submission is still waiting for its dialog to be
        // answered, so the tap is ignored.
        if (!page.canSend) {
            return;
        }
        page.canSend = false;

        // Validate all user-entered fields
        final StringBuffer validationErrors = page.fillOrderAndValidate(orderData);
        // fillOrderAndValidate gathers all field errors into one buffer. A non-empty buffer
        // unlocks submit and shows the text as message type 7.
        if (validationErrors.length() > 0) {
            page.canSend = true;
            page.host.showMessage(7, validationErrors.toString());
            return;
        }

        // ---- Prepare signature data ----
        if (selectedUser.getFCCurrentUDI().isNeedCA()) {
            // When a raw format table is configured, that is the text to sign. Otherwise an
            // OrderDetail is built and OrderExtraRequest produces the signing text.
            if (TPParameters.getInstance().getRawfo() != null) {
                // Configured raw format path
                final Hashtable formatFields = TPParameters.getInstance().getRawfo();
                // Gathers the configured fields from the order, the user, both product ids, the
                // serial, the group UA, the device type and the server time into a table to
                // format.
                final Hashtable paramTable = ParamBuilder.build(
                    page.host.getActivity(), formatFields, orderData, selectedUser,
                    page.mobileInfo.getProdId(1), page.mobileInfo.getProdId(2),
                    page.mobileInfo.getSnWithPrefix(1), page.mobileInfo.getGroupUa(),
                    DeviceInfo.type, page.mobileInfo.getServerTime()
                );

                // When formatting fails, the exception message is shown and submit is unlocked.
                String signedText = "";
                try {
                    signedText = TPParameters.getInstance().formatRawfo(paramTable);
                } catch (final Exception ex) {
                    page.host.showMessage(7, ex.getMessage());
                    ex.printStackTrace();
                    page.canSend = true;
                    return;
                }

                // Encode the sign source with Base64 if configured
                final Base64Codec b64 = new Base64Codec();
                orderData.setCertSerial(AccountPrefs.getSerialNumber(page.host.getActivity(), page.mobileInfo.getProdId(1), page.getSelectedUserInfo().getID()));
                orderData.setCertData(AccountPrefs.getCaData(page.host.getActivity(), page.mobileInfo.getProdId(1), page.getSelectedUserInfo().getID()));
                orderData.setCertFlag(AccountPrefs.getCertFlag(page.host.getActivity(), page.mobileInfo.getProdId(1), selectedUser.getID()));
                // When cazero is non-zero, a NUL character is appended. Both the sign source and
                // the signature below then cover the text with that character.
                if (TPParameters.getInstance().getCazero() != 0) {
                    signedText += '\0';
                }
                // When sign is 0, the text is stored as it is. When it is 1, the encoded bytes are
                // stored as Base64. Any other value leaves the sign source unset.
                if (TPParameters.getInstance().getSign() == 0) {
                    orderData.setSignSource(signedText);
                } else if (TPParameters.getInstance().getSign() == 1) {
                    orderData.setSignSource(b64.encode(ValueFormatter.getInstance().encodeString(signedText)));
                }

                // The certificate is loaded before signData. The final argument of signData is
                // true only when p7 equals 1.
                AccountPrefs.loadCertificate(page.host.getActivity(), page.mobileInfo.getProdId(1), page.getSelectedUserInfo().getID());
                try {
                    orderData.setSignature(AccountPrefs.signData(page.host.getActivity(), page.mobileInfo.getProdId(1), page.getSelectedUserInfo().getID(), signedText, TPParameters.getInstance().getP7() == 1));
                    DebugLog.saveLog(page.host.getActivity(), "F1=" + "pid==" + page.mobileInfo.getProdId(1) + "\nuid==" + selectedUser.getID() + "\ndata==" + signedText + "\nsign==" + orderData.getSignature(), null);
                } catch (final Exception ex) {
                    // On a signing failure the data is logged with the exception, the CA-sign
                    // message is shown and submit is unlocked.
                    DebugLog.saveLog(page.host.getActivity(), "F1=" + "pid==" + page.mobileInfo.getProdId(1) + "\nuid==" + selectedUser.getID() + "\ndata==" + signedText, ex);
                    page.host.showMessage(7, page.accInfo.getMessage("SNP_CASIGN_MSG"));
                    page.canSend = true;
                    return;
                }
            } else {
                // Simple UDI sign path
                final OrderDetail detailObj = new OrderDetail();
                // Both the broker id and the branch id take the UDI's getBID value. The record
                // type is 1.
                detailObj.setBrokerId(selectedUser.getFCCurrentUDI().getBID());
                detailObj.setBranchId(selectedUser.getFCCurrentUDI().getBID());
                detailObj.setAccount(selectedUser.getFCCurrentUDI().getAC());
                detailObj.setUserId(selectedUser.getID());
                detailObj.setCertId(AccountPrefs.getSerialNumber(page.host.getActivity(), page.mobileInfo.getProdId(1), selectedUser.getID()));
                detailObj.setIp(selectedUser.getIP());
                detailObj.setType(1);

                // Resolve alias commodity code for this broker
                if (page.mobileInfo.getProdId(1).equals("CSC") && (orderData.getCallPut1() == null || orderData.getCallPut1().equals(""))) {
                    // For one product id, when the order has no call/put, the commodity id goes
                    // through page.lookupValue if the key map is loaded. The result is written
                    // back to orderData, so the confirmation text and the request use the resolved
                    // code.
                    if (page.keyValuePairs != null) {
                        final String resolvedCode = page.lookupValue(orderData.getCommodityId());
                        orderData.setCommodityId(resolvedCode);
                        detailObj.setCommodityId(resolvedCode);
                    }
                } else {
                    detailObj.setCommodityId(orderData.getCommodityId());
                }

                detailObj.setBuySell1(orderData.getBuySell1());
                detailObj.setMonth1(orderData.getMonth1());
                detailObj.setCallPut1(orderData.getCallPut1());
                detailObj.setStrike1(orderData.getStrike1());
                detailObj.setBuySell2(orderData.getBuySell2());
                detailObj.setMonth2(orderData.getMonth2());
                detailObj.setCallPut2(orderData.getCallPut2());
                detailObj.setStrike2(orderData.getStrike2());
                detailObj.setPrice(orderData.getPrice());
                detailObj.setVolume(orderData.getQuantity());
                detailObj.setCondition(orderData.getCondition());
                // The position type is the text of the trade spinner's selected item, not a code.
                detailObj.setPositionType(page.tradeSpinner.getSelectedItem().toString());
                detailObj.setEncodedId(DeviceInfo.deviceId);

                // The detail is passed to OrderExtraRequest through a static field. Each press
                // replaces it.
                OrderExtraRequest.detail = detailObj;
                // Element 0 of the result is the text that gets signed, and element 1 becomes the
                // sign source.
                final String[] signedResult = OrderExtraRequest.buildSignData(page.getActivity(), page.mobileInfo.getProdId(1), "4", DeviceInfo.deviceId);
                final Base64Codec b64 = new Base64Codec();
                orderData.setCertSerial(AccountPrefs.getSerialNumber(page.host.getActivity(), page.mobileInfo.getProdId(1), page.getSelectedUserInfo().getID()));
                orderData.setCertData(AccountPrefs.getCaData(page.host.getActivity(), page.mobileInfo.getProdId(1), page.getSelectedUserInfo().getID()));
                orderData.setCertFlag(AccountPrefs.getCertFlag(page.host.getActivity(), page.mobileInfo.getProdId(1), selectedUser.getID()));
                // Uses the same sign-mode rule as the raw path, but on element 1. The signature
                // below is still made over element 0.
                if (TPParameters.getInstance().getSign() == 0) {
                    orderData.setSignSource(signedResult[1]);
                } else if (TPParameters.getInstance().getSign() == 1) {
                    orderData.setSignSource(b64.encode(ValueFormatter.getInstance().encodeString(signedResult[1])));
                }
                try {
                    orderData.setSignature(AccountPrefs.sign(page.host.getActivity(), page.mobileInfo.getProdId(1), page.getSelectedUserInfo().getID(), signedResult[0]));
                    DebugLog.saveLog(page.host.getActivity(), "F3=" + "pid==" + page.mobileInfo.getProdId(1) + "\nuid==" + page.getSelectedUserInfo().getID() + "\ndata==" + signedResult[0] + "\nsign==" + orderData.getSignature(), null);
                } catch (final Exception ex) {
                    DebugLog.saveLog(page.host.getActivity(), "F3=" + "pid==" + page.mobileInfo.getProdId(1) + "\nuid==" + page.getSelectedUserInfo().getID() + "\ndata==" + signedResult[0], ex);
                    page.host.showMessage(7, page.accInfo.getMessage("SNP_CASIGN_MSG"));
                    page.canSend = true;
                    return;
                }
            }
        }

        // ---- Build confirmation dialog ----
        View dialogContent;
        // Tablet and phone use different confirmation layouts. Both are expected to contain the
        // TV_Data text and the password widgets looked up below.
        if (page.isTabletLayout()) {
            dialogContent = LayoutInflater.from(page.host.getActivity()).inflate(LayoutIds.pad_accounts_check, null);
        } else {
            dialogContent = LayoutInflater.from(page.host.getActivity()).inflate(LayoutIds.accounts_check, null);
        }

        // Apply broker-specific color scheme for buy/sell
        if (page.mobileInfo.getProdId(1).equals("CAP")) {
            // For one product id, the dialog is tinted with the same colors the buy and sell
            // radios use. Mode 3, and single-leg orders (an option, or either side blank), follow
            // leg 1. For spreads, B then S gets the sell color and S then B gets the buy color.
            if (page.mode == 3) {
                if (orderData.getBuySell1().trim().equals("B")) {
                    dialogContent.setBackgroundColor(-72989);
                } else if (orderData.getBuySell1().trim().equals("S")) {
                    dialogContent.setBackgroundColor(-1835054);
                }
            } else {
                if (orderData.getCallPut1() != null && !orderData.getCallPut1().equals("") || orderData.getBuySell1().trim().equals("") || orderData.getBuySell2().trim().equals("")) {
                    if (orderData.getBuySell1().trim().equals("B")) {
                        dialogContent.setBackgroundColor(-72989);
                    } else if (orderData.getBuySell1().trim().equals("S")) {
                        dialogContent.setBackgroundColor(-1835054);
                    }
                } else if (orderData.getBuySell1().trim().equals("B") && orderData.getBuySell2().trim().equals("S")) {
                    dialogContent.setBackgroundColor(-1835054);
                } else if (orderData.getBuySell1().trim().equals("S") && orderData.getBuySell2().trim().equals("B")) {
                    dialogContent.setBackgroundColor(-72989);
                }
            }
            ((TextView) dialogContent.findViewById(ViewIds.TV_Data)).setTextColor(Color.BLACK);
        }

        // The summary text comes from page.buildConfirmMessage, using the order as filled and
        // possibly resolved above.
        final TextView summaryLabel = (TextView) dialogContent.findViewById(ViewIds.TV_Data);
        summaryLabel.setText(page.buildConfirmMessage(orderData));

        // Set up password / certificate fields
        final String certKey = ValueFormatter.getInstance().buildCacheKey("TWPD", selectedUser.getID());
        // Trading password mode is tested before certificate mode, so when both are on the trading
        // password wins. ConfirmPositiveListener uses the same precedence. With neither on, the
        // whole password row is removed.
        if (TPParameters.getInstance().getTpwd() == 0 && TPParameters.getInstance().getCapwd() == 0) {
            final LinearLayout pwdLayout = (LinearLayout) dialogContent.findViewById(ViewIds.LinearLayout02);
            final ViewGroup parentGroup = (ViewGroup) pwdLayout.getParent();
            parentGroup.removeView(pwdLayout);
        } else if (TPParameters.getInstance().getTpwd() == 1) {
            if (TPParameters.getInstance().getKptpwd() == 0) {
                final CheckBox saveCheck = (CheckBox) dialogContent.findViewById(ViewIds.CB_TPWD);
                final ViewGroup pg = (ViewGroup) saveCheck.getParent();
                pg.removeView(saveCheck);
            } else if (TPParameters.getInstance().getKptpwd() == 1) {
                // This reads the file that ConfirmPositiveListener writes or deletes under the
                // same key. A null result means nothing was saved, and the field stays empty.
                final byte[] savedPwd = FileStorage.readFile(page.host.getActivity(), certKey);
                if (savedPwd != null) {
                    ((EditText) dialogContent.findViewById(ViewIds.ET_TPWD)).setText(ValueFormatter.getInstance().bytesToString(savedPwd));
                    ((CheckBox) dialogContent.findViewById(ViewIds.CB_TPWD)).setChecked(true);
                }
            }
        } else if (TPParameters.getInstance().getCapwd() == 1) {
            ((TextView) dialogContent.findViewById(ViewIds.TV_TPWD)).setText("憑證密碼:");
            ((EditText) dialogContent.findViewById(ViewIds.ET_TPWD)).setHint("憑證密碼");
            // The certificate password kept on the user from an earlier ticked confirmation is
            // prefilled, and the box is ticked.
            if (!selectedUser.getCAMP().equals("")) {
                ((EditText) dialogContent.findViewById(ViewIds.ET_TPWD)).setText(selectedUser.getCAMP());
                ((CheckBox) dialogContent.findViewById(ViewIds.CB_TPWD)).setChecked(true);
            }
        }

        // These are looked up after a possible removal, so either may be null when its row was
        // taken out above.
        final EditText pwdField = (EditText) dialogContent.findViewById(ViewIds.ET_TPWD);
        final CheckBox saveCheck = (CheckBox) dialogContent.findViewById(ViewIds.CB_TPWD);

        // Size validation per broker
        if (page.mobileInfo.getProdId(1).equals("PLS")) {
            // For one product id the limits are fixed: options are rejected above 200 lots and
            // futures above 100.
            if (orderData.getCallPut1() != null && !orderData.getCallPut1().equals("")) {
                if (Integer.parseInt(orderData.getQuantity()) > 200) {
                    page.host.showMessage(7, "選擇權委託數量不可大於200口");
                    page.canSend = true;
                    return;
                }
            } else if (Integer.parseInt(orderData.getQuantity()) > 100) {
                page.host.showMessage(7, "期貨委託數量不可大於100口");
                page.canSend = true;
                return;
            }
        } else if (orderData.getCallPut1() != null && !orderData.getCallPut1().equals("")) {
            final int qty = Integer.parseInt(orderData.getQuantity().trim());
            int limit = Integer.parseInt(page.accInfo.getMessage("FO_O_LIMIT"));
            final int otherLimit = Integer.parseInt(page.accInfo.getMessage("FO_O_LIMIT_OTHER"));
            // When the commodity matches the other-id entry, the alternate option limit replaces
            // the default one. For example, a default of 50 and an alternate of 20 would reject 30
            // lots.
            if (page.containSpace(page.accInfo.getMessage("FO_O_LIMIT_OTHERID"), orderData.getCommodityId())) {
                limit = otherLimit;
            }
            if (qty > limit) {
                page.canSend = true;
                final String errMsg = page.accInfo.getMessage("FO_O_OUT_OF_RANGE").replaceFirst("[0]", String.valueOf(limit));
                page.host.showMessage(7, errMsg);
                return;
            }
        } else {
            final int qty = Integer.parseInt(orderData.getQuantity().trim());
            int limit = Integer.parseInt(page.accInfo.getMessage("FO_F_LIMIT"));
            final int otherLimit = Integer.parseInt(page.accInfo.getMessage("FO_F_LIMIT_OTHER"));
            // Futures limits follow the option logic, with the futures message keys. The limit
            // actually used is placed into the error text.
            if (page.containSpace(page.accInfo.getMessage("FO_F_LIMIT_OTHERID"), orderData.getCommodityId())) {
                limit = otherLimit;
            }
            if (qty > limit) {
                page.canSend = true;
                final String errMsg = page.accInfo.getMessage("FO_F_OUT_OF_RANGE").replaceFirst("[0]", String.valueOf(limit));
                page.host.showMessage(7, errMsg);
                return;
            }
        }

        // Tablet font size
        if (page.isTabletLayout()) {
            ((TextView) dialogContent.findViewById(ViewIds.TV_Data)).setTextSize(0, page.getDimen(2));
        }

        // The dialog cannot be cancelled. canSend stays false until OK, Cancel or the back key
        // listener runs.
        final AlertDialog.Builder confirmDialog = new AlertDialog.Builder(page.host.getActivity())
            .setTitle("請確認下單資料!!");
        confirmDialog.setView(dialogContent);
        confirmDialog.setCancelable(false);
        // OK receives the password field, the save box, the storage key and this signed order, so
        // it can finish and send the request.
        confirmDialog.setPositiveButton(page.accInfo.getMessage("OK"), new ConfirmPositiveListener(this, pwdField, saveCheck, certKey, orderData));
        confirmDialog.setNegativeButton(page.accInfo.getMessage("CANCEL"), new ConfirmNegativeListener(this));
        confirmDialog.setOnKeyListener(new ConfirmKeyListener(this));
        confirmDialog.show();
    }
}
