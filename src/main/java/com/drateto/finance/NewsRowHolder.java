/*
 * Holds one news row's view. It looks up the date and content TextViews on first request and
 * caches them, so later binds skip findViewById.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.TextView;

public class NewsRowHolder {

    private TextView date;
    private TextView content;
    private View root;

    public NewsRowHolder(View root) {
        this.root = root;
    }
    public TextView getDate() {
        if (this.date == null) {
            this.date = (TextView)this.root.findViewById(com.drateto.resources.ViewIds.news_date);
        }
        return this.date;
    }

    public TextView getContent() {
        if (this.content == null) {
            this.content = (TextView)this.root.findViewById(com.drateto.resources.ViewIds.news_content);
        }
        return this.content;
    }

    /**
     * Replacing the root does not clear the cached TextViews, which keep pointing into the root
     * they were found in.
     */
    public void setRoot(View root) {
        this.root = root;
    }
}
