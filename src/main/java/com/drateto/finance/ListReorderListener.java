/*
 * Reorders the edit list while an item is dragged. Each move shifts the item and its checked flag
 * from origin to target in the adapter's two parallel arrays, sets saveOnly on the screen,
 * highlights the target row and redraws.
 */
package com.drateto.finance;

import com.drateto.finance.widget.listview.OnDragListener;

import java.util.ArrayList;

class ListReorderListener implements OnDragListener {
    ListReorderListener(CustomListEditView tmp) {
        owner = tmp;
    }

    final CustomListEditView owner;

    @Override
    public void onDrag(int origin, int target) {
        // A drag that ends where it began changes nothing, not even saveOnly.
        if (origin != target) {
            owner.saveOnly = true;

            moveElement(owner.listAdapter.items, origin, target);
            // Flags move the same way as the items, so each checked mark stays with its row.
            moveFlag(owner.listAdapter.checked, origin, target);

            owner.listAdapter.selectedPosition = target;
            owner.listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removing and then inserting shifts the rows in between by one; for example, [A,B,C,D] moved
     * from 0 to 2 becomes [B,C,A,D]. The array length stays the same, so it is copied back in
     * place.
     */
    private void moveElement(Object[] array, int origin, int target) {
        ArrayList<Object> to = new ArrayList<Object>();
        for (int i = 0; i < array.length; i++) {
            to.add(array[i]);
        }

        Object element = to.remove(origin);
        to.add(target, element);

        for (int i = 0; i < array.length; i++) {
            array[i] = to.get(i);
        }
    }

    private void moveFlag(boolean[] array, int origin, int target) {
        ArrayList<Boolean> to = new ArrayList<Boolean>();
        for (int i = 0; i < array.length; i++) {
            to.add(array[i]);
        }

        // With an int argument, remove(int) is chosen over remove(Object), so origin is taken as
        // an index.
        boolean element = to.remove(origin);
        to.add(target, element);

        for (int i = 0; i < array.length; i++) {
            array[i] = to.get(i);
        }
    }
}
