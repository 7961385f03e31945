/*
 * Spawns a meteor just outside the top or right edge of the camera view and sends it down and to
 * the left. It leaves a trail of glow particles. Each frame, update first runs the base update and
 * then adds one stationary particle at a random point inside the sprite. It then resolves hits
 * against the player, other enemies and any bright cube.
 */
package com.CynoTo.UniverseUnderFire.Enemies;

import com.CynoTo.UniverseUnderFire.Decorations.Cube;
import com.CynoTo.UniverseUnderFire.Decorations.GlowParticle;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Enemy_Meteor extends Enemy{

    /**Конструктор*/
    public Enemy_Meteor(OrthographicCamera camera, Vector2 playerVelocityBack){
        super();
        //Установка размеров спрайта врага и координат его центра
        float dh=0.05f;
        // The side is random, between 2.5% and 5% of the screen height, e.g. 27 to 54 pixels on a
        // 1080-pixel screen.
        float WH = MathUtils.random(Gdx.graphics.getHeight()*dh/2, Gdx.graphics.getHeight()*dh);    //ширина и высота врага

        health=0.7f;
        maxHealth=health;

        damage=0.5f;

        int typePosition = MathUtils.random(0,1);   //0-top, 1-right
        switch (typePosition){
            case 0:
                // Adding WH/2 past the edge places the whole meteor just outside the view; x lies
                // between the camera centre and that point.
                positionCenter.set(MathUtils.random(camera.position.x, camera.position.x + camera.viewportWidth/2 + WH/2), camera.position.y+camera.viewportHeight/2 + WH/2);
                break; //top
            case 1:
                // The right-edge spawn uses the same outside offset, with y between the camera
                // centre and just above the top edge.
                positionCenter.set(camera.position.x + camera.viewportWidth/2 + WH/2, MathUtils.random(camera.position.y, camera.position.y+camera.viewportHeight/2 + WH/2));
                break; //right
        }//switch

        //+Спрайт
        sprite = new Sprite(Res.texture_ENEMY_METEOR);
        sprite.setSize(WH, WH);
        sprite.setCenter(positionCenter.x, positionCenter.y);
        //Спрайт

        //Движение
        //Движение "полёт справа на лево" и вниз
        velocity.set(-MathUtils.random(Gdx.graphics.getHeight()/2, Gdx.graphics.getHeight()), -MathUtils.random(Gdx.graphics.getHeight()/2, Gdx.graphics.getHeight()));

        // The player's background velocity is added once at creation and is not updated
        // afterwards.
        velocity.add(playerVelocityBack);
        //Движение
    }//конструктор

    @Override
    public void update(float delta, OrthographicCamera camera, Vector2 vector_velocity_back, Transport player, ArrayList<Enemy> array_enemies, ArrayList<Cube> array_cubes) {
        super.update(delta, camera, vector_velocity_back, player, array_enemies, array_cubes);

        // One particle is created per frame, so the length of the trail depends on the frame rate.
        GlowParticle particle = new GlowParticle(GlowParticle.TYPE_PARTICLE_EXPLOSION, MathUtils.random(positionCenter.x - sprite.getWidth()/2, positionCenter.x + sprite.getWidth()/2), MathUtils.random(positionCenter.y - sprite.getHeight()/2, positionCenter.y + sprite.getHeight()/2));
        particle.velocity.set(0,0);
        GlowParticle.array_PARTICLES.add(particle);

        /**Проверка на пересечение с игроком*/
        if(player.health>0 && Intersector.overlaps(player.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())){
            if(!player.isActive_SHIELD) player.damage(damage);
            // A collision with the player always ends the meteor, whether or not the shield
            // absorbed the damage.
            health=0;
        }//if

         /**Проверка на пересечение с другими врагами*/
        if(health>0 && array_enemies!=null){
            for(Enemy enemy: array_enemies){
                // Bullets are ignored, so meteors pass through them without either side losing
                // health.
                if(enemy==this || enemy instanceof Enemy_DangerBullet) continue;
                if(enemy.health>0 && health>0 && Intersector.overlaps(enemy.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())){
                    if(enemy instanceof Enemy_VerticalLaserLine){
                        if(((Enemy_VerticalLaserLine) enemy).isWorking) health-= enemy.damage;
                        continue;
                    }//if-2
                    enemy.health-=damage;
                    health-= enemy.damage;
                }//if-1
            }//for
        }//if

        /**Проверка на пересечение с кубами*/
        if(health>0 && array_cubes!=null){
            for(Cube cube: array_cubes){
                if(cube.brightness>0.5f){
                    // Unlike the octagon, the meteor is destroyed by any bright cube, whatever its
                    // type.
                    if(Intersector.overlaps(sprite.getBoundingRectangle(), cube.bounds)){
                        health=0;
                        return;
                    }//if-2
                }//if-1
            }//for
        }//if-*
    }//update
}//class
