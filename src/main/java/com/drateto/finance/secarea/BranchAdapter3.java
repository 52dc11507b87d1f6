/*
 * Adapter for the branch list, with two kinds of row chosen by page.filtering. While filtering,
 * getView builds each row in code from page.filteredBranches: a type label, the branch name, the
 * address and telephone, and a right-arrow icon, plus a BranchItemClickListener for that position.
 * Otherwise it shows page.displayList strings on recycled buttons inflated from a layout, each
 * with a BranchTabClickListener. getCount follows the same flag. The single BranchFilter is
 * created with the adapter and is the object that SearchTextWatcher3 drives through
 * getBranchFilter.
 */
package com.drateto.finance.secarea;

import android.graphics.Color;
import android.util.TypedValue;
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

import com.drateto.finance.widget.e.TextFit;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.tpparser.BranchInfo;

class BranchAdapter3 extends BaseAdapter implements Filterable {

	final BranchPage page;

	BranchAdapter3(BranchPage page) {
		this.page = page;
	}

	/**
	 * The one filter for this adapter: getFilter and getBranchFilter both return this same
	 * instance.
	 */
	private BranchFilter filter = new BranchFilter(this);

	@Override
	public Filter getFilter() {
		return this.getBranchFilter();
	}

	@Override
	public int getCount() {
		// Must check the same flag as getView, or getView would index the wrong list. displayList
		// is null until the page first fills it, and then the count is 0.
		if (this.page.filtering) {
			return page.filteredBranches.size();
		} else {
			return page.displayList == null ? 0 : page.displayList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v;

		if (page.filtering) {

			// Address, a newline, then telephone, so the address TextView shows them on two lines.
			StringBuffer strbldr = new StringBuffer();
			strbldr.append(
					((BranchInfo) this.page.filteredBranches.get(position)).address)
					.append("\n");
			strbldr.append(((BranchInfo) this.page.filteredBranches
					.get(position)).telephone);

			// Filtered rows are built fresh on every call; convertView is not reused in this
			// branch.
			LinearLayout itemLayout = new LinearLayout(
					this.page.activity.getActivity());
			v = itemLayout;
			itemLayout.setOrientation(LinearLayout.HORIZONTAL);

			// 右邊的符號
			ImageView iconImage = new ImageView(
					this.page.activity.getActivity());
			iconImage.setImageResource(DrawableIds.to_right_icon);

			// 處理標題的layout
			LinearLayout titleLayout = new LinearLayout(
					this.page.activity.getActivity());
			itemLayout.setOrientation(LinearLayout.HORIZONTAL);

			// 處理地址的layout
			LinearLayout addressLayout = new LinearLayout(
					this.page.activity.getActivity());
			itemLayout.setOrientation(LinearLayout.HORIZONTAL);

			// 新建LinearLayout
			LinearLayout tmpLayout = new LinearLayout(
					this.page.activity.getActivity());
			tmpLayout.setOrientation(LinearLayout.VERTICAL);
			tmpLayout.setGravity(Gravity.CENTER_VERTICAL);

			TextView tvTitle = new TextView(this.page.activity.getActivity());
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					this.page.getDimen(0));

			// The label depends on page.title: red "證券" for the securities title, green "銀行" for
			// the bank title. With any other title the label TextView is added with no text.
			if (this.page.title == this.page.accInfo.getMessage("SEC_BRANCHES")) {
				tvTitle.setTextColor(Color.RED);
				tvTitle.setText("證券");
			} else if (this.page.title == this.page.accInfo
					.getMessage("BANK_BRANCHES")) {
				tvTitle.setTextColor(Color.GREEN);
				tvTitle.setText("銀行");
			}
			titleLayout.addView(tvTitle);

			// 設定分行標題的TextView
			TextView tvMsg = new TextView(this.page.activity.getActivity());
			tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					this.page.getDimen(0));
			tvMsg.setTextColor(Color.CYAN);
			// Names are comma-separated and only the part before the first comma is shown. For
			// example "A,B" shows A, and since the array length is 2, the option note below is
			// also added.
			String title[] = ((BranchInfo) this.page.filteredBranches.get(position)).name
					.split(",");
			// For this one product ID the first part is trimmed and a fixed bank-name text is
			// removed from it.
			if (this.page.accInfo.getTPProdID().equals("ESUN")) {
				title[0] = title[0].trim();
				title[0] = title[0].replace("範例銀行", "");
			}
			tvMsg.setText(title[0]);
			tvMsg.setPadding(10, 0, 0, 0);
			titleLayout.addView(tvMsg);

			// 若有其他選項，則新增選項的文字
			if (title.length > 1) {
				TextView tvMsg2 = new TextView(
						this.page.activity.getActivity());
				tvMsg2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.page.getDimen(2));
				tvMsg2.setTextColor(Color.RED);
				tvMsg2.setText(this.page.accInfo
						.getMessage("BRANCH_TITLE_OPTION"));
				tvMsg2.setPadding(10, 0, 0, 0);
				titleLayout.addView(tvMsg2);
			}

