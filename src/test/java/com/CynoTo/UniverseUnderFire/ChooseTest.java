/*
 * Drives the choose screen under Robolectric by tapping its rectangles and buttons through the
 * Started helper, then checks ScreenChoose's static state and the profile preferences. Each test
 * calls open first. It resets the static ScreenChoose fields that would otherwise carry over
 * between tests, starts the game and taps PLAY on the start screen. The tests cover tab switching
 * and the top icons, buying and selecting locations, transports and tuning levels against the
 * stored energy, and starting a game.
 */
package com.CynoTo.UniverseUnderFire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.CynoTo.UniverseUnderFire.Custom.CustomActor_TextButton;
import com.CynoTo.UniverseUnderFire.Locations.Location;
import com.CynoTo.UniverseUnderFire.Locations.Location_Wood;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Rectangle;

import devicegl.DeviceGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The choose screen, played through taps. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTest {
    private Started started;
    private ScreenChoose choose;

    /**
     * content and currentLocation are static and survive between tests in one JVM, so they are
     * reset before the game starts.
     */
    private void open() {
        ScreenChoose.content = ScreenChoose.CONTENT_LOCATION;
        ScreenChoose.currentLocation = 0;
        started = new Started();
        started.tap(started.game.getScreen(), "PLAY");
        // Kept so later steps can check that Back returns this same instance.
        choose = (ScreenChoose) started.game.getScreen();
    }

    /**
     * Reads the private button field by name through reflection and taps it.
     */
    private void tab(String button) {
        started.tap((CustomActor_TextButton) ReflectionHelpers.getField(choose, button), 0.5f);
    }

    @Test
    public void tabsSwitchTheContentAndTheTopIconsAndBackWork() {
        open();
        tab("ca_tb_TRANSPORT");
        assertEquals(ScreenChoose.CONTENT_TRANSPORT, ScreenChoose.content);
        tab("ca_tb_TUNING");
        assertEquals(ScreenChoose.CONTENT_TUNING, ScreenChoose.content);
        tab("ca_tb_LOCATION");
        assertEquals(ScreenChoose.CONTENT_LOCATION, ScreenChoose.content);

        // Settings opens over the choose screen, and Back must return the very same instance, not
        // a new one.
        started.tap(choose, "rectangle_BUTTON_SETTINGS");
        assertTrue(started.game.getScreen() instanceof ScreenSettings);
        started.key(KeyEvent.KEYCODE_BACK);
        assertSame(choose, started.game.getScreen());
        started.tap(choose, "rectangle_BUTTON_SHARE");
        // The share tap starts a chooser whose wrapped intent carries the text; that text ends
        // with the package id.
        Intent share = shadowOf(started.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.CynoTo.UniverseUnderFire"));

        started.tap(choose, "rectangle_BUTTON_BACK");
        assertTrue(started.game.getScreen() instanceof ScreenStart);
        // Reopening from the start screen builds a fresh choose screen, and Back leaves that one
        // too.
        started.tap(started.game.getScreen(), "PLAY");
        assertNotSame(choose, started.game.getScreen());
        started.key(KeyEvent.KEYCODE_BACK);
        assertTrue(started.game.getScreen() instanceof ScreenStart);
    }

    @Test
    public void locationsAreBoughtWhenTheEnergySufficesAndSelectedWhenOwned() {
        open();
        Preferences profile = started.profile();
        Object[] locations = ReflectionHelpers.getField(choose, "locations");
        // 1789 is one less than the price of location 1, which the next purchase shows to be 1790,
        // so the tap changes neither the selection nor the energy.
        profile.putInteger("energy", 1789).flush();
        started.tap(locations[1], "rectangle");
        assertEquals(0, ScreenChoose.currentLocation);
        assertEquals(1789, profile.getInteger("energy"));

        // 5379 pays 1790 for location 1 and leaves 3589. That is not enough for location 2, so the
        // next tap leaves both the selection and the energy as they are.
        profile.putInteger("energy", 1790 + 3589).flush();
        started.tap(locations[1], "rectangle");
        assertEquals(1, ScreenChoose.currentLocation);
        assertTrue(profile.getBoolean("locationIsPurchased: " + Res.Text.COLOR_CUBE));
        started.tap(locations[2], "rectangle");
        assertEquals(1, ScreenChoose.currentLocation);
        assertEquals(3589, profile.getInteger("energy"));

        // Selecting locations already owned costs nothing.
        started.tap(locations[0], "rectangle");
        assertEquals(0, ScreenChoose.currentLocation);
        started.tap(locations[1], "rectangle");
        assertEquals(1, ScreenChoose.currentLocation);
        assertEquals(3589, profile.getInteger("energy"));

        // A drag scrolls the tiles, at most until the last one shows whole.
        Rectangle last = ReflectionHelpers.getField(locations[3], "rectangle");
        // Touch y counts from the top, so the tile's centre is flipped against the screen height.
        float y = DeviceGL.HEIGHT - last.y - last.height / 2;
        // A 1190-pixel drag to the left goes past the scroll limit, so the clamp leaves the last
        // tile's right edge one padding from the screen edge.
        started.device.touch(MotionEvent.ACTION_DOWN, 1200, y);
        started.device.touch(MotionEvent.ACTION_MOVE, 100, y);
        started.device.touch(MotionEvent.ACTION_MOVE, 10, y);
        started.device.touch(MotionEvent.ACTION_UP, 10, y);
        assertEquals(DeviceGL.WIDTH - Res.PADDING_AROUND_BUTTON_GUI, last.x + last.width, 0.01f);
        // 5990 buys location 3 exactly and leaves 0.
        profile.putInteger("energy", 5990).flush();
        started.tap(locations[3], "rectangle");
        assertEquals(3, ScreenChoose.currentLocation);
        assertEquals(0, profile.getInteger("energy"));
        assertTrue(profile.getBoolean("locationIsPurchased: " + Res.Text.HALLUCINOSIS));
    }

    @Test
    public void transportsAreBoughtWhenTheEnergySufficesAndTheSelectedOneIsStored() {
        open();
        Preferences profile = started.profile();
        tab("ca_tb_TRANSPORT");
        // 2599 is one short of the Exploset price of 2600. The transport preference stays unset or
        // LaserShip, and the default passed to getString covers both cases.
        profile.putInteger("energy", 2599).flush();
        started.tap(choose, "rectangle_TRANSPORT_Exploset");
        assertEquals(Transport.TRANSPORT_LaserShip, profile.getString("transport", Transport.TRANSPORT_LaserShip));

        // 6789 buys Exploset and leaves 4189, which is not enough to buy UltraFlight.
        profile.putInteger("energy", 2600 + 4189).flush();
        started.tap(choose, "rectangle_TRANSPORT_Exploset");
        assertEquals(Transport.TRANSPORT_Exploset, profile.getString("transport"));
        assertEquals(4189, profile.getInteger("energy"));
        started.tap(choose, "rectangle_TRANSPORT_UltraFlight");
        assertEquals(Transport.TRANSPORT_Exploset, profile.getString("transport"));

        // Switching between owned transports stores the choice without charging.
        started.tap(choose, "rectangle_TRANSPORT_LaserShip");
        assertEquals(Transport.TRANSPORT_LaserShip, profile.getString("transport"));
        started.tap(choose, "rectangle_TRANSPORT_Exploset");
        assertEquals(Transport.TRANSPORT_Exploset, profile.getString("transport"));
        assertEquals(4189, profile.getInteger("energy"));
        assertTrue(profile.getBoolean("transportIsPurchased: " + Transport.TRANSPORT_Exploset));
    }

    @Test
    public void tuningBuysTheNextLevelUntilTheLastAndRefusesWhenShort() {
        open();
        Preferences profile = started.profile();
        Transport ship = Transport.getCurrentTransport();
        tab("ca_tb_TUNING");
        // Before any energy is put in the profile, the speed level stays at its first value.
        started.tap(choose, "rectangle_TUNING_Speed_BUTTON");
        assertEquals(ship.values_SPEED[0], ship.getParameter_SPEED(), 0);

        profile.putInteger("energy", 1000).flush();
        // 1000 buys the second strength level at prices_STRENGTH[1].
        started.tap(choose, "rectangle_TUNING_Strength_BUTTON");
        assertEquals(ship.values_STRENGTH[1], ship.getParameter_STRENGTH(), 0);
        assertEquals(1000 - ship.prices_STRENGTH[1], profile.getInteger("energy"));

        int last = ship.values_RATE_OF_FIRE.length - 1;
        // Setting the next-to-last level lets a single tap reach the last one.
        ship.setParameter_RATE_OF_FIRE(ship.values_RATE_OF_FIRE[last - 1]);
        started.device.frame();
        started.tap(choose, "rectangle_TUNING_Rate_Of_Fire_BUTTON");
        assertEquals(ship.values_RATE_OF_FIRE[last], ship.getParameter_RATE_OF_FIRE(), 0);
        int energy = profile.getInteger("energy");
        assertEquals(1000 - ship.prices_STRENGTH[1] - ship.prices_RATE_OF_FIRE[last], energy);
        // At the last level, a further tap charges nothing.
        started.tap(choose, "rectangle_TUNING_Rate_Of_Fire_BUTTON");
        assertEquals(energy, profile.getInteger("energy"));
    }

    @Test
    public void playOpensTheGameInTheSelectedLocationWithARandomTrack() {
        open();
        // Index 2 selects the wood location.
        ScreenChoose.currentLocation = 2;
        tab("ca_tb_TUNING");
        started.tap((CustomActor_TextButton) ReflectionHelpers.getField(choose, "ca_tb_PLAY"), 0.5f);
        ScreenGame game = (ScreenGame) started.game.getScreen();
        assertTrue((Location) ReflectionHelpers.getField(game, "location") instanceof Location_Wood);
        // Starting play stops the main theme and plays array_Music[currentMusic].
        assertFalse(Res.music_MAIN_THEME.isPlaying());
        assertTrue(Res.array_Music[Res.currentMusic].isPlaying());
    }
}
