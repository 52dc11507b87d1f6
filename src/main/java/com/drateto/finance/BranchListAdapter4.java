/*
 * Adapter that builds every row of NearbyBranchPage.filteredRows in code. Each row shows the name
 * from column 1 above an address block, which is column 3 and column 2 joined by a newline. The
 * distance from pageDistances is shown in km on the right. A new view tree is built on each
 * getView call without reusing convertView. The count follows filteredRows.size(), so the list
 * view has to be refreshed or replaced after filteredRows changes.
 */
package com.drateto.finance;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.drateto.resources.DrawableIds;

class BranchListAdapter4 extends BaseAdapter {
   final NearbyBranchPage page;
   public BranchListAdapter4(NearbyBranchPage page){
      this.page = page;
   }
   @Override public int getCount() {
      return page.filteredRows.size();
   }

   @Override public Object getItem(int position) {
      // getItem returns null, so callers must read the row from filteredRows by position rather
      // than through the adapter.
      return null;
   }

   @Override public long getItemId(int position) {
      return position;
   }

   @Override public View getView(int position, View convertView, ViewGroup parent) {
      // Columns 1, 2 and 3 are all read, so each row array needs at least four entries.
      String[] row=(String[])page.filteredRows.get(position);
            StringBuffer addressShow = new StringBuffer();
            addressShow.append(row[3]).append("\n");
            addressShow.append(row[2]);

            LinearLayout container=new LinearLayout(page.context.getActivity());
            // Orientation 0 is LinearLayout.HORIZONTAL; 1, used for containerInner, is VERTICAL,
            // which stacks the name above the address.
            container.setOrientation(0);
            ImageView dotImg=new ImageView(page.context.getActivity());
            dotImg.setImageResource(DrawableIds.to_right_icon);
            TextView tv = new TextView(page.context.getActivity());
            tv.setBackgroundColor(0xfffa8000);
            tv.setTextColor(Color.WHITE);
            // pageDistances is read at the adapter position, the same index used for filteredRows.
            tv.setText(page.pageDistances[position]+" km");

            LinearLayout containerInner2=new LinearLayout(page.context.getActivity());
            container.setOrientation(0);
            LinearLayout containerInner1=new LinearLayout(page.context.getActivity());
            container.setOrientation(0);
            LinearLayout containerInner=new LinearLayout(page.context.getActivity());
            containerInner.setOrientation(1);
            containerInner.setGravity(Gravity.CENTER_VERTICAL);
            TextView branchName=new TextView(page.context.getActivity());
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so getDimen(0) is taken as pixels; the address
            // below uses the same size minus 4 px.
            branchName.setTextSize(0,page.getDimen(0));
            branchName.setBackgroundColor(0xFFFF0000);
            branchName.setTextColor(Color.WHITE);
            branchName.setText(row[1]);
            containerInner2.addView(branchName);
            TextView branchAddress=new TextView(page.context.getActivity());
            branchAddress.setTextSize(0,page.getDimen(0)-4);
            branchAddress.setTextColor(Color.WHITE);
            branchAddress.setText(addressShow.toString());
            branchAddress.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            branchAddress.setPadding(10, 0, 0, 10);
            containerInner1.addView(branchAddress);


            containerInner.addView(containerInner2);
            containerInner.addView(containerInner1);

            // Weight 1 lets the name and address column take the spare width, while lp2 keeps the
            // distance label at its own size with an 8 px right margin.
            LayoutParams lp1=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp1.gravity=Gravity.CENTER;
            lp1.weight=1;
            LayoutParams lp2=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp2.gravity=Gravity.CENTER;
            lp2.setMargins(0, 0, 8, 0);
            container.addView(containerInner,lp1);

            container.addView(tv,lp2);
            return container;

   }
}
