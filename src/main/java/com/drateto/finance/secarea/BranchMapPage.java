/*
 * Shows a branch locator screen driven by a text file of '$'-separated fields read through
 * ValueFormatter. The constructor splits the list spec into a file key and an optional branch
 * type, and scales the text sizes to the screen. refresh loads the file into typeItems and
 * fileRows, then builds the layout once. With type buttons the layout is a column of buttons;
 * without them, message 1 is posted to SearchResultHandler. dialBranch and openBranchMap read rows
 * from branchRows by list position.
 */
package com.drateto.finance.secarea;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.Vector;

public class BranchMapPage extends BaseScreenView {
	final float density = 3.0F;
	/**
	 * The key used to name the branch file, taken from the part of the list spec before '|'.
	 */
	private String listKey = "";
	String branchType;
	/**
	 * Index of branchType in the "Sec_Map_Branch_Type" setting; it stays 0 when there is no type
	 * or no match.
	 */
	int branchTypeIndex;
	private ValueFormatter fileCache;
	private MobileInfo mobileInfo;
	SystemMessage systemMessage;
	private String title;
	private MiddleController host;
	/**
	 * Rows that dialBranch and openBranchMap index by list position: column 1 is the name used as
	 * page title, column 2 the telephone, and columns 4 and 5 the coordinates.
	 */
	Vector branchRows;
	/**
	 * Each line of the loaded file, after any button line, split on '$'.
	 */
	Vector fileRows;
	boolean hasTypeButtons;
	/**
	 * Base text sizes, replaced by scaled values at the end of the constructor.
	 */
	int buttonTextSize;
	int titleTextSize;
	int bodyTextSize;
	LinearLayout buttonContainer;
	ListView branchListView;
	BranchAdapter adapter;
	Activity activity;
	Handler handler;
	private View rootView;
	float screenScale;
	int pendingIndex;
	/**
	 * The two values viewMode takes: 1 for the button column and 2 for the list.
	 */
	final int modeButtons;
	final int modeList;
	int viewMode;
	/**
	 * Entries from the file's first line. Each is split on ';', and its second part becomes a
	 * button's text.
	 */
	String[] typeItems;
	private PageView callback;
	EditText searchInput;
	private View.OnClickListener buttonClickListener;
	private AdapterView.OnItemClickListener itemClickListener;
	TextWatcher searchWatcher;

	public BranchMapPage(MiddleController host, String title, String listSpec, boolean hasTypeButtons, PageView callback) {
		super(host);
		this.branchType = "";
		this.branchTypeIndex = 0;
		this.branchRows = new Vector();
		this.fileRows = new Vector();
		this.buttonTextSize = 18;
		this.titleTextSize = 16;
		this.bodyTextSize = 12;
		this.modeButtons = 1;
		this.modeList = 2;
		this.viewMode = 1;
		this.adapter = new BranchAdapter(this);
		this.handler = new SearchResultHandler(this);
		this.buttonClickListener = new CategoryClickListener(this);
		this.itemClickListener = new FunctionItemClickListener(this);
		this.searchWatcher = new SearchTextWatcher2(this);
		this.host = host;
		this.title = title;
		this.callback = callback;
		// '|' is escaped because split takes a regex. "KEY|TYPE" gives listKey "KEY" and
		// branchType "TYPE"; a spec with no '|' is all key, and the type stays empty.
		String[] specParts = listSpec.split("\\|");
		String[] types;
		if (specParts.length > 1) {
			this.branchType = specParts[1];
			types = (String[]) MiddleController.settings.getItem((Object) "Sec_Map_Branch_Type");
			// Takes the index of the first setting entry equal to branchType.
			for(int index = 0; index < types.length; ++index) {
				if (types[index].equals(this.branchType)) {
					this.branchTypeIndex = index;
					break;
				}
			}
		}

		this.listKey = specParts[0];
		this.hasTypeButtons = hasTypeButtons;
		this.fileCache = ValueFormatter.getInstance();
		this.mobileInfo = MobileInfo.getInstance();
		this.systemMessage = SystemMessage.getInstance();
		this.activity = host.getActivity();
		DisplayMetrics metrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Text sizes are scaled by the screen height in inches.
		double heightInches = (double)((float)metrics.heightPixels / (160.0F * metrics.density));
		// heightPixels / (160 × density) gives the height in inches. For example, 1920 px at
		// density 3 is 4 inches, giving a scale of 4/3; sizes 18, 16 and 12 then become 24, 21 and
		// 16 after truncation.
		this.screenScale = (float)heightInches / 3.0F;
		this.buttonTextSize = (int)(this.buttonTextSize * this.screenScale);
		this.titleTextSize = (int)(this.titleTextSize * this.screenScale);
		this.bodyTextSize = (int)(this.bodyTextSize * this.screenScale);
	}

