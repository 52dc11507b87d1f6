/*
 * Adapter for the branch list, with two modes chosen by branchView.filtering. While searching, it
 * builds one row for each entry in filteredBranches; otherwise it builds one header button for
 * each entry in headers. Filtered rows are built in code on every call and show a type label, the
 * first name part, an optional marker, and the address and phone. Tapping a filtered row opens the
 * action dialog. Header rows reuse inflated views through BranchButtonHolder, and their buttons
 * send the chosen header onward. The filter it exposes writes back into the same view state that
 * getCount and getView read.
 */
package com.drateto.finance.secarea;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.finance.widget.e.TextFit;
import com.drateto.securities.tpparser.BranchInfo;

class BranchListAdapter extends BaseAdapter implements Filterable {

	final BranchListView branchView;

	private BranchFilter2 filter;

	BranchListAdapter(BranchListView branchView) {
		// The filter is created before branchView is assigned; it reads adapter.branchView only
		// later, when filtering runs.
		filter = new BranchFilter2(this);
		this.branchView = branchView;
	}

	public BranchFilter2 getBranchFilter() {
		return filter;
	}

	@Override
	public Filter getFilter() {
		return getBranchFilter();
	}

	@Override
	public int getCount() {
		// The count follows the active mode; headers is null-checked, while filteredBranches is
		// created as an empty list in refresh.
		int count =  0;
		if (branchView.filtering)
			count =  branchView.filteredBranches.size();
		else
			count =  branchView.headers == null ? 0 : branchView.headers.size();

		return count;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (branchView.filtering) {
			// The detail text is the address and then the phone on a second line.
			StringBuffer content = new StringBuffer();
			content.append(((BranchInfo)branchView.filteredBranches.get(position)).address).append("\n");
			content.append(((BranchInfo)branchView.filteredBranches.get(position)).telephone);

			// Filtered rows ignore convertView and build a new view tree on every call, so no
			// holder or tag is used here.
			convertView = new LinearLayout(branchView.activity.getActivity());
			((LinearLayout) convertView).setOrientation(LinearLayout.HORIZONTAL);
			ImageView icon = new ImageView(branchView.activity.getActivity());
			icon.setImageResource(DrawableIds.to_right_icon);

			LinearLayout titleLayout = new LinearLayout(branchView.activity.getActivity());
			((LinearLayout) convertView).setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout detailLayout = new LinearLayout(branchView.activity.getActivity());
			((LinearLayout) convertView).setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout contentLayout = new LinearLayout(branchView.activity.getActivity());
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			contentLayout.setGravity(Gravity.CENTER_VERTICAL);

			TextView bankPrefix = new TextView(branchView.activity.getActivity());
			// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the getDimen values are applied as pixels.
			float dimen = branchView.getDimen(0);
			bankPrefix.setTextSize(0, dimen);

			// The label text and color depend on the current header; if neither message matches,
			// the prefix view stays empty.
			if (branchView.branchHeader == branchView.accInfo.getMessage("SEC_BRANCHES")) {
				bankPrefix.setTextColor(Color.RED);
				bankPrefix.setText("證券");
			}
			else if (branchView.branchHeader == branchView.accInfo.getMessage("BANK_BRANCHES")) {
				bankPrefix.setTextColor(Color.GREEN);
				bankPrefix.setText("銀行");
			}

			titleLayout.addView(bankPrefix);

			TextView title = new TextView(branchView.activity.getActivity());
			dimen = branchView.getDimen(0);
			title.setTextSize(0, dimen);
			title.setTextColor(Color.CYAN);
			// The name may hold comma-separated parts. The first part becomes the title, and any
			// further part only adds the option marker; for example "A,B" shows A followed by the
			// marker.
			String[] titles = ((BranchInfo)branchView.filteredBranches.get(position)).name.split(",");
			// For one product ID, the first part is trimmed and a fixed bank-name string is
			// removed from it.
			if (branchView.accInfo.getTPProdID().equals("ESUN")) {
				titles[0] = titles[0].trim().replace("玉山銀行", "");
			}

			title.setText(titles[0]);

			title.setPadding(10, 0, 0, 0);
			titleLayout.addView(title);

			if (titles.length > 1) {
				TextView optionTitle = new TextView(branchView.activity.getActivity());
				dimen = branchView.getDimen(2);
				optionTitle.setTextSize(0, dimen);
				optionTitle.setTextColor(Color.RED);
				optionTitle.setText(branchView.accInfo.getMessage("BRANCH_TITLE_OPTION"));
				optionTitle.setPadding(10, 0, 0, 0);
				titleLayout.addView(optionTitle);
			}

			TextView detail = new TextView(branchView.activity.getActivity());
			// The detail text is 4 pixels smaller than the title size.
			dimen = branchView.getDimen(0) - 4.0F;
			detail.setTextSize(0, dimen);
			detail.setTextColor(Color.WHITE);

			detail.setText(content.toString());
			detail.setGravity(Gravity.LEFT | Gravity.CENTER);
			detail.setPadding(10, 0, 0, 10);
			detailLayout.addView(detail);

			contentLayout.addView(titleLayout);
			contentLayout.addView(detailLayout);

			// -2 is WRAP_CONTENT; weight 1 lets the content take the row width that the icon
			// leaves.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.weight = 1.0F;

			LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(-2, -2);
			iconLayoutParams.gravity = Gravity.CENTER;
			iconLayoutParams.setMargins(0, 0, 8, 0);
			((LinearLayout) convertView).addView(contentLayout, layoutParams);
			((LinearLayout) convertView).addView(icon, iconLayoutParams);
			// A new listener for each row captures this position, which is used to index
			// filteredBranches when the row is clicked.
			convertView.setOnClickListener(new BranchItemClickListener2(this,position));
		} else {
			BranchButtonHolder holder = null;
			// Header rows recycle convertView. A recycled view without a holder tag, such as a row
			// built in filtered mode, is replaced by a fresh inflation.
			if(convertView == null) {
				holder = new BranchButtonHolder(branchView);
				convertView = branchView.getActivity().getLayoutInflater().inflate(LayoutIds.account_list_button, parent, false);

				holder.button = ((Button) convertView.findViewById(ViewIds.button));
				convertView.setTag(holder);
			}
			else {
				holder = (BranchButtonHolder)convertView.getTag();

				if( holder == null )
				{
					holder = new BranchButtonHolder( branchView );
					convertView = branchView.getActivity().getLayoutInflater().inflate(LayoutIds.account_list_button, parent, false);

					holder.button = (Button)convertView.findViewById( ViewIds.button );
					convertView.setTag( holder );
				}
			}

			// Update layout with data.
			TextFit.fitTextSize(holder.button, (String) branchView.headers.get(position), (int) TextFit.getScreenWidth(branchView.getActivity()), TextFit.scaleDp(branchView.getActivity(), 18));
			// The listener is set again on every bind, because a recycled button may have served
			// another position.
			holder.button.setOnClickListener(new BranchButtonClickListener(this, position));
		}

		return convertView;
	}

}
