/*
 * Posted from STATE_BULLETIN; opens the bulletin's page URL in a web dialog.
 */
package com.drateto.finance.phone.core.object;

class ShowBulletinTask
	implements Runnable
{
	final LoginFlow flow;

	ShowBulletinTask(LoginFlow flow) {
		this.flow = flow;
	}

	public void run() {
		flow.showWebPage(flow.controller.getActivity(), flow.bulletin.title);
	}
}
