/*
 * Switches the list between normal and search rows as the search text changes. Empty text clears
 * filtering and removes the divider. Non-empty text sets filtering and uses the page's divider
 * icon at 1 px. The flag is set before the adapter's filter runs with the full text.
 */
package com.drateto.finance.secarea;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher3
  implements TextWatcher
{
	SearchTextWatcher3(BranchPage page)
  {
    this.page = page;
  }

  final BranchPage page;

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    if (TextUtils.isEmpty(s.toString()))
    {
        page.listView.setDivider(null);
        page.filtering = false;
    }
    else
    {
        page.filtering = true;
        page.listView.setDivider(page.dividerIcon.getDrawable());
        page.listView.setDividerHeight(1);
	}
	page.adapter.getBranchFilter().filter(s.toString());
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void afterTextChanged(Editable s)
  {
  }
}
