/*
 * Shows a focusable popup list of menu items next to an anchor view and reports clicks to a
 * MenuItemSelectionHandler. Construction inflates the list layout and records the screen size.
 * show2 measures the content against the screen and decides whether the popup goes above or below
 * the anchor. It then picks an animation from the anchor's horizontal position and that side,
 * displays the popup, and only then attaches the click listener.
 */
package com.drateto.finance.widget.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drateto.finance.widget.LayoutIds;
import com.drateto.finance.widget.StyleIds;
import com.drateto.finance.widget.ViewIds;

public class ActionMenuPopup extends PopupWindow {
    /**
     * Reused buffer for the anchor's position on screen.
     */
    private final int[] location = new int[2];
    private final Rect anchorRect = new Rect();
    private int screenWidth;
    private int screenHeight;
    /**
     * Bit 2 records that setWidgetSpecs2 has run, and show2 checks it after layout.
     */
    private int layoutFlags;
    /**
     * Screen y at which the popup's top edge should sit.
     */
    private int anchorY;
    private boolean showAbove;
    private boolean shown;
    private Context context;
    MenuItemSelectionHandler listener;
    private View anchorView;
    private boolean ready;
    private boolean atLocation;
    private ListView listView;
    private boolean useListView;
    
    private int verticalMargin;
    
    public ActionMenuPopup(Context context) {
        super(context);
        this.context = context;
        init();
        
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    
    public void setContentLayout(int resId) {
        View contentView = LayoutInflater.from(context).inflate(resId, null);
        setContentView(contentView);

        if (useListView) {
            listView = (ListView) contentView.findViewById(ViewIds.action_menu_listview1);
        }
    }
    
    private void init() {
        int resId = LayoutIds.action_menu_list;
        // useListView is still false at this point, so setContentLayout skips the list lookup; the
        // lookup is repeated below once the flag is set.
        setContentLayout(resId);
        
        ready = true;
        useListView = true;
        verticalMargin = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        
        anchorView = null;
        atLocation = false;
        
        if (useListView) {
            View contentView = getContentView();
            listView = (ListView) contentView.findViewById(ViewIds.action_menu_listview1);
        }
    }
    
    public int getVerticalMargin() {
        return verticalMargin;
    }
    
    protected int getScreenWidth() {
        return screenWidth;
    }
    
    protected int getScreenHeight() {
        return screenHeight;
    }
    
    public void show2(View anchor) {
        Log.d("Tickerline", "ActionMenuListWidget::show(" + anchor + "),"+atLocation);
        
        View contentView = getContentView();
        if (null == contentView) {
            throw new IllegalStateException("You need to set the content view using the setContentView method");
        }
        
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        
        if (!atLocation) {
            int[] location = this.location;
            anchor.getLocationOnScreen(location);
            anchorRect.set(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
            // Fills anchorY and showAbove, which the offset below and applyAnimationStyle both
            // read.
            this.onMeasureAndLayout2(anchorRect, contentView);
            
            // bit 2 is set once the widget specs have been set
            if ((layoutFlags & 2) != 2) {
                throw new IllegalStateException("onMeasureAndLayout() did not set the widget specification by calling setWidgetSpecs()");
            }
        }

        applyAnimationStyle();
    
        if (!atLocation) {
            // showAsDropDown places the popup under the anchor's bottom edge, so this offset moves
            // its top to anchorY. The offset is 0 when the popup shows below and negative when it
            // shows above.
            this.showAsDropDown(anchor, 0, anchorY - anchorRect.bottom);
        } else {
            int[] windowLocation = new int[2];
            anchor.getLocationInWindow(windowLocation);
            this.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, windowLocation[0], windowLocation[1]);
        }
        
        shown = true;
        
        // Listeners are attached after showing, and a click then needs setListener to have been
        // called, because the listeners read the handler without a null check.
        bindItemClick();
    }
    
    protected void setWidgetSpecs2(int anchorPeakY, boolean showAbove) {
        this.anchorY = anchorPeakY;
        this.showAbove = showAbove;
        this.layoutFlags |= 2;
    }
    
    /**
     * Measures at full screen width and at most full screen height, then opens on the side with
     * more room. Take an anchor spanning y 600 to 650 on an 800-pixel screen with 300-pixel
     * content: 600 exceeds 150, so the popup goes above with anchorY = 600 - 300 = 300, and
     * show2's offset is 300 - 650 = -350. An anchor spanning 100 to 150 opens below, with anchorY
     * = 150 and offset 0.
     */
    protected void onMeasureAndLayout2(Rect anchorRect, View contentView) {
        // we need to re-measure the content
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.measure(View.MeasureSpec.makeMeasureSpec(getScreenWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getScreenHeight(), View.MeasureSpec.AT_MOST));
        
        int contentHeight = contentView.getMeasuredHeight();
        int displayMargin = getVerticalMargin();
        // A tie puts the popup below.
        boolean showAbove = anchorRect.top > (getScreenHeight() - anchorRect.bottom);
        setWidgetSpecs2(showAbove ? (anchorRect.top - contentHeight + displayMargin) : (anchorRect.bottom - displayMargin), showAbove);
    }
    
    
    
    /**
     * Chooses the left, right or center animation by comparing the anchor's center with the outer
     * quarters of the screen. On a 480-pixel screen, centers up to 120 count as left and centers
     * from 360 as right. The PopUp variants are used when the popup shows above.
     */
    private void applyAnimationStyle() {
        int screenWidth = this.screenWidth;
        boolean onTop = showAbove;
        int centerX = anchorRect.centerX();
        if (centerX <= screenWidth/4) {
            setAnimationStyle(onTop ? StyleIds.Drateto_Animation_PopUp_Left : StyleIds.Drateto_Animation_PopDown_Left);
        } else if (centerX >= 3*screenWidth/4) {
            setAnimationStyle(onTop ? StyleIds.Drateto_Animation_PopUp_Right : StyleIds.Drateto_Animation_PopDown_Right);
        } else {
            setAnimationStyle(onTop ? StyleIds.Drateto_Animation_PopUp_Center : StyleIds.Drateto_Animation_PopDown_Center);
        }
    }
    
    public void setAdapter(ListAdapter adapter) {
        if (useListView) {
            listView.setAdapter(adapter);
        }
    }
    
    public void setListener(MenuItemSelectionHandler listener) {
        this.listener = listener;
    }
    
    /**
     * When the list is in use, row clicks report their position; otherwise a click on anchorView
     * reports -1 through FooterClickListener.
     */
    private void bindItemClick() {
        if (useListView) {
            listView.setOnItemClickListener(new ItemClickListener(this));
        } else if (null != anchorView) {
            anchorView.setOnClickListener(new FooterClickListener(this));
        }
    }
}
