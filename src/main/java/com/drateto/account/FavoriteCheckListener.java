/*
 * Applies a tick or untick on a service-list row to the page's shared favourite state and saves
 * the result. Ticking moves the row's code into the favourite block at the top of displayCodes and
 * checkedFlags. It also drops the first entry of oftenCodes, which is the hint when there were no
 * favourites, and starts a FileUpdater for the new favourite set. Unticking moves the code to the
 * end of both lists and removes it from oftenCodes. Both paths then update the count labels, save
 * the comma-joined favourites under OFTEN__SECURITY and redraw both lists.
 */
package com.drateto.account;

import android.content.Context;
import android.widget.CompoundButton;

import com.drateto.auth.AuthFlowManager;
import com.drateto.auth.FileUpdater;
import com.drateto.securities.object.UserGroup;

class FavoriteCheckListener
implements CompoundButton.OnCheckedChangeListener {
    final ServiceListAdapter owner;
    final int position;

    FavoriteCheckListener(ServiceListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Example: displayCodes [A,B,C], checkedFlags [1,0,0], oftenCount 1, oftenCodes [A], tick
        // C at position 2. Flag 0 is cleared and the count drops to 0. C moves to index 0, giving
        // [C,A,B]. oftenCodes becomes [C], the flags become [1,0,0] and the count returns to 1.
        if (isChecked) {
            // the first favourite is unflagged and replaced by the newly checked one
            if (this.owner.owner.oftenCount > 0) {
                this.owner.owner.checkedFlags.setElementAt("0", 0);
                this.owner.owner.oftenCount = this.owner.owner.oftenCount - 1;
            }
            String tmpCode = (String)this.owner.owner.displayCodes.get(this.position);
            this.owner.owner.displayCodes.removeElementAt(this.position);
            this.owner.owner.displayCodes.insertElementAt(tmpCode, this.owner.owner.oftenCount);
            // When oftenCount was 0 this removes the hint literal, so oftenCodes holds only codes
            // afterwards.
            this.owner.owner.oftenCodes.removeElementAt(0);
            this.owner.owner.oftenCodes.addElement(tmpCode);
            this.owner.owner.checkedFlags.setElementAt("1", this.position);
            String tmpFlag = (String)this.owner.owner.checkedFlags.get(this.position);
            this.owner.owner.checkedFlags.removeElementAt(this.position);
            this.owner.owner.checkedFlags.insertElementAt(tmpFlag, this.owner.owner.oftenCount);
            ++this.owner.owner.oftenCount;
            AuthFlowManager auth = AuthFlowManager.getInstance();
            auth.setServerListener(this.owner.owner.host.sessionCallback);
            // Vector.toString renders "[x, y]"; the substring strips the brackets, so the updater
            // receives codes separated by a comma and a space.
            FileUpdater download = new FileUpdater((Context)this.owner.owner.host.getActivity(), this.owner.owner.host.sessionHandler, this.owner.owner.mobileInfo.getDirectoryName(), this.owner.owner.oftenCodes.toString().substring(1, this.owner.owner.oftenCodes.toString().length() - 1));
            download.start();
        } else {
            // The code and its flag go to the tail of displayCodes and checkedFlags, and the count
            // shrinks by one.
            UserGroup.clearInstance();
            this.owner.owner.oftenCount = this.owner.owner.oftenCount - 1;
            String code = (String)this.owner.owner.displayCodes.get(this.position);
            this.owner.owner.displayCodes.removeElementAt(this.position);
            this.owner.owner.displayCodes.addElement(code);
            if (this.owner.owner.oftenCount != 0) {
                for (int i = 0; i < this.owner.owner.oftenCodes.size(); ++i) {
                    if (!code.equals(this.owner.owner.oftenCodes.get(i))) continue;
                    this.owner.owner.oftenCodes.removeElementAt(i);
                    break;
                }
            } else {
                // With no favourites left, oftenCodes is reset to the one hint literal also held
                // in noOftenHint, so OftenListAdapter.getCount returns 1 and a single hint row is
                // drawn.
                this.owner.owner.oftenCodes.removeElementAt(0);
                this.owner.owner.oftenCodes.addElement("\u60A8\u5C1A\u672A\u8A2D\u5B9A\u5E38\u7528\u5238\u5546\uFF0C\u8ACB\u9078\u64C7\u5E38\u7528\u5238\u5546!");
            }
            this.owner.owner.checkedFlags.setElementAt("0", this.position);
            // code is reused here to carry the flag string, not a securities code.
            code = (String)this.owner.owner.checkedFlags.get(this.position);
            this.owner.owner.checkedFlags.removeElementAt(this.position);
            this.owner.owner.checkedFlags.addElement(code);
        }
        this.owner.owner.oftenCountText.setText((CharSequence)("\u5E38\u7528\u5238\u5546(" + this.owner.owner.oftenCount + ")"));
        this.owner.owner.serviceCountText.setText((CharSequence)("\u670D\u52D9\u5238\u5546(" + this.owner.owner.allCodes.length + ")"));
        // Joins only the first oftenCount entries with commas and no trailing comma. With no
        // favourites an empty string is stored, which refresh() reads as no saved list.
        String textToSave = "";
        for (int i = 0; i < this.owner.owner.oftenCount; ++i) {
            if (i == this.owner.owner.oftenCount - 1) {
                textToSave = textToSave + (String)this.owner.owner.oftenCodes.get(i);
                continue;
            }
            textToSave = textToSave + (String)this.owner.owner.oftenCodes.get(i) + ",";
        }
        this.owner.owner.storage.saveCacheBytesFor("OFTEN__SECURITY", this.owner.owner.storage.encodeString(textToSave), this.owner.owner.host);
        // Redrawing rebuilds every row with fresh positions and listeners, which keeps later
        // listeners' captured position in step with the reordered vectors.
        this.owner.owner.oftenAdapter.notifyDataSetChanged();
        this.owner.owner.serviceAdapter.notifyDataSetChanged();
    }
}
