/*
 * A wolf enemy that appears just past the right edge of the camera view and runs left, playing a
 * looping run animation. When it touches a living transport, it deals its damage unless the shield
 * is up, and dies either way. While it is alive, it trades damage with any overlapping enemy that
 * is not a wolf. A vertical laser line hurts it only while working and takes no damage back.
 */
package com.CynoTo.UniverseUnderFire.Enemies;

import com.CynoTo.UniverseUnderFire.Decorations.Cube;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Enemy_Wolf extends Enemy {

    /**
     * Sized from screen height when the class loads, so Gdx.graphics must be ready before first
     * use; a 1080-pixel screen gives 324 by 216.
     */
    public static final float WIDTH = Gdx.graphics.getHeight() * 0.3f;
    public static final float HEIGHT = Gdx.graphics.getHeight() * 0.2f;

    public float timeAnim = 0;

    public Enemy_Wolf(float startY, OrthographicCamera cam){
        super();
        health = 1;
        maxHealth = 1;
        damage = 0.6f;
        sprite = new Sprite(Res.animation_WOLF_RUNNING.getKeyFrame(0));
        sprite.setSize(WIDTH, HEIGHT);
        sprite.setPosition(cam.position.x + cam.viewportWidth / 2, startY);
        positionCenter.set(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
        // Moves only left, at half the viewport width, with no vertical drift.
        velocity.set(-cam.viewportWidth / 2, 0);
    }
    @Override
    public void update(float dt, OrthographicCamera cam, Vector2 lastVelocityPlayer, Transport transport, ArrayList<Enemy> array_ENEMIES, ArrayList<Cube> array_CUBES) {
        timeAnim += dt;
        // Animation time loops, so the run cycle repeats; the frame is set before super.update
        // runs.
        sprite.setTexture(Res.animation_WOLF_RUNNING.getKeyFrame(timeAnim, true));
        super.update(dt, cam, lastVelocityPlayer, transport, array_ENEMIES, array_CUBES);
        if (transport.health > 0 && Intersector.overlaps(transport.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())) {
            if(!transport.isActive_SHIELD) transport.damage(damage);
            // The wolf is spent on contact even when the shield blocks the damage.
            health = 0;
        }
        if (health <= 0 || array_ENEMIES == null) return;
        for (Enemy enemy : array_ENEMIES) {
            // Own health is rechecked each pass, so after a lethal hit the remaining enemies are
            // skipped. Example: health 1 overlapping two enemies of damage 0.5 drops to 0.5, then
            // 0, and a third overlap is ignored.
            if (enemy == this || enemy instanceof Enemy_Wolf || enemy.health <= 0 || health <= 0) continue;
            if (Intersector.overlaps(enemy.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())) {
                if (enemy instanceof Enemy_VerticalLaserLine) {
                    if (((Enemy_VerticalLaserLine) enemy).isWorking) health -= enemy.damage;
                } else {
                    enemy.health -= damage;
                    health -= enemy.damage;
                }
            }
        }
    }
}
