package com.drateto.securities.tpparser;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Posts the banner request of its BannerUpdater and keeps the reply text in its json.
 */
class ResponseFetcher implements Runnable
{
    final BannerUpdater owner;

    ResponseFetcher(BannerUpdater owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        try
        {
            HttpResponse response = this.owner.client.execute(this.owner.post);
            this.owner.json = EntityUtils.toString(response.getEntity(), "UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
