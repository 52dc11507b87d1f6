/*
 * Routes the menu key chosen on a page to the action it opens. A delegate may claim the key first;
 * otherwise the key is matched against a chain of exact and prefix tests. Most branches just call
 * onComplete with a page code and the caller's PageView. Some branches check settings or AppInfo
 * flags and show a message instead, and others build dialogs whose listener classes call back into
 * this handler. handleUkus fills accountVariable and ukusOrder, which AccountsCallback and
 * AccountsOpenRunnable read later, so the accounts flow needs MENU_UKUS to run first.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.drateto.account.AccountItem;
import com.drateto.auth.AppSettings;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.securities.accounts.AccountDialog;
import com.drateto.securities.accounts.AccountSelectCallback;
import com.drateto.securities.accounts.AccountVariable;
import com.drateto.securities.certificate.CaCertificateManager;
import com.drateto.securities.certificate.CertificateInfo;
import com.drateto.securities.certificate.ChtCaCertManager;
import com.drateto.securities.certificate.TwcaCertManager;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.PasswordChangeDialog;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.utility.DelegateHolder;

import java.util.HashMap;

public class MenuActionHandler {
	/**
	 * Built in handleUkus and read by AccountsOpenRunnable when the accounts reply arrives; it
	 * stays null until MENU_UKUS has been dispatched.
	 */
	AccountVariable accountVariable;
	/**
	 * The account item for the matched UKUSORDER row. handleUkus creates it, AccountsCallback
	 * overwrites its suffix with the selected value, and AccountsOpenRunnable passes it to the
	 * page.
	 */
	AccountItem ukusOrder;
	/**
	 * Device and product data handed to the certificate manager in the MENU_I31 flow; each run of
	 * that flow replaces it.
	 */
	private CertificateInfo certInfo;

	/**
	 * A key is handled only by the first branch it matches, so the order of the tests matters.
	 * Keys that match no branch do nothing. menu must not be null, because equals is called on it.
	 */
	public void dispatchMenu(MiddleController page, String menu, String name, PageView callback) {
    	final MobileInfo mobileInfo = MobileInfo.getInstance();
    	final ACCInfo accInfo = ACCInfo.getInstance();

		// Fetched once for the market-disabled messages and the URL format message used further
		// down.
		SystemMessage systemMessage = SystemMessage.getInstance();
    	
    	// 客製化選單處理
    	if (DelegateHolder.getInstance().checkRequest(page, menu, name, callback)) {
    		// 廠商各自處理選單，主專案不附加任何動作
    	} else if (menu.equals("MENU_I1")) {
    		//關於本程式(10)
    		page.onComplete(100003, callback);
    	} else if (menu.equals("MENU_I2")) {
    		//使用說明(11)
    		page.onComplete(100004, callback);
    	} else if (menu.equals("MENU_I3")) {
    		//功能說明(31)
    		page.onComplete(100015, callback);
    	} else if (menu.equals("MENU_I4")) {
    		// Menu mode 800001 always gets the older page, even when the futures categories are enabled.
    		if( (AppInfo.futuresCategoryEnabled == true) && (mobileInfo.getMenuMode() != 800001) ) {
    			//多商品報價
    			page.onComplete(100209, callback);
    		} else {
    			//行情上單(擇時)
        		page.onComplete(100006, callback);
    		}
    	} else if (menu.equals("MENU_I5")) {
    		// Menu mode 800001 always gets the older page, even when the options categories are enabled.
    		if( (AppInfo.optionsCategoryEnabled == true) && (mobileInfo.getMenuMode() != 800001) ) {
    			//委託查詢與取消
    			page.onComplete(100210, callback);
    		} else {
    			//線上查詢(09)
    			page.onComplete(100007, callback);
    		}
    	} else if (menu.equals("MENU_I6")) {
    		//成交記錄(10)
    		page.onComplete(100008, callback);
    	} else if (menu.equals("MENU_I7")) {
    		//線上交割(12)
    		page.onComplete(100009, callback);
    	} else if (menu.equals("MENU_I8")) {
    		page.onComplete(100067, callback);
    	} else if (menu.equals("MENU_I9")) {
    		// Layout index 2 always takes 100146. Other layouts take 100146 only when the first
    		// LoginType value is exactly Y, and take 100012 otherwise.
    		if ( 2 == AppInfo.layoutIndex ) {
    			page.onComplete(100146, callback);
    		} else {
    			String[] allowDuplicate = (String[]) MiddleController.settings.getItem("LoginType");
    			// A missing or empty LoginType array counts as not Y.
    			if (allowDuplicate != null && (allowDuplicate.length > 0 && "Y".equals(allowDuplicate[0]))) {
    				page.onComplete(100146, callback);
    			} else {
    				page.onComplete(100012, callback);
    			}
    		}
    	} else if (menu.equals("MENU_I10")) {
    		// With multiple securities, an unsupported page starts directly and a supported one
    		// gets the order menu. Without multiple securities, the sec version gets the order
    		// menu and every other build starts directly.
    		if (true == ACCInfo.getInstance().isMultiSecurities()) {
    			//加權指數(18)
    			if (!page.isSupported()) {
    				page.onStart();
    			} else {
    				page.showOrderMenu();
    			}
    		} else if (mobileInfo.isSecVersion()) {
    			// 下單選單
    			page.showOrderMenu();
    		}  else {
    			//加權指數(18)
    			page.onStart();
    		}
    	} else if (menu.equals("MENU_I11")) {
    		// Account data needs the sec version; other builds get a type 7 message with the
    		// A_ACCOUNT_UNAVAILBLE text.
    		if (mobileInfo.isSecVersion()) {
    			//帳務資訊(64)
    			page.onCompleteWithData(100111, null, UserGroup.getInstance().getACO(), callback);
    		} else {
    			page.showMessage(7, accInfo
    					.getMessage("A_ACCOUNT_UNAVAILBLE"));
    		}
    	} else if (menu.equals("MENU_I12")) {
    		//公告訊息(13)
    		page.onComplete(100011, callback);
    	} else if (menu.equals("MENU_I13")) {
    		//排行報價(14)
        		page.onComplete(100013, callback);
    	} else if (menu.equals("MENU_I14")) {
    		//who are who
    		page.onComplete(100014, callback);
    	} else if (menu.equals("MENU_I15")) {
    		//透析傳輸
    		page.onComplete(100048, callback);
    	} else if (menu.equals("MENU_I16")) {
    		//e+理財網
    		page.onComplete(100079, callback);
    	} else if (menu.equals("MENU_I17")) {
    	    // Same gate as MENU_I11, here passing the current AccountsObject to page 100058.
    	    if (mobileInfo.isSecVersion()) {
    			//即時資訊(42)
    			page.onCompleteWithData(100058, null, UserGroup.getInstance().getACO(), callback);
    		} else {
    			page.showMessage(7, accInfo
    					.getMessage("A_ACCOUNT_UNAVAILBLE"));
    		}
    	} else if (menu.equals("MENU_I18")) {
    		//新股申購
    		page.onComplete(100052, callback);
    	} else if (menu.equals("MENU_I19")) {
    		//投資達人網(自選通)
    		page.onComplete(100151, callback);
    	} else if (menu.equals("MENU_I20")) {
    		//智慧型搜尋: the branch file that 線上申請's branch entry (type 1) names, loaded as that entry loads it
    		String[] types = (String[]) MiddleController.settings.getItem("ONLINEAPPLICATION_Type");
    		// Each type entry equal to 1 loads from the ONLINEAPPLICATION_Code entry at the same
    		// index, so that array needs an entry at each such index. A missing type array skips
    		// the loop, and page 100062 still opens.
    		for (int i = 0; types != null && i < types.length; i++) {
    			if (types[i].equals("1")) {
    				ButtonList.loadBranchCities(page, ((String[]) MiddleController.settings.getItem("ONLINEAPPLICATION_Code"))[i]);
    			}
    		}
    		page.onComplete(100062, callback);
    	} else if (menu.equals("MENU_I21")) {
    		//收發信件
    		Intent intent = new Intent();
    		// An explicit package and class name are set, so no app chooser appears.
    		intent.setClassName("com.android.email",
    				"com.android.email.activity.Welcome");
    		try {
    			page.getActivity().startActivity(intent);
    		} catch (ActivityNotFoundException e) {
    			// That email app is not installed, so nothing opens.
    		}
    	} else if (menu.equals("MENU_I22")) {
    		//工具設定
    		page.onComplete(100072, callback);
    	} else if (menu.equals("MENU_I23") || menu.equals("MENU_I24")) {
    		//帳號管理(22)(23)
    	} else if (menu.equals("MENU_I25")) {
    		//功能設定
    		page.onComplete(100084, callback);
    	} else if (menu.equals("MENU_I29")) {
    		//智慧報
    		page.onComplete(100097, callback);
    	} else if (menu.equals("MENU_I30")) {
    		//Fund
    		page.onComplete(100098, callback);
    	}
    	else if (menu.equals("WEB_AUCTION")) {
    		page.onComplete(100246, callback);
    	} else if (menu.equals("MENU_I201")) {
    		//海外期貨(Command_MENU_I201)
    		if (MiddleController.canUseOverseasFutures()) {
    			page.onComplete(100301, callback);
    		} else {
    			// When overseas futures are off, the page gets the OSF_FUNCTION_DISABLE text
    			// filled with the OVERSEAS_FUTURES_NAME message, under code 1.
    			page.sendRequestWithCode(systemMessage.getMessage("OSF_FUNCTION_DISABLE",
    					accInfo.getMessage("OVERSEAS_FUTURES_NAME")),
    					1);
    		}
    		//港股(Command_MENU_I202),(Command_MENU_I32)
    	} else if (menu.equals("MENU_I202") || menu.equals("MENU_I32")) {
    		// Only the exact string 0 turns the HK market off, and any other value opens the page;
    		// serverModeA must not be null.
    		if (AppInfo.serverModeA.equals("0")) {
    			page.sendRequestWithCode(systemMessage.getMessage("HK_MARKET_DISABLE"), 1);
    		} else {
    			//港股(Commnad_MENU_I32)
    			page.onComplete(100161, callback);
    		}
    		//美股(Command_MENU_I203)
    	} else if (menu.equals("MENU_I203")) {
    		// Same switch as the HK market, keyed on serverModeC.
    		if (AppInfo.serverModeC.equals("0")) {
    			page.sendRequestWithCode(systemMessage.getMessage("US_MARKET_DISABLE"), 1);
    		} else {
    			page.onComplete(100174, callback);
    		}
    		//美股期貨(Command_MENU_I204)
    	} else if (menu.equals("MENU_I204")) {
    		// Shares the overseas futures gate and message with MENU_I201.
    		if (MiddleController.canUseOverseasFutures()) {
    			page.onComplete(100182, callback);
    		} else {
    			page.sendRequestWithCode(systemMessage.getMessage("OSF_FUNCTION_DISABLE",
    					accInfo.getMessage("OVERSEAS_FUTURES_NAME")),
    					1);
    		}
    		//大陸商品期貨(Command_MENU_I205)
    	} else if (menu.equals("MENU_I205")) {
    		// Same switch again, keyed on serverModeB.
    		if (AppInfo.serverModeB.equals("0")) {
    			page.sendRequestWithCode(systemMessage.getMessage("CN_MARKET_DISABLE"), 1);
    		} else {
    			page.onComplete(100189, callback);
    		}
    	} else if (menu.equals("MENU_I31")) {
    		//憑證申請/下載
    		CaCertificateManager.pending = true;
    		// The pending flag is set before this check, so it is already set when a trial build
    		// gets only the unavailable message.
    		if (mobileInfo.isTrail()) {
    			page.showMessage(7, accInfo.getMessage("A_ACCOUNT_UNAVAILBLE"));
    		} else if (ACCInfo.getInstance().isMultiAccountManageCAP()
    				&& (UserGroup.getInstance().getUserIDs().length > 1)) {
    			// With multi-account certificate management and more than one user ID, the user is
    			// chosen on page 100112 instead.
    			page.onComplete(100112, callback);
    		} else {    		
    			// The first user in the group becomes current, so the group must hold at least one
    			// user.
    			UserInfo userInfo = UserGroup.getInstance().getUserInfo(0);
    			UserGroup.getInstance().setCurrentUserById(userInfo.getID());
    			
    			// Filled from MobileInfo and DeviceInfo before any manager is built, because each
    			// manager takes it in its constructor.
    			certInfo = new CertificateInfo();
    			certInfo.prodId = mobileInfo.getProdId(1);
    			certInfo.uniqueId = mobileInfo.getUnique(1);
    			certInfo.serialNumber = mobileInfo.getSnWithPrefix(1);
    			certInfo.serverTime = mobileInfo.getServerTime();
    			certInfo.deviceModel = DeviceInfo.model;
    			certInfo.deviceId = DeviceInfo.deviceId;

    			// One manager is built: TWCA if enabled, else CHT CA, else the generic one. Each
    			// reports to the page's certificateListener, so page must be a Middle or the cast
    			// throws ClassCastException.
    			if (accInfo.isTWCA()) {
	    			new TwcaCertManager(
	    					((Middle) page).certificateListener,
	    					userInfo,
	    					certInfo,
	    					true
	    				);
    			} else if (accInfo.isCHTCA()) {
	    			ChtCaCertManager mgr = new ChtCaCertManager(
	    					((Middle) page).certificateListener, 
	    					userInfo, 
	    					certInfo 
	    				);
	    			mgr.setPaused(true);
	    			mgr.queryCertificateState();
    			} else {
	    			//set cert manager
	    			CaCertificateManager cm = new CaCertificateManager(
	    					((Middle) page).certificateListener, 
	    					null, 
	    					userInfo, 
	    					certInfo
	    				);
	    			// Register-flow and silent modes are set before queryCertificateState so that
	    			// they apply to that query.
	    			cm.setRegisterFlow(true);
	    			cm.setSilent(true);
	    			cm.queryCertificateState();	
    			}
    		}
    	} //閱讀原文(64)
    	else if (menu.equals("MENU_ACTION_VIEW")) {
    		// Without an ACTION_VIEW_URL setting this key does nothing.
    		if (MiddleController.settings.containsItem("ACTION_VIEW_URL")) {
    			String[] URLs = (String[]) MiddleController.settings.getItem("ACTION_VIEW_URL");
    			String url = URLs[0];
    			// Only the first URL is used. It must start with http, https, ftp or file followed
    			// by ://. A value without a scheme shows URL_FORMAT_FAILED and returns.
    			if (url == null || !url.matches("^(https?|ftp|file)://.*$")) { // URL格式檢查
    				DialogHelper.showMessage(page.getActivity(), systemMessage.getMessage("URL_FORMAT_FAILED"));
    				return;
    			}

    			// When isChtOrFet holds, the user first confirms a charge notice: OK opens the URL
    			// through OpenLinkClickListener, and Cancel or back only dismisses.
    			if (AppSettings.isChtOrFet()) {
    				new AlertDialog.Builder(page.getActivity()).setIcon(
    						page.getIconResource(200001)).setTitle(
    								accInfo.getMessage("MSG_NOTIFICATION"))
    								.setMessage(accInfo.getMessage("TO_SAY_CHARGE"))
    								.setPositiveButton(accInfo.getMessage("OK"),
    										new OpenLinkClickListener(this, page, url))
    										.setNegativeButton(accInfo.getMessage("CANCEL"),
    												new ActionViewCancelButtonListener(this))
    												.setOnCancelListener(
    														new ActionViewCancelListener(this)).show();
    			} else {
    				// Otherwise the URL opens at once with no prompt.
    				ValueFormatter.openUrl(page.getActivity(), url);
    			}
    		}
    	} else if (menu.equals("MENU_I32")) {
    		//港股(Commnad_MENU_32)
    		page.onComplete(100161, callback);
    	} else if (menu.equals("MENU_I33")) {
    		//美股(Command_MENU_I33)
    		page.onComplete(100169, callback);
    	} else if (menu.equals("MENU_I35")) {
    		//公告訊息(Command_MEAU_I35)
    		page.onComplete(100044, callback);
   		} else if (menu.equals("MENU_I36")) {
   			//基金資訊(65)
   			page.changeWebView(100080, "基金資訊", MiddleController.settings
   					.containsItem("FUNDATION_URL_HEADER") ? ((String[]) MiddleController.settings.getItem("FUNDATION_URL_HEADER"))[0] : "", null, callback);
    	} else if (menu.equals("MENU_VOTE")){
    		//集保voting
    		page.onComplete(100230, callback);
   		} else if (menu.equals("MENU_I37")) {
   			//興櫃板報價
   			if(accInfo.is_ETF_Goup){
   				// ETF group builds open 100218.
   				page.onComplete(100218, callback);
   			}else{
   				// Other builds get these two extras set on the page before page 100178 is opened.
   				page.setExtras(new String[]{"STK4425","ETF"});
   				page.onComplete(100178, callback);
   			}
   		} else if (menu.equals("MENU_I38")) {
     		// Takes the name and code of the first SEC_AREA entry whose type is 14 and opens it as
     		// a web view titled with that name. If no entry matches, or either value is empty,
     		// nothing opens. The Type array must exist, and the three arrays are read at the same
     		// index.
     		String buff = "";
     		String target = "";
     		String[] SEC_AREA_Name = (String[]) MiddleController.settings.getItem("SEC_AREA_Name");
     		String[] SEC_AREA_Code = (String[]) MiddleController.settings.getItem("SEC_AREA_Code");
     		String[] SEC_AREA_Type = (String[]) MiddleController.settings.getItem("SEC_AREA_Type");
     		for(int i = 0 ; i < SEC_AREA_Type.length ; i++){

     			if(SEC_AREA_Type[i].equals("14")){
     				buff = SEC_AREA_Name[i];
     				target = SEC_AREA_Code[i];
     				break;
     			}
     		}

     		if( !buff.equals("") && !target.equals("")){
     			page.changeWebView(100177, buff, target, null, callback);
     		}
     	} else if (menu.equals("MENU_STOCK_DOG")) {
     		// 狗聯網提示視窗，確定後請求100199
     		new AlertDialog.Builder(
 					page.getActivity())
 					.setTitle(accInfo.getMessage("STOCK_DOG_DECLARATION_TITLE"))
 					.setMessage(
     						accInfo.getMessage("STOCK_DOG_DECLARATION")
     								.replace("\\n", "\n"))
 					.setPositiveButton(accInfo.getMessage("OK"),
 							new StockDogClickListener(this, page, callback))
 					.setNegativeButton(accInfo.getMessage("CANCEL"),
 							new StockDogCancelClickListener(this))
 					.setOnCancelListener(new StockDogCancelListener(this))
 					.show();
     	} else if (menu.equals("MENU_PASSWORD")) {
     		// 修改投資人登入密碼
     		UserInfo userInfo = UserGroup.getInstance().getUserInfo(0);
     		// The first user becomes current, and its ID is stored on the page before the dialog
     		// opens.
     		UserGroup.getInstance().setCurrentUserById(userInfo.getID());
     		page.accountId = userInfo.getID();
     		
 			// Carries the same prefixed serial, server time and device fields that the certificate
 			// flow uses.
 			TPLoginInfo info = new TPLoginInfo();
 			info.SN = mobileInfo.getSnWithPrefix(1);
			info.TimeMargin = mobileInfo.getServerTime();
			info.PhoneModel = DeviceInfo.model;
			info.PhoneIMEI = DeviceInfo.deviceId;
			
			// Needs page to be a Middle for its login helper callback; action code 100103 is set
			// before the dialog is shown.
			PasswordChangeDialog changeDialog = new PasswordChangeDialog(((Middle) page).loginHelperCallback, info, userInfo); 
			changeDialog.setActionCode(100103);
			changeDialog.showChangePasswordDialog();	
		} else if (menu.equals("MENU_I39")) {
			//智能輔助系統
			page.onComplete(100196, (PageView) null);
		} else if (menu.equals("MENU_ONLINE")) {
			// 鑑證網站
			page.onComplete(100208, callback);
		} else if (menu.equals("MENU_UKUS")) {
			// Fills accountVariable and ukusOrder, which the later account selection and reply
			// rely on.
			handleUkus(page, callback);
		} else if (menu.startsWith("SEC_")) {
		    // SEC維頭是子公司APP
            String[] elements = menu.split("_");
            // Keys split on underscore: SEC_LINKOUT_X opens link code X, and SEC_CALLAPP_X offers
            // app code X. The second part is compared after upper-casing, so SEC_linkout_7 splits
            // into SEC, linkout and 7 and calls openChargeOrLink with 7. Keys with fewer than
            // three parts do nothing, and parts after the third are ignored.
            if (elements.length > 2) {
                if (elements[1].toUpperCase().equals("LINKOUT")) {
                    openChargeOrLink(page, elements[2]);
                } else if (elements[1].toUpperCase().equals("CALLAPP")) {
                    callApp(page, name, elements[2]);
                }
            }
		} else if (menu.startsWith("MENU_IWEB")) {
			// Each MENU_IWEB key is also its own settings key. Its first stored string and the
			// menu name go to page 100069, and a key missing from settings does nothing.
			if (MiddleController.settings.containsItem(menu)) {
				page.onCompleteWithData(100069, null, new String[]{ MiddleController.settings.getFirstString(menu), name }, callback);
			}
		} else if (menu.equals("MENU_INVESTMENT_ADVISER")){
			//投資顧問(E+學院)
			page.onComplete(100250, callback);
    	}
    }

	/**
	 * Shows the charge alert only when the first ShowChargeAlert value is Y and isChtOrFet holds;
	 * in every other case, including a missing setting, the link opens at once. Confirming reaches
	 * openSecLink through ChargeAlertClickListener.
	 */
	private void openChargeOrLink(MiddleController page, String code) {
		// 開新窗前依設定提示可能收費
		if (MiddleController.settings.containsItem("ShowChargeAlert")) {
			final ACCInfo accInfo = ACCInfo.getInstance();
			if ( ((String[]) MiddleController.settings.getItem("ShowChargeAlert"))[0].equals("Y") 
					&& AppSettings.isChtOrFet()) {
				new AlertDialog.Builder(page.getActivity())
						.setIcon(page.getIconResource(200001))
						.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
						.setMessage(accInfo.getMessage("TO_SAY_CHARGE"))
						.setPositiveButton(accInfo.getMessage("OK"),
								new ChargeAlertClickListener(this, page, code))
						.setNegativeButton(accInfo.getMessage("CANCEL"),
								new ChargeAlertCancelClickListener(this))
						.setOnCancelListener(new ChargeAlertCancelListener(this))
						.show();
			} else {
				openSecLink(page, code);
			}
		} else {
			openSecLink(page, code);
		}
	}
	
	/**
	 * Finds the code in Sec_Link_Code and opens the Sec_Link_Name entry at the same index with a
	 * VIEW intent. The first usable match wins, and no match shows a type 7 message. For example,
	 * codes [A, B], names [u1] and code B: index 1 matches, but names has length 1, so the message
	 * shows. The method is package-private so that ChargeAlertClickListener can call it.
	 */
	final void openSecLink(MiddleController page, String name) {
		// 子公司外部資訊連結
		String buff[] = (String[]) MiddleController.settings.getItem("Sec_Link_Code");
		String[] SEC_LINK_NAME = (String[]) MiddleController.settings.getItem("Sec_Link_Name");
		String SEC_LINK_Code = "";
		boolean found = false;

		SEC_LINK_Code = name;
		for (int i = 0; i < buff.length; i++) {
			if (buff[i].equals(SEC_LINK_Code)
					&& SEC_LINK_NAME.length > i) {
				Intent inten = new Intent(Intent.ACTION_VIEW);
				inten
						.setData(Uri
								.parse(SEC_LINK_NAME[i]));
				page.getActivity().startActivity(inten);
				found = true;
				break;
			}
		}
		if (!found) {
			page.showMessage(7, "無此連結!");
		}
	}
	
	/**
	 * Here menu carries the app code and name the title to show. The code is looked up in
	 * Sec_CallApp_Code, and the package name is read from Sec_CallApp_Name at the same index. A
	 * missing or empty package ends without a prompt.
	 */
	private void callApp(MiddleController page, String name, String menu) {
		String[] Sec_CallApp_Code = (String[]) MiddleController.settings.getItem("Sec_CallApp_Code");
		String[] Sec_CallApp_Name = (String[]) MiddleController.settings.getItem("Sec_CallApp_Name");
		String packageName = "";
		
		String SEC_Code = "";
		boolean found = false;

		SEC_Code = menu;
		for (int i = 0; i < Sec_CallApp_Code.length; i++) {
			if (Sec_CallApp_Code[i].equals(SEC_Code) && Sec_CallApp_Name.length > i) {
				packageName = Sec_CallApp_Name[i];
				found = true;
				break;
			}
		}
		if (!found) return;
		
		if (!TextUtils.isEmpty(packageName) ){
			// 這個 APP 可以被啟動
			// 彈出提示視窗，詢問用戶是否要切換
			final String appName = packageName;
			final String appTitle = name;
			final ACCInfo accInfo = ACCInfo.getInstance();
			// The menu title is appended straight after the HOME_OPENAPP_MSG text, with no
			// separator.
			String msg = accInfo.getMessage("HOME_OPENAPP_MSG");
			
			// 訊息
			msg = msg.concat(appTitle);
			
			// 要啟動的應用程式
			final String appPkg = appName;
			
			AlertDialog.Builder builder = new AlertDialog.Builder(page.getActivity());
			builder.setTitle("切換確認");
			builder.setMessage(msg);
			// Not cancelable, so only the two buttons close it.
			builder.setCancelable(false);
			builder.setNegativeButton("取消", new CallAppCancelClickListener(this));
			builder.setPositiveButton("確定" ,new LaunchAppClickListener(this, page, appPkg));
			builder.show();
		}
	}
	
	/**
	 * Builds the account variables from device info and opens an AccountDialog on the current
	 * AccountsObject, wired to AccountsCallback and AccountsDialogListener. It then finds the
	 * first GLIST row whose code column contains the first UKUSORDER_ID setting. Each row is read
	 * as name, code, buffer at indexes 0, 1 and 2.
	 */
	private void handleUkus(MiddleController page, PageView callback) {
		AccountsObject accountsObject = UserGroup.getInstance().getACO();
		String[][] glist = accountsObject.getGLIST();
		MobileInfo mobileInfo = MobileInfo.getInstance();
		accountVariable = new AccountVariable(
				mobileInfo.getProdId(2),
        				mobileInfo.getProdId(1),
        				mobileInfo.getSnWithPrefix(1),
        				mobileInfo.getServerTime(),
        				DeviceInfo.deviceId,
        				mobileInfo.getGroupUa(),
        				mobileInfo.getUnique(1),
        				mobileInfo.isSecVersion(),
        				/*cmdProduct*/"GLIST"
        				);
		// page must be a Middle for the login helper callback cast.
		AccountDialog aDialog = new AccountDialog(((Middle) page).loginHelperCallback, accountsObject, accountVariable);
		AccountSelectCallback selectCallback = new AccountsCallback(this, page, callback);
		aDialog.setSelectCallback(selectCallback);
		
		aDialog.setActionCallback(new AccountsDialogListener(this));
		
		int index = -1;
		for (int i = 0; i < glist.length; i++) {
			if (glist[i][1].contains(MiddleController.settings.getFirstString("UKUSORDER_ID"))) {
				index = i;
				break;
			}
		}
		
		// A match builds ukusOrder as code=buffer (code X with buffer Y gives X=Y) and stores the
		// row index, all rows and the name as label.
		if (index != -1) {
			String buff = glist[index][2];
			String code = glist[index][1];
			String name = glist[index][0];
			ukusOrder = new AccountItem(code + "=" + buff);
			ukusOrder.selectedIndex = index;
			ukusOrder.rows = glist;
			ukusOrder.label = name;
			// A buffer starting with [ or { goes to startQuery unchanged. Any other buffer is
			// turned into a suffix by processCommand, saved on ukusOrder, and used to start the
			// dialog.
			if (buff.startsWith("[") || buff.startsWith("{")) {
				aDialog.startQuery(code, buff, null);
			} else {
				HashMap accountMap = new HashMap<>();
				ukusOrder.suffix = aDialog.processCommand(buff, accountMap);

				aDialog.subStart(ukusOrder.suffix, true);
			}
		} else {
			// No matching row sends the no-such-function text with code 0.
			page.sendRequestWithCode("無此功能", 0);
		}
	}
	
}
