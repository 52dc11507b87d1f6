/*
 * Shows a popup that explains authorisation, anchored to a view, with a small arrow pointing at
 * that view. The constructor inflates the layout and fills its body with two system-message lines.
 * showAt then measures the content and places it horizontally so it stays on screen. It puts the
 * popup above or below the anchor, whichever side has more room, and cuts the scroller's height
 * when the content does not fit. Finally it shows the matching arrow under the anchor's centre and
 * picks an animation style. inflateContent sets contentView2, scroller and both arrows, and
 * showAt, positionArrow and applyAnimation all rely on them.
 */
package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.phone.core.LayoutIds;
import com.drateto.finance.phone.core.StyleIds;
import com.drateto.finance.phone.core.ViewIds;
import com.drateto.finance.phone.core.object.SystemMessage;

public class AuthDescriptionPopup extends BasePopupWindow implements PopupWindow.OnDismissListener {
    /**
     * Chooses the style in applyAnimation: 1 to 4 force the left, right, centre or reflect styles,
     * 5 picks one from the anchor's position, and any other value leaves the style unchanged. The
     * constructor sets 5.
     */
    private int animationType;
    private ViewGroup body;
    private ImageView arrowDown;
    private ImageView arrowUp;
    private View contentView2;
    /**
     * Run by onDismiss only when not null.
     */
    private DismissCallback dismissCallback;
    private ScrollView scroller;

    public AuthDescriptionPopup(Context context) {
        super(context);
        inflateContent(LayoutIds.popup_dialog);
        this.animationType = 5;
    }

    /**
     * Inflates the given layout and adds one TextView to its body holding two system messages
     * joined by a newline, at text size 18 with padding 10. It also caches the arrows and
     * scroller, so it must run before showAt. The constructor calls it with popup_dialog.
     */
    public void inflateContent(int resource) {
        this.contentView2 = (ViewGroup) ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(resource, null);
        this.body = (ViewGroup) this.contentView2.findViewById(ViewIds.body);
        SystemMessage sm = SystemMessage.getInstance();
        TextView v = new TextView(this.context);
        String tempStr1 = sm.getMessage("MOBILE_AUTHOQIZE_DESCRIPTION_ITEM1") + "\n";
        v.setTextColor(-16777216);
        v.setTextSize(2, 18.0f);
        v.setText(tempStr1 + sm.getMessage("MOBILE_AUTHOQIZE_DESCRIPTION_ITEM2"));
        v.setPadding(10, 10, 10, 10);
        this.body.addView(v);
        this.arrowDown = (ImageView) this.contentView2.findViewById(ViewIds.arrow_down);
        this.arrowUp = (ImageView) this.contentView2.findViewById(ViewIds.arrow_up);
        this.scroller = (ScrollView) this.contentView2.findViewById(ViewIds.scroller);
        this.contentView2.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        setContentView(this.contentView2);
    }

    public void showAt(View anchor) {
        showDefault();
        int xPos;
        int arrowPos;
        int yPos;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
        int screenWidth = this.windowManager.getDefaultDisplay().getWidth();
        int screenHeight = this.windowManager.getDefaultDisplay().getHeight();
        // Measures the content before it is shown so its width and height can drive placement.
        this.contentView2.measure(-2, -2);
        int rootHeight = this.contentView2.getMeasuredHeight();
        int rootWidth = this.contentView2.getMeasuredWidth();
        // Popup would run off the right edge, so its right edge is lined up with the anchor's
        // right edge. Example: screen 1080, anchor left 900 and width 100, popup 400 gives xPos
        // 600 and arrowPos 950 - 600 = 350.
        if (anchorRect.left + rootWidth > screenWidth) {
            xPos = anchorRect.left - (rootWidth - anchor.getWidth());
            if (xPos < 0) {
                xPos = 0;
            }
            // no room on the left: narrow the popup and centre it on screen
            if (xPos == 0) {
                // Example: screen 1080 gives a scroller width of 1012 and xPos (1080 - 1012) / 2 =
                // 34, measured from the screen's left edge.
                this.scroller.getLayoutParams().width = (screenWidth * 15) / 16;
                xPos = (screenWidth - this.scroller.getLayoutParams().width) / 2;
            }
            arrowPos = anchorRect.centerX() - xPos;
        } else if (anchor.getWidth() > rootWidth) {
            xPos = anchorRect.centerX() - (rootWidth / 2);
            arrowPos = anchorRect.centerX() - xPos;
        } else {
            xPos = anchorRect.left;
            arrowPos = anchorRect.centerX() - xPos;
        }
        // True when there is more room above the anchor than below it. Example: screen height
        // 1920, top 1500, bottom 1600 gives 1500 against 320, so the popup goes on top.
        boolean onTop = anchorRect.top > screenHeight - anchorRect.bottom;
        if (onTop) {
            if (rootHeight > anchorRect.top) {
                // Too tall for the space above: the scroller is cut to the anchor top minus the
                // anchor height, and the popup is placed at y 15.
                this.scroller.getLayoutParams().height = anchorRect.top - anchor.getHeight();
                yPos = 15;
            } else {
                // Puts the popup's bottom edge at the anchor's top. For top 1500 and height 600
                // this gives yPos 900.
                yPos = anchorRect.top - rootHeight;
            }
        } else {
            yPos = anchorRect.bottom;
            // Keeps a margin of 30 scaled units below the popup. If that margin scales to 45 px,
            // then screen 1920 and anchor bottom 400 leave 1475, and a taller popup has its
            // scroller cut to that height.
            int spaceBelow = screenHeight - (anchorRect.bottom + (int) UIFace.toScaledDimension(this.context, 30));
            if (rootHeight > spaceBelow) {
                this.scroller.getLayoutParams().height = spaceBelow;
            }
        }
        // Above the anchor the down arrow points at it; below, the up arrow does.
        positionArrow(onTop ? ViewIds.arrow_down : ViewIds.arrow_up, arrowPos);
        applyAnimation(screenWidth, anchorRect.centerX(), onTop);
        this.popupWindow.showAtLocation(anchor, 0, xPos, yPos);
    }

