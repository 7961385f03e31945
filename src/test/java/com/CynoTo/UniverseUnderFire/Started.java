package com.CynoTo.UniverseUnderFire;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.CynoTo.UniverseUnderFire.Utils.Monetization;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import devicegl.DeviceGL;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** MainActivity as Android creates it, its game run through the splash to the main menu. */
class Started {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final DeviceGL device = new DeviceGL(activity);
    final GdxGame game = (GdxGame) Gdx.app.getApplicationListener();

    Started() {
        Monetization.reward = 0;
        Monetization.closeDialogOfferToEarn();
        while (!(game.getScreen() instanceof ScreenStart)) device.frame();
    }

    Preferences profile() {
        return Gdx.app.getPreferences("Profile");
    }

    /** The active network gets that transport alone; -1 leaves no network. */
    void network(int transport) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (transport < 0) {
            shadowOf(connectivity).setDefaultNetworkActive(false);
            shadowOf(connectivity).setActiveNetworkInfo(null);
            return;
        }
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** A tap at (x, y) of the game's layout, whose origin is the bottom left. */
    void tap(float x, float y) {
        device.tap(x, DeviceGL.HEIGHT - y);
    }
}
