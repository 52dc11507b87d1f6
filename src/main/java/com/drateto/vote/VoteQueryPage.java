/*
 * Query screen for vote records. The user picks start and end dates shown in ROC-year form, and
 * the query button sends a TDCC007 request for page 1. The response fills a ListView through
 * RecordAdapter. When the reply reports more pages, a load-more row requests the next page, and
 * those records are merged and re-sorted into the list. The pickers, dialogs and calendars are
 * package fields shared with the listener and runnable classes. recreateConnections must run
 * before any of them, because it inflates the views they use.
 */
package com.drateto.vote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.vote.requestdata.TDCC007;
import com.drateto.securities.vote.responsedata.TDCC007Data;
import com.drateto.securities.vote.tel.BaseRSTel;
import com.drateto.securities.vote.widget.DratetoDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteQueryPage extends VoteBaseView {

	private LinearLayout container;

	ListView listView;
	RecordAdapter adapter;

	View startCalendarView;
	View endCalendarView;
	TextView startTimeView;
	TextView endTimeView;

	/**
	 * These are built on first open and then reused on later opens.
	 */
	DratetoDialog startDialog;
	DratetoDialog endDialog;

	/**
	 * Null until the picker first opens; after that, each holds the last picked date, which seeds
	 * the next opening.
	 */
	Calendar startCalendar;
	Calendar endCalendar;

	/**
	 * Used as the message name in the request and, with "TDCC" stripped, as the name passed to
	 * sendRequest.
	 */
	private String telName = "TDCC007";
	/**
	 * The last page number reported by the server; load-more asks for pageIndex + 1.
	 */
	int pageIndex = 1;
	/**
	 * When true, onRSFinish appends the reply to the current list instead of replacing it;
	 * load-more taps set it.
	 */
	boolean loadingMore = false;

	/**
	 * Handed back to the host with code 9 when the user goes back.
	 */
	PageView callback;

	public VoteQueryPage(MiddleController host, PageView callback) {
		super(host);
		this.host = host;
		this.callback = callback;
	}

	@Override
	public void refresh() {
		super.refresh();

		// Removing the old children first keeps a refresh from stacking a second copy of the
		// screen in the main layout.
		if (container != null) container.removeAllViews();

		recreateConnections();
	}

	@Override
	public void recreateConnections() {
		container = getMainLayout();

		LayoutInflater inflater = activity.getLayoutInflater();
		// contentView must be set before the bind methods and the view lookups below, which all
		// search inside it.
		contentView = inflater.inflate(LayoutIds.elec_vote_query, null);

		onRefresh();
		setStatusText(accInfo.getMessage("ELECVOTE_MENU_QUERY_WORK_TEXT"));
		setMenuVisible(false, null);

		bindQueryClick();	// 按查詢鍵

		listView = (ListView)contentView.findViewById(ViewIds.lv_vote_query);

		// Each picker gets its own inflated calendar view, because one view can sit in only one
		// dialog.
		startCalendarView = inflater.inflate(LayoutIds.vote_query_calendarview2, null);
		endCalendarView = inflater.inflate(LayoutIds.vote_query_calendarview2, null);

		startTimeView = (TextView)contentView.findViewById(ViewIds.tv_time_start);
		endTimeView = (TextView)contentView.findViewById(ViewIds.tv_time_end);

		bindStartTimeClick();	// 按起始時間鍵
		bindEndTimeClick();	// 按終止時間鍵

		// Weight 1 gives the content any spare space left in the container after the action bar.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		container.addView(actionBarView);
		container.addView(contentView, lp);
	}

	@Override
	protected void onRefresh() {
		// The back button is found by its tag inside the action bar view, not by id.
		backButton = (Button)actionBarView.findViewWithTag("BtnBack");
		backButton.setOnClickListener(new BackClickListener4(this));
	}

    @Override
    public PageView getListener() {
        return this;
    }

	private void bindStartTimeClick() {
		LinearLayout layout =
			(LinearLayout)contentView.findViewById(ViewIds.layout_time_start);
		layout.setOnClickListener(new StartTimeClickListener(this));
	}

	private void bindEndTimeClick() {
		LinearLayout layout =
			(LinearLayout)contentView.findViewById(ViewIds.layout_time_end);
		layout.setOnClickListener(new EndTimeClickListener(this));
	}

	private void bindQueryClick() {
		TextView queryButton =
			(TextView)contentView.findViewById(ViewIds.btn_vote_query);
		queryButton.setOnClickListener(new QueryClickListener2(this));
	}

	/**
	 * Posting to the UI thread lets callers on any thread open the picker.
	 */
	final void showStartPicker() {
		activity.runOnUiThread(new StartDatePickerRunnable(this));
	}

	final void showEndPicker() {
		activity.runOnUiThread(new EndDatePickerRunnable(this));
	}

	@Override
	protected void goBack() {
		host.onComplete(9, callback);
	}

	void requestPage (String page) {
		// Tags are set only when a date is picked in a dialog, so no request is sent unless both
		// dates were picked.
		boolean isStartDateSet = startTimeView.getTag() != null;
		boolean isEndDateSet = endTimeView.getTag() != null;

		if (isStartDateSet && isEndDateSet) {
			TDCC007 t = new TDCC007();

			// 民國年加 19110000 轉為西元年
			String start = VoteBaseView.addBigDecimal(
			        "19110000",
                    startTimeView.getText().toString().replace("/", ""));

			// Example: "112/12/31" becomes "1121231", and adding 19110000 gives "20231231".
			String end = VoteBaseView.addBigDecimal(
			        "19110000",
                    endTimeView.getText().toString().replace("/", ""));
			t.setID_NO(UserGroup.getInstance().getCurrentUserInfo().getID());
			t.setDATE_START(start);
			t.setDATE_END(end);
			t.setPAGE_INDEX(page);

			// The body is built from t and then wrapped with the message name to form the full
			// request.
			String body = requestDataMaker.getTDCC007RequestData(t);

			String request = requestDataMaker.getAllRequestData(telName, body);

			// With the prefix stripped, sendRequest receives "007".
			sendRequest(telName.replace("TDCC", ""), request);
		}
	}

	@Override
	public void onRSFinish(BaseRSTel rs) {
		super.onRSFinish(rs);
		// Only return code "0000" is handled here; any other reply leaves the list and the load
		// info as they were.
		if (rs.returnCode.equals("0000")) {

			TDCC007Data r = new TDCC007Data(rs.jsonObj.toString());

			// When loadingMore is false, this is a fresh query, so the list is rebuilt from this
			// page alone.
			if (!loadingMore) {
				showList(r);
				String totalCount = r.getTOTAL_COUNT();
				// A TOTAL_COUNT of "0" also shows a no-data message after the empty list is set.
				if (totalCount.equals("0")) sendErrorMessage("目前查無資料");
			}
			else {	// 更多資料
				adapter.appendRecords(r.getLIST());
			}
			// This runs in both cases, so pageIndex and the load-more row follow the latest reply.
			updateLoadInfo(r);
		}

	}

	private void showList(TDCC007Data r) {
		adapter = new RecordAdapter(this, activity, r.getLIST());
		listView.setAdapter(adapter);
		listView.invalidate();
	}

	private void updateLoadInfo(TDCC007Data d) {
		String totalCount = d.getTOTAL_COUNT();
		String currentPage = d.getPAGE_INDEX();
		String pageSize = d.getPAGE_SIZE();
		String totalPage = d.getTOTAL_PAGE();

		// Integer.parseInt throws NumberFormatException if PAGE_INDEX or TOTAL_PAGE is not a plain
		// integer.
		int current = Integer.parseInt(currentPage);
		int total = Integer.parseInt(totalPage);
		pageIndex = current;
		// Example: page 2 of 5 leaves hasMore true and shows the row, while page 5 of 5 hides it.
		boolean hasMore = current < total;

		if (contentView != null) {
			LinearLayout layout =
				(LinearLayout)contentView.findViewById(ViewIds.layout_vote_query_load_info);
			if (hasMore) {
				layout.setVisibility(View.VISIBLE);
				// This re-enables the row that LoadMoreClickListener2 disabled on the previous
				// tap.
				layout.setEnabled(true);
				TextView loadInfo = (TextView)layout.findViewById(ViewIds.tv_load_info_query);
				// {0} gets MathUtil.multiply of the page size and the current page, and {1} gets
				// the total count.
				loadInfo.setText(
					accInfo.getMessage("ELECVOTE_LOAD_INFO_TEXT").
					replace("{0}", MathUtil.multiply(pageSize, currentPage)).
					replace("{1}", totalCount));
				layout.setOnClickListener(new LoadMoreClickListener2(this));
			}
			else {
				layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Copies the records into a list, sorts it with RecordTimeComparator and returns a new array.
	 * An entry that is not a JSON object is skipped after its stack trace is printed.
	 */
	JSONArray sortByUpdateTime(JSONArray records) {
	    List<JSONObject> list = new ArrayList<>();
	    for (int i=0; i<records.length(); i++) {
	        try {
                list.add(records.getJSONObject(i));
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
	    Collections.sort(list, new RecordTimeComparator(this));

	    return new JSONArray(list);
    }
}
