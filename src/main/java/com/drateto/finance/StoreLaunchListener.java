/*
 * Launches the installed app for packageName and tags the launch intent with an APSOURCE extra of
 * "cloud". If there is no launch intent, or starting it throws ActivityNotFoundException, it opens
 * the Google Play details page for that package with an ACTION_VIEW intent instead.
 */
package com.drateto.finance;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class StoreLaunchListener implements DialogInterface.OnClickListener {

    final ButtonList list;
    final String packageName;

    StoreLaunchListener(ButtonList list, String packageName){
        this.list = list;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = list.controller.getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity, and in that case the store fallback runs.
            if (intent != null) {
                intent.putExtra("APSOURCE", "cloud");
                list.controller.getActivity().startActivity(intent);
                // Returning here skips the store fallback after a successful launch.
                return;
            }

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        String url = "https://play.google.com/store/apps/details?id=" + packageName;
        list.controller.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }

}
