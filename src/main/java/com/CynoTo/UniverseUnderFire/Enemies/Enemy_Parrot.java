/*
 * Builds waves of parrots that fly left across the screen in vertical lines that grow by two
 * parrots per wave. Each parrot animates its own frames and runs the base update. One parrot per
 * line may spawn the next line once it is well inside the view. It then resolves hits against the
 * player and against non-parrot enemies.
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

public class Enemy_Parrot extends Enemy{
    /**Ширина и высота попугая относительно высоты экрана*/
    public static float WH = Gdx.graphics.getHeight()*0.06f;
    /**
     * A random start phase keeps the wing flaps of the parrots in a line out of step.
     */
    public float timeAnim = MathUtils.random();
    private int amountParrotsInCurrentLine=1;   //при каждом новом заходе, их количество увеличивается на 2
    private boolean isCreatedNextParrots = false; //условие того, что следующие полосы попугаев созданы

    /**
     * Each parrot spawns half a width beyond the right edge of the view, at the y it is given.
     */
    public Enemy_Parrot(float yCenter, OrthographicCamera camera){
        health=0.4f;
        maxHealth=health;

        damage=0.1f;

        //Спрайт
        sprite = new Sprite(Res.animation_PARROT.getKeyFrame(0));
        sprite.setSize(WH, WH);
        //Спрайт
        //Движение
        //Движение "полёт справа на лево"
        velocity.x = -WH;
        //Движение

        positionCenter.set(camera.position.x + camera.viewportWidth/2 + sprite.getWidth()/2, yCenter);
        sprite.setCenter(positionCenter.x, positionCenter.y);
    }//конструктор

    @Override
    public void update(float delta, OrthographicCamera camera, Vector2 vector_velocity_back, Transport player, ArrayList<Enemy> array_enemies, ArrayList<Cube> array_cubes) {
        //Анимация
        timeAnim += delta;
        // Looping is on, so the frame wraps around however large timeAnim grows.
        sprite.setTexture(Res.animation_PARROT.getKeyFrame(timeAnim, true));
        //Анимация

        super.update(delta, camera, vector_velocity_back, player, array_enemies, array_cubes);

        //Создание новых полос попугаев
        if(!isCreatedNextParrots && sprite.getX() < camera.position.x + camera.viewportWidth/2 - sprite.getWidth()*2){
            // Lines of 1 and 3 always spawn a follow-up; from 5 on there is a 50% chance each time
            // that the chain stops.
            if(amountParrotsInCurrentLine>=5 && !MathUtils.randomBoolean()) {
                isCreatedNextParrots=true;
            }else{
                amountParrotsInCurrentLine+=2;
                for(int i=0; i<amountParrotsInCurrentLine; i++){
                     // New parrots are spaced 2*WH apart, starting 2*WH below this one, which
                     // keeps every line centred on the first parrot's y. For example, one parrot
                     // at y spawns y-2WH, y, y+2WH, and the bottom one of those spawns five, from
                     // y-4WH to y+4WH.
                     Enemy_Parrot enemy=new Enemy_Parrot(positionCenter.y - WH*2 + WH*2*i, camera);
                     enemy.amountParrotsInCurrentLine=amountParrotsInCurrentLine;
                     // Only the bottom parrot of the new line may spawn the next line, so each
                     // wave adds exactly one line.
                     if(i==0) enemy.isCreatedNextParrots=false;
                     else enemy.isCreatedNextParrots=true;
                     array_enemies.add(enemy);
                }//for
                isCreatedNextParrots=true;
            }//else
        }//if
        //Создание новых полос попугаев

        /**Проверка на пересечение с игроком*/
        if(player.health>0 && Intersector.overlaps(player.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())){
            if(!player.isActive_SHIELD) player.damage(damage);
            health=0;
        }//if

         /**Проверка на пересечение с другими врагами*/
        if(health>0 && array_enemies!=null){
            for(Enemy enemy: array_enemies){
                // Other parrots are skipped, so the parrots in a line never damage each other;
                // bullets are not skipped.
                if(enemy==this || enemy instanceof Enemy_Parrot) continue;
                if(enemy.health>0 && health>0 && Intersector.overlaps(enemy.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())){
                    if(enemy instanceof Enemy_VerticalLaserLine){
                        // A working laser line hurts the parrot one way only; an idle one is
                        // ignored.
                        if(((Enemy_VerticalLaserLine) enemy).isWorking) health-= enemy.damage;
                        continue;
                    }//if-2
                    enemy.health-=damage;
                    health-= enemy.damage;
                }//if-1
            }//for
        }//if
    }//update
}//class
