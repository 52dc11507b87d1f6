/*
 * Builds an editing screen where the user reorders and hides accounts, with one tab for each
 * account type that UserGroup reports a list for. refresh loads each list into sequenceRows, adds
 * the tabs and calls recreateConnections, which lays out the top bar, tab host and bottom menu and
 * reselects the tab saved in shared preferences. createTabContent gives each tab's list a
 * SequenceListAdapter plus drag, drop and scroll listeners. All of these mutate this view's
 * package-private arrays, keyed by currentTab. Pressing finish runs applySettings, which rewrites
 * the stored hidden and sequence files from the edited rows before leaving.
 */
package com.drateto.account.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.cupcake.widget.OnTabChangeListener;
import com.drateto.cupcake.widget.TabContentFactory;
import com.drateto.cupcake.widget.TabHost;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.PreferenceCommitter;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.widget.listview.TouchInterceptorListView;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.finance.sqlite.util.FileStorage;

import java.util.ArrayList;
import java.util.List;

public class AccountSequenceEditView extends BaseScreenView implements OnClickListener, OnTabChangeListener, TabContentFactory {

	/**
	 * Used both as the SharedPreferences file name and as the key inside it that holds the last
	 * selected tab tag.
	 */
	private final String prefName = "seq";

	private static final String SECURITIES = "證券";
	private static final String GOVN = "複委託";
	private static final String EUROPE = "海期";
	private static final String FUTURE = "期權";

	private TabHost tabHost;
	private LinearLayout container;
	private MiddleController host;
	private LinearLayout.LayoutParams tabLayoutParams;
	private Activity activity;
	private PageView parentPage;

	/**
	 * Indexed as [tab][row][field]: field 0 is the label "BID-AC userName", 1 is the user ID, and
	 * 2 is the hidden code Y or N. A tab whose account list is absent stays null.
	 */
	String[][][] sequenceRows;
	/**
	 * Per-tab hidden state mirrored from field 2 of sequenceRows. It is created lazily in
	 * createTabContent and kept aligned by the checkbox and drag listeners.
	 */
	boolean[][] hiddenFlags;
	// 0:證券 1:期權 2:複委託 3:海期
	int currentTab = 0;
	/**
	 * Scroll position saved by SequenceScrollListener and restored by createTabContent when a list
	 * is rebuilt.
	 */
	int firstVisible = 0, topOffset = 0;
	private TouchInterceptorListView listView = null;
	SequenceListAdapter adapter;
	private MobileInfo mobileInfo;
	private ACCInfo accInfo;
	private ValueFormatter cipher;
	private UserGroup userGroup;

	public AccountSequenceEditView(MiddleController parent, PageView parentPage) {
		super(parent);
		host = parent;

		tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tabLayoutParams.weight = 1;

		this.parentPage = parentPage;
	}

	@Override
	public void onClick(View view) {
		// Ids 1 and 2 are the ones assigned to the back and finish buttons in createTopBar.
		switch (view.getId()) {
		case 1: // 返回
			goBack();
			break;
		// Finish saves through applySettings first, then leaves the same way as back.
		case 2: // 完成
			applySettings();
			goBack();
			break;
		}
	}

