package com.duapps.ad;

/**
 * The result of an offer's parse, on the main thread: one of the three for each parse.
 */
public interface ParseResultListener {
    /** The URL could not be followed, or not in time. */
    void onParseFailed(OfferInfo offer, ParseResult result);

    /** The URL ended on a page that is not a store's. */
    void onNotifyParseResult(OfferInfo offer, ParseResult result);

    /** The URL led to a store address, worth keeping. */
    void onSaveParseResult(OfferInfo offer, ParseResult result);
}
