// Stand-in for the ad SDK (the old AdMob API): a full-screen ad whose load ends a second later, on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;
    private boolean isLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            isLoaded = true;
            adListener.onAdLoaded();
        }, 1000);
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /** The ad is seen and closed at once. */
    public void show() {
        if (!isLoaded) return;
        isLoaded = false;
        adListener.onAdClosed();
    }
}