	@Override
	public void refresh() {

		mobileInfo = MobileInfo.getInstance();
		accInfo = ACCInfo.getInstance();
		cipher = ValueFormatter.getInstance();
		userGroup = UserGroup.getInstance();

		// Both arrays are recreated on each refresh, which drops unsaved edits and makes
		// createTabContent rebuild the hidden flags from the fresh rows.
		hiddenFlags = new boolean[4][];
		sequenceRows = new String[4][][];

		activity = host.getActivity();

		tabHost = (TabHost) LayoutInflater.from(host.getActivity()).inflate(LayoutIds.account_sequence_edit, null);

		tabHost.setup();

		// sequenceRows uses the fixed indices 0 to 3 rather than tab order, so a missing type
		// leaves a null slot instead of shifting the later types.
		if (userGroup.getACO().getLIST() != null) { // 證券
			sequenceRows[0] = buildRows(0);
			// setContent(this) makes this view's createTabContent supply each tab's content.
			tabHost.addTab(tabHost.newTabSpec(SECURITIES).setIndicator(createTabIndicator(SECURITIES)).setContent(this));
		}
		if (userGroup.getACO().getFOLIST() != null) { // 期權
			sequenceRows[1] = buildRows(1);
			tabHost.addTab(tabHost.newTabSpec(FUTURE).setIndicator(createTabIndicator(FUTURE)).setContent(this));
		}
		if (userGroup.getACO().getGLIST() != null) { // 複委託
			sequenceRows[2] = buildRows(2);
			tabHost.addTab(tabHost.newTabSpec(GOVN).setIndicator(createTabIndicator(GOVN)).setContent(this));
		}
		if (userGroup.getACO().getELIST() != null) { // 海期
			sequenceRows[3] = buildRows(3);
			tabHost.addTab(tabHost.newTabSpec(EUROPE).setIndicator(createTabIndicator(EUROPE)).setContent(this));
		}

		tabHost.setOnTabChangedListener(this);

		recreateConnections();
	}

	public void recreateConnections() {
		container = getMainLayout();
		container.addView(createTopBar());
		container.addView(tabHost, tabLayoutParams);

		container.addView(getBottomMenuView(null, null)); // 建立底部功能表

		// The stored tag defaults to SECURITIES. A tag outside the four known ones selects nothing
		// by tag.
		String tab = onRefresh();
		if (tab.equals(SECURITIES) || tab.equals(FUTURE) || tab.equals(EUROPE)
				|| tab.equals(GOVN))
			tabHost.setCurrentTabByTag(onRefresh());
	}

