/*
 * Backs the account editor's list. It copies the editor's user group into an array, turns each
 * user into a RowData with a display name and account text, and binds those rows to recycled views
 * with a checkbox. The row text depends on the login type: types 5 and 6 show a BID-AC pair from
 * one detail entry, while the others show the user's ID. In isw7006 mode, every user after the
 * first shows its first detail with a market prefix instead. ItemMoveListener reorders the rows
 * and marks one as selected, RowCheckListener writes checkbox changes into the rows, and
 * AdapterRefreshListener clears the selection.
 */
package com.drateto.account.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.ParamBuilder;

import java.util.List;

public class EditorRowAdapter extends BaseAdapter {

    final AccountEditor editor;

    /** The inflater. */
    private LayoutInflater inflater;

    /** The users. */
    private UserInfo[] users;

    /** The rows. */
    RowData[] rows;

    /** The selected position. */
    private int selectedPosition;

    /**
     * Returns the RowData at the index; an index outside 0 to getCount()-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public Object getItem(int index) {
        return getRow(index);
    }

    /**
     * Instantiates a new editor row adapter.
     *
     * @param editor the editor
     */
    public EditorRowAdapter(AccountEditor editor) {
        this.editor = editor;
        inflater = editor.myActivity.getLayoutInflater();
        // -100 is a sentinel that matches no list position, so getView hides no row at the start.
        selectedPosition = -100;
        // users is a snapshot of the group's list, so later changes to the group appear only after
        // reloadUsers.
        List list = editor.group.getGroup();
        users = new UserInfo[list.size()];
        for (int i = 0; i < list.size(); i++) {
            users[i] = (UserInfo) list.get(i);
        }
        rows = buildRows();
    }

    /**
     * Reload users.
     */
    public void reloadUsers() {
        // Repeats the constructor's steps. Call it after the group changes, then notify the list,
        // because this method does not trigger a redraw itself.
        List list = editor.group.getGroup();
        users = new UserInfo[list.size()];
        for (int i = 0; i < list.size(); i++) {
            users[i] = (UserInfo) list.get(i);
        }
        rows = buildRows();
    }

    /**
     * Builds the rows.
     *
     * @return the row data[]
     */
    private RowData[] buildRows() {
        // One row per user, in group order, so row i and group entry i refer to the same user.
        RowData[] rows = new RowData[userCount()];

        for (int i = 0; i < userCount(); i++) {
            List list = users[i].getAllDetailInfos();

            // For login types 5 and 6, the row shows the BID and AC of detail entry ri, which
            // defaults to the first one.
            if (editor.accInfo.getLoginType() == 6
                    || editor.accInfo.getLoginType() == 5) {
                int ri = 0;

                // For product PSC only, a value saved in shared preferences in the form BID_AC
                // chooses the detail entry; the preference file and key are both the product plus
                // the user KEY. For example, a saved "B1_A2" that matches the detail at index 3
                // sets ri to 3, while no match or an empty value leaves ri at 0.
                if (editor.accInfo.getTPProdID().equals("PSC")) {
                    SharedPreferences savedRi = editor.middle.getActivity().getSharedPreferences(
                            editor.accInfo.getTPProdID() + "_"
                                    + users[i].getKEY(), Activity.MODE_PRIVATE);
                    String savedRis = savedRi.getString(
                            editor.accInfo.getTPProdID() + "_"
                                    + users[i].getKEY(), "");

                    for (int n = 0; n < list.size(); n++) {
                        // A value without an underscore splits into one part and is skipped; if
                        // several details match, the last match wins.
                        String[] riWithAc = savedRis.split("_");
                        if (riWithAc.length > 1) {
                            if (riWithAc[0]
                                    .equals(((UserDetailInfo) list.get(n))
                                            .getBID())
                                    && riWithAc[1]
                                    .equals(((UserDetailInfo) list.get(n))
                                            .getAC())) {

                                ri = n;
                            }
                        }

                    }
                }
                // The user needs at least one detail entry, or list.get(ri) throws.
                rows[i] = new RowData(editor,
                        users[i].getNameTest(),
                        ((UserDetailInfo) list.get(ri)).getBID() + "-"
                                + ((UserDetailInfo) list.get(ri)).getAC(),
                        false, users[i].isLogin());

            } else {
                // In isw7006 mode the first user keeps its name and ID. Each later user shows its
                // first detail joined to the market prefix of that detail's type, with the
                // detail's ID as the account.
                if(editor.isw7006){
                    if (i < 1) {
                        rows[i] = new RowData(editor, users[i].getNameTest(),
                                users[i].getID(), false, users[i].isLogin());
                    } else {
                        if (users.length > 0) {

                            rows[i] = new RowData(editor,
                                    editor.stringCodec
                                            .getMarketPrefix(((UserDetailInfo) list.get(0))
                                                    .getType()) + list.get(0),
                                    ((UserDetailInfo) list.get(0)).getID(), false,
                                    users[i].isLogin());
                        }
                    }
                }else {
                    rows[i] = new RowData(editor,
                            users[i].getNameTest(), users[i].getID(),
                            false, users[i].isLogin());
                }
            }

        }
        return rows;
    }

