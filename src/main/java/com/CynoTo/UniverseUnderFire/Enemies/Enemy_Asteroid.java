package com.CynoTo.UniverseUnderFire.Enemies;

import com.CynoTo.UniverseUnderFire.Decorations.Cube;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

// Класс Враг - Астероид
public class Enemy_Asteroid extends Enemy
{
    private final static float MIN_HEALTH = 0.1f; // Минимальная жизнь
    private final static float MAX_HEALTH = 0.6f; // Максимальная жизнь
    private final static float MIN_DAMAGE = 0.1f; // Минимальный урон
    private final static float MAX_DAMAGE = 0.4f; // Максимальный урон
    /**
     * These sizes read Gdx.graphics at class load, so the application must be running first.
     */
    public final static float MIN_WH_NORMAL = Gdx.graphics.getHeight() * 0.05f; // Минимальный размер
    public final static float MAX_WH_NORMAL = Gdx.graphics.getHeight() * 0.2f; // Максимальный размер
    public final static float MIN_WH_BREAKED = Gdx.graphics.getHeight() * 0.01f; // Минимальный размер осколка
    public final static float MAX_WH_BREAKED = Gdx.graphics.getHeight() * 0.04f; // Максимальный размер осколка
    private int degrees = MathUtils.random(0,360); // Градус изначальный поворота спрайта
    /**
     * The step is applied per frame, not per second, so the spin speed depends on the frame rate.
     */
    private int factorForDegrees = MathUtils.random(1,4); // Шаг поворота в градусах за кадр
    private boolean isClockwise = MathUtils.randomBoolean(); // Флаг вращения по часовой стрелке или нет
    /**
     * A circle with a radius of half the side, used only for bounces between asteroids. Other
     * collisions use the sprite's bounding rectangle.
     */
    public Circle bounds; // Ограничительная рамка квадратного спрайта

    public Enemy_Asteroid(OrthographicCamera camera, Vector2 directionOnlyFromTransport, float minWHAsteroid, float maxWHAsteroid)
    {
        // Health and damage grow linearly with size on one scale from MIN_WH_BREAKED to
        // MAX_WH_NORMAL, shared by normal asteroids and fragments. Example: a 1000 px screen gives
        // a scale of 10 to 200. Size 105 is halfway, so health is 0.35 and damage 0.25.
        float widthAndHeight = MathUtils.random(minWHAsteroid,maxWHAsteroid); // Определяем ширину и высоту сразу, так как нам также надо генерировать урон и жизнь с ней
        // Жизнь и урон пропорциональны размеру
        this.health = MIN_HEALTH + (((widthAndHeight-MIN_WH_BREAKED)/(MAX_WH_NORMAL-MIN_WH_BREAKED))*(MAX_HEALTH-MIN_HEALTH))  ;
        this.maxHealth = this.health;
        this.damage = MIN_DAMAGE + (((widthAndHeight-MIN_WH_BREAKED)/(MAX_WH_NORMAL-MIN_WH_BREAKED))*(MAX_DAMAGE-MIN_DAMAGE));

        // The spawn edge follows the sign of direction.y: above the top when positive, beyond the
        // right edge when zero, below the bottom when negative. The asteroid always starts half a
        // size outside the view.
        if (directionOnlyFromTransport.y>0)
        {
            this.positionCenter.set(MathUtils.random(camera.position.x-camera.viewportWidth/2, camera.position.x+camera.viewportWidth/2), camera.position.y+camera.viewportHeight/2+(widthAndHeight/2)); // Появление над верхней границей экрана
            this.velocity.set(MathUtils.random(-widthAndHeight*2,widthAndHeight*2),MathUtils.random(-widthAndHeight*4,0)); // Случайная скорость вниз
        }
        else if (directionOnlyFromTransport.y == 0)
        {
            this.positionCenter.set(camera.position.x+camera.viewportWidth/2+(widthAndHeight/2), MathUtils.random(camera.position.y-camera.viewportHeight/2, camera.position.y+camera.viewportHeight/2)); // Появление за правой границей экрана
            this.velocity.set(MathUtils.random(-widthAndHeight*4,0),MathUtils.random(-widthAndHeight*2,widthAndHeight*2)); // Случайная скорость влево
        }
        else if (directionOnlyFromTransport.y<0)
        {
            this.positionCenter.set(MathUtils.random(camera.position.x-camera.viewportWidth/2, camera.position.x+camera.viewportWidth/2),
                    camera.position.y-camera.viewportHeight/2-(widthAndHeight/2)); // Появление под нижней границей экрана
            // MathUtils.random(float, float) also works with reversed bounds, giving an upward
            // speed from 0 to 4 sizes per second.
            this.velocity.set(MathUtils.random(-widthAndHeight*2,widthAndHeight*2),MathUtils.random(4*widthAndHeight,0)); // Случайная скорость вверх
        }

        this.sprite = new Sprite(Res.texture_ENEMY_ASTEROID);
        this.sprite.setSize(widthAndHeight,widthAndHeight);
        this.sprite.setCenter(this.positionCenter.x, this.positionCenter.y);


        // Added on top of the random speed, so the asteroid also moves by the given direction.
        this.velocity.add(directionOnlyFromTransport);

        this.bounds = new Circle(this.positionCenter.x,this.positionCenter.y,widthAndHeight/2); // Ограничительная рамка (окружность по двум координатам по радиусу)
    }

