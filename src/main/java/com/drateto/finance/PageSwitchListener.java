/*
 * Tracks paging of the edit screen's PagedView. On each page scroll, it records the new page and
 * swaps the two dot images. It then either starts the connections or shows the page, depending on
 * pendingPageJump.
 */
package com.drateto.finance;

import com.drateto.R;
import com.drateto.finance.widget.view.PagedView;
import com.drateto.finance.widget.view.PagedViewListener;

class PageSwitchListener implements PagedViewListener {
    PageSwitchListener(CustomListEditView editView) {
        owner = editView;
    }

    final CustomListEditView owner;

    @Override
    public void onDragStart(PagedView layout) {
    }

    @Override
    public void onDragEnd(PagedView layout) {
        if (owner.pageCount > 1) {
        }
    }

    @Override
    public void onPageScrolled(PagedView layout, int currPage, int nextPage) {
        owner.currentPage = nextPage;

        // 換頁, 修改點點的圖示
        if (nextPage == 0) {
            owner.activeDot.setImageResource(R.drawable.shape);
            owner.inactiveDot.setImageResource(R.drawable.shape_gray);
        } else {
            owner.activeDot.setImageResource(R.drawable.shape_gray);
            owner.inactiveDot.setImageResource(R.drawable.shape);
        }

        // StockQueryHandler sets pendingPageJump when the alert results arrive while a paged view
        // exists. That defers the connection restart to this page change.
        if (owner.pendingPageJump) {
            // 若有此狀態, 進行第1次查詢
            owner.recreateConnections();
        } else {
            // 顯示資料 已有狀態進行顯示動作
            owner.showPage(nextPage);
        }
    }
}
