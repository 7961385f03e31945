/*
 * Tracks the saved count of destroyed enemies against a ladder of milestones and pays energy when
 * a milestone is reached. Each entry reads target=reward, and the list must rise for
 * getCurrentTargetDestroyingEnemies to work. The count lives in the Profile preferences and is
 * flushed on every kill.
 */
package com.CynoTo.UniverseUnderFire.Utils;

import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Decorations.GlowParticle;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;

public class TargetsSystem {

    private static final String[] targetsForDestroyingEnemies_TARGET_REWARD = {
            "10=10", "50=50", "100=100", "200=150", "350=200",
            "500=225", "750=250", "1000=300", "1500=350", "2000=400",
            "2500=450", "3000=500", "4000=600", "5000=700", "7500=800",
            "9000=900", "10000=1000", "15000=1500", "20000=2000", "25000=2500",
            "50000=5000", "100000=10000", "150000=20000", "250000=40000", "500000=50000",
            "750000=75000", "1000000=100000"};

    public static final int getAmountDestroyedEnemies() {
        return Gdx.app.getPreferences("Profile").getInteger("amountDestroyedEnemies", 0);
    }

    public static final int getCurrentTargetDestroyingEnemies() {
        int res = 0;

        for (String i : targetsForDestroyingEnemies_TARGET_REWARD) {
            int target = Integer.valueOf(i.split("=")[0]);

            // The first target above the count is the next goal: with 120 kills this returns 200,
            // and past the last target it returns 0.
            if (getAmountDestroyedEnemies() < target) {
                res = target;
                break;
            }
        }

        return res;
    }

    public static final void destroyedEnemy(CustomActor_ENERGY energy, OrthographicCamera camera) {
        Gdx.app.getPreferences("Profile").putInteger("amountDestroyedEnemies", getAmountDestroyedEnemies() + 1).flush();
        for (String i : targetsForDestroyingEnemies_TARGET_REWARD) {
            int target = Integer.valueOf(i.split("=")[0]);

            // The count rises by one per call, so a milestone matches only on the kill that
            // reaches it; reaching 200 pays 150.
            if (getAmountDestroyedEnemies() == target) {
                energy.visualTransaction(Integer.valueOf(i.split("=")[1]));
                // The burst is placed over the energy actor, shifted into world space by the
                // camera's bottom-left corner, which is the camera position minus half the
                // viewport.
                GlowParticle.BOOM(new Rectangle(camera.position.x - camera.viewportWidth / 2.0F + energy.getX(),
                        camera.position.y - camera.viewportHeight / 2.0F + energy.getY(), energy.getWidth(),
                        energy.getHeight()), null);
                break;
            }
        }
    }
}
