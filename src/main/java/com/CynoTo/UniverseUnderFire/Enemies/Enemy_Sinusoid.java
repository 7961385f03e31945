/*
 * Builds enemies that cross the screen in a chain, each following the same sine wave. The public
 * constructor starts a chain with a random length, amplitude, centre height, speed, stretch and
 * direction, mostly leftward. Each member, after moving 4 sprite widths, adds one follower made by
 * the private constructor, which copies the path with count lowered by one, until count is 1.
 * Position is kept as offsets from the camera's bottom-left corner and turned into world
 * coordinates on every update, so the wave moves with the camera.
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

public class Enemy_Sinusoid extends Enemy{
    /**
     * xDist and yDist are offsets from the camera's bottom-left corner, and sinDegrees is the wave
     * phase. The phase advances 90/factorForDegrees degrees per second, so a full wave takes
     * 4·factor seconds: 2 s at 0.5, 8 s at 2.
     */
    public float xDist, yDist, sinDegrees = 0, factorForDegrees,
                         //Центр, вокруг которого идёт Синусоида, и размах Синусоиды
                                 yCenter, offset;
    /**
     * Makes sure each member adds at most one follower.
     */
    public boolean isCreateNextSinusoid = false, isToLeft;
    /**
     * The number of members still to come in the chain, this one included.
     */
    public int count;
    
    /**
     * The sprite side is 4% of screen height, read from Gdx.graphics when the class is
     * initialised.
     */
    public static final float WH = Gdx.graphics.getHeight()*0.04f;
    
    public Enemy_Sinusoid(OrthographicCamera camera){
        health = maxHealth = 0.35f;
        damage = 0.15f;
        
        count = MathUtils.random(8, 16);
        
        offset = MathUtils.random(camera.viewportHeight*0.1f, camera.viewportHeight*0.4f);
        
        // yCenter is chosen so that yCenter ± offset stays inside the viewport. With a height of
        // 1000 and an offset of 300, it falls in 300..700.
        yCenter = MathUtils.random(offset, camera.viewportHeight - offset);
        
        // sin(0) is 0, so the wave starts at its centre line.
        yDist = yCenter;
        
        sprite = new Sprite(Res.texture_ENEMY_SINUSOID);
        sprite.setSize(WH, WH);
        
        //Созданный объект задаёт направление, 
        //в остальных за основу взята данная переменная
        isToLeft = MathUtils.randomBoolean(0.9f);//90%
        
        // A left-moving member starts half a sprite past the right edge, turned 180; a
        // right-moving one starts half a sprite before the left edge.
        if(isToLeft){
            sprite.setRotation(180);
            sprite.setOriginCenter();
            
            xDist = camera.viewportWidth + WH/2;
            
            // The speed is random between Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA and a quarter
            // of the viewport width, and its sign gives the direction.
            velocity.x = -MathUtils.random(Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA, camera.viewportWidth/4);
        }else{
            xDist = -WH/2;
            
            velocity.x = MathUtils.random(Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA, camera.viewportWidth/4);
        }
        factorForDegrees = MathUtils.random(0.5f, 2);//от сжатого до сильно растянутого Синуса
    }
    
    /**
     * Takes over the leader's amplitude, centre, direction, speed and stretch, and restarts at the
     * entry edge with phase 0, so it retraces the same curve.
     */
    private Enemy_Sinusoid(OrthographicCamera camera, int count, Enemy_Sinusoid sinusoid){
        health = maxHealth = 0.35f;
        damage = 0.15f;
        
        this.count = count;
        
        offset = sinusoid.offset;
        yCenter = sinusoid.yCenter;
        yDist = yCenter;
        
        sprite = new Sprite(Res.texture_ENEMY_SINUSOID);
        sprite.setSize(WH, WH);
        
        isToLeft = sinusoid.isToLeft;
        
        if(isToLeft){
            sprite.setRotation(180);
            sprite.setOriginCenter();
            
            xDist = camera.viewportWidth + WH/2;
        }else    xDist = -WH/2;
        velocity.x = sinusoid.velocity.x;
        factorForDegrees = sinusoid.factorForDegrees;
    }
    
    @Override
    public void update(float deltaTime, OrthographicCamera camera, Vector2 camera_acceleration, 
            Transport transport, ArrayList<Enemy> array_ENEMIES, ArrayList<Cube> array_TOSS_CUBES){
        // Movement is in camera space only; xDist changes by velocity.x each second.
        xDist += velocity.x*deltaTime;
        sinDegrees += 90/factorForDegrees*deltaTime;
        
        yDist = yCenter + MathUtils.sinDeg(sinDegrees)*offset;
        
        positionCenter.set(camera.position.x - camera.viewportWidth/2 +xDist,
                           camera.position.y - camera.viewportHeight/2 +yDist);
        sprite.setCenter(positionCenter.x, positionCenter.y);
        
        //создание следующей синка, пока их не стало 0
        if(isToLeft){
            // A left-moving member starts at viewportWidth + 0.5·WH and spawns at viewportWidth −
            // 3.5·WH, after 4·WH of travel. A right-moving one goes from −0.5·WH to 3.5·WH, also
            // 4·WH, so members are evenly spaced.
            if(count > 1 && !isCreateNextSinusoid && xDist < camera.viewportWidth - WH*3.5f){
                array_ENEMIES.add(new Enemy_Sinusoid(camera, count-1, this));
                isCreateNextSinusoid = true;
            }
        }else{
            if(count > 1 && !isCreateNextSinusoid && xDist > WH*3.5f){
                array_ENEMIES.add(new Enemy_Sinusoid(camera, count-1, this));
                isCreateNextSinusoid = true;
            }
        }
        
        // Touching a living Transport kills this member, and it deals damage unless the shield is
        // up.
        if(transport.health > 0
          && Intersector.overlaps(transport.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())){
            if(!transport.isActive_SHIELD)    transport.damage(damage);
            
            health = 0;
        }
        
        if(health > 0 && array_ENEMIES != null)
            for(Enemy enemy: array_ENEMIES)
                if(enemy != this && !(enemy instanceof Enemy_DangerBullet) && enemy.health > 0 && health > 0)
                    if(Intersector.overlaps(enemy.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())){
                        // A working laser hurts only this member; other enemies, except
                        // DangerBullets, trade damage both ways.
                        if(enemy instanceof Enemy_VerticalLaserLine){
                            if(((Enemy_VerticalLaserLine)enemy).isWorking)    health -= enemy.damage;
                        }else{
                            enemy.health -= damage;
                            health -= enemy.damage;
                        }
                    }
        
        // Any visible cube it overlaps, of any type, destroys this member; the loop stops at the
        // first.
        if(health > 0 && array_TOSS_CUBES != null)
            for(Cube cube: array_TOSS_CUBES)
                if(cube.brightness > 0.5f    //если куб видно ..., 
                 && Intersector.overlaps(sprite.getBoundingRectangle(), cube.bounds)){
                    health = 0;break;
                }
    }
}
