/*
 * Robolectric tests that play the main menu and the screens it opens through a Started harness.
 * Taps aim at the centre of a screen's named Rectangle or Circle field, read by reflection. Back
 * keys go through dispatchKeyEvent with a frame after press and release. Time passes as device
 * frames. Tests check the current game screen, the "Profile" and "Settings" preferences,
 * activities started through shadows, the latest AlertDialog, and the text the font drew in a
 * frame, collected by shown(). Tests that depend on elapsed days or on chance backdate
 * timeLastLaunch or seed MathUtils.random.
 */
package com.CynoTo.UniverseUnderFire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ImageButton;
import com.CynoTo.UniverseUnderFire.Custom.CustomActor_Slider;
import com.CynoTo.UniverseUnderFire.Custom.CustomActor_TextButton;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Utils.Monetization;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import devicegl.DeviceGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The main menu and the screens it opens, played through taps and keys. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Milliseconds in one day, 24 × 60 × 60 × 1000, used to backdate timeLastLaunch.
     */
    private static final long DAY = 86400000L;

    @Test
    public void menuButtonsOpenWhatTheyNameAndBackAsksToExit() {
        Started started = new Started();
        ScreenStart menu = (ScreenStart) started.game.getScreen();
        started.tap(menu, "rectangle_BUTTON_SETTINGS");
        assertTrue(started.game.getScreen() instanceof ScreenSettings);
        started.key(KeyEvent.KEYCODE_BACK);
        assertSame(menu, started.game.getScreen());

        started.tap(menu, "rectangle_BUTTON_CYNOTO");
        assertTrue(started.game.getScreen() instanceof ScreenAbout);
        started.key(KeyEvent.KEYCODE_BACK);
        assertSame(menu, started.game.getScreen());

        started.tap(menu, "rectangle_BUTTON_SHARE");
        Intent share = shadowOf(started.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.CynoTo.UniverseUnderFire"));

        // The market URI has to resolve for the rate button's intent to carry it.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.CynoTo.UniverseUnderFire"));
        shadowOf(started.activity.getPackageManager()).addResolveInfoForIntent(store, Started.app("store"));
        started.tap(menu, "rectangle_BUTTON_RATE");
        assertEquals(store.getData(), shadowOf(started.activity).getNextStartedActivity().getData());
        // Rating from the menu button opens the store but leaves energy at 0.
        assertEquals(0, started.profile().getInteger("energy"));

        // Back on the menu itself opens a dialog whose button reads Res.Text.EXIT.
        started.key(KeyEvent.KEYCODE_BACK);
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Res.Text.EXIT, ((Button) exit.findViewById(R.id.dialog_Button)).getText().toString());
    }

    @Test
    public void dailyRewardPaysHundredsByTheDayOfItsStreak() {
        Started started = new Started();
        ScreenStart menu = (ScreenStart) started.game.getScreen();
        Preferences profile = started.profile();
        assertTrue(started.shown().contains(Res.Text.DAY + " 1"));
        started.tap(menu, "rectangle_EVERYDAY_REWARD");
        assertEquals(100, profile.getInteger("energy"));
        assertEquals(2, profile.getInteger("dayCurrentLaunch"));

        // Within a day of the claim: the time left shows, and a tap pays nothing.
        assertTrue(started.shown().contains("23:59:"));
        started.tap(menu, "rectangle_EVERYDAY_REWARD");
        assertEquals(100, profile.getInteger("energy"));

        // timeLastLaunch is set 1.5 days back with day 3: the label reads day 3. The tap pays 300
        // (100 → 400) and advances the day to 4.
        profile.putLong("timeLastLaunch", System.currentTimeMillis() - DAY * 3 / 2).putInteger("dayCurrentLaunch", 3).flush();
        assertTrue(started.shown().contains(Res.Text.DAY + " 3"));
        started.tap(menu, "rectangle_EVERYDAY_REWARD");
        assertEquals(400, profile.getInteger("energy"));
        assertEquals(4, profile.getInteger("dayCurrentLaunch"));

        // Two days after a claim, the streak starts again.
        profile.putLong("timeLastLaunch", System.currentTimeMillis() - DAY * 2).flush();
        started.tap(menu, "rectangle_EVERYDAY_REWARD");
        assertEquals(500, profile.getInteger("energy"));
        assertEquals(2, profile.getInteger("dayCurrentLaunch"));
    }

    @Test
    public void extraRewardOffersTheVideoThenTheFirstShareThenARatingFromDayThree() {
        Started started = new Started();
        ScreenStart menu = (ScreenStart) started.game.getScreen();
        Preferences profile = started.profile();
        int paid = Monetization.getReward();
        started.tap(menu, "rectangle_REWARD");
        // The video's reward reaches the game on its next frame.
        started.device.frame();
        assertEquals(paid, profile.getInteger("energy"));

        // While the next video loads, the first share is offered, and paid on its result.
        paid += Monetization.getReward();
        // The next video is still loading, so this tap opens the share chooser instead. The added
        // reward is paid only when RESULT_OK comes back.
        started.tap(menu, "rectangle_REWARD");
        Intent chooser = shadowOf(started.activity).getNextStartedActivity();
        shadowOf(started.activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(paid, profile.getInteger("energy"));
        assertTrue(profile.getBoolean("isSharedLinkOfGame"));

        // Shared, on day 1: nothing besides the video.
        started.device.frames(1);
        paid += Monetization.getReward();
        // The first tap shows the video. The second finds none loaded, and with the link already
        // shared and day 1, it starts no activity.
        started.tap(menu, "rectangle_REWARD");
        started.tap(menu, "rectangle_REWARD");
        assertNull(shadowOf(started.activity).getNextStartedActivity());
        assertEquals(paid, profile.getInteger("energy"));

        profile.putLong("timeLastLaunch", System.currentTimeMillis()).putInteger("dayCurrentLaunch", 3).flush();
        shadowOf(started.activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.CynoTo.UniverseUnderFire")), Started.app("store"));
        started.device.frames(1);
        paid += Monetization.getReward();
        started.tap(menu, "rectangle_REWARD");
        // The frame delivers the video's reward. The following tap finds no video and opens the
        // rating instead, which pays too.
        started.device.frame();
        paid += Monetization.getReward();
        started.tap(menu, "rectangle_REWARD");
        assertTrue(shadowOf(started.activity).getNextStartedActivity().getData().toString().startsWith("market://"));
        assertEquals(paid, profile.getInteger("energy"));
        assertTrue(profile.getBoolean("isRatedGame"));
    }

    @Test
    public void aFingerHeldOnTheEnergyCounterShowsOneVideo() {
        Started started = new Started();
        CustomActor_ENERGY energy = ReflectionHelpers.getField(started.game.getScreen(), "caEnergy");
        int reward = Monetization.getReward();
        // The counter's centre in stage coordinates. y is flipped with HEIGHT because device.touch
        // counts from the top, unlike the game's bottom-left origin.
        float x = energy.getX() + energy.getWidth() / 2, y = DeviceGL.HEIGHT - energy.getY() - energy.getHeight() / 2;
        started.device.touch(MotionEvent.ACTION_DOWN, x, y);
        started.device.frames(2.5f);
        started.device.touch(MotionEvent.ACTION_UP, x, y);
        assertEquals(reward, started.profile().getInteger("energy"));
    }

    @Test
    public void infoLineAlternatesTheNameAndTheNextTarget() {
        Started started = new Started();
        started.profile().putInteger("amountDestroyedEnemies", 12).flush();
        StringBuilder shown = new StringBuilder();
        for (int frame = 0; frame < 3000 / DeviceGL.FRAME; frame++) shown.append(started.shown());
        assertTrue(shown.indexOf(Res.Text.GAMENAME) >= 0);
        assertTrue(shown.indexOf(Res.Text.ENEMIES_DESTROYED + " 12/50") >= 0);
    }

    @Test
    public void settingsStoreTheVolumesAndTheShootModeAndReturn() {
        Started started = new Started();
        ScreenStart menu = (ScreenStart) started.game.getScreen();
        // The texture count before the visit, compared after returning to show the settings
        // screen's textures were released.
        int textures = started.device.textures;
        started.tap(menu, "rectangle_BUTTON_SETTINGS");
        ScreenSettings settings = (ScreenSettings) started.game.getScreen();
        Preferences stored = com.badlogic.gdx.Gdx.app.getPreferences("Settings");

        CustomActor_Slider music = ReflectionHelpers.getField(settings, "sMusic");
        // A tap at 20% of the music slider's width gives a value below 0.5. The same value is
        // stored as volumeMusic and set on the theme and on every track of array_Music.
        started.tap(music, 0.2f);
        assertTrue(music.getValue() < 0.5f);
        assertEquals(music.getValue(), stored.getFloat("volumeMusic"), 0);
        assertEquals(music.getValue(), Res.music_MAIN_THEME.getVolume(), 0);
        for (int i = 0; i < Res.array_Music.length; i++) assertEquals(music.getValue(), Res.array_Music[i].getVolume(), 0);

        CustomActor_Slider sfx = ReflectionHelpers.getField(settings, "sSFX");
        // A tap at the middle of the SFX slider drops it below 1 and stores it as volumeSFX.
        started.tap(sfx, 0.5f);
        assertTrue(sfx.getValue() < 1f);
        assertEquals(sfx.getValue(), stored.getFloat("volumeSFX"), 0);

        CustomActor_TextButton shoot = ReflectionHelpers.getField(settings, "tbTypeControlShoot");
        assertEquals(Res.Text.ANY_SCREEN_AREA, shoot.text);
        // The mode starts at ANY_SCREEN_AREA (index 2). Each tap wraps it to the next index, 0, 1,
        // then 2 again, storing the index and showing the matching label.
        String[] modes = {Res.Text.ALWAYS, Res.Text.JOYSTICK, Res.Text.ANY_SCREEN_AREA};
        for (int mode = 0; mode < 3; mode++) {
            started.tap(shoot, 0.5f);
            assertEquals(mode, stored.getInteger("typeControlShoot"));
            assertEquals(modes[mode], shoot.text);
        }

        // Each image button in the root table is tapped; afterwards the screen is the same menu
        // again.
        Stage stage = ReflectionHelpers.getField(settings, "stage");
        for (Actor actor : ((Table) stage.getActors().first()).getChildren())
            if (actor instanceof CustomActor_ImageButton) started.tap(actor, 0.5f);
        assertSame(menu, started.game.getScreen());
        // What the visit made for its buttons and sliders is gone with it.
        assertEquals(textures, started.device.textures);
    }

    @Test
    public void aboutShowsTheCreditsOnTheFirstTapAndReturnsOnTheNext() {
        Started started = new Started();
        ScreenStart menu = (ScreenStart) started.game.getScreen();
        started.tap(menu, "rectangle_BUTTON_CYNOTO");
        assertFalse(started.shown().contains("Developer:"));
        started.tap(100, 100);
        assertTrue(started.game.getScreen() instanceof ScreenAbout);
        assertTrue(started.shown().contains("Developer:"));
        started.tap(100, 100);
        assertSame(menu, started.game.getScreen());
    }

    @Test
    public void offlineScreenIgnoresInputAndReturnsWhenOnline() {
        Started started = new Started();
        ScreenStart menu = (ScreenStart) started.game.getScreen();
        started.network(-1);
        started.device.frame();
        assertTrue(started.game.getScreen() instanceof ScreenInternetConnectionError);
        started.tap(menu, "PLAY");
        started.key(KeyEvent.KEYCODE_BACK);
        assertTrue(started.game.getScreen() instanceof ScreenInternetConnectionError);
        started.network(NetworkCapabilities.TRANSPORT_WIFI);
        started.device.frame();
        assertSame(menu, started.game.getScreen());
    }

    @Test
    public void energyOfferOpensAfterTenSecondsAndItsButtonPaysTheVideo() {
        Started started = new Started();
        MathUtils.random.setSeed(7);
        int frames = 0;
        // Frames run until the offer dialog appears, with a cap of 120000 ms' worth of frames so
        // the loop always ends.
        while (ShadowAlertDialog.getLatestAlertDialog() == null && frames < 120000 / DeviceGL.FRAME) {
            started.device.frame();
            frames++;
        }
        // The offer must not appear before 10000 ms of game time.
        assertTrue(frames * DeviceGL.FRAME >= 10000);
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Button button = offer.findViewById(R.id.dialog_Button);
        // The offer's amount is the current Monetization.reward, and the button text is built from
        // it.
        int reward = Monetization.reward;
        assertEquals("GET " + reward + " ENERGY", button.getText().toString());
        button.performClick();
        // One frame after the click, the video's reward is in the profile's energy.
        started.device.frame();
        assertEquals(reward, started.profile().getInteger("energy"));
    }
}
