package com.drateto.securities.phone.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.drateto.securities.widget.OnPageChangeListener2;

/**
 * Opens the URL at a given index of a fixed list when a page-change event fires. On a mobile
 * network it first shows a warning: the positive button hands the index to OpenLinkClickListener
 * and the negative button cancels. On any other network it launches a browsable ACTION_VIEW intent
 * at once.
 */
class LinkOpener implements OnPageChangeListener2
{
    final LoginDialogHelper outer;
    final String[] urls;

    LinkOpener(LoginDialogHelper dialog, String[] linkUrls) {
        outer = dialog;
        urls = linkUrls;
    }

    @Override
    public void onPageChanged(int updateIndex) {
        // warn about data charges before opening the link on a mobile network
        if(true == outer.loginHelper.isMobileNetwork()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(outer.activity);
            builder.setTitle("資費流量警告");
            builder.setMessage("可能會產生額外的資費，確定前往?");
            builder.setPositiveButton("前往", new OpenLinkClickListener(this, updateIndex));
            builder.setNegativeButton("取消", new CancelClickListener(this));
            builder.show();
        } else {
            Intent fwLink = new Intent();
            fwLink.setAction(Intent.ACTION_VIEW);
            fwLink.addCategory(Intent.CATEGORY_BROWSABLE);
            // updateIndex must lie within urls; an out-of-range index throws before any activity
            // starts.
            fwLink.setData(Uri.parse(urls[updateIndex]));
            outer.activity.startActivity(fwLink);
        }
    }
}