    /**
     * User count.
     *
     * @return the int
     */
    private int userCount() {
        return users.length;
    }

    @Override
    public int getCount() {
        // Counts rows, and buildRows sizes the rows array to the number of users.
        return rows.length;
    }

    /**
     * Gets the row.
     *
     * @param position the position
     * @return the row
     */
    public RowData getRow(int position) {
        return rows[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Gets the rows.
     *
     * @return the rows
     */
    public RowData[] getRows() {
        return rows;
    }

    /**
     * Sets the selected position.
     *
     * @param newPosition the new selected position
     */
    public void setSelectedPosition(int newPosition) {
        // getView hides the row at this position until the selection is cleared or set again.
        selectedPosition = newPosition;
    }

    /**
     * Clear selection.
     */

    public void clearSelection() {
        selectedPosition = -100;
    }

    /**
     * 建立或重用列的畫面並填入該列的資料
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        TextView tvSerial;
        TextView tvAccount;
        CheckBox cbCheck;

        // A row is inflated and styled only when no recycled view is given, and the holder keeps
        // its three child views for reuse.
        if (convertView == null) {
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(
                    LayoutIds.account_editor_row, null);
            view = viewGroup;

            cbCheck = (CheckBox) viewGroup
                    .findViewById(ViewIds.account_editor_row_cheack_box);
            tvAccount = (TextView) viewGroup
                    .findViewById(ViewIds.account_editor_row_number);
            tvSerial = (TextView) viewGroup
                    .findViewById(ViewIds.account_editor_row_name);
            tvAccount.setTextColor(Color.WHITE);
            tvSerial.setTextColor(Color.WHITE);
            tvAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, editor.getDimen(0));
            tvSerial.setTextSize(TypedValue.COMPLEX_UNIT_PX, editor.getDimen(0));

            RowViewHolder holder = new RowViewHolder(editor);
            // bind takes the account view first and the name view second; swapping them would put
            // names in the account column.
            holder.bind(tvAccount, tvSerial, cbCheck);
            view.setTag(holder);
        }
        // 儲存容器存在且只需獲取其內容
        else {
            RowViewHolder holder = (RowViewHolder) convertView.getTag();
            tvSerial = holder.getNameView();
            tvAccount = holder.getAccountView();
            cbCheck = holder.getCheckBox();
            view = convertView;
        }

        // Account text is masked with ParamBuilder.maskId when ACCInfo says personal IDs are
        // hidden.
        if (ACCInfo.getInstance().isHidePersonalID()) {
            tvAccount.setText(ParamBuilder.maskId(rows[position]
                    .getAccount()));
        }else{
            tvAccount.setText(rows[position].getAccount());

        }

        tvSerial.setText(rows[position].getName());

        // The old listener is removed before setChecked. Restoring a recycled checkbox's state
        // then cannot write that state into the RowData of the row the view showed before; the new
        // listener is attached afterwards.
        cbCheck.setOnCheckedChangeListener(null);
        cbCheck.setChecked(rows[position].isChecked());

        cbCheck.setOnCheckedChangeListener(new RowCheckListener(this, position));
        // hide the row at the selected position
        if (selectedPosition == position) {
            // INVISIBLE keeps the row's space in the layout, unlike GONE, so the other rows do not
            // shift.
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        // The first row is fixed: its checkbox and the view are disabled, and the
        // android.R.id.icon child, which the row layout must contain, is hidden. Every other row
        // re-enables these, because recycled views may carry the first row's settings.
        if (position == 0) {
            cbCheck.setEnabled(false);
            view.findViewById(android.R.id.icon).setVisibility(View.GONE);
            view.setEnabled(false);
        } else {
            cbCheck.setEnabled(true);
            view.findViewById(android.R.id.icon).setVisibility(View.VISIBLE);
            view.setEnabled(true);
        }
        return view;
    }

}
