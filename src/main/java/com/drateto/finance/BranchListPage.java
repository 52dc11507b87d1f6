/*
 * Builds a multi-level browser of branch offices inside the host screen and picks the levels by
 * the product id that MobileInfo reports. refresh loads rows from ACCInfo and, for FBS and CAP,
 * from a local file. It then sets step, and recreateConnections redraws the container for that
 * step: city buttons, area buttons, a searchable list of one group's branches, or a plain branch
 * list. handleTouch takes the host's events: back events move up a level or hand control back
 * through host.onComplete, button taps drill down through onRowSelected, and a list event opens
 * the call and map options. The two watcher classes share step, searching, displayRows and allRows
 * with this page, and they replace its list while a search is active.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.DrawableIds;
import com.drateto.securities.object.ACCInfo;

import java.util.Vector;

public class BranchListPage extends BaseScreenView {

	MobileInfo mobileInfo;

	ACCInfo accInfo;

	/**
	 * Rows from ACCInfo: at step 1 the city list from getSecuritiesBranchCity, and after a city is
	 * picked that city's branch info. [i][0] is the id passed on and [i][1] the label, which may
	 * have the form "name,file".
	 */
	String[][] branchRows;

	/**
	 * First text line of the branch file split on "$"; each entry is ";"-separated with its label
	 * at index 1.
	 */
	String[] areaRows;

	/**
	 * String[] rows the list shows: file group lines, a city's branch rows, or split branch
	 * records while a search is active.
	 */
	Vector displayRows = new Vector();

	/**
	 * Every group line of the loaded file split on "$"; index 0 of each holds no record, and the
	 * later entries are ";"-separated branch records. It is left untouched during searches so each
	 * keystroke filters from the full set.
	 */
	Vector allRows = new Vector();

	/**
	 * Labels for the four extra GCSC buttons, in the order handleTouch maps to CSTel, SaleTel,
	 * Tel1 and Tel2.
	 */
	private String[] callTels;

	/**
	 * Buttons of the current level; handleTouch finds the tapped one by position, so index i must
	 * stay the row number passed to onRowSelected.
	 */
	private Button[] buttons;

	private String title;

	/**
	 * Set by setMode; onRowSelected sets 100063 after a city is chosen, refresh turns that back
	 * into 100062, and the back handling branches on it.
	 */
	private int pageCode;

	private ValueFormatter dataStore;

	/**
	 * True while a search box holds text; getRow then reads displayRows, and at step 2
	 * onRowSelected treats a tap as a branch record instead of an area.
	 */
	boolean searching = false;

	/**
	 * A is attached to the step 2 search box, B to the step 3 box and C to the box of the plain
	 * branch list.
	 */
	TextWatcher searchWatcherA = new BranchSearchWatcherFirst(this);
	
	TextWatcher searchWatcherB = new BranchSearchWatcherSecond(this);
	
	TextWatcher searchWatcherC = new SearchTextWatcher(this);

	private EditText searchBox;

	ScrollView scrollView;

	/**
	 * Weight 1 lets the list or scroll view take the height left after the header, the search box
	 * and the bottom menu.
	 */
	LinearLayout.LayoutParams listParams;
	
	private SystemMessage systemMessage;

	private String marketCode;

	/**
	 * Title of the level above step 3, restored when going back from step 3.
	 */
	private String parentTitle;

	/**
	 * BRANCH_TITLE text, restored when going back from step 2 or to the city list.
	 */
	private String defaultTitle;

	MiddleController host;
	
	private PageView parentPage;

	/**
	 * step is the level recreateConnections draws: 1 city buttons, 2 area buttons, 3 one group's
	 * branches, any other value the plain list of displayRows. groupIndex is the allRows index
	 * picked at step 2.
	 */
	int tssMode, step, groupIndex;

	/**
	 * Bottom menu, present only when getUnique(1) is non-null; the watchers remove and re-add it
	 * so it stays under their new list.
	 */
	View extraView;

	LinearLayout container;

	ListView listView;
	
	/**
	 * Only stores collaborators; rows, step and views are set up later by refresh.
	 */
	public BranchListPage(MiddleController host, PageView parentPage) {
		super(host);
		this.host = host;
		this.parentPage = parentPage;
		dataStore = ValueFormatter.getInstance();
		marketCode = MobileInfo.getInstance().getProdId(1);
	}

	@Override
	public boolean canHandle(int event) {
		return false;
	}

	@Override
	public void refresh() {
		mobileInfo = MobileInfo.getInstance();
		accInfo = ACCInfo.getInstance();
		systemMessage = SystemMessage.getInstance();

		// Order matters: handleTouch maps the button offsets 0 to 3 past the city rows onto these
		// four entries.
		callTels = new String[] { accInfo.getMessage("CALL_CUSTOMER_TEL"), accInfo.getMessage("SALE_TEL_ORDER"),
				accInfo.getMessage("OUTSIDE_TEL1"), accInfo.getMessage("OUTSIDE_TEL2") };

		listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		listParams.weight = 1;
		
		// Each refresh starts from the full city list, with title and defaultTitle reset to
		// BRANCH_TITLE.
		branchRows = accInfo.getSecuritiesBranchCity();
		title = accInfo.getMessage("BRANCH_TITLE");
		defaultTitle = this.title;
		// A page left while inside a city comes back with the top-level code.
		if (pageCode == 100063) {
			pageCode = 100062;
		}
		// Only ESUN, FBS and CAP are compared after upper-casing; the other ids must match
		// exactly. An id in none of these branches keeps the step it already had, 0 on a new page.
		if (mobileInfo.getProdId(1).toUpperCase().equals("ESUN")) {
			step = 1;
		}  else if (mobileInfo.getProdId(1).toUpperCase().equals("FBS") ||
			mobileInfo.getProdId(1).toUpperCase().equals("CAP")) {

			step = 2;
			String tmp[];
			
			// FBS and CAP open at the area level titled with the header name; parentTitle keeps
			// that name for the way back from step 3.
			this.title = ACCInfo.getInstance().getHeaderName();
			parentTitle = this.title;
			
			String fileName = ACCInfo.getInstance().getFileName();
			
			// a file prefixed with the product id takes precedence over the plain one
			byte[] buffer = dataStore.readFileBytes(host.getActivity(), mobileInfo.getProdId(1) + "_" + fileName);
			if (buffer == null) {
				buffer = dataStore.readFileBytes(host.getActivity(), fileName);
			}
			if (buffer != null) {
				String data = dataStore.bytesToString(buffer);
				DebugLog.debug("Map data==" + data);
				// The first text line becomes areaRows and each later line one group; for example
				// a four-line file yields three entries in both displayRows and allRows.
				tmp = data.split("\n");
				
				this.clearDisplayRows();
				
				if (this.allRows != null) {
					this.allRows.clear();
				}
				for (int i = 1; i < tmp.length; i++) {
					// Each list gets its own split array, so clearing or filtering displayRows
					// never changes allRows.
					this.displayRows.add(tmp[i].split("[$]"));
					this.allRows.add(tmp[i].split("[$]"));
				}
				DebugLog.debug("tmp[0]==" + tmp[0]);
				areaRows = tmp[0].split("[$]");
			}
		} else if (mobileInfo.getProdId(1).equals("TSS")) {
			step = 1;
			tssMode = 1;
		} else if (mobileInfo.getProdId(1).equals("GCSC")) {
			step = 1;
		} else if (mobileInfo.getProdId(1).equals("SLS")) {
			step = 1;
		} else if (mobileInfo.getProdId(1).equals("FTSI") || mobileInfo.getProdId(1).equals("MLS") || 
			mobileInfo.getProdId(1).equals("CBS") || mobileInfo.getProdId(1).equals("SUN") || mobileInfo.getProdId(1).equals("BOT") || 
			mobileInfo.getProdId(1).equals("MEGA") || mobileInfo.getProdId(1).equals("YTS") || mobileInfo.getProdId(1).equals("TTB")) {
			step = 1;
		}

		recreateConnections();
	}

	@Override
	public void setMode(int mode) {
		pageCode = mode;
	}
	
	/**
	 * Rebuilds the whole container for the current step; every level change, and every search box
	 * that is emptied, comes through here.
	 */
	public void recreateConnections() {
		// When the first city row's id equals the product id, the city list is skipped by
		// selecting row 0. With row 0, onRowSelected always moves step off 1, so this cannot loop.
		// The first row must exist, since [0][0] is read unconditionally.
		if (accInfo.getSecuritiesBranchCity()[0][0].equals(mobileInfo.getProdId(1).toUpperCase()) && step == 1) {
			if (mobileInfo.getProdId(1).equals("TSS")) {
				tssMode = 0;
			}
			onRowSelected(0);
			return;
		}
		
		// The main layout is fetched once and reused; all of its children, header included, are
		// removed and added again on each call.
		if (container == null) {
			container = getMainLayout();
		}
		container.removeAllViews();
		container.setOrientation(LinearLayout.VERTICAL);
		
		container.addView(createHeader(this.title, 1));
		
		if (step == 1) {
			
			// Reloaded because onRowSelected replaces branchRows with a city's branch info before
			// it leaves step 1.
			branchRows = accInfo.getSecuritiesBranchCity();
			LinearLayout detailsLayout = new LinearLayout(host.getActivity());
			detailsLayout.setOrientation(LinearLayout.VERTICAL);
			detailsLayout.setBackgroundResource(DrawableIds.title_bg_style);
			if (mobileInfo.getProdId(1).equals("GCSC")) {
				TextView textView;
				boolean foundGroupTitle;

				textView = new TextView(host.getActivity());
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
				textView.setText(accInfo.getMessage("BRANCH_AREA_TITLE"));
				textView.setPadding(4, 4, 4, 4);
				textView.setTextColor(Color.WHITE);

				LinearLayout linearLayout;
				linearLayout = new LinearLayout(host.getActivity());
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setGravity(Gravity.CENTER);
				linearLayout.addView(textView);
				detailsLayout.addView(linearLayout);
				
				// Makes the call-number header appear once, just before the first of the four call
				// buttons.
				foundGroupTitle = true;

				// the four buttons after the branch rows are the call numbers
				buttons = new Button[branchRows.length + 4];
				// Example: 3 city rows give 7 buttons; buttons 0 to 2 show cities, and buttons 3
				// to 6 show callTels[0] to callTels[3].
				for (int i = 0; i < buttons.length; i++) {
					buttons[i] = new Button(host.getActivity());
					buttons[i].setWidth(DeviceInfo.getScreenWidth(host.getActivity()));
					if (i < branchRows.length) {
						buttons[i].setText(branchRows[i][1]);
					} else {
						if (foundGroupTitle) {
							textView = new TextView(host.getActivity());
							textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
							textView.setText(accInfo.getMessage("CALL_TEL_TITLE"));
							textView.setPadding(4, 4, 4, 4);
							textView.setTextColor(Color.WHITE);
							linearLayout = new LinearLayout(host.getActivity());
							linearLayout.setOrientation(LinearLayout.HORIZONTAL);
							linearLayout.setGravity(Gravity.CENTER);
							linearLayout.addView(textView);
							detailsLayout.addView(linearLayout);
							
							foundGroupTitle = false;
						}
						buttons[i].setText(callTels[i - branchRows.length]);
					}
					buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
					// The host is the click listener; handleTouch later matches the tapped view
					// against this array.
					buttons[i].setOnClickListener(host);
					detailsLayout.addView(buttons[i]);
				}
			} else if (mobileInfo.getProdId(1).equals("TSS")
				|| mobileInfo.getProdId(1).equals("SLS") || mobileInfo.getProdId(1).equals("FTSI") 
				|| mobileInfo.getProdId(1).equals("MLS") || mobileInfo.getProdId(1).equals("CBS") 
				|| mobileInfo.getProdId(1).equals("SUN") || mobileInfo.getProdId(1).equals("BOT") 
				|| mobileInfo.getProdId(1).equals("MEGA") || mobileInfo.getProdId(1).equals("YTS") 
				|| mobileInfo.getProdId(1).equals("TTB")) {

				buttons = new Button[branchRows.length];
				for (int i = 0; i < buttons.length; i++) {
					buttons[i] = new Button(host.getActivity());
					buttons[i].setWidth(DeviceInfo.getScreenWidth(host.getActivity()));
					if (i < branchRows.length) {
						buttons[i].setText(branchRows[i][1]);
					}
					buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
					buttons[i].setOnClickListener(host);
					detailsLayout.addView(buttons[i]);
				}
			} else {
				// Other ids: a label of the form "name,file" shows the name and loads that file's
				// area and group lines. Every such row reloads displayRows, allRows and areaRows,
				// so the last one wins.
				buttons = new Button[branchRows.length];
				for (int i = 0; i < buttons.length; i++) {
					buttons[i] = new Button(host.getActivity());
					buttons[i].setWidth(DeviceInfo.getScreenWidth(host.getActivity()));
					String tmp[];
					if (branchRows[i][1].split(",").length > 1) {
						tmp = branchRows[i][1].split(",");
						buttons[i].setText(tmp[0]);
						String fileNamerow = tmp[1];
						byte[] buffer = dataStore.readFileBytes(host.getActivity(), mobileInfo.getProdId(1) + "_" + fileNamerow);
						if (buffer == null) {
							buffer = dataStore.readFileBytes(host.getActivity(), fileNamerow);
						}
						if (buffer != null) {
							String data = dataStore.bytesToString(buffer);
							tmp = data.split("\n");
							
							clearDisplayRows();
							
							if (this.allRows != null) {
								this.allRows.clear();
							}
							for (int j = 1; j < tmp.length; j++) {
								displayRows.add(tmp[j].split("[$]"));
								this.allRows.add(tmp[j].split("[$]"));
							}
							areaRows = tmp[0].split("[$]");
						}
					} else {
						buttons[i].setText(branchRows[i][1]);
					}
					buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
					buttons[i].setOnClickListener(host);
					detailsLayout.addView(buttons[i]);
				}
			}
			
			scrollView = new ScrollView(host.getActivity());
			scrollView.addView(detailsLayout);
			container.addView(scrollView, listParams);
		} else if (step == 2) {
		
			LinearLayout detailsLayout = new LinearLayout(host.getActivity());
			detailsLayout.setOrientation(LinearLayout.VERTICAL);
			detailsLayout.setBackgroundResource(DrawableIds.title_bg_style);
			// TSS, GCSC and SLS get no search box at this level; the others search every group
			// through searchWatcherA.
			if (mobileInfo.getProdId(1).equals("TSS") || mobileInfo.getProdId(1).equals("GCSC") || mobileInfo.getProdId(1).equals("SLS")) {
				
			} else {
				LinearLayout linearLayout = new LinearLayout(host.getActivity());
				searchBox = new EditText(host.getActivity());
				searchBox.setHint("請輸入關鍵字搜尋全部據點");
				if (isTabletLayout()) {
					searchBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2) * 1.5f);
				} else {
					searchBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
				}
				searchBox.setWidth(DeviceInfo.getScreenWidth(host.getActivity()));
				searchBox.addTextChangedListener(this.searchWatcherA);
				linearLayout.addView(searchBox);
				container.addView(linearLayout);
			}
			// Ids outside this list draw one button per area entry from the file, and the rest one
			// per branchRows row. Both loops leave out the final entry; for example, 5 area
			// entries give 4 buttons.
			if (!mobileInfo.getProdId(1).equals("TSS") && !mobileInfo.getProdId(1).equals("GCSC") && !mobileInfo.getProdId(1).equals("SLS") && 
				!mobileInfo.getProdId(1).equals("FTSI") && !mobileInfo.getProdId(1).equals("MLS") && !mobileInfo.getProdId(1).equals("CBS") && 
				!mobileInfo.getProdId(1).equals("SUN") && !mobileInfo.getProdId(1).equals("BOT") && !mobileInfo.getProdId(1).equals("MEGA") && 
				!mobileInfo.getProdId(1).equals("YTS") && !mobileInfo.getProdId(1).equals("TTB")) {
				
				DebugLog.debug("[area.length==" + areaRows.length);
				buttons = new Button[areaRows.length - 1];
				for (int i = 0; i < buttons.length; i++) {
					buttons[i] = new Button(host.getActivity());
					buttons[i].setWidth(DeviceInfo.getScreenWidth(host.getActivity()));
					
					String tmp[] = areaRows[i].split(";");
					buttons[i].setText(tmp[1]);
					
					buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
					buttons[i].setOnClickListener(host);
					detailsLayout.addView(buttons[i]);
				}
			} else {
				buttons = new Button[branchRows.length - 1];
				for (int i = 0; i < buttons.length; i++) {
					buttons[i] = new Button(host.getActivity());
					buttons[i].setWidth(DeviceInfo.getScreenWidth(host.getActivity()));
					
					String[] tmp = branchRows[i];
					buttons[i].setText(tmp[1]);
					
					buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
					buttons[i].setOnClickListener(host);
					detailsLayout.addView(buttons[i]);
				}
			}
			scrollView = new ScrollView(host.getActivity());
			scrollView.addView(detailsLayout);
			container.addView(scrollView, listParams);
		} else if (step == 3) {
			LinearLayout detailsLayout = new LinearLayout(host.getActivity());
			detailsLayout.setOrientation(LinearLayout.VERTICAL);
			detailsLayout.setBackgroundResource(DrawableIds.title_bg_style);
			String caption;
			// The hint names the group chosen at step 2, which onRowSelected stored in title.
			caption = "請輸入關鍵字搜尋" + this.title + "據點";
			
				if (!mobileInfo.getProdId(1).equals("TSS") && !mobileInfo.getProdId(1).equals("GCSC") && !mobileInfo.getProdId(1).equals("SLS")) {
					LinearLayout linearLayout = new LinearLayout(host.getActivity());
					searchBox = new EditText(host.getActivity());
					searchBox.setHint(caption);
					if (isTabletLayout()) {
						searchBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2) * 1.5f);
					} else {
						searchBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
					}
					searchBox.setWidth(DeviceInfo.getScreenWidth(host.getActivity()));
					searchBox.addTextChangedListener(this.searchWatcherB);
					linearLayout.addView(searchBox);
					container.addView(linearLayout);
				}
				
			// Only supplies the divider drawable for the list.
			ImageView lineImage = new ImageView(host.getActivity());
			lineImage.setImageResource(DrawableIds.main);
			
			// getRow ignores these rows at step 3 until a search starts; without one it reads the
			// chosen group through groupIndex.
			for (int i = 0; i < allRows.size(); i++) {
				displayRows.add(allRows.get(i));
			}
			
			listView = new ListView(host.getActivity());
			BranchListAdapter ad = new BranchListAdapter(this);
			listView.setAdapter(ad);
			listView.setDivider(lineImage.getDrawable());
			listView.setDividerHeight(1);
			listView.setOnItemClickListener(host);
			container.addView(listView, listParams);
			
		} else {
			// This level lists branchRows as they stand, which after a city tap is that city's
			// branch info.
			clearDisplayRows();
			for (int i = 0; i < branchRows.length; i++) {
				displayRows.add(branchRows[i]);
			}
			
			if (!mobileInfo.getProdId(1).equals("TSS") && !mobileInfo.getProdId(1).equals("GCSC") && !mobileInfo.getProdId(1).equals("SLS")) {
				LinearLayout linearLayout = new LinearLayout(host.getActivity());
				searchBox = new EditText(host.getActivity());
				searchBox.setHint("請輸入關鍵字搜尋全部據點");
				if (isTabletLayout()) {
					searchBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2) * 1.5f);
				} else {
					searchBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
				}
				searchBox.setWidth(DeviceInfo.getScreenWidth(host.getActivity()));
				searchBox.addTextChangedListener(this.searchWatcherC);
				linearLayout.addView(searchBox);
				container.addView(linearLayout);
			}
			ImageView lineImage = new ImageView(host.getActivity());
			lineImage.setImageResource(DrawableIds.main);
			listView = new ListView(host.getActivity());
			BranchListAdapter ad = new BranchListAdapter(this);
			listView.setAdapter(ad);
			listView.setDivider(lineImage.getDrawable());
			listView.setDividerHeight(1);
			listView.setOnItemClickListener(host);
			container.addView(listView, listParams);
			
		}

			// Added last, so the bottom menu sits under the list or scroll view.
			if (mobileInfo.getUnique(1) != null) {
				extraView = getBottomMenuView((StockInfo[]) null,(StockInfo) null);
				container.addView(extraView);
			}
	}
	
	@Override
	public void setEditable(boolean isEditable) {}
	
	/**
	 * Empties only the shown rows; allRows keeps the full data for later searches.
	 */
	final void clearDisplayRows(){
		if (displayRows != null) {
			displayRows.clear();
		}
	}
	
	/**
	 * Returns true for the three events it handles and false for any other.
	 */
	@Override
	public boolean handleTouch(int event, View view, MotionEvent motion, String[] items) {
		boolean handled = false;
		// Back events: steps 2 and 3 go up one level, step 0 returns to the city list, and step 1
		// either leaves the page through host.onComplete or resets to the full city list.
		if (event == 400009 || event == 400002) {
			if (step == 1) {
				// Without the unique id, back from the city list always returns to parentPage with
				// 9.
				if (mobileInfo.getUnique(1) == null) {
					host.onComplete(9, this.parentPage);
				} else if (pageCode == 100062) {
					if (this.parentPage != null) {
						host.onComplete(9, this.parentPage);
					} else {
						host.onComplete(100002, (PageView) null);
					}
				} else if (pageCode == 100063) {
					if (this.parentPage != null) {
						host.onComplete(9, this.parentPage);
					} else {
						host.onComplete(100002, (PageView) null);
					}
				} else {
					// For any other code, the city list is rebuilt from scratch and redrawn.
					title = accInfo.getMessage("BRANCH_TITLE");
					pageCode = 100062;
					branchRows = accInfo.getSecuritiesBranchCity();
					recreateConnections();
				}
			} else if (step == 2) {
				searching = false;
				step--;
				this.title = this.defaultTitle;
				
				// FBS and CAP start at step 2, so back from there leaves the page instead of
				// drawing the city list.
				if (mobileInfo.getProdId(1).toUpperCase().equals("FBS") || 
					mobileInfo.getProdId(1).toUpperCase().equals("CAP")) {
					host.onComplete(100077, (PageView) null);
				} else {
					recreateConnections();
				}
				
			} else if (step == 3) {
				searching = false;
				step--;
				this.title = this.parentTitle;
				recreateConnections();
			} else if (step == 0) {
				
				// Going back would draw step 1, which recreateConnections would skip straight into
				// this city again, so the page is left instead.
				if (pageCode == 100063 && accInfo.getSecuritiesBranchCity()[0][0].equals(mobileInfo.getProdId(1).toUpperCase())) {
					if (this.parentPage != null) {
						host.onComplete(9, this.parentPage);
					} else {
						host.onComplete(100002, (PageView) null);
					}
				} else {
					// These ids reset the title and code on their way back; other ids keep the
					// city name as the title.
					if (mobileInfo.getProdId(1).equals("TSS") || mobileInfo.getProdId(1).equals("GCSC") ||
						mobileInfo.getProdId(1).equals("SLS") || mobileInfo.getProdId(1).equals("FTSI") || 
						mobileInfo.getProdId(1).equals("MLS") || mobileInfo.getProdId(1).equals("CBS") || 
						mobileInfo.getProdId(1).equals("SUN") || mobileInfo.getProdId(1).equals("BOT") || 
						mobileInfo.getProdId(1).equals("MEGA") || mobileInfo.getProdId(1).equals("YTS") || 
						mobileInfo.getProdId(1).equals("TTB")) {
						this.title = this.defaultTitle;
						pageCode = 100062;
					}
					step = 1;
					
					recreateConnections();
				}
			}

			handled = true;
		} else if (event == 400005) {
			// Matches by identity against the current level's buttons; the matching index is the
			// row number.
			for (int i = 0; i < buttons.length; i++) {
				if (view.equals(buttons[i])) {
					if (step == 1) {
						if (i < branchRows.length) {
							onRowSelected(i);
						} else {
							// Offsets past the city rows exist only for GCSC, which appends four
							// call buttons.
							if (i - branchRows.length == 0) {
								host.onMessage("CSTel");
							} else if (1 == i - branchRows.length) {
								host.onMessage("SaleTel");
							} else if (2 == i - branchRows.length) {
								host.onMessage("Tel1");
							} else if (3 == i - branchRows.length) {
								host.onMessage("Tel2");
							}
						}
						
					} else if (step == 2) {
						onRowSelected(i);
					}
					return true;
				}
			}

			// A tap that matches no button is still reported as handled.
			handled = true;
		} else if (event == 400006) {
			String[] optionSource;
			String title;
			
			// The option labels are one comma-joined string split into dialog items; GCSC gets
			// only the first. items goes unchanged to BranchItemClickListener.
			if (!mobileInfo.getProdId(1).equals("GCSC")) {
				title = "撥打電話" + "," + "看地圖";
			} else {
				title = "撥打電話";
			}
			
			optionSource = title.split(",");
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(host.getActivity()).setIcon(host.getIconResource(200001))
					.setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setItems(optionSource, new BranchItemClickListener(this, items)).setNegativeButton(
							accInfo.getMessage("CANCEL"), new DismissClickListener(this)).setOnCancelListener(new CancelDismissListener(this));
			AlertDialog alert = alertDialogBuilder.create();
			alert.show();
			handled = true;
		}

		return handled;
	}
	
	/**
	 * Dispatch follows the current level: step 1 drills into a city, step 2 without a search opens
	 * a group, and every other case treats row as a branch record and shows it on a map.
	 */
	private void onRowSelected(int row) {

		if (step == 1) {
			
			pageCode = 100063;
			// A label "name,file" gives only the name as the title.
			title = branchRows[row][1].split(",")[0];
			
			// From here on, branchRows holds the city's branches until recreateConnections reloads
			// the city list at step 1.
			branchRows = accInfo.getSecuritiesBranchInfo(branchRows[row][0]);
			
			if (mobileInfo.getProdId(1).equals("GCSC")) {
				tssMode = 0;
				step = 0;
			}  else if (mobileInfo.getProdId(1).equals("SLS")) {
				tssMode = 0;
				step = 0;
			} else if (mobileInfo.getProdId(1).equals("FTSI") || mobileInfo.getProdId(1).equals("MLS") || 
				mobileInfo.getProdId(1).equals("CBS") || mobileInfo.getProdId(1).equals("SUN") || 
				mobileInfo.getProdId(1).equals("BOT") || mobileInfo.getProdId(1).equals("MEGA") || 
				mobileInfo.getProdId(1).equals("YTS") || mobileInfo.getProdId(1).equals("TTB")) {
				tssMode = 0;
				step = 0;
			} else if (mobileInfo.getProdId(1).equals("TSS")) {
				step = 0;
			} else {
				// Other ids: row 0 opens the branch list, and row 1 moves to the area list at step
				// 2. Other rows keep step 1 and redraw it with the new branchRows.
				if (row == 0) {
					tssMode = 0;
					step = 0;
				} else if (row == 1) {
					tssMode = 1;
					step++;
				}
			}
			
			// Saved so that back from step 3 can restore it.
			parentTitle = title;
			recreateConnections();

		} else if (step == 2 && !searching) {
			
			// The label comes from the file's area entries when they were loaded and from
			// branchRows otherwise; GCSC always uses branchRows.
			if (!mobileInfo.getProdId(1).equals("GCSC") && areaRows != null) {
				title = areaRows[row].split(";")[1];
			} else {
				title = branchRows[row][1];
			}
			// Remembered so getRow can read this group's records at step 3.
			groupIndex = row;
			step++;

			recreateConnections();
		} else if (true == AppInfo.tradeEnabled) {
			Intent intent = new Intent(host.getActivity(), ShowBranchMap.class);
			ShowBranchMap.Branch branch = new ShowBranchMap.Branch();
			
			String[] ss = getRow(row);
			
			// Record fields: [0] number, [1] name with any ",suffix" dropped, [2] telephone, [3]
			// address, and [4] and [5] the coordinates.
			branch.mNumber = ss[0];
			branch.mName = ss[1].split(",")[0];
			branch.mAddress = ss[3];
			branch.mTelephone = ss[2];
			if (mobileInfo.getProdId(1).equals("GCSC")) {
				branch.mLongitude = ss[4];
				branch.mLatitude = ss[5];
			} else {
				branch.mLongitude = ss[5];
				branch.mLatitude = ss[4];
			}
			
			// The Branch object is passed as an extra keyed by its class name.
			intent.putExtra(ShowBranchMap.Branch.class.getName(), branch);
			host.getActivity().startActivity(intent);
		} else {
			showMapDialog(row);
		}
	}
	
	/**
	 * At step 3 without a search, row 0 is record 1 of the chosen group, because index 0 holds no
	 * record. For example, groupIndex 2 and row 0 split allRows[2][1] on ";". In every other case
	 * the row comes from displayRows.
	 */
	private String[] getRow(int row) {
		if (step == 3) {
			return searching ? (String[]) displayRows.get(row) : ((String[]) allRows.get(groupIndex))[row + 1].split(";");
		}
		return (String[]) displayRows.get(row);
	}

	void showMapDialog(int row) {
		String lat;
		String longt;
		String title;
		
		String[] sss = getRow(row);
		// Step 3 rows come from getRow; other levels index branchRows directly, so row must be a
		// branchRows index there.
		if (step == 3) {
			lat = sss[4];
			longt = sss[5];
			title = sss[1].split(",")[0];
		} else {
			// As onRowSelected reads the same rows: GCSC keeps longitude in [4], the others latitude.
			boolean gcsc = mobileInfo.getProdId(1).equals("GCSC");
			lat = branchRows[row][gcsc ? 5 : 4];
			longt = branchRows[row][gcsc ? 4 : 5];
			title = branchRows[row][1].split(",")[0];
		}
		
		// OK hands the name and both coordinates to MapLaunchListener.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(host.getActivity()).setIcon(host.getIconResource(200001)).setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
				.setMessage(accInfo.getMessage("CALL_GMAP_MESSAGE")).setPositiveButton(accInfo.getMessage("OK"), new MapLaunchListener(this, title, lat, longt)).setNegativeButton(
						accInfo.getMessage("CANCEL"), new NoopClickListener(this)).setOnCancelListener(new NoopCancelListener(this));
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}
	
	@Override
	public void release() {
		super.release();
	}

	@Override
	public View createView(Context context, ViewGroup group) {
		// Views are built into the main layout by recreateConnections; none is returned here.
		return null;
	}
	
	@Override
	public PageView getListener() {
		return this;
	}
}
