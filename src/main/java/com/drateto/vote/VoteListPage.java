/*
 * Lists the user's vote meetings page by page from TDCC002 replies through a VoteListAdapter.
 * refresh reads the SECURITIES and VOTE_STATUS arguments, and recreateConnections rebuilds the
 * layout, picks the tab and requests page 1. onRSFinish handles each successful reply: it replaces
 * the list, or appends to it after LoadMoreClickListener sets reloading, and then updatePaging
 * stores the page index and shows or hides the load-more bar. Row actions build a bundle with
 * buildVoteArgs and pass it to the host through requestByStatus.
 */
package com.drateto.vote;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.vote.connection.ConnectionRSListener;
import com.drateto.securities.vote.requestdata.TDCC002;
import com.drateto.securities.vote.responsedata.TDCC002Data;
import com.drateto.securities.vote.tel.BaseRSTel;

import org.json.JSONArray;
import org.json.JSONException;

public class VoteListPage extends VoteBaseView implements ConnectionRSListener {
	/**
	 * Static, so every instance shares the tab index (0 not voted, 1 voted, 2 closed).
	 */
	private static int selectedTab = 0;

	private VoteListAdapter adapter;
	private Bundle arguments;
	private PageView coreHandler;
	private String[] statusKeys = {"vote_not", "vote_done", "vote_end"};
	private String[] statusLabels = {"未投票", "已投票", "已截止"};
	private String telName = "TDCC002";

	private TextView titleText;
	private boolean loading = false;
	int pageIndex = 1;
	/**
	 * LoadMoreClickListener sets this; the next TDCC002 reply clears it and appends rows.
	 */
	boolean reloading = false;
	boolean loadingMore = false;
	private String securities = "";

	/**
	 * Main layout holding the action bar and list; LoadMoreClickListener looks up the function
	 * layouts in it.
	 */
	LinearLayout contentLayout;
	ListView listView2;
	String voteStatus = "U";
	private boolean overlapShown = true;

	public VoteListPage(MiddleController controller, Bundle args, PageView core) {
		super(controller);
		arguments = args;
		coreHandler = core;
	}

	/**
	 * Each refresh rereads the filter, with "" and U as defaults, clears old content and rebuilds
	 * the page.
	 */
	public void refresh() {
		super.refresh();
		if (arguments != null) {
			securities = arguments.getString("SECURITIES", "");
			voteStatus = arguments.getString("VOTE_STATUS", "U");
		} else {
			// With no arguments, the filter values from before stay as they are.
			isWaiting = false;
		}
		if (contentLayout != null) {
			contentLayout.removeAllViews();
		}
		recreateConnections();
	}

	/**
	 * Builds the page from scratch with an empty adapter and ends by requesting the first page.
	 */
	public void recreateConnections() {
		contentLayout = getMainLayout();
		onRefresh();
		setStatusText(accInfo.getMessage("ELECVOTE_TITLE_MAIN_TEXT"));
		contentView = activity.getLayoutInflater().inflate(LayoutIds.elec_vote_main_select, null);
		listView2 = (ListView) contentView.findViewById(ViewIds.lv_vote_select);
		titleText = (TextView) contentView.findViewById(ViewIds.vote_main_title_item1);
		JSONArray jsonArray = new JSONArray();
		adapter = new VoteListAdapter(this, activity, 0, jsonArray);
		listView2.setCacheColorHint(0);
		listView2.setDivider(getDivider());
		listView2.setDividerHeight(getDividerHeight());
		listView2.setAdapter(adapter);

		// U, V and E map to tabs 0, 1 and 2; any other status keeps the static tab from before.
		if (voteStatus.equals("U")) {
			selectedTab = 0;
		} else if (voteStatus.equals("V")) {
			selectedTab = 1;
		}
		if (voteStatus.equals("E")) {
			selectedTab = 2;
		}

		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; weight 1 gives the list the leftover space.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		params.weight = 1.0F;
		contentLayout.addView(actionBarView);
		contentLayout.addView(contentView, params);
		requestPage("1");
	}

	protected void onRefresh() {
		((Button) actionBarView.findViewWithTag("BtnBack")).setOnClickListener(new BackClickListener3(this));
	}

	protected void goBack() {
		host.onComplete(100232, (PageView) null);
	}

	/**
	 * Resets the shared vote item utility before stamping the current status on it, then hands the
	 * bundle to the host with code 100237.
	 */
	void requestVoteList(Bundle bundle) {
		voteItemUtility.init();
		voteItemUtility.setVOTE_STATUS(voteStatus);
		host.onCompleteWithData(100237, null, bundle, this);
	}

	private void updatePaging(TDCC002Data data) {
		String totalCount = data.getTOTAL_COUNT();
		String pageIndexStr = data.getPAGE_INDEX();
		String pageSizeStr = data.getPAGE_SIZE();
		String totalPageStr = data.getTOTAL_PAGE();
		int pageIdx = Integer.parseInt(pageIndexStr);
		int totalPages = Integer.parseInt(totalPageStr);
		pageIndex = pageIdx;
		// Page 2 of 5 gives true and page 5 of 5 gives false, which hides the bar.
		boolean hasMore = pageIdx < totalPages;

		// Show the "load more" bar only while further pages exist. It is looked up in the list's own
		// view: Middle.onNotify empties the shared main layout after its refresh until the posted one
		// rebuilds it, and this refresh's reply may come in between.
		if (contentLayout != null) {
			LinearLayout loadInfoLayout = (LinearLayout) contentView.findViewById(ViewIds.layout_load_info);
			if (hasMore) {
				loadInfoLayout.setVisibility(0);
				loadInfoLayout.setEnabled(true);
				TextView infoText = (TextView) loadInfoLayout.findViewById(ViewIds.tv_load_info);
				// With page size 10, page 2 and total 35, {0} gets the product 20 and {1} gets 35.
				infoText.setText(accInfo.getMessage("ELECVOTE_LOAD_INFO_TEXT").replace("{0}", MathUtil.multiply(pageSizeStr, pageIndexStr)).replace("{1}", totalCount));
				loadInfoLayout.setOnClickListener(new LoadMoreClickListener(this));
			} else {
				loadInfoLayout.setVisibility(8);
			}
		}
	}