			// 處理分行地址Layout
			TextView tvMsg3 = new TextView(this.page.activity.getActivity());
			tvMsg3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					this.page.getDimen(0) - 4);
			tvMsg3.setTextColor(Color.WHITE);
			tvMsg3.setText(strbldr.toString());
			tvMsg3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			tvMsg3.setPadding(10, 0, 0, 10);
			addressLayout.addView(tvMsg3);

			// 把標題和地址加到LinearLayout
			tmpLayout.addView(titleLayout);
			tmpLayout.addView(addressLayout);

			// -2 is WRAP_CONTENT. Weight 1 lets the text column take the spare width, which pushes
			// the icon (8 px right margin) to the right edge.
			LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
					-2, -2);
			arrowParams.gravity = Gravity.CENTER;
			arrowParams.weight = 1;

			LinearLayout.LayoutParams addressParams = new LinearLayout.LayoutParams(
					-2, -2);
			addressParams.gravity = Gravity.CENTER;
			addressParams.setMargins(0, 0, 8, 0);

			itemLayout.addView(tmpLayout, arrowParams);
			itemLayout.addView(iconImage, addressParams);
			// 設定按鈕點下去的動作
			itemLayout.setOnClickListener(new BranchItemClickListener(this,
					position));

		} else {
			ButtonHolder holder;
			// Uses the view-holder pattern: the ButtonHolder sits in the view's tag. A recycled
			// view without one, such as a row built while filtering (which has no tag), is
			// discarded and a new button row is inflated.
			if (convertView == null) {
				holder = new ButtonHolder(this.page);
				v = this.page.getActivity().getLayoutInflater()
						.inflate(LayoutIds.account_list_button, parent, false);
				holder.button = ((Button) v.findViewById(ViewIds.button));
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (ButtonHolder) convertView.getTag();
				if (holder == null) {
					holder = new ButtonHolder(this.page);
					v = this.page
							.getActivity()
							.getLayoutInflater()
							.inflate(LayoutIds.account_list_button, parent,
									false);
					holder.button = (Button) v.findViewById(ViewIds.button);
					v.setTag(holder);
				}
			}
			// The button label is sized by TextFit from the screen width in pixels and 18dp
			// converted to pixels.
			TextFit.fitTextSize(
					holder.button,
					(String) this.page.displayList.get(position),
					(int) TextFit.getScreenWidth(this.page.getActivity()),
					TextFit.scaleDp(this.page.getActivity(), 18));

			// A new listener is set on each bind so that a recycled button carries its current
			// position, not an old one.
			holder.button.setOnClickListener(new BranchTabClickListener(this,
					position));
		}
		return v;
	}

	public BranchFilter getBranchFilter() {
		return filter;
	}
}
