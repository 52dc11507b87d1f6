/*
 * Handles a click by building and showing the strategy selection dialog for the owner
 * FuturesOrderFragment. It inflates a fresh radioPanel and shows or hides leg rows according to
 * the selected kindLabels entry. It fills the month spinners from rangeCodes or strikeKeys when no
 * strategy is found, or from strikeKeys trimmed by the found strategy's DATE_REL. Radio defaults
 * go in through applyStrategyRadios before the group listeners are attached, then
 * syncRadiosFromForm runs and the dialog opens. Shared state lives in owner fields: radioPanel,
 * strategyDetail, monthMap, monthCodeMap and monthWeeksMap.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.R;
import com.drateto.securities.object.StrategyDetailInfo;
import com.drateto.securities.object.StrategyInfo;

import java.util.ArrayList;
import java.util.List;

class StrategyButtonListener implements View.OnClickListener {
    /**
     * Fragment whose fields this listener reads and rewrites; the dialog listener classes reach
     * its submitButton through parent.owner.
     */
    final FuturesOrderFragment owner;

    StrategyButtonListener(FuturesOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A new panel is inflated on every click, so row visibility and listeners start from the
        // layout's defaults, and other code that reads owner.radioPanel sees this dialog's views.
        if (this.owner.isTabletLayout()) {
            this.owner.radioPanel = LayoutInflater.from(this.owner.mainContext.getActivity()).inflate(R.layout.pad_order_o_strategy, null);
        } else {
            this.owner.radioPanel = LayoutInflater.from(this.owner.mainContext.getActivity()).inflate(R.layout.order_o_strategy, null);
        }
        // The dialog's OK, Cancel and cancel listeners re-enable it. The early returns below exit
        // before any dialog is built, so they re-enable it themselves.
        this.owner.submitButton.setEnabled(false);
        // kindIndex selects the kindLabels entry that drives every branch below.
        int kindIndex = this.owner.kindSpinner.getSelectedItemPosition();
        // 期貨單式 and 選擇權單式 hide the second leg (8 is View.GONE, 0 is View.VISIBLE); the parent
        // LinearLayout is toggled so the whole row goes, not just the group.
        if (this.owner.kindLabels[kindIndex].equals("期貨單式") || this.owner.kindLabels[kindIndex].equals("選擇權單式")) {
            ((LinearLayout) this.owner.radioPanel.findViewById(R.id.RG_BS2).getParent()).setVisibility(8);
        } else {
            ((LinearLayout) this.owner.radioPanel.findViewById(R.id.RG_BS2).getParent()).setVisibility(0);
        }
        // RG_CP rows: both are hidden for 期貨單式 and 期貨價差, only CP1 is shown for 選擇權單式 (CP2 keeps
        // the layout's own visibility), and both are shown for any other label.
        if (this.owner.kindLabels[kindIndex].equals("期貨單式") || this.owner.kindLabels[kindIndex].equals("期貨價差")) {
            ((LinearLayout) this.owner.radioPanel.findViewById(R.id.RG_CP1).getParent()).setVisibility(8);
            ((LinearLayout) this.owner.radioPanel.findViewById(R.id.RG_CP2).getParent()).setVisibility(8);
        } else if (this.owner.kindLabels[kindIndex].equals("選擇權單式")) {
            ((LinearLayout) this.owner.radioPanel.findViewById(R.id.RG_CP1).getParent()).setVisibility(0);
        } else {
            ((LinearLayout) this.owner.radioPanel.findViewById(R.id.RG_CP1).getParent()).setVisibility(0);
            ((LinearLayout) this.owner.radioPanel.findViewById(R.id.RG_CP2).getParent()).setVisibility(0);
        }
        this.owner.setSelectedIndexes(0, 0);
        // Cleared first so a strategy from an earlier click is never reused; it stays null when
        // strategySpinner is null.
        this.owner.strategyDetail = null;
        if (this.owner.strategySpinner != null) {
            // 期貨價差 looks up the spinner's text with getInfoByName2, and every other kind uses
            // getInfoByName1.
            if (this.owner.kindLabels[kindIndex].equals("期貨價差")) {
                this.owner.strategyDetail = StrategyInfo.getInstance().getInfoByName2(this.owner.strategySpinner.getSelectedItem().toString());
            } else {
                this.owner.strategyDetail = StrategyInfo.getInstance().getInfoByName1(this.owner.strategySpinner.getSelectedItem().toString());
            }
        }
        // When no named strategy is found, the futures kinds build their month list from
        // rangeCodes.
        if (this.owner.strategyDetail == null && (this.owner.kindLabels[kindIndex].equals("期貨單式") || this.owner.kindLabels[kindIndex].equals("期貨價差"))) {
            // Without any rangeCodes there is no month list to show, so the message is sent
            // through mainContext and no dialog is built.
            if (this.owner.rangeCodes == null || this.owner.rangeCodes.length < 1) {
                this.owner.mainContext.sendRequestWithCode("商品資料尚未取回!! 請稍待後再次執行 ~", 1);
                this.owner.submitButton.setEnabled(true);
                return;
            } else if (this.owner.kindLabels[kindIndex].equals("期貨單式")) {
                // Only codes without "/" qualify; each becomes a label through buildMonthLabel,
                // null or empty labels are dropped, and monthMap maps each kept label back to its
                // raw code. monthMap is not cleared here, so entries from earlier clicks remain
                // beside the new ones.
                List<String> tmp = new ArrayList<>();
                for (int i = 0; i < this.owner.rangeCodes.length; i++) {
                    if (this.owner.rangeCodes[i].indexOf("/") == -1) {
                        String MMYY = this.owner.numberFormatter.buildMonthLabel(true, this.owner.rangeCodes[i]);
                        if (MMYY != null && !MMYY.equals("")) {
                            tmp.add(MMYY);
                            this.owner.monthMap.put(tmp.get(tmp.size() - 1), this.owner.rangeCodes[i]);
                        }
                    }
                }
                ArrayAdapter<CharSequence> adapter = this.owner.createSpinnerAdapter(tmp.toArray());
                ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_M1)).setAdapter(adapter);
                // These fixed codes are what applyStrategyRadios receives on this path, since no
                // strategy was looked up.
                StrategyDetailInfo sdi = new StrategyDetailInfo();
                sdi.setBS1("00");
                sdi.setBS2("99");
                sdi.setDATE1("00");
                sdi.setDATE2("99");
                this.owner.applyStrategyRadios(sdi);
            } else if (this.owner.kindLabels[kindIndex].equals("期貨價差")) {
                // Only codes containing "/" qualify, split into a first and a second part. tmp
                // keeps the distinct first-leg labels in the order seen, and monthMap maps each to
                // its raw first part. For each first-leg label, monthCodeMap holds the second-leg
                // labels and monthWeeksMap holds the raw second parts, as index-aligned lists.
                List<String> tmp = new ArrayList<>();
                StringBuffer MMYY = new StringBuffer();
                StringBuffer MMYY2 = new StringBuffer();
                for (int i = 0; i < this.owner.rangeCodes.length; i++) {
                    if (this.owner.rangeCodes[i].indexOf("/") != -1) {
                        // Both buffers are reused across iterations, so they are emptied before
                        // each code.
                        MMYY.delete(0, MMYY.length());
                        MMYY2.delete(0, MMYY2.length());
                        String[] mmyy = this.owner.rangeCodes[i].split("/");
                        MMYY.append(this.owner.numberFormatter.buildMonthLabel(true, mmyy[0]));
                        MMYY2.append(this.owner.numberFormatter.buildMonthLabel(true, mmyy[1]));
                        // A label already in tmp was added earlier in this same loop, so its two
                        // lists exist. Example: "X/Y", "X/Z", "X/Y" give one first-leg entry for X
                        // with second legs [Y, Z]; the repeated Y is skipped, which keeps both
                        // lists the same length.
                        if (tmp.contains(MMYY.toString())) {
                            if (!((List) this.owner.monthCodeMap.get(MMYY.toString())).contains(MMYY2.toString())) {
                                ((List) this.owner.monthCodeMap.get(MMYY.toString())).add(MMYY2.toString());
                                ((List) this.owner.monthWeeksMap.get(MMYY.toString())).add(mmyy[1]);
                            }
                        } else {
                            tmp.add(MMYY.toString());
                            this.owner.monthMap.put(tmp.get(tmp.size() - 1), mmyy[0]);
                            List<String> _tmp = new ArrayList<>();
                            _tmp.add(MMYY2.toString());
                            this.owner.monthCodeMap.put(MMYY.toString(), _tmp);
                            List<String> _tmp2 = new ArrayList<>();
                            _tmp2.add(mmyy[1]);
                            this.owner.monthWeeksMap.put(MMYY.toString(), _tmp2);
                        }
                    }
                }
                ArrayAdapter<CharSequence> temp = this.owner.createDefaultAdapter(tmp.toArray());
                ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_M1)).setAdapter(temp);
                StrategyDetailInfo sdi = new StrategyDetailInfo();
                sdi.setBS1("03");
                sdi.setBS2("04");
                sdi.setDATE1("00");
                sdi.setDATE2("00");
                // The radio listeners are attached only after applyStrategyRadios, so any
                // selections it makes on the fresh panel do not reach them.
                this.owner.applyStrategyRadios(sdi);
                ((RadioGroup) this.owner.radioPanel.findViewById(R.id.RG_BS1)).setOnCheckedChangeListener(this.owner.priceRadioListener);
                ((RadioGroup) this.owner.radioPanel.findViewById(R.id.RG_BS2)).setOnCheckedChangeListener(this.owner.priceRadioListener);
                ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_M1)).setOnItemSelectedListener(this.owner.strategySelectListener);
            }
        } else if (this.owner.strategyDetail == null && (this.owner.kindLabels[kindIndex].equals("選擇權單式") || this.owner.kindLabels[kindIndex].equals("選擇權複式"))) {
            // Both option kinds need strikeKeys; with none loaded, the same message is sent and no
            // dialog is built.
            if (this.owner.strikeKeys == null || this.owner.strikeKeys.length < 1) {
                this.owner.mainContext.sendRequestWithCode("商品資料尚未取回!! 請稍待後再次執行 ~", 1);
                this.owner.submitButton.setEnabled(true);
                return;
            }
            // Each key is split after its fourth character, so "123456" becomes "1234/56"; keys
            // must be at least four characters long or substring throws. Both legs get the full
            // list.
            String[] optionList2M1 = new String[this.owner.strikeKeys.length];
            String[] optionList2M2 = new String[this.owner.strikeKeys.length];
            for (int i = 0; i < this.owner.strikeKeys.length; i++) {
                optionList2M1[i] = this.owner.strikeKeys[i].substring(0, 4) + "/" + this.owner.strikeKeys[i].substring(4);
                optionList2M2[i] = this.owner.strikeKeys[i].substring(0, 4) + "/" + this.owner.strikeKeys[i].substring(4);
            }
            ArrayAdapter<CharSequence> temp = this.owner.createDefaultAdapter(optionList2M1);
            ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_M1)).setAdapter(temp);
            ArrayAdapter<CharSequence> temp2 = this.owner.createDefaultAdapter(optionList2M2);
            ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_M2)).setAdapter(temp2);
            StrategyDetailInfo sdi = new StrategyDetailInfo();
            sdi.setBS1("03");
            sdi.setBS2("03");
            sdi.setDATE1("03");
            sdi.setDATE2("03");
            sdi.setCP1("03");
            sdi.setCP2("03");
            sdi.setSTPR1("03");
            sdi.setSTPR2("03");
            // As in the spread case, listeners are attached only after these defaults. Both BS
            // groups share leftSideListener, both CP groups share callPutRadioListener, the M
            // spinners share monthSelectListener and the P spinners share weekSelectListener.
            this.owner.applyStrategyRadios(sdi);
            ((RadioGroup) this.owner.radioPanel.findViewById(R.id.RG_BS1)).setOnCheckedChangeListener(this.owner.leftSideListener);
            ((RadioGroup) this.owner.radioPanel.findViewById(R.id.RG_BS2)).setOnCheckedChangeListener(this.owner.leftSideListener);
            ((RadioGroup) this.owner.radioPanel.findViewById(R.id.RG_CP1)).setOnCheckedChangeListener(this.owner.callPutRadioListener);
            ((RadioGroup) this.owner.radioPanel.findViewById(R.id.RG_CP2)).setOnCheckedChangeListener(this.owner.callPutRadioListener);
            ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_M1)).setOnItemSelectedListener(this.owner.monthSelectListener);
            ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_M2)).setOnItemSelectedListener(this.owner.monthSelectListener);
            ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_P1)).setOnItemSelectedListener(this.owner.weekSelectListener);
            ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_P2)).setOnItemSelectedListener(this.owner.weekSelectListener);
        } else if (this.owner.strikeKeys == null || this.owner.strikeKeys.length < 1) {
            // This branch is reached for every found strategy and for any kind label not matched
            // above, and each of those paths needs strikeKeys.
            this.owner.mainContext.sendRequestWithCode("商品資料尚未取回!! 請稍待後再次執行 ~", 1);
            this.owner.submitButton.setEnabled(true);
            return;
        } else {
            if (this.owner.strategyDetail.getDATE_REL().equals("03")) {
                // The first leg skips the nearest month, the second leg skips the farthest one
                String[] optionList2M1 = new String[(this.owner.strikeKeys.length - 1)];
                String[] optionList2M2 = new String[(this.owner.strikeKeys.length - 1)];
                // Example with keys k0, k1, k2: Spinner_M1 gets [k1, k2] and Spinner_M2 gets [k0,
                // k1]. With a single key both arrays have length 0, the loop guard skips the loop,
                // and both spinners come out empty.
                for (int i = 0; optionList2M1.length > 0 && i < this.owner.strikeKeys.length; i++) {
                    if (i == 0) {
                        optionList2M2[i] = this.owner.strikeKeys[i].substring(0, 4) + "/" + this.owner.strikeKeys[i].substring(4);
                    } else if (i == this.owner.strikeKeys.length - 1) {
                        optionList2M1[i - 1] = this.owner.strikeKeys[i].substring(0, 4) + "/" + this.owner.strikeKeys[i].substring(4);
                    } else {
                        optionList2M1[i - 1] = this.owner.strikeKeys[i].substring(0, 4) + "/" + this.owner.strikeKeys[i].substring(4);
                        optionList2M2[i] = this.owner.strikeKeys[i].substring(0, 4) + "/" + this.owner.strikeKeys[i].substring(4);
                    }
                }
                ArrayAdapter<CharSequence> temp = this.owner.createDefaultAdapter(optionList2M1);
                ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_M1)).setAdapter(temp);
                ArrayAdapter<CharSequence> temp2 = this.owner.createDefaultAdapter(optionList2M2);
                ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_M2)).setAdapter(temp2);
            } else if (this.owner.strategyDetail.getDATE_REL().equals("04")) {
                // The first leg skips the farthest month, the second leg skips the nearest one
                String[] optionList2M1 = new String[(this.owner.strikeKeys.length - 1)];
                String[] optionList2M2 = new String[(this.owner.strikeKeys.length - 1)];
                // This mirrors the "03" case: keys k0, k1, k2 give Spinner_M1 [k0, k1] and
                // Spinner_M2 [k1, k2].
                for (int i = 0; optionList2M1.length > 0 && i < this.owner.strikeKeys.length; i++) {
                    if (i == 0) {
                        optionList2M1[i] = this.owner.strikeKeys[i].substring(0, 4) + "/" + this.owner.strikeKeys[i].substring(4);
                    } else if (i == this.owner.strikeKeys.length - 1) {
                        optionList2M2[i - 1] = this.owner.strikeKeys[i].substring(0, 4) + "/" + this.owner.strikeKeys[i].substring(4);
                    } else {
                        optionList2M1[i] = this.owner.strikeKeys[i].substring(0, 4) + "/" + this.owner.strikeKeys[i].substring(4);
                        optionList2M2[i - 1] = this.owner.strikeKeys[i].substring(0, 4) + "/" + this.owner.strikeKeys[i].substring(4);
                    }
                }
                ArrayAdapter<CharSequence> temp = this.owner.createDefaultAdapter(optionList2M1);
                ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_M1)).setAdapter(temp);
                ArrayAdapter<CharSequence> temp2 = this.owner.createDefaultAdapter(optionList2M2);
                ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_M2)).setAdapter(temp2);
            } else {
                // Any other DATE_REL offers every key, formatted the same way, on both legs.
                String[] optionList2M1 = new String[this.owner.strikeKeys.length];
                String[] optionList2M2 = new String[this.owner.strikeKeys.length];
                for (int i = 0; i < this.owner.strikeKeys.length; i++) {
                    optionList2M1[i] = this.owner.strikeKeys[i].substring(0, 4) + "/" + this.owner.strikeKeys[i].substring(4);
                    optionList2M2[i] = this.owner.strikeKeys[i].substring(0, 4) + "/" + this.owner.strikeKeys[i].substring(4);
                }
                ArrayAdapter<CharSequence> temp = this.owner.createDefaultAdapter(optionList2M1);
                ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_M1)).setAdapter(temp);
                ArrayAdapter<CharSequence> temp2 = this.owner.createDefaultAdapter(optionList2M2);
                ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_M2)).setAdapter(temp2);
            }
            // Here the found strategy's own codes set the radios, in place of the fixed codes used
            // when no strategy was found.
            this.owner.applyStrategyRadios(this.owner.strategyDetail);
            ((RadioGroup) this.owner.radioPanel.findViewById(R.id.RG_BS1)).setOnCheckedChangeListener(this.owner.leftSideListener);
            ((RadioGroup) this.owner.radioPanel.findViewById(R.id.RG_BS2)).setOnCheckedChangeListener(this.owner.leftSideListener);
            ((RadioGroup) this.owner.radioPanel.findViewById(R.id.RG_CP1)).setOnCheckedChangeListener(this.owner.callPutRadioListener);
            ((RadioGroup) this.owner.radioPanel.findViewById(R.id.RG_CP2)).setOnCheckedChangeListener(this.owner.callPutRadioListener);
            ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_M1)).setOnItemSelectedListener(this.owner.monthSelectListener);
            ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_M2)).setOnItemSelectedListener(this.owner.monthSelectListener);
            ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_P1)).setOnItemSelectedListener(this.owner.weekSelectListener);
            ((Spinner) this.owner.radioPanel.findViewById(R.id.Spinner_P2)).setOnItemSelectedListener(this.owner.weekSelectListener);
        }
        // Called on every path that reaches the dialog, after the defaults and listeners are in
        // place; its counterpart syncFormFromRadios runs only from the OK handlers.
        this.owner.syncRadiosFromForm();
        // The title is "商品選擇", followed by " - " and the strategy's NAME when one was found.
        StringBuffer title = new StringBuffer("商品選擇");
        if (this.owner.strategyDetail != null) {
            title.append(" - ").append(this.owner.strategyDetail.getNAME());
        }
        Dialog dialog;
        // With a strategy, a custom title view shows the title plus a BTN_DETAIL button wired to
        // bidAskClickListener; without one, a plain text title is used. Each variant gets its own
        // OK, Cancel and cancel listener classes. All three re-enable submitButton, and only OK
        // also calls syncFormFromRadios.
        if (this.owner.strategyDetail != null) {
            View view = LayoutInflater.from(this.owner.mainContext.getActivity()).inflate(R.layout.order_o_strategy_title, null);
            ((TextView) view.findViewById(R.id.TV_TITLE_NAME)).setText(title);
            view.findViewById(R.id.BTN_DETAIL).setOnClickListener(this.owner.bidAskClickListener);
            dialog = new AlertDialog.Builder(this.owner.mainContext.getActivity()).setCustomTitle(view).setView(this.owner.radioPanel).setPositiveButton(this.owner.accountInfo.getMessage("OK"), new PositiveButtonListener(this)).setNegativeButton(this.owner.accountInfo.getMessage("CANCEL"), new NegativeButtonListener(this)).setOnCancelListener(new DialogCancelListener(this)).show();
        } else {
            dialog = new AlertDialog.Builder(this.owner.mainContext.getActivity()).setTitle(title).setView(this.owner.radioPanel).setPositiveButton(this.owner.accountInfo.getMessage("OK"), new PositiveConfirmListener(this)).setNegativeButton(this.owner.accountInfo.getMessage("CANCEL"), new NegativeCancelListener(this)).setOnCancelListener(new CancelEnableListener(this)).show();
        }
        dialog.show();
        // Stretches the dialog to full width (-1 is MATCH_PARENT) with content height (-2 is
        // WRAP_CONTENT). This runs after show() because the decor view has layout params only once
        // it is attached to the window.
        Window window = dialog.getWindow();
        window.getDecorView().getLayoutParams().width = -1;
        window.getDecorView().getLayoutParams().height = -2;
        window.getWindowManager().updateViewLayout(window.getDecorView(), window.getDecorView().getLayoutParams());
    }
}
