/*
 * Computes and displays portfolio totals: profit and its rate over all products, and profit and
 * rate over a second product list. calculate fills four doubles. The set...Text methods then color
 * a TextView red for a positive value, green for a negative one and white for zero, write the
 * formatted value and shrink the text according to its length. Sizing shares one AutoTextSize
 * created from the first TextView passed to autoSize, so every later view starts from that first
 * view's size.
 */
package com.drateto.finance.invest;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.sqlite.record.InvestProductDataObject;

import java.util.ArrayList;

public class ProfitSummary {

    /**
     * Created lazily by the first autoSize call and never replaced afterwards, so its text size is
     * the base for every view.
     */
    private AutoTextSize sizer;

    /**
     * Written by calculateProfit and calculateCost; amounts are rounded only when formatted, and
     * the rates are percentages.
     */
    private double profitAmount = 0;

    private double profitRate = 0;

    private double costAmount = 0;

    private double costRate = 0;

    /**
     * Color follows the sign of profitAmount; the text is set before sizing because fitText
     * measures its length, and amounts get no extra margin.
     */
    protected void setProfitAmountText(TextView tvAllIncome) {

        if (profitAmount > 0) {
            tvAllIncome.setTextColor(Color.RED);
        } else if (profitAmount < 0) {
            tvAllIncome.setTextColor(Color.GREEN);
        } else {
            tvAllIncome.setTextColor(Color.WHITE);
        }
        tvAllIncome.setText(formatProfitAmount());
        autoSize(tvAllIncome);
        // With margin 0, a 10-character amount such as "-123456789" is over 9 and shrinks by 3.
        fitText(tvAllIncome, 0);
    }

    protected void setProfitRateText(TextView tvAllIncomePer) {

        if (profitRate > 0) {
            tvAllIncomePer.setTextColor(Color.RED);
        } else if (profitRate < 0) {
            tvAllIncomePer.setTextColor(Color.GREEN);
        } else {
            tvAllIncomePer.setTextColor(Color.WHITE);
        }
        tvAllIncomePer.setText(formatProfitRate());
        autoSize(tvAllIncomePer);
        // Rates use margin 3, so they shrink sooner: "12.34%" gives 6 + 3 = 9, not over 9, and
        // keeps the base size, while "-12.34%" gives 10 and shrinks by 3.
        fitText(tvAllIncomePer, 3);
    }

    protected void setCostAmountText(TextView tvTakeInIncome) {
        if (costAmount > 0) {
            tvTakeInIncome.setTextColor(Color.RED);
        } else if (costAmount < 0) {
            tvTakeInIncome.setTextColor(Color.GREEN);
        } else {
            tvTakeInIncome.setTextColor(Color.WHITE);
        }
        tvTakeInIncome.setText(formatCostAmount());
        autoSize(tvTakeInIncome);
        fitText(tvTakeInIncome, 0);
    }

    protected void setCostRateText(TextView tvTakeInIncomePer) {
        if (costRate > 0) {
            tvTakeInIncomePer.setTextColor(Color.RED);
        } else if (costRate < 0) {
            tvTakeInIncomePer.setTextColor(Color.GREEN);
        } else {
            tvTakeInIncomePer.setTextColor(Color.WHITE);
        }
        tvTakeInIncomePer.setText(formatCostRate());
        autoSize(tvTakeInIncomePer);
        fitText(tvTakeInIncomePer, 3);
    }

    private String formatProfitAmount() {
        // Math.round returns a long, which is cast to int before printing; 1234.5 becomes "1235"
        // and -2.5 becomes "-2".
        return Integer.toString((int) (Math.round(profitAmount)));
    }

    private String formatProfitRate() {
        // Double.toString prints the stored rate as it is, so 12.5 gives "12.5%", and very small
        // or very large values may appear in exponent form.
        return Double.toString(profitRate) + "%";
    }

    private String formatCostAmount() {
        return Integer.toString((int) (Math.round(costAmount)));
    }

    private String formatCostRate() {
        return Double.toString(costRate) + "%";
    }

