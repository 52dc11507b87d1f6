/*
 * Validates the alert-setting form held by AlertSettingPage, encodes one new alert as a record,
 * and sends the page's whole alert list plus that record to the server. All state lives on the
 * page. The listener reads the page's input fields and modes, writes valueText, numeratorText,
 * selectedCode and state, and resets the selection and count index once the request has been
 * handed off. The value part of the record depends on timePickMode, on whether the item is an OSF
 * stock, on osfInputMode and showPriceMode, and on an optional I_E3 factor in the item's cache.
 * The request goes to either the OSFQUERY server or the QUERY server.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.view.View;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

class AlertAddClickListener
  implements View.OnClickListener
{
  final AlertSettingPage page;
  /**
   * params[4] holds the alert condition code as text. It must parse as an int, or onClick throws
   * NumberFormatException.
   */
  final String[] params;

  AlertAddClickListener(AlertSettingPage page, String[] params)
  {
    this.page = page;
    this.params = params;
  }

  @Override
  public void onClick(View v)
  {
    // Proceeds only when the condition and count labels are non-empty and, in osfInputMode, the
    // numerator field is filled. Otherwise the else-if chain at the end names the first missing
    // input.
    if ((!this.page.conditionText.getText().equals("")) && (!this.page.countText.getText().equals("")) && ((!this.page.osfInputMode) || (!this.page.numeratorEdit.getText().toString().equals(""))))
    {
      String condition;
      // Strips the leading zero from single-digit codes before the duplicate check: "05" becomes
      // "5", while "12" and "5" are kept as they are.
      if ((Integer.parseInt(this.params[4]) < 10) && (this.params[4].length() > 1)) {
        condition = String.valueOf(Integer.parseInt(this.params[4]));
      } else {
        condition = this.params[4];
      }
      // A condition already in the page's list is refused with a message, and nothing is sent.
      if (this.page.containsItem(condition))
      {
        DialogHelper.showMessage(this.page.activity.getActivity(), this.page.systemMessage.getMessage("ALERT_SETTING_DUPLICATE"));
      }
      else if (((this.page.valueEdit.getVisibility() == View.VISIBLE) && (this.page.valueEdit.getText().toString().equals("")) && (this.page.timePickMode == 0)) || ((this.page.timeText.equals("")) && (this.page.timePickMode == 1)))
      {
        // A value is missing when, in mode 0, the visible valueEdit is empty, or, in mode 1,
        // timeText is empty.
        DialogHelper.showMessage(this.page.activity.getActivity(), this.page.systemMessage.getMessage("ALERT_SETTING_NO_VALUE"));
      }
      else if ((this.page.numeratorEdit.getVisibility() == View.VISIBLE) && (this.page.numeratorEdit.getText().toString().equals("")) && (this.page.timePickMode == 0))
      {
        // In mode 0, a visible but empty numerator field also counts as a missing value.
        DialogHelper.showMessage(this.page.activity.getActivity(), this.page.systemMessage.getMessage("ALERT_SETTING_NO_VALUE"));
      }
      else
      {
        this.page.valueEdit.clearFocus();
        // Hides the soft keyboard tied to valueEdit's window before the values are read and the
        // progress dialog appears.
        this.page.inputManager.hideSoftInputFromWindow(this.page.valueEdit.getWindowToken(), 0);
        this.page.valueText = this.page.valueEdit.getText().toString();
        if (this.page.osfInputMode)
        {
          this.page.numeratorText = this.page.numeratorEdit.getText().toString();
          // The text pair "0" and "0" is rejected as no value. The comparison is on text, so "0.0"
          // passes this check.
          if ((this.page.valueText.equals("0")) && (this.page.numeratorText.equals("0")))
          {
            DialogHelper.showMessage(this.page.activity.getActivity(), this.page.systemMessage.getMessage("ALERT_SETTING_NO_VALUE"));
            return;
          }
        }
        if (this.page.timePickMode == 0)
        {
          if (this.page.valueText.equals("")) {
            this.page.valueText = "1";
          }
          if ((!this.page.osfEnabled) && (!StockInfo.isOsfStock(this.page.alertItem)))
          {
            // Record layout is \002 condition \002 value \002 count code \002, with the count code
            // taken from countCodes at countIndex. For example, condition "5", value "30" and
            // count code "2" give \0025\00230\0022\002.
            this.page.selectedCode = ('\002' + condition + '\002' + this.page.valueText + '\002' + this.page.countCodes[this.page.countIndex] + '\002');
          }
          else if (!this.page.osfInputMode)
          {
            // With showPriceMode on, conditions 0, 1, 6 and 7 have their value passed through
            // MathUtil.multiply with the I_E3 factor, unless the factor is absent or exactly "1".
            // Other conditions keep the typed value.
            if ((this.page.showPriceMode) && ((condition.equals("0")) || (condition.equals("1")) || (condition.equals("6")) || (condition.equals("7"))))
            {
              String scaledValue = this.page.valueText;
              if (this.page.alertItem.cache.containsKey("I_E3"))
              {
                String factor = (String)this.page.alertItem.cache.get("I_E3");
                if (!factor.equals("1")) {
                  scaledValue = MathUtil.multiply(this.page.valueText, factor);
                }
              }
              this.page.selectedCode = ('\002' + condition + '\002' + scaledValue + '\002' + this.page.countCodes[this.page.countIndex] + '\002');
            }
            else
            {
              this.page.selectedCode = ('\002' + condition + '\002' + this.page.valueText + '\002' + this.page.countCodes[this.page.countIndex] + '\002');
            }
          }
          else
          {
            // In OSF input mode the value must be a whole number, optionally followed by a point
            // and only zeros: "3" and "3.00" pass, while "3.5" and "" are rejected.
            if (!this.page.valueText.matches("^\\d+(\\.[0]+)?$"))
            {
              DialogHelper.showMessage(this.page.activity.getActivity(), this.page.systemMessage.getMessage("ALERT_SETTING_NO_VALUE_OSF"));
              return;
            }
            // The numerator may be any unsigned decimal such as "0.25". Signs, exponents and empty
            // text are rejected.
            if (!this.page.numeratorText.matches("^\\d+(\\.\\d+)?$"))
            {
              DialogHelper.showMessage(this.page.activity.getActivity(), "請輸入數字");
              return;
            }
            if (this.page.numeratorText.equals("")) {
              this.page.numeratorText = "1";
            }
            // With an open price, the stored value is add2(value, numerator scaled by
            // openPrice), then scaled by I_E3 when that factor is not "1". Without an open price,
            // "1" is stored.
            if (this.page.alertItem.openPrice != null)
            {
              String numeratorAmount = MathUtil.multiply(this.page.numeratorText, this.page.alertItem.openPrice);
              String sum = MathUtil.add2(this.page.valueText, numeratorAmount).toPlainString();
              String scaledValue = sum;
              if (this.page.alertItem.cache.containsKey("I_E3"))
              {
                String factor = (String)this.page.alertItem.cache.get("I_E3");
                if (!factor.equals("1")) {
                  scaledValue = MathUtil.multiply(String.valueOf(sum), factor);
                }
              }
              this.page.selectedCode = ('\002' + condition + '\002' + scaledValue + '\002' + this.page.countCodes[this.page.countIndex] + '\002');
            }
            else
            {
              this.page.selectedCode = ('\002' + condition + '\002' + "1" + '\002' + this.page.countCodes[this.page.countIndex] + '\002');
            }
          }
        }
        else if (this.page.timePickMode == 1)
        {
          if (this.page.timeText.equals("")) {
            this.page.timeText = "1";
          }
          this.page.selectedCode = ('\002' + condition + '\002' + this.page.timeText + '\002' + this.page.countCodes[this.page.countIndex] + '\002');
        }
        // Rebuilds the full list: each existing item followed by \003, then the new record and a
        // final \003. With items A and B this gives A\003B\003 followed by the new record and
        // \003.
        String existing = "";
        if (!this.page.alertItems.isEmpty()) {
          for (int k = 0; k < this.page.alertItems.size(); k++) {
            existing = existing + this.page.alertItems.get(k) + String.valueOf('\003');
          }
        }
        String records = existing + this.page.selectedCode + String.valueOf('\003');
        this.page.state = 2;
        this.page.progressDialog.setMessage(this.page.systemMessage.getMessage("ALERT_SETTING_LOADING_ADD"));
        this.page.progressDialog.show();
        // The OSF query is used only when the page, the item and NetworkHandle all report OSF. It
        // also carries the I_E3 factor and the open price, each defaulting to "1".
        if ((this.page.osfEnabled) && (StockInfo.isOsfStock(this.page.alertItem)) && (NetworkHandle.isOsfEnabled()))
        {
          String openPrice = this.page.alertItem.openPrice != null ? this.page.alertItem.openPrice : "1";
          String factor = "1";
          if (this.page.alertItem.cache.containsKey("I_E3")) {
            factor = (String)this.page.alertItem.cache.get("I_E3");
          }
          this.page.activity.requestDataFull(this.page, RequestBuilder.getInstance().buildOsfOrderQuery(this.page.alertItem.code, this.page.mobileInfo.getProdId(2), records, this.page.alertItem.name, factor, openPrice), "STK", 100000, NetworkHandle.Server.OSFQUERY);
        }
        else
        {
          this.page.activity.requestDataFull(this.page, RequestBuilder.getInstance().buildOrderQuery(this.page.alertItem.code, this.page.mobileInfo.getProdId(2), records, this.page.alertItem.name), "STK", 100000, NetworkHandle.Server.QUERY);
        }
        // The form is reset as soon as requestDataFull returns, without waiting for the reply.
        this.page.resetSelection();
        this.page.valueText = "";
        this.page.numeratorText = "";
        if (MiddleController.settings.containsItem("Alert_Setting_Count_Default")) {
          // The stored default count is 1-based, so "3" selects countIndex 2. Without a stored
          // default, the first count entry is chosen.
          this.page.countIndex = (Integer.parseInt(((String[])MiddleController.settings.getItem("Alert_Setting_Count_Default"))[0]) - 1);
        } else {
          this.page.countIndex = 0;
        }
      }
    }
    else if (this.page.conditionText.getText().equals(""))
    {
      // Checked in order condition, count, then numerator in OSF input mode, so only the first
      // missing input is reported.
      DialogHelper.showMessage(this.page.activity.getActivity(), "請輸入提示條件!");
    }
    else if (this.page.countText.getText().equals(""))
    {
      DialogHelper.showMessage(this.page.activity.getActivity(), "請輸入提示次數!");
    }
    else if ((this.page.osfInputMode) && (this.page.numeratorEdit.getText().toString().equals("")))
    {
      DialogHelper.showMessage(this.page.activity.getActivity(), "請輸入提示條件!");
    }
  }
}
