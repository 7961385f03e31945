/*
 * Runs one forest level that scrolls to the right. Each update moves the transport. It then
 * generates and culls grass strips and trees around the camera, and spawns, steps, damages and
 * removes enemies, bonuses and bullets. It also runs a rain cycle in which falling drops raise a
 * water level that later drains away. The water level is a public static, heightWater; here it is
 * passed to the raven and to each rain drop, and it hurts or tints some enemies that sink below
 * it. The world is twice the screen height, and the camera is clamped vertically inside it. draw
 * renders everything in back-to-front layers, ending with the water and the rain.
 */
package com.CynoTo.UniverseUnderFire.Locations;

import com.CynoTo.UniverseUnderFire.Bonuses.Bonus;
import com.CynoTo.UniverseUnderFire.Bonuses.Bonus_Energy;
import com.CynoTo.UniverseUnderFire.Bonuses.Bonus_FireBallsShield;
import com.CynoTo.UniverseUnderFire.Bonuses.Bonus_Health;
import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Decorations.GlowParticle;
import com.CynoTo.UniverseUnderFire.Decorations.Lighting;
import com.CynoTo.UniverseUnderFire.Decorations.RainDrop;
import com.CynoTo.UniverseUnderFire.Decorations.Tree;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_Arrow;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_Asteroid;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_DangerBullet;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_IceBall;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_Meteor;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_Parrot;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_Raven;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_Shark;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_Wolf;
import com.CynoTo.UniverseUnderFire.GdxGame;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Utils.DynamicColor;
import com.CynoTo.UniverseUnderFire.Utils.GlowEffect;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_Boomerang;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_Detonator;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_FireBall_Unbreakable;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_LaserLine;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_SelfGuidedMissiles;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Location_Wood extends Location {
    /**
     * Computed once, when the class is initialised, from the screen height at that moment. For
     * example, a screen 1080 high gives 2160. The camera's vertical clamp, the grass height, tree
     * height, water drain rate and maximum rain target all scale from it.
     */
    private static final float HEIGHT_WORLD = Gdx.graphics.getHeight() * 2;//ВЫСОТА ВСЕГО МИРА ДЛЯ ЭТОЙ ЛОКАЦИИ
    /**
     * Strips along the bottom, ordered left to right, each one viewport wide and 5% of the world
     * height tall. update drops a strip once it is fully left of the view and appends one when the
     * last strip's right end reaches the view's right edge.
     */
    private ArrayList<Sprite> sprites_GRASS = new ArrayList<Sprite>();
    /**
     * Ordered left to right. creatingTrees always appends after the last tree, and update removes
     * trees whose disposal border is left of the view.
     */
    private ArrayList<Tree> trees = new ArrayList<Tree>();
    /**
     * Holds drops only during a shower. The water can drain only once this list is empty.
     */
    private ArrayList<RainDrop> rainDrops = new ArrayList<RainDrop>();
    private ArrayList<Lighting> lightings = new ArrayList<Lighting>();

    /**
     * The world y of the water surface, starting from 0. It is static, so the constructor resets
     * it; otherwise a previous run's level would carry over.
     */
    public static float heightWater = 0;
    /**
     * Level the current shower rises to. Drops keep spawning while heightWater is below it. During
     * draining it is pulled down along with heightWater, so no new drops spawn.
     */
    private float targetHeightWater = 0;
    /**
     * Seconds of play, starting at 15. difficulty is time / 60, so difficulty stays 0 and no
     * random enemies spawn until time reaches 60, which is 45 seconds after start.
     */
    private float time = 15;
    /**
     * Earliest time a new shower may begin. At 0 it allows rain straight away, because time starts
     * at 15.
     */
    private float timeNextRain = 0;

    /**
     * Non-null while this location's shark is in enemies, which blocks a second spawn. It is
     * cleared whenever that shark is removed, whether it died or left the allowed area.
     */
    private Enemy_Shark enemyShark = null;//Ссылка на Акулу. Чтобы не создавали более одной.

    public Location_Wood(GdxGame game, CustomActor_ENERGY ca_energy) {
        this.game = game;
        ca_ENERGY = ca_energy;
        price = 3590;
        name = Res.Text.WOOD;

        // The viewport is screen-sized and centred at half the world height. The view therefore
        // starts in the middle of the tall world.
        camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera.position.set(Gdx.graphics.getWidth() / 2, HEIGHT_WORLD / 2, 0);

        // Puts the transport's centre half a sprite width left of the view's left edge, so it
        // starts just off-screen and flies in.
        transport.positionCenter.set(camera.position.x - camera.viewportWidth / 2 - transport.sprite.getWidth() / 2,
                camera.position.y);
        // getWidth() is an int, so both divisions truncate. For example, a width of 1920 gives 480
        // units per second.
        transport.velocity.x = Gdx.graphics.getWidth() / 2 / 2;

        Sprite sprite_grass = new Sprite(Res.texture_DECORATION_WOOD_GRASS);
        // The first strip starts at the view's left edge; update chains the others from its right
        // end.
        sprite_grass.setPosition(camera.position.x - camera.viewportWidth / 2, 0);
        sprite_grass.setSize(camera.viewportWidth, HEIGHT_WORLD * 0.05f);
        sprites_GRASS.add(sprite_grass);

        // With the list empty, this fills trees up to two viewport widths right of the camera
        // centre.
        creatingTrees();

        // Placeholder only; the first update overwrites it from time, which gives 0 at first.
        difficulty = 1;//<ЛОКАЦИЯ>
        heightWater = 0;
    }

    /**
     * Horizontally, the camera jumps to the transport only when the transport is right of centre;
     * otherwise it drifts by velocity_CAMERA. Vertically, it lets the transport roam within a
     * quarter viewport of centre before following. For example, with a viewport 1080 high and
     * camera y at 1080, a transport at y 1400 exceeds 1350, so the camera moves to y 1130. The
     * result is then clamped so the view never leaves 0 to HEIGHT_WORLD.
     */
    @Override
    public void update_CAMERA(float delta, int pointer_PAD) {
        // Works on a copy so the vertical checks use the already-updated x. The real camera is
        // written only once, at the end.
        Vector2 positionCameraNew = new Vector2(camera.position.x, camera.position.y);
        if(transport.positionCenter.x > camera.position.x) positionCameraNew.x = transport.positionCenter.x;
        else positionCameraNew.add((velocity_CAMERA.cpy().scl(delta)));
        if (transport.positionCenter.y > positionCameraNew.y + camera.viewportHeight / 4)
            positionCameraNew.y = transport.positionCenter.y - camera.viewportHeight / 4;
        else if (transport.positionCenter.y < positionCameraNew.y - camera.viewportHeight / 4)
            positionCameraNew.y = transport.positionCenter.y + camera.viewportHeight / 4;
        //ОГРАНИЧЕНИЯ ПО БОРТАМ
        if (positionCameraNew.y + camera.viewportHeight / 2 > HEIGHT_WORLD)
            positionCameraNew.y = HEIGHT_WORLD - camera.viewportHeight / 2;
        else if (positionCameraNew.y - camera.viewportHeight / 2 < 0)
            positionCameraNew.y = camera.viewportHeight / 2;
        camera.position.x = positionCameraNew.x;
        camera.position.y = positionCameraNew.y;
    }

    @Override
    public void update(float delta) {
        // The transport moves first, so camera-relative spawning and pickups below see its new
        // position in this same frame.
        transport.update(delta, camera, ca_ENERGY);
        //СОЗДАНИЕ/УДАЛЕНИЕ ТРАВЫ.
        for (int i = 0; i < sprites_GRASS.size(); i++) {
            if (sprites_GRASS.get(i).getX() + sprites_GRASS.get(i).getWidth() < camera.position.x - camera.viewportWidth / 2)
                sprites_GRASS.remove(i);
            else if (i == sprites_GRASS.size() - 1) {
                if (sprites_GRASS.get(i).getX() + sprites_GRASS.get(i).getWidth() <=
                        camera.position.x + camera.viewportWidth / 2) {
                    Sprite sprite = new Sprite(Res.texture_DECORATION_WOOD_GRASS);
                    // The new strip starts exactly where the last one ends, so the grass has no
                    // gaps.
                    sprite.setPosition(sprites_GRASS.get(i).getX() + sprites_GRASS.get(i).getWidth(), 0);
                    sprite.setSize(camera.viewportWidth, HEIGHT_WORLD * 0.05f);
                    sprites_GRASS.add(sprite);
                    break;
                }
            }
        }
        //СОЗДАНИЕ/УДАЛЕНИЕ ДЕРЕВЬЕВ.
        creatingTrees();
        for (int i = 0; i < trees.size(); i++) {
            if (trees.get(i).xRightBorderForDisposingObjectTree < camera.position.x - camera.viewportWidth / 2)
                trees.remove(i);
        }
        time += delta;//<ЛОКАЦИЯ>
        difficulty = (int) (time / 60);//<ЛОКАЦИЯ>
        // The chance per update is 1% times difficulty. For example, at time 150 difficulty is 2,
        // giving 2% per update. From difficulty 100 (time 6000) the chance reaches 1, and an enemy
        // spawns every update.
        if (MathUtils.randomBoolean(0.01f * difficulty)) {//<ЛОКАЦИЯ>
            // MathUtils.random(int, int) includes both ends, so each of the five cases is equally
            // likely.
            switch (MathUtils.random(1, 5)) {//<ЛОКАЦИЯ>
                case 1:
                    // Wolves spawn only while the water is below half a wolf's height; otherwise
                    // this case adds nothing.
                    if (Location_Wood.heightWater < Enemy_Wolf.HEIGHT / 2)
                        enemies.add(new Enemy_Wolf(0, camera));
                    break;
                case 2:
                    enemies.add(new Enemy_Meteor(camera, velocity_CAMERA));
                    break;
                case 3:
                    enemies.add(new Enemy_Raven(transport.sprite.getY(),
                            Location_Wood.heightWater, camera, velocity_CAMERA));
                    break;
                case 4:
                    // Picks a y between four parrot sizes above the water and the top of the view.
                    // min and max keep the range ordered even when the water sits above the view's
                    // top.
                    enemies.add(new Enemy_Parrot(MathUtils.random(
                            Math.min(Location_Wood.heightWater + 4 * Enemy_Parrot.WH, camera.position.y + camera.viewportHeight / 2),
                            Math.max(Location_Wood.heightWater + 4 * Enemy_Parrot.WH, camera.position.y + camera.viewportHeight / 2))
                            , camera));
                    break;
                case 5:
                    enemies.add(new Enemy_Arrow(camera, transport));
                    break;
            }
        }
        // The shark appears only once the water is deeper than twice its height, and only when no
        // shark of this location is alive.
        if (Location_Wood.heightWater > Enemy_Shark.HEIGHT * 2 && enemyShark == null) {//СПАВН АКУЛЫ
            enemyShark = new Enemy_Shark(camera);
            enemies.add(enemyShark);
        }
        for (int i = 0; i < enemies.size(); i++) {
            // Dead enemies are not stepped, but they still go through the off-screen and death
            // checks below.
            if (enemies.get(i).health > 0)//УЖЕ УБИТЫЕ ВРАГИ НЕ ПЕРЕОБНОВЛЯЮТСЯ.
            {
                enemies.get(i).update(delta, camera, velocity_CAMERA, transport, enemies, null);
                //<ЛОКАЦИЯ>
                if (enemies.get(i) instanceof Enemy_Wolf || enemies.get(i) instanceof Enemy_Raven ||
                        enemies.get(i) instanceof Enemy_Parrot) {
                    if (enemies.get(i).positionCenter.y < Location_Wood.heightWater)
                        enemies.get(i).health -= delta;
                } else if (enemies.get(i) instanceof Enemy_Meteor) {
                    if (enemies.get(i).positionCenter.y < Location_Wood.heightWater) {
                        enemies.get(i).sprite.setColor(0.2f, 0.2f, 0.2f, 1);
                    }
                }
            }
            //ЕСЛИ ВРАГ ВЫШЕЛ ЗА ПРЕДЕЛЫ ЭКРАНА, ОН УНИЧТОЖАЕТСЯ.
            if (enemies.get(i).sprite.getBoundingRectangle().getX() + enemies.get(i).sprite.getBoundingRectangle().getWidth() / 2 <
                    camera.position.x - camera.viewportWidth / 2 - enemies.get(i).sprite.getWidth() ||
                    enemies.get(i).sprite.getBoundingRectangle().getX() + enemies.get(i).sprite.getBoundingRectangle().getWidth() / 2 >
                            camera.position.x + camera.viewportWidth / 2 + enemies.get(i).sprite.getWidth() ||
                    enemies.get(i).sprite.getBoundingRectangle().getY() + enemies.get(i).sprite.getBoundingRectangle().getHeight() / 2 <
                            camera.position.y - camera.viewportHeight / 2 - enemies.get(i).sprite.getHeight() ||
                    enemies.get(i).sprite.getBoundingRectangle().getY() + enemies.get(i).sprite.getBoundingRectangle().getHeight() / 2 >
                            camera.position.y + camera.viewportHeight / 2 + enemies.get(i).sprite.getHeight()) {
                // Missiles aimed at this enemy lose their target before it is removed, so draw
                // stops drawing an aim on an enemy no longer in the list.
                for (Bullet b : bullets) {
                    if (b instanceof Bullet_SelfGuidedMissiles) {
                        Bullet_SelfGuidedMissiles bsgm = (Bullet_SelfGuidedMissiles) b;
                        if (bsgm.target == enemies.get(i)) bsgm.target = null;
                    }
                }
                // A shark uses a different test. It is removed only when it is more than one
                // bounding width beyond either side, or when it sinks more than its own height
                // below y 0. Otherwise it stays in the list while off-screen.
                if (enemies.get(i) instanceof Enemy_Shark) {
                    if (enemies.get(i).sprite.getBoundingRectangle().getX() + enemies.get(i).sprite.getBoundingRectangle().getWidth() / 2 <
                            camera.position.x - camera.viewportWidth / 2 - enemies.get(i).sprite.getBoundingRectangle().getWidth() ||
                            enemies.get(i).sprite.getBoundingRectangle().getX() + enemies.get(i).sprite.getBoundingRectangle().getWidth() / 2 >
                                    camera.position.x + camera.viewportWidth / 2 + enemies.get(i).sprite.getBoundingRectangle().getWidth() ||
                            enemies.get(i).sprite.getBoundingRectangle().getY() + enemies.get(i).sprite.getBoundingRectangle().getHeight() / 2 <
                                    -enemies.get(i).sprite.getBoundingRectangle().getHeight()) {
                        enemyShark = null;
                        // The index is decremented so that the element shifted into slot i is not
                        // skipped.
                        enemies.remove(i--).dispose();
                    }
                } else enemies.remove(i--).dispose();
                // Skips the death handling below, which would otherwise run on the element that
                // now sits at i.
                continue;
            }
            if (enemies.get(i).health <= 0) {
                // Dangerous bullets vanish silently. Every other dead enemy plays the explosion at
                // the volumeSFX setting, which defaults to 1.0, and bursts particles, in blue for
                // ice balls.
                if (!(enemies.get(i) instanceof Enemy_DangerBullet)) {
                    Res.sound_EXPLOSION.play(
                            Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0f));
                    GlowParticle.BOOM(
                            enemies.get(i).sprite.getBoundingRectangle(),
                            enemies.get(i) instanceof Enemy_IceBall ? Color.BLUE : null
                    );
                    if (enemies.get(i) instanceof Enemy_Asteroid)
                        if (enemies.get(i).sprite.getWidth() > Gdx.graphics.getHeight() * 0.08f) {
                            int k = MathUtils.random(1, 16);
                            for (int j = 0; j < k; j++) {
                                Enemy_Asteroid enemy_asteroid = new Enemy_Asteroid(
                                        camera, velocity_CAMERA,
                                        Enemy_Asteroid.MIN_WH_BREAKED, Enemy_Asteroid.MAX_WH_BREAKED);
                                enemy_asteroid.positionCenter.x = MathUtils.random(
                                        enemies.get(i).positionCenter.x - enemies.get(i).sprite.getWidth() / 2,
                                        enemies.get(i).positionCenter.x + enemies.get(i).sprite.getWidth() / 2);
                                enemy_asteroid.positionCenter.y = MathUtils.random(
                                        enemies.get(i).positionCenter.y - enemies.get(i).sprite.getHeight() / 2,
                                        enemies.get(i).positionCenter.y + enemies.get(i).sprite.getHeight() / 2);
                                enemy_asteroid.velocity.x *= 2;
                                enemy_asteroid.velocity.y *= 2;
                                enemies.add(enemy_asteroid);
                            }
                        }
                }
                for (Bullet b : bullets) {//УДАЛЕНИЕ ЯКОРЯ ЕСЛИ ЦЕЛЬ УНИЧТОЖЕНА
                    if (b instanceof Bullet_SelfGuidedMissiles) {
                        Bullet_SelfGuidedMissiles bsgm = (Bullet_SelfGuidedMissiles) b;
                        if (bsgm.target == enemies.get(i)) bsgm.target = null;
                    }
                }
                // The shark slot is released so a new shark can spawn while the water stays deep.
                if (enemies.get(i) instanceof Enemy_Shark) enemyShark = null;
                enemies.remove(i--).dispose();
            }
        }
        //СПАВН ЭНЕРГИИ
        if (MathUtils.randomBoolean(0.005f)) {
            bonuses.add(new Bonus_Energy(camera.position.x + camera.viewportWidth / 2 + Bonus.RADIUS_OF_ATTRACTION * 2,
                    MathUtils.random(
                            camera.position.y - camera.viewportHeight / 2,
                            camera.position.y + camera.viewportHeight / 2),
                    true));
        }
        // Two independent checks give a chance of 0.01 × 0.05 = 1 in 2000 per update.
        if (MathUtils.randomBoolean(0.01f) && MathUtils.randomBoolean(0.05f)) {//СПАВН ЩИТА ОГНЕННЫХ ШАРОВ
            bonuses.add(new Bonus_FireBallsShield(camera.position.x + camera.viewportWidth / 2 + Bonus.RADIUS_OF_ATTRACTION * 2,
                    MathUtils.random(
                            camera.position.y - camera.viewportHeight / 2,
                            camera.position.y + camera.viewportHeight / 2)));
        }
        //ПЕРЕОБНОВЛЕНИЕ....И ПОДНЯТИЕ(ИЛИ МАГНИТИЗАЦИЯ) БОНУСОВ
        for (int i = 0; i < bonuses.size(); i++) {
            bonuses.get(i).update(delta);
            if (transport.health > 0 && Intersector.overlaps(
                    bonuses.get(i).bounds, transport.sprite.getBoundingRectangle() //ПОДНЯТИЕ БОНУСОВ
            )) {
                if (bonuses.get(i) instanceof Bonus_Energy) {
                    Res.sound_ENERGY.play(
                            Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0f));
                    // An energy pickup adds 1 through the energy counter's own transaction and is
                    // removed at once.
                    ca_ENERGY.visualTransaction(1);
                    bonuses.remove(i--);
                } else if (bonuses.get(i) instanceof Bonus_FireBallsShield) {
                    Res.sound_SHIELD_FIREBALLS.play(
                            Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0f));
                    // An inactive shield gets a 60-second timer and two unbreakable fireballs at
                    // 90 and 270 degrees, on opposite sides of the transport. Their distance is
                    // twice the larger side of the transport's bounds. An active shield only has
                    // its timer reset, so fireball pairs never stack.
                    if (transport.time_FIREBALLS_SHIELD <= 0) {
                        transport.time_FIREBALLS_SHIELD = 60;
                        bullets.add(new Bullet_FireBall_Unbreakable(90,
                                true,
                                Math.max(transport.sprite.getBoundingRectangle().width,
                                        transport.sprite.getBoundingRectangle().height) * 2,
                                transport.sprite));
                        bullets.add(new Bullet_FireBall_Unbreakable(270,
                                true,
                                Math.max(transport.sprite.getBoundingRectangle().width,
                                        transport.sprite.getBoundingRectangle().height) * 2,
                                transport.sprite));
                    } else transport.time_FIREBALLS_SHIELD = 60;
                    bonuses.remove(i--);
                } else if (bonuses.get(i) instanceof Bonus_Health && ((Bonus_Health) bonuses.get(i)).alpha == 1) {
                    Res.sound_HEALTH.play(
                            Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0f));
                    transport.health = transport.getParameter_STRENGTH();
                    ((Bonus_Health) bonuses.get(i)).alpha -= delta;
                }
            } else if (transport.health > 0 && //МАГНИТИЗАЦИЯ БОНУСОВ К ТРАНСПОРТЕ
                    !bonuses.get(i).isMagnitToTransport &&
                    (new Circle(
                            bonuses.get(i).position.x,
                            bonuses.get(i).position.y,
                            Bonus_Energy.RADIUS_OF_ATTRACTION)).contains(
                            transport.positionCenter.x, transport.positionCenter.y)) {
                bonuses.get(i).isMagnitToTransport = true;
            } else if (bonuses.get(i).isMagnitToTransport) {
                // Acceleration is 64 times the offset, like a spring. For example, a bonus 100
                // units left of the transport accelerates right at 6400.
                bonuses.get(i).acceleration.set(
                        (transport.positionCenter.x - bonuses.get(i).position.x) * 64,
                        (transport.positionCenter.y - bonuses.get(i).position.y) * 64
                );
                // Keeps a magnetised bonus inside the view. On the clamped axis it matches the
                // camera's speed so it does not fall behind the scroll.
                if (bonuses.get(i).position.x < camera.position.x - camera.viewportWidth / 2) {
                    bonuses.get(i).position.x = camera.position.x - camera.viewportWidth / 2;
                    bonuses.get(i).velocity.x = velocity_CAMERA.x;
                } else if (bonuses.get(i).position.x > camera.position.x + camera.viewportWidth / 2) {
                    bonuses.get(i).position.x = camera.position.x + camera.viewportWidth / 2;
                    bonuses.get(i).velocity.x = velocity_CAMERA.x;
                }
                if (bonuses.get(i).position.y < camera.position.y - camera.viewportHeight / 2) {
                    bonuses.get(i).position.y = camera.position.y - camera.viewportHeight / 2;
                    bonuses.get(i).velocity.y = velocity_CAMERA.y;
                } else if (bonuses.get(i).position.y > camera.position.y + camera.viewportHeight / 2) {
                    bonuses.get(i).position.y = camera.position.y + camera.viewportHeight / 2;
                    bonuses.get(i).velocity.y = velocity_CAMERA.y;
                }
                if (transport.health > 0) {
                    GlowParticle gp = new GlowParticle(
                            0,
                            MathUtils.random(
                                    bonuses.get(i).position.x - bonuses.get(i).bounds.radius,
                                    bonuses.get(i).position.x + bonuses.get(i).bounds.radius),
                            MathUtils.random(
                                    bonuses.get(i).position.y - bonuses.get(i).bounds.radius,
                                    bonuses.get(i).position.y + bonuses.get(i).bounds.radius));
                    gp.velocity.set(0, 0);
                    // Each particle's colour is the shared dynamic colour scaled by 0.5 to 1, with
                    // a random alpha up to 0.5.
                    float k = MathUtils.random(0.5f, 1);
                    gp.color.set(
                            DynamicColor.color.r * k,
                            DynamicColor.color.g * k,
                            DynamicColor.color.b * k,
                            MathUtils.random(0.0f, 0.5f));
                    GlowParticle.array_PARTICLES.add(gp);
                    // A magnetised bonus kills any live enemy it touches by zeroing its health.
                    // The enemy loop of the next update then plays its explosion and removes it.
                    for (Enemy enemy : enemies)
                        if (enemy.health > 0 && Intersector.overlaps(bonuses.get(i).bounds, enemy.sprite.getBoundingRectangle()))
                            enemy.health = 0;
                    if (bonuses.get(i) instanceof Bonus_Health && ((Bonus_Health) bonuses.get(i)).alpha <= 0)
                        bonuses.remove(i--);
                } else {
                    // Once the transport is dead, bonuses stop chasing it and go back to being
                    // culled by the margin test.
                    bonuses.get(i).acceleration.set(0, 0);
                    bonuses.get(i).isMagnitToTransport = false;
                }
            } else if (bonuses.get(i).position.x < camera.position.x - camera.viewportWidth / 2 - Bonus.RADIUS_OF_ATTRACTION * 2 ||
                    bonuses.get(i).position.x > camera.position.x + camera.viewportWidth / 2 + Bonus.RADIUS_OF_ATTRACTION * 2 ||
                    bonuses.get(i).position.y < camera.position.y - camera.viewportHeight / 2 - Bonus.RADIUS_OF_ATTRACTION * 2 ||
                    bonuses.get(i).position.y > camera.position.y + camera.viewportHeight / 2 + Bonus.RADIUS_OF_ATTRACTION * 2) {
                bonuses.remove(i--);
            }
        }
        //-----------------------------------ПЕРЕОБНОВЛЕНИЕ ПУЛЬ---------------------------------
        for (int i = 0; i < bullets.size(); i++) {
            // Bullets are range-checked only when update returns true. The margin is a full
            // viewport from the camera centre in each direction. A bullet whose update returns
            // false has removed itself; either way the next one takes this index.
            if (bullets.get(i).update(delta, camera, velocity_CAMERA, transport, bullets, enemies, null, ca_ENERGY)) {
                if (bullets.get(i).positionCenter.x < camera.position.x - camera.viewportWidth ||
                        bullets.get(i).positionCenter.x > camera.position.x + camera.viewportWidth ||
                        bullets.get(i).positionCenter.y > camera.position.y + camera.viewportHeight ||
                        bullets.get(i).positionCenter.y < camera.position.y - camera.viewportHeight) {
                    bullets.remove(i--);
                }
            } else i--;
        }
        //-------------------------------------ДОЖДЬ---------------------------------------
        if (heightWater == 0 && MathUtils.randomBoolean(0.01f) && MathUtils.randomBoolean(0.05f) && time >= timeNextRain)
            targetHeightWater = HEIGHT_WORLD * MathUtils.random();

        // While the water is below target, each update has a 98% chance of a new drop and a 5%
        // chance of lightning.
        if (heightWater < targetHeightWater) {
            if (MathUtils.randomBoolean(0.98f)) {
                // The shared drop velocity is set from the camera once per shower and cleared when
                // the water has fully drained.
                if (RainDrop.VELOCITY == null) RainDrop.set_VELOCITY(camera);
                rainDrops.add(new RainDrop(camera));
            }
            if (MathUtils.randomBoolean(0.05f)) lightings.add(new Lighting(camera));
        } else if (rainDrops.size() == 0 && heightWater > 0) {
            heightWater -= (HEIGHT_WORLD / 60) * delta;
            targetHeightWater = heightWater;
            if (heightWater < 0) {
                heightWater = 0;
                targetHeightWater = 0;
                // MathUtils.random(int, int) returns a whole number of seconds from 60 to 120,
                // counted from when the water empties.
                timeNextRain = time + MathUtils.random(60, 120);
                RainDrop.VELOCITY = null;
            }
        }
        for (int i = 0; i < rainDrops.size(); i++) {
            rainDrops.get(i).update(delta, heightWater);
            // Each drop raises the water once, by HEIGHT_WORLD / 60 × delta. For example, with a
            // 2160 world and delta 1/60, each drop adds 0.6. Drops still falling when the target
            // is reached add their share too, so the level can end above the target.
            if (rainDrops.get(i).position.y <= heightWater && !rainDrops.get(i).isAddedToHeightWater) {
                heightWater += (HEIGHT_WORLD / 60) * delta;
                rainDrops.get(i).isAddedToHeightWater = true;
            }
            if (rainDrops.get(i).isDestroy) rainDrops.remove(i);
        }
        for (int i = 0; i < lightings.size(); i++) {
            lightings.get(i).update(delta);
            if (lightings.get(i).isDestroy()) lightings.remove(i);
        }
    }

    /**
     * An empty list is seeded with a tree at the view's left edge and filled until the last tree's
     * creation border passes two viewport widths right of the camera centre. When the list is not
     * empty, at most one tree is appended per call. Each gap is random, between half and the full
     * width of the previous tree's bounds. For example, a previous tree at x 500 and 200 wide
     * gives a next x between 800 and 900.
     */
    public void creatingTrees() {
        //СОЗДАНИЕ ДЕРЕВЬЕВ.
        if (trees.size() == 0) {
            while (true) {
                if (trees.size() == 0) {
                    Tree tree = new Tree(camera.position.x - camera.viewportWidth / 2, 0, HEIGHT_WORLD);
                    trees.add(tree);
                }
                if (trees.get(trees.size() - 1).xLeftBorderForCreatingObjectTree <
                        camera.position.x + camera.viewportWidth * 2) {

                    trees.add(new Tree(trees.get(trees.size() - 1).bounds.getX() + trees.get(trees.size() - 1).bounds.getWidth() +
                            MathUtils.random(
                                    trees.get(trees.size() - 1).bounds.getWidth() / 2,
                                    trees.get(trees.size() - 1).bounds.getWidth()),
                            0,
                            HEIGHT_WORLD));
                } else break;
            }
        } else {
            if (trees.get(trees.size() - 1).xLeftBorderForCreatingObjectTree <
                    camera.position.x + camera.viewportWidth * 2) {

                trees.add(new Tree(trees.get(trees.size() - 1).bounds.getX() + trees.get(trees.size() - 1).bounds.getWidth() +
                        MathUtils.random(
                                trees.get(trees.size() - 1).bounds.getWidth() / 2,
                                trees.get(trees.size() - 1).bounds.getWidth()),
                        0,
                        HEIGHT_WORLD));
            }
        }
    }

    @Override
    public void draw(float delta, SpriteBatch batch, ShapeRenderer shapeRenderer) {
        // Applies the position set in update_CAMERA to the combined matrix before both renderers
        // take it.
        camera.update();
        shapeRenderer.setProjectionMatrix(camera.combined);
        batch.setProjectionMatrix(camera.combined);

        batch.begin();
        //ОТРИСОВКА ДАЛЬНЕЙ ТРАВЫ
        for (Sprite s : sprites_GRASS) {
            s.setColor(0.4f, 0.4f, 0.4f, 1);
            float yPrevious = s.getY();
            s.setY(yPrevious + s.getHeight());
            s.draw(batch);
            s.setY(yPrevious);
        }
        //ОТРИСОВКА ДАЛЬНИХ ДЕРЕВЬЕВ
        for (Tree t : trees) {
            // Back trees go behind the middle grass. Front trees are drawn later, over the game
            // objects.
            if (!t.isFront) t.draw(batch);
        }
        //ОТРИСОВКА ТРАВЫ.
        for (Sprite s : sprites_GRASS) {
            s.setColor(0.6f, 0.6f, 0.6f, 1);
            float yPrevious = s.getY();
            s.setY(yPrevious + s.getHeight() / 2);
            s.draw(batch);
            s.setY(yPrevious);
        }
        //-------------------------------------ОТРИСОВКА ПУЛЬ----------------------------------
        for (Bullet b : bullets) {
            // A laser line is drawn only while the transport is alive. The final else-if excludes
            // lasers, so a laser is never drawn after death.
            if (b instanceof Bullet_LaserLine && transport.health > 0) {
                b.sprite.draw(batch);
            } else if (b instanceof Bullet_Detonator) {
                // An exploding detonator plays the non-looping explosion animation. Before that,
                // it loops the rocket animation. Each bullet's stateTime picks the frame.
                if (((Bullet_Detonator) b).isExplosion) {
                    batch.draw(
                            Res.animation_EXPLOSION.getKeyFrame(b.stateTime, false),
                            b.positionCenter.x - b.sprite.getWidth() / 2,
                            b.positionCenter.y - b.sprite.getHeight() / 2,
                            b.sprite.getWidth(),
                            b.sprite.getHeight());
                } else {
                    batch.draw(
                            Res.animation_WEAPON_ROCKET_DETONATOR.getKeyFrame(b.stateTime, true),
                            b.positionCenter.x - b.sprite.getWidth() / 2,
                            b.positionCenter.y - b.sprite.getHeight() / 2,
                            b.sprite.getWidth(),
                            b.sprite.getHeight());
                }
            } else if (b instanceof Bullet_Boomerang) {
                batch.draw(
                        Res.animation_WEAPON_BOOMERANG.getKeyFrame(b.stateTime, true),
                        b.positionCenter.x - b.sprite.getWidth() / 2,
                        b.positionCenter.y - b.sprite.getHeight() / 2,
                        b.sprite.getWidth(),
                        b.sprite.getHeight());
            } else if (!(b instanceof Bullet_LaserLine)) {
                b.sprite.draw(batch);
            }
        }
        //ОТРИСОВКА ТРАНСПОРТА
        if (transport.health > 0 && transport.isDraw) transport.sprite.draw(batch);
        //-------------------------------ОТРИСОВКА ВРАГОВ--------------------------------------
        for (Enemy e : enemies) {
            if (e.health > 0) e.sprite.draw(batch);
        }
        // The batch is ended before bonuses and explosion particles, which are given the shape
        // renderer, and then restarted for the front scenery.
        batch.end();
        //--------------------------ОТРИСОВКА БОНУСОВ-------------------------------------
        for (Bonus b : bonuses) {
            b.draw(batch, shapeRenderer);
        }
        GlowParticle.PERFORM(GlowParticle.TYPE_PARTICLE_EXPLOSION, delta, camera, shapeRenderer);
        batch.begin();
        //ОТРИСОВКА БЛИЖНИХ ДЕРЕВЬЕВ
        for (Tree t : trees) {
            // Front trees dimmer than 0.9 are drawn under the near grass. Brighter ones are drawn
            // over it at the end of this batch pass.
            if (t.isFront && t.brightness < 0.9f) t.draw(batch);
        }
        //МОЛНИИ
        for (Lighting l : lightings) l.draw(batch);
        //ОТРИСОВКА ТРАВЫ.
        for (Sprite s : sprites_GRASS) {
            s.setColor(1, 1, 1, 1);
            s.draw(batch);
        }
        //ОТРИСОВКА БЛИЖНИХ ДЕРЕВЬЕВ
        for (Tree t : trees) {
            if (t.isFront && t.brightness >= 0.9f) t.draw(batch);
        }
        batch.end();
        //------------------------------ОТРИСОВКА ПРИЦЕЛОВ САМОНАВОДЯЩИХСЯ РАКЕТ---------------------------------
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        for (Bullet b : bullets) {
            if (b instanceof Bullet_SelfGuidedMissiles) {
                Bullet_SelfGuidedMissiles bsgm = (Bullet_SelfGuidedMissiles) b;
                if (bsgm.target != null) {
                    shapeRenderer.setColor(0, 1, 0, 1);
                    shapeRenderer.circle(
                            bsgm.target.positionCenter.x,
                            bsgm.target.positionCenter.y,
                            bsgm.getDiametrAim() / 2);
                    shapeRenderer.line(
                            bsgm.target.positionCenter.x - bsgm.getDiametrAim() / 2,
                            bsgm.target.positionCenter.y,
                            bsgm.target.positionCenter.x - bsgm.getDiametrAim() / 4,
                            bsgm.target.positionCenter.y);
                    shapeRenderer.line(
                            bsgm.target.positionCenter.x,
                            bsgm.target.positionCenter.y + bsgm.getDiametrAim() / 2,
                            bsgm.target.positionCenter.x,
                            bsgm.target.positionCenter.y + bsgm.getDiametrAim() / 4);
                    shapeRenderer.line(
                            bsgm.target.positionCenter.x + bsgm.getDiametrAim() / 2,
                            bsgm.target.positionCenter.y,
                            bsgm.target.positionCenter.x + bsgm.getDiametrAim() / 4,
                            bsgm.target.positionCenter.y);
                    shapeRenderer.line(
                            bsgm.target.positionCenter.x,
                            bsgm.target.positionCenter.y - bsgm.getDiametrAim() / 2,
                            bsgm.target.positionCenter.x,
                            bsgm.target.positionCenter.y - bsgm.getDiametrAim() / 4);
                }
            }
        }
        shapeRenderer.end();
        //-------------------------------ОТРИСОВКА ПРОГРЕСС БАРОВ НАД ВРАГАМИ, КОТОРЫХ МОЖНО ИЗБИТЬ------------------------------
        for (Enemy e : enemies) {
            // Bars appear only on live, damaged enemies. A bar sits below an enemy that is above
            // the camera centre and above one that is below it, which keeps the bar toward the
            // middle of the screen.
            if (e.health < e.maxHealth && e.health > 0) {
                float y = 0;
                if (e.positionCenter.y > camera.position.y)
                    y = e.positionCenter.y - e.sprite.getHeight() / 2 - GlowEffect.THICKNESS_GLOW - GlowEffect.THICKNESS_LINE;
                else y = e.positionCenter.y + e.sprite.getHeight() / 2 + GlowEffect.THICKNESS_GLOW;
                Gdx.gl.glEnable(GL20.GL_BLEND);
                Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
                // The glow is made of outlines, each one unit wider on every side, with alpha
                // fading linearly from 1 toward 0 as they grow.
                for (float f = 0; f < GlowEffect.getThicknessGlow(); f++) {
                    shapeRenderer.setColor(
                            DynamicColor.color.r,
                            DynamicColor.color.g,
                            DynamicColor.color.b,
                            1 - f / GlowEffect.getThicknessGlow());
                    shapeRenderer.rect(
                            e.positionCenter.x - Gdx.graphics.getWidth() * 0.1f / 2 - f,
                            y - f,
                            Gdx.graphics.getWidth() * 0.1f + 2 * f,
                            GlowEffect.THICKNESS_LINE + 2 * f);
                }
                shapeRenderer.end();
                shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                shapeRenderer.setColor(DynamicColor.color);
                shapeRenderer.rect(
                        e.positionCenter.x - Gdx.graphics.getWidth() * 0.1f / 2,
                        y,
                        Gdx.graphics.getWidth() * 0.1f,
                        GlowEffect.THICKNESS_LINE);
                shapeRenderer.setColor(1, 1, 1, 0.75f);
                // The white overlay's width is proportional to remaining health. For example, 30
                // of 120 fills a quarter of a bar that is 10% of the screen width.
                shapeRenderer.rect(
                        e.positionCenter.x - Gdx.graphics.getWidth() * 0.1f / 2,
                        y,
                        Gdx.graphics.getWidth() * 0.1f * (e.health / e.maxHealth),
                        GlowEffect.THICKNESS_LINE);
                shapeRenderer.end();
                Gdx.gl.glDisable(GL20.GL_BLEND);
            }
        }
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        //ОТРИСОВКА БЕЛОГО ЗАТЕМНЕНИЯ ЕСЛИ ТРАНСПОРТ УНИЧТОЖЕН.
        if (transport.health <= 0 && 1 - transport.stateTimeForDead * 2 >= 0) {
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(1, 1, 1, 1 - transport.stateTimeForDead * 2);
            shapeRenderer.rect(
                    camera.position.x - camera.viewportWidth / 2,
                    camera.position.y - camera.viewportHeight / 2,
                    camera.viewportWidth,
                    camera.viewportHeight);
            shapeRenderer.end();
        }
        //<ЛОКАЦИЯ>
        //ОТРИСОВКА ВОДЫ
        if (heightWater > 0) {
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(0.5f, 0.5f, 1, 0.5f);
            shapeRenderer.rect(camera.position.x - camera.viewportWidth / 2, 0, camera.viewportWidth, heightWater);
            shapeRenderer.end();
        }
        //ДОЖДЬ
        for (RainDrop r : rainDrops) r.draw(shapeRenderer);

        Gdx.gl.glDisable(GL20.GL_BLEND);
    }
}
