package com.duapps.ad;

/**
 * Where the parse of an offer's click URL ended.
 */
public class ParseResult {
    /** A store address was reached. */
    public static final int STORE = 1;
    /** Another page answered without sending on. */
    public static final int PAGE = 2;
    public static final int FAILED = 3;
    public static final int TIMEOUT = 4;

    public final int status;
    /** The last address reached. */
    public final String url;

    public ParseResult(int status, String url) {
        this.status = status;
        this.url = url;
    }
}
