package com.drateto.finance;

import android.view.View;

import com.drateto.finance.phone.core.view.RefreshCallback;

/**
 * Pull-to-refresh callbacks: reloads the page data and shows or hides
 * the pages beside the current one.
 */
class PullRefreshListener implements RefreshCallback
{
    final PagedQuoteListView screen;

    PullRefreshListener(PagedQuoteListView v)
    {
        this.screen = v;
    }

    @Override
    public void onPullReleased()
    {
        // A full pull reloads the data, then hides the header again.
        // The data is reloaded before the refresh view is updated.
        this.screen.loadPageData();
        this.screen.refreshView.refresh();
    }

    @Override
    public void onRefreshing()
    {
        if (this.screen.pagerView != null) {
            for (int i = 0; i < this.screen.pagerView.getChildCount(); i++) {
                // Only pages other than the current "Page_N" are shown again; onRefreshCancelled hid them.
                if (!this.screen.pagerView.getChildAt(i).getTag().equals("Page_" + this.screen.pagerView.getCurrentPage())) {
                    (this.screen.pagerView.getChildAt(i)).setVisibility(View.VISIBLE);
                }
            }
            this.screen.onResumeCheck();
        }
    }

    @Override
    public void onRefreshCancelled()
    {
        this.screen.resumeQueue();
        // Hides all but the current page while pulling.
        for (int i = 0; i < this.screen.pagerView.getChildCount(); i++) {
            if (!this.screen.pagerView.getChildAt(i).getTag().equals("Page_" + this.screen.pagerView.getCurrentPage())) {
                (this.screen.pagerView.getChildAt(i)).setVisibility(View.GONE);
            }
        }
    }
}
