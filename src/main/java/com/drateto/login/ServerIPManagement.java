package com.drateto.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.drateto.auth.AppSettings;
import com.drateto.auth.ServerConfig;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.finance.sqlite.SQLiteHelperFactory;
import com.drateto.finance.sqlite.record.TimedRecord;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.utility.ParcelUtils;
import com.drateto.utility.BehaviorUtility;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONObject;

/**
 * 管理所有連線的 server ip.
 */
@SuppressWarnings("unused")
public class ServerIPManagement implements Parcelable {
	/**
	 * Process-wide instance: getInstance creates it lazily, and setInstance can replace it, for
	 * example with an object rebuilt from a Parcel.
	 */
	private static ServerIPManagement instance;

	/**
	 * Synchronized so that two threads calling it for the first time cannot each build their own
	 * instance. After that it returns the same object until setInstance swaps it.
	 */
	public static synchronized ServerIPManagement getInstance() {
		if (instance == null) {
			instance = new ServerIPManagement();
		}
		return instance;
	}

	/**
	 * Accepts any Parcelable but replaces the singleton only when the argument really is a
	 * ServerIPManagement. A null or any other type leaves the current instance as it was.
	 */
	public static void setInstance(Parcelable input) {
		if (input == null || !(input instanceof ServerIPManagement)) {
			return;
		}
		instance = (ServerIPManagement) input;
	}

	/**
	 * Set only by init. showIpSettingDialog, applyManualMode, applyServers and applyLoginResponse
	 * all dereference activity or controller, so init must run before any of them.
	 */
	private Activity activity;
	private MiddleController controller;

	/**
	 * Dialog built and shown by showIpSettingDialog. It has package visibility so the listener
	 * objects, which each hold this manager, can reach it.
	 */
	AlertDialog dialog;

	/**
	 * Stored by setIpChangeListener and left package-visible for the same-package listener
	 * classes; nothing in this class reads it.
	 */
	DialogActionListener ipChangeListener;

	/**
	 * Each Vector holds the candidate addresses for one server kind and pairs with the index field
	 * of the same prefix. loadServerIps fills them from database records whose name equals the
	 * Server enum name. In this class they are only ever appended to, so each loadServerIps call
	 * adds its records again.
	 */
	public Vector pushIps = new Vector();
	public Vector queryIps = new Vector();
	public Vector tpIps = new Vector();
	public Vector osfQueryIps = new Vector();
	public Vector osfPushIps = new Vector();
	public Vector hkQueryIps = new Vector();
	public Vector hkPushIps = new Vector();
	public Vector dhkQueryIps = new Vector();
	public Vector dhkPushIps = new Vector();
	public Vector usQueryIps = new Vector();
	public Vector usPushIps = new Vector();
	public Vector dusQueryIps = new Vector();
	public Vector dusPushIps = new Vector();
	public Vector ssQueryIps = new Vector();
	public Vector ssPushIps = new Vector();
	public Vector dssQueryIps = new Vector();
	public Vector dssPushIps = new Vector();

	/**
	 * Addresses for the DYNAMICIP server kind. The dialog only shows them when the TP product id
	 * is "PSC".
	 */
	public Vector dynamicIps = new Vector();

	/**
	 * Raw selected positions, one per Vector. The getters clamp against the current list size, so
	 * an index may be set or loaded before its list is filled.
	 */
	private int queryIndex = 0;
	private int pushIndex = 0;
	private int tpIndex = 0;
	private int osfQueryIndex = 0;
	private int osfPushIndex = 0;
	private int hkQueryIndex = 0;
	private int hkPushIndex = 0;
	private int dhkQueryIndex = 0;
	private int dhkPushIndex = 0;
	private int usQueryIndex = 0;
	private int usPushIndex = 0;
	private int dusQueryIndex = 0;
	private int dusPushIndex = 0;
	private int ssQueryIndex = 0;
	private int ssPushIndex = 0;
	private int dssQueryIndex = 0;
	private int dssPushIndex = 0;

	private int dynamicIpIndex = 0;
	/**
	 * Carried through a Parcel together with serverIps. No other code here reads it.
	 */
	private String accountId;

	/**
	 * Single listener that applyServers and applyLoginResponse notify when they finish; setting a
	 * new one replaces the old one.
	 */
	private NetworkResultListener resultListener;

	/**
	 * Maps a Server enum to an ArrayList of distinct address strings. It is separate from the
	 * Vectors above and is what hasServer and getIpList consult. It stays null until init or the
	 * Parcel constructor runs, so addServerIp before that fails with a NullPointerException.
	 */
	private Map serverIps;

	/**
	 * Leaves activity, controller and serverIps null; init has to follow before anything that uses
	 * them.
	 */
	public ServerIPManagement() {
	}

	/**
	 * Takes the activity from the controller and starts an empty address map. On an instance
	 * restored from a Parcel this replaces the restored map.
	 */
	public void init(MiddleController controller) {
		this.activity = controller.getActivity();
		this.controller = controller;
		this.serverIps = new HashMap();
	}

