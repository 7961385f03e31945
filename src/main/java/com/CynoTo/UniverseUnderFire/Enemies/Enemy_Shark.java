/*
 * Builds a large, tough enemy that appears just below y = 0 at a random x within the camera view
 * and chases the Transport while it is below Location_Wood.heightWater. Above that height its
 * acceleration is set straight down so it turns back. Each update sets the acceleration, clamps
 * each velocity axis to the viewport height and calls the inherited Enemy.update. It then turns
 * the sprite along the velocity and trades damage with overlapping enemies, apart from parrots.
 */
package com.CynoTo.UniverseUnderFire.Enemies;

import com.CynoTo.UniverseUnderFire.Decorations.Cube;
import com.CynoTo.UniverseUnderFire.Locations.Location_Wood;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Enemy_Shark extends Enemy{
    /**
     * The size is 20% of screen height and a third of that tall. Because the field is static, it
     * is read from Gdx.graphics when the class is first initialised.
     */
    public static final float WIDTH = Gdx.graphics.getHeight()*0.2f, HEIGHT = WIDTH/3;
    
    public Enemy_Shark(OrthographicCamera camera){
        // Health is 10, far above the other enemies here, so it survives many collisions.
        health = maxHealth = 10.0f;
        damage = 0.6f;
        
        sprite = new Sprite(Res.texture_SHARK);
        sprite.setSize(WIDTH, HEIGHT);
        // The x is random across the current view, and the centre is half the sprite height below
        // y = 0.
        positionCenter.set(MathUtils.random(camera.position.x -camera.viewportWidth/2,
                                            camera.position.x +camera.viewportWidth/2),
                                            -HEIGHT/2);
        sprite.setCenter(positionCenter.x, positionCenter.y);
    }
    
    @Override
    public void update(float deltaTime, OrthographicCamera camera, Vector2 camera_acceleration, 
            Transport transport, ArrayList<Enemy> array_ENEMIES, ArrayList<Cube> array_TOSS_CUBES){
        
        // While the Transport is alive, the acceleration is twice the offset to it, so the pull
        // grows with distance; a Transport 100 units to the right gives an x acceleration of 200.
        // If the Transport is dead, the acceleration keeps its last value.
        if(transport.health > 0){//если игрок жив
            //акула пока что в водном пространстве
            if(positionCenter.y < Location_Wood.heightWater)    
                acceleration.set((transport.positionCenter.x - positionCenter.x)*2, 
                                 (transport.positionCenter.y - positionCenter.y)*2);
            else
                //сбрасываем акцелерометр, чтобы Акула повернулась
                //и пошла обратно в воду
                acceleration.set(0, -camera.viewportHeight);
            
          //если Акула коснулась Транспорта
            if(Intersector.overlaps(transport.sprite.getBoundingRectangle(),
                                    sprite.getBoundingRectangle())){
                // It damages the Transport on every frame they overlap, and the shark takes no
                // damage from this contact.
                if(!transport.isActive_SHIELD)    transport.damage(damage);
            }
        }//акула в любому из вышеперечисленных ситуаций двигается как обычно
        //ограничение на скорость у Акулы "быстрее , чем обычно"
        if(velocity.x > camera.viewportHeight) velocity.x = camera.viewportHeight;
        else if(velocity.x < -camera.viewportHeight) velocity.x = -camera.viewportHeight;
        // Each axis is clamped on its own, so a diagonal speed can reach about 1.41 times the
        // viewport height.
        if(velocity.y > camera.viewportHeight) velocity.y = camera.viewportHeight;
        else if(velocity.y < -camera.viewportHeight) velocity.y = -camera.viewportHeight;
        // After the inherited update, the sprite is turned to the velocity heading. atan2(0, 0) is
        // 0, so a shark at rest faces right.
        super.update(deltaTime, camera, camera_acceleration, transport,
                     array_ENEMIES, array_TOSS_CUBES);
        
        //поварачиваем в сторону движения
        sprite.setRotation((float)Math.toDegrees(Math.atan2(velocity.y, velocity.x)));
        sprite.setOriginCenter();
        
        //определяем, можно ли наносить урон другим врагам...
        if(health > 0 && array_ENEMIES != null)
            for(Enemy enemy: array_ENEMIES)
                if(enemy != this && enemy.health > 0 && !(enemy instanceof Enemy_Parrot)//Попугаю наносить вред нельзя!
                        && health > 0)
                    if(Intersector.overlaps(enemy.sprite.getBoundingRectangle(), sprite.getBoundingRectangle()))
                        if(enemy instanceof Enemy_VerticalLaserLine){
                            // A working laser hurts only the shark. Every other overlapping enemy,
                            // bullets included, loses 0.6 and deals its own damage back.
                            if(((Enemy_VerticalLaserLine)enemy).isWorking)    health -= enemy.damage;
                        }else{
                            enemy.health -= damage;
                            health -= enemy.damage;
                        }
    }
}
