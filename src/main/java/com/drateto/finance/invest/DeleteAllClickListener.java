/*
 * Closes the bottom dialog and asks for confirmation before deleting all realized-profit records.
 * ConfirmDeleteListener does the deletion and ConfirmDeleteCancelListener just closes the prompt.
 */
package com.drateto.finance.invest;

import android.app.AlertDialog;
import android.view.View;

class DeleteAllClickListener implements View.OnClickListener
{
	final InvestCalculatingView owner;
	
	DeleteAllClickListener(InvestCalculatingView owner)
	{
		super();
		
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.bottomDialog.dismiss();

		AlertDialog.Builder builder = new AlertDialog.Builder(owner.host.getActivity());
		builder.setMessage("將刪除所有已實現損益資料。").setTitle("提示訊息")
				.setCancelable(true)
				.setPositiveButton("確定", new ConfirmDeleteListener(this))
				.setNegativeButton("取消", new ConfirmDeleteCancelListener(this));

		final AlertDialog dialog = builder.create();

		// Touching outside the dialog or pressing back cancels without deleting.
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
	}
}
