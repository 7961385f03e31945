/*
 * Keeps one shared color, starting red, that drifts toward a new random opaque color every eight
 * seconds, for the drawing code to tint with.
 */
package com.CynoTo.UniverseUnderFire.Utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;

public class DynamicColor {

    public static Color color = new Color(Color.RED);

    //В секундах
    private static final int TIME_FULL_CHANGE_COLOR = 8;

    private static ColorAction colorAction = null;

    public static void update(float deltaTime) {
        if (colorAction == null) {
            colorAction = new ColorAction();
            // The action is bound to the shared Color object and changes it in place, so every
            // reader of color sees the blend. The first call only builds the action.
            colorAction.setColor(color);
            colorAction.setDuration(TIME_FULL_CHANGE_COLOR);
            colorAction.setEndColor(new Color(MathUtils.random(), MathUtils.random(), MathUtils.random(), 1.0F));
        } else if (colorAction.isComplete()) {
            colorAction.reset();

            colorAction.setColor(color);
            colorAction.setEndColor(new Color(MathUtils.random(), MathUtils.random(), MathUtils.random(), 1.0F));
        } else colorAction.act(deltaTime);
    }
}
