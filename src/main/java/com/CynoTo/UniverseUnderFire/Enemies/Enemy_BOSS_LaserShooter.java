/*
 * Boss that slides in from the right and then stays pinned to the right edge of the view, sized to
 * fill the band between yBottomBorder and yTopBorder. Each update it moves or pins itself and
 * chooses a firing line from the transport's height. It may then add a leftward bullet to the
 * shared enemyList. Finally it applies contact damage to the transport and trades contact damage
 * with the other enemies.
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

public class Enemy_BOSS_LaserShooter extends Enemy

{
    public Enemy_BOSS_LaserShooter (OrthographicCamera camera, float yTopBorder, float yBottomBorder, float hp)
    {
        health = hp;
        maxHealth = hp;

        this.yTopBorder = yTopBorder;
        this.yBottomBorder = yBottomBorder;

        damage = 2f;

        sprite = new Sprite(Res.texture_BOSS_LASER_SHOOTER);
        // Width and height both equal the gap between the borders, so the square spans the band
        // exactly. It starts fully off screen, with its left side on the viewport's right edge.
        sprite.setSize(yTopBorder - yBottomBorder, yTopBorder - yBottomBorder);
        positionCenter.set(
                camera.position.x + (camera.viewportWidth / 2) + (sprite.getWidth() / 2),
                (yBottomBorder + yTopBorder) / 2
        );
        sprite.setCenter(positionCenter.x, positionCenter.y);
        sprite.setRotation(180);
        sprite.setOriginCenter();
    }

    float yTopBorder, yBottomBorder;

    @Override public void update(float deltaTime, OrthographicCamera camera, Vector2 directionToCam,
                                 Transport transport, ArrayList<Enemy> enemyList, ArrayList<Cube> cubeList)
    {
        // While its centre is right of the camera's right edge minus half its width, the boss
        // advances left by deltaTime times SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA. After that it is
        // snapped so its right side lies on that edge, which keeps it in view as the camera moves.
        if (positionCenter.x > camera.position.x + (camera.viewportWidth / 2)
                - sprite.getBoundingRectangle().getWidth() / 2)
        {
            positionCenter.x -= deltaTime * Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA;
        } else
        {
            positionCenter.x = camera.position.x + (camera.viewportWidth / 2)
                    - sprite.getBoundingRectangle().getWidth() / 2;
        }

        // y is reset to the middle of the band on every update, so the boss never drifts out of
        // it.
        positionCenter.y = (yBottomBorder + yTopBorder) / 2;
        sprite.setCenter(positionCenter.x, positionCenter.y);

        // shoot
        if (yTopBorder - Cube.WH / 2 < transport.positionCenter.y + transport.sprite.getHeight() / 2 &&
                yTopBorder - Cube.WH / 2 > transport.positionCenter.y - transport.sprite.getHeight() / 2)
        {
            // The firing line depends on the transport's vertical extent. If the line Cube.WH/2
            // below yTopBorder lies strictly inside that extent, shots use it; failing that, shots
            // use the line Cube.WH/2 above yBottomBorder; otherwise they aim at the transport's
            // own y. If both lines fall inside, the top one wins. Each branch fires on a 6% chance
            // per update.
            if (MathUtils.randomBoolean(0.06f))
            {
                Res.sound_SHOT_LASER.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                // Bullets spawn on the camera's right edge rather than at the boss. Their x
                // velocity is leftward at half the screen width, and their y velocity is zero.
                enemyList.add(new Enemy_DangerBullet(
                        camera.position.x + (camera.viewportWidth / 2),
                        yTopBorder - Cube.WH / 2,
                        -Gdx.graphics.getWidth() * 0.5f, 0,/// velocity x, y
                        sprite, 2f, 1f));
            }
        } else if (yBottomBorder + Cube.WH / 2 < transport.positionCenter.y + transport.sprite.getHeight() / 2 &&
                yBottomBorder + Cube.WH / 2 > transport.positionCenter.y - transport.sprite.getHeight() / 2)
        {
            if (MathUtils.randomBoolean(0.06f))
            {
                Res.sound_SHOT_LASER.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                enemyList.add(new Enemy_DangerBullet(
                        camera.position.x + (camera.viewportWidth / 2),
                        yBottomBorder + Cube.WH / 2,
                        -Gdx.graphics.getWidth() * 0.5f, 0,/// velocity x, y
                        sprite, 2f, 1f));
            }
        } else
        {
            if (MathUtils.randomBoolean(0.06f))
            {
                Res.sound_SHOT_LASER.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                enemyList.add(new Enemy_DangerBullet(
                        camera.position.x + (camera.viewportWidth / 2),
                        transport.positionCenter.y,
                        -Gdx.graphics.getWidth() * 0.5f, 0,/// velocity x, y
                        sprite, 2f, 1f));
            }

        }

        // player attack
        if (transport.health > 0 &&
                Intersector.overlaps(transport.sprite.getBoundingRectangle(), sprite.getBoundingRectangle()))
        {
            // Contact damage repeats on every update that the rectangles overlap while the shield
            // is off.
            if (!transport.isActive_SHIELD)
            {
                transport.damage(damage);
            }
        }


        // enemy attack
        if (health <= 0) return;
        if (enemyList == null) return;

        // Same exchange as the other bosses: a working laser line hurts only this boss, while any
        // other living non-bullet enemy trades damage both ways.
        for (Enemy enemy : enemyList)
        {
            if (enemy == this) continue; // attack all except themselves

            if (enemy instanceof Enemy_DangerBullet) continue; // attack all except their bullets

            if (enemy.health > 0 && health > 0 &&
                    Intersector.overlaps(enemy.sprite.getBoundingRectangle(), sprite.getBoundingRectangle()))
            {

                // a vertical laser line only hurts this enemy while it is working
                if (enemy instanceof Enemy_VerticalLaserLine)
                {
                    if (((Enemy_VerticalLaserLine) enemy).isWorking)
                    {
                        health -= enemy.damage;
                    }

                } else
                {
                    enemy.health -= damage;
                    health -= enemy.damage;
                }

            }
        }

    }

}
