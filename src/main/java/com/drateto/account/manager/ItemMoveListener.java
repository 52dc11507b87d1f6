/*
 * When the editor picks a pair of positions, moves the row at from to position to and makes the
 * same move in the user group. It then marks to as selected, so EditorRowAdapter hides that row,
 * and redraws. Moves that involve position 0 are ignored, so the first user stays fixed.
 */
package com.drateto.account.manager;

import com.drateto.finance.PairCallback;
import com.drateto.securities.object.UserInfo;

import java.util.ArrayList;

/**
 * 將選中的項目移到新的位置後並重新繪製該畫面
 */
class ItemMoveListener implements PairCallback {
    final AccountEditor editor;

    ItemMoveListener(AccountEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onPairSelected(int from, int to) {
        // 永遠不要把第一個項目當作動態項目與本身以外的項目交換順序
        if (from != 0 && to != 0) {
            moveItem(editor.mAdapter.getRows(), from, to);
            editor.mAdapter.setSelectedPosition(to);
            editor.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 在給定的項目清單中，將選定的項目移到新的位置，並同步使用者群組的順序
     */
    private void moveItem(Object[] list, int from, int to) {
        // 將物件放入新的陣列清單中
        ArrayList al = new ArrayList();
        for (int i = 0; i < list.length; i++) {
            al.add(list[i]);
        }
        // Removing and then inserting shifts the rows in between: with rows A,B,C,D, from 1 and to
        // 3 gives A,C,D,B.
        al.add(to, al.remove(from));
        for (int l = 0; l < list.length; l++) {
            list[l] = al.get(l);
        }
        // The group gets the same remove-and-insert, so group index i keeps matching row index i.
        UserInfo user = editor.group.getUserInfo(from);
        editor.group.removeUserInfo(user);
        editor.group.addOrUpdateUserInfo(to, user);

    }

}