    /**
     * Sets a base size from BaseScreenView.resolveDimen, divided by the density when it is not 1
     * and multiplied by 15/18. Example: density 2 and a resolved 36 px give 36 / 2 * 15 / 18 = 15
     * px. autoSize then replaces it with the shared sizer's value, so this size lasts only when
     * this call creates the sizer.
     */
    protected void applyTextSize(TextView view, MiddleController controller) {

        /** Background 縮放比例 */

        if (BaseScreenView.getDensity(controller.getActivity()) != 1.0f) {

            view.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    BaseScreenView.resolveDimen(controller.getActivity(), TypedValue.COMPLEX_UNIT_PX)
                            / BaseScreenView.getDensity(controller.getActivity()) * 15f / 18f);
        } else {
            view.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    BaseScreenView.resolveDimen(controller.getActivity(), TypedValue.COMPLEX_UNIT_PX) * 15 / 18);
        }
        autoSize(view);

    }

    /**
     * The first call records this view's width and current text size; every call then sets the
     * view to the recorded size through setTextSize(float).
     */
    protected void autoSize(TextView view) {
        if (sizer == null) {
            sizer = new AutoTextSize(this, view.getWidth(), view.getTextSize());
        }
        view.setTextSize(sizer.getTextSize());
    }

    /**
     * Must follow autoSize, which ensures sizer exists. Length plus margin over 17 subtracts 6,
     * over 13 subtracts 5 and over 9 subtracts 3; otherwise the autoSize value stays. Example: a
     * 13-character text with margin 0 is over 9 but not over 13, so it gets the base size minus 3.
     */
    private void fitText(TextView view, int marginLeft) {
        if (view.getText().length() + marginLeft > 17) {
            view.setTextSize(sizer.getTextSize() - 6);
        } else if (view.getText().length() + marginLeft > 13) {
            view.setTextSize(sizer.getTextSize() - 5);
        } else if (view.getText().length() + marginLeft > 9) {
            view.setTextSize(sizer.getTextSize() - 3);
        }
    }

    /**
     * Runs the profit total over allProductsList, then the second total over takeInProductsList.
     */
    public void calculate(MiddleController controller, ArrayList<InvestProductDataObject> allProductsList, ArrayList<InvestProductDataObject> takeInProductsList) {
        calculateProfit(controller, allProductsList);
        calculateCost(controller, takeInProductsList);
    }

    public void calculateProfit(MiddleController controller, ArrayList<InvestProductDataObject> allProductsList) {
        // An empty list sets both values to 0 without dividing.
        if (allProductsList.size() == 0) {
            profitAmount = 0;
            profitRate = 0;
        } else {
            profitAmount = 0;
            double totalCost = 0;
            for (int i = 0; i < allProductsList.size(); i++) {
                // Profit/loss and total cost are read as strings and parsed with
                // Double.parseDouble; a string that does not parse throws out of the loop and
                // leaves profitAmount partly summed.
                profitAmount += Double.parseDouble(allProductsList.get(i)
                        .getProfitAndLoss());
                totalCost = totalCost
                        + Double.parseDouble(allProductsList.get(i)
                        .getTotalCost());
            }
            try {
                // Example: profits 100 and -40 on costs 1000 and 500 give 60 / 1500 * 100 = 4.0
                // before roundToScale with scale 2. If roundToScale throws, the empty catch leaves
                // profitRate at its previous value.
                profitRate = MathUtil.roundToScale(profitAmount / totalCost * 100, 2);
            } catch (Exception e) {

            }
        }
    }

    public void calculateCost(MiddleController controller, ArrayList<InvestProductDataObject> takeInProductsList) {
        if (takeInProductsList.size() == 0) {
            costAmount = 0;
            costRate = 0;
        } else {
            costAmount = 0;
            double totalCost = 0;
            for (int i = 0; i < takeInProductsList.size(); i++) {
                costAmount += Double.parseDouble(takeInProductsList
                        .get(i).getProfitAndLoss());
                // Here the cost basis is stock amount times cost price instead of getTotalCost;
                // 2000 shares at 25.5 add 51000.
                totalCost += Double.parseDouble(takeInProductsList
                        .get(i).getStockAmount())
                        * Double.parseDouble(takeInProductsList
                        .get(i).getCostPrice());
            }
            try {
                // Example: costAmount 510 over totalCost 51000 gives 1.0. Any exception is printed
                // and costRate falls back to 0, whereas calculateProfit keeps the old rate.
                costRate = MathUtil.roundToScale((costAmount) / (totalCost) * 100, 2);
            } catch (Exception e) {
                e.printStackTrace();
                costRate = 0;
            }
        }
    }

}
