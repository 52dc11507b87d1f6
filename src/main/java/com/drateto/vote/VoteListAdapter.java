/*
 * Supplies one list row per JSON object in data and holds the listeners that the row checkboxes
 * and action-bar buttons share. getView caches one view per position in itemViews. From voteStatus
 * it picks each row's status label and the checked-change listener for the row's checkbox, and
 * those listeners call updateCheckedState to keep a single row checked. The click listeners use
 * isDuplicateStock and hasStockAccount over the same data to validate typed account numbers.
 * setData swaps the rows but keeps the cached views, which getView rebinds per position.
 */
package com.drateto.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.vote.widget.DratetoCheckBox;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

class VoteListAdapter extends BaseAdapter {
    final VoteListPage page;
    private int selectedPosition = -1;
    private LayoutInflater inflater;
    /**
     * Holds one checkbox per position; getView fills it with an indexed insert and setData empties
     * it.
     */
    private ArrayList checkBoxes = new ArrayList();
    /**
     * Row views keyed by Integer position; each view is built once per position and reused, and
     * convertView is ignored.
     */
    private HashMap itemViews = new HashMap();
    /**
     * 1 selects the voted-list behaviour, 2 the closed list, and any other value the not-voted
     * list.
     */
    private int voteStatus;
    JSONArray data = new JSONArray();
    /**
     * One instance of each listener serves every row; the row reaches it through the checkbox id
     * or the button tag.
     */
    View.OnClickListener queryClickListener = new QueryClickListener(this);
    private CompoundButton.OnCheckedChangeListener doneCheckedListener = new DoneCheckedListener(this);
    private CompoundButton.OnCheckedChangeListener limitCheckedListener = new LimitCheckedListener(this);
    private CompoundButton.OnCheckedChangeListener noCheckedListener = new NoCheckedListener(this);
    View.OnClickListener noClickListener = new NoClickListener(this);
    View.OnClickListener fixClickListener = new FixClickListener2(this);
    View.OnClickListener deleteClickListener = new VoteAccountClickListener(this);

