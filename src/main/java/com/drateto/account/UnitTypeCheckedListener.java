/*
 * Reacts to the order page's unit-type radio group, which has RB_Share, RB_After and RB_Normal
 * among its ids; buyOrSell holds the checked id. It first resets the unit quantity. Once a stock
 * is loaded, it relabels the unit and comment texts from stock.pageSize. For non-emerging stocks
 * it also enables or disables the pay buttons, the price field and the get-price button, then
 * refreshes the first-sell box. Emerging stocks only get their labels changed.
 */
package com.drateto.account;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.resources.ViewIds;

class UnitTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final StockOrderPage owner;

    UnitTypeCheckedListener(StockOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int buyOrSell) {

        // The quantity is reset even when no stock is loaded, so a unit-type change replaces
        // whatever quantity was typed.
        updateUnitField(buyOrSell);

        // With no stock loaded, the quantity is the only thing that changes.
        if(owner.stock != null) {
            if(owner.isEmerging) {
                // For an emerging stock, the share button shows "股" with a cap of pageSize - 1
                // shares. Example: pageSize 1000 shows "最高交易999股". The pay and price controls are
                // not touched on this path.
                if(buyOrSell == ViewIds.RB_Share) {
                    ((TextView)owner.rootView
                            .findViewById(
                                    ViewIds.TV_Unit))
                            .setText("股");
                    ((TextView)owner.rootView
                            .findViewById(
                                    ViewIds.TV_Comment))
                            .setText(
                                    "　(最高交易"
                                            + (owner.stock.pageSize - 1)
                                            + "股)");
                } else {
                    ((TextView)owner.rootView
                            .findViewById(
                                    ViewIds.TV_Unit))
                            .setText("單位");
                    // Market type "GD", in any case, describes a unit in 台兩 and 台錢 from pageSize.
                    // Example: pageSize 1000 gives "1單位=100台兩(1000台錢)". Integer division drops the
                    // remainder, so pageSize 15 gives 1台兩.
                    if(owner.stock.marketType
                            .toUpperCase()
                            .equals("GD")) {
                        ((TextView)owner.rootView
                                .findViewById(
                                        ViewIds.TV_Comment))
                                .setText("1單位="
                                        + (owner.stock.pageSize/10) + "台兩("
                                        + owner.stock.pageSize + "台錢)");
                    } else {
                        ((TextView)owner.rootView
                                .findViewById(
                                        ViewIds.TV_Comment))
                                .setText(
                                        "　(1單位="
                                                + owner.stock.pageSize + "股)");
                    }
                }
            } else {
                // For other stocks, share units check pay-all and grey out and disable loan and
                // ticket, leaving pay-all as the only choice. The comment shows the same pageSize
                // - 1 cap as above.
                if(buyOrSell == ViewIds.RB_Share) {
                    owner.rootView
                            .findViewById(
                                    ViewIds.RB_PayLoan)
                            .setEnabled(false);
                    owner.rootView
                            .findViewById(
                                    ViewIds.RB_PayTicket)
                            .setEnabled(false);
                    ((RadioButton) owner.rootView
                            .findViewById(ViewIds.RB_PayLoan))
                            .setTextColor(Color.LTGRAY);
                    ((RadioButton) owner.rootView
                            .findViewById(ViewIds.RB_PayTicket))
                            .setTextColor(Color.LTGRAY);
                    ((RadioButton) owner.rootView
                            .findViewById(ViewIds.RB_PayAll))
                            .setChecked(true);
                    ((TextView) owner.rootView
                            .findViewById(ViewIds.TV_Unit))
                            .setText("股");
                    ((TextView) owner.rootView
                            .findViewById(ViewIds.TV_Comment))
                            .setText(
                                    "　(最高交易"
                                            + (owner.stock.pageSize - 1)
                                            + "股)");
                } else {


                    // Any other unit type re-enables loan and ticket with black text. The checks
                    // further down may disable them again.
                    owner.rootView
                            .findViewById(
                                    ViewIds.RB_PayLoan)
                            .setEnabled(true);
                    owner.rootView
                            .findViewById(
                                    ViewIds.RB_PayTicket)
                            .setEnabled(true);
                    ((RadioButton) owner.rootView
                            .findViewById(ViewIds.RB_PayLoan))
                            .setTextColor(Color.BLACK);
                    ((RadioButton) owner.rootView
                            .findViewById(ViewIds.RB_PayTicket))
                            .setTextColor(Color.BLACK);
                    ((TextView) owner.rootView
                            .findViewById(ViewIds.TV_Unit))
                            .setText("單位");
                    if(owner.stock.marketType
                            .toUpperCase()
                            .equals("GD")) {
                        ((TextView)owner.rootView
                                .findViewById(
                                        ViewIds.TV_Comment))
                                .setText("1單位="
                                        + (owner.stock.pageSize/10) + "台兩("
                                        + owner.stock.pageSize + "台錢)");
                    } else {
                        ((TextView) owner.rootView
                                .findViewById(ViewIds.TV_Comment))
                                .setText(
                                        "　(1單位="
                                                + owner.stock.pageSize + "股)");
                    }
                }

                // RB_After puts the "定價" text in the price field, colors it magenta, tags it "#3"
                // and locks both the field and the get-price button. The tick-adjust buttons also
                // skip this text.
                if(buyOrSell == ViewIds.RB_After) {
                    ((EditText) owner.rootView
                            .findViewById(ViewIds.ET_Price))
                            .setText("定價");
                    ((EditText) owner.rootView
                            .findViewById(ViewIds.ET_Price))
                            .setTextColor(Color.MAGENTA);
                    owner.rootView
                            .findViewById(
                                    ViewIds.ET_Price)
                            .setTag(
                                    "#3");
                    owner.rootView
                            .findViewById(
                                    ViewIds.ET_Price)
                            .setEnabled(false);
                    owner.rootView
                            .findViewById(
                                    ViewIds.But_GetPrice)
                            .setEnabled(false);
                } else {
                    // Other types restore a price. Margin orders format it with
                    // AccountFormBuilder.selectValue from bidPrice, peRatio, pbRatio, change and
                    // marginInfo, and other orders copy stock.bidPrice. The field then gets black
                    // text, the "M1" tag and editing back.
                    if (owner.isMargin) {
                        if (owner.stock != null) {
                            ((EditText) owner.rootView
                                    .findViewById(ViewIds.ET_Price))
                                    .setText(com.drateto.securities.object.AccountFormBuilder.selectValue(
                                            owner.stock.bidPrice,
                                                    owner.stock.peRatio,
                                                    owner.stock.pbRatio,
                                                    owner.stock.change,
                                                    owner.marginInfo));
                        } else {
                            ((EditText) owner.rootView
                                    .findViewById(ViewIds.ET_Price))
                                    .setText("");
                        }
                    } else {
                        ((EditText) owner.rootView
                                .findViewById(ViewIds.ET_Price))
                                .setText(owner.stock.bidPrice);
                    }
                    ((EditText) owner.rootView
                            .findViewById(ViewIds.ET_Price))
                            .setTextColor(Color.BLACK);
                    owner.rootView
                            .findViewById(
                                    ViewIds.ET_Price)
                            .setTag(
                                    "M1");
                    owner.rootView
                            .findViewById(
                                    ViewIds.ET_Price)
                            .setEnabled(true);

                    // The get-price button stays disabled for market type "06".
                    if(!owner.stock.marketType.equals("06")) {
                        owner.rootView
                                .findViewById(
                                        ViewIds.But_GetPrice)
                                .setEnabled(true);
                    } else {
                        owner.rootView
                                .findViewById(
                                        ViewIds.But_GetPrice)
                                .setEnabled(false);
                    }
                }
                // Order type "$SY" disables all three pay buttons, overriding the enabling above.
                // Which button is checked does not change.
                if(owner.orderType
                        .equals("$SY")) {
                    owner.rootView
                            .findViewById(
                                    ViewIds.RB_PayAll)
                            .setEnabled(false);
                    owner.rootView
                            .findViewById(
                                    ViewIds.RB_PayTicket)
                            .setEnabled(false);
                    owner.rootView
                            .findViewById(
                                    ViewIds.RB_PayLoan)
                            .setEnabled(false);
                }

                // RB_Normal on market "06" greys out loan, ticket and RB_After, overriding the
                // enabling done for non-share types.
                if ((buyOrSell == ViewIds.RB_Normal)
                        && owner.stock.marketType.equals("06")) {
                    owner.rootView
                            .findViewById(
                                    ViewIds.RB_PayLoan)
                            .setEnabled(false);
                    owner.rootView
                            .findViewById(
                                    ViewIds.RB_PayTicket)
                            .setEnabled(false);
                    owner.rootView
                            .findViewById(
                                    ViewIds.RB_After)
                            .setEnabled(false);
                    ((RadioButton) owner.rootView
                            .findViewById(ViewIds.RB_PayLoan))
                            .setTextColor(Color.LTGRAY);
                    ((RadioButton) owner.rootView
                            .findViewById(ViewIds.RB_PayTicket))
                            .setTextColor(Color.LTGRAY);
                    ((RadioButton) owner.rootView
                            .findViewById(ViewIds.RB_After))
                            .setTextColor(Color.LTGRAY);
                }

                // Only the non-emerging path refreshes the first-sell box, and it does so after
                // all pay buttons are settled.
                owner.updateFirstSellBox();
            }
        }
    }

    /**
     * Sets ET_UNIT for the chosen unit type. Non-margin orders get "1". Margin share units use
     * marginInfo.getValue(9) kept below stock.pageSize, and other margin units use getValue(8) as
     * it stands.
     */
    private void updateUnitField(int buyOrSell) {
        if(owner.isMargin) {
            if(buyOrSell == ViewIds.RB_Share) {
                String unit = owner.marginInfo.getValue(9);
                // getValue(9) must return a plain integer for parseInt.
                int i = Integer.parseInt(unit);
                if(owner.stock != null) {
                    // Example: getValue(9) of "1500" with pageSize 1000 shows "999", while "200"
                    // shows as is. With no stock loaded, the value is shown without a cap.
                    if(i < owner.stock.pageSize) {
                        ((TextView) owner.rootView
                                .findViewById(ViewIds.ET_UNIT))
                                .setText(unit);
                    } else if(i >= owner.stock.pageSize) {
                        ((TextView) owner.rootView
                                .findViewById(ViewIds.ET_UNIT))
                                .setText(String
                                        .valueOf(owner.stock.pageSize -1));
                    }
                } else {
                    ((TextView) owner.rootView
                            .findViewById(ViewIds.ET_UNIT)).setText(unit);

                }
            } else {
                ((TextView)owner.rootView.findViewById(ViewIds.ET_UNIT))
                .setText(owner.marginInfo.getValue(8));
            }
        } else {
            ((TextView)owner.rootView.findViewById(ViewIds.ET_UNIT))
            .setText("1");
        }
    }
}
