/*
 * Runs a stationary octagon enemy whose red tint rises and falls over time and fires eight bullets
 * each time the tint peaks. Its position is set only in the constructor and is never changed in
 * update, which does not call the base update. Each frame, update advances the colour cycle, which
 * may add bullets to the shared enemy list. It then settles collisions with the player, with the
 * other enemies in that list and with bright cubes, and marks itself dead by setting health to
 * zero.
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

public class Enemy_LaserOctagon extends Enemy{
    /**Вспомогательные переменные*/
    public boolean isToRed = MathUtils.randomBoolean();
    /**
     * Starts at a random point and direction of the cycle, so octagons spawned together do not
     * flash and fire in step.
     */
    public float valueRed = MathUtils.random(0f,1f);    //насколько убраны зелёный и синий цвета спрайта

    /**
     * The size comes from Cube.WH, so an octagon is exactly one cube wide and tall.
     */
    public Enemy_LaserOctagon(float x, float y){
        health=0.7f;
        maxHealth=health;

        damage=0.3f;

        positionCenter.set(x, y);

        sprite = new Sprite(Res.texture_ENEMY_LASER_OCTAGON);
        sprite.setSize(Cube.WH, Cube.WH);
        sprite.setCenter(positionCenter.x, positionCenter.y);
    }//конструктор

    @Override
    public void update(float delta, OrthographicCamera camera, Vector2 vector_velocity_back, Transport player, ArrayList<Enemy> array_enemies, ArrayList<Cube> array_cubes) {
        /**Изменение зелёного и синего цветов спрайта*/
        if(isToRed){
            // With delta in seconds, a full rise from 0 to 1 takes 2 seconds, so one full rise and
            // fall takes about 4 seconds and fires once.
            valueRed += delta/2;
            if(valueRed>=1){
                valueRed = 1;
                isToRed = false;

                // Bullets are added before the enemy loop below begins iterating, so the list is
                // not modified during that loop.
                Res.sound_SHOT_LASER.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));

                //выстрел в восьми направлениях
                array_enemies.add(new Enemy_DangerBullet(positionCenter.x, positionCenter.y, 0, Gdx.graphics.getHeight()/4,sprite, 4f,2));
                // The third and fourth arguments go through all eight combinations of 0 and
                // ±height/4 except (0,0); getHeight() is an int, so the division truncates, e.g.
                // 1082/4 gives 270.
                array_enemies.add(new Enemy_DangerBullet(positionCenter.x, positionCenter.y, Gdx.graphics.getHeight()/4, Gdx.graphics.getHeight()/4,sprite, 4f,2));
                array_enemies.add(new Enemy_DangerBullet(positionCenter.x, positionCenter.y, Gdx.graphics.getHeight()/4,0,sprite, 4f,2));
                array_enemies.add(new Enemy_DangerBullet(positionCenter.x, positionCenter.y, Gdx.graphics.getHeight()/4,-Gdx.graphics.getHeight()/4,sprite, 4f,2));
                array_enemies.add(new Enemy_DangerBullet(positionCenter.x, positionCenter.y, 0,-Gdx.graphics.getHeight()/4,sprite, 4f,2));
                array_enemies.add(new Enemy_DangerBullet(positionCenter.x, positionCenter.y, -Gdx.graphics.getHeight()/4,-Gdx.graphics.getHeight()/4,sprite, 4f,2));
                array_enemies.add(new Enemy_DangerBullet(positionCenter.x, positionCenter.y, -Gdx.graphics.getHeight()/4,0,sprite, 4f,2));
                array_enemies.add(new Enemy_DangerBullet(positionCenter.x, positionCenter.y, -Gdx.graphics.getHeight()/4,Gdx.graphics.getHeight()/4,sprite, 4f,2));
            }//if
        }else{
            valueRed -= delta/2;
            if(valueRed<=0){
                valueRed = 0;
                isToRed = true;
            }//if
        }//else

        // Green and blue fall together, so the sprite goes from untinted at 0 to fully red at 1,
        // e.g. 0.25 gives (1, 0.75, 0.75).
        sprite.setColor(1,1-valueRed,1-valueRed,1);
        //цвет спрайта установлен

        /**Проверка на пересечение с игроком*/
        if(player.health>0 && Intersector.overlaps(player.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())){
            // Touching the player always kills the octagon; the shield only prevents the damage to
            // the player.
            if(!player.isActive_SHIELD) player.damage(damage);
            health=0;
        }//if

         /**Проверка на пересечение с другими врагами*/
        if(health>0 && array_enemies!=null){
            for(Enemy enemy: array_enemies){
                // Bullets are skipped, so the eight shots spawned at this octagon's centre never
                // hit it.
                if(enemy==this || enemy instanceof Enemy_DangerBullet) continue;
                if(enemy.health>0 && health>0 && Intersector.overlaps(enemy.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())){
                    if(enemy instanceof Enemy_VerticalLaserLine){
                        // A laser line only hurts this enemy while isWorking is true and never
                        // takes damage back.
                        if(((Enemy_VerticalLaserLine) enemy).isWorking) health-= enemy.damage;
                        continue;
                    }//if-2
                    // Damage is mutual, e.g. two octagons touching each go from 0.7 to 0.4 in one
                    // frame.
                    enemy.health-=damage;
                    health-= enemy.damage;
                }//if-1
            }//for
        }//if

        /**Проверка на пересечение с кубами*/
        if(health>0 && array_cubes!=null){
            for(Cube cube: array_cubes){
                if(cube.brightness>0.5f){
                    // Only bright cubes of the three moving types destroy it; the return skips the
                    // rest of the cube loop.
                    if(Intersector.overlaps(sprite.getBoundingRectangle(), cube.bounds) && (cube.type==Cube.TYPE_LINEAR_MOTION || cube.type==Cube.TYPE_TOP_DOWN || cube.type==Cube.TYPE_CIRCLE_TRAJECTORY)){
                        health=0;
                        return;
                    }//if-2
                }//if-1
            }//for
        }//if-*
    }//update
}//class
