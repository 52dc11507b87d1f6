/*
 * Sends the current items with the "Reg" command and then sends 999 to messageHandler. Pages
 * 100016, 100017, 100019, 100021, 100034, 100066 and 100303 send only when mobile info allows
 * push. All other pages send whenever itemSet holds items. pushEnabled becomes true only when the
 * items are sent.
 */
package com.drateto.finance;

class RegistrationRunnable implements Runnable {
	final PagedQuoteListView holder;

	RegistrationRunnable(PagedQuoteListView holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		if ((this.holder.pageCode != 100021)
				&& (this.holder.pageCode != 100016)
				&& (this.holder.pageCode != 100017)
				&& (this.holder.pageCode != 100019)
				&& (this.holder.pageCode != 100303)
				&& (this.holder.pageCode != 100066)
				&& (this.holder.pageCode != 100034)) {
			if ((this.holder.itemSet != null)
					&& (this.holder.itemSet.items != null)) {
				this.holder.activity.sendProductData(
						"Reg", this.holder.itemSet.items, false);
				this.holder.pushEnabled = true;
			}
		} else {
			if ((this.holder.mobileInfo.isPushAllowed())
					&& (this.holder.itemSet != null)
					&& (this.holder.itemSet.items != null)) {
				this.holder.activity.sendProductData(
						"Reg", this.holder.itemSet.items, false);
				this.holder.pushEnabled = true;
			}
		}
		this.holder.messageHandler.sendEmptyMessage(999);
	}
}
