/*
 * Builds the main menu screen: a coloured title bar above a three-column icon grid, sized by
 * screen width and filled from the menu code and name arrays in the controller settings. The
 * constructor picks the size level and loads the arrays. refresh clears the stored last view and
 * builds the layout. Touches either complete back to the controller or dispatch the chosen code
 * and name to a MenuActionHandler. release clears the images the grid's children hold.
 */
package com.tcc;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.MenuActionHandler;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.StringResources;
import com.drateto.securities.object.ACCInfo;

public class MenuPage extends BaseScreenView
{

	private Context context;
	private MenuActionHandler menuHandler;
	MiddleController host;
	/**
	 * Index into both itemSizes and itemPaddings, so it must stay within 0 to 3.
	 */
	int sizeLevel = 0;
	int[] itemSizes = { 60, 80, 120, 150 };
	private int[] itemPaddings = { 15, 20, 30, 37 };
	String[] menuCodes;
	private String[] menuNames;
	private MobileInfo mobileInfo;

	public MenuPage(MiddleController mc)
	{
		super(mc);
		host = mc;
		context = mc.getActivity();
		mobileInfo = MobileInfo.getInstance();
		// pick the icon size level from the screen size
		if (DeviceInfo.getScreenWidth(mc.getActivity()) > 480)
		{
			sizeLevel = 3;
		} else if (DeviceInfo.getScreenWidth(mc.getActivity()) > 320)
		{
			sizeLevel = 2;
		} else if (DeviceInfo.getScreenWidth(mc.getActivity()) > 240)
		{
			sizeLevel = 1;
		} else if (DeviceInfo.getScreenWidth(mc.getActivity()) > 120)
		{
			sizeLevel = 0;
		}
		menuHandler = new MenuActionHandler();
		// menuCodes and menuNames are read separately, but handleTouch indexes both with the same
		// position, so they need matching order, and menuNames needs at least as many entries as
		// menuCodes.
		String[] temp = (String[]) MiddleController.settings
				.getItem("MENU_Code");
		menuCodes = temp;
		menuNames = (String[]) MiddleController.settings
				.getItem("MENU_Name");

	}

	private GridView menuGrid;

	@Override
	public boolean canHandle(int type)
	{
		return false;
	}

	@Override
	public View createView(Context context, ViewGroup box)
	{
		return null;
	}

	@Override
	public PageView getListener()
	{
		return this;
	}

	@Override
	public void refresh()
	{
		ACCInfo.getInstance().setLastMyView(0);
		recreateConnections();
	}

	@Override
	public void setEditable(boolean b)
	{
	}

	@Override
	public void setMode(int mode)
	{
	}

	public void recreateConnections()
	{
		LinearLayout owner = getMainLayout();
		LinearLayout.LayoutParams flparam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// Integer division scales the title bar in whole steps of 480 pixels of height: 960 gives
		// period 2, topHeight 96 and 48-pixel text, while 800 gives period 1 and topHeight 48.
		int period = DeviceInfo.getScreenHeight(context) / 480;
		int topHeight = 48 * period;

		TextView topText = new TextView(context);
		topText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (topHeight * 0.5));
		topText.setTextColor(Color.WHITE);
		topText.setGravity(Gravity.CENTER);
		topText.setText(StringResources.app_name);
		// flparam is later used for the grid; weight 1 lets the grid take the height left under
		// the title bar.
		flparam.weight = 1.0F;

		FrameLayout top = new FrameLayout(context);
		top.setBackgroundColor(-569344);
		top.setMinimumHeight(40);
		top.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, topHeight));
		top.addView(topText, new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		owner.addView(top);

		menuGrid = new GridView(host.getActivity());
		menuGrid.setPadding(0, itemPaddings[sizeLevel], 0,
				itemPaddings[sizeLevel]);
		menuGrid.setVerticalSpacing(itemPaddings[sizeLevel] / 2);
		menuGrid.setNumColumns(3);
		menuGrid.setGravity(Gravity.CENTER);
		menuGrid.setColumnWidth(itemSizes[sizeLevel]);

		menuGrid.setAdapter(new MenuAdapter(this));
		// Item clicks go to the controller, not to this page.
		menuGrid.setOnItemClickListener(host);
		owner.addView(menuGrid, flparam);

	}

	@Override
	public boolean handleTouch(int id, View view, MotionEvent event,
			String[] value)
	{
		boolean result = true;

		if (id == 400009
				|| id == 400002)
		{
			host.onComplete(100014, this);
		} else
		{
			if (id == 400006)
			{
				// value[0] carries the clicked position as text; a non-numeric value throws
				// NumberFormatException.
				int position = Integer.parseInt(value[0]);

				menuHandler.dispatchMenu(host, menuCodes[position],
						menuNames[position], this);
			} else
			{
				result = false;
			}

		}

		return result;
	}

	@Override
	public void release()
	{
		super.release();
		ImageView iv = null;
		if (menuGrid != null)
		{
			for (int i = 0; i < menuGrid.getChildCount(); i++)
			{
				iv = (ImageView) menuGrid.getChildAt(i);
				iv.setImageDrawable(null);
			}
			menuGrid = null;
		}
	}
}
