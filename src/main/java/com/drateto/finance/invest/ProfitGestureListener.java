/*
 * Turns gestures on the profit page into navigation. A mostly horizontal fling moves the owner's
 * view flipper one page left or right, within the page indicator's bounds. A single tap opens the
 * detail of the list row under the finger. After each page change, it restores the list scroll
 * from spareIndexD and spareIndexE, records the page for the current tab, and moves the indicator.
 * These steps must follow showNext or showPrevious, because they read the newly shown view and the
 * updated index.
 */
package com.drateto.finance.invest;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import com.drateto.finance.phone.core.dialog.AnimationHelper;
import com.drateto.resources.ViewIds;

class ProfitGestureListener extends GestureDetector.SimpleOnGestureListener {

    final InvestCalculatingView owner;

    ProfitGestureListener(InvestCalculatingView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int moveX = (int) (e2.getX() - e1.getX());
        try {
            // A fling with more than 200 px of vertical travel is ignored, so vertical movement
            // does not flip pages.
            if (Math.abs(e1.getY() - e2.getY()) > 200) {
                return false;
            }

            // Needs more than 50 px of leftward travel and more than 200 px/s of horizontal speed;
            // for example, a 120 px swipe at 800 px/s advances one page.
            if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 200) {
                // Stops at the last page: with 3 pages the index can reach 2 but not 3.
                if (owner.currentIndicatorIndex < owner.pageIndicator.getPages() - 1) {
                    owner.currentFlipper.setInAnimation(AnimationHelper.inFromRight());
                    owner.currentFlipper.setOutAnimation(AnimationHelper.outToLeft());

                    // The index is updated before the page changes, so saveTabIndex and
                    // updateIndicator see the new page.
                    owner.currentIndicatorIndex = owner.currentIndicatorIndex + 1;
                    owner.currentFlipper.showNext();
                    restoreScrollPosition();
                    saveTabIndex();
                    updateIndicator();
                }
            } else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 200) {
                // Stops at page 0.
                if (owner.currentIndicatorIndex != 0) {
                    owner.currentFlipper.setInAnimation(AnimationHelper.inFromLeft());
                    owner.currentFlipper.setOutAnimation(AnimationHelper.outToRight());

                    owner.currentIndicatorIndex = owner.currentIndicatorIndex - 1;
                    owner.currentFlipper.showPrevious();
                    restoreScrollPosition();
                    saveTabIndex();
                    updateIndicator();
                }
            }
        } catch (Exception e) {
            // Any exception during the page change is printed and swallowed, and the fling still
            // returns false.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        //얻어진 마우스의 좌표를 이용해 리스트의 어느 항목이 선택되였는가를 얻는다.
        int index = owner.getCurrentListView().pointToPosition((int) e.getX(), (int) e.getY());
        // pointToPosition returns ListView.INVALID_POSITION, which is -1, when the tap is not on a
        // row, and that value is passed on unchanged.
        owner.showDetail(index);
        return false;
    }

    private void restoreScrollPosition() {
        // Finds the list inside the view that just became current, so every page is scrolled to
        // the same stored position and offset.
        ListView listView = (ListView) owner.currentFlipper.getCurrentView()
                .findViewById(ViewIds.androidcht_ui_invest_calculating_tabcontent_listview);
        listView.setSelectionFromTop(owner.spareIndexD, owner.spareIndexE);
    }

    private void saveTabIndex() {
        // Tabs 0 and 1 keep separate page positions; any other tab value leaves both unchanged.
        if (owner.currentTab == 0) {
            owner.tab1Position = owner.currentIndicatorIndex;
        } else if (owner.currentTab == 1) {
            owner.tab2Position = owner.currentIndicatorIndex;
        }
    }

    private void updateIndicator() {
        owner.pageIndicator.setCurrentIndicator(owner.currentIndicatorIndex);
    }
}
