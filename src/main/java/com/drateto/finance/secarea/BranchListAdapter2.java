/*
 * Feeds the branch ListView in BranchListPage from the page's shownBranches list. getView builds
 * every row in code on each call rather than reusing convertView. A row shows a colored type tag,
 * the first part of the branch name, an optional extra label, the address and telephone, and a
 * right arrow. Each row carries its own click listener that opens the action dialog. The single
 * BranchFilter3 made in the constructor is returned as the Filterable filter; it rewrites
 * shownBranches and then asks this adapter to redraw.
 */
package com.drateto.finance.secarea;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.resources.DrawableIds;
import com.drateto.securities.tpparser.BranchInfo;

class BranchListAdapter2 extends BaseAdapter implements Filterable {
	final BranchListPage page;
	private BranchFilter3 filter;

	BranchListAdapter2(BranchListPage page) {
		this.page = page;
		this.filter = new BranchFilter3(this);
	}

	@Override
	public Filter getFilter() {
		return this.getBranchFilter();
	}

	@Override
	public int getCount() {
		return this.page.shownBranches.size();
	}

	/**
	 * Items are not served through the adapter. Rows handle their own clicks, and the filter and
	 * listeners read page.shownBranches directly, so callers get null here and 0 from getItemId.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The detail label shows the address on one line and the telephone on the next.
		StringBuffer details = new StringBuffer();
		details.append(((BranchInfo)this.page.shownBranches.get(position)).address).append("\n");
		details.append(((BranchInfo)this.page.shownBranches.get(position)).telephone);
		LinearLayout row = new LinearLayout(this.page.host.getActivity());
		row.setOrientation(LinearLayout.HORIZONTAL);
		ImageView arrow = new ImageView(this.page.host.getActivity());
		arrow.setImageResource(DrawableIds.to_right_icon);
		LinearLayout titleRow = new LinearLayout(this.page.host.getActivity());
		row.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout detailRow = new LinearLayout(this.page.host.getActivity());
		row.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout textColumn = new LinearLayout(this.page.host.getActivity());
		textColumn.setOrientation(LinearLayout.VERTICAL);
		textColumn.setGravity(Gravity.CENTER_VERTICAL);
		TextView typeLabel = new TextView(this.page.host.getActivity());
		// The tag and name use size getDimen(0), the detail text is 4 px smaller, and the optional
		// label uses getDimen(2).
		typeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.page.getDimen(0));
		// The tag text and color depend on whether branchType compares equal to the SEC_BRANCHES
		// or the BANK_BRANCHES message. If it matches neither, the tag stays empty but is still
		// added to the title row.
		if (this.page.branchType == this.page.accInfo.getMessage("SEC_BRANCHES")) {
			typeLabel.setTextColor(-65536);
			typeLabel.setText("證券");
		} else if (this.page.branchType == this.page.accInfo.getMessage("BANK_BRANCHES")) {
			typeLabel.setTextColor(-16711936);
			typeLabel.setText("銀行");
		}

		titleRow.addView(typeLabel);
		TextView nameLabel = new TextView(this.page.host.getActivity());
		nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.page.getDimen(0));
		nameLabel.setTextColor(-16711681);
		// Only the part before the first comma is shown. A name such as "X,Y" shows "X" and also
		// gains the BRANCH_TITLE_OPTION label below.
		String[] names = ((BranchInfo)this.page.shownBranches.get(position)).name.split(",");
		// For the ESUN product, a fixed substring is also removed from the displayed name after
		// trimming.
		if (this.page.accInfo.getTPProdID().equals("ESUN")) {
			names[0] = names[0].trim().replace("玉山銀行", "");
		}

		nameLabel.setText(names[0]);
		nameLabel.setPadding(10, 0, 0, 0);
		titleRow.addView(nameLabel);
		if (names.length > 1) {
			TextView optionLabel = new TextView(this.page.host.getActivity());
			optionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.page.getDimen(2));
			optionLabel.setTextColor(-65536);
			optionLabel.setText(this.page.accInfo.getMessage("BRANCH_TITLE_OPTION"));
			optionLabel.setPadding(10, 0, 0, 0);
			titleRow.addView(optionLabel);
		}

		TextView detailLabel = new TextView(this.page.host.getActivity());
		detailLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.page.getDimen(0) - 4);
		detailLabel.setTextColor(-1);
		detailLabel.setText(details.toString());
		detailLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		detailLabel.setPadding(10, 0, 0, 10);
		detailRow.addView(detailLabel);
		textColumn.addView(titleRow);
		textColumn.addView(detailRow);
		// -2 is WRAP_CONTENT. Weight 1 lets the text column take the width left after the arrow,
		// which keeps the arrow at the right edge.
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-2, -2);
		rowParams.gravity = Gravity.CENTER;
		rowParams.weight = 1.0F;
		LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(-2, -2);
		arrowParams.gravity = Gravity.CENTER;
		arrowParams.setMargins(0, 0, 8, 0);
		row.addView(textColumn, rowParams);
		row.addView(arrow, arrowParams);
		// Each row gets a new listener holding its position. The branch is looked up in
		// shownBranches only when tapped.
		row.setOnClickListener(new BranchItemClickListener3(this, position));
		return row;
	}

	/**
	 * The same filter instance is returned every time, so all callers share its state.
	 */
	public BranchFilter3 getBranchFilter() {
		return this.filter;
	}
	
}
