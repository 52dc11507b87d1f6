/*
 * Runs the action of a tapped drawer menu row and then toggles the drawer. The row's menu id, not
 * its name, picks the action. Some ids open a web page with the session id, one opens a document,
 * two send a VIEW intent, and one passes control to the host.
 */
package com.drateto.vote;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class VoteMenuItemClickListener implements AdapterView.OnItemClickListener {
    final VoteMainPage owner;

    VoteMenuItemClickListener(VoteMainPage owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url = "";
        // The position indexes menuAdapter's menu ids, the same array getView uses to pick each
        // row's icon, so actions line up with rows.
        switch (this.owner.menuAdapter.getMenuIds()[position]) {
            case "vote_work":
                // Takes no action beyond the toggle below.
                break;
            case "vote_save_data":
                url = this.owner.accInfo.getMessage("ELECVOTE_SAVE_DATA_URL_TEXT");
                if (VoteBaseView.isDebugMode) {
                    // Debug mode turns each "stockvote" in the URL into "stockvote-t"; the book,
                    // quest and points URLs get the same rewrite, the edu URL does not.
                    url = this.owner.accInfo.getMessage("ELECVOTE_SAVE_DATA_URL_TEXT").replace("stockvote", "stockvote-t");
                }
                this.owner.openBrowser(url, "股東資料留存", false, this.owner.requestDataMaker.getSessionID());
                break;

            case "vote_query":
                // Passes the code 100234 and this page to the host.
                this.owner.host.onComplete(100234, this.owner);
                break;

            case "vote_book":
                url = this.owner.accInfo.getMessage("ELECVOTE_BOOK_URL_TEXT");
                if (VoteBaseView.isDebugMode) {
                    url = this.owner.accInfo.getMessage("ELECVOTE_BOOK_URL_TEXT").replace("stockvote", "stockvote-t");
                }
                this.owner.browseDocument(url, "操作手冊", true);
                break;

            case "vote_quest":
                url = this.owner.accInfo.getMessage("ELECVOTE_QUEST_URL_TEXT");
                if (VoteBaseView.isDebugMode) {
                    url = this.owner.accInfo.getMessage("ELECVOTE_QUEST_URL_TEXT").replace("stockvote", "stockvote-t");
                }
                openUrl(url);
                break;

            case "vote_edu":
                openUrl(this.owner.accInfo.getMessage("ELECVOTE_EDU_URL_TEXT"));
                break;

            case "vote_points":
                url = this.owner.accInfo.getMessage("ELECVOTE_POINTS_URL_TEXT");
                if (VoteBaseView.isDebugMode) {
                    url = this.owner.accInfo.getMessage("ELECVOTE_POINTS_URL_TEXT").replace("stockvote", "stockvote-t");
                }
                this.owner.openBrowser(url, "未兌換商品查詢", false, this.owner.requestDataMaker.getSessionID());
                break;
        }
        // Runs for every id, including ids not listed in the switch.
        VoteMainPage.sideDrawer.toggleRightDrawer();
    }

    private void openUrl(String url) {
        // Started from the host's activity; if no installed app can view the parsed URI,
        // startActivity throws ActivityNotFoundException.
        this.owner.host.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }
}
