package com.drateto.account;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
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

class OrderConfirmClickListener3 implements View.OnClickListener {
    final AccountOrderPage orderPage;

    OrderConfirmClickListener3(final AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    public void onClick(View v) {
        View acv;
        final OrderRequest or = new OrderRequest();
        final UserInfo ui = this.orderPage.getUserInfo();
        if (ui.getFCCurrentUDI().isNeedCA() && !OrderHelper.checkCaLogin(this.orderPage.getActivity(), ui, this.orderPage.tradeContext.loginHelperCallback)) {
            return;
        }
        if (this.orderPage.initFlag) {
            String logText;
            this.orderPage.initFlag = false;
            StringBuffer fill = this.orderPage.fillOrder(or);
            final String amountData = or.getOrderData();
            if (fill.length() <= 0) {
                if (ui.getFCCurrentUDI().isNeedCA()) {
                    String tmpStr = "";
                    if (TPParameters.getInstance().getRawfo() != null) {
                        // Build the order data from the raw field template and sign it
                        Hashtable rawfo = TPParameters.getInstance().getRawfo();
                        rawfo = ParamBuilder.build(this.orderPage.tradeContext.getActivity(), rawfo, or, ui, this.orderPage
                            .mobileInfo.getProdId(1), this.orderPage.mobileInfo.getProdId(2), this.orderPage.mobileInfo.getSnWithPrefix(1),
                            this.orderPage.mobileInfo.getGroupUa(), DeviceInfo.deviceId, this.orderPage.mobileInfo.getServerTime());
                        try {
                            tmpStr = TPParameters.getInstance().formatRawfo(rawfo);
                        } catch (Exception e) {
                            this.orderPage.tradeContext.showMessage(7, e.getMessage());
                            e.printStackTrace();
                            this.orderPage.initFlag = true;
                            return;
                        }
                        Base64Codec bc64 = new Base64Codec();
                        or.setBranchNo(AccountPrefs.getSerialNumber(this.orderPage.tradeContext.getActivity(),
                            this.orderPage.mobileInfo.getProdId(1), this.orderPage.getUserInfo().getID()));
                        or.setAccountNo(AccountPrefs.getCaData(this.orderPage.tradeContext.getActivity(),
                            this.orderPage.mobileInfo.getProdId(1), this.orderPage.getUserInfo().getID()));
                        or.setSessionKey(AccountPrefs.getCertFlag(this.orderPage.tradeContext.getActivity(),
                            this.orderPage.mobileInfo.getProdId(1), this.orderPage.userGroup.getCurrentUserInfo().getID()));
                        if (TPParameters.getInstance().getCazero() != 0) {
                            tmpStr = tmpStr + '\u0000';
                        }
                        if (TPParameters.getInstance().getSign() == 0) {
                            or.setOrderData(tmpStr);
                        } else if (TPParameters.getInstance().getSign() == 1) {
                            or.setOrderData(bc64.encode(ValueFormatter.getInstance().encodeString(tmpStr)));
                        }
                        try {
                            or.setSignature(AccountPrefs.signData(this.orderPage.tradeContext.getActivity(),
                                this.orderPage.mobileInfo.getProdId(1), this.orderPage.getUserInfo().getID(), tmpStr, TPParameters.getInstance().getP7() == 1));
                            logText = "F1=pid==" + this.orderPage.mobileInfo.getProdId(1) + "\n";
                            logText = ((logText + "uid==" + ui.getID() + "\n")
                                + "data==" + tmpStr + "\n")
                                + "sign==" + or.getSignature();
                            DebugLog.saveLog(this.orderPage.tradeContext.getActivity(), logText, null);
                        } catch (Exception e2) {
                            DebugLog.saveLog(this.orderPage.tradeContext.getActivity(), (("F1=pid==" + this.orderPage.mobileInfo.getProdId(1) + "\n") + "uid==" + ui.getID() + "\n") + "data==" + tmpStr,
                                e2);
                            this.orderPage.tradeContext.showMessage(7, this.orderPage.accInfo.getMessage("SNP_CASIGN_MSG"));
                            this.orderPage.initFlag = true;
                            return;
                        }
                    }
                    else
                    {
                        // Build the order data from the order detail and sign it
                        OrderDetail od = new OrderDetail();
                        od.setBranch(ui.getFCCurrentUDI().getBID());
                        od.setAccountNo(ui.getFCCurrentUDI().getAC());
                        od.setSubAccount(ui.getFCCurrentUDI().getID());
                        od.setUserId(ui.getID());
                        od.setSecurityCode(ui.getFCCurrentUDI().getUserName());
                        od.setLoginKey(ui.getIP());
                        od.setSource(1);
                        od.setCustomerId(or.getAccountId());
                        od.setSide(or.getBuySell());
                        od.setPriceType(or.getPriceType());
                        od.setProductType(or.getProductType());
                        od.setQuantity(or.getQuantity());
                        od.setMarketType(or.getMarketType());
                        od.setTradeType(or.getTradeType());
                        od.setOrderType(or.getOrderType());
                        od.setPriceValue(or.getPriceValue());
                        od.setValidDate(or.getValidDate());
                        od.setOrderCondition(or.getOrderData());
                        od.setTimestamp(or.getOrderCondition());
                        od.setTradeTypeName(this.orderPage.tradeTypeSpinner.getSelectedItem().toString());
                        od.setContractName(DeviceInfo.deviceId);
                        OrderExtraRequest.pendingOrder = od;

                        String[] fundCode = OrderExtraRequest.buildExtra(this.orderPage.getActivity(), this.orderPage.mobileInfo
                            .getProdId(1), "4", DeviceInfo.deviceId);
                        Base64Codec bc642 = new Base64Codec();
                        or.setBranchNo(AccountPrefs.getSerialNumber(this.orderPage.tradeContext.getActivity(),
                            this.orderPage.mobileInfo.getProdId(1), this.orderPage.getUserInfo().getID()));
                        or.setAccountNo(AccountPrefs.getCaData(this.orderPage.tradeContext.getActivity(),
                            this.orderPage.mobileInfo.getProdId(1), this.orderPage.getUserInfo().getID()));
                        or.setSessionKey(AccountPrefs.getCertFlag(this.orderPage.tradeContext.getActivity(),
                            this.orderPage.mobileInfo.getProdId(1), this.orderPage.userGroup.getCurrentUserInfo().getID()));
                        if (TPParameters.getInstance().getSign() == 0) {
                            or.setOrderData(fundCode[1]);
                        } else if (TPParameters.getInstance().getSign() == 1) {
                            or.setOrderData(bc642.encode(ValueFormatter.getInstance().encodeString(fundCode[1])));
                        }
                        try {
                            or.setSignature(AccountPrefs.sign(this.orderPage.tradeContext.getActivity(), this.orderPage.mobileInfo
                                .getProdId(1), this.orderPage.getUserInfo().getID(), fundCode[0]));
                            logText = "F3=pid==" + this.orderPage.mobileInfo.getProdId(1) + "\n";
                            logText = ((logText + "uid==" + this.orderPage.getUserInfo().getID() + "\n")
                                + "data==" + fundCode[0] + "\n")
                                + "sign==" + or.getSignature();
                            DebugLog.saveLog(this.orderPage.tradeContext.getActivity(), logText, null);
                        } catch (Exception e3) {
                            DebugLog.saveLog(this.orderPage.tradeContext.getActivity(), (("F3=pid==" + this.orderPage.mobileInfo.getProdId(1) + "\n") + "uid==" + this.orderPage.getUserInfo().getID() + "\n") + "data==" + fundCode[0],
                                e3);
                            this.orderPage.tradeContext.showMessage(7, this.orderPage.accInfo.getMessage("SNP_CASIGN_MSG"));
                            this.orderPage.initFlag = true;
                            return;
                        }
                    }
                }
                if (this.orderPage.isTabletLayout()) {
                    acv = LayoutInflater.from(this.orderPage.tradeContext.getActivity()).inflate(LayoutIds.pad_accounts_check, null);
                } else {
                    acv = LayoutInflater.from(this.orderPage.tradeContext.getActivity()).inflate(LayoutIds.accounts_check2, null);
                }
                if (or.getBuySell().trim().equals("B")) {
                    acv.setBackgroundColor(-72989);
                } else if (or.getBuySell().trim().equals("S")) {
                    acv.setBackgroundColor(-1835054);
                }
                ((TextView) acv.findViewById(ViewIds.TV_Data)).setTextColor(-16777216);
                ((TextView) acv.findViewById(ViewIds.TV_Data)).setText(this.orderPage.buildConfirmText(or));
                if (this.orderPage.mobileInfo.getProdId(1).toUpperCase().equals("FBS")) {
                    String touchOrderMessage = this.orderPage.accInfo.getMessage("FBS_TOUCHORDER_ALERT_MSG");
                    ((TextView) acv.findViewById(ViewIds.TV_Data2)).setTextColor(-65536);
                    ((TextView) acv.findViewById(ViewIds.TV_Data2)).setText("" + touchOrderMessage);
                }
                String twpdKey = ValueFormatter.getInstance().buildCacheKey("TWPD", ui.getID());
                if (TPParameters.getInstance().getTpwd() == 0 && TPParameters.getInstance().getCapwd() == 0) {
                    LinearLayout checkTWPDLayout = (LinearLayout) acv.findViewById(ViewIds.LinearLayout02);
                    ((ViewGroup) checkTWPDLayout.getParent()).removeView(checkTWPDLayout);
                } else if (TPParameters.getInstance().getTpwd() == 1) {
                    if (TPParameters.getInstance().getKptpwd() == 0) {
                        CheckBox keepTPWD = (CheckBox) acv.findViewById(ViewIds.CB_TPWD);
                        ((ViewGroup) keepTPWD.getParent()).removeView(keepTPWD);
                    } else if (TPParameters.getInstance().getKptpwd() == 1) {
                        byte[] confirmTWPD = FileStorage.readFile(this.orderPage.tradeContext.getActivity(), twpdKey);
                        if (confirmTWPD != null) {
                            ((EditText) acv.findViewById(ViewIds.ET_TPWD)).setText(ValueFormatter.getInstance().bytesToString(confirmTWPD));
                            ((CheckBox) acv.findViewById(ViewIds.CB_TPWD)).setChecked(true);
                        }
                    }
                } else if (TPParameters.getInstance().getCapwd() == 1) {
                    ((TextView) acv.findViewById(ViewIds.TV_TPWD)).setText("\u6191\u8b49\u5bc6\u78bc:");
                    ((EditText) acv.findViewById(ViewIds.ET_TPWD)).setHint("\u6191\u8b49\u5bc6\u78bc");
                    if (!ui.getCAMP().equals("")) {
                        ((EditText) acv.findViewById(ViewIds.ET_TPWD)).setText(ui.getCAMP());
                        ((CheckBox) acv.findViewById(ViewIds.CB_TPWD)).setChecked(true);
                    }
                }
                final EditText tpwd = (EditText) acv.findViewById(ViewIds.ET_TPWD);
                final CheckBox cb = (CheckBox) acv.findViewById(ViewIds.CB_TPWD);
                final String tpwdData = twpdKey;
                // Reject amounts above the configured limit
                if (or.getProductType() == null || or.getProductType().equals("")) {
                    int amount = Integer.parseInt(amountData.trim());
                    int amount2 = Integer.parseInt(this.orderPage.accInfo.getMessage("FO_F_LIMIT"));
                    int amount3 = Integer.parseInt(this.orderPage.accInfo.getMessage("FO_F_LIMIT_OTHER"));
                    if (!this.orderPage.containsValue(this.orderPage.accInfo.getMessage("FO_F_LIMIT_OTHERID"), or.getAccountId())) {
                        amount3 = amount2;
                    }
                    if (amount > amount3) {
                        this.orderPage.initFlag = true;
                        this.orderPage.tradeContext.showMessage(7, this.orderPage.accInfo.getMessage("FO_F_OUT_OF_RANGE").replaceFirst("[0]", String.valueOf(amount3)));
                        return;
                    }
                } else {
                    int amount = Integer.parseInt(amountData.trim());
                    int amount2 = Integer.parseInt(this.orderPage.accInfo.getMessage("FO_O_LIMIT"));
                    int amount3 = Integer.parseInt(this.orderPage.accInfo.getMessage("FO_O_LIMIT_OTHER"));
                    if (!this.orderPage.containsValue(this.orderPage.accInfo.getMessage("FO_O_LIMIT_OTHERID"), or.getAccountId())) {
                        amount3 = amount2;
                    }
                    if (amount > amount3) {
                        this.orderPage.initFlag = true;
                        this.orderPage.tradeContext.showMessage(7, this.orderPage.accInfo.getMessage("FO_O_OUT_OF_RANGE").replaceFirst("[0]", String.valueOf(amount3)));
                        return;
                    }
                }
                if (this.orderPage.isTabletLayout()) {
                    ((TextView) acv.findViewById(ViewIds.TV_Data)).setTextSize(0, this.orderPage.getDimen(2));
                }
                AlertDialog.Builder confirm = new AlertDialog.Builder(this.orderPage.tradeContext.getActivity()).setTitle("\u8acb\u78ba\u8a8d\u4e0b\u55ae\u8cc7\u6599!!");
                confirm.setView(acv);
                confirm.setCancelable(false);
                confirm.setPositiveButton(this.orderPage.accInfo.getMessage("OK"), new OrderConfirmOkListener(this, tpwd, cb, tpwdData, or));
                confirm.setNegativeButton(this.orderPage.accInfo.getMessage("CANCEL"), new OrderConfirmCancelListener(this));
                confirm.setOnKeyListener(new OrderConfirmKeyListener(this));
                confirm.show();
                return;
            }
            this.orderPage.initFlag = true;
            this.orderPage.tradeContext.showMessage(7, fill.toString());
        }
    }
}
