// Stand-in for the Bytedance ad SDK (com.bytedance.sdk.openadsdk): an ad service that is not rebuilt here.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