    @Override
    public void update(float deltaTime, OrthographicCamera camera, Vector2 directionOnlyFromTransport, Transport transport, ArrayList<Enemy> enemies, ArrayList<Cube> cubes)
    {
        super.update(deltaTime, camera, directionOnlyFromTransport, transport, enemies, cubes);

        this.bounds.setPosition(positionCenter); // Двигаем ограничиваемую рамку
        // Wrapping keeps degrees between 0 and 360.
        if (this.isClockwise) { this.degrees += this.factorForDegrees; if (this.degrees >= 360) this.degrees-=360; } // Астероид поворачивается на свой шаг каждый кадр
        else { this.degrees -= this.factorForDegrees; if (this.degrees <= 0) this.degrees+=360; }
        this.sprite.setRotation(this.degrees);

        // The bounding rectangle used below is axis-aligned around the rotated square. It is
        // larger than the sprite except at multiples of 90 degrees.
        this.sprite.setOriginCenter();
        // Within a circle of four times the transport's larger side, the asteroid accelerates
        // toward the transport with twice the offset. Outside it, acceleration is cleared.
        if (transport.health > 0)
        {
            if (Intersector.overlaps(transport.sprite.getBoundingRectangle(), this.sprite.getBoundingRectangle()))
            {
                if (!transport.isActive_SHIELD) transport.damage(this.damage); // Наносим урон если щита нет
                this.health = 0; // Астероид при столкновении с транспортом сразу уничтожается
            }
            else if (Intersector.overlaps(new Circle(transport.positionCenter.x,transport.positionCenter.y,Math.max(transport.sprite.getWidth(),transport.sprite.getHeight())*4),this.sprite.getBoundingRectangle()))
            {
                // Если близко к транспорту - ускоряемся к нему
                this.acceleration.set((transport.positionCenter.x-positionCenter.x)*2,(transport.positionCenter.y-positionCenter.y)*2);
            }
            else
                this.acceleration.set(0,0);
        }

        // Проверяем на столкновение с другими врагами
        if (this.health > 0 && enemies != null)
        {
            for (Enemy enemy: enemies)
            {
                if (enemy == this) continue; // Чтобы не проверить тикущего на столкновение с самим собой
                else
                {
                    if (enemy instanceof Enemy_DangerBullet) continue; // Опасные пули не учитываем
                    else if (enemy.health > 0 && this.health > 0)
                    {
                        if (Intersector.overlaps(enemy.sprite.getBoundingRectangle(), this.sprite.getBoundingRectangle()))
                        {
                            if ((enemy instanceof Enemy_VerticalLaserLine) && !((Enemy_VerticalLaserLine)enemy).isWorking) continue;
                            // An active laser damages the asteroid and takes no damage back. An
                            // inactive one is ignored.
                            if ((enemy instanceof Enemy_VerticalLaserLine) && ((Enemy_VerticalLaserLine)enemy).isWorking) this.health -= enemy.damage;
                            else
                            {
                                if (enemy instanceof Enemy_Asteroid)
                                {
                                    // Астероиды отскакивают друг от друга (размер служит массой)
                                    if (Intersector.overlaps(this.bounds, ((Enemy_Asteroid) enemy).bounds))
                                    {
                                        // One-dimensional elastic collision per axis, with width
                                        // and height as mass. Equal sizes give (2m·v2 + 0)/2m =
                                        // v2, so the velocities swap. The other side uses this
                                        // asteroid's velocity from before the collision.
                                        Vector2 velocityBefore = this.velocity.cpy();
                                        this.velocity.x = ((2*enemy.sprite.getWidth()*enemy.velocity.x + (this.sprite.getWidth()-enemy.sprite.getWidth())*this.velocity.x)/(this.sprite.getWidth()+enemy.sprite.getWidth()));
                                        this.velocity.y = ((2*enemy.sprite.getHeight()*enemy.velocity.y + (this.sprite.getHeight()-enemy.sprite.getHeight())*this.velocity.y)/(this.sprite.getHeight()+enemy.sprite.getHeight()));

                                        enemy.velocity.x = ((2*this.sprite.getWidth()*velocityBefore.x + (enemy.sprite.getWidth()-this.sprite.getWidth())*enemy.velocity.x)/(this.sprite.getWidth()+enemy.sprite.getWidth()));
                                        enemy.velocity.y = ((2*this.sprite.getHeight()*velocityBefore.y + (enemy.sprite.getHeight()-this.sprite.getHeight())*enemy.velocity.y)/(this.sprite.getHeight()+enemy.sprite.getHeight()));
                                    }
                                }
                                else
                                {
                                    enemy.health -= this.damage;
                                    this.health -= enemy.damage;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Столкновение с яркими кубами уничтожает астероид
        if (health > 0 && cubes != null)
        {
            for(Cube cube: cubes)
            {
                // Only cubes brighter than 0.5 destroy the asteroid, and the loop stops at the
                // first one.
                if(cube.brightness > 0.5f && Intersector.overlaps(sprite.getBoundingRectangle(), cube.bounds))
                {
                    this.health = 0;
                    break;
                }
            }
        }
    }
}
// Конец класс Враг - Астероид
