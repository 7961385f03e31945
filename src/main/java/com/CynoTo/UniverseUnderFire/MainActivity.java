/*
 * Hosts the libGDX game on Android and gives it what it asks for through GdxGameInterface:
 * rewarded, interstitial and banner ads, a connectivity check, rate and share links, and a native
 * dialog. onCreate builds the three ad objects and starts their first loads before handing a new
 * GdxGame to initialize. The interface methods post their ad and view work to the UI thread with
 * runOnUiThread, and volatile flags let the game poll rewarded-ad state from its own thread.
 * Rewards move through the shared Monetization.reward value and the CustomActor_ENERGY held in
 * ca_ENERGY, and every payout path sets Monetization.reward to zero afterward.
 */
package com.CynoTo.UniverseUnderFire;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Utils.Monetization;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AndroidApplication implements GdxGameInterface
{
    //#MOBILE-ADVS
    private InterstitialAd ia_Outro;
    /**
     * Banner placed inside the dialog that dialog() builds. After each use it is detached,
     * destroyed and rebuilt by init_b_Dialog.
     */
    private AdView b_Dialog;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Holds the result of the last isLoaded check made on the UI thread, so it can lag one call
     * behind a finished load. A shown ad clears it when it closes. The render thread reads it.
     */
    private volatile boolean isLoadedRewardedVideoAd = false;
    /**
     * True while a rewarded load is in flight. It starts true because onCreate issues the first
     * load, and both load success and load failure clear it. While it is set,
     * isLoadedRewardedVideoAd returns false without asking the SDK.
     */
    private volatile boolean isLoadingRewardedVideoAd = true;
    //#MOBILE-ADVS

    private CustomActor_ENERGY ca_ENERGY;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //#MOBILE-ADVS
        //We are initializing the ad
        MobileAds.initialize(this);
        init_b_Dialog();
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener()
        {
            @Override
            public void onRewardedVideoAdLoaded()
            {
                isLoadingRewardedVideoAd = false;
            }

            @Override
            public void onRewardedVideoAdOpened()
            {

            }

            @Override
            public void onRewardedVideoStarted()
            {

            }

            @Override
            public void onRewardedVideoAdClosed()
            {
                // The shown ad is used up. Reloads only when online. When offline the flag stays
                // false, and the next isLoadedRewardedVideoAd call retries.
                isLoadedRewardedVideoAd = false;
                if (isConnectedToINTERNET())
                {
                    isLoadingRewardedVideoAd = true;
                    rewardedVideoAd.loadAd("YOUR_REWARDED_VIDEO_AD_UNIT_ID", new AdRequest.Builder().build());
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem)
            {
                // ca_ENERGY stays null until showRewardedVideoAd or shareLinkOfGame sets it. The
                // pending reward is zeroed either way, so it cannot be paid twice. The game's
                // actor and reward are changed on the render thread, which also uses them.
                final CustomActor_ENERGY rewarded_ca_ENERGY = ca_ENERGY;
                Gdx.app.postRunnable(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (rewarded_ca_ENERGY!=null)
                            rewarded_ca_ENERGY.visualTransaction(Monetization.getReward());
                        Monetization.reward = 0;
                    }
                });
            }

            @Override
            public void onRewardedVideoAdLeftApplication()
            {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i)
            {
                // Clearing the flag on failure lets the next isLoadedRewardedVideoAd call check
                // again and, if the device is online, start a new load.
                isLoadingRewardedVideoAd = false;
            }

            @Override
            public void onRewardedVideoCompleted()
            {

            }
        });
        // This is the first load, which is why isLoadingRewardedVideoAd starts as true.
        rewardedVideoAd.loadAd("YOUR_REWARDED_VIDEO_AD_UNIT_ID", new AdRequest.Builder().build());

        ia_Outro = new InterstitialAd(this);
        ia_Outro.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        ia_Outro.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                // Reloads as soon as an ad closes, so a later showFullscreenAd call usually finds
                // one ready.
                ia_Outro.loadAd(new AdRequest.Builder().build());
            }
        });
        // The listener is set before this first load, so a close event always has a listener to
        // trigger the reload.
        ia_Outro.loadAd(new AdRequest.Builder().build());
        //#MOBILE-ADVS

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        //Does the game use an accelerometer, on Android
        config.useAccelerometer = false;
        //Disabling the status bar
        config.hideStatusBar = true;
        //Does the game use gyro sensors, on Android
        config.useGyroscope = false;
        //Does the game use a compass, on Android
        config.useCompass = false;
        //Does the game use a wakelock prevent the screen from turning off
        config.useWakelock = true;

        // The game is created only after the ad objects exist, so any call it makes into this
        // activity finds them set.
        initialize(new GdxGame(this), config);
    }
