/*
 * Parses a JSON reply on the UI thread, reads its "report" field and opens that value through
 * InfoPage.openUrl. A parse error or a missing field is printed and ignored.
 */
package com.drateto.account;

import org.json.JSONObject;

class ReportRunnable implements Runnable {
    final InfoPage owner;
    final String json;

    ReportRunnable(InfoPage owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject data = new JSONObject(json);
            String report = data.getString("report");
            owner.openUrl(report);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
