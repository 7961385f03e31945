/*
 * Spawns a raven just outside the left or right edge of the view and launches it across and
 * upward. Its sprite is turned to face the direction of flight. Each frame, update animates the
 * sprite and runs the base update. It then resolves hits against the player and against every
 * other enemy, with no cube checks.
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

public class Enemy_Raven extends Enemy{
    /**Ширина и высота ворона относительно высоты экрана*/
    public static final float WIDTH = Gdx.graphics.getHeight()*0.04f, HEIGHT = Gdx.graphics.getHeight()*0.05f;
    /**
     * Every raven starts at frame 0, so ravens spawned together flap in step.
     */
    public float timeAnim = 0;

    /**Конструктор*/
    public Enemy_Raven(float minY, float maxY, OrthographicCamera camera, Vector2 playerVelocityBack){
        health=0.6f;
        maxHealth=health;

        damage=0.08f;

        //Спрайт
        sprite = new Sprite(Res.animation_RAVEN.getKeyFrame(0));
        sprite.setSize(WIDTH, HEIGHT);
        //Спрайт

        //Направление полёта (слева или справа)
        if(MathUtils.randomBoolean()) {
            // Min and max are applied to the y bounds, so the caller may pass them in either
            // order.
            positionCenter.set(camera.position.x - camera.viewportWidth/2 - sprite.getWidth()/2, MathUtils.random(Math.min(minY, maxY), Math.max(minY, maxY)));
            // Horizontal speed is between one sixth and one half of the view width, toward the far
            // side; vertical speed is between 0 and the full view height, always upward.
            velocity.set(MathUtils.random(camera.viewportWidth / 6, camera.viewportWidth / 2) , camera.viewportHeight * MathUtils.random());
        }else{
            positionCenter.set(camera.position.x + camera.viewportWidth/2 + sprite.getWidth()/2, MathUtils.random(Math.min(minY, maxY), Math.max(minY, maxY)));
            velocity.set(-MathUtils.random(camera.viewportWidth / 6, camera.viewportWidth / 2) , camera.viewportHeight * MathUtils.random());
        }//else

        // The rotation below is computed after this addition, so the sprite faces its actual
        // combined velocity.
        velocity.add(playerVelocityBack);

        //Поворот спрайта в сторону движения
        sprite.setCenter(positionCenter.x, positionCenter.y);
        // atan2 gives the heading in radians, e.g. a velocity of (100, 100) gives 45 degrees after
        // conversion.
        float angle = (float) Math.atan2(velocity.y, velocity.x);
        sprite.setRotation((float) Math.toDegrees(angle));
        // Centring the origin makes the rotation turn the sprite around its middle rather than its
        // corner.
        sprite.setOriginCenter();
    }//конструктор

    @Override
    public void update(float delta, OrthographicCamera camera, Vector2 vector_velocity_back, Transport player, ArrayList<Enemy> array_enemies, ArrayList<Cube> array_cubes) {
        //Анимация
        timeAnim += delta;
        sprite.setTexture(Res.animation_RAVEN.getKeyFrame(timeAnim, true));
        //Анимация

        super.update(delta, camera, vector_velocity_back, player, array_enemies, array_cubes);

        /**Проверка на пересечение с игроком*/
        if(player.health>0 && Intersector.overlaps(player.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())){
            if(!player.isActive_SHIELD) player.damage(damage);
            health=0;
        }//if

         /**Проверка на пересечение с другими врагами*/
        if(health>0 && array_enemies!=null){
            for(Enemy enemy: array_enemies){
                // Only itself is skipped, so ravens also collide with bullets, parrots and other
                // ravens.
                if(enemy==this) continue;
                if(enemy.health>0 && health>0 && Intersector.overlaps(enemy.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())){
                    if(enemy instanceof Enemy_VerticalLaserLine){
                        if(((Enemy_VerticalLaserLine) enemy).isWorking) health-= enemy.damage;
                        continue;
                    }//if-2
                    // Both sides lose health at once, e.g. two ravens hitting each other drop from
                    // 0.6 to 0.52.
                    enemy.health-=damage;
                    health-= enemy.damage;
                }//if-1
            }//for
        }//if
    }//update
}//class
