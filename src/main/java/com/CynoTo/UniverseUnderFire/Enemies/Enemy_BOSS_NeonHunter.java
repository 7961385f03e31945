/*
 * Boss that roams inside the view, steered toward the player's transport and spinning constantly.
 * Each update sets acceleration toward the transport, clamps the boss inside the viewport and
 * advances a spin whose speed keeps growing. Every four seconds it relaunches the boss at the
 * transport with a new spin direction, and Enemy.update then moves it. Contact damage goes to the
 * transport and is traded with the other enemies in enemyList.
 */
package com.CynoTo.UniverseUnderFire.Enemies;

import com.CynoTo.UniverseUnderFire.Decorations.Cube;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Enemy_BOSS_NeonHunter extends Enemy {

    public Enemy_BOSS_NeonHunter (OrthographicCamera camera, float hp) {
        health = hp;
        maxHealth = hp;
        damage = 0.8f;

        sprite = new Sprite(Res.texture_BOSS_NEON_HUNTER);
        sprite.setSize(Gdx.graphics.getHeight() * 0.12f, Gdx.graphics.getHeight() * 0.12f);

        // The boss spawns on the viewport's left edge at the camera's height, half inside the
        // view.
        positionCenter.set(camera.position.x - camera.viewportWidth/2, camera.position.y);
        sprite.setCenter(positionCenter.x, positionCenter.y);
        sprite.setRotation(0);
        sprite.setOriginCenter();
    }

    public float angleInDegrees = 0;

    /**
     * Seconds since the last relaunch; reaching 4 triggers the next one.
     */
    public float stateTime = 0;
    /**
     * Degrees added to the spin on each update; it grows by deltaTime every update and resets to 1
     * on relaunch.
     */
    public float factorForAngle = 1;
    public boolean isRotationClockwise = MathUtils.randomBoolean();


    @Override public void update(float deltaTime, OrthographicCamera camera, Vector2 directionToCam,
                                 Transport transport, ArrayList<Enemy> enemyList,
                                 ArrayList<Cube> cubeList) {

        // general ai
        acceleration.set(transport.positionCenter.x - positionCenter.x, transport.positionCenter.y - positionCenter.y);

        // stay on the screen
        if (positionCenter.x < camera.position.x - camera.viewportWidth/2) {
            // Acceleration is set above to the raw vector to the transport, so its size grows with
            // distance. Leaving the view snaps the boss back to that edge and replaces the
            // velocity component on that axis with directionToCam's.
            positionCenter.x = camera.position.x - camera.viewportWidth/2;
            velocity.x = directionToCam.x;
        } else if (positionCenter.x > camera.position.x + camera.viewportWidth/2) {
            positionCenter.x = camera.position.x + camera.viewportWidth/2;
            velocity.x = directionToCam.x;
        }
        if (positionCenter.y < camera.position.y - camera.viewportHeight/2) {
            positionCenter.y = camera.position.y - camera.viewportHeight/2;
            velocity.y = directionToCam.y;
        } else if (positionCenter.y > camera.position.y + camera.viewportHeight/2) {
            positionCenter.y = camera.position.y + camera.viewportHeight/2;
            velocity.y = directionToCam.y;
        }

        // ai smooth turns + rotation and translation
        stateTime += deltaTime;
        factorForAngle += deltaTime;

        // The spin speeds up over a leg. At 60 updates per second, deltaTime is about 0.0167, so
        // factorForAngle is about 3 after two seconds and about 5 just before the four-second
        // reset, which means about 5 degrees per update.
        if (isRotationClockwise) {
            angleInDegrees -= factorForAngle; // speed rotate
        } else {
            angleInDegrees += factorForAngle; // speed rotate
        }

        if (stateTime >= 4) {
            // A relaunch sets velocity to the raw vector to the transport, so a player 300 units
            // away gives a velocity of length 300.
            velocity.set(transport.positionCenter.x - positionCenter.x, transport.positionCenter.y - positionCenter.y);

            isRotationClockwise = MathUtils.randomBoolean();
            factorForAngle = 1;
            stateTime = 0;
        }

        super.update(deltaTime, camera, directionToCam, transport, enemyList, cubeList); // translation


        // The spin angle only turns the sprite; the heading comes from velocity and acceleration
        // alone.
        sprite.setRotation(angleInDegrees);
        sprite.setOriginCenter();

        // player attack
        if (transport.health > 0) {
            if (Intersector.overlaps(transport.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())) {
                if (!transport.isActive_SHIELD) {
                    transport.damage(damage);
                }
            }
        }

        // enemy attack
        if (health <= 0) return;
        if (enemyList == null) return;

        // Overlap exchange as in the other bosses: a working laser line hurts only the boss, while
        // other living non-bullet enemies trade damage both ways.
        for (Enemy enemy : enemyList) {
            if (enemy == this) continue; // attack all except themselves

            if (enemy instanceof Enemy_DangerBullet) continue; // attack all except their bullets

            if (enemy.health > 0 && health > 0 &&
                    Intersector.overlaps(enemy.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())) {

                // a vertical laser line only hurts this enemy while it is working
                if (enemy instanceof Enemy_VerticalLaserLine) {
                    if (((Enemy_VerticalLaserLine) enemy).isWorking) {
                        health -= enemy.damage;
                    }

                } else {
                    enemy.health -= damage;
                    health -= enemy.damage;
                }

            }
        }

    }

}
