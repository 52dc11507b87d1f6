/*
 * Backs a list of warrant filter criteria, one row per entry in the WARRANT_FILTER settings, each
 * showing its title and the name of the option chosen for it. selectedIndices holds one chosen
 * index per row and is shared by getView and the typed getters. The getters read fixed slots (SOS
 * 0, SOT 1, type 2, side 3, day 4, ratio 5, leverage 6), so the settings must list the filters in
 * that order. setSelection changes a choice and redraws the list.
 */
package com.drateto.finance.warrant;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.finance.helper.ContentViewHelper;
import com.drateto.finance.phone.core.object.FinanceItem;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

public class WarrantFilterAdapter extends BaseAdapter
{
	private FinanceItem	financeItem;

	/**
	 * sosOptions and sotOptions carry an extra empty entry at index 0, so a selected index of 0
	 * means no restriction and index j + 1 means code j.
	 */
	private String[]	warrantNames, warrantCodes, sosOptions, sotOptions, typeCodes, sideCodes, dayCodes, leverageCodes,
			ratioCodes;

	private int[]		selectedIndices;

	private Context		context;

	private int			screenWidth;

	private final int	sosIndex	= 0, sotIndex = 1, typeIndex = 2, sideIndex = 3, dayIndex = 4, ratioIndex = 5,
			leverageIndex = 6;

	public WarrantFilterAdapter(Context context, FinanceItem item)
	{
		financeItem = item;

		this.context = context;

		loadData();
	}

	private void loadData()
	{
		warrantNames = (String[]) financeItem.getItem("WARRANT_FILTER_Name");
		warrantCodes = (String[]) financeItem.getItem("WARRANT_FILTER_Code");
		// warrantCodes must be at least as long as warrantNames, since both are read with the same
		// i.
		selectedIndices = new int[warrantNames.length];

		for (int i = 0; i < warrantNames.length; i++) {
			if (warrantCodes[i].equals("SOS")) {
				// Preselect the default SOS code; index 0 is the leading "no restriction" entry
				if (financeItem.containsItem("SOS_DEFAULT")
						&& !((String[]) financeItem.getItem("SOS_DEFAULT"))[0].equals("")) {
					String[] sosCodes = (String[]) financeItem
							.getItem("SOS_Code");
					for (int j = 0; j < sosCodes.length; j++) {
						if (sosCodes[j].equals(((String[]) financeItem
								.getItem("SOS_DEFAULT"))[0]))
						{
							// Offset by one because index 0 is the inserted leading entry. For
							// example, SOS_Code {"A","B"} with default "B" stores 2, and
							// getSosValue then returns sosOptions[2], which is "B". If the default
							// matches no code, the selection stays 0.
							selectedIndices[i] = j + 1;
							break;
						}
					}
				}
			}
			else {
				selectedIndices[i] = 0;
			}
		}

		screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

		sosOptions = (String[]) financeItem.getItem("SOS_Code");
		sosOptions = insertOption(sosOptions, "", 0);
		sotOptions = (String[]) financeItem.getItem("SOT_Code");
		sotOptions = insertOption(sotOptions, "", 0);
		typeCodes = (String[]) financeItem.getItem("WF_TYPE_Code");
		sideCodes = (String[]) financeItem.getItem("WF_SIDE_Code");
		dayCodes = (String[]) financeItem.getItem("WF_DAY_Code");
		leverageCodes = (String[]) financeItem.getItem("WF_LEVERAGE_Code");
		ratioCodes = (String[]) financeItem.getItem("WF_RATIO_Code");
	}

	@Override
	public int getCount()
	{
		return warrantNames.length;
	}

	@Override
	public Object getItem(int position)
	{
		return warrantNames[position];
	}

	public Object getWarrantCodeAt(int position)
	{
		return warrantCodes[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public String getSosValue()
	{
		return selectedIndices[sosIndex] == 0 ? "" : sosOptions[selectedIndices[sosIndex]];
	}

	public String getSotValue()
	{
		return selectedIndices[sotIndex] == 0 ? "" : sotOptions[selectedIndices[sotIndex]];
	}

	public int getTypeValue()
	{
		// These lists get no inserted entry, so the stored index points straight at a code, which
		// must parse as an int.
		return Integer.parseInt(typeCodes[selectedIndices[typeIndex]]);
	}

	public int getSideValue()
	{
		return Integer.parseInt(sideCodes[selectedIndices[sideIndex]]);
	}

	public int getDayValue()
	{
		return Integer.parseInt(dayCodes[selectedIndices[dayIndex]]);
	}

	public int getLeverageValue()
	{
		return Integer.parseInt(leverageCodes[selectedIndices[leverageIndex]]);
	}

	public int getRatioValue()
	{
		return Integer.parseInt(ratioCodes[selectedIndices[ratioIndex]]);
	}

	public void setSelection(int index, int value)
	{
		selectedIndices[index] = value;

		// Invalidating makes the list rebuild its rows so the new option name appears.
		this.notifyDataSetInvalidated();
	}

	public int[] getSelections()
	{
		// Returns the adapter's own array, so writes through it change selections without a
		// redraw.
		return selectedIndices;
	}

	@Override
	public View getView(int position, View convertiView, ViewGroup group)
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(LayoutIds.androidcht_ui_listitem4, null);

		TextView titleText = (TextView) itemView.findViewById(ViewIds.listitem4_textv01);
		TextView contentText = (TextView) itemView.findViewById(ViewIds.listitem4_textv02);
		ImageView imageView = (ImageView) itemView.findViewById(ViewIds.listitem4_image);
		titleText.setText(warrantNames[position]);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ContentViewHelper.scaleDimension(18, screenWidth));

		String[] names = (String[]) financeItem.getItem(warrantCodes[position] + "_Name");

		// Prepends a leading entry just as loadData does, so names line up with sosOptions and
		// sotOptions. Other filters use their _Name list as is, indexed directly.
		if (warrantCodes[position].equals("SOS"))
		{
			names = insertOption(names, "不限", 0);
		}
		else if (warrantCodes[position].equals("SOT"))
		{
			names = insertOption(names, "全部產業", 0);
		}

		contentText.setText(names[selectedIndices[position]]);
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ContentViewHelper.scaleDimension(16, screenWidth));

		return itemView;
	}

	private String[] insertOption(String[] source, String extra, int position)
	{
		// Builds a copy one element longer with extra at position; for source {"x","y"}, extra ""
		// and position 0, the result is {"","x","y"}. position must lie between 0 and
		// source.length.
		String[] result = new String[source.length + 1];

		System.arraycopy(source, 0, result, 0, position);
		System.arraycopy(source, position, result, position + 1, source.length - position);
		result[position] = extra;

		return result;
	}
}
