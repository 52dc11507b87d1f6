/*
 * Places a phone call to the chosen branch when the confirmation's OK button is pressed, reaching
 * the branch through three owner links.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;

class CallBranchListener implements OnClickListener {

    final BranchActionListener owner;

    CallBranchListener(BranchActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Intent intent = new Intent();

        // ACTION_CALL dials directly and needs the CALL_PHONE permission.
        intent.setAction(Intent.ACTION_CALL);

        intent.setData(Uri.parse("tel:" + owner.owner.owner.page.filteredBranches.get(owner.owner.index).telephone));

        owner.owner.owner.page.activity.getActivity().startActivity(intent);

    }
}