	/**
	 * Builds the IP setting dialog from a layout. The Query and Push spinners are always bound. TP
	 * and each regional section are bound only when their flag is on and their Vector is
	 * non-empty. The test, cancel and confirm buttons each get a listener that holds this manager.
	 */
	public void showIpSettingDialog() {

		View ipView = LayoutInflater.from(this.activity).inflate(LayoutIds.ui_custom_ip, null);

		// The returned Spinner is not used afterwards. Selection changes are handled by the
		// ServerIPSpinnerListener that createSpinner attaches.
		Spinner spinnerQueryIp = createSpinner(ipView, ViewIds.Spinner_Query, this.queryIps, this.getQueryIndex());
		Spinner spinnerPushIp = createSpinner(ipView, ViewIds.Spinner_Push, this.pushIps, this.getPushIndex());

		// The TP spinner and its label are made visible only when at least one TP address was
		// loaded.
		if (this.tpIps.size() > 0) {
			Spinner spinnerTPIp = createSpinner(ipView, ViewIds.Spinner_TP, this.tpIps, this.getTpIndex());

			spinnerTPIp.setVisibility(View.VISIBLE);
			ipView.findViewById(ViewIds.TEXT_TP).setVisibility(View.VISIBLE);
		}

		/** for 海期 */
		if (MiddleController.isOverseasFutures()) {
			// The section becomes visible whenever the flag is on, even if both of its lists are
			// empty. In that case its spinners are left without an adapter.
			ipView.findViewById(ViewIds.section_osf).setVisibility(View.VISIBLE);
			if (this.osfQueryIps.size() > 0) {
				Spinner spinnerOSFQueryIp = createSpinner(ipView, ViewIds.Spinner_OSFQUERY, this.osfQueryIps, this.getOsfQueryIndex());
			}
			if (this.osfPushIps.size() > 0) {
				Spinner spinnerOSFPushIp = createSpinner(ipView, ViewIds.Spinner_OSFPUSH, this.osfPushIps, this.getOsfPushIndex());
			}
		}

		/** for 港股 */
		if (MiddleController.isFeatureEnabled("USE_HK_CONNECTION")) {
			// Same pattern for the four HK lists, gated by the USE_HK_CONNECTION feature flag.
			ipView.findViewById(ViewIds.section_hk).setVisibility(View.VISIBLE);
			if (this.hkQueryIps.size() > 0) {
				Spinner spinnerHKQueryIp = createSpinner(ipView, ViewIds.Spinner_HKQUERY, this.hkQueryIps, this.getHkQueryIndex());
			}
			if (this.hkPushIps.size() > 0) {
				Spinner spinnerHKPushIp = createSpinner(ipView, ViewIds.Spinner_HKPUSH, this.hkPushIps, this.getHkPushIndex());
			}
			if (this.dhkQueryIps.size() > 0) {
				Spinner spinnerDHKQueryIp = createSpinner(ipView, ViewIds.Spinner_DHKQUERY, this.dhkQueryIps, getDhkQueryIndex());
			}
			if (this.dhkPushIps.size() > 0) {
				Spinner spinnerDHKPushIp = createSpinner(ipView, ViewIds.Spinner_DHKPUSH, this.dhkPushIps, this.getDhkPushIndex());
			}
		}

		/** for 美股 */
		if (MiddleController.isFeatureEnabled("USE_USA_CONNECTION")) {
			// Same pattern for the four US lists, gated by USE_USA_CONNECTION.
			ipView.findViewById(ViewIds.section_us).setVisibility(View.VISIBLE);
			if (this.usQueryIps.size() > 0) {
				Spinner spinnerUSQueryIp = createSpinner(ipView, ViewIds.Spinner_USQUERY, this.usQueryIps, this.getUsQueryIndex());
			}
			if (this.usPushIps.size() > 0) {
				Spinner spinnerUSPushIp = createSpinner(ipView, ViewIds.Spinner_USPUSH, this.usPushIps, this.getUsPushIndex());
			}

			if (this.dusQueryIps.size() > 0) {
				Spinner spinnerDUSQueryIp = createSpinner(ipView, ViewIds.Spinner_DUSQUERY, this.dusQueryIps, this.getDusQueryIndex());
			}
			if (this.dusPushIps.size() > 0) {
				Spinner spinnerDUSPushIp = createSpinner(ipView, ViewIds.Spinner_DUSPUSH, this.dusPushIps, this.getDusPushIndex());
			}
		}

		if (MiddleController.isFeatureEnabled("USE_CHINA_CONNECTION")) {
			// Same pattern for the four SS lists, gated by USE_CHINA_CONNECTION.
			ipView.findViewById(ViewIds.section_ss).setVisibility(View.VISIBLE);
			if (this.ssQueryIps.size() > 0) {
				Spinner spinnerSSQueryIp = createSpinner(ipView, ViewIds.Spinner_SSQUERY, this.ssQueryIps, this.getSsQueryIndex());
			}
			if (this.ssPushIps.size() > 0) {
				Spinner spinnerSSPushIp = createSpinner(ipView, ViewIds.Spinner_SSPUSH, this.ssPushIps, this.getSsPushIndex());
			}

			if (dssQueryIps.size() > 0) {
				Spinner spinnerDSSQueryIp = createSpinner(ipView, ViewIds.Spinner_DSSQUERY, this.dssQueryIps, this.getDssQueryIndex());
			}
			if (this.dssPushIps.size() > 0) {
				Spinner spinnerDSSPushIp = createSpinner(ipView, ViewIds.Spinner_DSSPUSH, this.dssPushIps, this.getDssPushIndex());
			}
		}

		/** for Option PULL */
		ACCInfo accInfo = ACCInfo.getInstance();
		// The dynamic-IP section appears only when the TP product id equals "PSC", the same
		// condition saveIndexes uses to write the DYNAMICIP index.
		if (accInfo.getTPProdID().equals("PSC")) {
			ipView.findViewById(ViewIds.section_ipb).setVisibility(View.VISIBLE);
			if (this.dynamicIps.size() > 0) {
				Spinner spinnerIpbIp = createSpinner(ipView, ViewIds.spinner_ipb_ip, this.dynamicIps, this.getDynamicIpIndex());
			}
		}

		// The cancel listener goes to DialogHelper for the dialog itself. The three buttons below
		// are wired separately, and all of them must exist in the inflated layout or findViewById
		// returns null.
		this.dialog = DialogHelper.createViewDialog(this.activity, ipView, "IP Setting", new ServerIPCancelListener(this));

		Button custom_ip_button_test_site = (Button) ipView.findViewById(ViewIds.custom_ip_button_test_site);
		Button custom_ip_button_cancel = (Button) ipView.findViewById(ViewIds.custom_ip_button_cancel);
		Button custom_ip_button_offical_site = (Button) ipView.findViewById(ViewIds.custom_ip_button_offical_site);

		custom_ip_button_test_site.setOnClickListener(new ServerIPTestClickListener(this));

		custom_ip_button_cancel.setOnClickListener(new ServerIPDismissClickListener(this));

		custom_ip_button_offical_site.setOnClickListener(new ServerIPConfirmClickListener(this));

		this.dialog.show();

	}// end showIpSettingDialog()

