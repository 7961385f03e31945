/*
 * Times an in-game offer to watch a rewarded video ad for energy, and switches to an error screen
 * when there is no internet. waiting is meant to run each frame: while no offer is open it adds up
 * time. After at least 10 seconds, and with an ad loaded, it may open the offer at random.
 * closeDialogOfferToEarn must follow each offer to clear the flag and restart the timer.
 */
package com.CynoTo.UniverseUnderFire.Utils;

import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.GdxGame;
import com.CynoTo.UniverseUnderFire.GdxGameInterface;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.ScreenInternetConnectionError;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.MathUtils;

public class Monetization {
    //В секундах
    private static float timeLastShowDialogOfferToEarn = 0;

    private static boolean isShowingDialogOfferToEarn = false;

    public static int reward = 0;

    public static void waiting(float deltaTime, GdxGame gdxGame, CustomActor_ENERGY currentAmountEnergy) {
        if (!isShowingDialogOfferToEarn) {
            timeLastShowDialogOfferToEarn += deltaTime;

            if (timeLastShowDialogOfferToEarn >= 10 && gdxGame.gameInterface.isLoadedRewardedVideoAd()) {
                // Two 5% draws give a 0.25% chance per call, so at 60 calls a second an offer
                // comes after about 6.7 seconds on average.
                if (MathUtils.randomBoolean(0.05F) && MathUtils.randomBoolean(0.05F))
                    showDialogOfferToEarn(gdxGame, currentAmountEnergy);
            }
        }
    }

    //Проверка подключения к интернету
    public static void checkingConnectionToInternet(GdxGame gdxGame, Screen prevScreen) {
        if (gdxGame.gameInterface.isConnectedToINTERNET() == false) {
            gdxGame.setScreen(new ScreenInternetConnectionError(gdxGame, prevScreen));
        }
    }

    public static void closeDialogOfferToEarn() {
        isShowingDialogOfferToEarn = false;
        timeLastShowDialogOfferToEarn = 0;
    }

    private static void showDialogOfferToEarn(GdxGame gdxGame, CustomActor_ENERGY currentAmountEnergyBar) {
        isShowingDialogOfferToEarn = true;

        gdxGame.gameInterface.dialog(Res.Text.getFormattedString("get_n_energy", Monetization.getReward()), new GdxGameInterface.Click() {
            @Override
            public void onClick() {
                gdxGame.gameInterface.showRewardedVideoAd(currentAmountEnergyBar);
            }
        });
    }

    public static int getReward() {
        // The reward is picked once, from 10 to 50 inclusive, and kept while the field stays
        // nonzero.
        if (reward == 0) reward = MathUtils.random(10, 50);
        return reward;
    }
}