	/**
	 * fix is unboxed by putBoolean, so null throws. On a JSON error, keys set before the failure
	 * remain.
	 */
	Bundle buildVoteArgs(int position, boolean delete, Boolean fix) {
		Bundle bundle = new Bundle();
		try {
			JSONArray jsonArray = new JSONArray();
			// position indexes the adapter's current rows, including rows added by appendList.
			jsonArray = adapter.getData();
			bundle.putString("STOCK_ID", jsonArray.getJSONObject(position).getString("STOCK_ID"));
			bundle.putString("MEETING_DATE", jsonArray.getJSONObject(position).getString("MEETING_DATE"));
			bundle.putString("ACCOUNT_NO", jsonArray.getJSONObject(position).getString("ACCOUNT_NO"));
			bundle.putBoolean("DELETE", delete);
			bundle.putBoolean("FIX", fix);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bundle;
	}

	/**
	 * The status is stored first. U and E go to code 100235, V goes to 100236, and any other
	 * status sends nothing.
	 */
	void requestByStatus(String status, Bundle bundle) {
		voteItemUtility.setVOTE_STATUS(status);
		if (!status.equals("U") && !status.equals("E")) {
			if (status.equals("V")) {
				host.onCompleteWithData(100236, null, bundle, this);
			}
		} else {
			host.onCompleteWithData(100235, null, bundle, this);
		}

	}

	/**
	 * The parameter shadows the field; the pageIndex field changes only in updatePaging.
	 */
	void requestPage(String pageIndex) {
		TDCC002 request = new TDCC002();
		request.setID_NO(voteInfo.getUSERID());
		request.setSECURITIES(securities);
		request.setVOTE_STATUS(voteStatus);
		request.setPAGE_INDEX(String.valueOf(pageIndex));
		String requestData = requestDataMaker.getTDCC002RequestData(request);
		String allData = requestDataMaker.getAllRequestData(telName, requestData);
		// The code sent is "002", which is "TDCC002" with "TDCC" removed.
		sendRequest(telName.replace("TDCC", ""), allData);
	}

	private void showList(JSONArray items) {
		adapter.setData(items);
		adapter.setVoteState(selectedTab);
		listView2.setAdapter(adapter);
	}

	/**
	 * Rows that fail to read as JSON objects are skipped. A new adapter then wraps the combined
	 * array with the current tab.
	 */
	private void appendList(JSONArray newItems) {
		JSONArray current = adapter.getData();

		for (int i = 0; i < newItems.length(); i++) {
			try {
				current.put(newItems.getJSONObject(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		adapter = new VoteListAdapter(this, activity, selectedTab, current);
		listView2.setAdapter(adapter);
	}

	/**
	 * Only TDCC002 replies with return code 0000 go past the base handling.
	 */
	public void onRSFinish(BaseRSTel tel) {
		super.onRSFinish(tel);
		if (tel.getTelName().equals("TDCC002") && tel.returnCode.equals("0000")) {
			TDCC002Data data = new TDCC002Data(tel.jsonObj.toString());
			if (data.getTOTAL_COUNT().equals("0")) {
				sendErrorMessage(accInfo.getMessage("ELECVOTE_SEARCH_NO_DATA_TEXT"));
				goBack();
			} else {
				// The overlapping-meeting notice is shown only once
				if (overlapShown) {
					String msg = data.getOVERLAP_MEETING_MSG();
					if (msg != null && !msg.equals("")) {
						overlapShown = false;
						// The regex \\\\n matches a literal backslash followed by n, and each
						// match becomes a real line break.
						sendMessage(1, new StringBuffer().append(data.getOVERLAP_MEETING_MSG().replaceAll("\\\\n", "\n")).toString(), 3);
					}
				}

				// After a load-more tap the list scrolls back to position 0 once the rows are
				// appended.
				if (!reloading) {
					showList(data.getLIST());
				} else {
					reloading = false;
					appendList(data.getLIST());
					adapter.notifyDataSetChanged();
					listView2.invalidateViews();
					scrollToPosition(0);
				}

				updatePaging(data);

				if (selectedTab == 0) {
					titleText.setText("勾選");
				} else if (selectedTab == 1) {
					titleText.setText("勾選");
				} else if (selectedTab == 2) {
					titleText.setText("勾選");
				}
			}
		}

	}

	protected int getDividerHeight() {
		return 0;
	}

	/**
	 * Colors of value 0 are fully transparent, so the divider draws nothing.
	 */
	protected Drawable getDivider() {
		int[] colors = new int[]{0, 0, 0};
		return new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
	}

	/**
	 * Posting delays the selection until the list view runs its message queue.
	 */
	private void scrollToPosition(int position) {
		listView2.post(new ScrollToPositionRunnable(this, position));
	}
}
