/*
 * A decorative square that either pulses in brightness in place or moves along a line or a circle,
 * with update recomputing its bounds rectangle as the square it occupies. Background, foreground
 * and top-down cubes fade up and down between fixed limits; linear-motion cubes travel by velocity
 * and turn back at two rectangles; circle-trajectory cubes orbit a center at a set rate.
 */
package com.CynoTo.UniverseUnderFire.Decorations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Cube {

    public static final int TYPE_BACKGROUND = 0;
    public static final int TYPE_FOREGROUND = 1;
    public static final int TYPE_TOP_DOWN = 2;
    public static final int TYPE_LINEAR_MOTION = 3;
    public static final int TYPE_CIRCLE_TRAJECTORY = 4;

    public int type;
    /**
     * Side length, taken once at class load as screen height over 10 in integer arithmetic, so
     * 1080 gives 108; the graphics backend must be up before this class loads.
     */
    public static final float WH = Gdx.graphics.getHeight() / 10;

    public Vector2 positionCenter = new Vector2();
    public Vector2 velocity = new Vector2();

    public float xCenter, yCenter;
    public float radius;
    public float degrees;
    public boolean isRotationClockwise;
    public float factor;

    /**
     * Turning zones for linear-motion cubes; both must be assigned before update runs on such a
     * cube.
     */
    public Rectangle boundsStart, boundsEnd;

    public float brightness = 1;
    public boolean isToMaxBrightness = MathUtils.randomBoolean();

    public Rectangle bounds;

    public Cube(int type, float centerX, float centerY) {
        this.type = type;

        switch (type) {
            // Each pulsing type starts at a random brightness inside the limits update later keeps
            // it in; the moving types stay at full brightness.
            case TYPE_BACKGROUND: brightness = MathUtils.random(0.1f, 0.4f); break;
            case TYPE_FOREGROUND: brightness = MathUtils.random(0.6f, 0.9f); break;
            case TYPE_TOP_DOWN: brightness = MathUtils.random(0f, 1f); break;
            case TYPE_LINEAR_MOTION: brightness = 1; break;
            case TYPE_CIRCLE_TRAJECTORY: brightness = 1; break;
        }

        positionCenter.set(centerX, centerY);
        bounds = new Rectangle(positionCenter.x - WH/2 , positionCenter.y - WH/2, WH, WH);
    }

    /**
     * Orbit constructor: factor is the seconds per full turn, and the start point lies radius away
     * from the center at the given angle.
     */
    public Cube(float centerX, float centerY, float radius, float degrees, boolean isRotationClockwise, float factor) {
        type = TYPE_CIRCLE_TRAJECTORY;

        xCenter = centerX; yCenter = centerY;
        this.radius = radius;
        this.degrees = degrees;
        this.isRotationClockwise = isRotationClockwise;
        this.factor = factor;

        positionCenter.set(centerX + radius*MathUtils.cosDeg(degrees), centerY + radius*MathUtils.sinDeg(degrees));
        bounds = new Rectangle(positionCenter.x - WH/2 , positionCenter.y - WH/2, WH, WH);
    }

    public void update (float delta) {
        if (type == TYPE_LINEAR_MOTION || type == TYPE_CIRCLE_TRAJECTORY) {

            if (type == TYPE_CIRCLE_TRAJECTORY) {
                if (isRotationClockwise) {
                    // The rate is 360/factor degrees per second, so factor 4 gives 90 per second.
                    degrees += (360 / factor) * delta;
                } else {
                    degrees -= (360 / factor) * delta;
                }

                positionCenter.set(xCenter + (radius) * MathUtils.cosDeg(degrees), yCenter + (radius) * MathUtils.sinDeg(degrees));
            }
            else
            if (type == TYPE_LINEAR_MOTION) {
                positionCenter.add(velocity.cpy().scl(delta));

                // Only the vertical direction picks which zone to test, so a cube with zero
                // vertical velocity never reverses; the test uses bounds from the previous update,
                // as they are refreshed at the end.
                if (velocity.y < 0) {
                    if (Intersector.overlaps(bounds, boundsStart)) {
                        velocity.x *= -1; velocity.y *= -1;
                    }
                } else
                if (velocity.y > 0) {
                    if (Intersector.overlaps(bounds, boundsEnd)) {
                        velocity.x *= -1; velocity.y *= -1;
                    }
                }
            }
        } else {
            if (isToMaxBrightness) {
                // Brightness moves 0.1 per second, so a full sweep takes 3 seconds for background
                // (0.1 to 0.4) and foreground (0.6 to 0.9) cubes and 10 seconds for the 0 to 1
                // range of the rest.
                brightness += 0.1f * delta;

                if (type == TYPE_BACKGROUND) {
                    if (brightness > 0.4f) {
                        brightness = 0.4f;
                        isToMaxBrightness = false;
                    }
                } else
                if (type == TYPE_FOREGROUND) {
                    if (brightness > 0.9f) {
                        brightness = 0.9f;
                        isToMaxBrightness = false;
                    }
                } else {
                    if (brightness > 1f) {
                        brightness = 1f;
                        isToMaxBrightness = false;
                    }
                }
            } else {
                brightness -= 0.1f * delta;

                if (type == TYPE_BACKGROUND) {
                    if (brightness < 0.1f) {
                        brightness = 0.1f;
                        isToMaxBrightness = true;
                    }
                } else
                if (type == TYPE_FOREGROUND) {
                    if (brightness < 0.6f) {
                        brightness = 0.6f;
                        isToMaxBrightness = true;
                    }
                } else {
                    if (brightness < 0f) {
                        brightness = 0f;
                        isToMaxBrightness = true;
                    }
                }
            }
        }

        // Background and foreground cubes keep full size; for other types size follows brightness,
        // so a top-down cube at brightness 0.5 is a WH/2 square on the same center, while moving
        // cubes at brightness 1 stay at WH.
        float width = (type == TYPE_BACKGROUND || type == TYPE_FOREGROUND) ? WH : WH * brightness;
        float height = (type == TYPE_BACKGROUND || type == TYPE_FOREGROUND) ? WH : WH * brightness;
        bounds.set(positionCenter.x - width/2 , positionCenter.y - height/2, width, height);
    }
}
