/*
 * Filters NearbyBranchPage's rows as the search text changes. filteredRows is cleared and refilled
 * from pageBranches. Empty text restores every row in its original order. Other text keeps the
 * rows whose column 1, 2 or 3 contains it. For non-empty text, the list view and bottom menu are
 * replaced with new ones over a new BranchListAdapter4. The before and after callbacks are empty.
 */
package com.drateto.finance;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.ListView;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.resources.DrawableIds;

class SearchTextWatcher2 implements TextWatcher {
   final NearbyBranchPage page;
   SearchTextWatcher2(NearbyBranchPage page){
      this.page = page;
   }
   @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      int j=0;
      if(page.filteredRows!=null){
         page.filteredRows.clear();
      }
      // The empty-text path only refills filteredRows and leaves the current views in place.
      if(String.valueOf(s).equals("")){
         while(j<page.pageBranches.length){
            page.filteredRows.add(page.pageBranches[j]);
            j++;
         }
      }else{
         // Keep rows whose name, address or city contains the typed text
         while(j<page.pageBranches.length){
            // The three checks only set one flag, so a row matching in several columns is still
            // added once; with text "A" found in both name and address, the row appears a single
            // time.
            boolean matched=false;
            if(page.pageBranches[j][1].contains(s)){
               matched=true;
            }
            if(page.pageBranches[j][2].contains(s)){
               matched=true;
            }
            if(page.pageBranches[j][3].contains(s)){
               matched=true;
            }

            if(matched){
               page.filteredRows.add(page.pageBranches[j]);
            }
            j++;
         }
         // The old list and footer are removed first, so adding the new ones keeps the order list,
         // then footer, at the end of root.
         page.root.removeView(page.listView);
         page.root.removeView(page.footerView);
         ImageView splitter= new ImageView(page.context.getActivity());
         splitter.setImageResource(DrawableIds.main);
         page.listView  = new ListView(page.context.getActivity());
         page.listView.setAdapter(new BranchListAdapter4(page));
         page.listView.setDivider(splitter.getDrawable());
         page.listView.setDividerHeight(1);
         // page.context itself receives item clicks on the new list.
         page.listView.setOnItemClickListener(page.context);

         page.root.addView(page.listView,page.listParams);
         if(page.mobileInfo.getUnique(1)!=null){
            page.footerView=page.getBottomMenuView((StockInfo[])null,(StockInfo)null);
            page.root.addView(page.footerView);
         }
      }
   }

   @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override public void afterTextChanged(Editable s) {
   }
}
