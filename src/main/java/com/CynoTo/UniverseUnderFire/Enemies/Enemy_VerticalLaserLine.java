/*
 * Builds a vertical red laser beam at a fixed x between topY and bottomY that switches on and off
 * every 2 seconds, starting from a random state and phase. The constructor paints the beam into a
 * Pixmap, as glow outlines fading outward, a solid red core and a white overlay, and uses it as
 * the sprite's own texture. While on, it damages the Transport and other lasers it overlaps. While
 * off, it adds one red glow particle per update inside its bounds. dispose releases the texture it
 * created.
 */
package com.CynoTo.UniverseUnderFire.Enemies;

import com.CynoTo.UniverseUnderFire.Decorations.Cube;
import com.CynoTo.UniverseUnderFire.Decorations.GlowParticle;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.CynoTo.UniverseUnderFire.Utils.GlowEffect;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Enemy_VerticalLaserLine extends Enemy{
    /**
     * isWorking is read by other enemies in their own updates. stateTime is the seconds left until
     * the next switch.
     */
    public boolean isWorking;
    public float stateTime;
    
    public Enemy_VerticalLaserLine(float positionX, float topY, float bottomY){
        damage = 0.5f;
        health = maxHealth = 1f;
        
        isWorking = MathUtils.randomBoolean();
        // The random first phase keeps lasers from switching in step with each other.
        stateTime = MathUtils.random(0f, 2f);
        
        // The height is topY − bottomY, so topY must be greater than bottomY to get a positive
        // Pixmap height.
        positionCenter.set(positionX, (topY + bottomY)/2);
        
        //отрисовка Лазерной Линии и её свечения ...
        Pixmap pixmap = new Pixmap((int)(GlowEffect.THICKNESS_LINE + GlowEffect.getThicknessGlow()*2), 
                (int)(topY-bottomY), Pixmap.Format.RGBA8888);            
            // Each pass draws a rectangle outline one pixel further out on each side, with alpha 1
            // − i/glow. With a glow of 10, the innermost ring is opaque and ring 5 is at 0.5.
            for(int i = 0; i < GlowEffect.getThicknessGlow(); i ++){
                pixmap.setColor(1, 0, 0, 1 - i/GlowEffect.getThicknessGlow());
                pixmap.drawRectangle((int)GlowEffect.getThicknessGlow()- i, 0,
                        (int)GlowEffect.THICKNESS_LINE + i*2, pixmap.getHeight());
            }
            // The core is filled solid red over the glow's inner columns, then tinted with white
            // at 75% below.
            pixmap.setColor(1, 0, 0, 1);
            pixmap.fillRectangle(
                    (int)GlowEffect.getThicknessGlow(),//по центру
                    0,//по верху
                    (int)GlowEffect.THICKNESS_LINE, //Ширина
                    pixmap.getHeight()//полная высота кадра
            );
            pixmap.setColor(1, 1, 1, 0.75f);
            pixmap.fillRectangle(
                    (int)GlowEffect.getThicknessGlow(), 
                    0,
                    (int)GlowEffect.THICKNESS_LINE, 
                    pixmap.getHeight()
            );
            // Each instance builds its own texture from this pixmap, and dispose releases it.
            this.sprite = new Sprite(new Texture(pixmap));
            // The sprite is sized to the pixmap's pixel size, one world unit per pixel.
            this.sprite.setSize(pixmap.getWidth(), pixmap.getHeight());
            this.sprite.setCenter(positionCenter.x, positionCenter.y);
            // The Texture has already been built from the pixmap, so the pixmap can be released
            // here.
            pixmap.dispose();
    }
    
    @Override
    public void update(float deltaTime, OrthographicCamera camera, Vector2 camera_acceleration, 
            Transport transport, ArrayList<Enemy> array_ENEMIES, ArrayList<Cube> array_TOSS_CUBES){
        // The inherited update runs before the timer and the damage logic.
        super.update(deltaTime, camera, camera_acceleration, transport, array_ENEMIES, array_TOSS_CUBES);
        
        stateTime -= deltaTime;
        
        if(stateTime <= 0){
            // After the random first phase, every switch comes 2 seconds later, and the laser
            // sound plays only when it turns on.
            stateTime = 2;
            isWorking = !isWorking;
            if(isWorking)    Res.sound_SHOT_LASER.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
        }
        
        // While on, it damages an overlapping Transport and enemies every frame and is never
        // destroyed by contact. Other enemies read isWorking to take damage from it in their own
        // update, so here only another laser, which does not, is damaged.
        if(isWorking){
            // It damages the Transport on every frame they overlap, and the laser itself loses
            // nothing.
            if(transport.health > 0
              && Intersector.overlaps(transport.sprite.getBoundingRectangle(), sprite.getBoundingRectangle()))
                if(!transport.isActive_SHIELD)    transport.damage(damage);
            
            if(array_ENEMIES != null)
                for(Enemy enemy: array_ENEMIES)
                    if(enemy != this && enemy instanceof Enemy_VerticalLaserLine && enemy.health > 0)
                        if(Intersector.overlaps(enemy.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())){
                            enemy.health -= damage;
                        }
        }else{
            // While off, a still particle with a red level of 0.75..1 and an alpha of 0..0.5 is
            // added to the shared static particle list at a random point in the beam's bounds.
            GlowParticle particle = new GlowParticle(GlowParticle.TYPE_PARTICLE_EXPLOSION, 
                    MathUtils.random(positionCenter.x - sprite.getWidth()/2, 
                                     positionCenter.x + sprite.getWidth()/2), 
                    MathUtils.random(positionCenter.y - sprite.getHeight()/2, 
                                     positionCenter.y + sprite.getHeight()/2));
            particle.velocity.set(0, 0);
            float r = MathUtils.random(0.75f, 1f);
            particle.color = new Color(r, 0, 0, MathUtils.random(0, 0.5f));
            GlowParticle.array_PARTICLES.add(particle);
        }
    }
    
    @Override
    public void dispose(){
        // Frees the texture the constructor created, after which the sprite should not be drawn.
        sprite.getTexture().dispose();
    }
}
