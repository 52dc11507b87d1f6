/*
 * Maps a menu function code and the item's display name to one action: opening a numbered page
 * through the controller, showing a message or dialog, opening a web address in a VIEW intent, or
 * handing off to app-switch helpers. onMenuClick records the code, then tests it against a long
 * if-else chain where the first matching branch wins. Substring tests such as those for MENU_ACC,
 * W_SYS_ and SecArea therefore catch any code that contains them unless an earlier branch matched
 * it. Many branches read account and device state from shared singletons and static settings, and
 * some write state just before opening a page: the hidden-accounts flag, the security-area fields
 * and the controller tag.
 */
package com.drateto.account.menu;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.drateto.account.InfoPage;
import com.drateto.account.manager.AccountDetailView;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountFormBuilder;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AppSwitchDialogs;
import com.drateto.utility.BehaviorUtility;

public class MenuActionHandler
{
    /**
     * Returns false only when funcCode matches no branch. Any matched branch returns true, even if
     * it only shows an error or, for a MENU_CALLAPP or MENU_CHANNEL code with no settings entry,
     * does nothing. funcCode must be non-null because it is dereferenced at once.
     */
    public static boolean onMenuClick(MiddleController controller, String funcCode, String name,
        PageView currentPage)
    {
        MobileInfo mi = MobileInfo.getInstance();
        SystemMessage sm = SystemMessage.getInstance();
        ACCInfo accInfo = ACCInfo.getInstance();

        // Every click is recorded before dispatch, including codes that end up unhandled.
        BehaviorUtility.getInstance().recordEvent(funcCode);

        // The product-id test is part of this condition. MENU_I16 with any other product id
        // matches no later branch and returns false.
        if (funcCode.equals("MENU_I16")
            && true == mi.getProdId(1).equals("SNP"))
        {
            // On a sec version, page 100057 gets the current user; otherwise the
            // unavailable-account message is shown with code 7.
            if (mi.isSecVersion() == true)
                controller.onCompleteWithData(100057, null,
                    UserGroup.getInstance().getCurrentUserInfo(), currentPage);
            else{
                controller.showMessage(7, accInfo.getMessage("A_ACCOUNT_UNAVAILBLE"));
            }
        }
        else if (funcCode.equals("MENU_I26")) {

            // Page 100112 needs the TP server link, so when it is disconnected a long toast is
            // shown instead of opening the page.
            if (AppInfo.isDisconnected(Server.TP) == true){
                Toast.makeText(controller.getActivity(),
                    sm.getMessage("ERROR_NO_TP_CONNECTION_FOR_TRANSACTION"),
                    Toast.LENGTH_LONG).show();
            }
            else
                controller.onComplete(100112,currentPage);
        }
        else if(funcCode.equals("MENU_I27")) {

            // The restricted-product case is tested first, so those users get the subscribe dialog
            // and never reach the connection check. Other trade-enabled users go through the TP
            // connection test. If preferred securities exist they get page 100111 with the user;
            // otherwise they get data request 100090 with no stock.
            if (accInfo.isTradeEnabled() && mi.getProdId(2).equals("CHT") && accInfo.isHamiPassMode() == true)
                showSubscribeDialog(controller, sm);
            else if (accInfo.isTradeEnabled() == true)
            {
                if(AppInfo.isDisconnected(Server.TP) == true){
                    Toast.makeText(controller.getActivity(),
                        sm.getMessage("ERROR_NO_TP_CONNECTION_FOR_TRANSACTION"),
                        Toast.LENGTH_LONG).show();
                }
                else if(controller.hasPreferredSecurities()){
                    controller.onCompleteWithData(100111,null,
                        UserGroup.getInstance().getCurrentUserInfo(), currentPage);
                }
                else
                    controller.onData(String.valueOf(100090), (StockInfo) null);
            }
            else{
                // Trading disabled: a fixed feature-unavailable message is shown.
                DialogHelper.showMessage(controller.getActivity(),
					"目前功能暫不提供");
            }
        }
        else if(funcCode.equals("MENU_I28")) {
            
            // Same gate as MENU_I27, but an enabled account goes straight to page 100089 with no
            // connection check.
            if (accInfo.isTradeEnabled() && mi.getProdId(2).equals("CHT") && accInfo.isHamiPassMode() == true)
                showSubscribeDialog(controller, sm);
            else if (accInfo.isTradeEnabled() == true)
                controller.onComplete(100089, currentPage);
            else{
                DialogHelper.showMessage(controller.getActivity(),
						"目前功能暫不提供");
            }
        }
        else if(funcCode.equals("MENU_I31")) {
					UserInfo userInfo = UserGroup.getInstance().getCurrentUserInfo();
					// Set before the null check, so the flag is true even when the no-account
					// message is shown.
					AccountDetailView.hideAccounts = true;
			        if (userInfo != null) {
						// The first three branches all open web page 100124 and all need an
						// overseas agreement plus one of these: securities selected, a nonzero
						// account type, or a futures account. Failing those, query mode opens
						// 100188. The final case opens 100114 with no current page passed.
						if (accInfo.isSecuritiesSelected() && accInfo.hasOverseasAgreement())
							controller.changeWebView(100124, null, null,userInfo, currentPage);
						else if(accInfo.getAccountType() != 0
								&& accInfo.hasOverseasAgreement())
	       				    controller.changeWebView(100124, null, null,userInfo, currentPage);
	       			  	else if(accInfo.hasFuturesAccount() && true == accInfo.hasOverseasAgreement())
	       				    controller.changeWebView(100124, null, null,userInfo, currentPage);
					  	else if(ACCInfo.getInstance().isSpQueryMode())
							controller.changeWebView(100188,null,null,userInfo,currentPage);
	        		  else
		  				    controller.onCompleteWithData(100114, null, userInfo,null);
			        } else{
                        controller.showMessage(7, accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE"));
                    }
		}
        else if (funcCode.contains("MENU_ACC"))
        {
            // When overseas futures cannot be used, a disable message built with the
            // overseas-futures name is sent with code 1 instead of opening page 100301.
            if(MiddleController.canUseOverseasFutures()) {
                controller.onComplete(100301, currentPage);
            } else {
                controller.sendRequestWithCode(SystemMessage.getInstance()
                    .getMessage("OSF_FUNCTION_DISABLE", accInfo.getMessage("OVERSEAS_FUTURES_NAME")), 1);
            }
        }
        else if (funcCode.indexOf("W_SYS_") > -1)
        {
            // The tag joins the code and the display name: W_SYS_X with name News gives
            // W_SYS_X_News. It is set before onComplete so it is already stored when page 100022
            // opens.
            controller.setTag((Object) (funcCode + "_" + name));
            controller.onComplete(100022, currentPage);
        }
        else if (funcCode.equals("TAC_AREA")
            || funcCode.equals("MENU_FBS")
            || funcCode.equals("MENU_SUN")
            || funcCode.equals("MENU_ESUN2")
            || funcCode.equals("MENU_CAP")
            || funcCode.equals("MENU_HNS")
            || funcCode.equals("MENU_YTS")
            || funcCode.equals("MENU_TBS")
            || funcCode.equals("MENU_MLS")
            || funcCode.equals("MENU_TCB")
            || funcCode.equals("MENU_CTY")
            || funcCode.equals("MENU_SEC_AREA"))
        {
            // All these codes share page 100075 and pass the display name as data.
            controller.onCompleteWithData(100075, null, name, currentPage);
        }
        else if(funcCode.equals("MENU_ONLINEAPPLICATION"))
        {
            controller.onCompleteWithData(100255, null, name, currentPage);
        }
	      else if (funcCode.equals("MENU_INVEST"))
	      {
	         // The dialog is not cancelable, so only its buttons close it. Confirm opens the
	         // configured invest address; the negative button does nothing beyond closing.
	         AlertDialog.Builder builder = new AlertDialog.Builder(controller.getActivity());
	         builder.setTitle("切換確認");
	         builder.setMessage(accInfo.getMessage("MLS_URL_SWITCH_MSG"));
	         builder.setCancelable(false);
	         builder.setNegativeButton("取消", new NoOpClickListener());
	         builder.setPositiveButton("確定", new InvestSwitchListener(controller));
	         builder.show();
	      }
        else if (funcCode.equals("MENU_TSS")) {
            controller.onComplete(100075, currentPage);
        }
        else if(funcCode.equals("MENU_CBS")) {
            controller.onComplete(100075, currentPage);
        }
        else if (funcCode.equals("MENU_CBS_NEW_ACIVITIES"))
        {
            // Each address branch uses its built-in default unless settings hold its key, in which
            // case the first string of that entry wins. The address is then opened with a VIEW
            // intent.
            String url = "http://www.securities-web.example/dn/news/news-index-list.aspx?p_type=8";
            if (MiddleController.settings.containsItem("MENU_CBS_NEW_ACIVITIES_URL"))
                url = ((String[]) MiddleController.settings.getItem("MENU_CBS_NEW_ACIVITIES_URL"))[0];
            controller.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
        else if (funcCode.equals("MENU_CBS_NEWBIES"))
        {
            String url = "https://www.securities-web.example/mobile-frame/mobile-instruction.html";
            if (MiddleController.settings.containsItem("MENU_CBS_NEWBIES_URL"))
                url = ((String[]) MiddleController.settings.getItem("MENU_CBS_NEWBIES_URL"))[0];
            controller.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
        else if(funcCode.equals("MENU_FTSI"))
        {
              controller.onComplete(100075, currentPage);
        }
        else if(funcCode.equals("MENU_MLSA"))
        {
              // The four MENU_MLS variants differ only in the letter passed to the switch message.
              // Plain MENU_MLS was already taken by the page 100075 group.
              AppSwitchDialogs.showAppSwitchMessage(controller.getActivity(), "A");
        }
        else if(funcCode.equals("MENU_MLSB"))
        {
              AppSwitchDialogs.showAppSwitchMessage(controller.getActivity(), "B");
        }
        else if(funcCode.equals("MENU_MLSC"))
        {
              AppSwitchDialogs.showAppSwitchMessage(controller.getActivity(), "C");
        }
        else if(funcCode.equals("MENU_MLSD"))
        {
              AppSwitchDialogs.showAppSwitchMessage(controller.getActivity(), "D");
        }
        else if (funcCode.equals("MENU_SLS"))
        {
            controller.onComplete(100062, currentPage);
        }
        else if (funcCode.equals("MENU_ESUN1"))
        {
            // Like MENU_I16 but with no product-id test, opening page 100092 on a sec version.
            if(mi.isSecVersion() == true)
                controller.onComplete(100092, currentPage);
            else{
                controller.showMessage(7, accInfo.getMessage("A_ACCOUNT_UNAVAILBLE"));
            }
               
        }
        else if (funcCode.equals("MENU_ESUN3"))
        {
            AccountFormBuilder.showSwitchConfirm(controller.getActivity());
        }
        else if (funcCode.equals("MENU_MEGA"))
        {
            controller.onComplete(100075, currentPage);
        }
        else if (funcCode.contains("SecArea"))
        {
            // For example, SecArea_1_2 splits into three parts, so the split flag is true, while
            // plain SecArea gives one part and false. The whole array, first element included, is
            // stored as the area codes before page 100093 opens.
            String[] tmp = funcCode.split("_");
            if(tmp.length > 1)
                accInfo.setSecAreaSplit(true);
            else
                accInfo.setSecAreaSplit(false);

            accInfo.setSecAreaCodes(tmp);
            accInfo.setSecAreaName(name);
            controller.onComplete(100093, currentPage);
        }
        else if (funcCode.equals("MENU_ICC1"))
        {
            // Page 100173 opens here only for reconnectCount 1 or 2; MENU_ICC2 needs 3 and
            // MENU_ICC3 needs 4. Any other count shows that branch's own alert message instead.
            if(AppInfo.reconnectCount == 1 || AppInfo.reconnectCount == 2)
                controller.onComplete(100173, currentPage);
            else
               AppSwitchDialogs.showMessageDialog(controller.getActivity(), sm.getMessage("ICC_NORMAL_ALERT_MSG"));
        }                        
        else if (funcCode.equals("MENU_ICC2"))
        {
            if(AppInfo.reconnectCount == 3)
                controller.onComplete(100173, currentPage);
            else
               AppSwitchDialogs.showMessageDialog(controller.getActivity(), sm.getMessage("ICC_VIP_ALERT_MSG"));
        }                        
        else if (funcCode.equals("MENU_ICC3"))
        {
            if(AppInfo.reconnectCount == 4)
                controller.onComplete(100173, currentPage);
            else
                AppSwitchDialogs.showMessageDialog(controller.getActivity(), sm.getMessage("ICC_PLATINUM_ALERT_MSG"));
        }                        
        else if (funcCode.equals("MENU_ICC4"))
        {
            // The InfoPage is built with type 4 and an empty string, and no reference to it is
            // kept.
            new InfoPage(controller, 4, "", currentPage);
        }                        
        else if (funcCode.equals("MENU_ICC5"))
        {
            AppSwitchDialogs.openHomePage(controller.getActivity());
        }
        else if (funcCode.equals("MENU_CTY_BALLOT"))
        { // 判斷APP是否已安裝
          // The package id and the fallback link are fixed here, while both prompt texts come from
          // account messages.
          AppSwitchDialogs.openAppOrPrompt(controller.getActivity(), "com.cathaysec.subapp", "https://play.google.com/store/apps/details?id=com.cathaysec.subapp",
					ACCInfo.getInstance().getMessage("CTY_APP_SWITCH_MSG1"), ACCInfo.getInstance().getMessage("CTY_NOAPP_SWITCH_MSG1"));
  	    }
        else if (funcCode.equals("MENU_YTS_STRING"))
        { // 啟動APP
					AppSwitchDialogs.showSwitchConfirm(controller.getActivity(), "證券萬事通", "com.yuanta.android.string", false);
  	    }
        else if (funcCode.equals("MENU_TCB_FETnet"))
        { // 啟動APP
					AppSwitchDialogs.showSwitchConfirm(controller.getActivity(), "行動決策達人", "tw.com.full888_FETnet", false);
  	    }
        else if (funcCode.equals("MENU_TCB_RICH"))
        { // 啟動APP
					AppSwitchDialogs.showSwitchDialog(controller.getActivity(), "富爸爸決策達人APP", "tw.com.full888.f88decision", true, "MS888", "MS888");
  	    }
        else if (funcCode.equals("MENU_ICB_URL1"))
        {
            // The seven ICB branches repeat the default-or-setting pattern, each with its own
            // ICB_URLn key.
            String url = "http://stock-notes.example/note.aspx?bid=000003";
            if (MiddleController.settings.containsItem("ICB_URL1"))
					      url = ((String[]) MiddleController.settings.getItem("ICB_URL1"))[0];
				    controller.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
  	    }
        else if (funcCode.equals("MENU_ICB_URL2"))
        {
            String url = "http://stock-notes.example/note.aspx?bid=000002";
            if (MiddleController.settings.containsItem("ICB_URL2"))
			    	    url = ((String[]) MiddleController.settings.getItem("ICB_URL2"))[0];
				    controller.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
  	    }
        else if (funcCode.equals("MENU_ICB_URL3"))
        {
            String url = "http://stock-notes.example/media.aspx";
            if (MiddleController.settings.containsItem("ICB_URL3"))
				        url = ((String[]) MiddleController.settings.getItem("ICB_URL3"))[0];
            controller.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
  	    }
        else if (funcCode.equals("MENU_ICB_URL4"))
        {
            String url = "http://stock-notes.example/lecture.aspx";
            if (MiddleController.settings.containsItem("ICB_URL4"))
					      url = ((String[]) MiddleController.settings.getItem("ICB_URL4"))[0];
            controller.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
  	    }
        else if (funcCode.equals("MENU_ICB_URL5"))
        {
            String url = "http://stock-notes.example/chociestock.aspx";
            if (MiddleController.settings.containsItem("ICB_URL5"))
  					    url = ((String[]) MiddleController.settings.getItem("ICB_URL5"))[0];
            controller.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
  	    }
        else if (funcCode.equals("MENU_ICB_URL6"))
        {
            String url = "http://stock-notes.example/stockcert05.aspx";
            if (MiddleController.settings.containsItem("ICB_URL6"))
  					  url = ((String[]) MiddleController.settings.getItem("ICB_URL6"))[0];
            controller.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
  	    }
        else if (funcCode.equals("MENU_ICB_URL7"))
        {
            String url = "http://stock-notes.example/shop-store.aspx";
            if (MiddleController.settings.containsItem("ICB_URL7"))
  					  url = ((String[]) MiddleController.settings.getItem("ICB_URL7"))[0];
            controller.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
  	    }
        else if(funcCode.equals("MENU_SMART_ORDER")) {
            controller.onComplete(100214, currentPage);
        }
        else
        if(funcCode.equals("MENU_FBS_INVERTMENT")){
            // The three MENU_FBS_ codes each build a fresh AccountMenuController and open page
            // 100121, differing only in the query code passed.
            AccountMenuController.create(controller).openByCode(100121, "@QRYWEB_A");
 		}
        else
        if(funcCode.equals("MENU_FBS_INSURANCE")){
             AccountMenuController.create(controller).openByCode(100121, "@QRYWEB_B");
        }
        else
        if(funcCode.equals("MENU_FBS_MOMO")){
             AccountMenuController.create(controller).openByCode(100121, "@QRYWEB_C");
        }
        else if(funcCode.startsWith("MENU_CALLAPP")) { // 依設定的應用程式id開啟應用程式
            // The settings key is the function code itself. If the key is absent nothing happens,
            // yet true is still returned; an empty id shows an error message instead of switching
            // apps.
            if (MiddleController.settings.containsItem(funcCode)) {
                String appID = MiddleController.settings.getFirstString(funcCode);

                if(!TextUtils.isEmpty(appID))
                    AppSwitchDialogs.showSwitchConfirm(controller.getActivity(), name, appID, false);
                else
                    controller.showMessage(7,"未定義應用程式id,無法開啟應用程式!");
            }
        }
        else if(funcCode.startsWith("MENU_CHANNEL")) {
            // Same lookup as above. A non-empty code goes to 101001 together with the display name
            // as a two-element array.
            if (MiddleController.settings.containsItem(funcCode)) {
              String code = MiddleController.settings.getFirstString(funcCode);

              if(!TextUtils.isEmpty(code))
                  controller.onCompleteWithData(101001, null, new String[] {code, name}, currentPage);
              else
                  controller.showMessage(7,"未定義功能代碼,無法執行!");
            }
        }
        else if(funcCode.equals("MENU_STOCKDOG"))
        {
            controller.onCompleteWithData(100199, null, name, currentPage);
        }
        else
            return false;

        return true;
    }

    /**
     * Offers the application page to restricted-product users. Only the positive button acts; the
     * negative-button and cancel listeners do nothing, so either one simply lets the dialog close.
     */
    private static void showSubscribeDialog(final MiddleController controller,
        final SystemMessage sm)
    {
        new AlertDialog.Builder(controller.getActivity())
            .setTitle(sm.getMessage("MSG_NOTIFICATION"))
            .setMessage("中華HAMI PASS用戶不提供此功能，如需完整功能請點選\"立即申租\"進行開通")
            .setPositiveButton("立即申租", new OpenApplyListener(controller))
            .setNegativeButton("暫不申租", new DismissClickListener())
            .setOnCancelListener(new CancelDialogListener())
            .show();
    }

}
