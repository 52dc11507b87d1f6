package com.drateto.finance.secarea;

/**
 * Waits up to 20 s for the parse listener, then closes the loading dialog and either shows the
 * list or reports a timeout.
 */
class BranchLoadThread extends Thread {

	final BranchListView branchView;

	BranchLoadThread(BranchListView branchView) {
		this.branchView = branchView;
	}

	@Override
	public void run() {
		// NOTE: Add timer for rejecting service if over time.
		// When nothing done in time, just fail.

		// Wait for response in 20s.
		try {
			synchronized (this) {
				this.wait(20000);

				// Cancel dialog anyway.
				branchView.activity.disconnect();

				// A notify and a plain timeout are not told apart here; any received report counts
				// as success.
				if (branchView.receivedCount > 0) {
					// onRefresh touches views, so it is posted to the UI thread.
					branchView.getActivity().runOnUiThread(new ShowBranchListTask(this));
				}
				else {
					// Nothing was parsed in time.
					branchView.activity.sendRequestWithCode("服務據點讀取逾時", 1);
					branchView.activity.onComplete(9, branchView.callback);
				}
			}
		}
		catch (InterruptedException ie) {
			// Just stop this thread if it has been interrupted.
		}
	}
}