    private void applyAnimation(int screenWidth, int anchorCenterX, boolean onTop) {
        // Unlike the popup-relative arrowPos in showAt, this value is in screen coordinates.
        int arrowPos = anchorCenterX - (this.arrowUp.getMeasuredWidth() / 2);
        switch (this.animationType) {
            case 1:
                this.popupWindow.setAnimationStyle(onTop ? StyleIds.Animations_PopUpMenu_Left : StyleIds.Animations_PopDownMenu_Left);
                return;
            case 2:
                this.popupWindow.setAnimationStyle(onTop ? StyleIds.Animations_PopUpMenu_Right : StyleIds.Animations_PopDownMenu_Right);
                return;
            case 3:
                this.popupWindow.setAnimationStyle(onTop ? StyleIds.Animations_PopUpMenu_Center : StyleIds.Animations_PopDownMenu_Center);
                return;
            case 4:
                this.popupWindow.setAnimationStyle(onTop ? StyleIds.Animations_PopUpMenu_Reflect : StyleIds.Animations_PopDownMenu_Reflect);
                return;
            case 5:
                // Screen 1080 gives a quarter of 270 and three quarters of 810. An arrow at 200
                // gets the left style, 900 gets the right style and 500 gets the centre style.
                // Reaching the else-if means arrowPos is over 270, so the right style is picked
                // only from 810 up.
                if (arrowPos <= screenWidth / 4) {
                    this.popupWindow.setAnimationStyle(onTop ? StyleIds.Animations_PopUpMenu_Left : StyleIds.Animations_PopDownMenu_Left);
                    return;
                } else if (arrowPos <= screenWidth / 4 || arrowPos >= (screenWidth / 4) * 3) {
                    this.popupWindow.setAnimationStyle(onTop ? StyleIds.Animations_PopUpMenu_Right : StyleIds.Animations_PopDownMenu_Right);
                    return;
                } else {
                    this.popupWindow.setAnimationStyle(onTop ? StyleIds.Animations_PopUpMenu_Center : StyleIds.Animations_PopDownMenu_Center);
                    return;
                }
            default:
                return;
        }
    }

    private void positionArrow(int which, int requestedX) {
        View arrow;
        View hideArrow;
        if (which == ViewIds.arrow_up) {
            arrow = this.arrowUp;
        } else {
            arrow = this.arrowDown;
        }
        if (which == ViewIds.arrow_up) {
            hideArrow = this.arrowDown;
        } else {
            hideArrow = this.arrowUp;
        }
        // The up arrow's width is used for both arrows. The hidden arrow goes INVISIBLE, so it
        // keeps its space in the layout.
        int arrowWidth = this.arrowUp.getMeasuredWidth();
        arrow.setVisibility(View.VISIBLE);
        ((ViewGroup.MarginLayoutParams) arrow.getLayoutParams()).leftMargin = requestedX - (arrowWidth / 2);
        hideArrow.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDismiss() {
        if (this.dismissCallback != null) {
            this.dismissCallback.execute();
        }
    }
}
