/*
 * Switches the report list between browsing and edit mode. Entering edit mode keeps a backup of
 * the current rows, shows only rows whose PDF exists locally, hides the paging buttons after
 * saving their enabled states and shows delete-all. Leaving edit mode restores the backup and the
 * saved button states, and enables Edit only if some row still has a file.
 */
package com.drateto.finance.secarea;

import android.view.View;

class EditToggleListener implements View.OnClickListener {

	final ReportPdfView owner;

	EditToggleListener(ReportPdfView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		// Any state other than edit, including download, takes the enter-edit branch.
		if (owner.viewState == owner.modeEdit) {
			owner.items.clear();
			// The backup is copied back whole, so rows deleted during edit mode reappear; their
			// files are gone, though, which the hasPdf scan below reflects.
			for (int i = 0; i < owner.itemsBackup.size(); i++)
				owner.items.add(owner.itemsBackup.get(i));

			owner.editButton.setText("編輯");
			owner.viewState = owner.modeView;

			owner.pageUpButton.setEnabled(owner.pageUpSaved);
			owner.pageUpButton.setVisibility(View.VISIBLE);
			owner.pageDownButton.setEnabled(owner.pageDownSaved);
			owner.pageDownButton.setVisibility(View.VISIBLE);
			owner.pageToButton.setEnabled(owner.pageToSaved);
			owner.pageToButton.setVisibility(View.VISIBLE);

			// Disabled first and re-enabled on the first row found with a local file, so an
			// all-undownloaded page leaves Edit off.
			owner.editButton.setEnabled(false);
			for (int i = 0; i < owner.items.size(); i++) {
				String[] theRecord = (String[]) owner.items.get(i);
				if (owner.hasPdf(theRecord[0] + ".pdf")) {
					owner.editButton.setEnabled(true);
					break;
				}
			}

			owner.adapter.notifyDataSetChanged();

			owner.deleteAllButton.setEnabled(false);
			owner.deleteAllButton.setVisibility(View.GONE);
		} else {
			// The full row set must be saved before items is filtered, since leaving edit mode
			// rebuilds items from this copy.
			owner.itemsBackup.clear();
			for (int i = 0; i < owner.items.size(); i++)
				owner.itemsBackup.add(owner.items.get(i));

			owner.items.clear();
			for (int i = 0; i < owner.itemsBackup.size(); i++) {
				String[] theRecord = (String[]) owner.itemsBackup.get(i);
				if (owner.hasPdf(theRecord[0] + ".pdf"))
					owner.items.add(theRecord);
			}

			owner.editButton.setText("完成");
			owner.viewState = owner.modeEdit;

			// Captured before disabling so the exit branch can restore, e.g., a disabled
			// previous-page button on page 1.
			owner.pageUpSaved = owner.pageUpButton.isEnabled();
			owner.pageDownSaved = owner.pageDownButton.isEnabled();
			owner.pageToSaved = owner.pageToButton.isEnabled();

			owner.pageUpButton.setEnabled(false);
			owner.pageUpButton.setVisibility(View.GONE);
			owner.pageDownButton.setEnabled(false);
			owner.pageDownButton.setVisibility(View.GONE);
			owner.pageToButton.setEnabled(false);
			owner.pageToButton.setVisibility(View.GONE);

			owner.adapter.notifyDataSetChanged();

			owner.deleteAllButton.setEnabled(true);
			owner.deleteAllButton.setVisibility(View.VISIBLE);
		}
	}

}
