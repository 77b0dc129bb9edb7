// Stand-in for the Bytedance ad SDK (com.bytedance.sdk.openadsdk): an ad service that is not rebuilt here.
// A banner: a plain coloured view of the slot's accepted image size, until destroy() ends it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private View adView;

    TTNativeExpressAd(Context context, AdSlot slot) {
        adView = new View(context);
        adView.setBackgroundColor(Color.rgb(255, 152, 0));
        adView.setLayoutParams(new ViewGroup.LayoutParams(slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight()));
    }

    /** The stand-in's view is shown as it is, so nothing is reported. */
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
    }

    public View getExpressAdView() {
        return adView;
    }

    public void destroy() {
        adView = null;
    }
}
