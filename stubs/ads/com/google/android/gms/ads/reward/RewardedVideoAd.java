// Stand-in for the ad SDK (the old AdMob API): a rewarded video whose load ends a second later, on the main thread,
// and that is watched to the end whenever it is shown.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean isLoaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            isLoaded = true;
            listener.onRewardedVideoAdLoaded();
        }, 1000);
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void show() {
        if (!isLoaded) return;
        isLoaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new RewardItem() {
        });
        listener.onRewardedVideoAdClosed();
    }
}
