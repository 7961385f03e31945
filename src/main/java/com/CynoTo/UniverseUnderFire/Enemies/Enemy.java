package com.CynoTo.UniverseUnderFire.Enemies;

import com.CynoTo.UniverseUnderFire.Decorations.Cube;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

// Класс Враг (абстрактный суперкласс для всех видов врагов)
public abstract class Enemy
{
    /**
     * The sprite is re-centred on this point after each move, so this field, not the sprite, holds
     * the position.
     */
    public Vector2 positionCenter = new Vector2(); // Координаты центра врага
    public Vector2 velocity = new Vector2(); // Скорость врага
    /**
     * Velocity is updated before position, so each step moves with a velocity that already
     * includes this frame's acceleration.
     */
    public Vector2 acceleration = new Vector2(0,0); // Ускорение врага
    public Sprite sprite; // Спрайт врага
    /**
     * Collision checks in the subclasses skip enemies whose health is 0 or below.
     */
    public float health; // Жизнь врага
    public float maxHealth; // Максимальная жизнь врага
    public float damage; // Урон от врага

    /**
     * Главный метод определения ЛОГИКИ и ДВИЖЕНИЯ врага
     * @param deltaTime - Время между кадрами
     * @param camera - Камера игры
     * @param directionOnlyFromTransport - Направление (вверх/вниз - вправо/влево)
     * @param transport - Объект транспорта к которому привязан враг
     * @param enemies - Список всех врагов
     * @param cubes - Список всех кубов
     */
    public void update(float deltaTime, OrthographicCamera camera, Vector2 directionOnlyFromTransport, Transport transport, ArrayList<Enemy> enemies, ArrayList<Cube> cubes)
    {
        // Добавляем ускорение к скорости перемноженное на время между кадрами
        this.velocity.add((this.acceleration.cpy()).scl(deltaTime));
        // Меняем позицию на новую относительно скорости перемноженной на время между двумя кадрами
        this.positionCenter.add((this.velocity.cpy()).scl(deltaTime));
        // Задаем текущей позиция спрайта
        this.sprite.setCenter(this.positionCenter.x, this.positionCenter.y);
    }

    /**
     * Called by the location when it drops the enemy. Enemies that draw a texture of their own
     * release it here; those that share the loaded ones have nothing to release.
     */
    public void dispose()
    {
    }
}
// Конец класса Враг
