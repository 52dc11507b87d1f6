/*
 * Button handler that starts another installed app by package name and tags the launch intent with
 * an "APSOURCE" extra. It falls back to the app's Play Store details page when the package has no
 * launch intent or the start throws ActivityNotFoundException. In either case the login dialog is
 * shown again afterwards.
 */
package com.drateto.securities.phone.login;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenAppListener implements DialogInterface.OnClickListener
{
    final LoginDialogHelper outer;
    final String packageName;

    OpenAppListener(LoginDialogHelper dialog, String pkgName)
    {
        outer = dialog;
        packageName = pkgName;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            Intent intent = outer.activity.getPackageManager().getLaunchIntentForPackage(packageName);
            // getLaunchIntentForPackage returns null for a missing package or one with no launcher
            // activity, and that case drops through to the store link.
            if (intent != null)
            {
                intent.putExtra("APSOURCE", "cloud");
                outer.activity.startActivity(intent);
                outer.loginDialog.show();
                // Returning here skips the store fallback, so only one activity is started.
                return;
            }
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
        }
        // app not installed: open its store page instead
        outer.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        outer.loginDialog.show();
    }
}
