/*
 * Handles taps on warrant row cells and the network callbacks tied to them. render reads the
 * tapped cell's id and the row's warrant, builds a WarrantActionDialog, attaches six option
 * listeners that each receive this handler, and shows the dialog at the bottom of the screen.
 * Network errors become on-screen messages through the MiddleController. Received packets are
 * queued to a QueryResultHandler and are not handled on the calling thread.
 */
package com.drateto.finance.warrant;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class WarrantActionHandler implements NetworkListener, ViewRenderer
{
	String[]								warrantNameList;
	String									diagnoseResult;
	boolean									isLoading	= false;
	boolean									isCancelled	= false;
	private Handler							handler;
	MobileInfo								mobileInfo;
	private SystemMessage					systemMessage;
	MiddleController							financeContext;
	PageView coreHandler;

	public WarrantActionHandler(MiddleController context, PageView header)
	{
		// Packets from onPacketReceived go through this handler's message queue, so their
		// processing runs later on the handler's Looper thread.
		handler = new QueryResultHandler(this);
		mobileInfo = MobileInfo.getInstance();
		systemMessage = SystemMessage.getInstance();

		this.financeContext = context;
		coreHandler = header;
	}

	@Override
	public void render(View view, ViewGroup group, Object data)
	{
		WarrantRowView rowView = (WarrantRowView) group;
		WarrantInfo2 warrant = rowView.getWarrant();
		int id = view.getId();

		final String warrantName, warrantCode;
		// Ids 0 and 5 are the ones WarrantRow gives its name and product cells. A tap on cell 0
		// passes the warrant's name and code on. A tap on cell 5 passes its price level and
		// exercise ratio in those same two slots, and any other id leaves both null.
		switch (id) {
		case 0:
			warrantName = warrant.getName();
			warrantCode = warrant.getCode();
			
			break;
		case 5:
			warrantName = warrant.getPriceLevel();
			warrantCode = warrant.getExerciseRatio();

			break;	default:
			warrantName = null;
			warrantCode = null;
		}

		// Diagnose is enabled only when the setting exists and its first element equals "Y"
		// exactly.
		final String[] diagnose = (String[]) MiddleController.settings
				.getItem("WARRANT_DIAGNOSE_FEATURE");
		boolean hasDiagnosePermission = (diagnose != null && diagnose[0].equals("Y")) ? true
				: false;

		// Dialog labels go in the fixed order code, name, exercise ratio, price level, whichever
		// cell was tapped.
		final String[] labelHouse = { warrant.getCode(), warrant.getName(),
				warrant.getExerciseRatio(), warrant.getPriceLevel() };

		final WarrantActionDialog dialog = new WarrantActionDialog(financeContext.getActivity());

		dialog.setup(id, labelHouse, hasDiagnosePermission);

		bindDialogListeners(dialog, warrant, warrantName, warrantCode);

		DialogHelper.showBottomDialogWithBackground(dialog, new ColorDrawable(0xE05C5C5C));
	}


	private void bindDialogListeners(final WarrantActionDialog dialog, WarrantInfo2 warrant,
			final String warrantName, final String warrantCode)
	{
		String[] sidecNames = (String[]) MiddleController.settings.getItem("SIDEC_Name");
		String[] sidecValues = (String[]) MiddleController.settings.getItem("SIDEC_Code");
		final String[] sidecPackages = (String[]) MiddleController.settings.getItem("SIDEC_File");

		// Each listener gets the name and code picked in render rather than the warrant itself.
		// The two SIDEC option listeners also get the name, code and package arrays read from
		// settings.
		dialog.setBuyListener(new BuyConfirmListener(this, warrantCode, dialog));
		dialog.setSellListener(new SellConfirmListener(this, warrantCode, dialog));
		dialog.setOption1Listener(new CopyActionListener(this, warrantCode, warrantName, dialog));
		dialog.setOption2Listener(new OrderSubmitListener(this, warrantCode, dialog));
		dialog.setOption3Listener(new FirstItemSelectListener(this, sidecPackages, sidecValues,
				sidecNames, warrantName, warrantCode, dialog));
		dialog.setOption4Listener(new SecondItemSelectListener(this, sidecPackages, sidecValues,
				sidecNames, warrantName, warrantCode, dialog));
	}

	
	@Override
	public void onNetworkEvent(NetworkHandle.Server type, String option, String content)
	{
		// Reports the failure as a level-3 message: the ERROR_PUBLISH_TIMEOUT text filled with the
		// server type and option, then " == " and the value ValueFormatter extracts from the
		// content.
		financeContext.showMessage(3, systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT",
				type.toString(), option)
				+ " == " + ValueFormatter.extractFunValue(content));

	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server type, String option, String content, int packetCode, boolean isResponse)
	{

	}


	@Override
	public void onPacketReceived(NetworkPacket pack)
	{
		// Wraps the packet as a message with what 0, so QueryResultHandler handles it from its
		// queue instead of on the network caller's thread.
		handler.sendMessage(handler.obtainMessage(0, pack));
	}
}
