package com.drateto.finance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.R;
import com.drateto.securities.tpparser.BranchInfo;
import com.drateto.securities.tpparser.MapAddressXMLParser;

class BranchListAdapter5 extends BaseAdapter {
	BranchListAdapter5(NearbyBranchPage2 nearbybranchpage) {
		super();
		host = nearbybranchpage;
	}

	@Override
	public int getCount() {
		// Shows at most the first 10 entries of mergedList. For example, 25 entries give 10 rows
		// and 4 entries give 4.
		return host.mergedList.size() > 10 ? 10 : host.mergedList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no data. Rows read mergedList directly by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		// The second line of the row is the address, then a newline, then the phone.
		StringBuffer stringbuffer = new StringBuffer();
		stringbuffer.append(((BranchInfo) host.mergedList.get(position)).address).append("\n");
		stringbuffer.append(((BranchInfo) host.mergedList.get(position)).telephone);
		// Every call builds a new row. The recycled view argument is never reused.
		LinearLayout linearlayout = new LinearLayout(host.host.getActivity());
		linearlayout.setOrientation(0);
		ImageView imageview = new ImageView(host.host.getActivity());
		imageview.setImageResource(R.drawable.to_right_icon);
		TextView textview = new TextView(host.host.getActivity());
		textview.setBackgroundColor(0xfffa8000);
		textview.setTextColor(-1);
		textview.setText((new StringBuilder()).append(((BranchInfo) host.mergedList.get(position)).distance)
				.append(" km").toString());
		LinearLayout linearlayout1 = new LinearLayout(host.host.getActivity());
		linearlayout.setOrientation(0);
		LinearLayout linearlayout2 = new LinearLayout(host.host.getActivity());
		linearlayout.setOrientation(0);
		LinearLayout linearlayout3 = new LinearLayout(host.host.getActivity());
		linearlayout3.setOrientation(1);
		linearlayout3.setGravity(16);
		// A type label is added only for these two product ids. A branch that is neither SEC nor
		// BANK gets an empty label view.
		if (host.mobileInfo.getProdId(1).toUpperCase().equals("ESUN")
				|| host.mobileInfo.getProdId(1).toUpperCase().equals("TSS")) {
			TextView textview1 = new TextView(host.host.getActivity());
			textview1.setTextSize(0, host.getDimen(0));
			if (((BranchInfo) host.mergedList.get(position)).branchType == MapAddressXMLParser.BranchType.SEC) {
				textview1.setTextColor(-65536);
				textview1.setText("\u8b49\u5238");
			} else if (((BranchInfo) host.mergedList.get(position)).branchType == MapAddressXMLParser.BranchType.BANK) {
				textview1.setTextColor(-16711936);
				textview1.setText("\u9280\u884c");
			}
			linearlayout1.addView(textview1);
		}
		TextView textview2 = new TextView(host.host.getActivity());
		textview2.setTextSize(0, host.getDimen(0));
		textview2.setTextColor(-16711681);
		// The name may hold comma-separated parts. Only the first part is shown, and any extra
		// parts add the option title.
		String as[] = ((BranchInfo) host.mergedList.get(position)).name.split(",");
		if (host.accInfo.getTPProdID().equals("ESUN"))
			as[0] = as[0].trim().replace("\u7389\u5C71\u9280\u884C", "");
		textview2.setText(as[0]);
		textview2.setPadding(10, 0, 0, 0);
		linearlayout1.addView(textview2);
		if (as.length > 1) {
			TextView textview3 = new TextView(host.host.getActivity());
			textview3.setTextSize(0, host.getDimen(2));
			textview3.setTextColor(-65536);
			textview3.setText(host.accInfo.getMessage("BRANCH_TITLE_OPTION"));
			textview3.setPadding(10, 0, 0, 0);
			linearlayout1.addView(textview3);
		}
		TextView textview4 = new TextView(host.host.getActivity());
		// Unit 0 is pixels. The address and phone text is 4 px smaller than the name.
		textview4.setTextSize(0, host.getDimen(0) - 4);
		textview4.setTextColor(-1);
		textview4.setText(stringbuffer.toString());
		textview4.setGravity(19);
		textview4.setPadding(10, 0, 0, 10);
		linearlayout2.addView(textview4);
		linearlayout3.addView(linearlayout1);
		linearlayout3.addView(linearlayout2);
		android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(
				-2, -2);
		// The text column takes the remaining width (weight 1). The distance badge keeps its own
		// size and has an 8 px right margin.
		layoutparams.gravity = 17;
		layoutparams.weight = 1.0F;
		android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(
				-2, -2);
		layoutparams1.gravity = 17;
		layoutparams1.setMargins(0, 0, 8, 0);
		linearlayout.addView(linearlayout3, layoutparams);
		linearlayout.addView(textview, layoutparams1);
		// The listener captures the position, so the dialog acts on the same mergedList entry.
		linearlayout.setOnClickListener(new BranchItemClickListener3(this, position));
		return linearlayout;
	}

	final NearbyBranchPage2 host;
}