	/**
	 * The ArrayAdapter is backed by the given Vector, so the spinner lists exactly what that
	 * Vector holds. The initial selection comes from a clamped getter, so it never points past the
	 * end of a non-empty list.
	 */
	private Spinner createSpinner(View ipView, int spinnerViewID, Vector ipVector, int ipIndexSelcted) {

		Spinner spinner = (Spinner) ipView.findViewById(spinnerViewID);
		ArrayAdapter<String> adapter = new ArrayAdapter(this.activity, android.R.layout.simple_spinner_item, ipVector);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(ipIndexSelcted);
		spinner.setOnItemSelectedListener(new ServerIPSpinnerListener(this));

		return spinner;
	}// end createSpinner

	public void setIpChangeListener(DialogActionListener ipChangeListener) {
		this.ipChangeListener = ipChangeListener;
	}// end setIpChangeLister

	public void setQueryIndex(int queryIndex) {
		this.queryIndex = queryIndex;
	}

	public int getQueryIndex() {
		// Clamp example: with 3 query addresses, a stored index of 5 gives 5 > 2 and returns 0,
		// while a stored 2 returns 2. With an empty list, size()-1 is -1, so any non-negative
		// index returns 0. Negative values pass through unchanged. Every other getter below
		// applies the same rule to its own Vector.
		return this.queryIndex > this.queryIps.size() - 1 ? 0 : this.queryIndex;
	}

	public void setPushIndex(int pushIndex) {
		this.pushIndex = pushIndex;
	}

	public int getPushIndex() {
		return this.pushIndex > this.pushIps.size() - 1 ? 0 : this.pushIndex;
	}

	public void setTpIndex(int tpIndex) {
		this.tpIndex = tpIndex;
	}

	public int getTpIndex() {
		return this.tpIndex > this.tpIps.size() - 1 ? 0 : this.tpIndex;
	}// end getTpIndex

	public void setOsfQueryIndex(int osfQueryIndex) {
		this.osfQueryIndex = osfQueryIndex;
	}

	public int getOsfQueryIndex() {
		return osfQueryIndex > this.osfQueryIps.size() - 1 ? 0 : this.osfQueryIndex;
	}

	public void setOsfPushIndex(int osfPushIndex) {
		this.osfPushIndex = osfPushIndex;
	}

	public int getOsfPushIndex() {
		return osfPushIndex > this.osfPushIps.size() - 1 ? 0 : this.osfPushIndex;
	}

	public int getHkQueryIndex() {
		return this.hkQueryIndex > this.hkQueryIps.size() - 1 ? 0 : this.hkQueryIndex;
	}

	public void setHkQueryIndex(int hkQueryIndex) {
		this.hkQueryIndex = hkQueryIndex;
	}

	public int getHkPushIndex() {
		return this.hkPushIndex > this.hkPushIps.size() - 1 ? 0 : this.hkPushIndex;
	}

	public void setHkPushIndex(int hkPushIndex) {
		this.hkPushIndex = hkPushIndex;
	}

	public int getDhkQueryIndex() {
		return this.dhkQueryIndex > this.dhkQueryIps.size() - 1 ? 0 : this.dhkQueryIndex;
	}

	public void setDhkQueryIndex(int dhkQueryIndex) {
		this.dhkQueryIndex = dhkQueryIndex;
	}

	public int getDhkPushIndex() {
		return this.dhkPushIndex > this.dhkPushIps.size() - 1 ? 0 : this.dhkPushIndex;
	}

	public void setDhkPushIndex(int dhkPushIndex) {
		this.dhkPushIndex = dhkPushIndex;
	}

	public int getUsQueryIndex() {
		return this.usQueryIndex > this.usQueryIps.size() - 1 ? 0 : this.usQueryIndex;
	}

	public void setUsQueryIndex(int usQueryIndex) {
		this.usQueryIndex = usQueryIndex;
	}

	public int getUsPushIndex() {
		return this.usPushIndex > this.usPushIps.size() - 1 ? 0 : this.usPushIndex;
	}

	public void setUsPushIndex(int usPushIndex) {
		this.usPushIndex = usPushIndex;
	}

	public int getDusQueryIndex() {
		return this.dusQueryIndex > this.dusQueryIps.size() - 1 ? 0 : this.dusQueryIndex;
	}

	public void setDusQueryIndex(int dusQueryIndex) {
		this.dusQueryIndex = dusQueryIndex;
	}

	public int getDusPushIndex() {
		return this.dusPushIndex > this.dusPushIps.size() - 1 ? 0 : this.dusPushIndex;
	}

	public void setDusPushIndex(int dusPushIndex) {
		this.dusPushIndex = dusPushIndex;
	}

	public int getSsQueryIndex() {
		return ssQueryIndex > ssQueryIps.size() - 1 ? 0 : ssQueryIndex;
	}

	public void setSsQueryIndex(int ssQueryIndex) {
		this.ssQueryIndex = ssQueryIndex;
	}

	public int getSsPushIndex() {
		return ssPushIndex > ssPushIps.size() - 1 ? 0 : ssPushIndex;
	}

	public void setSsPushIndex(int ssPushIndex) {
		this.ssPushIndex = ssPushIndex;
	}

	public int getDssQueryIndex() {
		return dssQueryIndex > dssQueryIps.size() - 1 ? 0 : dssQueryIndex;
	}

	public void setDssQueryIndex(int dssIndex) {
		this.dssQueryIndex = dssIndex;
	}

	public int getDssPushIndex() {
		return dssPushIndex > dssPushIps.size() - 1 ? 0 : dssPushIndex;
	}

	public void setDssPushIndex(int dssPushIndex) {
		this.dssPushIndex = dssPushIndex;
	}

	/**
	 * Keeps the caller's map object as is; later addServerIp calls mutate that same map.
	 */
	public void setServerIps(Map serverIps) {
		this.serverIps = serverIps;
	}

	public int getDynamicIpIndex() {
		return this.dynamicIpIndex > this.dynamicIps.size() - 1 ? 0 : this.dynamicIpIndex;
	}

	public void setDynamicIpIndex(int dynamicIpIndex) {
		this.dynamicIpIndex = dynamicIpIndex;
	}

	/**
	 * Returns the live map, not a copy, so callers see and can change the stored lists.
	 */
	public Map getServerIps() {
		return serverIps;
	}

	/**
	 * Each element is cast to String and passed through addServerIp, which handles duplicates and
	 * validation. If a blank entry throws partway through, the entries before it stay added.
	 */
	public void addServerIps(NetworkHandle.Server serverType, ArrayList ips) {
		for (String ip: (ArrayList<String>) ips) {
			addServerIp(serverType, ip);
		}

	}