	@Override
	public void refresh() {
		// With buttons the page starts in button mode (1); otherwise it starts in list mode (2).
		if (this.hasTypeButtons)
			this.viewMode = 1;
		else
			this.viewMode = 2;
		// loadBranchFile must run before recreateConnections, because the button loop reads
		// typeItems.
		this.loadBranchFile();
		this.recreateConnections();
	}
	
	@Override
	public void setMode(int mode) {
	}

	public void recreateConnections() {
		// The layout is built only once. Later refresh calls reread the file but keep the existing
		// views, unless reload has cleared rootView.
		if (this.rootView == null) {
			this.rootView = LayoutInflater.from(this.activity).inflate(LayoutIds.ui_branchmap_list, (ViewGroup)null);
			this.buttonContainer = (LinearLayout)this.rootView.findViewById(ViewIds.layout_button);
			this.branchListView = (ListView)this.rootView.findViewById(ViewIds.showData);
			this.branchListView.setAdapter(this.adapter);
			this.branchListView.setOnItemClickListener(this.itemClickListener);
			this.searchInput = (EditText)this.rootView.findViewById(ViewIds.search_branch);
			// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the scaled size is applied in
			// scale-independent pixels.
			this.searchInput.setTextSize(2, (float)this.titleTextSize);
			this.searchInput.setHint("請輸入關鍵字搜尋全部據點");
			this.searchInput.addTextChangedListener(this.searchWatcher);
			((LinearLayout)this.rootView.findViewById(ViewIds.showTop)).addView(this.createHeader(this.title, 1));
			// The search box is made visible only when the setting's first element is "Y";
			// otherwise it keeps the visibility set in the layout.
			if (MiddleController.settings.containsItem("Sec_Map_Search")) {
				String[] searchSetting = (String[]) MiddleController.settings.getItem((Object) "Sec_Map_Search");
				if (searchSetting[0].equals("Y")) {
					this.searchInput.setVisibility(View.VISIBLE);
				}
			}

			int index;
			if (this.hasTypeButtons) {
				// Adds one full-width button per typeItems entry, with its index as its id. When
				// typeItems is null, for example because no file was found, no buttons are added.
				for(index = 0; this.typeItems != null && index < this.typeItems.length; ++index) {
					Button button = new Button(this.activity);
					button.setSingleLine();
					String[] itemParts = this.typeItems[index].split(";");
					button.setId(index);
					button.setSingleLine();
					button.setText(itemParts[1]);
					button.setTextSize(2, (float)this.buttonTextSize);
					button.setGravity(Gravity.CENTER);
					button.setOnClickListener(this.buttonClickListener);
					this.buttonContainer.addView(button, new LinearLayout.LayoutParams(-1, -2));
				}

				// In button mode the list stays hidden until something switches the view.
				this.buttonContainer.setVisibility(View.VISIBLE);
				this.branchListView.setVisibility(View.GONE);
			} else {
				// Without type buttons, the list path starts by posting message 1 to the handler
				// made in the constructor.
				this.handler.sendMessage(this.handler.obtainMessage(1));
			}

			// The bottom menu is added only when a unique ID is present.
			if (this.mobileInfo.getUnique(1) != null) {
				((LinearLayout)this.rootView.findViewById(ViewIds.showButton)).addView(super.getBottomMenuView((StockInfo[])null, (StockInfo)null));
			}

			this.setMainView(this.rootView);
		}
	}
	
	@Override
	public boolean handleTouch(int code, View view, MotionEvent event, String[] args) {
		return false;
	}

	@Override
	public boolean canHandle(int code) {
		return false;
	}

	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public void release() {
		super.release();
	}

	/**
	 * Reports the current view mode, 1 for buttons or 2 for the list.
	 */
	public int onRefresh() {
		return this.viewMode;
	}

	/**
	 * Clears rootView so recreateConnections builds a fresh layout, and resets to button mode. The
	 * file is not reread, so the typeItems from the last load are reused.
	 */
	public void reload() {
		this.rootView = null;
		this.viewMode = 1;
		this.recreateConnections();
	}

