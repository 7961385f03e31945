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

//Класс Враг - Стрелка
public class Enemy_Arrow extends Enemy
{
    /**
     * Drives the phases in update: up to 1 s the arrow slides in, from 1 to 2 s it aims, and after
     * 2 s it is launched.
     */
    private float time = 0; // Время с тех пор как враг появился
    private boolean isFlying = false; // Флаг для определения началась ли траектория полета 
    private int startPosition; // Начальная позиция (слева или справа)
    /**
     * Measured from the camera's left edge so that, until launch, the arrow moves along with the
     * camera.
     */
    private float xCenterDistance; // Расстояние по Х от левой границы камеры до центра стрелы

    /**
     * Read from Gdx.graphics at class load, so the application must be running first.
     */
    public final static float WIDTH = Gdx.graphics.getHeight()* 0.16f; // Ширина объекта
    public final static float HEIGHT = Gdx.graphics.getHeight()*0.02f; // Высота объекта

    public Enemy_Arrow(OrthographicCamera camera, Transport transport)
    {
        this.health = 0.1f;
        this.maxHealth = 0.1f;
		this.damage = 0.1f;
		
        // Задаем спрайт (одна стрелка)
        this.sprite = new Sprite(Res.texture_ARROW);
        // Задаем ширину и высоту спрайту (одной стрелочки)
        this.sprite.setSize(WIDTH,HEIGHT);

        // Задаем стартовую позицию (справа или слева) и острие смотрит к центру камеры
        this.startPosition = MathUtils.random(0,1);
        switch (startPosition)
        {
            case 0:
                // Справа, смотрит влево к центру
                this.sprite.setRotation(180);
                this.sprite.setOriginCenter();
                // The centre sits half a bounding width past the right edge, so the arrow starts
                // just off screen.
                this.xCenterDistance = camera.viewportWidth+this.sprite.getBoundingRectangle().getWidth()/2;

                break;
            case 1:
                // Слева, смотрит вправо к центру
                this.sprite.setRotation(0);
                this.sprite.setOriginCenter();
                // Mirror of the right side: the arrow starts just past the left edge.
                this.xCenterDistance = -this.sprite.getBoundingRectangle().getWidth()/2;

                break;
        }

        // Задаем позицию прямо напротив транспорта
        this.positionCenter.set(camera.position.x-camera.viewportWidth/2+xCenterDistance,transport.positionCenter.y);
        this.sprite.setCenter(this.positionCenter.x, this.positionCenter.y);
        // Задаем ускорение стреле
        this.acceleration.set(0,-camera.viewportHeight/4);
    }
		
