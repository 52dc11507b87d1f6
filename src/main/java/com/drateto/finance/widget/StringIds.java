/*
 * Re-exports string ids from this package's R.string as int constants with identical names, each
 * read once when StringIds is initialized. Unlike some entries in StyleIds and ViewIds, every
 * entry comes from the widget package's own R, so these strings must be defined in that package's
 * resources or the class won't compile.
 */
package com.drateto.finance.widget;

public final class StringIds {
    public static final int app_name = R.string.app_name;
    public static final int cancel = R.string.cancel;
    public static final int date_time_set = R.string.date_time_set;
    public static final int pull_to_refresh_pull_label = R.string.pull_to_refresh_pull_label;
    public static final int pull_to_refresh_refreshing_label = R.string.pull_to_refresh_refreshing_label;
    public static final int pull_to_refresh_release_label = R.string.pull_to_refresh_release_label;
    public static final int xlistview_footer_hint_normal = R.string.xlistview_footer_hint_normal;
    public static final int xlistview_footer_hint_ready = R.string.xlistview_footer_hint_ready;
    public static final int xlistview_header_hint_loading = R.string.xlistview_header_hint_loading;
    public static final int xlistview_header_hint_normal = R.string.xlistview_header_hint_normal;
    public static final int xlistview_header_hint_ready = R.string.xlistview_header_hint_ready;
    public static final int xlistview_header_last_time = R.string.xlistview_header_last_time;
}
