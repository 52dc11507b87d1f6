/*
 * Posted from STATE_UPDATE to open the authorization message dialog on the Handler's thread; its
 * choice resumes at request.index.
 */
package com.drateto.finance.phone.core.object;

class ShowDialogTask
	implements Runnable
{
	final LoginFlow flow;
	final MenuNode request;

	ShowDialogTask(LoginFlow flow, MenuNode request)
	{
		this.flow = flow;
		this.request = request;
	}

	public void run() {
		flow.showCommandDialog(flow.controller.getActivity(), request.label, request.children, request.index);
	}
}