    @Override
    public void update(float deltaTime, OrthographicCamera camera, Vector2 directionOnlyFromTransport, Transport transport, ArrayList<Enemy> enemies, ArrayList<Cube> cubes)
    {
        // Прибавляем время от начала спауна до сейчас
        this.time += deltaTime;

        // In the aiming branches, adding 2π when the transport is lower turns atan2's negative
        // angle into the same direction between 180 and 360 degrees.
        switch (this.startPosition)
        {
            // Наведение и выстрел справа
            case 0:
                // До секунды
                if (this.time <= 1)
                {
                    //Сдвиг к краю экрана в зависимости от прошедшего времени
                    this.xCenterDistance = camera.viewportWidth+this.sprite.getBoundingRectangle().getWidth()/2-(this.sprite.getBoundingRectangle().getWidth()/2)*this.time;
                }
                else if (this.time <= 2)
                {
                    // Прицеливаемся от секунды к двум - поворачиваем острие к транспорту
                    if (transport.positionCenter.y < this.positionCenter.y)
                    {
                        // Транспорт ниже
                        this.sprite.setRotation((float)(Math.toDegrees(Math.atan2(transport.positionCenter.y - this.positionCenter.y, transport.positionCenter.x - this.positionCenter.x)+Math.PI*2)));
                    }else if(transport.positionCenter.y == this.positionCenter.y){
                        // Транспорт на одной линии
                        this.sprite.setRotation(180);
                    }
                    else if (transport.positionCenter.y > this.positionCenter.y){
                        // Транспорт выше
                        this.sprite.setRotation((float)(Math.toDegrees(Math.atan2(transport.positionCenter.y - this.positionCenter.y, transport.positionCenter.x - this.positionCenter.x))));
                    }
                    // At time 1 the slide formula gives viewportWidth + w/2 - w/2 = viewportWidth,
                    // so the arrow does not jump when aiming starts. Half of it stays visible.
                    this.xCenterDistance = camera.viewportWidth;
                }
                else
                {
                    // Две секунды отстрочились - вычисляем вектор и ставим в полет
                    if (!this.isFlying)
                    {
                        // Set once, guarded by isFlying. Velocity is twice the offset to the
                        // transport, so without gravity the arrow would cover it in 0.5 s. A
                        // transport 300 units to the left gives an x speed of -600.
                        this.velocity.set((transport.positionCenter.x-this.positionCenter.x)*2,(transport.positionCenter.y-this.positionCenter.y)*2);
                        this.isFlying = true;
                    }
                }
                break;
            // Наведение и выстрел слева
            case 1:
                // До секунды
                if (this.time <= 1)
                {
                    // Сдвиг к краю экрана в зависимости от прошедшего времени
                    this.xCenterDistance = -this.sprite.getBoundingRectangle().getWidth()/2+(this.sprite.getBoundingRectangle().getWidth()/2)*this.time;
                }
                else if (this.time <= 2)
                {
                    // Прицеливаемся от секунды к двум - поворачиваем острие к транспорту
                    if (transport.positionCenter.y < this.positionCenter.y)
                    {
                        // Транспорт ниже
                        this.sprite.setRotation((float)(Math.toDegrees(Math.atan2(transport.positionCenter.y - this.positionCenter.y, transport.positionCenter.x - this.positionCenter.x)+Math.PI*2)));
                    }
                    else if(transport.positionCenter.y == this.positionCenter.y)
                    {
                        // Транспорт на одной линии
                        this.sprite.setRotation(0);
                    }
                    else if (transport.positionCenter.y > this.positionCenter.y)
                    {
                        // Транспорт выше
                        this.sprite.setRotation((float)(Math.toDegrees(Math.atan2(transport.positionCenter.y - this.positionCenter.y, transport.positionCenter.x - this.positionCenter.x))));
                    }
                    // Matches -w/2 + w/2*1 at time 1, leaving the right half of the arrow on
                    // screen.
                    this.xCenterDistance = 0;
                }
                else
                {
                    // Две секунды отстрочились - вычисляем вектор и ставим в полет
                    if (!this.isFlying)
                    {
                        this.velocity.set((transport.positionCenter.x-this.positionCenter.x)*2,(transport.positionCenter.y-this.positionCenter.y)*2);
                        this.isFlying = true;
                    }
                }
                break;
        }

        // Before launch the arrow follows the camera and ignores velocity and acceleration. After
        // launch it moves freely in world coordinates.
        if (!this.isFlying) this.positionCenter.x = camera.position.x-camera.viewportWidth/2+xCenterDistance;
        else
        {
            // Добавляем ускорение к скорости перемноженное на время между кадрами
            this.velocity.add((this.acceleration.cpy()).scl(deltaTime));
            // Меняем позицию на новую относительно скорости перемноженной на время между двумя кадрами
            this.positionCenter.add((this.velocity.cpy()).scl(deltaTime));
            // The tip follows the direction of flight along the falling arc.
            this.sprite.setRotation((float)(Math.toDegrees(Math.atan2(this.velocity.y , this.velocity.x))));
        }

        this.sprite.setOriginCenter();
        this.sprite.setCenter(this.positionCenter.x,this.positionCenter.y);

        // Проверяем на столкновение с нашим транспортом
        if (transport.health > 0 && Intersector.overlaps(transport.sprite.getBoundingRectangle(), this.sprite.getBoundingRectangle()))
        {
            // Наносим урон если щита нет
            if (!transport.isActive_SHIELD) transport.damage(this.damage);
            // Стрела одноразовая - уничтожаем ее
            this.health = 0;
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
                            // An inactive laser does not collide. An active one damages the arrow
                            // but takes no damage back.
                            if (enemy instanceof Enemy_VerticalLaserLine && !((Enemy_VerticalLaserLine)enemy).isWorking) continue;
                            if (enemy instanceof Enemy_VerticalLaserLine && ((Enemy_VerticalLaserLine)enemy).isWorking) this.health -= enemy.damage; // Лазер от стрелы урона не получает
                            else
                            {
                                // Any other enemy and the arrow damage each other on every frame
                                // they overlap.
                                enemy.health -= this.damage;
                                this.health -= enemy.damage;
                            }
                        }
                    }
                }
            }
        }
    }
}
