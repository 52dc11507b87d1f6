/*
 * Toggles the page between full-screen landscape and portrait by flipping fullScreen and
 * requesting the matching orientation from the host activity.
 */
package com.drateto.finance.analysis;

import android.content.pm.ActivityInfo;
import android.view.View;

class OrientationToggleListener implements View.OnClickListener
{
    final AnalysisPage owner;

    OrientationToggleListener(AnalysisPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        if(!owner.fullScreen)
        {
            owner.fullScreen = true;
            // Only entering full screen sets diagramTouched; going back to portrait leaves it
            // unchanged.
            owner.diagramTouched = true;
            owner.host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else
        {
            owner.fullScreen = false;
            owner.host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
