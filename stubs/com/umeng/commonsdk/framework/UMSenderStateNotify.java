// Stands in for Umeng's common SDK: UMSenderStateNotify, the sender's news for a module (network back, sender idle).
package com.umeng.commonsdk.framework;

public interface UMSenderStateNotify {
    void onConnectionAvailable();

    void onSenderIdle();
}