	/**
	 * 建立最上方的功能列
	 * 
	 * @return 回傳功能列
	 */
	private ViewGroup createTopBar() {

		Button backButton = new Button(activity);
		// The tablet layout gives both buttons another background and a pixel text size taken from
		// getDimen(2).
		boolean isPadLayout = isTabletLayout();
		if (isPadLayout) {
			backButton.setBackgroundResource(DrawableIds.phn_btn_selector_transparent_3);
			backButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2));
		} else
			backButton.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
		backButton.setTextColor(Color.WHITE);
		backButton.setText(accInfo.getMessage("BACK"));
		backButton.setOnClickListener(this);
		backButton.setId(1);

		Button saveButton = new Button(activity);
		if (isPadLayout) {
			saveButton.setBackgroundResource(DrawableIds.phn_btn_selector_transparent_3);
			saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2));
		} else
			saveButton.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
		saveButton.setTextColor(Color.WHITE);
		saveButton.setText(accInfo.getMessage("FINISH"));
		saveButton.setOnClickListener(this);
		saveButton.setId(2);

		ViewGroup topBar = new LinearLayout(host.getActivity());
		topBar.addView(createHeaderWithButtons(accInfo.getMessage("ACCOUNT_SEQUENCE_TITLE"),
				3, backButton, saveButton));
		return topBar;
	}

	/**
	 * Returns the tag last saved by saveSelectedTab, or SECURITIES when none is stored.
	 */
	public String onRefresh() {
		return host.getActivity().getSharedPreferences(prefName, 0).getString(prefName, SECURITIES);
	}

	/**
	 * 建立TabIndicator
	 * 
	 * @param title
	 *            指定Indicator顯示的名字
	 * @return 回傳建立好的TabIndicator
	 */
	public View createTabIndicator(String title) {
		TextView tabIndicator = new TextView(host.getActivity());
		tabIndicator.setTextColor(Color.WHITE);
		tabIndicator.setText(title);
		tabIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(4));
		tabIndicator.setHeight(getDimen(3));
		tabIndicator.setGravity(Gravity.CENTER);
		tabIndicator.setBackgroundResource(DrawableIds.cht_tab_indicator_background);
		return tabIndicator;
	}

	@Override
	public void setMode(int mode) {
	}

	@Override
	public boolean handleTouch(int actionId, View targetView, MotionEvent event, String[] params) {

		boolean isConsumed = false;
		// Only action 400002 is consumed, and it leaves the screen like the back button.
		if (actionId == 400002) {
			goBack();
			isConsumed = true;
		}
		return isConsumed;
	}

	private void applySettings() {

		String ID;
		ID = UserGroup.getInstance().getUserInfo(0).getID();
		// Both files are deleted first because updateHiddenAccount and saveSequenceEntry append to
		// whatever is stored; without the deletes, old entries would repeat.
		FileStorage.deleteFile(activity, mobileInfo.getProdId(1) + ID + "AccountHidden");
		FileStorage.deleteFile(activity, mobileInfo.getProdId(1) + "AccountSequence");

		// Tabs are written in index order 0 to 3 and rows in their edited order, so the sequence
		// file follows the on-screen order within each type.
		for (int i = 0; i < sequenceRows.length; i++) {
			if (sequenceRows[i] != null && sequenceRows[i].length > 0) {
				applyRows(i, sequenceRows[i]);
			}
		}

		// Reads back the freshly written sequence file, and for each type with entries makes the
		// first account of getAccountListByType current.
		applyRemoteSequence(userGroup, true);

		host.sendRequestWithCode("設定已完成記錄!", 0);
	}

	private void goBack() {
		host.onComplete(9, parentPage);
	}

	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public boolean canHandle(int actionId) {
		return false;
	}

	@Override
	public void release() {

		super.release();
	}

	@Override
	public View createTabContent(String tag) {

		// The tag only picks which of the four list views in the inflated layout is used; an
		// unknown tag leaves the previous listView in place.
		if (tag.equals(SECURITIES)) // 證券
			listView = (TouchInterceptorListView) tabHost.findViewById(ViewIds.ListView_SO);
		else if (tag.equals(FUTURE)) // 期權
			listView = (TouchInterceptorListView) tabHost.findViewById(ViewIds.ListView_FO);
		else if (tag.equals(GOVN)) // 複委託
			listView = (TouchInterceptorListView) tabHost.findViewById(ViewIds.ListView_GO);
		else if (tag.equals(EUROPE)) // 海期
			listView = (TouchInterceptorListView) tabHost.findViewById(ViewIds.ListView_EO);

		// Built for currentTab, not for tag, so currentTab must already match the tag. Built once
		// per refresh so later toggles are kept.
		if (hiddenFlags[currentTab] == null && sequenceRows[currentTab] != null) {
			hiddenFlags[currentTab] = new boolean[sequenceRows[currentTab].length];
			for (int i = 0; i < sequenceRows[currentTab].length; i++) {
				// A field 2 of Y marks the row hidden; any other value counts as shown.
				if (sequenceRows[currentTab][i][2].equals("Y"))
					hiddenFlags[currentTab][i] = true;
				else
					hiddenFlags[currentTab][i] = false;
			}
		}

		// A new adapter is made on each call. It reads the rows through page and currentTab rather
		// than keeping its own copy.
		adapter = new SequenceListAdapter(this, activity);
		listView.setCacheColorHint(0);
		listView.setAdapter(adapter);
		listView.setDraggerId(ViewIds.move);

		listView.setOnScrollListener(new SequenceScrollListener(this));
		listView.setDropListener(new SequenceDropListener(this));
		listView.setDragListener(new SequenceDragListener(this));

		// Restores the offset saved by SequenceScrollListener, which is shared by all tabs.
		listView.setSelectionFromTop(firstVisible, topOffset);
		listView.requestLayout();

		return listView;
	}

	/**
	 * type 0 to 3 selects the account list. For example, BID 001, AC 12345 and user name Name give
	 * the label "001-12345 Name", followed by the ID and the hidden code.
	 */
	private String[][] buildRows(int type) {

		String[][] rows = null;
		List<UserDetailInfo> list = null;

		list = userGroup.getAccountList(host.getActivity(), type);

		rows = new String[list.size()][3];
		for (int i = 0; i < list.size(); i++) {
			UserDetailInfo info = list.get(i);
			rows[i][0] = info.getBID() + "-" + info.getAC() + " " + info.getUserName();
			rows[i][1] = info.getID();
			rows[i][2] = info.getHidden();
		}

		return rows;
	}

	/**
	 * Matches each edited row back to its UserDetailInfo by ID, plus BID and AC parsed from the
	 * label. It then records the hidden state and appends a sequence entry, so entries follow the
	 * order of rows, not of the account list.
	 */
	private void applyRows(int type, String[][] rows) {
		UserDetailInfo userDetail;
		List<UserDetailInfo> list = userGroup.getAccountList(host.getActivity(), type);
		for (int i = 0; i < rows.length; i++) {
			for (int j = 0; j < list.size(); j++) {
				userDetail = list.get(j);
				// For the label "001-12345 Name", BID is the text before the first '-', giving
				// 001. AC strips " Name" using the candidate's user name and takes the part after
				// '-', giving 12345. A candidate with another user name keeps the name in that
				// part, so its AC never matches.
				String bID = rows[i][0].split("-")[0];
				String ac = rows[i][0].replace(" " + userDetail.getUserName(), "").split("-")[1];
				String ID = rows[i][1];
				if (userDetail.getID().equals(ID) && userDetail.getBID().equals(bID) && userDetail.getAC().equals(ac)) {
					// Y adds the account to the hidden file and N removes it. Any other code
					// changes neither, but the account still gets a sequence entry.
					if (rows[i][2].equals("Y"))
						updateHiddenAccount(true, userDetail.getType(), bID, ac);
					else if (rows[i][2].equals("N"))
						updateHiddenAccount(false, userDetail.getType(), bID, ac);
					saveSequenceEntry(userDetail.getType(), bID, ac);
					// The in-memory account receives the same code that was just written to the
					// file.
					userDetail.setHidden(rows[i][2]);
				}
			}
		}
	}

	/**
	 * Splits the stored sequence on ';' and sorts each entry into one of four type buckets. If
	 * commit is true, each non-empty bucket makes the first account of that type current. A
	 * missing file changes nothing.
	 */
	private void applyRemoteSequence(UserGroup userGroup, boolean commit) {

		String sequence;
		List<String>[] sequenceList;

		byte[] sequences = FileStorage.readFile(host.getActivity(), mobileInfo.getProdId(1) + "AccountSequence");
		if (sequences != null) {
			sequence = ValueFormatter.getInstance().bytesToString(sequences);
			String[] infos = sequence.split(";");
			sequenceList = new List[4]; // 證券/期權/複委託/海期
			for (int i = 0; i < sequenceList.length; i++) {
				if (sequenceList[i] == null)
					sequenceList[i] = new ArrayList<String>();
			}
			for (int i = 0; i < infos.length; i++) {
				// Letters are tested in the order S, F, G, E against the whole entry, so an entry
				// containing several of them goes to the first matching bucket.
				if (infos[i].contains("S")) // 證券
					sequenceList[0].add(infos[i]);
				else if (infos[i].contains("F")) // 期權
					sequenceList[1].add(infos[i]);
				else if (infos[i].contains("G")) // 複委託
					sequenceList[2].add(infos[i]);
				else if (infos[i].contains("E")) // 海期
					sequenceList[3].add(infos[i]);
			}

			for (int i = 0; i < sequenceList.length; i++) {
				if (sequenceList[i].size() > 0) {
					String[] infoList = new String[sequenceList[i].size()];
					for (int k = 0; k < sequenceList[i].size(); k++) {
						infoList[k] = sequenceList[i].get(k);
					}

					if (commit) {
						userGroup.setCurrentAccount((UserDetailInfo) userGroup.getAccountListByType(i).get(0));
					}
				}
			}
		}
	}

	/**
	 * The hidden file holds comma-terminated keys of type + BID + AC. Hiding appends "key," to the
	 * stored text. Showing deletes the first occurrence of the key plus the one character after
	 * it. For example, "S001123,F002456," with S001123 shown leaves "F002456,".
	 */
	private void updateHiddenAccount(boolean isHidden, String type, String bID, String ac) {
		StringBuffer hiddenInfo = new StringBuffer();
		byte[] hiddens;

		String ID;
		ID = UserGroup.getInstance().getUserInfo(0).getID();

		hiddens = FileStorage.readFile(activity, mobileInfo.getProdId(1) + ID + "AccountHidden");
		if (true == isHidden) {
			if (hiddens != null)
				hiddenInfo.append(cipher.bytesToString(hiddens));
			hiddenInfo.append(type);
			hiddenInfo.append(bID);
			hiddenInfo.append(ac);
			hiddenInfo.append(",");
		} else {
			if (hiddens != null) {
				hiddenInfo.append(cipher.bytesToString(hiddens));
				String account = type + bID + ac;
				int index = hiddenInfo.indexOf(account);
				if (index > -1)
					hiddenInfo.delete(index, index + account.length() + 1);
			}
		}

		// The text is cleared of any literal "null", logged, then written back encoded under the
		// same file name it was read from.
		String msg = hiddenInfo.toString().replace("null", "");
		DebugLog.saveLog(host.getActivity(), msg, null);
		FileStorage.writeFile(activity, mobileInfo.getProdId(1) + ID + "AccountHidden", cipher.encodeString(msg));
	}

	/**
	 * Appends "type+BID+AC;" to the stored text, so entries accumulate in call order until
	 * applySettings deletes the file.
	 */
	private void saveSequenceEntry(String type, String bID, String ac) {
		StringBuffer sequence = new StringBuffer();
		byte[] sequenceBuffer = FileStorage.readFile(activity, mobileInfo.getProdId(1) + "AccountSequence");
		if (sequenceBuffer != null)
			sequence.append(cipher.bytesToString(sequenceBuffer));
		sequence.append(type);
		sequence.append(bID);
		sequence.append(ac);
		sequence.append(";");

		String msg = sequence.toString().replace("null", "");
		DebugLog.saveLog(host.getActivity(), msg, null);
		FileStorage.writeFile(activity, mobileInfo.getProdId(1) + "AccountSequence", cipher.encodeString(msg));
	}

	/**
	 * Returns true when hiding the row must be refused: the row is shown and hiding it would leave
	 * no shown row, so CAN_NOT_HIDDEN is shown. For example, with 3 rows and 2 hidden, hidden
	 * becomes 3 after ++ and equals the length, giving true. An already hidden row always gives
	 * false.
	 */
	boolean canHide(int position) {

		boolean canHide = false;
		int hidden = 0;
		if (hiddenFlags[currentTab][position] == false) {
			for (int i = 0; i < hiddenFlags[currentTab].length; i++) {
				if (hiddenFlags[currentTab][i] == true)
					hidden++;
			}
			if (hiddenFlags[currentTab].length == 1 || hiddenFlags[currentTab].length == ++hidden) {
				host.sendRequestWithCode(accInfo.getMessage("CAN_NOT_HIDDEN"), 0);
				canHide = true;
			}
		}
		return canHide;
	}

	@Override
	public void onTabChanged(String tag) {
		// Tag order here differs from index order: EUROPE maps to 3 and GOVN to 2, matching the
		// slots filled in refresh.
		if (tag.equals(SECURITIES)) {
			currentTab = 0;
		} else if (tag.equals(FUTURE)) {
			currentTab = 1;
		} else if (tag.equals(EUROPE)) {
			currentTab = 3;
		} else if (tag.equals(GOVN)) {
			currentTab = 2;
		}
		createTabContent(tag);
		// Persists the tag so onRefresh can reselect it on the next recreateConnections.
		saveSelectedTab(tag);
	}

	public void saveSelectedTab(String selectedTabTag) {
		SharedPreferences.Editor editor = host.getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE)
				.edit();
		editor.putString(prefName, selectedTabTag);
		PreferenceCommitter.applyPrefs(editor);
		recreateConnections();
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;
	}

}