	/**
	 * Rejects a null type, a null ip or an ip that is empty after trim, all with
	 * NullPointerException. For example, "   " trims to "" and throws.
	 */
	public void addServerIp(NetworkHandle.Server serverType, String ip) {
		if (serverType == null
				|| ip == null
				|| ip.trim().equals("")) {
			throw new NullPointerException("server or ip should not be null.");
		}

		// The list for a type is created on the first add for that type, so getIpList returns null
		// for types that were never added.
		if (!this.serverIps.containsKey(serverType)) {
			ArrayList ipList = new ArrayList<String>();
			this.serverIps.put(serverType, ipList);
		}

		ArrayList ipList = (ArrayList) this.serverIps.get(serverType);
		// Duplicates are detected with String.equals, so adding the same string twice stores it
		// once while keeping first-insertion order.
		if (!ipList.contains(ip)) {
			ipList.add(ip);
		}
	}

	/**
	 * Returns the live list stored for the type, or null if nothing was added for it.
	 */
	public ArrayList getIpList(NetworkHandle.Server serverType) {
		return (ArrayList) serverIps.get(serverType);
	}


	/**
	 * Reads from the database-loaded Vectors, not from serverIps. Only the regional kinds and
	 * DYNAMICIP have cases; for QUERY, PUSH, TP or a null type no case assigns a value and null is
	 * returned. handlerIndex is not clamped, so an index outside the Vector makes Vector.get throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getIp(NetworkHandle.Server serverType, int handlerIndex) {
		String serverIp = null;
		if (serverType != null) {
			switch (serverType) {
				case OSFQUERY:
					serverIp = (String) this.osfQueryIps.get(handlerIndex);
					break;
				case OSFPUSH:
					serverIp = (String) this.osfPushIps.get(handlerIndex);
					break;
				case HKQUERY:
					serverIp = (String) this.hkQueryIps.get(handlerIndex);
					break;
				case HKPUSH:
					serverIp = (String) this.hkPushIps.get(handlerIndex);
					break;
				case DHKQUERY:
					serverIp = (String) this.dhkQueryIps.get(handlerIndex);
					break;
				case DHKPUSH:
					serverIp = (String) this.dhkPushIps.get(handlerIndex);
					break;
				case USQUERY:
					serverIp = (String) this.usQueryIps.get(handlerIndex);
					break;
				case USPUSH:
					serverIp = (String) this.usPushIps.get(handlerIndex);
					break;
				case DUSQUERY:
					serverIp = (String) this.dusQueryIps.get(handlerIndex);
					break;
				case DUSPUSH:
					serverIp = (String) this.dusPushIps.get(handlerIndex);
					break;
				case SSQUERY:
					serverIp = (String) this.ssQueryIps.get(handlerIndex);
					break;
				case SSPUSH:
					serverIp = (String) this.ssPushIps.get(handlerIndex);
					break;
				case DSSQUERY:
					serverIp = (String) this.dssQueryIps.get(handlerIndex);
					break;
				case DSSPUSH:
					serverIp = (String) this.dssPushIps.get(handlerIndex);
					break;
				case DYNAMICIP:
					serverIp = (String) this.dynamicIps.get(handlerIndex);
					break;
				default:
					assert false : "Not support type " + serverType;
			}// end switch
		}

		return serverIp;
	}// end getIP()

	/**
	 * Resets only the in-memory positions. The cached copy is zeroed separately by
	 * resetSavedIndexes.
	 */
	public void resetIndexes() {
		this.queryIndex = 0;
		this.pushIndex = 0;
		this.tpIndex = 0;
		this.osfQueryIndex = 0;
		this.osfPushIndex = 0;
		this.hkQueryIndex = 0;
		this.hkPushIndex = 0;
		this.dhkQueryIndex = 0;
		this.dhkPushIndex = 0;
		this.usQueryIndex = 0;
		this.usPushIndex = 0;
		this.dusQueryIndex = 0;
		this.dusPushIndex = 0;
		this.ssQueryIndex = 0;
		this.ssPushIndex = 0;
		this.dssQueryIndex = 0;
		this.dssPushIndex = 0;
		this.dynamicIpIndex = 0;
	}

	/**
	 * Loads this product's saved address records and sorts each one into the Vector whose Server
	 * enum name equals the record name. Records with any other name are skipped. A null or empty
	 * result changes nothing.
	 */
	public void loadServerIps(Context context) {

		FinanceDatabaseHelper helper = (FinanceDatabaseHelper) SQLiteHelperFactory.getHelper(
				context,
				SQLiteHelperFactory.Database.FinanceDatabase);

		// The same product id prefixes the cache keys in loadIndexes, saveIndexes and isValidIp,
		// so all of them refer to one product's data.
		String prodId = MobileInfo.getInstance().getProdId(2);
		ArrayList list = helper.getServerIpsByPid(prodId);

		if (list == null
				|| list.isEmpty()) {
			return;
		}

		for (int i = 0, size = list.size(); i < size; i++) {
			TimedRecord record = (TimedRecord) list.get(i);

			String key = record.getName();
			String value = record.getValue();

			if (key.equals(NetworkHandle.Server.QUERY.name())) {
				this.queryIps.add(value);
			}
			else if (key.equals(NetworkHandle.Server.PUSH.name())) {
				this.pushIps.add(value);
			}
			else if (key.equals(NetworkHandle.Server.TP.name())) {
				this.tpIps.add(value);
			}
			else if (key.equals(NetworkHandle.Server.OSFQUERY.name())) {
				this.osfQueryIps.add(value);
			}
			else if (key.equals(NetworkHandle.Server.OSFPUSH.name())) {
				this.osfPushIps.add(value);
			}
			else if (key.equals(NetworkHandle.Server.HKQUERY.name())) {
				this.hkQueryIps.add(value);
			}
			else if (key.equals(NetworkHandle.Server.HKPUSH.name())) {
				this.hkPushIps.add(value);
			}
			else if (key.equals(NetworkHandle.Server.DHKQUERY.name())) {
				this.dhkQueryIps.add(value);
			}
			else if (key.equals(NetworkHandle.Server.DHKPUSH.name())) {
				this.dhkPushIps.add(value);
			}
			else if (key.equals(NetworkHandle.Server.USQUERY.name())) {
				this.usQueryIps.add(value);
			}
			else if (key.equals(NetworkHandle.Server.USPUSH.name())) {
				this.usPushIps.add(value);
			}
			else if (key.equals(NetworkHandle.Server.DUSQUERY.name())) {
				this.dusQueryIps.add(value);
			}
			else if (key.equals(NetworkHandle.Server.DUSPUSH.name())) {
				this.dusPushIps.add(value);
			}
			else if (key.equals(NetworkHandle.Server.SSQUERY.name())) {
				this.ssQueryIps.add(value);
			}
			else if (key.equals(NetworkHandle.Server.SSPUSH.name())) {
				this.ssPushIps.add(value);
			}
			else if (key.equals(NetworkHandle.Server.DSSQUERY.name())) {
				this.dssQueryIps.add(value);
			}
			else if (key.equals(NetworkHandle.Server.DSSPUSH.name())) {
				this.dssPushIps.add(value);
			}
			else if (key.equals(NetworkHandle.Server.DYNAMICIP.name())) {
				this.dynamicIps.add(value);
			}
		}

	}// loadServerIps(Context context)

