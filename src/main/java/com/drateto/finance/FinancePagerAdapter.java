/*
 * Supplies the owner's pager with its pages: page 0 is the owner's touch list and page 1 is an
 * alert list backed by owner.gridAdapter. Pages are built once and kept in owner.pageViews. Both
 * pages restore the scroll position shared through owner.scrollTop and scrollOffset.
 */
package com.drateto.finance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drateto.finance.widget.adapter.BaseItemAdapter;
import com.drateto.finance.widget.listview.TouchInterceptorListView;

class FinancePagerAdapter extends BaseItemAdapter {
	Context context;
	final CustomListEditView owner;
	
	public FinancePagerAdapter(final CustomListEditView owner, final Context context) {
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return owner.pageCount;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View pageView = null;
		
		// A page is built and appended to pageViews only when no view is offered. Later calls
		// fetch it by position, so pages 0 and 1 must first be built in that order for the index
		// to match.
		if(convertView == null) {
			if(position == 0) {
				pageView = owner.buildTouchList();
				
			} else if(position == 1) {
				pageView = owner.buildAlertListPage(position, parent);
				
				// With no stocks, the list is left without an adapter or listeners.
				if(owner.stocks != null && owner.stocks.length > 0) {
					ListView lv = (ListView)((LinearLayout)pageView).findViewById(20001);
					lv.setOnItemClickListener(new PageItemClickListener(this));
					lv.setAdapter(owner.gridAdapter);
					lv.setSelectionFromTop(owner.scrollTop, owner.scrollOffset);
					lv.setOnScrollListener(new PageScrollListener2(this));
				}
				
			}
			
			owner.pageViews.add(pageView);
		} else {
			pageView = (View) owner.pageViews.get(position);
			
			if(position == 0) {
				TouchInterceptorListView tp =
					(TouchInterceptorListView)pageView.findViewById(android.R.id.list);
				tp.setSelectionFromTop(owner.scrollTop, owner.scrollOffset);
				
			} else if(1 == position) {
				ListView lv = (ListView)pageView.findViewById(20001);
				lv.setSelectionFromTop(owner.scrollTop, owner.scrollOffset);
			}
		}
		
		return pageView;
	}
}
