package com.duapps.ad;

/**
 * Told while an ad's click URL is being processed.
 */
public interface DuClickCallback {
}
