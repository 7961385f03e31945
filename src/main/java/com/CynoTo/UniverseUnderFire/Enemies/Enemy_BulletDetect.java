/*
 * Drives a small enemy that appears just outside a random edge of the view, turned to face inward.
 * It creeps in until its centre is on-screen, waits there until the player lines up with it, then
 * dashes straight across. Its place is kept as offsets from the camera view's bottom-left corner,
 * so it holds still on screen while waiting. It dies on touching the player, trades damage with
 * other enemies and is destroyed by bright cubes.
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

public class Enemy_BulletDetect extends Enemy {

    /**
     * 0 is top, 1 right, 2 bottom and 3 left; this value picks both the spawn edge and the
     * direction of travel in update.
     */
    private int startPosition;
    private float xDistance, yDistance;
    /**
     * Latches true once the player lines up and is never reset, so the dash never stops.
     */
    private boolean isFly = false;

    public Enemy_BulletDetect(OrthographicCamera camera) {

        health = 0.6f;
        maxHealth = 0.6f;
        damage = 0.3f;

        sprite = new Sprite(Res.texture_ENEMY_BULLET_DETECT);
        sprite.setSize(Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.05f);

        startPosition = MathUtils.random(0, 3);

        switch (startPosition) {
            case 0:
                sprite.setRotation(270f);
                // Centring the origin makes the rotation pivot on the sprite's middle. The
                // bounding rectangle then has width and height swapped at 90 and 270 degrees, so
                // the spawn offsets below use the turned size.
                sprite.setOriginCenter();

                xDistance = MathUtils.random(0f, camera.viewportWidth);
                // A centre half a bounding box above the top edge leaves the sprite just
                // off-screen.
                yDistance = camera.viewportHeight + sprite.getBoundingRectangle().getHeight() / 2;
                break;
            case 1:
                sprite.setRotation(180f);
                sprite.setOriginCenter();

                xDistance = camera.viewportWidth + sprite.getBoundingRectangle().getWidth() / 2;
                yDistance = MathUtils.random(0f, camera.viewportHeight);
                break;
            case 2:
                sprite.setRotation(90f);
                sprite.setOriginCenter();

                xDistance = MathUtils.random(0f, camera.viewportWidth);
                yDistance = -sprite.getBoundingRectangle().getHeight() / 2;
                break;
            case 3:
                sprite.setRotation(0f);
                sprite.setOriginCenter();

                xDistance = -sprite.getBoundingRectangle().getWidth() / 2;
                yDistance = MathUtils.random(0f, camera.viewportHeight);
                break;
        }

        positionCenter.set(camera.position.x - camera.viewportWidth / 2 + xDistance, camera.position.y - camera.viewportHeight / 2 + yDistance);
        sprite.setCenter(positionCenter.x, positionCenter.y);

    }

    @Override
    public void update(float deltaTime, OrthographicCamera camera, Vector2 transportVelocity, Transport transport, ArrayList<Enemy> enemies, ArrayList<Cube> cubes) {
        switch (startPosition) {
            case 0:
                // Moves while its centre from last frame is still outside the top edge, or once
                // dashing. The speed is half the view height per second, so a dash crosses the
                // view in about two seconds.
                if (positionCenter.y > camera.position.y + camera.viewportHeight / 2 || isFly) {
                    yDistance -= (camera.viewportHeight / 2) * deltaTime;
                }

                // Lines up when the player's box contains the point at this sprite's centre x and
                // the player's centre height, that is, when the player's horizontal span covers
                // this enemy's column.
                if (!isFly && transport.sprite.getBoundingRectangle().contains(sprite.getBoundingRectangle().getX()+sprite.getBoundingRectangle().getWidth()/2, transport.positionCenter.y)) {
                    isFly = true;
                }
                break;
            case 1:
                if (positionCenter.x > camera.position.x + camera.viewportWidth / 2 || isFly) {
                    xDistance -= (camera.viewportWidth / 2) * deltaTime;
                }

                // For side spawns the check is turned: the player's vertical span must cover this
                // enemy's row.
                if (!isFly && transport.sprite.getBoundingRectangle().contains(transport.positionCenter.x, sprite.getBoundingRectangle().getY()+sprite.getBoundingRectangle().getHeight()/2)) {
                    isFly = true;
                }
                break;
            case 2:
                if (positionCenter.y < camera.position.y - camera.viewportHeight / 2 || isFly) {
                    yDistance += (camera.viewportHeight / 2) * deltaTime;
                }

                if (!isFly && transport.sprite.getBoundingRectangle().contains(sprite.getBoundingRectangle().getX()+sprite.getBoundingRectangle().getWidth()/2, transport.positionCenter.y)) {
                    isFly = true;
                }
                break;
            case 3:
                if (positionCenter.x < camera.position.x - camera.viewportWidth / 2 || isFly) {
                    xDistance += (camera.viewportWidth / 2) * deltaTime;
                }

                if (!isFly && transport.sprite.getBoundingRectangle().contains(transport.positionCenter.x, sprite.getBoundingRectangle().getY()+sprite.getBoundingRectangle().getHeight()/2)) {
                    isFly = true;
                }
                break;
        }


        positionCenter.set(camera.position.x - camera.viewportWidth / 2 + xDistance, camera.position.y - camera.viewportHeight / 2 + yDistance);
        sprite.setCenter(positionCenter.x, positionCenter.y);

        // Touching the player costs it all its health, shield or not; only the damage dealt to the
        // player depends on the shield.
        if (transport.health > 0f && Intersector.overlaps(transport.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())) {//Столкновение с игроком
            if (!transport.isActive_SHIELD) transport.damage(damage);

            health=0f;
        }

        if (health > 0f && enemies != null) {
            for (Enemy enemy : enemies) {
                // Danger bullets are ignored. A working laser line hurts only this enemy, and
                // other enemies trade damage both ways.
                if (enemy != this && !(enemy instanceof Enemy_DangerBullet) && enemy.health > 0f && health > 0f && Intersector.overlaps(enemy.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())) {//Столкновение с другими врагами

                    if (enemy instanceof Enemy_VerticalLaserLine) {

                        if (((Enemy_VerticalLaserLine)enemy).isWorking) health -= enemy.damage;//Пробитие линии лазера

                    } else {

                        enemy.health -= damage;
                        health -= enemy.damage;
                    }

                }
            }
        }

        if (health>0f && cubes!=null){
            for (Cube cube : cubes){
                // Only cubes brighter than 0.5 destroy it, and one hit is enough, so the loop
                // stops there.
                if (cube.brightness>0.5f){
                    if (Intersector.overlaps(sprite.getBoundingRectangle(), cube.bounds)){

                        health = 0f;
                        break;
                    }
                }
            }
        }

    }
}
