/*
 * Robolectric tests that drive MainActivity's Android-side jobs for the game: rewarded video, the
 * connection check, the interstitial, the offer dialog, rating and sharing. Each test builds a
 * fresh Started, which creates the activity, runs the game to ScreenStart, zeroes
 * Monetization.reward and closes any offer dialog. Payouts are read back from the "Profile"
 * preferences. Started intents and dialogs are read from Robolectric shadows. Ad loads and dialog
 * closes finish only once the main looper is idled, so each test idles it before checking a load
 * state or a flag.
 */
package com.CynoTo.UniverseUnderFire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.widget.Button;
import android.widget.FrameLayout;

import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Utils.Monetization;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** MainActivity's jobs for the game, through the ad stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void rewardedVideoPaysTheRewardOnceAndLoadsTheNext() {
        Started started = new Started();
        MainActivity activity = started.activity;
        CustomActor_ENERGY energy = new CustomActor_ENERGY(started.game, true);
        activity.isLoadedRewardedVideoAd();
        // No looper idling comes first, so this checks that a rewarded video is already loaded
        // once Started has reached the main menu.
        assertTrue(activity.isLoadedRewardedVideoAd());

        // The reward is read before the show, because paying it is followed by the menu picking a
        // new one.
        int reward = Monetization.getReward();
        activity.showRewardedVideoAd(energy);
        // The reward reaches the game on its next frame, before the menu draws and picks the next one.
        int[] pending = {-1};
        // This runnable is posted after whatever the show posted, so it runs later in the same
        // frame. It records Monetization.reward after the payout and before the menu draws.
        Gdx.app.postRunnable(() -> pending[0] = Monetization.reward);
        started.device.frame();
        assertEquals(reward, started.profile().getInteger("energy"));
        // A 0 here means paying resets Monetization.reward to 0 within that frame.
        assertEquals(0, pending[0]);
        // Idling lets the closed ad's follow-up load complete, so it is no longer loading and a
        // new video is loaded.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.isLoadingRewardedVideoAd());
        assertTrue(activity.isLoadedRewardedVideoAd());

        // Offline, the closed ad loads no next one; a show then starts a load and shows nothing.
        started.network(-1);
        // The loaded video still shows and pays offline, but with no network its close starts no
        // next load.
        activity.showRewardedVideoAd(energy);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        started.device.frame();
        // The energy after the offline payout is the baseline for the next show.
        int paid = started.profile().getInteger("energy");
        // Nothing is loaded now, so this call only starts a load; the energy staying at the
        // baseline shows it paid nothing.
        activity.showRewardedVideoAd(energy);
        assertTrue(activity.isLoadingRewardedVideoAd());
        assertEquals(paid, started.profile().getInteger("energy"));
        // Offline, the started load ends once the looper idles, and the activity no longer reports
        // loading.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.isLoadingRewardedVideoAd());
    }

    @Test
    public void connectionCountsOnWifiAndCellularAlone() {
        Started started = new Started();
        started.network(NetworkCapabilities.TRANSPORT_WIFI);
        assertTrue(started.activity.isConnectedToINTERNET());
        started.network(NetworkCapabilities.TRANSPORT_CELLULAR);
        assertTrue(started.activity.isConnectedToINTERNET());
        started.network(NetworkCapabilities.TRANSPORT_ETHERNET);
        assertFalse(started.activity.isConnectedToINTERNET());
        started.network(-1);
        assertFalse(started.activity.isConnectedToINTERNET());
    }

    @Test
    public void interstitialShowsTheLoadedOneAndLoadsTheNextWhenItCloses() {
        Started started = new Started();
        // The private field ia_Outro is read by reflection so its load state can be checked
        // directly.
        InterstitialAd interstitial = ReflectionHelpers.getField(started.activity, "ia_Outro");
        assertTrue(interstitial.isLoaded());
        // Showing the loaded interstitial consumes it, so it reports not loaded right after.
        started.activity.showFullscreenAd(GdxGameInterface.ID_AD_IA_OUTRO);
        assertFalse(interstitial.isLoaded());
        // None is loaded now: a second call loads one.
        started.activity.showFullscreenAd(GdxGameInterface.ID_AD_IA_OUTRO);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void dialogShowsItsButtonAndBannerAndEveryCloseResetsTheOffer() {
        Started started = new Started();
        int[] clicks = {0};
        // The runnable is the button's action; the counter shows how many times it ran.
        started.activity.dialog("GET 20 ENERGY", () -> clicks[0]++);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The layout's dialog_Button carries the given text, and dialog_FrameLayout holds an
        // AdView banner as its first child.
        Button button = dialog.findViewById(R.id.dialog_Button);
        assertEquals("GET 20 ENERGY", button.getText().toString());
        assertTrue(((FrameLayout) dialog.findViewById(R.id.dialog_FrameLayout)).getChildAt(0) instanceof AdView);
        // The flag is forced on by reflection so the test can see the close turn it off.
        ReflectionHelpers.setStaticField(Monetization.class, "isShowingDialogOfferToEarn", true);
        button.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, clicks[0]);
        // One click runs the action once and dismisses the dialog.
        assertFalse(dialog.isShowing());
        assertFalse(ReflectionHelpers.getStaticField(Monetization.class, "isShowingDialogOfferToEarn"));

        // A second call builds a new AlertDialog, with its own banner, instead of reusing the
        // first.
        started.activity.dialog("EXIT", () -> clicks[0]++);
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(second != dialog && second.isShowing());
        assertTrue(((FrameLayout) second.findViewById(R.id.dialog_FrameLayout)).getChildAt(0) instanceof AdView);
        ReflectionHelpers.setStaticField(Monetization.class, "isShowingDialogOfferToEarn", true);
        // Cancelling runs no action (clicks stays 1) but still resets the offer flag, like the
        // button's close does.
        second.cancel();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, clicks[0]);
        assertFalse(ReflectionHelpers.getStaticField(Monetization.class, "isShowingDialogOfferToEarn"));
    }

    @Test
    public void rateOpensTheStoreAndPaysOnlyOnline() {
        Started started = new Started();
        CustomActor_ENERGY energy = new CustomActor_ENERGY(started.game, true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.CynoTo.UniverseUnderFire"));
        shadowOf(started.activity.getPackageManager()).addResolveInfoForIntent(web, Started.app("browser"));
        started.network(-1);
        started.activity.rateGame(true, energy);
        assertEquals(web.getData(), shadowOf(started.activity).getNextStartedActivity().getData());
        assertEquals(0, started.profile().getInteger("energy"));
        assertFalse(started.profile().getBoolean("isRatedGame"));

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.CynoTo.UniverseUnderFire"));
        shadowOf(started.activity.getPackageManager()).addResolveInfoForIntent(store, Started.app("store"));
        started.network(NetworkCapabilities.TRANSPORT_WIFI);
        int reward = Monetization.getReward();
        // Online, with the reward flag set, rating pays Monetization.getReward() into energy and
        // sets isRatedGame.
        started.activity.rateGame(true, energy);
        assertEquals(store.getData(), shadowOf(started.activity).getNextStartedActivity().getData());
        assertEquals(reward, started.profile().getInteger("energy"));
        assertTrue(started.profile().getBoolean("isRatedGame"));
    }

    @Test
    public void shareWithTheRewardFlagPaysOnItsResult() {
        Started started = new Started();
        CustomActor_ENERGY energy = new CustomActor_ENERGY(started.game, true);
        started.activity.shareLinkOfGame(false, energy);
        Intent chooser = shadowOf(started.activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.CynoTo.UniverseUnderFire", share.getStringExtra(Intent.EXTRA_TEXT));

        int reward = Monetization.getReward();
        // With the reward flag, starting the share pays nothing (energy stays 0).
        started.activity.shareLinkOfGame(true, energy);
        chooser = shadowOf(started.activity).getNextStartedActivity();
        assertEquals(0, started.profile().getInteger("energy"));
        // A RESULT_OK result for the chooser pays the reward and sets isSharedLinkOfGame.
        shadowOf(started.activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(reward, started.profile().getInteger("energy"));
        assertTrue(started.profile().getBoolean("isSharedLinkOfGame"));
    }
}
