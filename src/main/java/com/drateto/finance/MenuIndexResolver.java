/*
 * Maps a popup menu title to the case number that ItemActionClickListener switches on, by
 * comparing it with seven of the owner's title strings in turn. A title that matches none of them
 * yields 0, the same as the detail title, and a null title throws.
 */
package com.drateto.finance;

public class MenuIndexResolver {

	final PagedQuoteListView owner;
	
	public MenuIndexResolver(PagedQuoteListView PagedQuoteListView) {

		this.owner = PagedQuoteListView;
	}
	
	public int toIndex(String menuTitle) {
		
		int index = 0;
		
		if (menuTitle.equals(owner.detailQuoteTitle)) {
			index = 0;
		}
		else if (menuTitle.equals(owner.technicalAnalysisTitle)) {
			index = 1;
		}
		else if (menuTitle.equals(owner.alertSettingTitle)) {
			index = 2;
		}
		else if (menuTitle.equals(owner.voiceSettingTitle)) {
			index = 3;
		}
		else if (menuTitle.equals(owner.selfNoteTitle)) {
			index = 4;
		}
		else if (menuTitle.equals(owner.deleteSelfTitle)) {
			index = 5;
		}
		else if (menuTitle.equals(owner.updateDelayedTitle)) {
			index = 6;
		}
		
		return index;
	}
}
