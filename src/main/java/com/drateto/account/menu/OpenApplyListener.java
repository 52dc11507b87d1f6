/*
 * Click handler that opens a fixed application web page with a VIEW intent, then asks the owning
 * controller to refresh.
 */
package com.drateto.account.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drateto.finance.phone.core.MiddleController;

final class OpenApplyListener implements DialogInterface.OnClickListener
{
    final MiddleController owner;

    OpenApplyListener(MiddleController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String url = "http://ad0100.emome.net/CHT/android.asp";
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        owner.getActivity().startActivity(intent);
        // startActivity returns at once, so the refresh runs while the dialog closes, not after
        // the user comes back.
        owner.refresh();
    }
}
