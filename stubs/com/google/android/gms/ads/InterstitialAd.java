// Stand-in for AdMob's interstitial, which no registry serves; ads are not rebuilt here. loadAd
// makes an ad ready; show() uses it up and closes it on the main thread's next turn, as a user
// dismissing it would, through onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener listener = new AdListener() { };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Ready at once and never fails here; AdMob loads over the network.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(listener::onAdClosed);
    }
}
