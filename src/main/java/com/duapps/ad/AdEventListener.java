package com.duapps.ad;

/** An ad that a WeakCallbackRegistry entry belongs to; the registry holds it weakly. */
public interface AdEventListener {
}