	/**
	 * Restores positions from the cached string written by saveIndexes, shaped like
	 * "S=1;P=0;HKQ=2". That example sets query 1, push 0 and HK query 2, and leaves every other
	 * index as it was. Keys are case-sensitive: "P" is push and "p" is TP, "E" is OSF query and
	 * "e" is OSF push. DYNAMICIP uses the enum name as its key.
	 */
	public void loadIndexes(Context context) {

		String prodId = MobileInfo.getInstance().getProdId(2);

		byte content[] = ValueFormatter.getInstance().loadCacheBytes(prodId + "_" + "SERVER_IP_INDEX", context);
		String values = ValueFormatter.getInstance().bytesToString(content);

		// A missing cache entry or an empty decoded string zeroes all positions instead of keeping
		// old ones.
		if (content == null
				|| TextUtils.isEmpty(values)) {
			resetIndexes();
			return;
		}

		String temp[] = values.split("\\;");
		int formateInt = 0;

		try {

			for (String t: temp) {
				// A segment with no '=' makes subTemp[1] throw. The outer catch then resets every
				// index, including those already applied. For example, "S=1;X" sets the query
				// index to 1 and then back to 0.
				String subTemp[] = t.split("\\=");
				String key = subTemp[0];
				String index = subTemp[1];

				// A non-numeric value such as "S=a" sets only that key to 0, and the loop goes on
				// with the remaining segments.
				try {
					formateInt = Integer.parseInt(index);
				}
				catch (Exception e) {
					e.printStackTrace();
					formateInt = 0;
				}

				if (key.equals("S")) {
					setQueryIndex(formateInt);
				}
				else if (key.equals("P")) {
					setPushIndex(formateInt);
				}
				else if (key.equals("p")) {
					setTpIndex(formateInt);
				}
				else if (key.equals("E")) {
					setOsfQueryIndex(formateInt);
				}
				else if (key.equals("e")) {
					setOsfPushIndex(formateInt);
				}
				else if (key.equals("HKQ")) {
					setHkQueryIndex(formateInt);
				}
				else if (key.equals("HKP")) {
					setHkPushIndex(formateInt);
				}
				else if (key.equals("DHKQ")) {
					setDhkQueryIndex(formateInt);
				}
				else if (key.equals("DHKP")) {
					setDhkPushIndex(formateInt);
				}
				else if (key.equals("USQ")) {
					setUsQueryIndex(formateInt);
				}
				else if (key.equals("USP")) {
					setUsPushIndex(formateInt);
				}
				else if (key.equals("DUSQ")) {
					setDusQueryIndex(formateInt);
				}
				else if (key.equals("DUSP")) {
					setDusPushIndex(formateInt);
				}
				else if (key.equals("SSQ")) {
					setSsQueryIndex(formateInt);
				}
				else if (key.equals("SSP")) {
					setSsPushIndex(formateInt);
				}
				else if (key.equals("DSSQ")) {
					setDssQueryIndex(formateInt);
				}
				else if (key.equals("DSSP")) {
					setDssPushIndex(formateInt);
				}
				else if (key.equals(NetworkHandle.Server.DYNAMICIP.name())) {
					setDynamicIpIndex(formateInt);
				}
			}

		}
		catch (Exception e) {
			resetIndexes();
		}

	}// end loadIndexes

	/**
	 * Serialises the clamped getters of the manager argument, not this object's fields, so the
	 * saved values are always valid for the lists at save time. The base keys are always written
	 * and the regional groups only when their flag is on. Example output: "S=0;P=1;p=0;E=0;e=0"
	 * with only overseas futures enabled.
	 */
	public void saveIndexes(Context context, ServerIPManagement manager) {

		ValueFormatter formtter = ValueFormatter.getInstance();

		MobileInfo info = MobileInfo.getInstance();

		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("S=").
				append(manager.getQueryIndex()).
				append(";P=").
				append(manager.getPushIndex()).
				append(";p=").
				append(manager.getTpIndex());


		/** for 海期 */
		if (MiddleController.isOverseasFutures()) {
			stringBuffer.append(";E=").
					append(manager.getOsfQueryIndex()).
					append(";e=").
					append(manager.getOsfPushIndex());
		}

		/** for 港股 */
		if (MiddleController.isHkConnection()) {
			// The HK group is written when MiddleController.isHkConnection() is true.
			stringBuffer.append(";HKQ=").append(manager.getHkQueryIndex());
			stringBuffer.append(";HKP=").append(manager.getHkPushIndex());
			stringBuffer.append(";DHKQ=").append(manager.getDhkQueryIndex());
			stringBuffer.append(";DHKP=").append(manager.getDhkPushIndex());
		}

		/** for 美股 */
		if (MiddleController.isFeatureEnabled("USE_USA_CONNECTION")) {
			stringBuffer.append(";USQ=").append(manager.getUsQueryIndex());
			stringBuffer.append(";USP=").append(manager.getUsPushIndex());
			stringBuffer.append(";DUSQ=").append(manager.getDusQueryIndex());
			stringBuffer.append(";DUSP=").append(manager.getDusPushIndex());
		}

		if (MiddleController.isFeatureEnabled("USE_CHINA_CONNECTION")) {
			stringBuffer.append(";SSQ=").append(manager.getSsQueryIndex());
			stringBuffer.append(";SSP=").append(manager.getSsPushIndex());
			stringBuffer.append(";DSSQ=").append(manager.getDssQueryIndex());
			stringBuffer.append(";DSSP=").append(manager.getDssPushIndex());
		}

		/** for Option PULL */

		ACCInfo accInfo = ACCInfo.getInstance();

		if (accInfo.getTPProdID().equals("PSC")) {
			stringBuffer.append(";").append(NetworkHandle.Server.DYNAMICIP.name()).append("=").append(manager.getDynamicIpIndex());
		}

		// Encoded and stored under the same "<prodId>_SERVER_IP_INDEX" key that loadIndexes reads
		// back with loadCacheBytes and bytesToString.
		byte[] content = formtter.encodeString(stringBuffer.toString());

		formtter.saveCacheBytes(info.getProdId(2) + "_" + "SERVER_IP_INDEX", content, context);

	}// end savehandlerIndexs

