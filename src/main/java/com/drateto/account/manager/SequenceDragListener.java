/*
 * Moves a dragged row within the current tab as the drag passes positions. The row's data in
 * sequenceRows and its flag in hiddenFlags are shifted the same way, so the two stay aligned. The
 * adapter then draws the target position invisible until SequenceDropListener resets it.
 */
package com.drateto.account.manager;

import com.drateto.finance.widget.listview.OnDragListener;

import java.util.ArrayList;

class SequenceDragListener implements OnDragListener {

	final AccountSequenceEditView page;

	SequenceDragListener(AccountSequenceEditView page) {
		this.page = page;
	}

	@Override
	public void onDrag(int from, int to) {

		if (from != to) {
			moveItem(page.sequenceRows[page.currentTab], from, to);
			if (page.hiddenFlags[page.currentTab] != null) {
				moveFlag(page.hiddenFlags[page.currentTab], from, to);
			}
			page.adapter.setHiddenPosition(to);
			page.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Remove then insert: moving from 0 to 2 on [a,b,c,d] gives [b,c,a,d]. The array is rewritten
	 * in place, so page keeps the same reference.
	 */
	private void moveItem(Object[] original, int from, int to) {
		ArrayList<Object> list = new ArrayList<Object>();
		for (int i = 0; i < original.length; i++) {
			list.add(original[i]);
		}
		list.add(to, list.remove(from));
		for (int i = 0; i < original.length; i++) {
			original[i] = list.get(i);
		}
	}

	private void moveFlag(boolean[] original, int from, int to) {
		ArrayList<Boolean> list = new ArrayList<Boolean>();
		for (int i = 0; i < original.length; i++) {
			list.add(original[i]);
		}
		list.add(to, list.remove(from));
		for (int i = 0; i < original.length; i++) {
			original[i] = list.get(i);
		}
	}
}
