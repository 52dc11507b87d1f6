/*
 * Callbacks for a PagedView's drag start, page scrolling and drag end.
 */
package com.drateto.finance.widget.view;

public interface PagedViewListener {
	void onDragStart(PagedView pagedView);

	void onPageScrolled(PagedView pagedView, int page, int pageOffset);

	void onDragEnd(PagedView pagedView);
}
