/*
 * Confirm handler for the certificate password dialog that reads the trimmed PIN from the owner's
 * dialog view. When the setting requires the login password and the PIN differs, an alert leads
 * back through RetryDismissListener. Otherwise the PIN becomes the certificate password and
 * decides whether a message is shown or a request is sent.
 */
package com.drateto.securities.certificate;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drateto.securities.IdResources;
import com.drateto.securities.object.ACCInfo;

class PasswordConfirmListener implements DialogInterface.OnClickListener
{
	final CaCertificateManager owner;
	final String action;
	
	PasswordConfirmListener(CaCertificateManager owner,final String action)
	{
		this.owner=owner;
		this.action=action;
	}
	
	public void onClick(final DialogInterface dialog, int arg1)
	{
		String pin = ((EditText) owner.dialogView.findViewById(IdResources.ET_CApw)).getText().toString().trim();
		if (owner.accInfo.isTWCAGenkeyLoginPW() && !pin.equals(owner.userInfo.getMP()))
		{
			owner.activityHost.createDialogBuilder().setTitle(owner.accInfo.getMessage("MSG_NOTIFICATION"))
					.setMessage(owner.accInfo.getMessage("TWCA_GENKEY_LOGINPW_ALETR_MSG"))
					.setPositiveButton(owner.accInfo.getMessage("OK"), new RetryDismissListener(this))
					.show();
		}
		else
		{
			owner.certInfo.password = pin;

			if (owner.certInfo.password.length() <= 0)
			{
				// The empty message depends on the operation: upload and renew have their own
				// keys, the rest share one; executeAction then restores the screen.
				if (owner.operation.equals("upload_pkcsca"))
					owner.activityHost.showMessage(owner.accInfo.getMessage("TWCA_UPLOAD_ERR_EMPTY"));
				else if (owner.operation.equals("renew_pkcsca"))
					owner.activityHost.showMessage(owner.accInfo.getMessage("TWCA_RENEW_ERR_EMPTY"));
				else
					owner.activityHost.showMessage(owner.accInfo.getMessage("TWCA_ERR_EMPTY"));
				
				owner.executeAction(owner.operation,owner.buttons,owner.checkStates);
			}
			else if (owner.operation.equals("upload_pkcsca") && owner.certInfo.password.length() < owner.accInfo.FSCA_UPLOAD_PassLengthLimit)
			{
				owner.activityHost.showMessage(owner.accInfo.getMessage("CA_DL_PWD_LIMIT3"));
				owner.executeAction(owner.operation,owner.buttons,owner.checkStates);
			}
			else if (!owner.operation.equals("upload_pkcsca") && (owner.birthdayRequired || ACCInfo.getInstance().isPassMethod()))
			{
				owner.accountTag=pin;
				owner.sendRequestFor(owner.accountTag);
			}
			else
				owner.sendRequestFor(action);
		}
	}
}
