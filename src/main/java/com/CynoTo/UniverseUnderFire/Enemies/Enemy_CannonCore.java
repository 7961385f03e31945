/*
 * Runs a projectile with a random size, a given start point and velocity, and a downward
 * acceleration of half the screen height per second squared. Each frame it leaves a glow particle
 * inside its box, hurts the player, trades damage with other enemies and is destroyed by bright
 * cubes. The cannon rectangle keeps it from hitting any rotating cannon until it has cleared that
 * rectangle.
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
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Enemy_CannonCore extends Enemy {

    public boolean isMayDestroyCannon = false;
    private Rectangle rectangle_CANNON;//Прямоугольник пушки, после того как ядро окажется вне прямоугольника пушки, снаряд сможет уничтожить пушку

    public Enemy_CannonCore(float positionX, float positionY, float velocityX, float velocityY, Rectangle rectangle_CANNON) {

        // The side is random, between a quarter of 0.05 and 0.05 of the screen height.
        float size = MathUtils.random(Gdx.graphics.getHeight()*0.05f/4f, Gdx.graphics.getHeight()*0.05f);

        health = 5f;
        maxHealth = 5f;
        damage = 0.5f;

        positionCenter.set(positionX, positionY);
        velocity.set(velocityX, velocityY);
        acceleration.y = -Gdx.graphics.getHeight()/2;

        sprite = new Sprite(Res.texture_ENEMY_METEOR);
        sprite.setSize(size, size);
        sprite.setCenter(positionCenter.x, positionCenter.y);

        this.rectangle_CANNON = rectangle_CANNON;
    }

    @Override
    public void update(float deltaTime, OrthographicCamera camera, Vector2 transportVelocity, Transport transport, ArrayList<Enemy> enemies, ArrayList<Cube> cubes) {
        // Runs the base update first; the checks below use positionCenter and sprite as they stand
        // after it returns.
        super.update(deltaTime, camera, transportVelocity, transport, enemies, cubes);

        //Анимация
        GlowParticle particle = new GlowParticle(GlowParticle.TYPE_PARTICLE_EXPLOSION, MathUtils.random(positionCenter.x - sprite.getWidth()/2, positionCenter.x + sprite.getWidth()/2), MathUtils.random(positionCenter.y - sprite.getHeight()/2, positionCenter.y + sprite.getHeight()/2));
        // Zeroed so the particle glows in place, leaving a trail behind the moving core.
        particle.velocity.set(0f, 0f);
        GlowParticle.array_PARTICLES.add(particle);

        // This is a one-way latch. Once the core's box no longer overlaps the cannon rectangle, it
        // stays allowed to hit cannons, even if it falls back through that rectangle.
        if (!isMayDestroyCannon){
            if (!Intersector.overlaps(sprite.getBoundingRectangle(), rectangle_CANNON)) isMayDestroyCannon = true;
        }

        if (transport.health>0f && Intersector.overlaps(transport.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())){//Столкновение с игроком
            if (!transport.isActive_SHIELD) transport.damage(damage);

            // Touching the player always ends the core, shield or not.
            health = 0f;
        }

        if (health>0f && enemies!=null){
            for (Enemy enemy : enemies){
                if (enemy!=this && !(enemy instanceof Enemy_DangerBullet) && enemy.health>0f && health>0f && Intersector.overlaps(enemy.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())){//Столкновение с другими врагами
                    // Until the latch is set, any rotating cannon is passed through with no damage
                    // either way, not only the one it came from.
                    if (enemy instanceof Enemy_RotateCannon){

                        if (isMayDestroyCannon) {//Если может уничтожить пушку
                            enemy.health-=damage;
                            health-=enemy.damage;
                        }

                    } else if (enemy instanceof Enemy_VerticalLaserLine){

                        if (((Enemy_VerticalLaserLine)enemy).isWorking) health-=enemy.damage;//Пробитие линии лазера

                    } else {
                        enemy.health-=damage;
                        health-=enemy.damage;
                    }

                }
            }
        }

        if (health>0f && cubes!=null){
            for (Cube cube : cubes){
                // Only cubes brighter than 0.5 destroy it, and the first hit ends the loop.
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
