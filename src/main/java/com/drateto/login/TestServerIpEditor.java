/*
 * Builds and shows a test-environment server settings dialog when a view is long-clicked, unless
 * manual IP mode was found on at construction. onLongClick inflates the layout, binds the fields
 * that are always present and the regional sections chosen by feature flags, attaches the listener
 * classes to the buttons, opens the server IP table, then shows the dialog and fills in the two
 * cached addresses. Those listener classes keep this editor and read its package-private fields
 * when clicked, so onLongClick must bind the fields before any button can fire. saveServerIps and
 * checkDatabase use the shared finance database helper obtained from SQLiteHelperFactory.
 */
package com.drateto.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.finance.sqlite.SQLiteHelperFactory;
import com.drateto.finance.sqlite.util.DbManager;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.Properties;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TestServerIpEditor implements View.OnLongClickListener {
	CheckBox enableLogCheckBox;
	private Spinner urlSelector;
	private Button eraseButton;
	/**
	 * True only when the cached ManualIPMode value equals "N", ignoring case; it is set once in
	 * the constructor and not changed anywhere else in this class.
	 */
	private boolean manualIpMode;
	/**
	 * Created lazily by onLongClick and reused across long clicks; releaseDbHelper closes it and
	 * sets it to null.
	 */
	DbManager dbHelper;
	/**
	 * Becomes true once the server IP table opens; while it is true, later long clicks skip the
	 * open step.
	 */
	private boolean tableReady = false;
	Context context;
	EditText queryIp;
	EditText pushIp;
	EditText tpIp;
	EditText osfQueryIp;
	EditText osfPushIp;
	EditText queryPort;
	EditText pushPort;
	EditText tpPort;
	EditText osfQueryPort;
	EditText osfPushPort;
	EditText tpProxy;
	EditText getServerIp;
	EditText hkQueryIp;
	EditText hkPushIp;
	EditText dhkQueryIp;
	EditText dhkPushIp;
	EditText hkQueryPort;
	EditText hkPushPort;
	EditText dhkQueryPort;
	EditText dhkPushPort;
	EditText usQueryIp;
	EditText usPushIp;
	EditText dusQueryIp;
	EditText dusPushIp;
	EditText usQueryPort;
	EditText usPushPort;
	EditText dusQueryPort;
	EditText dusPushPort;
	EditText ssQueryIp;
	EditText ssPushIp;
	EditText dssQueryIp;
	EditText dssPushIp;
	EditText ssQueryPort;
	EditText ssPushPort;
	EditText dssQueryPort;
	EditText dssPushPort;
	EditText pscExtendIp;
    EditText pscExtendPort;

	HashMap ipMap;
	public TestServerIpEditor(Context ctx) {
		context = ctx;
		ValueFormatter appSettings = ValueFormatter.getInstance();
		String cache = appSettings.bytesToString(appSettings
				.loadCacheBytes(MobileInfo.getInstance().getProdId(
						2)
						+ "_ManualIPMode", ctx));
		// A null string from the cache leaves manual mode off.
		manualIpMode = cache != null && cache.equalsIgnoreCase("N");
		ipMap = new HashMap();
	}
	@Override
	public boolean onLongClick(View v) {
		boolean isConsumed;
		// In manual mode the long click is reported as consumed and no dialog opens.
		if (manualIpMode)
			isConsumed = true;
		else {
			ValueFormatter appSettings = ValueFormatter.getInstance();
			MobileInfo svrMap = MobileInfo.getInstance();
			Context ctx = v.getContext();
			final LayoutInflater layoutInflater = ((LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			View ipEditorLayout = layoutInflater.inflate(
					com.drateto.resources.LayoutIds.androidcht_ui_test_server_ip_editor,
					null);
			queryIp = (EditText) ipEditorLayout
					.findViewById(ViewIds.test_ip_query);
			pushIp = (EditText) ipEditorLayout
					.findViewById(ViewIds.test_ip_push);
			tpIp = (EditText) ipEditorLayout.findViewById(ViewIds.test_ip_tp);
			queryPort = (EditText) ipEditorLayout
					.findViewById(ViewIds.test_ip_query_port);
			pushPort = (EditText) ipEditorLayout
					.findViewById(ViewIds.test_ip_push_port);
			tpPort = (EditText) ipEditorLayout
					.findViewById(ViewIds.test_ip_tp_port);
			// Each regional block below shows its section and binds its fields only when its flag
			// is on; when a flag is off, the section keeps its layout visibility and this call
			// does not set its fields.
			if (MiddleController.isOverseasFutures()) {
				ipEditorLayout.findViewById(ViewIds.osf_section)
						.setVisibility(View.VISIBLE);
				osfQueryIp = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_osfquery);
				osfPushIp = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_osfpush);
				osfQueryPort = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_osfquery_port);
				osfPushPort = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_osfpush_port);
			}
			if (MiddleController.isHkConnection()) {
				ipEditorLayout.findViewById(ViewIds.hk_section).setVisibility(
						View.VISIBLE);
				hkQueryIp = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_hkquery);
				hkPushIp = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_hkpush);
				dhkQueryIp = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_dhkquery);
				dhkPushIp = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_dhkpush);
				hkQueryPort = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_hkquery_port);
				hkPushPort = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_hkpush_port);
				dhkQueryPort = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_dhkquery_port);
				dhkPushPort = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_dhkpush_port);
			}
			if (MiddleController.isFeatureEnabled("USE_USA_CONNECTION")) {
				ipEditorLayout.findViewById(ViewIds.us_section).setVisibility(
						View.VISIBLE);
				usQueryIp = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_usquery);
				usPushIp = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_uspush);
				dusQueryIp = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_dusquery);
				dusPushIp = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_duspush);
				usQueryPort = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_usquery_port);
				usPushPort = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_uspush_port);
				dusQueryPort = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_dusquery_port);
				dusPushPort = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_duspush_port);
			}
			if (MiddleController.isFeatureEnabled("USE_CHINA_CONNECTION")) {
				ipEditorLayout.findViewById(ViewIds.ss_section).setVisibility(
						View.VISIBLE);
				ssQueryIp = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_ssquery);
				ssPushIp = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_sspush);
				dssQueryIp = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_dssquery);
				dssPushIp = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_dsspush);
				ssQueryPort = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_ssquery_port);
				ssPushPort = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_sspush_port);
				dssQueryPort = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_dssquery_port);
				dssPushPort = (EditText) ipEditorLayout
						.findViewById(ViewIds.test_ip_dsspush_port);
			}
			// getTPProdID must not be null here, because equals is called on its result.
			if (ACCInfo.getInstance().getTPProdID().equals("PSC")) {
				ipEditorLayout.findViewById(ViewIds.psc_extend_ip_section).setVisibility(View.VISIBLE);
				pscExtendIp = (EditText) ipEditorLayout
						.findViewById(ViewIds.psc_extend_ip);
				pscExtendPort = (EditText) ipEditorLayout
						.findViewById(ViewIds.psc_extend_ip_port);
			}
			enableLogCheckBox = (CheckBox) ipEditorLayout
					.findViewById(ViewIds.test_ip_enable_log);
			// Any debug level above 0 shows the box as checked; the listener is attached after
			// setChecked, so setting this initial state does not trigger it.
			enableLogCheckBox.setChecked(MobileInfo.getInstance().getDebug() > 0);
			enableLogCheckBox
					.setOnCheckedChangeListener(new EnableLogCheckListener(this));
			eraseButton = (Button) ipEditorLayout
					.findViewById(ViewIds.test_ip_editor_erease_button);
			// These listeners read tpProxy and getServerIp only when clicked, so binding those
			// fields a few lines later is enough.
			eraseButton
					.setOnClickListener(new EraseServerIpClickListener(this,
							svrMap, ctx, appSettings));
			tpProxy = (EditText) ipEditorLayout
					.findViewById(ViewIds.test_ip_tp_proxy);
			Button clearButton = (Button) ipEditorLayout
					.findViewById(ViewIds.test_ip_editor_clear_tp_redirect_btn);
			clearButton
					.setOnClickListener(new ClearTpRedirectClickListener(this,
							appSettings, svrMap, ctx));
			
			getServerIp = (EditText) ipEditorLayout
					.findViewById(ViewIds.test_ip_getserver);
			Button clearGetServerButton = (Button) ipEditorLayout
					.findViewById(ViewIds.test_ip_editor_clear_getserver_btn);
			clearGetServerButton
					.setOnClickListener(new ClearGetServerClickListener(this,
							appSettings, svrMap, ctx));
			
			urlSelector = (Spinner) ipEditorLayout
					.findViewById(ViewIds.test_ip_securities_webview_url_selector);
			
			TextView urlSelectTitle = (TextView) ipEditorLayout
					.findViewById(ViewIds.test_ip_securities_webview_url_title);
			
			// The environment spinner appears only when the auth flow state is 6 and
			// Properties.url is empty.
			if (AuthFlowManager.getInstance().getState() == 6
					&& TextUtils.isEmpty(Properties.getInstance().url)) {
				urlSelector.setVisibility(View.VISIBLE);
				urlSelectTitle.setVisibility(View.VISIBLE);
				int current_index = 0;
				// Positions here match the labels that WebViewUrlSelectListener writes; for
				// example, label "3" preselects the fourth entry.
				String prodTypes[] = {"預設", "開發環境", "ＵＡＴ環境", "正式環境"};
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, LayoutIds.spinner_textview_small, prodTypes);		
				
				if(!TextUtils.isEmpty(Properties.getInstance().label))
				{
					String label = Properties.getInstance().label;
					try
					{
						// A label that is not a number prints a stack trace and leaves the
						// selection at index 0.
						current_index = Integer.parseInt(label);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				
				urlSelector.setAdapter(adapter);
				urlSelector.setSelection(current_index);
				// Attached after setSelection; Android can still send an initial selection
				// callback, which writes back the label for the preselected position.
				urlSelector.setOnItemSelectedListener(new WebViewUrlSelectListener(this));

			}
			
			// Opens TB_SERVERIP_LIST, creating it if needed, with PID, TYPE and IP columns; a
			// DbManager is created only if none exists yet.
			if (!tableReady) {
				if (dbHelper == null)
					dbHelper = new DbManager(ctx);
				tableReady = dbHelper
						.open(
								"drateto.financedb",
								"TB_SERVERIP_LIST",
								"CREATE TABLE IF NOT EXISTS TB_SERVERIP_LIST (_id integer primary key autoincrement,PID text not null,TYPE text not null,IP text not null);");
			}
			if (tableReady) {
				// Add goes to AddServerIpClickListener, while both back and cancel go through
				// DialogDismissListener.
				DialogHelper.showViewDialog(ctx, ipEditorLayout, "測試環境IP設定",
						"新增", new AddServerIpClickListener(this, ctx), "返回",
						new DialogDismissListener(this), new DialogDismissListener(this));
				// The cached values are loaded after the dialog is shown; the fields belong to the
				// layout being displayed, so they update in place.
				byte cacheValues[] = appSettings.loadCacheBytes((new StringBuilder()).append(svrMap.getProdId(2)).append("_TP_SERVICE_IP").toString(), ctx);
				if (cacheValues != null) {
					String tpIpValue = appSettings.bytesToString(cacheValues);
					if (cacheValues != null
							&& !cacheValues.equals(""))
						tpProxy.setText(tpIpValue);
				}
				cacheValues = appSettings.loadCacheBytes((new StringBuilder()).append(svrMap.getProdId(2)).append("_GETSERVER_IP").toString(), ctx);
				if (cacheValues != null) {
					String getServerIpValue = appSettings.bytesToString(cacheValues);
					// A non-empty get-server override hides the environment spinner and its title,
					// even when they were made visible just above.
					if (getServerIpValue != null && !getServerIpValue.equals("")) {
						getServerIp.setText(getServerIpValue);
						urlSelector.setVisibility(View.GONE);
						urlSelectTitle.setVisibility(View.GONE);
					}
				}
			} else {
				// On failure the DbManager is closed but kept, and tableReady stays false, so the
				// next long click calls open again on the same instance.
				DialogHelper.showMessage(ctx, "資料庫初始化失敗，無法開啟設定測試環境畫面!");
				dbHelper.close();
				tableReady = false;
			}
			// Returns false after showing the dialog, so the long click is reported as not
			// consumed.
			isConsumed = false;
		}
		return isConsumed;
	}
	
	// Stores each server's IP for the current product unless it is already listed
	void saveServerIps(DbManager svrIP, Map serverParams) {
		// Keys of serverParams must be NetworkHandle.Server values, and the values their IP
		// strings. Each pair is looked up by product id, IP and server name and is inserted only
		// when no row matches, so a second save adds nothing. Any exception ends the loop, keeps
		// the rows already inserted and shows a failure message.
		Iterator svrIter;
		FinanceDatabaseHelper dbHandle;
		NetworkHandle.Server svr;
		MobileInfo svrMap = MobileInfo.getInstance();
		svrIter = null;
		dbHandle = null;
		String prodId, ip, serverName;
		List list;
		try {
		svrIter = serverParams.keySet().iterator();
		dbHandle = (FinanceDatabaseHelper) SQLiteHelperFactory
					.getHelper(context,
							SQLiteHelperFactory.Database.FinanceDatabase);
			while (svrIter.hasNext()) {
				svr = (NetworkHandle.Server) svrIter.next();
				prodId = svrMap.getProdId(2);
				ip = (String)serverParams.get(svr);
				serverName = svr.name();
				list = dbHandle.getServerIps(prodId, ip, serverName);
				if (list == null || list.isEmpty())
					dbHandle.addServerIp(prodId, ip, serverName);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			DialogHelper.showMessage(context, "新增測試主機IP失敗!");
		} finally {
			svrIter = null;
			dbHandle = null;
		}
	}
	
	final boolean checkDatabase(DbManager svrIP) {
		// The result tells whether the shared finance database holds any server IP rows.
		FinanceDatabaseHelper dbHandle = (FinanceDatabaseHelper) SQLiteHelperFactory
				.getHelper(
						context,
						SQLiteHelperFactory.Database.FinanceDatabase);
		return dbHandle
				.hasServerIps();
	}
	
	public boolean isManualIpMode() {
		return manualIpMode;
	}
	
	public void releaseDbHelper() {
		// Closing and then nulling means a repeated call does nothing; tableReady is not reset
		// here.
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}

	// Appends ":port" only when the port is a positive number
	String appendPortSuffix(StringBuffer s, String port) {
		// The port must start with a digit from 1 to 9 and contain only digits. For example,
		// "8080" turns "host" into "host:8080", while "", "0" or "080" add nothing. The buffer
		// itself is changed and its text returned, and a null port throws NullPointerException.
		s.append(port.matches("^[1-9]+\\d*$") ? (":" + port) : "");
		return s.toString();
	}
	
}
