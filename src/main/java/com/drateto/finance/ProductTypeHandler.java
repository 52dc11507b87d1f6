/*
 * Picks the product type and column layout for the current page code when a message arrives, then
 * resets the pages. It creates a new PushManager on every message but creates the
 * ItemUpdateHandler only once. Page 100015 follows the custom group. A fixed set of market pages
 * starts from TW and switches to OSF, HK, US or CN by code. Pages 100034, 100056 and 100066 load
 * columns, and 100056 also chooses its type from stockType. Any other page keeps its type and
 * columns.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.custom.ItemGroup;
import com.drateto.finance.phone.core.dialog.PushManager;
import com.drateto.finance.phone.core.object.AppInfo;

class ProductTypeHandler extends Handler {
	final PagedQuoteListView holder;

	ProductTypeHandler(PagedQuoteListView holder) {
		this.holder = holder;
	}

	@Override
	public void handleMessage(Message message) {
		this.holder.pushManager = new PushManager();
		if (holder.updateHandler == null) {
			holder.updateHandler = new ItemUpdateHandler(holder);
		}
		if (this.holder.pageCode == 100015) {
			if ((AppInfo.marketName != null)
					&& (!this.holder.title.equals(AppInfo.marketName))) {
				this.holder.title = AppInfo.marketName;
				this.holder.setHeaderTitle(this.holder.title);
			}
			AppInfo.debugMode = this.holder.isCustomGroup();
			// The market type from the current group is applied first and ALL second; the column
			// map loads after both.
			this.holder.setProductType(ItemGroup.fromCode(this.holder.currentGroup
					.getMarket()));
			this.holder.setProductType(IProductType.ProductType.ALL);
			this.holder.columnGroups = this.holder.loadColumnMap();
		} else if ((this.holder.pageCode != 100021)
				&& (this.holder.pageCode != 100016)
				&& (this.holder.pageCode != 100017)
				&& (this.holder.pageCode != 100019)
				&& (this.holder.pageCode != 100303)
				&& (this.holder.pageCode != 100162)
				&& (this.holder.pageCode != 100175)
				&& (this.holder.pageCode != 100178)
				&& (this.holder.pageCode != 100190)
				&& (this.holder.pageCode != 100251)) {
			if (this.holder.pageCode == 100034) {
				this.holder.columnGroups = this.holder.loadColumnMap();
			} else if (this.holder.pageCode == 100056) {
				if (PagedQuoteListView.stockType.equals("S")) {
					this.holder.setProductType(IProductType.ProductType.TW);
				} else if ((PagedQuoteListView.stockType.equals("F"))
						|| (PagedQuoteListView.stockType.equals("G"))) {
					// "F" and "G" keep the current product type
				} else if (PagedQuoteListView.stockType.equals("E")) {
					this.holder.setProductType(IProductType.ProductType.OSF);
				}
				this.holder.columnGroups = this.holder.loadColumnMap();
			} else if (this.holder.pageCode == 100066) {
				this.holder.columnGroups = this.holder.loadColumnMap();
			}
		} else {
			// TW is the default for this set of pages. Pages 100016, 100017, 100019, 100021,
			// 100178 and 100251 keep it.
			this.holder.setProductType(IProductType.ProductType.TW);
			if (this.holder.pageCode == 100303) {
				this.holder.setProductType(IProductType.ProductType.OSF);
			} else if (this.holder.pageCode == 100162) {
				this.holder.setProductType(IProductType.ProductType.HK);
			} else if (this.holder.pageCode == 100175) {
				this.holder.setProductType(IProductType.ProductType.US);
			} else if (this.holder.pageCode == 100190) {
				this.holder.setProductType(IProductType.ProductType.CN);
			}
			this.holder.columnGroups = this.holder.loadColumnMap();
		}
		// marketName is set from the title after every branch, whichever page was matched.
		AppInfo.marketName = this.holder.title;
		this.holder.resetPages();
	}
}
