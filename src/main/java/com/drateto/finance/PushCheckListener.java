/*
 * Toggles a push-message checkbox. The view id is used as the index into the page's items arrays,
 * so the checkbox id must equal its item index. Hidden items are not toggled; a visible one flips
 * selected and swaps the drawable to match.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.CheckBox;

import com.drateto.resources.DrawableIds;

class PushCheckListener implements View.OnClickListener 
{

    final PushMessageSettingPage page;

    PushCheckListener(PushMessageSettingPage owner) {
            page = owner;
    }

    @Override
    public void onClick(View v) 
    {
        int id = v.getId();
        CheckBox cb = (CheckBox) v;

        if(true == page.items.visible[id])
        {
                page.items.selected[id] = !page.items.selected[id];

                if(true == page.items.selected[id])
                        cb.setButtonDrawable(DrawableIds.checkbox_blue_on);
                else
                        cb.setButtonDrawable(DrawableIds.checkbox_off);
        }
    }
}
