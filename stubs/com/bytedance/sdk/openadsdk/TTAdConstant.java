// Stand-in for the Bytedance ad SDK (com.bytedance.sdk.openadsdk): an ad service that is not rebuilt here.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    int VERTICAL = 1;

    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
