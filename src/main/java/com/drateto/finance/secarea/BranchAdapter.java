/*
 * Builds each row of the branch list from page.branchRows, where a row is one split branch entry,
 * and styles it from MiddleController.settings entries that give labels, extra text and hex
 * colors. Which parts are shown depends on the page's current branch type and on whether the
 * branch name contains a comma. Text sizes, padding scale and the type index are read from the
 * BranchMapPage, so the page must set them before the list is drawn.
 */
package com.drateto.finance.secarea;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.R;
import com.drateto.finance.phone.core.MiddleController;

class BranchAdapter extends BaseAdapter {
   final BranchMapPage page;

   public BranchAdapter(BranchMapPage page) {
      this.page = page;
   }

   @Override
   public int getCount() {
      // The count follows branchRows directly, so code that changes that list must call
      // notifyDataSetChanged, as the search code does.
      return this.page.branchRows.size();
   }

   @Override
   public Object getItem(int position) {
      return null;
   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      String[] branch = (String[])this.page.branchRows.get(position);
      View itemView = LayoutInflater.from(this.page.activity).inflate(R.layout.ui_branchmap_adapter, (ViewGroup)null);
      TextView typeText = (TextView)itemView.findViewById(R.id.branch_type);
      TextView nameText = (TextView)itemView.findViewById(R.id.branch_name);
      TextView extendText = (TextView)itemView.findViewById(R.id.extend_text);
      TextView addressText = (TextView)itemView.findViewById(R.id.branch_address);
      TextView phoneText = (TextView)itemView.findViewById(R.id.branch_phone);
      ImageView iconView = (ImageView)itemView.findViewById(R.id.image);
      // Padding grows with the screen: a screenScale of 1.5 gives 15 pixels on the left of each
      // text.
      int padding = (int)(this.page.screenScale * 10.0F);
      // Colors are hex RGB strings; subtracting 0x1000000 yields an opaque ARGB value
      if(MiddleController.settings.containsItem("Sec_Map_Branch_Name")) {
         int typeIndex = this.page.branchTypeIndex;
         // Each Sec_Map_Branch_Name entry is "label|hexcolor" and the one used is picked by the
         // page's branchTypeIndex; with no "|" only the label is set and the layout's color stays.
         String[] typeParts = ((String[])MiddleController.settings.getItem("Sec_Map_Branch_Name"))[typeIndex].split("\\|");
         if(typeParts.length > 1) {
            // For "FF0000", parseInt gives 16711680 and the subtraction gives -65536, which is
            // 0xFFFF0000.
            typeText.setTextColor(Integer.parseInt(typeParts[1], 16) - 16777216);
         }

         typeText.setText(typeParts[0]);
         typeText.setTextSize(this.page.buttonTextSize);
         typeText.setPadding(padding, 0, 0, 0);
         typeText.setVisibility(View.VISIBLE);
      } else {
         typeText.setVisibility(View.GONE);
      }

      if(MiddleController.settings.containsItem("Sec_Map_Extend_Text")) {
         String[] extendEntries = (String[])MiddleController.settings.getItem("Sec_Map_Extend_Text");

         for(int entryIndex = 0; entryIndex < extendEntries.length; ++entryIndex) {
            String[] extendParts = extendEntries[entryIndex].split("\\|");
            // Only the first Sec_Map_Extend_Text entry whose first part equals the current
            // branchType is applied, read as "type|text|color"; if none matches, extendText keeps
            // what the layout gave it.
            if(extendParts[0].equals(this.page.branchType)) {
               if(extendParts.length > 1) {
                  extendText.setText(extendParts[1]);
               }

               if(extendParts.length > 2) {
                  extendText.setTextColor(Integer.parseInt(extendParts[2], 16) - 16777216);
               }

               extendText.setTextSize(this.page.bodyTextSize);
               extendText.setPadding(padding, 0, 0, 0);
               break;
            }
         }
      }

      boolean hasExtend;
      String[] nameParts;
      if(MiddleController.settings.containsItem("Sec_Map_Show_ExtendText")) {
         // With "Y" the full name is shown and the extra text always appears; any other value, or
         // no setting at all, shows only the text before the first comma and shows the extra text
         // only when a comma was there, so "Main,Annex" shows "Main" with the extra line.
         if(((String[])MiddleController.settings.getItem("Sec_Map_Show_ExtendText"))[0].equals("Y")) {
            extendText.setVisibility(View.VISIBLE);
            nameText.setText(branch[1]);
         } else {
            nameParts = branch[1].split(",");
            if(nameParts.length > 1) {
               extendText.setVisibility(View.VISIBLE);
            } else {
               extendText.setVisibility(View.GONE);
            }

            nameText.setText(nameParts[0]);
         }
      } else {
         nameParts = branch[1].split(",");
         if(nameParts.length > 1) {
            hasExtend = true;
         } else {
            hasExtend = false;
         }

         if(hasExtend) {
            extendText.setVisibility(View.VISIBLE);
         } else {
            extendText.setVisibility(View.GONE);
         }

         nameText.setText(nameParts[0]);
      }

      nameText.setTextSize(this.page.buttonTextSize);
      // A fixed default color that Sec_Map_Color_BranchName replaces when present.
      nameText.setTextColor(-16711681);
      nameText.setPadding(padding, 0, 0, 0);
      if(MiddleController.settings.containsItem("Sec_Map_Color_BranchName")) {
         nameText.setTextColor(Integer.parseInt(((String[])MiddleController.settings.getItem("Sec_Map_Color_BranchName"))[0], 16) - 16777216);
      }

      addressText.setText(branch[3]);
      // Index 3 of the entry is the address and index 2 the phone; unit 2 is scaled pixels (sp).
      addressText.setTextSize(2, this.page.titleTextSize);
      addressText.setPadding(padding, 0, 0, 0);
      if(MiddleController.settings.containsItem("Sec_Map_Color_BranchAddress")) {
         addressText.setTextColor(Integer.parseInt(((String[])MiddleController.settings.getItem("Sec_Map_Color_BranchAddress"))[0], 16) - 16777216);
      }

      phoneText.setText(branch[2]);
      phoneText.setTextSize(2, this.page.titleTextSize);
      // The phone text alone also gets bottom padding of the same size.
      phoneText.setPadding(padding, 0, 0, padding);
      if(MiddleController.settings.containsItem("Sec_Map_Color_BranchPhone")) {
         phoneText.setTextColor(Integer.parseInt(((String[])MiddleController.settings.getItem("Sec_Map_Color_BranchPhone"))[0], 16) - 16777216);
      }

      // The icon gets right padding only, 8 units times screenScale, e.g. 12 pixels at a
      // screenScale of 1.5.
      iconView.setPadding(0, 0, (int)(this.page.screenScale * 8.0F), 0);
      return itemView;
   }
}
