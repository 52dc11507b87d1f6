package com.drateto.finance;

import android.view.View;
import android.widget.AbsListView;

/**
 * Keeps the list's scroll position in the owner.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    ListScrollListener(CustomListEditView tmp) {
        owner = tmp;
    }

    final CustomListEditView owner;

    /**
     * Remembers the first visible position and its offset whenever the scroll state changes.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stores the first visible row plus that row's top offset, which is negative when it is
        // partly scrolled off. An empty list has no child, so the offset is 0.
        owner.scrollTop = view.getFirstVisiblePosition();
        View item = view.getChildAt(0);
        owner.scrollOffset = (item == null ? 0 : item.getTop());
    }

    /**
     * Callback method to be invoked when the list or grid has been scrolled.
     * This will be called after the scroll has completed
     * <p/>
     * This callback will also be called if visible item range changes after a layout
     * calculation. In that case, totalItemCount will be 0.
     *
     * @param view             The view whose scroll state is being reported
     * @param firstVisibleItem the index of the first visible cell (ignore if
     *                         visibleItemCount == 0)
     * @param visibleItemCount the number of visible cells
     * @param totalItemCount   the number of items in the list adaptor
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}