//#MOBILE-ADVS
    private void init_b_Dialog()
    {
        // A new AdView is built each time because a view can have only one parent. The dialog code
        // detaches the old one and calls this again, and the old one is destroyed here.
        if (b_Dialog != null) b_Dialog.destroy();
        b_Dialog = new AdView(this);
        b_Dialog.setAdSize(AdSize.LARGE_BANNER);
        b_Dialog.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        b_Dialog.loadAd(new AdRequest.Builder().build());
        b_Dialog.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int error_code)
            {
                // Each failure requests another banner at once, so loading keeps retrying with no
                // delay and no limit.
                b_Dialog.loadAd(new AdRequest.Builder().build());
            }
        });
    }
    @Override
    public void showFullscreenAd(final int id_ad)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Only ID_AD_IA_OUTRO is handled, and other ids do nothing. If the ad is not
                // ready, this call shows nothing and only starts a load for a later call.
                if (id_ad == ID_AD_IA_OUTRO)
                {
                    if (ia_Outro.isLoaded())
                        ia_Outro.show();
                    else
                        ia_Outro.loadAd(new AdRequest.Builder().build());
                }
            }
        });
    }
    @Override
    public boolean isLoadingRewardedVideoAd()
    {
        return isLoadingRewardedVideoAd;
    }
    @Override
    public boolean isLoadedRewardedVideoAd()
    {
        if (isLoadingRewardedVideoAd)
            return false;
        else
        {
            // If the posted check finds no loaded ad and the device is online, a new load starts,
            // and calls return false until that load finishes or fails.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    isLoadedRewardedVideoAd = rewardedVideoAd.isLoaded();
                    if (!isLoadedRewardedVideoAd)
                        if (isConnectedToINTERNET())
                        {
                            isLoadingRewardedVideoAd = true;
                            rewardedVideoAd.loadAd("YOUR_REWARDED_VIDEO_AD_UNIT_ID", new AdRequest.Builder().build());
                        }
                }
            });
            return isLoadedRewardedVideoAd;
        }
    }
    @Override
    public void showRewardedVideoAd(CustomActor_ENERGY ca_ENERGY)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The actor is stored only when an ad is actually shown, so onRewarded pays the
                // actor passed with the most recent shown ad. Otherwise a new load starts and this
                // request is dropped without a reward.
                if (rewardedVideoAd.isLoaded())
                {
                    MainActivity.this.ca_ENERGY = ca_ENERGY;
                    rewardedVideoAd.show();
                }
                else
                {
                    isLoadingRewardedVideoAd = true;
                    rewardedVideoAd.loadAd("YOUR_REWARDED_VIDEO_AD_UNIT_ID", new AdRequest.Builder().build());
                }
            }
        });
    }
    @Override
    public boolean isConnectedToINTERNET()
    {
        // Only a Wi-Fi or cellular transport counts as online. Any other transport, a missing
        // service or no active network gives false. API 23 and later read NetworkCapabilities of
        // the active network, and older versions read the NetworkInfo type.
        ConnectivityManager connectivity = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (connectivity != null)
            {
                NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
                if (capabilities != null) return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            }
        }
        else
        {
            if (connectivity != null)
            {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null) return info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        }
        return false;
    }
