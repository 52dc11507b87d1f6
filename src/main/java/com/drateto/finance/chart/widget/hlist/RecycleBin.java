/*
 * Keeps views of a horizontal list for reuse. fillActiveViews records the on-screen children by
 * position, and getActiveView hands each one back once. scrapActiveViews moves the views not taken
 * back into per-type scrap lists, which getScrapView pops from. setViewTypeCount must run before
 * the scrap methods, since it creates those lists. Header and footer views (type -2) are never
 * stored as scrap and never detached here.
 */
package com.drateto.finance.chart.widget.hlist;

import android.view.View;

import java.util.ArrayList;

/**
 * 處理item的快取，和AbsListView功能一樣
 */
class RecycleBin {
	/**
	 * One scrap list per view type; currentScrapViews is list 0, used directly when there is only
	 * one type.
	 */
	private ArrayList[] scrapViews;
	private int viewTypeCount;
	private ArrayList currentScrapViews;
	/**
	 * On-screen views indexed from firstActivePosition; a slot is set to null when its view is
	 * taken or scrapped.
	 */
	private View[] activeViews = new View[0];
	private int firstActivePosition;

	AbsHorizontalListView listView;
	RecycleListener recycleListener;

	/**
	 * 設定view的類型
	 * 
	 * @param viewTypeCount
	 *            view的類型數
	 */
	public void setViewTypeCount(int viewTypeCount) {
		if (viewTypeCount < 1) {
			throw new IllegalArgumentException(
					"Can't have a viewTypeCount < 1");
		}
		// noinspection unchecked
		ArrayList<View>[] scrapViews = new ArrayList[viewTypeCount];
		for (int i = 0; i < viewTypeCount; i++) {
			scrapViews[i] = new ArrayList<View>();
		}
		this.viewTypeCount = viewTypeCount;
		currentScrapViews = scrapViews[0];
		this.scrapViews = scrapViews;
	}

	/**
	 * Marks every scrapped view for a new layout pass, so it is measured again when reused.
	 */
	public void markChildrenDirty() {
		if (viewTypeCount == 1) {
			final ArrayList<View> scrap = currentScrapViews;
			final int scrapCount = scrap.size();
			for (int i = 0; i < scrapCount; i++) {
				scrap.get(i).forceLayout();
			}
		} else {
			final int typeCount = viewTypeCount;
			for (int i = 0; i < typeCount; i++) {
				final ArrayList<View> scrap = scrapViews[i];
				final int scrapCount = scrap.size();
				for (int j = 0; j < scrapCount; j++) {
					scrap.get(j).forceLayout();
				}
			}
		}
	}

	public boolean shouldRecycleViewType(int viewType) {
		// Only non-negative types are recycled, which leaves out header and footer type -2.
		return viewType >= 0;
	}

	/**
	 * Clear the content of the recycler in preparation for the view to
	 * completely rebind
	 */
	void clearScrap() {
		// Fast path for the single view type case
		if (viewTypeCount == 1) {
			final ArrayList<View> scrap = currentScrapViews;
			final int scrapCount = scrap.size();
			for (int i = 0; i < scrapCount; i++) {
				// Removes from the end of the list so the remaining indices stay valid; the false
				// argument turns off removal animation.
				listView.removeDetachedView(scrap.remove(scrapCount - 1 - i),
						false);
			}
		} else {
			final int typeCount = viewTypeCount;
			for (int i = 0; i < typeCount; i++) {
				final ArrayList<View> scrap = scrapViews[i];
				final int scrapCount = scrap.size();
				for (int j = 0; j < scrapCount; j++) {
					listView.removeDetachedView(scrap.remove(scrapCount - 1 - j),
							false);
				}
			}
		}
	}

	/**
	 * The array is only grown, never shrunk. A child whose layout params are null or of type -2
	 * leaves its slot as it was.
	 */
	void fillActiveViews(int childCount, int firstActivePosition) {
		// Make sure we have enough actives
		if (activeViews.length < childCount) {
			activeViews = new View[childCount];
		}
		this.firstActivePosition = firstActivePosition;

		final View[] activeViews = this.activeViews;

		// Record the view for each position
		for (int i = 0; i < childCount; i++) {
			View actualView = listView.getChildAt(i);
			ListLayoutParams lp = (ListLayoutParams) actualView
					.getLayoutParams();

			// 排除header和footer的View (viewType -2)
			if (lp != null && lp.viewType != -2) {
				activeViews[i] = actualView;
			}
		}
	}