	// With type buttons the first line holds the button items and the rows start after it.
	private void loadBranchFile() {
		// Tries the product-prefixed name first, then the plain key. With product "P" and key "K",
		// it reads "P_K", then "K".
		byte[] data = this.fileCache.readFileBytes(this.activity, this.mobileInfo.getProdId(1) + "_" + this.listKey);
		if (data == null) {
			data = this.fileCache.readFileBytes(this.activity, this.listKey);
		}

		// When neither file exists, fileRows and typeItems keep their previous contents.
		if (data != null) {
			String text = this.fileCache.bytesToString(data);
			String[] lines = text.split("\n");
			int start = 1;
			if (this.hasTypeButtons) {
				// "[$]" is a regex matching a literal '$', so "a$b" gives ["a","b"].
				this.typeItems = lines[0].split("[$]");
			} else {
				start = 0;
			}

			// Clearing first keeps a reload from appending the rows a second time.
			this.fileRows.clear();
			for(int line = start; line < lines.length; ++line) {
				this.fileRows.add(lines[line].split("[$]"));
			}
		}

	}

	/**
	 * Shows the chosen branch type's label as the header title.
	 */
	void showBranchType(String typeLabel) {
		setHeaderTitle(typeLabel);
	}

	/**
	 * When DeviceInfo.phoneType is "NONE", only a message is shown. Otherwise column 2 of the row
	 * at position is dialed directly with ACTION_CALL, with no confirmation dialog.
	 */
	void dialBranch(int position) {
		String[] row;
		Intent intent;
		if (DeviceInfo.phoneType.equals("NONE")) {
			this.host.showMessage(7, this.systemMessage.getMessage("NO_SUPPORT_TEL_MESSAGE"));
		} else {
			row = (String[])this.branchRows.get(position);
			intent = new Intent();
			intent.setAction("android.intent.action.CALL");
			intent.setData(Uri.parse("tel:" + row[2]));
			this.activity.startActivity(intent);
		}

	}

	// The row holds longitude and latitude swapped unless "Sec_Map_Location_Reverse" is "Y".
	void openBranchMap(int position) {
		String[] row = (String[])this.branchRows.get(position);
		if (MiddleController.settings.containsItem("Sec_Map_Location_Reverse")) {
			String[] reverseSetting = (String[]) MiddleController.settings.getItem((Object) "Sec_Map_Location_Reverse");
			String[] pageData;
			if (reverseSetting[0].equals("Y")) {
				// The page data is column 1 as the title plus a map page address. The address
				// carries lat from column 4 and lon from column 5, along with product, unique ID,
				// serial, app version and device ID parameters.
				pageData = new String[]{row[1], "https://branchmap.example/V/googlemap.asp?lat=" + row[4] + "&lon=" + row[5] + "&p=" + this.mobileInfo.getProdId(2) + "&a=" + this.mobileInfo.getUnique(2) + "&j=" + AppInfo.versionName + "&s=" + this.mobileInfo.getSnWithPrefix(2) + "&c=" + AppInfo.versionCode + "&i=" + DeviceInfo.deviceId};
				this.host.setExtras(pageData);
			} else {
				// Same page data with the columns swapped: lat from column 5 and lon from column
				// 4.
				pageData = new String[]{row[1], "https://branchmap.example/V/googlemap.asp?lat=" + row[5] + "&lon=" + row[4] + "&p=" + this.mobileInfo.getProdId(2) + "&a=" + this.mobileInfo.getUnique(2) + "&j=" + AppInfo.versionName + "&s=" + this.mobileInfo.getSnWithPrefix(2) + "&c=" + AppInfo.versionCode + "&i=" + DeviceInfo.deviceId};
				this.host.setExtras(pageData);
			}
		} else {
			// The same swapped order is used when the setting is absent.
			String[] pageData = new String[]{row[1], "https://branchmap.example/V/googlemap.asp?lat=" + row[5] + "&lon=" + row[4] + "&p=" + this.mobileInfo.getProdId(2) + "&a=" + this.mobileInfo.getUnique(2) + "&j=" + AppInfo.versionName + "&s=" + this.mobileInfo.getSnWithPrefix(2) + "&c=" + AppInfo.versionCode + "&i=" + DeviceInfo.deviceId};
			this.host.setExtras(pageData);
		}

		// Control passes to the host with code 100071 and the caller. The extras are set just
		// before this call so they are in place when it runs.
		this.host.onComplete(100071, this.callback);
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
