/*
 * Handler callback on the main looper that turns CertLoginManager's posted messages into UI. What
 * 4 shows a full-screen progress overlay and 5 removes it; 0 and 1 present order and deal notices;
 * 2 shows a text notification; 3 opens the certificate password dialog. It reaches the activity
 * and current page through owner.host, so login must have set host first. Unknown codes do nothing
 * but are still reported as handled.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.securities.accounts.IActiveMessage;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.ProtocolInfo;

class LoginMessageCallback implements Handler.Callback
{
	/**
	 * The manager whose host, handler and progressDialog this callback reads and writes.
	 */
	final CertLoginManager owner;

	LoginMessageCallback(CertLoginManager owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message message)
	{
		SystemMessage systemMessage = SystemMessage.getInstance();
		ACCInfo accInfo = ACCInfo.getInstance();
		if(message.what == 4)
		{
			// Builds a frame with a tinted background holding the message text above a centred
			// spinner, used as the content of a ProgressDialog.
			FrameLayout frameLayout = new FrameLayout(owner.host.getActivity());
			frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			frameLayout.setBackgroundColor(0x99000000);
			LinearLayout linearLayout = new LinearLayout(owner.host.getActivity());
			linearLayout.setOrientation(1);
			linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			linearLayout.setGravity(17);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = 1;
			TextView textView = new TextView(owner.host.getActivity());
			textView.setTextSize(0, BaseScreenView.resolveDimen(owner.host.getActivity(), 0));
			textView.setText((String)message.obj);
			textView.setGravity(1);
			ProgressBar progressBar = new ProgressBar(owner.host.getActivity());
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams1.gravity = 17;
			linearLayout.addView(textView, layoutParams);
			linearLayout.addView(progressBar, layoutParams1);
			frameLayout.addView(linearLayout);
			try
			{
				owner.progressDialog = new ProgressDialog(owner.host.getActivity());
				Window window = owner.progressDialog.getWindow();
				// Order matters: show first, then stretch the decor view to match the parent on
				// both axes and push that through the window manager, and only then set the
				// overlay as content.
				owner.progressDialog.show();
				owner.progressDialog.setCancelable(true);
				window.getDecorView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				window.getDecorView().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
				window.getWindowManager().updateViewLayout(window.getDecorView(), window.getDecorView().getLayoutParams());
				if(owner.progressDialog != null)
					owner.progressDialog.setContentView(frameLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			}
			catch(Exception exception)
			{
				// Any failure while showing posts what 5, which dismisses and clears the partly
				// built dialog.
				owner.handler.sendEmptyMessage(5);
			}
		}
		else if(message.what == 5)
		{
			// Null-checked, so a what 5 with no dialog showing only clears the field.
			if(owner.progressDialog != null)
				owner.progressDialog.dismiss();

			owner.progressDialog = null;
		}
		else if(message.what == 0)
		{
			PageView pageView = owner.host.getView();
			// An active page gets a dialog whose OK forwards the notice; an inactive page that
			// implements IActiveMessage gets it at once; any other inactive page drops it.
			if(pageView.isActive())
			{
				final ProtocolInfo protocolInfo = (ProtocolInfo)message.obj;
				(new AlertDialog.Builder(owner.host.getActivity())).setTitle(accInfo.getMessage("MSG_ENTRUST")).setMessage(protocolInfo.mode)
						.setPositiveButton(systemMessage.getMessage("OK"), new OrderConfirmListener4(this, protocolInfo)).show();
			}
			else if(pageView instanceof IActiveMessage)
				((IActiveMessage)pageView).onActiveMessage(IActiveMessage.ActiveType.ORDER, message.obj);
		}
		else if(message.what == 1)
		{
			PageView pageView = owner.host.getView();
			if(pageView.isActive())
			{
				final ProtocolInfo protocolInfo = (ProtocolInfo)message.obj;
				(new AlertDialog.Builder(owner.host.getActivity())).setTitle(accInfo.getMessage("MSG_DEAL")).setMessage(protocolInfo.mode)
						.setPositiveButton(systemMessage.getMessage("OK"), new DealConfirmListener(this, protocolInfo)).show();
			}
			else if(pageView instanceof IActiveMessage)
				((IActiveMessage)pageView).onActiveMessage(IActiveMessage.ActiveType.DEAL, message.obj);
		}
		else if(message.what == 3)
		{
			// obj must be an ImportRequest carrying the context, name, data and path for the
			// dialog.
			ImportRequest request = (ImportRequest)message.obj;
			owner.showPasswordDialog(request.context, request.certName, request.certData, request.certPath);
		}
		else if(message.what == 2)
		{
			(new AlertDialog.Builder(owner.host.getActivity())).setTitle(systemMessage.getMessage("MSG_NOTIFICATION"))
					.setMessage((String)message.obj).setPositiveButton(systemMessage.getMessage("OK"),
					new DismissClickListener4(this)).show();
		}
		// Returning true marks every message as handled, so the Handler does not call its own
		// handleMessage afterwards.
		return true;
	}
}
