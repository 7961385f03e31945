/*
 * Laser projectile that works like the gun shot but is larger and does twice the damage. Its speed
 * and facing come from the constructor's velocity, and movement is left to the superclass. Each
 * update then checks for enemy hits before cube hits, and the first hit removes the bullet and
 * returns false.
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

public class Bullet_Laser extends Bullet {
    /**
     * Scaled to screen height: on a 1080-pixel-high screen the sprite is 40.5 by 13.5 pixels.
     */
    public static final float WIDTH = Gdx.graphics.getHeight() * 0.0375f;
    public static final float HEIGHT = WIDTH / 3f;
    public CustomActor_ENERGY ca_ENERGY;
    public boolean isFromAimbot;

    public Bullet_Laser(float positionCenterX, float positionCenterY, float velocityX, float velocityY, boolean isFromAimbot, CustomActor_ENERGY ca_ENERGY) {
        this.ca_ENERGY = ca_ENERGY;
        velocity = new Vector2(velocityX, velocityY);
        this.isFromAimbot = isFromAimbot;
        // An enemy with 0.5 health survives one hit at about 0.1 and dies on the next.
        damage = 0.4f;
        positionCenter.set(positionCenterX, positionCenterY);
        sprite = new Sprite(Res.texture_WEAPON_LASER);
        sprite.setSize(WIDTH, HEIGHT);
        sprite.setCenter(positionCenter.x, positionCenter.y);
        // Rotation follows the velocity, so (-3, 0) gives 180 degrees and the sprite points left.
        sprite.setRotation((float) Math.toDegrees(Math.atan2(velocity.y, velocity.x)));
        sprite.setOriginCenter();
    }

    @Override
    public boolean update(float deltaTimeRender, OrthographicCamera gameCamera, Vector2 scrollVelocity, Transport transport, ArrayList<Bullet> listBullets, ArrayList<Enemy> listEnemies, ArrayList<Cube> listCubes, CustomActor_ENERGY ca_ENERGY) {
        // The hit tests below use the position after the superclass has moved the bullet.
        super.update(deltaTimeRender, gameCamera, scrollVelocity, transport, listBullets, listEnemies, listCubes, ca_ENERGY);
        if (listEnemies != null) {
            // The early return stops the loop at the first live overlapping enemy that is not a
            // laser-line enemy.
            for (Enemy enemy : listEnemies) {
                if (Intersector.overlaps(sprite.getBoundingRectangle(), enemy.sprite.getBoundingRectangle()) && !(enemy instanceof Enemy_VerticalLaserLine) && enemy.health > 0) {
                    // A danger bullet takes no damage but still consumes the shot. It cannot reach
                    // the energy charge, because its health stays above zero.
                    if (!(enemy instanceof Enemy_DangerBullet)) {
                        enemy.health -= damage;
                        if (enemy.health <= 0) TargetsSystem.destroyedEnemy(ca_ENERGY, gameCamera);
                    }
                    // Only shots flagged as aimbot shots that bring health to zero or below cost
                    // energy, and only while the profile holds at least 1. The parameter ca_ENERGY
                    // is used, not the field.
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
                // Only cubes that are not background and are brighter than 0.5 block the laser.
                if (cube.type != Cube.TYPE_BACKGROUND && cube.brightness > 0.5f && Intersector.overlaps(sprite.getBoundingRectangle(), cube.bounds)) {
                    listBullets.remove(this);
                    return false;
                }
            }
        }
        return true;
    }
}
