/*
 * Screen that lets the user choose the order of the quote columns and stores that order in the app
 * cache under a key built from the product id. The constructor loads the stored list, or the
 * defaults when nothing is stored. recreateConnections builds the header, the restore button and
 * the drag-enabled list, wiring the adapter and the drag, drop and restore listeners, which all
 * change the shared columns array and the modified flag. Leaving through code 400009 or 400002
 * asks for confirmation only when modified is set. Code 400010 and the confirm dialog both go
 * through onRefresh, which saves the order and returns to handler.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.R;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.object.ValueHelper;
import com.drateto.finance.phone.core.view.BaseScreenView;

public class ColumnSettingView extends BaseScreenView {
	    
	/**宣告可編輯欄位陣列*/
	int columns[] = null;
	/**
	 * One TextView per column, filled in by the adapter as rows are drawn; the constructor sizes
	 * it to the loaded columns.
	 */
	TextView columnViews[];
	/**是否被使用者修改最後選擇結果*/
	boolean modified;
	SystemMessage messages;
	private MobileInfo mobileInfo;
	MiddleController host;
	/** 返回頁面時使用*/
	PageView handler;
	
	public ColumnSettingView(MiddleController host, PageView handler) {

		super(host);

		this.host = host;
		this.handler = handler;
		//默認false
		modified = false;
		
		messages = SystemMessage.getInstance();
		mobileInfo = MobileInfo.getInstance();
		
		ValueFormatter formatter = ValueFormatter.getInstance();
		
		// The stored text is codes joined by commas, with a semicolon before every third one, as
		// onRefresh writes it. Null bytes mean nothing was saved, and the defaults are used
		// instead.
		byte[] bytes = formatter.loadCacheBytes(mobileInfo.getProdId(2)+"_ColumnSetting", host.getActivity());

		if(bytes != null){
			String sColumn = formatter.bytesToString(bytes);
			
			//去除;
			String nColumn = sColumn.replaceAll(";", ",");
			String [] splitsArray = nColumn.split(",");
			columns = new int[splitsArray.length];
			for (int i = 0; i < splitsArray.length; i++) {
				columns[i] = Integer.parseInt(splitsArray[i]);
			}
			// A stored list of exactly 12 codes is widened to 15 by appending codes 10, 11 and 24;
			// a list of any other length is kept as it is.
			if (columns.length == 12){
				int[] expandColumn = columns;
				columns = null;
				columns = new int[15];
				System.arraycopy(expandColumn, 0, columns, 0, expandColumn.length);
				columns[12] = 10;
				columns[13] = 11;
				columns[14] = 24;
			}
		}
		else{
			columns = ValueHelper.getDefaultIntArray();
		}
		
		columnViews = new TextView[columns.length];
	}
	
	@Override
	public void setMode(int mode) {

		
		
	}

	@Override
	public void refresh() {

		recreateConnections();
	}
	
	@Override
	public boolean canHandle(int id) {

	    return false;
	}
	
	/**
	 * Must run before the list is used. It creates the adapter that the drag, drop and restore
	 * listeners reach through the adapter field, then sets the layout whose views are looked up
	 * next.
	 */
	public void recreateConnections() {

		Activity activity = host.getActivity();
		//new ColumnAdapter
		adapter = new ColumnAdapter(this, activity);
		//set layout
		setMainViewFromResource(R.layout.finance_list_col_edit_view);
		//LinearLayout
		ViewGroup linearLayout = (ViewGroup) activity.findViewById(R.id.linear_layout);
		//TextView
		TextView text = (TextView) activity.findViewById(R.id.title_0);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
		text.setText(messages.getMessage("COLUMN_NAME"));
		//TextView
		text = (TextView) activity.findViewById(R.id.title_1);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
		text.setText(messages.getMessage("MOVE"));
		//LayoutParams
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
			
		LinearLayout.LayoutParams buttonLayoutParams =
			new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.FILL_PARENT);
		LinearLayout headerTitle = (LinearLayout) createHeader(messages.getMessage("COLUMN_SETTING_TITLE"), 3);
		// The header goes in at index 0 and the button row at index 1, so both sit above the
		// layout's existing children.
		linearLayout.addView(headerTitle, 0, layoutParams);
		
		setHeaderButtonText(600002, messages.getMessage("FINISH"));

		recoveryButton = new Button(host.getActivity());
		recoveryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2));
		recoveryButton.setText(messages.getMessage("RECOVERY_DEFAULT"));
		recoveryButton.setOnClickListener(new RecoveryClickListener(this));

		View backBoard = new View(host.getActivity());
		buttonLayoutParams.weight = 1;
		backBoard.setLayoutParams(buttonLayoutParams);

		LinearLayout buttonGroup = new LinearLayout(host.getActivity());
		buttonGroup.setOrientation(LinearLayout.HORIZONTAL);
		buttonGroup.addView(recoveryButton);
		linearLayout.addView(buttonGroup, 1, layoutParams);

		setupList(activity);	
	}
	
	private Button recoveryButton;
	ColumnAdapter adapter;
	
    private void setupList(Activity activity) {

    	TouchInterceptor touchList = (TouchInterceptor) activity.findViewById(android.R.id.list);
    	touchList.setCacheColorHint(Color.TRANSPARENT);
    	//TouchInterceptor set adapter
    	touchList.setAdapter(adapter);
        touchList.setDropListener(new ColumnDropListener(this));
        touchList.setDragListener(new ColumnDragListener(this));
          
        touchList.requestLayout();
    }
    
    @Override
	public boolean handleTouch(int viewKey, View view, MotionEvent evt, String[] args) {

		
		
		// Returns true for the three codes handled here and false for any other, so the caller can
		// handle other touches itself.
		boolean result = true;

		 switch (viewKey) {
	        
		 	case 400010:
	        	
	        	onRefresh();
	            
	            break;
            
	        case 400009:	        	
            case 400002:
            	
            	// With no changes, leaving returns straight to the previous page. Otherwise a
            	// dialog lets the user save through SaveConfirmListener or leave without saving
            	// through SaveCancelListener.
            	if (modified) {
            		
            		AlertDialog.Builder builder = new AlertDialog.Builder(host.getActivity());
            		
            		builder.setIcon(host.getIconResource(200001)).
            			setTitle(messages.getMessage("MSG_NOTIFICATION")).
            			setMessage(messages.getMessage("CONFIRM_ADD_CUSTOMER"));
            		
            		builder.setPositiveButton(messages.getMessage("OK"), new SaveConfirmListener(this));
            		builder.setNegativeButton(messages.getMessage("CANCEL"), new SaveCancelListener(this));
            		
            		
            		builder.show();
            	}
            	else {
            		
            		host.onComplete(9, handler);
            	}
            	
            	break;
            default:
            	
            	result = false;
            	break;
	        }
	    
		return result;
	}
    
    @Override
	public void release() {
    	
    	super.release();
    	
    	if(adapter != null){
    		adapter = null;
    	}
    }

	@Override
	public void setEditable(boolean editable) {

		
	}

	@Override
	public PageView getListener() {

		return this;
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;
	}

	/**
	 * Writes columns in the format the constructor reads: a comma between codes and a semicolon
	 * before each index divisible by three, so codes 1 to 6 become "1,2,3;4,5,6". It then saves
	 * the encoded string, posts the confirmation message and returns to handler.
	 */
	final void onRefresh() {

		
		StringBuffer selections = new StringBuffer();
		
		for(int i = 0; i < columns.length; i++) {
			
			if (i != 0) {
				
				if (i % 3 == 0) {
					selections.append(";");
				}
				else {
					selections.append(",");
				}
			}

			selections.append(columns[i]);
		}
		
		ValueFormatter formatter = ValueFormatter.getInstance();
		
		DebugLog.debug("FinanceListColumnSetting=="+selections.toString());

		formatter.saveCacheBytes(
				mobileInfo.getProdId(2)+"_ColumnSetting",
				formatter.encodeString(selections.toString()),
				host.getActivity());
		
		host.sendRequestWithCode(messages.getMessage("LIST_COLUMN_SETTING_OK"), 0);
		host.onComplete(9, handler);
	}

}
