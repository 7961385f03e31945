/*
 * Boss that enters from outside the view and then circles the camera at a radius of half the
 * viewport height, turning to face the player's transport. The constructor chooses the spawn edge
 * from the sign of directionToCam.y. update runs an entry phase through Enemy.update until the
 * boss reaches the orbit, then steps an angle around the circle. After moving, every update deals
 * contact damage to the transport, may add a bullet to the shared enemyList, and trades contact
 * damage with the other enemies in it.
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

public class Enemy_BOSS_Destroyer extends Enemy {

    public Enemy_BOSS_Destroyer (OrthographicCamera camera, Vector2 directionToCam, float hp) {

        health = hp;
        maxHealth = hp;
        damage = 0.6f;

        sprite = new Sprite(Res.texture_BOSS_DESTROYER);
        sprite.setSize(Gdx.graphics.getHeight() * 0.16f, Gdx.graphics.getHeight() * 0.08f);

        // The boss starts half a sprite beyond the edge it must cross and moves at twice
        // directionToCam on one axis: positive y spawns it below the view, zero y to the left of
        // it, negative y above it.
        if (directionToCam.y > 0) { // if up
            positionCenter.set(camera.position.x,
                    camera.position.y - camera.viewportHeight/2 - sprite.getHeight()/2);
            velocity.y = directionToCam.y * 2;
        } else if (directionToCam.y == 0) { // if right
            positionCenter.set(camera.position.x - camera.viewportWidth / 2 - sprite.getWidth() / 2,
                    camera.position.y);
            velocity.x = directionToCam.x * 2;
        } else if (directionToCam.y < 0) { // if down
            positionCenter.set(camera.position.x,
                    camera.position.y + camera.viewportHeight/2 + sprite.getHeight()/2);
            velocity.y = directionToCam.y * 2;
        }

        sprite.setCenter(positionCenter.x, positionCenter.y);
        sprite.setRotation(0);
        sprite.setOriginCenter();
    }

    public boolean isStartState = true;
    public int angleInDegrees; // current angle on the circle around the camera
    /**
     * Both angles are unbounded ints and may leave the 0 to 360 range; cosDeg and sinDeg treat
     * them periodically.
     */
    public int targetAngleInDegrees;

    @Override public void update(float deltaTime, OrthographicCamera camera, Vector2 directionToCam,
                                 Transport transport, ArrayList<Enemy> enemyList,
                                 ArrayList<Cube> cubeList) {

        if (isStartState) {
            // Only velocity.x is rewritten during entry, so the up and down entries keep the y
            // speed the constructor gave them.
            velocity.x = directionToCam.x * 2;
            // Only the sideways entry keeps to the camera's centre line; the others move in y.
            if (directionToCam.y == 0) positionCenter.y = camera.position.y;

            super.update(deltaTime, camera, directionToCam, transport, enemyList, cubeList);

            // Each arrival test matches a point on the orbit circle: the up entry stops at the
            // bottom point (270), the sideways entry at x = camera.x - viewportHeight/2 (180), and
            // the down entry at the top point (90). Setting both angles equal there makes the
            // first orbit update place the boss exactly where it stopped.
            if (directionToCam.y > 0 && positionCenter.y >= camera.position.y - camera.viewportHeight / 2) { // if up
                positionCenter.y = camera.position.y - camera.viewportHeight / 2;
                velocity.set(0,0);
                isStartState = false;
                targetAngleInDegrees = 270;
                angleInDegrees = targetAngleInDegrees;
            } else if (directionToCam.y == 0 && positionCenter.x >= camera.position.x - camera.viewportHeight / 2) { // if right
                positionCenter.x = camera.position.x - camera.viewportHeight / 2;
                velocity.set(0,0);
                isStartState = false;
                targetAngleInDegrees = 180;
                angleInDegrees = targetAngleInDegrees;
            } else if (directionToCam.y < 0 && positionCenter.y <= camera.position.y + camera.viewportHeight/2) { // if down
                positionCenter.y = camera.position.y + camera.viewportHeight/2;
                velocity.set(0,0);
                isStartState = false;
                targetAngleInDegrees = 90;
                angleInDegrees = targetAngleInDegrees;
            }

        } else {

            // The angle moves one degree per update, regardless of deltaTime; going from 270 to a
            // target of -90 takes 360 updates, one full clockwise turn.
            if (angleInDegrees < targetAngleInDegrees) {
                angleInDegrees++;
            } else if (angleInDegrees > targetAngleInDegrees) {
                angleInDegrees--;
            } else if (angleInDegrees == targetAngleInDegrees) {
                // A new target is drawn only once the old one is reached, from -720 to 720
                // inclusive, so one leg can span several turns.
                targetAngleInDegrees = MathUtils.random(-360 * 2, 360 * 2); // new random target angle
            }

            positionCenter.set(
                    camera.position.x + (camera.viewportHeight/2) * MathUtils.cosDeg(angleInDegrees),
                    camera.position.y + (camera.viewportHeight/2) * MathUtils.sinDeg(angleInDegrees)
            );
            sprite.setCenter(positionCenter.x, positionCenter.y);

        }

        // atan2 of the vector to the transport, converted to degrees, keeps the sprite facing the
        // player in both phases.
        sprite.setRotation( ((float) Math.toDegrees(Math.atan2(
                transport.positionCenter.y - positionCenter.y, transport.positionCenter.x - positionCenter.x))));
        sprite.setOriginCenter();

        // player attack
        if (transport.health > 0) {
            if (Intersector.overlaps(transport.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())) {
                if (!transport.isActive_SHIELD) {
                    transport.damage(damage);
                }
            }
            // shoot attack
            if (MathUtils.randomBoolean(0.01f)) {
                // The boss fires on a 1% chance per update. The bullet starts at the boss centre
                // and is aimed along the unnormalised vector to the transport. The SFX volume
                // comes from Settings and defaults to 1.
                Res.sound_SHOT_LASER.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                enemyList.add(new Enemy_DangerBullet(positionCenter.x, positionCenter.y,
                        transport.positionCenter.x - positionCenter.x,
                        transport.positionCenter.y - positionCenter.y,
                        sprite, 1f, 1f));
            }
        }

        // enemy attack
        if (health <= 0) return;
        if (enemyList == null) return;

        // Overlap with a living, non-bullet enemy costs both sides damage. A working laser line is
        // the exception: it hurts the boss without being hurt back. health > 0 is rechecked for
        // each enemy, so the exchanges stop once the boss dies.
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
