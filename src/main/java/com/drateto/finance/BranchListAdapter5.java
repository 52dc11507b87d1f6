/*
 * Builds the nearby-branch list rows from the page's mergedList, showing at most its first ten
 * entries. Each getView call builds a fresh row: a vertical text block and a distance badge on the
 * right. The text block holds a title line (optional type label, name, optional note) and an
 * address line with the address and telephone. Each row gets its own BranchItemClickListener3
 * holding its position, which the click chain later uses to fetch the same BranchInfo again.
 */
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
		// Caps the count at 10, so a list of 25 branches shows rows 0 to 9 and getView is never
		// asked for a position past 9.
		return host.mergedList.size() > 10 ? 10 : host.mergedList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		// The passed-in view is never reused; a whole new row is built on every call.
		StringBuffer addressText = new StringBuffer();
		addressText.append(((BranchInfo) host.mergedList.get(position)).address).append("\n");
		addressText.append(((BranchInfo) host.mergedList.get(position)).telephone);
		LinearLayout rowLayout = new LinearLayout(host.host.getActivity());
		rowLayout.setOrientation(0);
		ImageView arrowIcon = new ImageView(host.host.getActivity());
		arrowIcon.setImageResource(R.drawable.to_right_icon);
		TextView distanceText = new TextView(host.host.getActivity());
		// Orange badge with white text; a distance of 1.2 shows as "1.2 km".
		distanceText.setBackgroundColor(0xfffa8000);
		distanceText.setTextColor(-1);
		distanceText.setText((new StringBuilder()).append(((BranchInfo) host.mergedList.get(position)).distance)
				.append(" km").toString());
		LinearLayout titleLine = new LinearLayout(host.host.getActivity());
		rowLayout.setOrientation(0);
		LinearLayout addressLine = new LinearLayout(host.host.getActivity());
		rowLayout.setOrientation(0);
		LinearLayout textBlock = new LinearLayout(host.host.getActivity());
		textBlock.setOrientation(1);
		textBlock.setGravity(16);
		// The type label appears only for these two product ids, compared in upper case. A
		// branchType other than SEC or BANK still adds the label, with no text.
		if (host.mobileInfo.getProdId(1).toUpperCase().equals("ESUN")
				|| host.mobileInfo.getProdId(1).toUpperCase().equals("TSS")) {
			TextView typeLabel = new TextView(host.host.getActivity());
			typeLabel.setTextSize(0, host.getDimen(0));
			if (((BranchInfo) host.mergedList.get(position)).branchType == MapAddressXMLParser.BranchType.SEC) {
				// SEC is shown in red (0xFFFF0000) and BANK in green (0xFF00FF00).
				typeLabel.setTextColor(-65536);
				typeLabel.setText("\u8b49\u5238");
			} else if (((BranchInfo) host.mergedList.get(position)).branchType == MapAddressXMLParser.BranchType.BANK) {
				typeLabel.setTextColor(-16711936);
				typeLabel.setText("\u9280\u884c");
			}
			titleLine.addView(typeLabel);
		}
		TextView nameText = new TextView(host.host.getActivity());
		nameText.setTextSize(0, host.getDimen(0));
		nameText.setTextColor(-16711681);
		// The name may hold comma-separated parts, and only the first is shown. Any further part
		// only adds the BRANCH_TITLE_OPTION note. When the product id is ESUN, a fixed text is
		// removed from the trimmed first part.
		String names[] = ((BranchInfo) host.mergedList.get(position)).name.split(",");
		if (host.accInfo.getTPProdID().equals("ESUN"))
			names[0] = names[0].trim().replace("\u7389\u5C71\u9280\u884C", "");
		nameText.setText(names[0]);
		nameText.setPadding(10, 0, 0, 0);
		titleLine.addView(nameText);
		if (names.length > 1) {
			TextView optionNote = new TextView(host.host.getActivity());
			optionNote.setTextSize(0, host.getDimen(2));
			optionNote.setTextColor(-65536);
			optionNote.setText(host.accInfo.getMessage("BRANCH_TITLE_OPTION"));
			optionNote.setPadding(10, 0, 0, 0);
			titleLine.addView(optionNote);
		}
		TextView addressView = new TextView(host.host.getActivity());
		// The address text is 4 px smaller than the name size.
		addressView.setTextSize(0, host.getDimen(0) - 4);
		addressView.setTextColor(-1);
		addressView.setText(addressText.toString());
		addressView.setGravity(19);
		addressView.setPadding(10, 0, 0, 10);
		addressLine.addView(addressView);
		textBlock.addView(titleLine);
		textBlock.addView(addressLine);
		android.widget.LinearLayout.LayoutParams textParams = new android.widget.LinearLayout.LayoutParams(
				-2, -2);
		textParams.gravity = 17;
		// Weight 1 lets the text block take the spare width, which pushes the distance badge to
		// the right edge, where it keeps an 8 px right margin.
		textParams.weight = 1.0F;
		android.widget.LinearLayout.LayoutParams distanceParams = new android.widget.LinearLayout.LayoutParams(
				-2, -2);
		distanceParams.gravity = 17;
		distanceParams.setMargins(0, 0, 8, 0);
		rowLayout.addView(textBlock, textParams);
		rowLayout.addView(distanceText, distanceParams);
		rowLayout.setOnClickListener(new BranchItemClickListener3(this, position));
		return rowLayout;
	}

	final NearbyBranchPage2 host;
}
