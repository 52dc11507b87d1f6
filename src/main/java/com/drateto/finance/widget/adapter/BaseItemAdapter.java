package com.drateto.finance.widget.adapter;

import android.widget.BaseAdapter;

/**
 * Adapter base of the pages a PagedView shows, one view per position.
 */
public abstract class BaseItemAdapter extends BaseAdapter {
}
