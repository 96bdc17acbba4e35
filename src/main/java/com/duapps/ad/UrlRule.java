package com.duapps.ad;

import java.util.ArrayList;

/**
 * The state of one URL while the rewrite rules are applied to it.
 */
public class UrlRule {
    public String hostname;
    public String paramName;
    public String type;
    public ArrayList<String> queryKeys;
    public String url;
    public boolean matched;
    public boolean modified;

    public UrlRule(String hostname, String paramName, String type, ArrayList<String> queryKeys, String url) {
        this.hostname = hostname;
        this.paramName = paramName;
        this.type = type;
        this.queryKeys = queryKeys;
        this.url = url;
    }
}