	/**
	 * Writes the same key set, under the same conditions as saveIndexes, with every value 0. The
	 * in-memory positions are not touched; resetIndexes handles those.
	 */
	public void resetSavedIndexes(Context context) {

		ValueFormatter formtter = ValueFormatter.getInstance();

		String prodId = MobileInfo.getInstance().getProdId(2);

		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("S=").
				append(0).
				append(";P=").
				append(0).
				append(";p=").
				append(0);

		/** for 海期 */
		if (MiddleController.isOverseasFutures()) {
			stringBuffer.append(";E=").append(0).append(";e=").append(0);
		}

		/** for 港股 */
		if (MiddleController.isHkConnection()) {
			stringBuffer.append(";HKQ=").append(0);
			stringBuffer.append(";HKP=").append(0);
			stringBuffer.append(";DHKQ=").append(0);
			stringBuffer.append(";DHKP=").append(0);
		}

		/** for 美股 */
		if (MiddleController.isFeatureEnabled("USE_USA_CONNECTION")) {
			stringBuffer.append(";USQ=").append(0);
			stringBuffer.append(";USP=").append(0);
			stringBuffer.append(";DUSQ=").append(0);
			stringBuffer.append(";DUSP=").append(0);
		}

		/** for 陸股 */
		if (MiddleController.isFeatureEnabled("USE_CHINA_CONNECTION")) {
			stringBuffer.append(";SSQ=").append(0);
			stringBuffer.append(";SSP=").append(0);
			stringBuffer.append(";DSSQ=").append(0);
			stringBuffer.append(";DSSP=").append(0);
		}

		/** for Option PULL */
		ACCInfo accInfo = ACCInfo.getInstance();

		if (accInfo.getTPProdID().equals("PSC")) {
			stringBuffer.append(";").append(NetworkHandle.Server.DYNAMICIP.name()).append("=").append(0);
		}

		byte[] content = formtter.encodeString(stringBuffer.toString());

		formtter.saveCacheBytes(prodId + "_" + "SERVER_IP_INDEX", content, context);

	}// end resetSavedIndexs


	/**
	 * Returns false straight away when the cached ManualIPMode string is "N" in any letter case. A
	 * missing or different value falls through to the database, and the method returns whatever
	 * deleteServerIp reports for the given string.
	 */
	public final boolean isValidIp(Context context, String ipAddress) {

		ValueFormatter formatter = ValueFormatter.getInstance();

		boolean isValid = false;
		byte[] bytes = formatter.loadCacheBytes(MobileInfo.getInstance().getProdId(2) + "_" + "ManualIPMode", context);

		String contentString = formatter.bytesToString(bytes);

		if (contentString != null
				&& contentString.equalsIgnoreCase("N")) {
			return false;
		}

		FinanceDatabaseHelper helper = (FinanceDatabaseHelper) SQLiteHelperFactory.getHelper(
				context,
				SQLiteHelperFactory.Database.FinanceDatabase);

		isValid = helper.deleteServerIp(ipAddress);

		return isValid;
	}// end isValidIp

	/**
	 * 套用 server table 到 ServerIPManagement, ServerSettings.
	 *
	 * @param serverTable = 格式為 Hashtable (Key = Server, Value = ip 清單)
	 * @return boolean = 一律為 true.
	 */
	public boolean applyServers(Hashtable serverTable, String ips[], NetworkHandle.Server servers[]) {

		// Both arrays must be non-null. Each listed server then gets the full ips array as its
		// proxy list and is enabled.
		if (ips != null
				&& servers != null) {

			for (int i = 0; i < servers.length; i++) {
				controller.getNetworkHandle().setProxyIPs(servers[i], ips);
				controller.getNetworkHandle().setServerEnabled(servers[i], true);
			}// end for()
		}

		//換預設IP
		applyManualMode(isValidIp(controller.getActivity(), MobileInfo.getInstance().getProdId(2)));

		// The database lists that manual mode may have loaded go into the Vectors. This fresh map
		// therefore ends up holding only what serverTable supplies.
		this.setServerIps(new HashMap());

		// Keys must be Server enums and values ArrayLists of String, or the casts throw
		// ClassCastException. A blank address makes addServerIp throw before onDone is reached.
		Enumeration iter = serverTable.keys();
		while (iter.hasMoreElements()) {

			NetworkHandle.Server type = (NetworkHandle.Server) iter.nextElement();
			ArrayList list = (ArrayList) serverTable.get(type);
			for (int idx = 0; idx < list.size(); idx++) {
				addServerIp(type, (String) list.get(idx));
			}
		}

		// Notified only after the proxies, manual mode and address map are all in place.
		if (resultListener != null) {
			resultListener.onDone();
		}
		return true;
	}// end applyServers()


