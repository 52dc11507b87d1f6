package com.drateto.securities.accounts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.securities.IdResources;
import com.drateto.securities.LayoutRes;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountFormBuilder;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.Device;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.Base64Codec;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.finance.sqlite.util.Logger;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AccountDialog {
   final Activity activity;
   UserGroup userGroup;
   private AccountsObject accountsObject;
   private boolean tableMode;
   AccountVariable variables;
   private Device device;
   ACCInfo accInfo;
   String queryParam;
   private String command;
   QueryCallback queryCallback;
   DialogActionCallback actionCallback;
   public int mode;
   public static int savedSelection = 0;
   public static boolean hasSavedSelection = false;
   /** The last condition query sent every account of a type. */
   public static boolean queryAll = false;
   boolean autoQuery;
   String queryKind;
   boolean jsonCommand;
   ITPLoginHelper loginHelper;
   private AccountSelectCallback selectCallback;
   private DialogInterface.OnKeyListener keyListener;
   private boolean singleAccount;
   private boolean forceRefresh;
   LinearLayout accountLayout;
   private final String emptyString = "";
   private AdapterView.OnItemSelectedListener periodSelectListener = new PeriodSelectListener(this);
   private View.OnClickListener startDateListener = new DatePickerClickListener(this);
   private View.OnClickListener endDateListener = new EndDateClickListener(this);

   public AccountDialog(ITPLoginHelper loginHelper, AccountsObject accountsObject, AccountVariable variables) {
      this.loginHelper = loginHelper;
      activity = loginHelper.getActivity();
      this.accountsObject = accountsObject;
      this.variables = variables;
      mode = 0;
      accInfo = ACCInfo.getInstance();
      userGroup = UserGroup.getInstance();
      device = loginHelper.needsUpdate() ? Device.phone : Device.pad;
      tableMode = device.isTableMode();
      queryKind = null;
      jsonCommand = false;
      singleAccount = false;
   }

   /** Asks the server again instead of using the kept query data, for the next query. */
   public void setForceRefresh(boolean force) {
      forceRefresh = force;
   }

   public void setSingleAccount(boolean single) {
      singleAccount = single;
   }

   private void setupCommand(String key, String cmd) {
      queryParam = key;
      command = cmd;
      queryKind = AccountHelper.getQueryKind(command);
      jsonCommand = command.startsWith("{");
   }

   public void executeQuery(String key, String trCode, String cachedJson, String linkCmd) {
      setupCommand(key, trCode);

      if (cachedJson != null) {
         String json = userGroup.getQuerySelectData().get(key);
         subStart(json, true);
      } else if (TextUtils.isEmpty(queryKind)) {
         throw new NullPointerException("queryKind is null , setupQueryDialogInfo() must called before executeQuery()! ");
      } else if (jsonCommand) {
         showFormDialog(queryKind, key, cachedJson, linkCmd);
      } else {
         showSimpleDialog(queryKind, key, cachedJson, linkCmd);
      }
   }

   public void startQuery(String key, String trCode, String linkCmd) {
      setupCommand(key, trCode);
      String cachedJson = null;
      if (TPParameters.getInstance().getKpparam() == 2) {
         boolean hasJson = jsonCommand;
         sendQueryCommand(hasJson ? 1 : 0, key, queryKind, trCode);
      } else {
         String mainkey = key;
         if (TPParameters.getInstance().getKpparam() == 0) {
            cachedJson = null;
         } else if (TPParameters.getInstance().getKpparam() == 1 && !forceRefresh) {
            String prefixKey = AccountHelper.getPrefixKey(key, trCode);
            if (userGroup.getQuerySelectData().containsKey(prefixKey)) {
               cachedJson = userGroup.getQuerySelectData().get(prefixKey);
               mainkey = prefixKey;
            }
         }
         executeQuery(mainkey, trCode, cachedJson, linkCmd);
      }
   }

   private void sendQueryCommand(int withParams, String key, String queryKind, String trCode) {
      this.queryKind = queryKind;
      HashMap<String, String> params = new HashMap<>();
      TPParameters tpParams = TPParameters.getInstance();

      if (withParams == 1) {
         String values = AccountHelper.getAccvarParam(tpParams.getAccvar(queryKind));
         params.put("{" + queryKind + "}", values);
      }

      String cmd = processCommand(trCode, params);
      subStart(cmd, true);
   }

   private void showSimpleDialog(String queryKind, String key, String cachedJson, String linkCmd) {
      if (cachedJson != null) {
         String json = userGroup.getQuerySelectData().get(key);
         if (!TextUtils.isEmpty(json)) {
            subStart(json, true);
            return;
         }
      }

      String cmd;
      if (singleAccount) {
         cmd = "SINGLE";
      } else {
         cmd = AccountHelper.getAccountMode(queryKind, jsonCommand);
      }

      String acKind = AccountHelper.getAccountKind(queryKind);
      String acVar = "0";
      if (queryKind.indexOf(".") > -1) {
         acVar = queryKind.substring(queryKind.indexOf(".") + 1);
      }


      if (cmd.equals("SINGLE") || key.equals("@OPENCA")) {
         HashMap<String, String> params = new HashMap<>();
         processParameterCommand(linkCmd, params, key);
         return;
      }

      if (cmd.equals("NO_ACCOUNT")) {
         String cmdName = AccountHelper.getCommandName(acKind);
         if (selectCallback != null) {
            selectCallback.onSubmit(cmdName);
         }

         return;
      }

      final List accountList = AccountHelper.getAccountList(activity, acKind);
      if (accountList.isEmpty()) {
         if (selectCallback != null) {
            selectCallback.onSubmit(AccountHelper.getCommandName(acKind));
         }

         return;
      }

      this.accountLayout = buildLayout(queryKind, accountList, key);
      TextView title = new TextView(this.activity);
      title.setText("查詢條件");
      if (!this.tableMode) {
         AccountHelper.setTitleStyle(title, this.loginHelper.indexOfValue("ICON_TEXT_SIZE"));
      } else {
         AccountHelper.setTitleStyle(title, this.loginHelper.indexOfValue("TABLE_TEXT_SIZE"));
      }

      AlertDialog.Builder builder = (new AlertDialog.Builder(this.activity))
              .setCustomTitle(title)
              .setView(this.accountLayout)
              .setPositiveButton(this.accInfo.getMessage("OK"), new QueryClickListener2(this, accountList, acKind, acVar, key, linkCmd))
              .setNegativeButton(this.accInfo.getMessage("CANCEL"), new NegativeClickListener(this))
              .setOnCancelListener(new CancelListener(this));
      if (this.keyListener != null) {
         builder.setOnKeyListener(this.keyListener);
      }

      builder.show();
   }

   private void showFormDialog(String kind, String commandName, String cachedJson, String linkCmd) {
      if (cachedJson != null) {
         String json = userGroup.getQuerySelectData().get(commandName);
         if (!TextUtils.isEmpty(json)) {
            subStart(json, true);
            return;
         }
      }

      TPParameters tpParams = TPParameters.getInstance();
      String accvar = tpParams.getAccvar(kind);

      LinearLayout formLayout = AccountFormBuilder.buildLoginForm(this.activity, this.loginHelper, accvar, kind, commandName,
              this.loginHelper.indexOfValue("TEXT_SIZE"), !this.tableMode);
      TextView title = new TextView(this.activity);
      title.setText("查詢條件");
      if (!this.tableMode) {
         title.setTextSize(0, (float) this.loginHelper.indexOfValue("ICON_TEXT_SIZE"));
         title.setPadding(10, 10, 0, 10);
         title.setTextColor(-1);
      } else {
         title.setTextSize(0, (float) this.loginHelper.indexOfValue("TABLE_TEXT_SIZE"));
         title.setPadding(10, 10, 0, 10);
         title.setTextColor(-1);
      }

      AlertDialog.Builder builder = (new AlertDialog.Builder(this.activity))
              .setCustomTitle(title)
              .setView(formLayout)
              .setPositiveButton(this.accInfo.getMessage("OK"), new ConditionClickListener(this, formLayout, accvar, commandName, kind, linkCmd))
              .setNegativeButton(this.accInfo.getMessage("CANCEL"), new DialogCloseListener(this))
              .setOnCancelListener(new CancelListener(this));
      if (this.keyListener != null) {
         builder.setOnKeyListener(this.keyListener);
      }

      if (formLayout != null) {
         builder.show();
      }
   }

   /** An overseas-stock list (OLIST) queries the other (type 4) accounts. */
   boolean isOverseasStock(String conditions) {
      return "OLIST".equals(variables.getListType());
   }

   public String getThemeName() {
      String defTheme = AccountHelper.DEFAULT_THEME;
      if (this.accountsObject.getLIST() != null) {
         defTheme = "證券";
      } else if (this.accountsObject.getFOLIST() != null) {
         defTheme = "期權";
      } else if (this.accountsObject.getGLIST() != null) {
         defTheme = AccountHelper.goTabName;
      }

      SharedPreferences share = this.activity.getSharedPreferences("thi", 0);
      String name = share.getString("thi", defTheme);
      return name;
   }

   public void setThemeName(String name) {
      SharedPreferences share = this.activity.getSharedPreferences("thi", 0);
      SharedPreferences.Editor editor = share.edit();
      editor.putString("thi", name);
      editor.commit();
   }

   void processParameterCommand(String command, HashMap<String, String> param, String key) {
      Logger.log("processParameterCommand() == " + command);

      try {
         if (command == null) {
            if (TextUtils.isEmpty(this.command)) {
               command = this.accountsObject.getLinkFunc().get(key);
            } else {
               command = this.command;
            }
         }

         String stock = "";
         if (TPParameters.getInstance().getKpparam() == 1) {
            stock = AccountHelper.getSavedKey(command);
         }

         command = processCommand(command, param);
         if (TPParameters.getInstance().getKpparam() == 1 && key.equals("") && command.indexOf("]") > -1) {
            key = "@" + command.substring(command.indexOf("]") + 1, command.indexOf(",")).replace("FUN=", "");
         } else if (TPParameters.getInstance().getKpparam() == 1 && key.equals("") && command.indexOf("}") > -1) {
            key = "@" + command.substring(command.indexOf("}") + 1, command.indexOf(",")).replace("FUN=", "");
         }

         if (key.equals("@W6601")) {
            key = "@QRYGSTK";
         }

         AccountHelper.saveCommand(key, stock, command);
         if (command.indexOf("]") > -1) {
            if (ACCInfo.getInstance().getTPProdID().equals("TSS") && (key.equals("@W3403") || key.equals("@W3004"))) {
               ACCInfo.extraIntegerMap.put("@W3403", Integer.valueOf(this.queryCode));
               ACCInfo.extraIntegerMap.put("@W3004", Integer.valueOf(this.queryCode));
            } else if (ACCInfo.getInstance().getTPProdID().equals("TSS") && (key.equals("@W4005") || key.equals("@W40011"))) {
               ACCInfo.extraIntegerMap.put("@W4005", Integer.valueOf(this.queryCode));
               ACCInfo.extraIntegerMap.put("@W40011", Integer.valueOf(this.queryCode));
            } else {
               ACCInfo.extraIntegerMap.put(key, Integer.valueOf(this.queryCode));
            }
         }

         this.subStart(command, true);
      } catch (Exception e) {
         e.printStackTrace();
         loginHelper.setAccountNo("[" + key + "]參數處理異常，無法執行功能。");
      }

   }

   int queryCode = 0;

   public void subStart(String command, boolean isClose) {
      Logger.log("subStart()");
      if (command != null && !command.equals("")) {
         String viewText = command;
         if (command.indexOf("]") != -1) {
            viewText = command.substring(command.indexOf("]") + 1);
         } else if (command.indexOf("}") != -1) {
            viewText = command.substring(command.indexOf("}") + 1);
         }

         if (this.selectCallback != null) {
            this.selectCallback.onSelect(command, viewText);
         }
      }
   }

   // Placeholders in the command are enclosed by \u0002 characters and replaced with their values.
   public String processCommand(String command, HashMap<String, String> param) {
      int idx = 0;
      int next = command.indexOf('\u0002');
      String[] values = new String[2];
      StringBuffer sb = new StringBuffer();
      boolean checkOptional = TPParameters.getInstance().getKpparam() == 2;
      while (next != -1) {
         int end = command.indexOf('\u0002', next + 1);
         if (end == -1) {
            sb.append(command.substring(idx, next));
            sb.append(command.substring(next + 1));
            idx = command.length();
            next = command.indexOf('\u0002', idx);
         } else {
            values[0] = command.substring(idx, next);
            values[1] = command.substring(next + 1, end);
            if (values[1].equals("ID")) {
               values[1] = this.userGroup.getCurrentUserInfo().getID();
            } else if (values[1].equals("PWD")) {
               values[1] = this.userGroup.getCurrentUserInfo().getMP();
            } else if (values[1].equals("PWDU")) {
               values[1] = URLEncoder.encode(this.userGroup.getCurrentUserInfo().getMP());
            } else if (values[1].equals("BID")) {
               values[1] = this.userGroup.getCurrentUserInfo().getSCCurrentUDI().getBID();
            } else if (values[1].equals("FBID")) {
               values[1] = this.userGroup.getCurrentUserInfo().getFCCurrentUDI().getBID();
            } else if (values[1].equals("GBID")) {
               values[1] = this.userGroup.getCurrentUserInfo().getGCCurrentUDI().getBID();
            } else if (values[1].equals("EBID")) {
               values[1] = this.userGroup.getCurrentUserInfo().getECCurrentUDI().getBID();
            } else if (values[1].equals("IBID")) {
               values[1] = this.userGroup.getCurrentUserInfo().getICCurrentUDI().getBID();
            } else if (values[1].equals("AC")) {
               values[1] = this.userGroup.getCurrentUserInfo().getSCCurrentUDI().getAC();
            } else if (values[1].equals("FAC")) {
               values[1] = this.userGroup.getCurrentUserInfo().getFCCurrentUDI().getAC();
            } else if (values[1].equals("GAC")) {
               values[1] = this.userGroup.getCurrentUserInfo().getGCCurrentUDI().getAC();
            } else if (values[1].equals("EAC")) {
               values[1] = this.userGroup.getCurrentUserInfo().getECCurrentUDI().getAC();
            } else if (values[1].equals("IAC")) {
               values[1] = this.userGroup.getCurrentUserInfo().getICCurrentUDI().getAC();
            } else if (values[1].equals("MID")) {
               values[1] = this.userGroup.getUserInfo(0).getID();
            } else if (values[1].equals("QTYPE")) {
               if (param.get("QTYPE") == null) {
                  values[1] = "";
               } else {
                  String key = "0";
                  if (this.queryKind.indexOf(".") != -1) {
                     key = this.queryKind.substring(this.queryKind.indexOf(".") + 1);
                  }

                  values[1] = this.nullToEmpty((String) TPParameters.getInstance().getQtype(key).get(param.get("QTYPE").toString()));
               }
            } else if (values[1].equals("QDATA")) {
               if (param.get("QDATA") == null) {
                  values[1] = "00";
               } else {
                  String key = "0";
                  if (this.queryKind.indexOf(".") != -1) {
                     key = this.queryKind.substring(this.queryKind.indexOf(".") + 1);
                  }

                  values[1] = this.nullToEmpty((String) TPParameters.getInstance().getQdata(key).get(param.get("QDATA").toString()));
               }
            } else if (values[1].equals("EMARK")) {
               values[1] = TPParameters.getInstance().getEmarkCode();
            } else if (values[1].equals("_BID")) {
               values[1] = ((UserDetailInfo)this.userGroup.getCurrentUserInfo().getSCAndFCInfos().get(0)).getBID();
            } else if (values[1].equals("_AC")) {
               values[1] = ((UserDetailInfo)this.userGroup.getCurrentUserInfo().getSCAndFCInfos().get(0)).getAC();
            } else if (values[1].equals("ACTYPE")) {
               values[1] = ((UserDetailInfo)this.userGroup.getCurrentUserInfo().getSCAndFCInfos().get(0)).getType();
            } else if (values[1].equals("SDATE")) {
               values[1] = param.get("SDATE");
               if (checkOptional && values[1] == null) {
                  values[1] = "";
               }
            } else if (values[1].equals("EDATE")) {
               values[1] = param.get("EDATE");
               if (checkOptional && values[1] == null) {
                  values[1] = "";
               }
            } else if (values[1].equals("STKID")) {
               values[1] = param.get("STKID");
               if (checkOptional && values[1] == null) {
                  values[1] = "";
               }
            } else if (values[1].equals("STYPE")) {
               values[1] = param.get("STYPE");
            } else if (values[1].equals("MT")) {
               values[1] = param.get("MT");
            } else if (values[1].equals("STKTYPE")) {
               values[1] = param.get("STKTYPE");
            } else if (values[1].equals("MARK")) {
               values[1] = param.get("MARK");
            } else if (values[1].equals("VOL")) {
               values[1] = param.get("VOL");
            } else if (values[1].equals("SUBVOL")) {
               values[1] = param.get("SUBVOL");
            } else if (values[1].equals("ONO")) {
               values[1] = param.get("ONO");
            } else if (values[1].equals("ORDERNO")) {
               values[1] = param.get("ORDERNO");
            } else if (values[1].equals("CASRC")) {
               values[1] = this.userGroup.getCurrentUserInfo().getCATYPE();
            } else if (values[1].equals("BS")) {
               values[1] = param.get("BS");
            } else if (values[1].equals("BS2")) {
               values[1] = param.get("BS2");
            } else if (values[1].equals("TRADEUNIT")) {
               values[1] = param.get("TRADEUNIT");
            } else if (values[1].equals("MARKET")) {
               values[1] = param.get("MARKET");
            } else if (values[1].equals("ORDERPRICE")) {
               values[1] = param.get("ORDERPRICE");
            } else if (values[1].equals("CN")) {
               String fun = command.substring(command.indexOf("FUN="));
               fun = fun.substring(4, fun.indexOf(","));
               if (fun.equals("W3333")) {
                  values[1] = AccountPrefs.getCommonName(this.activity, this.accInfo.getTPProdID(), this.userGroup.getCurrentUserInfo().getID());
               } else if (param.get("CN") != null) {
                  values[1] = param.get("CN");
               } else {
                  values[1] = AccountPrefs.getCommonName(this.activity, this.accInfo.getTPProdID(), this.userGroup.getCurrentUserInfo().getID());
               }
            } else if (values[1].equals("RAWDATA")) {
               values[1] = param.get("RAWDATA");
            } else if (values[1].equals("SIGN")) {
               values[1] = param.get("SIGN");
            } else if (values[1].equals("ORG")) {
               values[1] = "GPHONE";
            } else if (values[1].equals("VER")) {
               values[1] = this.variables.version;
            } else if (values[1].equals("UCODE")) {
               values[1] = this.variables.ucode;
            } else if (values[1].equals("OSVER")) {
               values[1] = this.variables.osVersion;
            } else if (values[1].equals("SDATE")) {
               values[1] = param.get("SDATE");
            } else if (values[1].equals("EDATE")) {
               values[1] = param.get("EDATE");
            } else if (values[1].equals("TIME")) {
               values[1] = ParamBuilder.formatTime(this.variables.time);
            } else if (values[1].equals("TPWD")) {
               values[1] = param.get("TPWD");
            } else if (values[1].equals("PID")) {
               values[1] = this.accInfo.getTPProdID();
            } else if (values[1].equals("IP")) {
               values[1] = this.userGroup.getCurrentUserInfo().getIP();
            } else if (values[1].equals("STOCKID")) {
               values[1] = param.get("STOCKID");
            } else if (values[1].equals("GSTOCKID")) {
               values[1] = param.get("GSTOCKID");
            } else if (values[1].equals("ESTOCKID")) {
               values[1] = param.get("ESTOCKID");
            } else if (values[1].equals("POS")) {
               values[1] = param.get("POS");
            } else if (values[1].equals("OTRADE")) {
               values[1] = param.get("OTRADE");
            } else if (values[1].equals("DATE")) {
               values[1] = param.get("DATE");
            } else if (values[1].equals("DATE2")) {
               values[1] = param.get("DATE2");
            } else if (values[1].equals("STPRICE")) {
               values[1] = param.get("STPRICE");
            } else if (values[1].equals("STPRICE2")) {
               values[1] = param.get("STPRICE2");
            } else if (values[1].equals("CAPU")) {
               values[1] = param.get("CAPU");
            } else if (values[1].equals("CAPU2")) {
               values[1] = param.get("CAPU2");
            } else if (values[1].equals("ORCN")) {
               values[1] = param.get("ORCN");
            } else if (values[1].equals("DAYTRADE")) {
               values[1] = param.get("DAYTRADE");
            } else if (values[1].equals("CURRTPWD")) {
               values[1] = param.get("CURRTPWD");
            } else if (values[1].equals("CURR")) {
               values[1] = param.get("CURR");
            } else if (values[1].equals("AMT")) {
               values[1] = param.get("AMT");
            } else if (values[1].equals("KEY")) {
               UserInfo userInfo = this.userGroup.getCurrentUserInfo();
               if (!userInfo.getKEY().equals("")) {
                  values[1] = userInfo.getKEY();
               } else if (userInfo.getKEY().equals("")) {
                  values[1] = UserGroup.getInstance().getUserInfo(0).getKEY();
               }
            } else if (values[1].contains("{")) {
               values[1] = param.get(values[1]);
            } else if (values[1].equals("DATA")) {
               values[1] = param.get("DATA");
            } else if (values[1].equals("FTIME")) {
               values[1] = this.accInfo.getFTime();
            } else if (values[1].equals("CSKEY")) {
               values[1] = this.userGroup.getCurrentUserInfo().getICCurrentUDI().CSKEY;
            } else if (values[1].equals("MKEY")) {
               values[1] = this.userGroup.getMKeyValue();
            } else if (values[1].equals("CERT")) {
               byte[] tmpCert = AccountPrefs.getCertData(this.activity, this.accInfo.getTPProdID(), this.userGroup.getCurrentUserInfo().getID());
               String certValue = "";
               if (tmpCert != null) {
                  String certText;
                  if (AccountPrefs.getCertType(this.activity, this.accInfo.getTPProdID(), this.userGroup.getCurrentUserInfo().getID()).equals("FSCA")) {
                     Base64Codec base64 = new Base64Codec();
                     certText = base64.encode(tmpCert);
                  } else {
                     certText = FileStorage.decodeUtf8Trimmed(tmpCert);
                  }

                  try {
                     certValue = URLEncoder.encode(certText, "utf-8");
                  } catch (UnsupportedEncodingException e) {
                     e.printStackTrace();
                     certValue = "";
                  }
               }

               values[1] = certValue;
            }

            sb.append(values[0]);
            sb.append(values[1]);
            idx = end + 1;
            next = command.indexOf('\u0002', idx);
         }
      }

      if (idx < command.length()) {
         sb.append(command.substring(idx));
      }

      if (this.selectCallback != null) {
         this.selectCallback.onChange(command, sb.toString());
      }

      Logger.log("AccountDialog::processCommand() after");
      return sb.toString();
   }

   private String nullToEmpty(String target) {
      return target == null ? "" : target;
   }

   private LinearLayout buildLayout(String command, List accountList, String key) {
      LinearLayout mainLayout = new LinearLayout(this.activity);
      mainLayout.setOrientation(1);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
      LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-1, -2);
      final LinearLayout hLayout = new LinearLayout(this.activity);
      hLayout.setOrientation(0);
      hLayout.setFocusable(true);
      hLayout.setFocusableInTouchMode(true);
      String[] accounts = AccountHelper.getAccountNames(accountList);
      String queryKind = AccountHelper.getAccountKind(command);
      String type1;
      String[] items;
      int selection_1;
      if (!queryKind.equals("13") && !queryKind.equals("14") && !queryKind.equals("15")) {
         if (!queryKind.equals("17") && !queryKind.equals("18")) {
            if (!queryKind.equals("20") && !queryKind.equals("0") && !queryKind.startsWith("1") && !queryKind.equals("2") && !queryKind.equals("3") && !queryKind.equals("6") && !queryKind.equals("7") && !queryKind.equals("8")) {
               if (!queryKind.equals("4") && !queryKind.equals("5") && queryKind.equals("9")) {
                  TextView textView1 = new TextView(this.activity);
                  textView1.setText(this.accInfo.getMessage("LOGIN_TITLE1"));
                  textView1.setTextSize(0, (float)this.loginHelper.indexOfValue("TEXT_SIZE"));
                  String[] userNames = this.userGroup.getLoggedInUserIDs();
                  String[] infos = userNames;
                  if (userNames != null && this.accInfo.isHidePersonalID()) {
                     for (int i = 0; i < infos.length; ++i) {
                        infos[i] = ParamBuilder.maskId(infos[i]);
                     }
                  }

                  Spinner spinner = new Spinner(this.activity);
                  spinner.setAdapter(AccountHelper.createAdapter(this.activity, infos, !this.tableMode));
                  spinner.setId(0);
                  hLayout.addView(textView1, lp);
                  hLayout.addView(spinner, lp2);
                  mainLayout.addView(hLayout);
               }
            } else {
               TextView textView1 = new TextView(this.activity);
               textView1.setTextSize(0, (float)this.loginHelper.indexOfValue("TEXT_SIZE"));
               int selection1;
               if (!queryKind.equals("11") && !queryKind.equals("12") && !queryKind.equals("13") && !queryKind.equals("14") && !queryKind.equals("15")) {
                  if (!queryKind.equals("16") && !queryKind.equals("19")) {
                     if (!queryKind.equals("20") && !queryKind.equals("0") && !queryKind.equals("2") && !queryKind.equals("6") && !queryKind.equals("7")) {
                        selection1 = 0;
                        if (queryKind.equals("1") || queryKind.equals("3") || queryKind.equals("8") || queryKind.equals("10")) {
                           selection1 = this.userGroup.getCurrentAccountIndex(this.activity, 1);
                           textView1.setText("期權帳號:");
                        }
                     } else {
                        selection1 = this.userGroup.getCurrentAccountIndex(this.activity, 0);
                        textView1.setText("證券帳號:");
                     }
                  } else {
                     selection1 = this.userGroup.getCurrentAccountIndex(this.activity, 3);
                     textView1.setTextSize(0, (float)this.loginHelper.indexOfValue("TEXT_SIZE"));
                     textView1.setText("帳號:");
                  }
               } else {
                  selection1 = this.userGroup.getCurrentAccountIndex(this.activity, 2);
                  textView1.setText("複委託帳號:");
               }

               if (selection1 >= accounts.length && selection1 != 0) {
                  selection1 = accounts.length - 1;
               }

               Spinner spinner = new Spinner(this.activity);
               spinner.setAdapter(AccountHelper.createAdapter(this.activity, accounts, !this.tableMode));
               spinner.setSelection(selection1);
               spinner.setId(0);
               hLayout.addView(textView1, lp);
               hLayout.addView(spinner, lp2);
               mainLayout.addView(hLayout);
               TextView stockNoText;
               if (queryKind.equals("6") || queryKind.equals("7")) {
                  final LinearLayout stockNoLayout = new LinearLayout(this.activity);
                  stockNoText = new TextView(this.activity);
                  stockNoText.setText("股票代號:");
                  stockNoText.setTextSize(0, (float)this.loginHelper.indexOfValue("TEXT_SIZE"));
                  EditText stockNoEdit = new EditText(this.activity);
                  stockNoEdit.setSingleLine(true);
                  stockNoEdit.setId(1);
                  if (!this.tableMode) {
                     stockNoEdit.setTextSize(0, (float)this.loginHelper.indexOfValue("TEXT_SIZE"));
                  }

                  stockNoEdit.setHint("全部查詢");
                  stockNoEdit.setGravity(17);
                  stockNoEdit.setMaxLines(1);
                  stockNoEdit.setEllipsize(TextUtils.TruncateAt.START);
                  stockNoLayout.addView(stockNoText, lp);
                  stockNoLayout.addView(stockNoEdit, lp2);
                  mainLayout.addView(stockNoLayout);
               }

               if (AccountHelper.hasQueryType(queryKind)) {
                  final LinearLayout typeLayout = new LinearLayout(this.activity);
                  TextView typeText = new TextView(this.activity);
                  typeText.setText(this.accInfo.getMessage("ACCOUNTS_QTYPE_TEXT"));
                  typeText.setTextSize(0, (float)this.loginHelper.indexOfValue("TEXT_SIZE"));
                  String t = "0";
                  if (command.indexOf(".") != -1) {
                     t = command.substring(command.indexOf(".") + 1);
                  }

                  items = TPParameters.getInstance().getQtypeShow(t);
                  int dateMode = TPParameters.getInstance().getQdate(Integer.parseInt(t));
                  if (dateMode != 0 && AccountHelper.hasQueryType(queryKind)) {
                     StringBuffer sb = new StringBuffer();
                     if (items != null) {
                        for (int i = 0; i < items.length; ++i) {
                           sb.append(items[i]).append(",");
                        }
                     }

                     if (dateMode == 2) {
                        sb.append("選擇區間");
                     } else if (dateMode == 1) {
                        sb.append("指定日期");
                     } else if (dateMode == 3) {
                        sb.append("指定日期,選擇區間");
                     }

                     items = sb.toString().split(",");
                     this.selectedChoices = items;
                  } else {
                     this.selectedChoices = items;
                  }

                  Spinner typeSpinner = new Spinner(this.activity);
                  typeSpinner.setAdapter(AccountHelper.createAdapter(this.activity, items, !this.tableMode));
                  typeSpinner.setOnItemSelectedListener(this.periodSelectListener);
                  typeSpinner.setId(2);
                  typeSpinner.setSelection(AccountHelper.getSelectionIndex(key));
                  typeLayout.addView(typeText, lp);
                  typeLayout.addView(typeSpinner, lp2);
                  mainLayout.addView(typeLayout);
                  int point = 0;
                  if (this.loginHelper.isValid("Account_Query_Check_Day")) {
                     point = Integer.parseInt(((String[]) this.loginHelper.lookupResource("Account_Query_Check_Day"))[0]);
                  }

                  if (AccountHelper.hasQueryType(queryKind)) {
                     View dateLayout;
                     if (dateMode == 2 || dateMode == 3) {
                        Calendar cal = Calendar.getInstance();
                        cal.add(5, point);
                        this.year = cal.get(1);
                        this.month = cal.get(2);
                        this.day = cal.get(5);
                        dateLayout = LayoutInflater.from(this.activity).inflate(LayoutRes.account_sdate, null);
                        this.startDateText = (TextView)dateLayout.findViewById(IdResources.tv_sdate_data);
                        dateLayout.setId(3);
                        this.setDate("S");
                        Button startButton = (Button)dateLayout.findViewById(IdResources.btn_sdate);
                        startButton.setOnClickListener(this.startDateListener);
                        dateLayout.setVisibility(8);
                        final View subLayoutEndDate = LayoutInflater.from(this.activity).inflate(LayoutRes.account_edate, null);
                        this.endDateText = (TextView)subLayoutEndDate.findViewById(IdResources.tv_edate_data);
                        subLayoutEndDate.setId(4);
                        this.setDate("E");
                        final Button buttonEndDate = (Button)subLayoutEndDate.findViewById(IdResources.btn_edate);
                        buttonEndDate.setOnClickListener(this.endDateListener);
                        TextView titleStart = (TextView)dateLayout.findViewById(IdResources.tv_sdate_title);
                        TextView titleEnd = (TextView)subLayoutEndDate.findViewById(IdResources.tv_edate_title);
                        if (!this.tableMode) {
                           this.startDateText.setTextSize(0, (float)this.loginHelper.indexOfValue("ICON_TEXT_SIZE"));
                           this.endDateText.setTextSize(0, (float)this.loginHelper.indexOfValue("ICON_TEXT_SIZE"));
                           titleStart.setTextSize(0, (float)this.loginHelper.indexOfValue("TEXT_SIZE"));
                           titleEnd.setTextSize(0, (float)this.loginHelper.indexOfValue("TEXT_SIZE"));
                           startButton.setTextSize(0, (float)this.loginHelper.indexOfValue("ICON_TEXT_SIZE"));
                           buttonEndDate.setTextSize(0, (float)this.loginHelper.indexOfValue("ICON_TEXT_SIZE"));
                        }

                        subLayoutEndDate.setVisibility(8);
                        mainLayout.addView(dateLayout);
                        mainLayout.addView(subLayoutEndDate);
                     } else if (dateMode == 1) {
                        Calendar cal = Calendar.getInstance();
                        cal.add(5, point);
                        this.year = cal.get(1);
                        this.month = cal.get(2);
                        this.day = cal.get(5);
                        dateLayout = LayoutInflater.from(this.activity).inflate(LayoutRes.account_sdate, null);
                        this.startDateText = (TextView)dateLayout.findViewById(IdResources.tv_sdate_data);
                        TextView dateText = (TextView)dateLayout.findViewById(IdResources.tv_sdate_title);
                        dateText.setText("指定日期");
                        dateLayout.setId(3);
                        this.setDate("S");
                        Button startButton = (Button)dateLayout.findViewById(IdResources.btn_sdate);
                        startButton.setOnClickListener(this.startDateListener);
                        dateLayout.setVisibility(8);
                        mainLayout.addView(dateLayout);
                        this.endDateValue = this.startDateValue;
                    }
                  }
               }

               if (queryKind.equals("8")) {
                  LinearLayout currencyLayout = new LinearLayout(this.activity);
                  stockNoText = new TextView(this.activity);
                  stockNoText.setText("幣別:");
                  stockNoText.setTextSize(0, (float)this.loginHelper.indexOfValue("TEXT_SIZE"));
                  String type = "0";
                  if (command.indexOf(".") != -1) {
                     type = command.substring(command.indexOf(".") + 1);
                  }

                  items = TPParameters.getInstance().getCurrShow(type);
                  Spinner typeSpinner = new Spinner(this.activity);
                  typeSpinner.setAdapter(AccountHelper.createAdapter(this.activity, items, !this.tableMode));
                  typeSpinner.setId(2);
                  typeSpinner.setSelection(AccountHelper.getSelectionIndex(key));
                  currencyLayout.addView(stockNoText, lp);
                  currencyLayout.addView(typeSpinner, lp2);
                  mainLayout.addView(currencyLayout);
               }
            }
         } else {
            TextView textView = new TextView(this.activity);
            textView.setTextSize(0, (float)this.loginHelper.indexOfValue("TEXT_SIZE"));
            textView.setText("帳號:");
            Spinner spinner = new Spinner(this.activity);
            spinner.setAdapter(AccountHelper.createAdapter(this.activity, accounts, !this.tableMode));
            spinner.setSelection(this.userGroup.getCurrentAccountIndex(this.activity, 3));
            spinner.setId(0);
            hLayout.addView(textView, lp);
            hLayout.addView(spinner, lp2);
            mainLayout.addView(hLayout);
            LinearLayout itemLayout = new LinearLayout(this.activity);
            TextView itemTitle = new TextView(this.activity);
            itemTitle.setText("");
            itemTitle.setTextSize(0, (float)this.loginHelper.indexOfValue("TEXT_SIZE"));
            selection_1 = 0;
            items = null;
            String typex;
            if (queryKind.equals("18")) {
               typex = "0";
               if (command.indexOf(".") != -1) {
                  typex = command.substring(command.indexOf(".") + 1);
               }

               items = TPParameters.getInstance().getQdataShow(typex);
               itemTitle.setText(TPParameters.getInstance().getQdataTitle(typex) + ":");
            } else if (queryKind.equals("17")) {
               items = TPParameters.getInstance().getEmarkShow();
               itemTitle.setText("交易所:");
               byte[] savedMarket = ParamBuilder.readData(this.activity, "GO_QUERY_W67010");
               if (savedMarket == null) {
                  selection_1 = 0;
               } else {
                  selection_1 = Integer.parseInt(FileStorage.decodeUtf8Trimmed(savedMarket));
               }
            }

            Spinner itemSpinner = new Spinner(this.activity);
            itemSpinner.setAdapter(AccountHelper.createAdapter(this.activity, items, !this.tableMode));
            itemSpinner.setId(2);
            itemSpinner.setSelection(selection_1);
            itemSpinner.setSelection(AccountHelper.getSelectionIndex(key));
            itemLayout.addView(itemTitle, lp);
            itemLayout.addView(itemSpinner, lp2);
            mainLayout.addView(itemLayout);
         }
      } else {
          final int canQuery = !queryKind.equals("13") && !queryKind.equals("14") ? 0 : 1;
         if (canQuery != 0) {
             TextView textView1 = new TextView(this.activity);
             textView1.setTextSize(0, (float)this.loginHelper.indexOfValue("TEXT_SIZE"));
             textView1.setText("帳號:");

             int selection = this.userGroup.getCurrentAccountIndex(this.activity, 2);
             Spinner spinner = new Spinner(this.activity);
             spinner.setAdapter(AccountHelper.createAdapter(this.activity, accounts, !this.tableMode));
             spinner.setSelection(selection);
             spinner.setId(0);
             hLayout.addView(textView1, lp);
             hLayout.addView(spinner, lp2);
             mainLayout.addView(hLayout);
         }

         LinearLayout type1Layout = new LinearLayout(this.activity);
         TextView type1Text = new TextView(this.activity);
         type1Text.setText("市場:");
         type1Text.setTextSize(0, (float)this.loginHelper.indexOfValue("TEXT_SIZE"));

         items = null;
         if (queryKind.equals("13")) {
            type1 = "0";
            if (command.indexOf(".") != -1) {
               type1 = command.substring(command.indexOf(".") + 1);
            }

            items = TPParameters.getInstance().getQdataShow(type1);
            type1Text.setText(TPParameters.getInstance().getQdataTitle(type1) + ":");
         } else if (queryKind.equals("14") || queryKind.equals("15")) {
            items = TPParameters.getInstance().getMarkShow();
         }

         Spinner type1Spinner = new Spinner(this.activity);
         type1Spinner.setAdapter(AccountHelper.createAdapter(this.activity, items, !this.tableMode));
         type1Spinner.setId(2);

         if (savedSelection != -1) {
            type1Spinner.setSelection(savedSelection);
         } else {
            type1Spinner.setSelection(AccountHelper.getSelectionIndex(key));
         }

         if (key.equals("@QRYGSTK")) {
            type1Spinner.setSelection(savedSelection);
         }

         if (!this.accInfo.goSearchItemText.equals("")) {
            type1Spinner.setSelection(this.accInfo.goSearchMarketSelect);
         }

         if (this.accInfo.isGOSaveTemp() && (key.contains("@W36") || key.equals("@QRYGSTK"))) {
            type1Spinner.setSelection(this.loginHelper.getCount());
            type1Spinner.setOnItemSelectedListener(new SpinnerSelectListener(this, type1Spinner));
         }

          type1Layout.addView(type1Text, lp);
          type1Layout.addView(type1Spinner, lp2);
          mainLayout.addView(type1Layout);

         final int selectType = !queryKind.equals("14") && !queryKind.equals("15") ? 0 : 1;
         if (selectType != 0) {
             TextView itemTitle = new TextView(this.activity);
             itemTitle.setText("商品:");
             itemTitle.setTextSize(0, (float)this.loginHelper.indexOfValue("TEXT_SIZE"));

             EditText stockNoEdit = new EditText(this.activity);
             if (!this.loginHelper.needsUpdate()) {
                 stockNoEdit.setTextSize(0, (float)this.loginHelper.indexOfValue("TEXT_SIZE"));
             }

             stockNoEdit.setSingleLine(true);
             stockNoEdit.setId(1);
             stockNoEdit.setHint("不輸入為查詢全部");
             stockNoEdit.setGravity(17);
             if (!this.accInfo.goSearchItemText.equals("")) {
                stockNoEdit.setText(this.accInfo.goSearchItemText);
                this.accInfo.goSearchItemText = "";
             }

             LinearLayout itemLayout = new LinearLayout(this.activity);
             itemLayout.addView(itemTitle, lp);
             itemLayout.addView(stockNoEdit, lp2);
             mainLayout.addView(itemLayout);
         }
      }

      return mainLayout;
   }

   int day;
   int month;
   int year;
   private TextView startDateText;
   private TextView endDateText;
   String startDateValue = "";
   String endDateValue = "";
   String[] selectedChoices = null;
   final void setDate(final String kind) {
      String smonth = "";
      int displayMonth = this.month + 1;
      if (displayMonth < 10) {
         smonth = smonth + "0" + String.valueOf(this.month + 1);
      } else {
         smonth = smonth + String.valueOf(this.month + 1);
      }

      String sday = "";
      if (this.day < 10) {
         sday = sday + "0" + String.valueOf(this.day);
      } else {
         sday = sday + String.valueOf(this.day);
      }

      String s;
      if (kind.equals("S")) {
         s = "\u3000" + this.year + "-" + (this.month + 1 < 10 ? "0" + (this.month + 1) : this.month + 1) + "-" + (this.day < 10 ? "0" + this.day : this.day) + "\u3000";
         this.startDateText.setText(s);
         this.startDateValue = this.year + smonth + sday;
      } else if (kind.equals("E")) {
         s = "\u3000" + this.year + "-" + (this.month + 1 < 10 ? "0" + (this.month + 1) : this.month + 1) + "-" + (this.day < 10 ? "0" + this.day : this.day) + "\u3000";
         this.endDateText.setText(s);
         this.endDateValue = this.year + smonth + sday;
      }

   }
   public void setSelectCallback(AccountSelectCallback callback) {
      this.selectCallback = callback;
   }

   public void setQueryCallback(QueryCallback callback) {
      queryCallback = callback;
   }

   public void setActionCallback(DialogActionCallback callback) {
      actionCallback = callback;
   }

   final void showTpwdDialog(final String command, final HashMap<String, String> param, final String key) {
      UserInfo userInfo = this.userGroup.getCurrentUserInfo();
      String tKey = ParamBuilder.makeKey("HideTradeDialog", this.userGroup.getCurrentUserInfo().getID());
      CheckBox hideTpwdBtn;
      String refKey;
      if (FileStorage.readFile(this.activity, tKey) != null) {
         byte[] data = FileStorage.readFile(this.activity, ParamBuilder.makeKey("TWPD", userInfo.getID()));
         HashMap<String, String> hashMap = (HashMap)param.clone();
         hashMap.put("TPWD", FileStorage.decodeUtf8Trimmed(data));
         this.processParameterCommand(command, hashMap, key);
      } else {
         LayoutInflater li = LayoutInflater.from(this.activity);
         View promptAPITitleEditTextView = li.inflate(LayoutRes.order_tppwd, (ViewGroup)null);
         refKey = ParamBuilder.makeKey("TWPD", userInfo.getID());
         if (TPParameters.getInstance().getTpwd() == 1) {
            if (TPParameters.getInstance().getKptpwd() == 0) {
               hideTpwdBtn = (CheckBox)promptAPITitleEditTextView.findViewById(IdResources.CB_TPWD);
               ((ViewGroup)hideTpwdBtn.getParent()).removeView(hideTpwdBtn);
            } else if (TPParameters.getInstance().getKptpwd() == 1) {
               byte[] tpwdData = FileStorage.readFile(this.activity, refKey);
               if (tpwdData != null) {
                  ((EditText)promptAPITitleEditTextView.findViewById(IdResources.ET_TPWD)).setText(FileStorage.decodeUtf8Trimmed(tpwdData));
                  ((CheckBox)promptAPITitleEditTextView.findViewById(IdResources.CB_TPWD)).setChecked(true);
               }
            }
         }

         AlertDialog.Builder builder = (new AlertDialog.Builder(this.activity)).setTitle("輸入交易密碼");
         builder.setView(promptAPITitleEditTextView);
         builder.setPositiveButton(this.accInfo.getMessage("OK"), new TpwdConfirmListener(this, promptAPITitleEditTextView, param, command, key, refKey));
         builder.setNegativeButton(this.accInfo.getMessage("CANCEL"), new DismissClickListener(this));
         builder.show();
      }
   }

   public Boolean hasSFFlag(String str) {
      Boolean hasSF = false;
      String[] info = str.split(";");

      for (int i = 0; i < info.length; ++i) {
         info[i] = info[i].replace("[", "");
         info[i] = info[i].replace("]", "");
         String flag = info[i].split(",")[3];
         flag = flag.substring(flag.indexOf("(") + 1, flag.indexOf(")"));
         if (flag.equals("S|F")) {
            hasSF = true;
         }
      }
      return hasSF;
   }
}
