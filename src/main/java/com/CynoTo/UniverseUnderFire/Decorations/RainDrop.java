package com.CynoTo.UniverseUnderFire.Decorations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

//Класс Дождинка пролетающая через экран
//Служит в качестве декорации
public class RainDrop
{
    public Vector2 position = new Vector2(); // Координаты дождинки
    /**
     * Set once width or height falls to zero or below. Shrinking starts only when the drop reaches
     * the water height. Each second removes twice the starting size, so a drop vanishes about 0.5
     * s after reaching the water.
     */
    public boolean isDestroy = false; // Флаг на удаление
    public boolean isAddedToHeightWater = false; // Флаг того что дождинка была добавлена в массив дождинок позволяющих составить график высоты воды
    /**
     * Width and height are the line's extent from position up and to the right. This is opposite
     * to the always negative velocity, so the line trails behind the falling drop.
     */
    public float width; // Ширина дождинки
    public float startWidth; // Начальная ширина
    public float height; // Высота дождинки
    public float startHeight; // Начальная высота

    // Статическое поле вектора скорости
    public static Vector2 VELOCITY;

    // Метод выставления скорости падения дождинок в зависимости от размеров камеры
    public static void set_VELOCITY(OrthographicCamera camera)
    {
        // Скорость дождинок от 0.5 до 1 числа из видимой области камеры в высоту
        VELOCITY = new Vector2(-MathUtils.random(camera.viewportHeight/2,camera.viewportHeight), -MathUtils.random(camera.viewportHeight/2,camera.viewportHeight));
    }

    /**
     * Конструктор дождинки, объект создается на верхней или правой границе экрана
     * @param camera Камера для определения видимых границ экрана
     */
    public RainDrop(OrthographicCamera camera)
    {
        // Определяем одно из двух событий
        int event = MathUtils.random(0,1);
        // MathUtils.random(0,1) includes both ends, so either case can be chosen and both
        // coordinates are always set.
        switch (event)
        {
            case 0:
                // Событие - появление на верхней границе экрана
                // Координата по Х - Произвольная
                this.position.x = MathUtils.random(camera.position.x-camera.viewportWidth/2, camera.position.x+camera.viewportWidth/2);
                // Координата по Y - Верхняя граница экрана
                this.position.y = camera.position.y+camera.viewportHeight/2;
                break;

            case 1:
                // Событие - появление на правой границе экрана
                // Координата по Х - Правая граница экрана
                this.position.x = camera.position.x+camera.viewportWidth/2;
                // Координата по Y - Произвольная
                this.position.y = MathUtils.random(camera.position.y-camera.viewportHeight/2, camera.position.y+camera.viewportHeight/2);
                break;
        }
        // Определяем начальную и текущую ширину рассчитывая по коэффициенту скорости (Быстро летящая дождинка больше)
        this.startWidth = this.width = Gdx.graphics.getHeight() * 0.1f * (Math.abs(VELOCITY.x)/camera.viewportHeight);
        this.startHeight = this.height = Gdx.graphics.getHeight() * 0.1f * (Math.abs(VELOCITY.y)/camera.viewportHeight);
    }

    /**
     * Обновление дождинки и всех ее свойств
     * @param deltaTime - Время между кадрами
     * @param heightWater - Высота воды (если дошли до воды, стоит уменьшить длину до 0)
     */
    public void update(float deltaTime, float heightWater)
    {
        // Движение дождинки относительно времени
        this.position.add((RainDrop.VELOCITY.cpy()).scl(deltaTime));

        // Если вышли на поверхность воды уменьшить длину до "0"
        if (this.position.y <= heightWater)
        {
            // Уменьшение ширины дождинки (+- 0,5 секунды)
            this.width -= (this.startWidth*deltaTime*2);
            // Ту же самую операцию проводим и с высотой
            this.height -= (this.startHeight*deltaTime*2);
        }

        // Если уменьшили длину или ширину дождинки до нуля, или меньше уничтожаем ее (флагом)
        if (this.width <= 0 || this.height <= 0) this.isDestroy = true;
    }

    /**
     * Отрисовка дождинки
     * @param shapeRenderer - Передаваемый рисовальщик
     */
    public void draw(ShapeRenderer shapeRenderer)
    {
        // Начинаем рисовать линю
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        // Задаем линии дождинки полу синий цвет
        shapeRenderer.setColor(0.5f,0.5f,1,1);
        // Локацию дождинки мы знаем, точку на которую она должна сместиться так же, поэтому рисуем от этой точки в соответствующую сторону в виде линии
        shapeRenderer.line(this.position.x, this.position.y, this.position.x+width, this.position.y+height);
        // Each drop begins and ends its own shape batch, so the caller must not have the renderer
        // begun when calling draw.
        shapeRenderer.end();
    }
}
