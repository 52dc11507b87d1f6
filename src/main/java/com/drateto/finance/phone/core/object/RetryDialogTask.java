/*
 * Posted to the flow's Handler from STATE_RETRY; opens the bulletin command dialog, whose choice
 * resumes at request.index.
 */
package com.drateto.finance.phone.core.object;

class RetryDialogTask
	implements Runnable
{
	final LoginFlow flow;
	final MenuNode request;

	RetryDialogTask(LoginFlow flow, MenuNode request)
	{
		this.flow = flow;
		this.request = request;
	}

	public void run() {
		this.flow.showCommandDialog(flow.controller.getActivity(), request.label, request.children, request.index);
	}
}
