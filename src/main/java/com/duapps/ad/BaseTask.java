package com.duapps.ad;

/**
 * The base of the SDK's background task managers.
 */
public abstract class BaseTask {
}
