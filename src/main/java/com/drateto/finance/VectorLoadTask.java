/*
 * Background task for a WarrantListPage that produces a Vector off the UI thread and then
 * disconnects the page's host on the UI thread.
 */
package com.drateto.finance;

import android.os.AsyncTask;

import java.util.Vector;

class VectorLoadTask extends AsyncTask<Void, Void, Vector> {

    final WarrantListPage owner;

    VectorLoadTask(WarrantListPage page) {
        owner = page;
    }

    @Override
    protected Vector doInBackground(Void... voids) {
        return loadInBackground(voids);
    }

    @Override
    protected void onPostExecute(Vector vector) {
        onVectorLoaded(vector);
    }

    /**
     * Returns null as written here. doInBackground delegates to it, so a subclass can override it
     * to supply the data.
     */
    protected Vector loadInBackground(Void... voids) {
        return null;
    }

    /**
     * Runs from onPostExecute on the UI thread, so disconnecting the host here ends the loading
     * state.
     */
    protected void onVectorLoaded(Vector vector) {
        super.onPostExecute(vector);
        owner.host.disconnect();
    }
}
