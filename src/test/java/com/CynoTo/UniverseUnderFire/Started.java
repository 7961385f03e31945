package com.CynoTo.UniverseUnderFire;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Utils.Monetization;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import devicegl.DeviceGL;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** MainActivity as Android creates it, its game run through the splash to the main menu. */
class Started {
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    final DeviceGL device = new DeviceGL(activity);
    final GdxGame game = (GdxGame) Gdx.app.getApplicationListener();

    /** What the font drew in the last frame that shown() drew. */
    private final List<String> texts = new ArrayList<>();

    Started() {
        Monetization.reward = 0;
        Monetization.closeDialogOfferToEarn();
        while (!(game.getScreen() instanceof ScreenStart)) device.frame();
        Res.bitmap_font = new BitmapFont(Res.bitmap_font.getData(), Res.bitmap_font.getRegions(), false) {
            @Override
            public void draw(Batch batch, GlyphLayout layout, float x, float y) {
                StringBuilder text = new StringBuilder();
                for (GlyphLayout.GlyphRun run : layout.runs)
                    for (BitmapFont.Glyph glyph : run.glyphs) text.append((char) glyph.id);
                texts.add(text.toString());
                super.draw(batch, layout, x, y);
            }
        };
    }

    /** The texts of one more frame. */
    String shown() {
        texts.clear();
        device.frame();
        return String.join("\n", texts);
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
        shadowOf(connectivity).setDefaultNetworkActive(true);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** A tap at (x, y) of the game's layout, whose origin is the bottom left. */
    void tap(float x, float y) {
        device.tap(x, DeviceGL.HEIGHT - y);
    }

    /** A tap on the middle of the screen's Rectangle or Circle of that name. */
    void tap(Object screen, String shape) {
        Object bounds = ReflectionHelpers.getField(screen, shape);
        if (bounds instanceof Circle) tap(((Circle) bounds).x, ((Circle) bounds).y);
        else tap(((Rectangle) bounds).x + ((Rectangle) bounds).width / 2, ((Rectangle) bounds).y + ((Rectangle) bounds).height / 2);
    }

    /** A tap on the actor, that fraction of its width from its left. */
    void tap(Actor actor, float fraction) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() * fraction, actor.getHeight() / 2));
        tap(point.x, point.y);
    }

    /** A key pressed, a frame, the key released, a frame. */
    void key(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        device.frame();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        device.frame();
    }

    /** An app that answers an intent, for the package manager. */
    static ResolveInfo app(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = info.activityInfo.packageName = name;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = name;
        return info;
    }
}
