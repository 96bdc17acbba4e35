/*
 * Rewrites an ad click URL before it is opened. Encoded rules can add, replace or remove query
 * parameters, filling them with the advertising id, the Android id or hashes of either. getExgUrl
 * records a UrlRule for the URL and chooses the passed-in rules or, if none, the stored ones. It
 * decodes them and hands the JSON array to rewriteUrlWithRules, which applies each rule through
 * rewriteUrl until one pattern matches. The per-URL rules map and currentUrl are shared state
 * changed under the synchronized getExgUrl. gaid loads in the background when the singleton is
 * created, so early calls may see it as null.
 */
package com.duapps.ad;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * 点击前处理广告cta链接
 */
public class ExgUrlManager {

    private static final String TAG = "ExgUrlManager";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile ExgUrlManager instance = null;

    /**
     * Set by getExgUrl; rewriteUrl uses it to look up the rule, because the url it is handed can
     * change from call to call.
     */
    private String currentUrl;
    /**
     * 存储链接规则 key为url
     */
    private LinkedHashMap<String, UrlRule> rules = new LinkedHashMap<>();
    /**
     * Written by the background task started in the constructor and read during rewrites.
     */
    private String gaid;
    private Context context;

    private ExgUrlManager(Context context) {
        this.context = context;
        // Fetched on the executor because AdvertisingIdProvider throws when called on the main
        // thread.
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                gaid = AdvertisingIdProvider.getAdvertisingId(ExgUrlManager.this.context);
            }
        });
    }

    /**
     * Only the context from the first call is kept; contexts passed in later calls are ignored.
     */
    public static ExgUrlManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ExgUrlManager.class) {
                if (instance == null) {
                    instance = new ExgUrlManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * getExgUrl passes the same URL as key and rule.url, so a URL seen again keeps its existing
     * UrlRule and the state stored in it.
     */
    private synchronized void addRule(String key, UrlRule rule) {
        if (!rules.containsKey(key)) {
            rules.put(rule.url, rule);
        }
    }

    private synchronized UrlRule getRule(String key) {
        if (rules == null) {
            return null;
        }
        if (rules.containsKey(key)) {
            return rules.get(key);
        }
        return null;
    }

    /**
     * Exact, case-sensitive membership test; returns false for an empty key or an empty list.
     */
    private static boolean hasQueryKey(String key, List<String> dataKeys) {
        if (!TextUtils.isEmpty(key) && dataKeys.size() > 0) {
            for (String dataKey : dataKeys) {
                if (key.equals(dataKey)) {
                    new StringBuilder("key:").append(key).append(",dataKey:").append(dataKey);
                    return true;
                }
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private String rewriteUrl(String url, String str) {
        String currentUrlTemp = url;
        try {
            if (TextUtils.isEmpty(str) || !str.contains("@")) {
                return currentUrlTemp;
            }

            // A rule of just "@" splits into an empty array, which is why the length check is
            // needed.
            String split[] = str.split("@");
            if (split == null || split.length <= 0) {
                return currentUrlTemp;
            }

            String ctaRegex = split[0];
            UrlRule urlRule = getRule(currentUrl);
            if (urlRule != null) {
                // The matched flag also tells rewriteUrlWithRules to stop trying further rules.
                urlRule.matched = url.matches(ctaRegex);
                new StringBuilder("isMatchUrl:").append(urlRule.matched);
                if (!urlRule.matched) {
                    return currentUrlTemp;
                }
                // A rule that does not match returns the URL unchanged, so at this point url still
                // equals currentUrl and urlObj is that URL's rule.
                UrlRule urlObj = rules.get(url);
                if (urlObj.queryKeys != null && urlObj.queryKeys.size() > 0) {
                    // Cleared so parameter names collected in an earlier call are not counted
                    // again.
                    urlObj.queryKeys.clear();
                }
                // hostname records the regex that matched, not a parsed host.
                urlObj.hostname = ctaRegex;
                new StringBuilder("exg_hostname:").append(urlObj.hostname);
                new StringBuilder("split[0]:").append(split[0]);
                new StringBuilder("split[1]:").append(split[1]);
                for (int i = 1; i < split.length; i++) {
                    String exgRegex = split[i];
                    new StringBuilder("str:").append(exgRegex).append(",i:").append(i).append(",split.length:").append(split.length);
                    if (exgRegex.contains("=")) {
                        // Only the text between the first and second '=' becomes the value:
                        // "a=b=c" gives value "b", and "a=" gives an empty value.
                        String items[] = exgRegex.split("=");
                        String param = items[0];
                        String value = "";
                        if (items.length > 1) {
                            value = items[1];
                        }
                        boolean isHasKey;
                        Uri uri = Uri.parse(currentUrlTemp);
                        // keyValue is empty both when the parameter is absent and when it is
                        // present with no value; the queryKeys check below tells these two cases
                        // apart.
                        String keyValue = uri.getQueryParameter(param);// 获取当前url存在key的值
                        Set<String> keys = uri.getQueryParameterNames();
                        // Adds every query name for each segment; duplicates do no harm because
                        // the list is only tested for membership.
                        for (String keyTemp : keys) {
                            urlObj.queryKeys.add(keyTemp);
                        }
                        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(param)) {
                            UrlRule currentRule = getRule(currentUrl);
                            if (currentRule != null) {
                                // gaid placeholders always overwrite paramName and type, while aid
                                // placeholders set them only when no name is recorded yet.
                                // Unrecognised values are used literally, and "{null}" becomes the
                                // "delete" marker.
                                if (value.equals("{gaid}")) {
                                    value = gaid;
                                    currentRule.paramName = param;
                                    currentRule.type = "gaid";
                                } else if (value.equals("{aid}")) {
                                    value = CommonUtils.getAndroidId(context);
                                    if (TextUtils.isEmpty(currentRule.paramName)) {
                                        currentRule.paramName = param;
                                        currentRule.type = "anid";
                                    }
                                } else if (value.equals("{gaid_md5}")) {
                                    value = CommonUtils.md5(gaid);
                                    currentRule.paramName = param + "_md5";
                                    currentRule.type = "gaid";
                                } else if (value.equals("{gaid_sha1}")) {
                                    value = CommonUtils.sha1(gaid);
                                    currentRule.type = "gaid";
                                    currentRule.paramName = param + "_sha1";
                                } else if (value.equals("{aid_md5}")) {
                                    value = CommonUtils.md5(CommonUtils.getAndroidId(context));
                                    if (TextUtils.isEmpty(currentRule.paramName)) {
                                        currentRule.paramName = param + "_md5";
                                        currentRule.type = "anid";
                                    }
                                } else if (value.equals("{aid_sha1}")) {
                                    value = CommonUtils.sha1(CommonUtils.getAndroidId(context));
                                    if (TextUtils.isEmpty(currentRule.paramName)) {
                                        currentRule.paramName = param + "_sha1";
                                        currentRule.type = "anid";
                                    }
                                } else if (value.equals("{null}")) {
                                    value = "delete";
                                }
                            } else {
                                // With no rule, or an empty param or value, the parameter is still
                                // written, but with an empty value.
                                value = "";
                            }
                        } else {
                            value = "";
                        }
                        isHasKey = hasQueryKey(param, urlObj.queryKeys);
                        new StringBuilder("isHasKey:").append(isHasKey);
                        // Add branch, taken when the parameter is absent. For example, "u?a=1"
                        // with id={gaid} becomes "u?a=1&id=" followed by the gaid.
                        if (TextUtils.isEmpty(keyValue) && !isHasKey) {
                            // a first parameter starts the query; a deleted one is added and taken out below
                            String addParam = (currentUrlTemp.contains("?") || "delete".equals(value) ? "&" : "?") + param + "=" + value;
                            currentUrlTemp = currentUrlTemp + addParam;
                            UrlRule currentRule = getRule(currentUrl);
                            if (currentRule != null) {
                                currentRule.modified = true;
                            }
                        } else if (!TextUtils.isEmpty(currentUrlTemp) && (!TextUtils.isEmpty(value) || !TextUtils.isEmpty(param))) {
                            StringBuilder newUrl = new StringBuilder();
                            Matcher found = Pattern.compile("[?&]" + Pattern.quote(param) + "=").matcher(currentUrlTemp);
                            int start = found.find() ? found.start() + 1 : -1;
                            if (start != -1) {
                                String startStr = currentUrlTemp.substring(0, start);
                                newUrl.append(startStr).append(param).append("=").append(value);
                                int j = currentUrlTemp.indexOf("&", start);
                                if (j != -1) {
                                    String tempStr = currentUrlTemp.substring(j);
                                    newUrl.append(tempStr);
                                    UrlRule currentRule = getRule(currentUrl);
                                    if (currentRule != null) {
                                        currentRule.modified = true;
                                    }
                                }
                                currentUrlTemp = newUrl.toString();
                            }
                        }
                        // Removal looks for the '&'-prefixed form, which the add branch always
                        // produces for a deletion.
                        if (!TextUtils.isEmpty(value) && "delete".equals(value)) {
                            String keyParam = "&" + param + "=" + "delete";
                            if (currentUrlTemp.contains(keyParam)) {
                                currentUrlTemp = currentUrlTemp.replace(keyParam, "");
                                UrlRule currentRule = getRule(currentUrl);
                                if (currentRule != null) {
                                    currentRule.modified = true;
                                }
                            }
                        }
                        // Recomputed after every segment from whether the text now differs from
                        // the URL passed in.
                        urlObj.modified = !(url.equals(currentUrlTemp));
                        new StringBuilder("isUrlModify:").append(urlObj.modified);
                    }
                }
            }
        } catch (Exception e) {
            new StringBuilder("getGaidUrl exception:").append(e.getMessage());
        }
        return currentUrlTemp;
    }

    /**
     * str is a JSON array of rule strings, applied in order until one matches. A parse error or a
     * non-string element is caught, and the URL is returned as it stood.
     */
    private String rewriteUrlWithRules(String url, String str) {
        String currentUrlTemp = url;
        try {
            JSONArray jsonArray = new JSONArray(str);
            new StringBuilder().append(jsonArray.length()).append("长度");
            for (int i = 0; i < jsonArray.length(); i++) {
                new StringBuilder("jsonArray.length():").append(jsonArray.length()).append(",i:").append(i);
                currentUrlTemp = rewriteUrl(currentUrlTemp, (String) jsonArray.get(i));
                // Never null here, because getExgUrl registers a rule for currentUrl before
                // calling this method.
                UrlRule currentRule = getRule(currentUrl);
                if (currentRule.matched) {// 只要有匹配就不再继续匹配
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(TAG, "解析失败:" + e.getMessage());
        }
        return currentUrlTemp;
    }

    /**
     * Synchronized so concurrent calls cannot swap currentUrl or rule state mid-rewrite. A null or
     * empty URL is returned as is. Rules passed in take precedence over the stored rules, and both
     * are decoded before use.
     */
    public final synchronized String getExgUrl(String url, String exgRules) {
        try {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            this.currentUrl = url;
            ArrayList<String> queryKeys = new ArrayList<>();
            // Registers the URL's rule first, because every later step looks it up by currentUrl.
            addRule(url, new UrlRule("", "", "", queryKeys, url));
            String localExgConfig = exgRules;
            if (TextUtils.isEmpty(localExgConfig)) {
                String savedRules = ConfigReader.getExgRules(context);
                if (TextUtils.isEmpty(savedRules)) {
                    return url;
                }
                localExgConfig = CommonUtils.decodeConfig(savedRules);
            } else {
                localExgConfig = CommonUtils.decodeConfig(exgRules);
            }
            if (!TextUtils.isEmpty(localExgConfig)) {
                url = rewriteUrlWithRules(url, localExgConfig);
            }
        } catch (Exception e) {
            new StringBuilder("getExgUrl exception:").append(e.getMessage());
        }
        return url;
    }

}
