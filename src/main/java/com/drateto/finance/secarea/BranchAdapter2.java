/*
 * Supplies the rows of the branch list from the shared filteredBranches vector of BranchMapView,
 * each row a String array of semicolon-split fields. Each row is styled from optional settings
 * entries: a branch type label, extra text, and colours for name, address and phone. Colour
 * settings hold six hex digits and become opaque ARGB ints by subtracting 0x1000000. Sizes and
 * padding come from the view's scaled text sizes and scale factor.
 */
package com.drateto.finance.secarea;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

class BranchAdapter2 extends BaseAdapter {
    final BranchMapView branchView;

    public BranchAdapter2(BranchMapView view) {
        this.branchView = view;
    }

    @Override
    public int getCount() {
        // The count follows filteredBranches, so the handler and search watcher must refill that
        // vector before calling notifyDataSetChanged.
        return branchView.filteredBranches.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Field 1 is the name, 2 the phone and 3 the address, so each record needs at least four
        // fields.
        String[] data = (String[]) branchView.filteredBranches.get(position);
        View v = LayoutInflater.from(branchView.activity).inflate(LayoutIds.ui_branchmap_adapter, null);
        TextView branchType = (TextView) v.findViewById(ViewIds.branch_type);
        TextView branchName = (TextView) v.findViewById(ViewIds.branch_name);
        TextView branchExtendText = (TextView) v.findViewById(ViewIds.extend_text);
        TextView branchAddress = (TextView) v.findViewById(ViewIds.branch_address);
        TextView branchPhone = (TextView) v.findViewById(ViewIds.branch_phone);
        ImageView image = (ImageView) v.findViewById(ViewIds.image);


        if (MiddleController.settings.containsItem("Sec_Map_Branch_Name")) {
            String[] branchNames = (String[]) MiddleController.settings.getItem("Sec_Map_Branch_Name");
            //向由 | 進行切割
            String[] temp = branchNames[branchView.branchTypeIndex].split("\\|");
            if (temp.length > 1) {
                int colorIndex = Integer.parseInt(temp[1], 16);
                // Example: "FF0000" parses to 0x00FF0000, and minus 0x1000000 it wraps to
                // 0xFFFF0000, the same colour with full alpha.
                colorIndex -= 0x1000000;
                branchType.setTextColor(colorIndex);
            }
            branchType.setText(temp[0]);
            branchType.setTextSize(branchView.nameTextSize);
            // Padding is 10 pixels times scale, so at scale 1.5 the left inset is 15 pixels.
            branchType.setPadding((int) (10 * branchView.scale), 0, 0, 0);
            branchType.setVisibility(View.VISIBLE);
        } else {
            // 若無值 不秀出
            branchType.setVisibility(View.GONE);
        }

        if (MiddleController.settings.containsItem("Sec_Map_Extend_Text")) {
            String[] extendTexts = (String[]) MiddleController.settings.getItem("Sec_Map_Extend_Text");
            // Entries have the form typeName|text|colour; only the first entry whose name equals
            // branchTypeName is applied, and if none matches the extra text keeps its layout
            // defaults.
            for (int i = 0; i < extendTexts.length; i++) {
                String[] info = extendTexts[i].split("\\|");
                if (info[0].equals(branchView.branchTypeName)) {
                    if (info.length > 1) {
                        branchExtendText.setText(info[1]);
                    }
                    if (info.length > 2) {
                        int colorIndex = Integer.parseInt(info[2], 16);
                        colorIndex -= 0x1000000;
                        branchExtendText.setTextColor(colorIndex);
                    }
                    branchExtendText.setTextSize(branchView.extendTextSize);
                    branchExtendText.setPadding((int) (10 * branchView.scale), 0, 0, 0);
                    break;
                }
            }
        }

        if (MiddleController.settings.containsItem("Sec_Map_Show_ExtendText")) {
            String[] temp = (String[]) MiddleController.settings.getItem("Sec_Map_Show_ExtendText");
            // With "Y" the extra text is always shown beside the full name; otherwise, as when the
            // setting is absent, the name is cut at the first comma and the extra text shows only
            // when a second part exists, so "Main,Annex" shows "Main" with the extra text visible.
            if (temp[0].equals("Y")) {
                branchExtendText.setVisibility(View.VISIBLE);
                branchName.setText(data[1]);
            }
            else {
                String[] splitName = data[1].split(",");
                if (splitName.length > 1) {
                    branchExtendText.setVisibility(View.VISIBLE);
                }
                else {
                    branchExtendText.setVisibility(View.GONE);
                }
                branchName.setText(splitName[0]);
            }
        }
        else {
            String[] splitName = data[1].split(",");
            if (splitName.length > 1) {
                branchExtendText.setVisibility(View.VISIBLE);
            }
            else {
                branchExtendText.setVisibility(View.GONE);
            }
            branchName.setText(splitName[0]);
        }

        branchName.setTextSize(branchView.nameTextSize);
        // Default name colour, replaced below when Sec_Map_Color_BranchName is set.
        branchName.setTextColor(0xFF00FFFF);
        branchName.setPadding((int) (10 * branchView.scale), 0, 0, 0);

        if (MiddleController.settings.containsItem("Sec_Map_Color_BranchName")) {
            String[] branches = (String[]) MiddleController.settings.getItem("Sec_Map_Color_BranchName");
            int colorIndex = Integer.parseInt(branches[0], 16);
            colorIndex -= 0x1000000;
            branchName.setTextColor(colorIndex);
        }

        branchAddress.setText(data[3]);
        branchAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, branchView.addressTextSize);
        branchAddress.setPadding((int) (10 * branchView.scale), 0, 0, 0);

        if (MiddleController.settings.containsItem("Sec_Map_Color_BranchAddress")) {
            String[] branches = (String[]) MiddleController.settings.getItem("Sec_Map_Color_BranchAddress");
            int colorIndex = Integer.parseInt(branches[0], 16);
            colorIndex -= 0x1000000;
            branchAddress.setTextColor(colorIndex);
        }

        branchPhone.setText(data[2]);
        branchPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, branchView.addressTextSize);
        // Only the phone, the last line, also gets bottom padding.
        branchPhone.setPadding((int) (10 * branchView.scale), 0, 0, (int) (10 * branchView.scale));

        if (MiddleController.settings.containsItem("Sec_Map_Color_BranchPhone")) {
            String[] branches = (String[]) MiddleController.settings.getItem("Sec_Map_Color_BranchPhone");
            int colorIndex = Integer.parseInt(branches[0], 16);
            colorIndex -= 0x1000000;
            branchPhone.setTextColor(colorIndex);
        }

        // The image gets scaled right padding, while the texts use 10 scaled pixels on the left.
        image.setPadding(0, 0, (int) (8 * branchView.scale), 0);
        return v;
    }
}