//#MOBILE-ADVS
    //#MONETIZATION
    @Override
    public void rateGame(boolean isToGetReward, CustomActor_ENERGY ca_ENERGY)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Tries the Play Store app through the market scheme first, then the web page. If
                // no activity resolves either intent, nothing opens.
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + "com.CynoTo.UniverseUnderFire"));
                if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
                else
                {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.CynoTo.UniverseUnderFire"));
                    if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
                }
                // When online, the reward is paid right away without waiting on the store, and
                // isRatedGame is saved in the Profile preferences. When offline, nothing is paid
                // and Monetization.reward is left as it is.
                if (isToGetReward)
                {
                    if (isConnectedToINTERNET())
                    {
                        ca_ENERGY.visualTransaction(Monetization.getReward());
                        Monetization.reward = 0;
                        Gdx.app.getPreferences("Profile").putBoolean("isRatedGame", true).flush();
                    }
                }
            }
        });
    }
    /**
     * Request code that onActivityResult checks to recognise the return from the share chooser.
     */
    private static final int REQUEST_CODE_SHARE_LINK = 0;
    @Override
    public void shareLinkOfGame(boolean isToGetReward, CustomActor_ENERGY ca_ENERGY)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Universe Under Fire");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.CynoTo.UniverseUnderFire");
                sendIntent.setType("text/plain");
                // The actor is stored before the chooser opens, so onActivityResult can pay it
                // when the chooser returns.
                MainActivity.this.ca_ENERGY = ca_ENERGY;
                // Only the rewarded case asks for a result, so only that case reaches the payout
                // in onActivityResult.
                if (isToGetReward)
                    startActivityForResult(Intent.createChooser(sendIntent, "Share of Universe Under Fire"), REQUEST_CODE_SHARE_LINK);
                else
                    startActivity(Intent.createChooser(sendIntent, "Share of Universe Under Fire"));
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Pays the stored actor if one is set, sets the pending reward to zero, and saves
        // isSharedLinkOfGame in the Profile preferences.
        if (requestCode == REQUEST_CODE_SHARE_LINK)
        {
            if (ca_ENERGY!=null)
                ca_ENERGY.visualTransaction(Monetization.getReward());
            Monetization.reward = 0;
            Gdx.app.getPreferences("Profile").putBoolean("isSharedLinkOfGame", true).flush();
        }
    }
    //#MONETIZATION
    @Override
    public void dialog(final String text_of_button, final Click this_click)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // addView fails if b_Dialog still has a parent, which is why every close path
                // below detaches the banner and builds a new one before the next dialog.
                View dialog_view = getLayoutInflater().inflate(R.layout.dialog, null);
                final FrameLayout fl = dialog_view.findViewById(R.id.dialog_FrameLayout);
                fl.addView(b_Dialog);
                final Button b = dialog_view.findViewById(R.id.dialog_Button);
                AlertDialog.Builder ab = new AlertDialog.Builder(MainActivity.this)
                        .setView(dialog_view)
                        .setOnCancelListener(new DialogInterface.OnCancelListener()
                        {
                            @Override
                            public void onCancel(DialogInterface dialog)
                            {
                                fl.removeView(b_Dialog);
                                fl.removeAllViews();
                                init_b_Dialog();
                                Monetization.closeDialogOfferToEarn();
                            }
                        });
                // AlertDialog.Builder.setOnDismissListener exists only from API 17, so older
                // devices rely on the cancel listener and the button handler alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                {
                    ab.setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            fl.removeView(b_Dialog);
                            fl.removeAllViews();
                            init_b_Dialog();
                            Monetization.closeDialogOfferToEarn();
                        }
                    });
                }
                final AlertDialog a = ab.create();
                b.setText(text_of_button);
                b.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        fl.removeView(b_Dialog);
                        fl.removeAllViews();
                        // cancel() also leads to the cancel listener, and on API 17 and later to
                        // the dismiss listener. Those listeners repeat the detach, rebuild and
                        // closeDialogOfferToEarn steps, so these steps can run more than once for
                        // a single click.
                        a.cancel();
                        this_click.onClick();
                        init_b_Dialog();
                        Monetization.closeDialogOfferToEarn();
                    }
                });
                a.show();
            }
        });
    }
}
