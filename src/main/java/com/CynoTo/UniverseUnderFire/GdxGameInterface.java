/*
 * Defines the callbacks the platform launcher provides to the game: ad display, dialogs, rating,
 * sharing and a connectivity check. Dialogs report a button press through the Click callback.
 */
package com.CynoTo.UniverseUnderFire;

import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;

public interface GdxGameInterface {
    int ID_AD_IA_OUTRO= 1;

    boolean isLoadedRewardedVideoAd();

    boolean isLoadingRewardedVideoAd();

    void showRewardedVideoAd(CustomActor_ENERGY ca_ENERGY);

    void showFullscreenAd(int ID);

    void dialog(String text, Click click);

    void rateGame(boolean isToGetReward, CustomActor_ENERGY ca_ENERGY);

    void shareLinkOfGame(boolean isToGetReward, CustomActor_ENERGY ca_ENERGY);

    /**
     * Callback passed to dialog; onClick is called when the dialog's action is taken.
     */
    interface Click {
        void onClick();
    }

    boolean isConnectedToINTERNET();
}
