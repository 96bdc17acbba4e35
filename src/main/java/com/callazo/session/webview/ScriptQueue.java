package com.callazo.session.webview;

/**
 * Takes the URLs of scripts to be loaded into a page.
 */
public interface ScriptQueue {

  void enqueueScript(String scriptUrl);
}
