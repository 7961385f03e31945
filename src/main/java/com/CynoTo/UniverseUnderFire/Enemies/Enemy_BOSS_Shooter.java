/*
 * Drives a boss fixed to the left or right edge of the view. It tracks the player's height and
 * fires, then shrinks, crosses the screen and grows back on the far side. Its place is kept as
 * xDist/yDist offsets from the camera view's bottom-left corner, so it moves with the camera, and
 * positionCenter and the sprite are rebuilt from those offsets at the end of every update. Shots
 * go into the shared enemies list, and contact hurts the player and trades damage with other
 * enemies.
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

public class Enemy_BOSS_Shooter extends Enemy {

    /**
     * Read from the screen when the class loads, so Gdx.graphics must be ready by then.
     */
    public static final float WH_LARGE = Gdx.graphics.getHeight();
    public static final float WH_SMALL = Gdx.graphics.getHeight()*0.1F;

    public State state = State.LEFT_BORDER;
    public float stateTime = 8f;

    public float xDist, yDist;
    public float wh = WH_LARGE;

    public Enemy_BOSS_Shooter(OrthographicCamera camera, float health) {
        this.health = health;
        this.maxHealth = health;
        this.damage = 0.8f;
        sprite = new Sprite(Res.texture_BOSS_SHOOTER);
        sprite.setSize(wh, wh);
        // Starts with its centre half a sprite left of the view, just off-screen and vertically
        // centred.
        xDist = -wh/2;
        yDist = camera.viewportHeight/2;
        positionCenter.set(camera.position.x - camera.viewportWidth/2+xDist, camera.position.y - camera.viewportHeight/2+yDist);
        sprite.setCenter(positionCenter.x, positionCenter.y);
    }

    @Override
    public void update(float deltaTime, OrthographicCamera camera, Vector2 transportVelocity, Transport transport, ArrayList<Enemy> enemies, ArrayList<Cube> cubes) {

        switch(state){

            case LEFT_BORDER:{

                // The clamp lands xDist on exactly 0f, which is what lets the equality check below
                // become true.
                if (xDist < 0f) xDist+=Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA*deltaTime;

                if (xDist > 0f) xDist = 0f;

                if (xDist == 0f){

                    // yDist steps toward the player's centre height at ship speed, so the boss
                    // lags behind fast vertical moves.
                    if (camera.position.y-camera.viewportHeight/2+yDist<transport.positionCenter.y) yDist+=Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA*deltaTime;
                    else if (camera.position.y-camera.viewportHeight/2+yDist>transport.positionCenter.y) yDist-=Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA*deltaTime;

                    // Fires only while its centre height lies within the player's sprite height,
                    // and then on about one frame in four.
                    if (camera.position.y-camera.viewportHeight/2+yDist>transport.positionCenter.y-transport.sprite.getHeight()/2
                            && camera.position.y-camera.viewportHeight/2+yDist<transport.positionCenter.y+transport.sprite.getHeight()/2
                            && MathUtils.randomBoolean(0.25f)){

                        Res.sound_SHOT_LASER.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));

                        // The bullet starts at the sprite's right edge (xDist + wh/2) and flies
                        // right at 0.75 screen widths per second.
                        enemies.add(new Enemy_DangerBullet(camera.position.x - camera.viewportWidth/2+xDist+wh/2, camera.position.y-camera.viewportHeight/2+yDist, Gdx.graphics.getWidth()*0.75f, 0f, sprite, 2f, 1f));
                    }

                    if (stateTime>0f){
                        stateTime-=deltaTime;

                        if (stateTime<=0f){
                            state = State.TO_SMALL;
                            stateTime = 8f;
                        }
                    }

                }

                break;
            }

            case TO_RIGHT_BORDER:{

                // Crosses at one screen width per second until it is half a large sprite past the
                // right edge. wh is reset before xDist is recomputed, so the boss re-enters from
                // off-screen at full size.
                if (xDist<camera.viewportWidth+wh/2){
                    xDist+=Gdx.graphics.getWidth()*deltaTime;
                } else {
                    state = State.RIGHT_BORDER;

                    wh = WH_LARGE;
                    sprite.setSize(wh, wh);
                    sprite.setRotation(180f);
                    sprite.setOriginCenter();

                    xDist = camera.viewportWidth+wh/2;
                }

                break;
            }

            case RIGHT_BORDER:{

                // Mirror of the left side, clamped to exactly viewportWidth so the equality check
                // below can become true.
                if (xDist>camera.viewportWidth) xDist-=Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA*deltaTime;

                if (xDist<camera.viewportWidth) xDist = camera.viewportWidth;

                if (xDist == camera.viewportWidth){

                    if (camera.position.y-camera.viewportHeight/2+yDist<transport.positionCenter.y) yDist+=Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA*deltaTime;
                    else if (camera.position.y-camera.viewportHeight/2+yDist>transport.positionCenter.y) yDist-=Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA*deltaTime;

                    if (camera.position.y-camera.viewportHeight/2+yDist>transport.positionCenter.y-transport.sprite.getHeight()/2
                            && camera.position.y-camera.viewportHeight/2+yDist<transport.positionCenter.y+transport.sprite.getHeight()/2
                            && MathUtils.randomBoolean(0.25f)){

                        Res.sound_SHOT_LASER.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));

                        enemies.add(new Enemy_DangerBullet(camera.position.x - camera.viewportWidth/2+xDist-wh/2, camera.position.y-camera.viewportHeight/2+yDist, -Gdx.graphics.getWidth()*0.75f, 0f, sprite, 2f, 1f));
                    }

                    if (stateTime>0f){
                        stateTime-=deltaTime;

                        if (stateTime<=0f){
                            state = State.TO_SMALL;
                            stateTime = 8f;
                        }
                    }

                }

                break;
            }

            case TO_LEFT_BORDER:{

                // Leaves to the left at one screen width per second, then grows back and resumes
                // shooting from the left edge.
                if (xDist>-wh/2){
                    xDist-=Gdx.graphics.getWidth()*deltaTime;
                } else {
                    state = State.LEFT_BORDER;

                    wh = WH_LARGE;
                    sprite.setSize(wh, wh);
                    sprite.setRotation(0f);
                    sprite.setOriginCenter();

                    xDist = -wh/2;
                }

                break;
            }

            case TO_SMALL:{

                if (wh>WH_SMALL){
                    // Shrinks by 0.45 screen heights per second, so going from full height to a
                    // tenth takes two seconds. The state changes only once wh has been clamped to
                    // the small size.
                    wh-=((WH_LARGE-WH_SMALL)/2f)*deltaTime;
                }

                if (wh<=WH_SMALL){
                    wh = WH_SMALL;

                    // The crossing direction comes from the side xDist is on, read before the snap
                    // below moves it.
                    if (xDist<camera.viewportWidth/2f) state = State.TO_RIGHT_BORDER;
                    else if (xDist>camera.viewportWidth/2f) state = State.TO_LEFT_BORDER;
                }

                sprite.setSize(wh, wh);

                // Pins the centre to its edge each frame so the shrinking sprite stays on the
                // border. The player is still tracked vertically, but no shots fire in this state.
                if (xDist<camera.viewportWidth/2f) {
                    xDist = 0f;
                    sprite.setRotation(0f);
                } else if (xDist>camera.viewportWidth/2f) {
                    xDist = camera.viewportWidth;
                    sprite.setRotation(180f);
                }
                sprite.setOriginCenter();

                if (camera.position.y-camera.viewportHeight/2+yDist<transport.positionCenter.y) yDist+=Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA*deltaTime;
                else if (camera.position.y-camera.viewportHeight/2+yDist>transport.positionCenter.y) yDist-=Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA*deltaTime;

                break;
            }

        }

        positionCenter.set(camera.position.x - camera.viewportWidth/2+xDist, camera.position.y - camera.viewportHeight/2+yDist);
        sprite.setCenter(positionCenter.x, positionCenter.y);

        // Overlap hurts the player on every frame of contact unless the shield is up; the boss
        // itself is not destroyed by contact.
        if (transport.health>0f && Intersector.overlaps(transport.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())){//Столкновение с игроком
            if (!transport.isActive_SHIELD) transport.damage(damage);
        }

        if (health>0f && enemies!=null){
            for (Enemy enemy : enemies){
                // Danger bullets are skipped, so its own shots never hurt it. A laser line hurts
                // only the boss, and only while working, and other enemies trade damage both ways.
                if (enemy!=this && !(enemy instanceof Enemy_DangerBullet) && enemy.health>0f && health>0f && Intersector.overlaps(enemy.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())){//Столкновение с другими врагами

                    if (enemy instanceof Enemy_VerticalLaserLine){

                        if (((Enemy_VerticalLaserLine)enemy).isWorking) health-=enemy.damage;//Пробитие линии лазера

                    } else {

                        enemy.health-=damage;
                        health-=enemy.damage;
                    }


                }
            }
        }

    }

    public enum State{
        LEFT_BORDER, TO_SMALL, TO_RIGHT_BORDER, RIGHT_BORDER, TO_LEFT_BORDER
    }
}
