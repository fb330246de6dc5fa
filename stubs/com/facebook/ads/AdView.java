// Stand-in for the ad SDK's banner view: an empty view; no ad network is here, so no ad is loaded.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Requests no ad, unlike the SDK.
     */
    public void loadAd() {
    }
}
