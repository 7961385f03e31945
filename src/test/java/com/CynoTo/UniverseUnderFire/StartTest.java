/*
 * Builds MainActivity as Android would, then steps 12000 ms of frames with no Started harness.
 * Each screen change is printed with its time in seconds (frame × FRAME / 1000). At the end it
 * checks several things: the main menu is showing, the load progress has passed 105, and the theme
 * loops at volume 0.5. It also checks that a tap at the screen's centre opens ScreenChoose.
 */
package com.CynoTo.UniverseUnderFire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import devicegl.DeviceGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: Android creates MainActivity, the splash loads the resources and the main menu opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashLoadsAndOpensTheMainMenuWhosePlayCircleOpensChoose() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DeviceGL device = new DeviceGL(activity);
        GdxGame game = (GdxGame) Gdx.app.getApplicationListener();
        Screen shown = null;
        for (int frame = 0; frame < 12000 / DeviceGL.FRAME; frame++) {
            device.frame();
            if (game.getScreen() != shown) {
                shown = game.getScreen();
                System.out.printf("%5.2f s: %s%n", frame * DeviceGL.FRAME / 1000f, shown.getClass().getSimpleName());
            }
        }
        assertTrue(game.getScreen() instanceof ScreenStart);
        assertTrue(Res.progressLoading > 105);
        assertTrue(Res.music_MAIN_THEME.isPlaying() && Res.music_MAIN_THEME.isLooping());
        assertEquals(0.5f, Res.music_MAIN_THEME.getVolume(), 0);

        // The centre is the same from either origin, so no y flip is needed.
        device.tap(DeviceGL.WIDTH / 2f, DeviceGL.HEIGHT / 2f);
        assertTrue(game.getScreen() instanceof ScreenChoose);
    }
}
