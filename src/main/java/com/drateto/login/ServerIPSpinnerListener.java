/*
 * Records each server-IP spinner's current position in ServerIPManagement, choosing the index
 * setter by the spinner's view id. The indices have the same names as those ServerIPConfirmDialog
 * reads when the positive button is pressed. Spinners also report their first selection when laid
 * out, so each index starts at the spinner's initial position.
 */
package com.drateto.login;

import android.view.View;
import android.widget.AdapterView;

import com.drateto.resources.ViewIds;

class ServerIPSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final ServerIPManagement management;

	ServerIPSpinnerListener(ServerIPManagement management)
	{
		this.management = management;
	}

	public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
	{
		// position is the zero-based index into that spinner's adapter, so choosing the third
		// entry stores 2; an id matching no branch is ignored.
		if (parent.getId() == ViewIds.Spinner_Query)
		{
			management.setQueryIndex(position);
		}
		else if (parent.getId() == ViewIds.Spinner_Push)
		{
			management.setPushIndex(position);
		}
		else if (parent.getId() == ViewIds.Spinner_TP)
		{
			management.setTpIndex(position);
		}
		else if (parent.getId() == ViewIds.Spinner_OSFQUERY)
		{
			management.setOsfQueryIndex(position);
		}
		else if (parent.getId() == ViewIds.Spinner_OSFPUSH)
		{
			management.setOsfPushIndex(position);
		}
		else if (parent.getId() == ViewIds.Spinner_HKQUERY)
		{
			management.setHkQueryIndex(position);
		}
		else if (parent.getId() == ViewIds.Spinner_HKPUSH)
		{
			management.setHkPushIndex(position);
		}
		else if (parent.getId() == ViewIds.Spinner_DHKQUERY)
		{
			management.setDhkQueryIndex(position);
		}
		else if (parent.getId() == ViewIds.Spinner_DHKPUSH)
		{
			management.setDhkPushIndex(position);
		}
		else if (parent.getId() == ViewIds.Spinner_USQUERY)
		{
			management.setUsQueryIndex(position);
		}
		else if (parent.getId() == ViewIds.Spinner_USPUSH)
		{
			management.setUsPushIndex(position);
		}
		else if (parent.getId() == ViewIds.Spinner_DUSQUERY)
		{
			management.setDusQueryIndex(position);
		}
		else if (parent.getId() == ViewIds.Spinner_DUSPUSH)
		{
			management.setDusPushIndex(position);
		}
		else if (parent.getId() == ViewIds.Spinner_SSQUERY)
		{
			management.setSsQueryIndex(position);
		}
		else if (parent.getId() == ViewIds.Spinner_SSPUSH)
		{
			management.setSsPushIndex(position);
		}
		else if (parent.getId() == ViewIds.Spinner_DSSQUERY)
		{
			management.setDssQueryIndex(position);
		}
		else if (parent.getId() == ViewIds.Spinner_DSSPUSH)
		{
			management.setDssPushIndex(position);
		}
		else if (parent.getId() == ViewIds.spinner_ipb_ip)
		{
			// The IPB spinner sets the dynamic IP index, which ServerIPConfirmDialog uses only for
			// product "PSC".
			management.setDynamicIpIndex(position);
		}
	}

	/**
	 * When nothing is selected, the previously stored index is left unchanged.
	 */
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