	/**
	 * 套用登入回應的 server table 到 ServerIPManagement, ServerSettings.
	 *
	 * @param config
	 * @return boolean = 回應中是否有 server table.
	 */
	public boolean applyLoginResponse(ServerConfig config) {

		// Stays true unless the response carries no server map.
		boolean result = true;

		// The client IP is copied even when null. The three crypto fields are overwritten only
		// when present, so earlier values survive a response that omits them.
		AppInfo.clientIp = config.getClientIp();

		if (config.getCryKeyIndex() != null){
			AppInfo.cryKeyIndex = config.getCryKeyIndex();
		}
		if (config.getCryKey() != null){
			AppInfo.cryKey = config.getCryKey();
		}
		if (config.getCryFun() != null){
			AppInfo.cryFun = config.getCryFun();
		}

		// The smap JSON becomes the network handle's service-type map through applyJsonIps.
		if (config.getSmap() != null){
			this.applyJsonIps(config.getSmap());
		}

		// A present aaLogEnc turns behaviour logging on and initialises BehaviorUtility with the
		// activity. Nothing in this method turns it off again.
		if (config.getAaLogEnc() != null) {
			AppInfo.behaviorEnabled = true;
			AppInfo.aaLogEnc = config.getAaLogEnc();
			BehaviorUtility bu = BehaviorUtility.getInstance();
			bu.init(controller.getActivity());
		}

		// Only a null server map leads to the else branch that reports the raw response.
		Hashtable serverMap = config.getServerMap();
		if (serverMap != null
				&& serverMap.size() >= 0) {

			// Order matters: manual mode may load the Vectors and indexes, then the map is cleared
			// and refilled from the table. The hasServer checks below depend on the map being
			// refilled first.
			this.applyManualMode(isValidIp(controller.getActivity(), MobileInfo.getInstance().getProdId(2)));
			this.setServerIps(new HashMap());
			applyServerTable(serverMap);

			/* AC中繼IP */
			if (config.getProxyIp() != null) {
				// The proxy string is split on "@@": "a@@b" becomes ["a","b"]. That same array is
				// given to every server type configured below.
				String[] proxies = config.getProxyIp().split("@@");
				controller.getNetworkHandle().setProxyIPs(NetworkHandle.Server.QUERY, proxies);
				controller.getNetworkHandle().setProxyIPs(NetworkHandle.Server.PUSH, proxies);

				/** 海期 */
				if (hasServer(NetworkHandle.Server.OSFQUERY)
						|| MiddleController.isOverseasFutures()) {
					controller.getNetworkHandle().setProxyIPs(NetworkHandle.Server.OSFQUERY, proxies);
					controller.getNetworkHandle().setProxyIPs(NetworkHandle.Server.OSFPUSH, proxies);
				}

				/** 港股 */
				if (hasServer(NetworkHandle.Server.HKQUERY)
						|| hasServer(NetworkHandle.Server.DHKQUERY)
						|| MiddleController.isHkConnection()) {
					controller.getNetworkHandle().setProxyIPs(NetworkHandle.Server.HKQUERY, proxies);
					controller.getNetworkHandle().setProxyIPs(NetworkHandle.Server.HKPUSH, proxies);
					controller.getNetworkHandle().setProxyIPs(NetworkHandle.Server.DHKQUERY, proxies);
					controller.getNetworkHandle().setProxyIPs(NetworkHandle.Server.DHKPUSH, proxies);
				}

				/** 美股 */
				if (hasServer(NetworkHandle.Server.USQUERY) ||
						hasServer(NetworkHandle.Server.DUSQUERY)) {
					controller.getNetworkHandle().setProxyIPs(NetworkHandle.Server.USQUERY, proxies);
					controller.getNetworkHandle().setProxyIPs(NetworkHandle.Server.USPUSH, proxies);
					controller.getNetworkHandle().setProxyIPs(NetworkHandle.Server.DUSQUERY, proxies);
					controller.getNetworkHandle().setProxyIPs(NetworkHandle.Server.DUSPUSH, proxies);
				}

				/** 陸股 */
				if (hasServer(NetworkHandle.Server.SSQUERY) ||
						hasServer(NetworkHandle.Server.DSSQUERY)) {
					controller.getNetworkHandle().setProxyIPs(NetworkHandle.Server.SSQUERY, proxies);
					controller.getNetworkHandle().setProxyIPs(NetworkHandle.Server.SSPUSH, proxies);
					controller.getNetworkHandle().setProxyIPs(NetworkHandle.Server.DSSQUERY, proxies);
					controller.getNetworkHandle().setProxyIPs(NetworkHandle.Server.DSSPUSH, proxies);

				}

                /* 設定是否要自動連線 */
                MobileInfo.getInstance();
                // Carrier type 3 enables all connections and 1 disables them. Types 2 and 4
                // disable them on Wi-Fi and enable them otherwise. Any other value leaves the
                // setting as it was. All of this runs only when a proxy IP was supplied.
                if (AppSettings.getCarrierType() == 4) {

                    if (true == ValueFormatter.isWifiConnected(controller.getActivity())) {

                        controller.getNetworkHandle().setAllConnectionsEnabled(false);
                    }
                    else {

                        controller.getNetworkHandle().setAllConnectionsEnabled(true);
                    }
                }
                else if (AppSettings.getCarrierType() == 3) {

                    controller.getNetworkHandle().setAllConnectionsEnabled(true);
                }
                else if (AppSettings.getCarrierType() == 1) {

                    controller.getNetworkHandle().setAllConnectionsEnabled(false);
                }
                else if (AppSettings.getCarrierType() == 2) {

                    if (true == ValueFormatter.isWifiConnected(controller.getActivity())) {

                        controller.getNetworkHandle().setAllConnectionsEnabled(false);
                    }
                    else {

                        controller.getNetworkHandle().setAllConnectionsEnabled(true);
                    }
				}
			}

			// Debug is switched on only for the exact string "Y".
			if (config.getDebug() != null
					&& config.getDebug().equals("Y")) {
				MobileInfo.getInstance().setDebug(3);
			}

			if (resultListener != null) {
				resultListener.onDone();
			}
		}
		else {
			// The listener receives the raw response text with an empty second argument.
			if (resultListener != null) {
				resultListener.onMessage(config.getRawResponse(), "");
			}
			result = false;
		}

		return result;
	}//end applyLogin

	/**
	 * Returns false before init, when serverIps is still null, rather than throwing.
	 */
	private boolean hasServer(NetworkHandle.Server server) {
		return this.serverIps != null && this.serverIps.containsKey(server);
	}


