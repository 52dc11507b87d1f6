/*
 * Builds and shows a centered popup window whose content area switches between a column of title
 * rows and a grid of badge items. The constructor fixes the width from the screen. show then sets
 * the height, inflates the layout, builds both views, and wires the add button to swap them and
 * the close button to dismiss. Only the list view is attached at first, and swapContent exchanges
 * the two with a slide animation. show must run before showAt, setHornState or the getters, since
 * it creates the views they use.
 */
package com.drateto.finance.widget.popup2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.widget.DrawableIds;
import com.drateto.finance.widget.ViewIds;
import com.drateto.finance.widget.LayoutIds;

public class PopupDialog {
	Context context;
	
	int popupWidth;
	PopupWindow popupWindow;
	
	View root;
	LinearLayout contentLayout;
	Button addButton;
	Button closeButton;
	
	ImageView hornImage;
	
	Object itemRows;
	FrameLayout[] itemBadges;
	FrameLayout[] itemFrames;
	
	public PopupDialog(Context context) {
		this.context = context;
		popupWindow = new PopupWindow(context);
		
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// This is the physical width in inches: 1080 px at 440 dpi gives about 2.45, so the 5/6
		// branch applies.
		float widthInches = metrics.widthPixels / metrics.xdpi;
		// wider physical screens get a relatively narrower popup
		if(widthInches >= 3.5) {
			// For example, a 1440 px wide display gives 822 px here, against 1200 px in the other
			// branch.
			popupWidth = 4 * disp.getWidth() / 7;
		}
		else
		popupWidth = 5 * disp.getWidth() / 6;
		
		popupWindow.setWidth(popupWidth);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	
	String[] titles;
	boolean hornOn;
	int itemCount;
	public void show(String title, String[] titles, boolean hornOn, int itemCount) {
		// Four or more titles give 0.22 × width per title, and fewer give 0.88 × width, so both
		// branches agree at four. A width of 900 gives 792, and five titles give 990.
		if(titles.length >= 4)
			popupWindow.setHeight((int)(popupWidth * (0.220 * titles.length)));
		else
			popupWindow.setHeight((int)(popupWidth * 0.88));
		
		this.titles = titles;
		// The arrays are sized before buildItemGrid, which fills them by index.
		this.itemFrames = new FrameLayout[itemCount];
		this.itemBadges = new FrameLayout[itemCount];
		this.hornOn = hornOn;
		this.itemCount = itemCount;
		
		root = LayoutInflater.from(context).inflate(LayoutIds.popup_type01, null);
		contentLayout = (LinearLayout) root.findViewById(ViewIds.content_layout);
		
		View listView = buildButtonList(titles);
		View detailView = buildItemGrid();
		
		// Only the list is attached; the detail view stays detached until swapContent.
		contentLayout.addView(listView);
		
		addButton = (Button)root.findViewById(ViewIds.btn_add);
		addButton.setOnClickListener(new SwapClickListener(this, listView, detailView));
		
		closeButton = (Button)root.findViewById(ViewIds.btn_close);
		closeButton.setOnClickListener(new CloseClickListener(this));
		
		TextView titleLabel = (TextView) root.findViewById(ViewIds.tv_title);
		titleLabel.setText(title);
		popupWindow.setContentView(root);
	}
	
	private View buildButtonList(String[] titles) {
		LinearLayout.LayoutParams defParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
		defParams.bottomMargin = 10;
		
		LinearLayout.LayoutParams lastParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
		lastParams.bottomMargin = 0;
		
		LinearLayout ret = new LinearLayout(context);
		ret.setOrientation(LinearLayout.VERTICAL);
		ret.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT));

		// At least three rows are made, and missing titles become blank rows that are invisible
		// but keep their space. For example, two titles give two visible rows and one hidden row.
		int actualCount = titles.length < 3 ? 3 : titles.length;
		RelativeLayout[] views = new RelativeLayout[actualCount];
		for(int i = 0; i < actualCount; i++) {
			String currTitle = "";
			if(i < titles.length) {
				currTitle = titles[i];
			}
			
			// A title containing this marker text gets the horn icon, and the horn state is
			// applied right after, once hornImage is set.
			if(currTitle.contains("語音")) {
				views[i] = createItemButton(currTitle, true);
				this.setHornState(hornOn);
			}
			else {
				views[i] = createItemButton(currTitle, false);
				if(currTitle.equals("")){
					views[i].setVisibility(View.INVISIBLE);
				}
			}
			
			// Rows share height equally by weight; only the last omits the 10 px bottom gap.
			if(i == actualCount - 1){
				ret.addView(views[i], lastParams);
			}
			else{
				ret.addView(views[i], defParams);
			}
		}
		
