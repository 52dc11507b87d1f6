/*
 * Builds each branch row's view in code, reading the same page state the click listener uses. With
 * an active search, or outside step 3, it reads displayRows. In step 3 without a search it reads
 * ';'-split strings from the selected allRows group, skipping element 0. Each row is a horizontal
 * box holding a vertical text block (a title line above the address lines) and an arrow icon on
 * the right.
 */
package com.drateto.finance;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.resources.DrawableIds;

class BranchListAdapter extends BaseAdapter {
    BranchListPage panel;

    public BranchListAdapter(BranchListPage panel) {
        this.panel = panel;
    }

    @Override
    public int getCount() {
        //如果步驟三，那要以當前組別來幫助回傳清單長度
        if (panel.step == 3) {
            if (panel.searching) {
                return panel.displayRows.size();
            } else {
                // With no area rows and the first group selected, the count comes from
                // displayRows. Otherwise it is the group length minus the skipped first element,
                // so a 6-element array gives 5 rows.
                if (panel.areaRows == null && panel.groupIndex == 0) {
                    return panel.displayRows.size();
                } else {
                    return ((String[]) panel.allRows.get(panel.groupIndex)).length - 1;
                }
            }
        } else {
            return panel.displayRows.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows are not handed out through the adapter; the click listener resolves them from the
        // page by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String[] values;
        // searching is tested before step, so search results win in every step.
        if (panel.searching) {
            values = (String[]) panel.displayRows.get(position);
        } else if (panel.step == 3) {
            String[] tmp = (String[]) panel.allRows.get(panel.groupIndex);
            // A position past the group's end falls back to its last element instead of throwing,
            // so position 4 of a 5-element array still shows element 4.
            if (position + 1 < tmp.length) {
                values = tmp[position + 1].split(";");
            } else {
                values = tmp[tmp.length - 1].split(";");
            }
        } else {
            values = (String[]) panel.displayRows.get(position);
        }
        StringBuffer addressBuffer = new StringBuffer();
        // Records with three or fewer fields get an empty address. Otherwise field 3 is shown
        // above field 2, so "a;b;c;d" shows d, then c.
        if (values.length > 3) {
            addressBuffer.append(values[3]).append("\n");
            addressBuffer.append(values[2]);
        }

        // Views are created fresh on every call, and convertView is not reused.
        LinearLayout horizontalBox = new LinearLayout(panel.host.getActivity());
        horizontalBox.setOrientation(LinearLayout.HORIZONTAL);
        ImageView moreIcon = new ImageView(panel.host.getActivity());
        moreIcon.setImageResource(DrawableIds.to_right_icon);

        LinearLayout titleBox = new LinearLayout(panel.host.getActivity());
        horizontalBox.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout addressBox = new LinearLayout(panel.host.getActivity());
        horizontalBox.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout textBox = new LinearLayout(panel.host.getActivity());
        textBox.setOrientation(LinearLayout.VERTICAL);
        textBox.setGravity(Gravity.CENTER_VERTICAL);
        //特定券商多一個證券、銀行的標示
        if (panel.mobileInfo.getProdId(1).toUpperCase().equals("ESUN") || panel.mobileInfo.getProdId(1).toUpperCase().equals("TSS")) {
            TextView typeText = new TextView(panel.host.getActivity());
            typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, panel.getDimen(0));
            // tssMode 0 and 1 pick the label and its color. Any other value still adds the label
            // view, but with no text.
            if (panel.tssMode == 0) {
                typeText.setTextColor(Color.RED);
                typeText.setText("證券");
            } else if (panel.tssMode == 1) {
                typeText.setTextColor(Color.GREEN);
                typeText.setText("銀行");
            }
            titleBox.addView(typeText);
        }
        TextView titleText = new TextView(panel.host.getActivity());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, panel.getDimen(0));
        titleText.setTextColor(0xff00ffff);
        // Field 1 is comma-split and only the first name is shown, so "A,B" shows A plus the
        // option hint below.
        String[] names = values[1].split(",");
        //此券商要去掉名稱中多餘的銀行字樣
        if (panel.mobileInfo.getProdId(1).toUpperCase().equals("ESUN")) {
            titleText.setText(names[0].replace("範例銀行", ""));
        } else {
            titleText.setText(names[0]);
        }
        titleText.setPadding(10, 0, 0, 0);

        titleBox.addView(titleText);
        //名稱有多個項目時顯示選項提示
        if (names.length > 1) {
            TextView optionText = new TextView(panel.host.getActivity());
            optionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, panel.getDimen(2));
            optionText.setTextColor(Color.RED);
            optionText.setText(panel.accInfo.getMessage("BRANCH_TITLE_OPTION"));
            optionText.setPadding(10, 0, 0, 0);
            titleBox.addView(optionText);
        }

        TextView descriptionText = new TextView(panel.host.getActivity());
        // The address text is drawn 4 px smaller than the title size from getDimen(0).
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, panel.getDimen(0) - 4);
        descriptionText.setTextColor(0xffffffff);
        descriptionText.setText(addressBuffer.toString());
        descriptionText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        descriptionText.setPadding(10, 0, 0, 10);
        addressBox.addView(descriptionText);

        textBox.addView(titleBox);
        textBox.addView(addressBox);

        LinearLayout.LayoutParams textBoxParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textBoxParams.gravity = Gravity.CENTER;
        // Weight 1 lets the text block take all the spare width, which pushes the icon to the
        // right edge.
        textBoxParams.weight = 1;

        LinearLayout.LayoutParams moreIconParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        moreIconParams.gravity = Gravity.CENTER;
        // The 8 px right margin keeps the arrow off the row's edge.
        moreIconParams.setMargins(0, 0, 8, 0);

        horizontalBox.addView(textBox, textBoxParams);
        horizontalBox.addView(moreIcon, moreIconParams);

        return horizontalBox;
    }
}