	/**
	 * Maps a list position to a slot; for example, firstActivePosition 5 and position 7 read slot
	 * 2. The slot is cleared so each view is handed out once, and a position out of range gives
	 * null.
	 */
	View getActiveView(int position) {
		int index = position - firstActivePosition;
		final View[] activeViews = this.activeViews;
		if (index >= 0 && index < activeViews.length) {
			final View match = activeViews[index];
			activeViews[index] = null;
			return match;
		}
		return null;
	}

	/**
	 * Pops the most recently scrapped view. With several types, the adapter's type for the
	 * position picks the list, and a type outside the lists gives null.
	 */
	View getScrapView(int position) {
		View scrapView = null;
		if (viewTypeCount == 1) {
			final ArrayList<View> scrap = currentScrapViews;
			final int size = scrap.size();
			if (size > 0) {
				scrapView = scrap.remove(size - 1);
			}
		} else {
			int whichScrap = listView.adapter.getItemViewType(position);
			if (whichScrap >= 0 && whichScrap < scrapViews.length) {
				final ArrayList<View> scrap = scrapViews[whichScrap];
				final int size = scrap.size();
				if (size > 0) {
					scrapView = scrap.remove(size - 1);
				}
			}
		}
		return scrapView;
	}

	/**
	 * Put a view into the ScapViews list. These views are unordered.
	 * 
	 * @param scrap
	 *            The view to add
	 */
	void addScrapView(View scrap) {
		// Views without ListLayoutParams are ignored.
		ListLayoutParams lp = (ListLayoutParams) scrap.getLayoutParams();
		if (lp == null) {
			return;
		}

		int viewType = lp.viewType;
		if (!shouldRecycleViewType(viewType)) {
			// Can't recycle; header and footer views (-2) stay attached
			if (viewType != -2) {
				listView.removeDetachedView(scrap, false);
			}
			return;
		}

		// Fast path for the single view type case
		if (viewTypeCount == 1) {
			// The view is told it is only temporarily detached before it is stored for reuse.
			scrap.onStartTemporaryDetach();
			currentScrapViews.add(scrap);
		} else {
			scrap.onStartTemporaryDetach();
			scrapViews[viewType].add(scrap);
		}

		if (recycleListener != null) {
			recycleListener.addScrapView(scrap);
		}
	}

	/**
	 * Moves every remaining active view into scrap, going from the last slot to the first, then
	 * trims the scrap lists.
	 */
	void scrapActiveViews() {
		boolean hasListener = recycleListener != null;
		boolean multipleScraps = viewTypeCount > 1;
		ArrayList<View> scrapViews = currentScrapViews;

		final View[] activeViews = this.activeViews;
		for (int i = activeViews.length - 1; i >= 0; i--) {
			final View victim = activeViews[i];
			if (victim != null) {
				ListLayoutParams lp = (ListLayoutParams) victim.getLayoutParams();
				activeViews[i] = null;
				int viewType = lp.viewType;
				if (!shouldRecycleViewType(viewType)) {
					// Header and footer views (-2) are not removed
					if (viewType != -2) {
						listView.removeDetachedView(victim, false);
					}
					continue;
				}

				// With several types, the target list follows each view's type; with one type,
				// every view goes to currentScrapViews.
				if (multipleScraps) {
					scrapViews = this.scrapViews[viewType];
				}

				victim.onStartTemporaryDetach();

				scrapViews.add(victim);

				if (hasListener) {
					recycleListener.addScrapView(victim);
				}
			}
		}
		pruneScrapViews();
	}

	/**
	 * Makes sure that the size of scrapped views does not exceed the size of
	 * the active views.
	 */
	private void pruneScrapViews() {
		// Each type's list keeps at most activeViews.length views. For example, 12 scrapped views
		// with 10 active slots removes the last 2 added; when there are fewer views than slots,
		// nothing is removed.
		final int size = activeViews.length;
		final int typeCount = viewTypeCount;
		final ArrayList<View>[] scrapViews = this.scrapViews;

		for (int j = 0; j < typeCount; j++) {
			final ArrayList<View> scrap = scrapViews[j];

			final int scrapSize = scrap.size();
			final int toRemove = scrapSize - size;

			int position = scrapSize - 1;
			for (int i = 0; i < toRemove; i++) {
				listView.removeDetachedView(scrap.remove(position--), false);
			}
		}
	}
}
