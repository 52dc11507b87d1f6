package com.drateto.finance;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.CallerPage;
import com.drateto.view.TransactionDetailView;

/**
 * The tick list's column setting (100106), opened by the tick page's 設定 with the product's market
 * type and exchange: the columns of that market, each with a check box; the confirm button stores the
 * checked ones under the key the tick page reads and returns to it.
 */
public class GridQuotePage extends CallerPage implements View.OnClickListener {
	private final String[] keyword;
	private String[] fields;
	private CheckBox[] boxes;

	public GridQuotePage(MiddleController host, Object det, PageView caller) {
		super(host, caller);
		this.keyword = (String[]) det;
	}

	/** The tick page's key: the index (exchange ZZ, market 01 or 02) has its own. */
	private String settingKey() {
		boolean index = keyword[1].equals("ZZ") && (keyword[0].equals("01") || keyword[0].equals("02"));
		return MobileInfo.getInstance().getProdId(2) + (index ? "_I_" : "_") + "TransactionDetailColumnSetting";
	}

	@Override
	public void refresh() {
		SystemMessage messages = SystemMessage.getInstance();
		ValueFormatter util = ValueFormatter.getInstance();
		LinearLayout page = getMainLayout();
		page.addView(createHeader(messages.getMessage("SETTING"), 1));
		byte[] saved = util.loadCacheBytesFor(settingKey(), host);
		String chosen = saved == null ? null : "," + util.bytesToString(saved) + ",";
		fields = TransactionDetailView.getFieldNames(keyword[0], keyword[1]);
		boxes = new CheckBox[fields.length];
		for (int i = 0; i < fields.length; i++) {
			boxes[i] = new CheckBox(getActivity());
			boxes[i].setText(messages.getMessage(fields[i]));
			boxes[i].setChecked(chosen == null || chosen.contains("," + fields[i] + ","));
			page.addView(boxes[i]);
		}
		Button confirm = new Button(getActivity());
		confirm.setText(messages.getMessage("OK"));
		confirm.setOnClickListener(this);
		page.addView(confirm);
	}

	@Override
	public void onClick(View view) {
		StringBuilder chosen = new StringBuilder();
		for (int i = 0; i < fields.length; i++)
			if (boxes[i].isChecked())
				chosen.append(chosen.length() > 0 ? "," : "").append(fields[i]);
		if (chosen.length() > 0) {
			ValueFormatter util = ValueFormatter.getInstance();
			util.saveCacheBytesFor(settingKey(), util.encodeString(chosen.toString()), host);
		}
		host.setListener(9, caller);
	}
}
