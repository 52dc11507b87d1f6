/*
 * Holds one account entry parsed from a "key=value" style text. The key is cached lazily, and
 * setText refreshes both the key and the display name.
 */
package com.drateto.account;

import android.text.TextUtils;

import com.drateto.securities.accounts.AccountHelper;

public class AccountItem {
   public String label;
   public int accountTypeCode;
   String text;
   /**
    * Starts at -1 until a caller assigns an index.
    */
   public int selectedIndex = -1;
   String cachedKey;
   public String[][] rows;
   public String suffix;
   public boolean selected;
   public boolean hasTemplate;
   public String displayName;
   public String note;

   public AccountItem(String text) {
      this.setText(text);
      this.rows = new String[0][];
      this.suffix = "";
      this.selected = false;
      // Counts as templated when the text contains a '{' anywhere.
      this.hasTemplate = !TextUtils.isEmpty(text) && text.indexOf("{") > -1;
      this.displayName = AccountHelper.getDisplayName(text);
      this.note = "";
   }

   /**
    * For non-empty text, the key is everything before the first '=', so such text is expected to
    * contain '='; for example, "ACC=123" gives "ACC". Empty or null text gives "".
    */
   public String getKey() {
      String key;
      if (TextUtils.isEmpty(this.text)) {
         key = "";
      } else {
         if (TextUtils.isEmpty(this.cachedKey)) {
            this.cachedKey = this.text.substring(0, this.text.indexOf("="));
         }

         if (this.cachedKey == null) {
            key = "";
         } else {
            key = this.cachedKey;
         }
      }

      return key;
   }

   public void setText(String text) {
      this.text = text;
      // The cache is cleared before getKey runs, so the key from the previous text is not reused.
      this.cachedKey = null;
      this.displayName = AccountHelper.getDisplayName(text);
      // Computes and caches the key right away; the return value is discarded.
      getKey();
   }
}
