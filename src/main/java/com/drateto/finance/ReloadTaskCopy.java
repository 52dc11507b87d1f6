/*
 * Runnable with the same effect as ReloadTask: it opens view 100139 on the owner.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.PageView;

class ReloadTaskCopy implements Runnable {
	final MiddleTask middle;

	ReloadTaskCopy(MiddleTask middle) {
		this.middle = middle;
	}

	public void run() {
		this.middle.middle.onComplete(100139, (PageView) null);
	}
}
