/*
 * Supplies the rows of the column-setting list, one row per entry of the owner's columns array.
 * Each call inflates a new row and takes its label from ValueHelper for that column code. It
 * stores the row's TextView in the owner's columnViews at the same position. The row at
 * highlightIndex is drawn invisible, which leaves a gap where a dragged column is being placed.
 */
package com.drateto.finance;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateto.R;
import com.drateto.finance.phone.core.object.ValueHelper;

class ColumnAdapter extends BaseAdapter {

	     /**
	      * -1 matches no position, so every row shows. The drag listener sets this to the target
	      * position and the drop listener sets it to -100.
	      */
	     int highlightIndex = - 1;
	     private final LayoutInflater inflater;
	     private final int layoutId;
	     private int baseSize = 7;
	     
	     final ColumnSettingView owner;
	     
	     public ColumnAdapter(ColumnSettingView stockColumnSettingPage, Context context) {
	    	 super();
	    	 this.owner = stockColumnSettingPage;
	    	
	    	 inflater = LayoutInflater.from(context);
	    	
	    	 if (this.owner.isTabletLayout()) {
	 			layoutId = R.layout.finance_list_col_item2;
	 		}
	 		else {
	 			layoutId = R.layout.finance_list_col_item;
	 		}
	    	 
	    	 // baseSize is an int, so the compound multiply truncates: with density 1.5, 7 becomes
	    	 // 10.
	    	 baseSize *= this.owner.host.getActivity().getResources().getDisplayMetrics().density;
	     }
	     
	     public int getCount() {

	         int count = owner.columns.length;
	         
	         return count;
	     }

	     public Object getItem(final int position) {
	       
	    	 return Integer.valueOf(owner.columns[position]);
	     }

	     
	     public long getItemId(final int position) {
	         return position;
	     }

	     public View getView(final int position, final View convertView, final ViewGroup parent) {

	         
	         View resultView = inflater.inflate(layoutId, null);
	         owner.columnViews[position] = (TextView) resultView.findViewById(R.id.text);

    		 owner.columnViews[position].setText(ValueHelper.getText(owner.columns[position]));
    		 
    		 // Labels of four or more characters get the size from getDimen(7), and shorter ones
    		 // the size from getDimen(0).
    		 if (owner.columnViews[position].getText().length() >= 4) {
    			 owner.columnViews[position].setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.getDimen(7));
    		 }
    		 else {
    			 owner.columnViews[position].setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.getDimen(0));
    		 }

	         if (highlightIndex == position) {
	             resultView.setVisibility(View.INVISIBLE);
	         } else {
	             resultView.setVisibility(View.VISIBLE);
	         }
	         
	         return resultView;
	     } 
	}
