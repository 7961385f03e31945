/*
 * Gun projectile that flies in a straight line. The constructor sets its damage, size and facing
 * from the starting velocity. Each update runs the shared Bullet movement first, then tests the
 * sprite's bounding box against enemies and then against solid cubes. The first hit removes the
 * bullet from listBullets and returns false, while a bullet that hits nothing returns true.
 */
package com.CynoTo.UniverseUnderFire.Weapons;

import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Decorations.Cube;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_DangerBullet;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_VerticalLaserLine;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.CynoTo.UniverseUnderFire.Utils.TargetsSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Bullet_Gun extends Bullet {
    /**
     * Scaled to screen height: on a 1080-pixel-high screen the sprite is 54 by 9 pixels.
     */
    public static final float WIDTH = Gdx.graphics.getHeight() * 0.05f;
    public static final float HEIGHT = WIDTH / 6f;
    public CustomActor_ENERGY ca_ENERGY;
    public boolean isFromAimbot;

    public Bullet_Gun(float positionCenterX, float positionCenterY, float velocityX, float velocityY, boolean isFromAimbot, CustomActor_ENERGY ca_ENERGY) {
        this.ca_ENERGY = ca_ENERGY;
        velocity = new Vector2(velocityX, velocityY);
        this.isFromAimbot = isFromAimbot;
        damage = 0.2f;
        positionCenter.set(positionCenterX, positionCenterY);
        sprite = new Sprite(Res.texture_WEAPON_GUN);
        sprite.setSize(WIDTH, HEIGHT);
        sprite.setCenter(positionCenter.x, positionCenter.y);
        // Faces the direction of travel, so a velocity of (0, 5) gives a rotation of 90 degrees.
        sprite.setRotation((float) Math.toDegrees(Math.atan2(velocity.y, velocity.x)));
        sprite.setOriginCenter();
    }

    @Override
    public boolean update(float deltaTimeRender, OrthographicCamera gameCamera, Vector2 scrollVelocity, Transport transport, ArrayList<Bullet> listBullets, ArrayList<Enemy> listEnemies, ArrayList<Cube> listCubes, CustomActor_ENERGY ca_ENERGY) {
        // The superclass moves the bullet before any overlap test, so hits are checked at the new
        // position.
        super.update(deltaTimeRender, gameCamera, scrollVelocity, transport, listBullets, listEnemies, listCubes, ca_ENERGY);
        if (listEnemies != null) {
            // Only the first overlapping live enemy in list order is hit, so one bullet never
            // damages two enemies.
            for (Enemy enemy : listEnemies) {
                if (Intersector.overlaps(sprite.getBoundingRectangle(), enemy.sprite.getBoundingRectangle()) && !(enemy instanceof Enemy_VerticalLaserLine) && enemy.health > 0) {
                    // Danger bullets stop the shot without losing health. Their health had to be
                    // above zero to get here, so they never trigger the energy charge below
                    // either.
                    if (!(enemy instanceof Enemy_DangerBullet)) {
                        // With damage 0.2, an enemy with 0.3 health drops to about 0.1, then falls
                        // below zero on the next hit.
                        enemy.health -= damage;
                        if (enemy.health <= 0) TargetsSystem.destroyedEnemy(ca_ENERGY, gameCamera);
                    }
                    // Aimbot kills take one energy only while the stored "energy" value is at
                    // least 1. The ca_ENERGY parameter shadows the field and is the one used.
                    if (isFromAimbot && enemy.health <= 0 && Gdx.app.getPreferences("Profile").getInteger("energy", 0) >= 1) {
                        ca_ENERGY.visualTransaction(-1);
                    }
                    listBullets.remove(this);
                    return false;
                }
            }
        }
        if (listCubes != null) {
            for (Cube cube : listCubes) {
                // Background cubes and cubes with brightness 0.5 or lower let the bullet pass
                // through.
                if (cube.type != Cube.TYPE_BACKGROUND && cube.brightness > 0.5f && Intersector.overlaps(sprite.getBoundingRectangle(), cube.bounds)) {
                    listBullets.remove(this);
                    return false;
                }
            }
        }
        return true;
    }
}
