package com.duapps.ad;

/**
 * An offer as the priority store and the stats keep it.
 */
public class AdInfo extends DownloadInfo {
    public int priority;
    public long time;

    public AdInfo(OfferInfo offer) {
        pkgName = offer.packageName;
        logId = offer.logId;
        id = offer.id;
        sid = offer.sid;
    }

    public void initDefaults() {
        directGp = false;
        pages.pageCount = 0;
        time = System.currentTimeMillis();
    }
}