    public VoteListAdapter(VoteListPage page, Context context, int voteStatus, JSONArray data) {
        this.page = page;
        this.inflater = LayoutInflater.from(context);
        this.voteStatus = voteStatus;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null data array gives zero rows.
        int count = 0;
        if (this.data != null) {
            count = this.data.length();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return this.data.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        VoteItemHolder holder;
        // The cached view for this position is reused; a new one is inflated only the first time a
        // position is shown.
        if (this.itemViews.get(position) == null) {
            view = this.inflater.inflate(LayoutIds.elec_vote_main_listitem, null);
            holder = new VoteItemHolder(this.page);
            holder.checkBox = (DratetoCheckBox) view.findViewById(ViewIds.cb_vote);
            holder.nameView = (TextView) view.findViewById(ViewIds.tv_itemid);
            holder.idView = (TextView) view.findViewById(ViewIds.tv_itemname);
            holder.stateView = (TextView) view.findViewById(ViewIds.tv_date_open);
            holder.dateView = (TextView) view.findViewById(ViewIds.tv_date_start);
            holder.companyView = (TextView) view.findViewById(ViewIds.tv_date_end);
            holder.accountView = (TextView) view.findViewById(ViewIds.tv_state);
            // The checkbox id is set to the position so the checked listeners can recover the row
            // from it.
            holder.checkBox.setId(position);
            this.itemViews.put(position, view);
            view.setTag(holder);
        } else {
            view = (View) this.itemViews.get(position);
            holder = (VoteItemHolder) view.getTag();
            // The previous listener is removed before the status branch below attaches the one for
            // the current voteStatus.
            holder.checkBox.setOnCheckedChangeListener(null);
        }
        try {
            TextView v = holder.accountView;
            if (this.voteStatus == 1) {
                v.setText("已投票");
                holder.checkBox.setOnCheckedChangeListener(this.doneCheckedListener);
            } else if (this.voteStatus == 2) {
                v.setText("已截止");
                holder.checkBox.setOnCheckedChangeListener(this.limitCheckedListener);
            } else {
                v.setText("未投票");
                holder.checkBox.setOnCheckedChangeListener(this.noCheckedListener);
            }
            holder.checkBox.setFocusable(false);
            // The insert needs position to be at most the list's current size.
            this.checkBoxes.add(position, holder.checkBox);
            // Any missing field throws JSONException, which is caught below and leaves the row's
            // later fields unset.
            holder.nameView.setText(this.data.getJSONObject(position).getString("STOCK_ID"));
            holder.idView.setText(this.data.getJSONObject(position).getString("COMPANY_SHORT_NAME"));
            holder.stateView.setText(this.page.formatDate(this.data.getJSONObject(position).getString("MEETING_DATE")));
            holder.dateView.setText(this.page.formatDate(this.data.getJSONObject(position).getString("VOTE_BEGIN_DATE")));
            holder.companyView.setText(this.page.formatDate(this.data.getJSONObject(position).getString("VOTE_END_DATE")));
            // today is a yyyyMMdd digit string, so its integer order matches calendar order when
            // compared with VOTE_END_DATE in the same form.
            String today = VoteBaseView.getCurrentTime("yyyyMMdd");
            if (this.voteStatus == 1) {
                try {
                    String date = this.data.getJSONObject(position).getString("VOTE_END_DATE");
                    // A voted item whose voting period has ended behaves like a closed item
                    if (Integer.parseInt(today) > Integer.parseInt(date)) {
                        holder.checkBox.setOnCheckedChangeListener(this.limitCheckedListener);
                    } else {
                        // Only an explicit "N" makes the row non-revocable, and
                        // DoneCheckedListener then hides the delete button for it.
                        String allowModify = this.data.getJSONObject(position).getString("REVOCABLE");
                        if (allowModify == null || !allowModify.equals("N")) {
                            holder.checkBox.setTag("Y");
                        } else {
                            holder.checkBox.setTag("N");
                        }
                    }
                } catch (Exception e) {
                    // A parse or lookup failure here leaves the done listener in place, along with
                    // any tag from an earlier binding.
                    e.printStackTrace();
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        holder.checkBox.postInvalidate();
        return view;
    }

    // Unchecks every row, applies the new state to the given row and reports whether any row is checked.
    boolean updateCheckedState(int position, boolean isChecked) {
        boolean hasChecked = false;
        // The loop reads keys 0 to size-1, so every position from 0 up must already be cached in
        // itemViews.
        for (int i = 0; i < this.itemViews.size(); i++) {
            View holderView = (View) this.itemViews.get(i);
            if (((VoteItemHolder) holderView.getTag()).checkBox.isChecked()) {
                ((VoteItemHolder) holderView.getTag()).checkBox.setChecked(false);
            }
        }
        boolean currentChecked = false;
        View selectedView = (View) this.itemViews.get(position);
        if (isChecked) {
            currentChecked = true;
            ((VoteItemHolder) selectedView.getTag()).checkBox.setChecked(true);
        } else {
            ((VoteItemHolder) selectedView.getTag()).checkBox.setChecked(false);
        }
        int checkCount = 0;
        for (int j = 0; j < this.itemViews.size(); j++) {
            if (((VoteItemHolder) ((View) this.itemViews.get(j)).getTag()).checkBox.isChecked()) {
                checkCount++;
            }
        }
        // The result is true when the selected box was just checked or any cached box still reads
        // checked.
        if (checkCount != 0 || currentChecked) {
            hasChecked = true;
        }
        return hasChecked;
    }

    /**
     * True only when more than one row has this stock id and DUPLICATE "Y". For example, rows (A,
     * Y), (A, Y), (B, Y) give true for A and false for B. Rows whose fields fail to read are
     * skipped.
     */
    boolean isDuplicateStock(String id) {
        boolean duplicate = false;
        int count = 0;
        for (int i = 0; i < this.data.length(); i++) {
            try {
                String isDuplicate = this.data.getJSONObject(i).getString("DUPLICATE");
                String stockId = this.data.getJSONObject(i).getString("STOCK_ID");
                boolean isDup = isDuplicate.equals("Y");
                if (id.equals(stockId) && isDup) {
                    count++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (count > 1) {
            duplicate = true;
        }
        return duplicate;
    }

    /**
     * True when at least one row matches both the stock id and the account number exactly; rows
     * with unreadable fields are skipped.
     */
    boolean hasStockAccount(String stockId, String accountNo) {
        boolean duplicate = false;
        int count = 0;
        for (int i = 0; i < this.data.length(); i++) {
            try {
                String id = this.data.getJSONObject(i).getString("STOCK_ID");
                String account = this.data.getJSONObject(i).getString("ACCOUNT_NO");
                if (stockId.equals(id) && accountNo.equals(account)) {
                    count++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (count > 0) {
            duplicate = true;
        }
        return duplicate;
    }

    /**
     * The fresh JSONArray is replaced at once by jsonList, so data ends up as the passed array,
     * null included. itemViews is not cleared, so earlier views are reused and rebound to the new
     * rows.
     */
    public void setData(JSONArray jsonList) {
        this.data = new JSONArray();
        this.data = jsonList;
        this.checkBoxes.clear();
    }

    public JSONArray getData() {
        return this.data;
    }

    public void setVoteState(int voteStatus) {
        this.voteStatus = voteStatus;
    }
}
