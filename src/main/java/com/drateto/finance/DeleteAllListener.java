/*
 * Click handler that asks before deleting mail. It builds a dialog whose positive button hands off
 * to ConfirmDeleteListener2 with this listener's stored mail id, while the negative button only
 * dismisses.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.view.View;

class DeleteAllListener implements View.OnClickListener{
	final MailCenterView host;
	String mailId;
	
	public DeleteAllListener(MailCenterView host,String id)
	{
		this.host =host;
		mailId =id;
	}

	@Override
	public void onClick(View v) {
		// With no adapter or zero rows there is nothing to delete, so no dialog is shown.
		if(host.adapter == null 
		|| host.adapter.getCount() <=0)
			return;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(host.getActivity());
		builder.setMessage(host.systemMessage.getMessage("CONFIRM_DELETE_ALL"))
				.setTitle("提示訊息").setCancelable(false);
		
		builder.setPositiveButton("確認", new ConfirmDeleteListener2(this));

        builder.setNegativeButton("取消", new CancelDeleteListener2(this));
	
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

	}
}
