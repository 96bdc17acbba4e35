package com.duapps.ad;

/**
 * What the stats tell of an offer being followed to its app.
 */
public class DownloadInfo {
    public String pkgName;
    public String logId;
    public long id;
    public int sid;
    public boolean directGp;
    public final Pages pages = new Pages();

    public static final class Pages {
        /** Pages passed on the way to the store. */
        public int pageCount;
    }
}