	/**
	 * Expects a flat JSON object. Each value is read with getString, and entries with empty keys
	 * are dropped. An empty result is not applied, so the previous service-type map stays. A parse
	 * error is printed and ignored.
	 */
	private void applyJsonIps(String json) {

		if (TextUtils.isEmpty(json)){
			return;
		}

		try {

			JSONObject jsonObject = new JSONObject(json);

			int size = jsonObject.length();

			Iterator iterator = jsonObject.keys();

			Hashtable hashTable = new Hashtable();

			while (iterator.hasNext()) {

				String key = (String) iterator.next();
				String value = jsonObject.getString(key);
				if (!TextUtils.isEmpty(key)){
					hashTable.put(key, value);
				}
			}

			if (!hashTable.isEmpty()){
				controller.getNetworkHandle().setServiceTypeMap(hashTable);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Stores the flag on MobileInfo. When it is true, the database addresses and cached positions
	 * are loaded through the activity that init stored.
	 */
	private void applyManualMode(boolean isValidIps) {

		MobileInfo info = MobileInfo.getInstance();
		info.setManualServerIP(isValidIps);

		if (isValidIps) {
			this.loadServerIps(this.activity);
			this.loadIndexes(this.activity);
		}
	}

	/**
	 * Table keys use the same short codes as the index cache ("S", "P", "E", "e", "HKQ" and so
	 * on), and values are ArrayLists of strings. The connect_test_server string resource can
	 * replace the query and push lists with a fixed address: for "Y", "U" or "E" the table's own
	 * list for "S" or "P" is ignored. For "S" a warning is also sent with code 1.
	 */
	private void applyServerTable(Hashtable serverTable) {

		MobileInfo info = MobileInfo.getInstance();
		Set set = serverTable.entrySet();
		Iterator it = set.iterator();

		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = (String) entry.getKey();
			ArrayList iplist = (ArrayList) entry.getValue();

			// The resource is read once for each table entry. Only the "S" and "P" branches use
			// it.
			String testServer = controller.getActivity().getString(StringResources.connect_test_server);

			if (key.equals("S")) {

				if (testServer.equals("Y")) {
					this.addServerIp(NetworkHandle.Server.QUERY, "203.0.113.18:9671"); // 測試機 18
					controller.sendRequestWithCode("注意!!目前連線至星河18測試機，請勿上線!", 1);

				}
				else if (testServer.equals("U")) {
					this.addServerIp(NetworkHandle.Server.QUERY, "203.0.113.20:9671"); // 測試機 U
					controller.sendRequestWithCode("注意!!目前連線至星河U測試機，請勿上線!", 1);

				}
				else if (testServer.equals("E")) {

					this.addServerIp(NetworkHandle.Server.QUERY, "203.0.113.86:9671"); // 測試機 86

					controller.sendRequestWithCode("注意!!目前連線至星河86測試機，請勿上線!", 1);

				}
				else { // Default
					this.addServerIps(NetworkHandle.Server.QUERY, iplist);
				}
			}
			else if (key.equals("P")) {

				if (testServer.equals("Y")) {
					this.addServerIp(NetworkHandle.Server.PUSH, "203.0.113.18:8070"); // 測試機 18
				}
				else if (testServer.equals("U")) {
					this.addServerIp(NetworkHandle.Server.PUSH, "203.0.113.20:8070"); // 測試機 U

				}
				else if (testServer.equals("E")) {
					this.addServerIp(NetworkHandle.Server.PUSH, "203.0.113.86:8070"); // 測試機 86
				}
				else { // Default
					this.addServerIps(NetworkHandle.Server.PUSH, iplist);
				}
			}
			/** 海期 */
			else if (key.equals("E")) {
				this.addServerIps(NetworkHandle.Server.OSFQUERY, iplist);
			}
			else if (key.equals("e")) {
				this.addServerIps(NetworkHandle.Server.OSFPUSH, iplist);
			}

			/** 港股 */
			else if (key.equals("HKQ")) {
				this.addServerIps(NetworkHandle.Server.HKQUERY, iplist);
			}
			else if (key.equals("HKP")) {
				this.addServerIps(NetworkHandle.Server.HKPUSH, iplist);
			}
			else if (key.equals("DHKQ")) {
				this.addServerIps(NetworkHandle.Server.DHKQUERY, iplist);
			}
			else if (key.equals("DHKP")) {
				this.addServerIps(NetworkHandle.Server.DHKPUSH, iplist);
			}

			/** 美股 */
			else if (key.equals("USQ")) {
				this.addServerIps(NetworkHandle.Server.USQUERY, iplist);
			}
			else if (key.equals("USP")) {
				this.addServerIps(NetworkHandle.Server.USPUSH, iplist);
			}
			else if (key.equals("DUSQ")) {
				this.addServerIps(NetworkHandle.Server.DUSQUERY, iplist);
			}
			else if (key.equals("DUSP")) {
				this.addServerIps(NetworkHandle.Server.DUSPUSH, iplist);
			}

			/** 陸股 */
			else if (key.equals("SSQ")) {
				this.addServerIps(NetworkHandle.Server.SSQUERY, iplist);
			}
			else if (key.equals("SSP")) {
				this.addServerIps(NetworkHandle.Server.SSPUSH, iplist);
			}
			else if (key.equals("DSSQ")) {
				this.addServerIps(NetworkHandle.Server.DSSQUERY, iplist);
			}
			else if (key.equals("DSSP")) {
				this.addServerIps(NetworkHandle.Server.DSSPUSH, iplist);
			}

			else if (key.matches("^IP[A-Za-z0-9]")) {
				for (String address: (ArrayList<String>) iplist) {
					controller.getNetworkHandle().addMultiServer(key, address);
				}
			}

		}// end while

	}// end applyServerTable

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setResultListener(NetworkResultListener listener) {
		this.resultListener = listener;
	}

	/*
	 * Parcelable methods.
	 */
	public static final Creator CREATOR = new ServerIPManagementCreator();

	/**
	 * Reads the fields in the same order writeToParcel writes them: accountId first, then the map.
	 * The Vectors, indexes, activity and controller are not carried across, so they come back
	 * empty, zero or null.
	 */
	ServerIPManagement(Parcel source) {
		this.accountId = source.readString();
		this.serverIps = ParcelUtils.readHashMap(source, NetworkHandle.Server.class, ArrayList.class);
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the Parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order must match the Parcel constructor's read order, or the map would be
		// read from the wrong position.
		dest.writeString(this.accountId);
		ParcelUtils.writeMap(dest, flags, this.serverIps);
	}
}