		// The rows are stored as Object and cast back by getItemButtons.
		itemRows = views;
		
		return ret;
	}
	
	private RelativeLayout createItemButton(String title, boolean hasHorn) {
		RelativeLayout ret = (RelativeLayout) LayoutInflater.from(context).inflate(LayoutIds.popup_item_button_template, null);
		
		if(hasHorn) {
			ret.findViewById(ViewIds.horn_img).setVisibility(View.VISIBLE);
			// Only the last horn row created is kept for setHornState.
			hornImage = (ImageView) ret.findViewById(ViewIds.horn_img);
		}
		TextView tv = (TextView) ret.findViewById(ViewIds.button_title_tv);
		tv.setText(title);
		return ret;
	}
	
	private View buildItemGrid() {
		LinearLayout ret = new LinearLayout(context);
		ret.setOrientation(LinearLayout.VERTICAL);
		ret.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT));
		
		LinearLayout.LayoutParams itemParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
		
		// This is 36 dp in pixels, e.g. 108 at density 3; badges are 4/3 of it wide (144) and
		// margins are half of it (54).
		int itemBlank = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources().getDisplayMetrics());
		
		// Each item is a clickable frame with a label on the left and a badge on the right, and
		// all items share height by weight.
		for(int i = 0; i < itemCount; i++) {
			FrameLayout currentItem = new FrameLayout(context);

			TextView label = new TextView(context);
			label.setTextColor(Color.DKGRAY);
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			label.setGravity(Gravity.CENTER);
			FrameLayout.LayoutParams f1 = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, 
					FrameLayout.LayoutParams.MATCH_PARENT);
			f1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			f1.leftMargin = itemBlank/2;
			currentItem.addView(label, f1);
			
			TextView alarmLabel = new TextView(context);
			alarmLabel.setGravity(Gravity.CENTER);
			alarmLabel.setTextColor(Color.WHITE);
			alarmLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			itemBadges[i] = new FrameLayout(context);
			itemBadges[i].setBackgroundResource(DrawableIds.phone_alarm_n);
			FrameLayout.LayoutParams f2 = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, 
					FrameLayout.LayoutParams.WRAP_CONTENT);
			f2.gravity = Gravity.CENTER;
			itemBadges[i].addView(alarmLabel, f2);
			
			FrameLayout.LayoutParams f3 = new FrameLayout.LayoutParams(
					4 * itemBlank / 3, 
					itemBlank);
			f3.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			f3.rightMargin = itemBlank/2;
			currentItem.addView(itemBadges[i], f3);
			
			currentItem.setClickable(true);
			currentItem.setBackgroundResource(DrawableIds.selector_btn_ios_white_groups);

			itemFrames[i] = currentItem;
			ret.addView(currentItem, itemParams);
		}
		
		return ret;
	}
	
	public void swapContent(View listView, View detailView) {
		// The first child decides the direction: if the list is showing, switch to the detail
		// view; otherwise switch back to the list.
		if(contentLayout.getChildAt(0) == listView) {
			addButton.setText("返    回");
			
			// Children are removed first because a view can be attached to only one parent at a
			// time.
			contentLayout.removeAllViews();
			contentLayout.addView(detailView, 
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			
			// The detail view slides in from the right edge, and the list rises from the bottom,
			// both over 600 ms.
			Animation leftEnter = new TranslateAnimation(contentLayout.getWidth(), 0, 0, 0);
			leftEnter.setDuration(600);
			detailView.startAnimation(leftEnter);
		}
		else {
			addButton.setText("加入自選");
			
			contentLayout.removeAllViews();
			contentLayout.addView(listView, 
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			
			Animation downEnter = new TranslateAnimation(0, 0, contentLayout.getHeight(), 0);
			downEnter.setDuration(600);
			listView.startAnimation(downEnter);
		}
	}
	
	public void dismiss() {
		popupWindow.dismiss();
	}

	public void setHornState(boolean hornOn) {
		if(hornOn){
			hornImage.setBackgroundResource(DrawableIds.horn_on);
		}
		else{
			hornImage.setBackgroundResource(DrawableIds.horn_off);
		}
	}
	
	public void showAt(View parent) {
		// The popup is centered in the window that holds parent.
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	
	public RelativeLayout[] getItemButtons() {
		return (RelativeLayout[]) itemRows;
	}
	
	public FrameLayout[] getItemFrames() {
		return itemFrames;
	}

	public void setItemClickListener(int index, ItemClickListener listener) {
		// The index refers to the title rows, of which there are at least three.
		getItemButtons()[index].setOnClickListener(listener);
	}
}
