package com.CynoTo.UniverseUnderFire.Decorations;

import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

//Класс Дерево
//Служит в качестве декорации
public class Tree
{
    // Статическое поле с миимальной высотой количества отрисованных блоков ствола
    public final static int HEIGHT_TRUNK_IN_BLOCKS_MIN = 4;

    // Статическое поле размера ширины минимального и максимального дерева
    public final static float WIDTH_TRUNK_MIN = Gdx.graphics.getHeight() * 0.04f;
    /**
     * Like WIDTH_TRUNK_MIN, this reads Gdx.graphics when the class loads, so the class must not be
     * touched before the application has started.
     */
    public final static float WIDTH_TRUNK_MAX = Gdx.graphics.getHeight() * 0.2f;
    /**
     * The trunk is drawn as this many square blocks, each side equal to the trunk width. The
     * random range needs heightInPx to fit at least HEIGHT_TRUNK_IN_BLOCKS_MIN blocks. For
     * example, width 50 and heightInPx 600 give 4 to 12 blocks.
     */
    private int heightInBlocks; // Поле количества отрисованных блоков дерева
    public Rectangle bounds; // Ограничительная рамка
    /**
     * Holds 4 to 8 square sprites, each 1 to 4 trunk widths wide, centred around the trunk top so
     * they can reach half a sprite past either side.
     */
    private Sprite[] sprites_CROWN; // Массив спрайтов кроны
    /**
     * Applied twice: to the batch color for the trunk blocks and to each crown sprite's own color.
     */
    public float brightness; // Яркость
    /**
     * True with a 20% chance. Front trees get brightness 0.75 to 1, back trees 0.1 to 0.4.
     */
    public boolean isFront; // Находится ли на переднем сейчас или на заднем фоне

    // Левая граница по Х у кроны дерева самого левого кадра
    public float xLeftBorderForCreatingObjectTree;
    // Правая граница по Х у кроны дерева самого правого кадра
    public float xRightBorderForDisposingObjectTree;

    // Метод выставления состояния переднего или заднего фона
    public void setIsFront(boolean isFront)
    {
        // Expects sprites_CROWN to be filled, which is why the constructor calls this last.
        this.isFront = isFront;

        // Задаем яркость относительно фонового просиранства (Больше или меньше)
        if (this.isFront) this.brightness = MathUtils.random(0.75f,1);
        else this.brightness = MathUtils.random(0.1f,0.4f);

        // Назначем яркость к спрайтам кроны дерева
        for (int i = 0; i < sprites_CROWN.length; i++) sprites_CROWN[i].setColor(this.brightness,this.brightness,this.brightness,1);
    }

    /**
     * Конструктор помещающий дерево в координаты с случайной высотой ствола и кроной выходящей за границы дерева
     * @param x Координата по Х корня дерева
     * @param y Координата по Y корня дерева
     * @param heightInPx Максимально возможная высота ствола в пикселях
     */
    public Tree(float x, float y, float heightInPx)
    {
        // Определяем ширину
        float width = MathUtils.random(WIDTH_TRUNK_MIN,WIDTH_TRUNK_MAX);

        // Определяем высоту ствола дерева рассчитывая ее по ширине
        this.heightInBlocks = MathUtils.random(HEIGHT_TRUNK_IN_BLOCKS_MIN,(int)(heightInPx/width));

        // Прямоугольник может состоять из нескольких тектур, изоьбразрающих ствол
        this.bounds = new Rectangle(x,y,width,this.heightInBlocks*width);

        // Запоминаем левую и правую границы ствола дерева
        this.xLeftBorderForCreatingObjectTree = this.bounds.getX();
        // Both borders start at the trunk edges and are widened in the loop to cover every crown
        // sprite, so they span the whole visible tree.
        this.xRightBorderForDisposingObjectTree = this.bounds.getX()+this.bounds.getWidth();

        // Крона содержит от 4 до 8 рандомных спрайтов листвы
        this.sprites_CROWN = new Sprite[MathUtils.random(4,8)];

        // Заполняем от начального значения до конечного массив спрайтами
        for (int i = 0; i < this.sprites_CROWN.length; i++)
        {
            // Случайный спрайт
            Sprite sprite = new Sprite(Res.array_Texture_TREE_CROWN[MathUtils.random(0,Res.array_Texture_TREE_CROWN.length-1)]);
            // По ширине спрайты будут от ширины ствола этого дерева до 4 раз больше, спрайт квадратный
            float widthSprite = MathUtils.random(this.bounds.getWidth(),this.bounds.getWidth()*4);
            // Задаем размеры
            sprite.setSize(widthSprite,widthSprite);
            // Задаем центр (Центр кроны в районе макушки ствола (по Y) и в пределах от левого до правого края ствола с выходом на половину спрайта)
            sprite.setCenter(MathUtils.random(this.bounds.getX()-sprite.getWidth()/2,this.bounds.getX()+this.bounds.getWidth()+sprite.getWidth()/2), MathUtils.random(this.bounds.getY()+this.bounds.getHeight()-sprite.getHeight()/2, this.bounds.getY()+this.bounds.getHeight()+sprite.getHeight()/2));
            // Заносим крону
            this.sprites_CROWN[i] = sprite;

            // Запоминаем границы кроны самой левой и самой правой
            // С левой границей просиранства
            if (sprite.getX() < this.xLeftBorderForCreatingObjectTree) this.xLeftBorderForCreatingObjectTree = sprite.getX();
            // С правой границей просиранства
            if ((sprite.getX()+sprite.getWidth()) > this.xRightBorderForDisposingObjectTree) this.xRightBorderForDisposingObjectTree = sprite.getX()+sprite.getWidth();
        }

        // Задаем приоритет (ПереднийФон/ЗаднийФон) (0.2f = 20% - передний, а 80% - задний)
        this.setIsFront(MathUtils.randomBoolean(0.2f));
    }

    /**
     * Метод отрисовки дерева
     * @param batch - Главный спрайт батч
     */
    public void draw(SpriteBatch batch)
    {
        // Задаем яркость
        batch.setColor(this.brightness,this.brightness,this.brightness,1);

        // Отрисовку начинаем с ствола
        for (int i = 0; i < this.heightInBlocks; i++)
            batch.draw(Res.texture_TREE_TRUNK, this.bounds.getX(), this.bounds.getY()+i*this.bounds.getWidth(),this.bounds.getWidth(),this.bounds.getWidth());

        // Отрисовку продолжаем кроной
        for (Sprite sprite: this.sprites_CROWN) sprite.draw(batch);

        // Возвращаем дефолтный цвет
        batch.setColor(1,1,1,1);
    }
}
