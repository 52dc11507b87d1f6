/*
 * Runnable that BranchLoadThread posts to the UI thread so that onRefresh builds the branch screen
 * there.
 */
package com.drateto.finance.secarea;

class ShowBranchListTask implements Runnable {

	final BranchLoadThread loadThread;

	ShowBranchListTask(BranchLoadThread loadThread) {
		this.loadThread = loadThread;
	}

	@Override
	public void run() {
		loadThread.branchView.onRefresh();
	}
}
