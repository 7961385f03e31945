/*
 * Holds glow sizes scaled to the screen height and a pulse factor that swings between about 0.75
 * and 1, rising or falling by one per second of frame time.
 */
package com.CynoTo.UniverseUnderFire.Utils;

import com.badlogic.gdx.Gdx;

public class GlowEffect {
    private static final float THICKNESS_GLOW_COEF = 0.025F;
    private static final float THICKNESS_TO_LINE_COEF = 0.5F;

    //MAX value
    public static final float THICKNESS_GLOW = Gdx.graphics.getHeight() * THICKNESS_GLOW_COEF;
    /**
     * The sizes are fixed when the class loads, so Gdx.graphics must already exist. On a
     * 1080-pixel screen the glow is 27 and the line is 13.5.
     */
    public static final float THICKNESS_LINE = THICKNESS_GLOW * THICKNESS_TO_LINE_COEF;

    private static boolean isToMaxThickness = true;
    //MAX value = 1.0f
    public static float delta = 0.75f;

    public static void update(float deltaTime) {
        if (isToMaxThickness) {
            delta += deltaTime;

            if (delta > 1.0f) {
                isToMaxThickness = false;
            }
        } else {
            delta -= deltaTime;

            if (delta < 0.75f) {
                isToMaxThickness = true;
            }
        }
    }

    public static float getThicknessGlow() {
        return THICKNESS_GLOW * delta;
    }
}
