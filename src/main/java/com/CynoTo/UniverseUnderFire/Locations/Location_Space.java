/*
 * Runs one space level of the game: update_CAMERA drifts and zooms the camera, update advances the
 * level's state machine and every moving object, and draw paints the result in back-to-front
 * passes. The state field chooses between normal mixed spawning, one of three boss fights and two
 * timed danger zones that spawn only asteroids or only meteors. update lowers
 * timeForChangeDifficulty only in the normal state. update_CAMERA starts a random special state
 * when that timer expires, and setNormalState ends it, raises difficulty and restarts the timer.
 * The camera, its velocity and the enemy, bullet and bonus lists are inherited and shared by all
 * three methods, and draw calls camera.update() itself so it uses whatever update_CAMERA last set.
 */
package com.CynoTo.UniverseUnderFire.Locations;

import com.CynoTo.UniverseUnderFire.Bonuses.Bonus;
import com.CynoTo.UniverseUnderFire.Bonuses.Bonus_Energy;
import com.CynoTo.UniverseUnderFire.Bonuses.Bonus_FireBallsShield;
import com.CynoTo.UniverseUnderFire.Bonuses.Bonus_Health;
import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Decorations.GlowParticle;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_Asteroid;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_BOSS_Destroyer;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_BOSS_NeonHunter;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_BOSS_Shooter;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_BulletDetect;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_CircleTrajectory;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_DangerBullet;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_IceBall;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_Meteor;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_Sinusoid;
import com.CynoTo.UniverseUnderFire.GdxGame;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Utils.Draw;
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

/**
 * Inherited members used throughout without a local declaration: camera, transport,
 * velocity_CAMERA, enemies, bullets, bonuses, boss, difficulty, game, ca_ENERGY, price and name.
 */
public class Location_Space extends Location
{
    /**
     * The codes must stay 0 for normal and 1 to 5 for the special states, because update_CAMERA
     * draws the next state with MathUtils.random(1, 5), which includes both ends and gives each
     * special state a one-in-five chance.
     */
    private static final int STATE_NORMAL = 0;//целевое состояние
    private static final int STATE_BOSS_DESTROYER = 1;//целевое состояние
    private static final int STATE_BOSS_NEON_HUNTER = 2;//целевое состояние
    private static final int STATE_BOSS_SHOOTER = 3;//целевое состояние
    private static final int STATE_DANGER_ZONE_ASTEROIDS = 4;//целевое состояние
    private static final int STATE_DANGER_ZONE_METEORS = 5;//целевое состояние

    /**
     * Leaves STATE_NORMAL only in update_CAMERA and returns to it only through setNormalState, so
     * at most one boss or danger zone is active at a time.
     */
    private int state;//состояние
    /**
     * Seconds of normal play left before update_CAMERA acts; update decrements it only while state
     * is STATE_NORMAL, so it stays frozen during a boss or danger zone. If difficulty is still 0
     * when the first 8 seconds run out, that expiry only raises difficulty to 1 and waits 52 more;
     * later values come from setNormalState.
     */
    private float timeForChangeDifficulty;//время для смены сложности
    /**
     * Multiplies the window size to give the viewport size, so 1.5 shows half as much again on
     * each axis. update_CAMERA moves it toward targetFactorViewport by delta*0.1 per call and
     * snaps it once the gap is within one step, which stops it stepping back and forth across a
     * target that fixed steps rarely hit exactly; at 60 calls a second, going from 1 to 1.5 takes
     * about 5 seconds.
     */
    private float currentFactorViewport;//коэффициент масштабирования окна просмотра

    /**
     * Whenever the current factor has reached it, this is re-rolled between 1 and 1.5 with a
     * chance of about 0.0005 per call, in any state, so the 1 set for a boss, the 1.5 set for a
     * danger zone and the values set in setNormalState are only starting targets.
     */
    private float targetFactorViewport;//целевое значение коэффициента масштабирования окна просмотра
    /**
     * Seconds left in a danger zone; reset to 16 each time one starts and counted down only in the
     * danger-zone branch of update.
     */
    private float timeDangerZone;//время опасной зоны
    /**
     * Minimum gap between energy spawns: once it reaches 0, each update has a 0.5% chance to spawn
     * one and reset it to 2, so at 60 updates a second the extra wait averages about 3.3 seconds.
     */
    private float timeForNextEnergy;//время для следующей энергии

    /**
     * Background sprites placed just outside the edge the camera moves toward; update never moves
     * them, so they leave the view only as the camera scrolls past.
     */
    private ArrayList<Sprite> spaceBCG;//коллекция фоновых текстур космоса
    /**
     * Planet sprites, moved each update at a speed set by their width so larger planets sweep past
     * the view faster.
     */
    private ArrayList<Sprite> planets;//коллекция текстур планет
    /**
     * Smoke sprites; their alpha decides both their speed and whether draw paints them beneath the
     * dark overlay or above the gameplay layer.
     */
    private ArrayList<Sprite> smoke;//коллекция текстур дыма

    /**
     * Starts in the normal state at zoom 1 and places the transport just off the left edge of the
     * view with a rightward velocity of a quarter of the window width.
     */
    public Location_Space(GdxGame game, CustomActor_ENERGY ca_ENERGY)
    {
        state = STATE_NORMAL;
        timeForChangeDifficulty = 8;
        currentFactorViewport = 1;
        targetFactorViewport = 1;
        timeDangerZone = 16;
        timeForNextEnergy = 2;

        this.game = game;
        this.ca_ENERGY = ca_ENERGY;

        price = 0;
        name = Res.Text.SPACE;

        // The first setToOrtho uses factor 1 to match currentFactorViewport; the explicit position
        // repeats the centring with integer halves, e.g. a 1366-pixel width gives x 683.
        camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera.position.set(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, 0);

        // The centre is half a sprite left of the view's left edge, so the sprite's right side
        // touches that edge and the whole sprite starts hidden.
        transport.positionCenter.set(camera.position.x - camera.viewportWidth/2 - transport.sprite.getWidth()/2, camera.position.y);
        // Integer division runs twice before the value becomes a float, so a 1366-pixel width
        // gives 341, not 341.5.
        transport.velocity.x = Gdx.graphics.getWidth()/2/2;

        spaceBCG = new ArrayList<>();
        planets = new ArrayList<>();
        smoke = new ArrayList<>();
    }

    //обновить параметры камеры
    @Override
    public void update_CAMERA(float delta, int pointer_PAD)
    {
        // Acts only when the timer has expired; once a special state is chosen the timer stays at
        // or below 0, but the branch below skips it because state is no longer normal, until
        // setNormalState restarts the timer.
        if(timeForChangeDifficulty <= 0)
        {
            if(difficulty == 0)
            {
                difficulty++;
                timeForChangeDifficulty = 52;
            }
            else if(state == STATE_NORMAL)
            {
                //сгенерировать новое состояние
                state = MathUtils.random(1, 5);
                //для состояний босса
                if(state == STATE_BOSS_DESTROYER || state == STATE_BOSS_NEON_HUNTER || state == STATE_BOSS_SHOOTER)
                   targetFactorViewport = 1;
                    //для состояний опасной зоны
                else if(state == STATE_DANGER_ZONE_ASTEROIDS || state == STATE_DANGER_ZONE_METEORS)
                {
                    // Danger zones widen the view by half on each axis and last 16 seconds; the
                    // boss states above start from a factor of 1.
                    targetFactorViewport = 1.5f;
                    timeDangerZone = 16;
                }
            }
        }

        // Working on a copy is needed because setToOrtho below recentres the camera at half the
        // new viewport size; the copy keeps the scrolled position so it can be written back
        // afterwards.
        Vector2 position_CAMERA = new Vector2(camera.position.x, camera.position.y);

        //генерация скорости камеры
        if(MathUtils.randomBoolean(0.01f) && MathUtils.randomBoolean(0.05f) && state != STATE_BOSS_DESTROYER)
        {
            //рндом для выбора направления движения
            if(MathUtils.randomBoolean(0.6f))
                velocity_CAMERA.set(Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA, 0);
            else
            {
                // Horizontal movement takes 60% of re-rolls, and this fair coin splits the other
                // 40% into 20% up and 20% down. transport.setNormalState gets the new velocity
                // only when the pad is not held, pointer_PAD being -1, and the transport's control
                // is not blocked.
                if(MathUtils.randomBoolean())
                    velocity_CAMERA.set(0, Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA);
                else
                    velocity_CAMERA.set(0, -Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA);
            }
            //переход при выполени особых условий
            if(pointer_PAD == -1 && transport.timeBlockControl <= 0)
                transport.setNormalState(velocity_CAMERA);
        }

        // The re-roll above fires with chance 0.01 × 0.05 = 0.0005 per call, about once every 33
        // seconds at 60 calls a second, and never in the Destroyer state, so the camera velocity
        // passed to that boss does not change while it fights.
        position_CAMERA.add(velocity_CAMERA.cpy().scl(delta));

        //переключение текущего коэффициента
        if(currentFactorViewport == targetFactorViewport)
        {
            //рандом для смены состояние целевого коэффициента
            if(MathUtils.randomBoolean(0.01f) && MathUtils.randomBoolean(0.05f))
                targetFactorViewport = MathUtils.random(1f, 1.5f);
        }
        else
        {
            //скорость смены коэффициента
            if(Math.abs(currentFactorViewport - targetFactorViewport) <= delta*0.1f)
                currentFactorViewport = targetFactorViewport;
        }

        //переключение текущего коэффициента к целевому значению
        if(currentFactorViewport < targetFactorViewport)
            currentFactorViewport += (delta*0.1f);
        else if(currentFactorViewport > targetFactorViewport)
            currentFactorViewport -= (delta*0.1f);

        //перезапуск камеры
        camera.setToOrtho(false, Gdx.graphics.getWidth()*currentFactorViewport, Gdx.graphics.getHeight()*currentFactorViewport);

        //присваеваем новую позицию камеры
        camera.position.x = position_CAMERA.x;
        // Writing back both coordinates undoes the centring done by setToOrtho just above.
        camera.position.y = position_CAMERA.y;
    }

    /**
     * Per-frame order: difficulty timer, transport, spawning for the current state, enemies,
     * energy and shield drops, bonuses, bullets, then background, smoke and planets. A bullet
     * whose update returns true is also dropped once its centre lies more than a full viewport
     * width or height from the camera centre, twice as far out as the visible edge.
     */
    @Override
    public void update(float delta)
    {
        //обновляем таймер смены сложности
        if(state == STATE_NORMAL)
            timeForChangeDifficulty -= delta;

        //обновляем игровой объект
        transport.update(delta, camera, ca_ENERGY);

        //спавн врагов
        if(state == STATE_BOSS_DESTROYER || state == STATE_BOSS_NEON_HUNTER || state == STATE_BOSS_SHOOTER)
        {
            //инициализируем босса
            if(boss == null)
            {
                // Runs once per boss phase because boss stays set until setNormalState clears it.
                // The last argument scales with difficulty at 10, 15 or 20 per level, e.g.
                // difficulty 3 gives 30, 45 or 60, and only the Destroyer also receives the shared
                // camera velocity.
                if(state == STATE_BOSS_DESTROYER)
                    boss = new Enemy_BOSS_Destroyer(camera, velocity_CAMERA, difficulty * 10);
                else if (state == STATE_BOSS_NEON_HUNTER)
                    boss = new Enemy_BOSS_NeonHunter(camera, difficulty * 15);
                else if (state == STATE_BOSS_SHOOTER)
                    boss = new Enemy_BOSS_Shooter(camera, difficulty * 20);
                //добавляем его в коллекцию
                enemies.add(boss);
            }
        }
        else if(state == STATE_DANGER_ZONE_ASTEROIDS || state == STATE_DANGER_ZONE_METEORS)
        {
            //создаем врагов (астероиды и метеориты)
            if(MathUtils.randomBoolean(0.05f))
            {
                // Danger zones spawn one hazard with a flat 5% chance per update, whatever the
                // difficulty.
                if(state == STATE_DANGER_ZONE_ASTEROIDS)
                    enemies.add(new Enemy_Asteroid(camera, velocity_CAMERA, Enemy_Asteroid.MIN_WH_NORMAL, Enemy_Asteroid.MAX_WH_NORMAL));
                else if(state == STATE_DANGER_ZONE_METEORS)
                    enemies.add(new Enemy_Meteor(camera, velocity_CAMERA));
            }

            //обновляем таймер до выхода из опасной зоны
            timeDangerZone -= delta;
            // Expiry goes through setNormalState, which also raises difficulty and may drop a
            // health bonus.
            if(timeDangerZone <= 0)
                //возвращаемся в обычное состояние
                setNormalState();
        }
        else
        {
            //создаем врагов
            if(state == STATE_NORMAL)
            {
                // The spawn chance is difficulty percent per update, e.g. 1% at difficulty 1 and
                // 5% at difficulty 5; from difficulty 100 on, every update spawns.
                if(MathUtils.randomBoolean(difficulty * 0.01f))
                {
                    // Both bounds are inclusive, so each of the six enemy kinds has a one-in-six
                    // chance.
                    switch (MathUtils.random(1,6))
                    {
                        //создаем астероид
                        case 1:
                        {
                            enemies.add(new Enemy_Asteroid(camera, velocity_CAMERA, Enemy_Asteroid.MIN_WH_NORMAL, Enemy_Asteroid.MAX_WH_NORMAL));
                        } break;
                        //создаем метеорит
                        case 2:
                        {
                            enemies.add(new Enemy_Meteor(camera, velocity_CAMERA));
                        } break;
                        //создаем ледяной шар
                        case 3:
                        {
                            enemies.add(new Enemy_IceBall(camera, velocity_CAMERA, transport));
                        } break;
                        //создаем врага, реагирующего на пули
                        case 4:
                        {
                            enemies.add(new Enemy_BulletDetect(camera));
                        } break;
                        //создаем врага с круговой траекторией
                        case 5:
                        {
                            enemies.add(new Enemy_CircleTrajectory(camera, velocity_CAMERA));
                        } break;
                        //создаем врага с синусоидальной траекторией
                        case 6:
                        {
                            enemies.add(new Enemy_Sinusoid(camera));
                        } break;
                    }
                }
            }
        }

        //обновляем врагов
        for (int i = 0; i < enemies.size(); i++)
        {
            // Dead enemies skip update but still go through the removal checks below in the same
            // pass.
            if(enemies.get(i).health > 0)
                //обновление врага
                enemies.get(i).update(delta, camera, velocity_CAMERA, transport, enemies, null);

            //проверка на покидание врагом камеры
            if((enemies.get(i).sprite.getBoundingRectangle().getX() + enemies.get(i).sprite.getBoundingRectangle().getWidth()/2 < camera.position.x - camera.viewportWidth/2 - enemies.get(i).sprite.getWidth()) ||
               (enemies.get(i).sprite.getBoundingRectangle().getX() + enemies.get(i).sprite.getBoundingRectangle().getWidth()/2 > camera.position.x + camera.viewportWidth/2 + enemies.get(i).sprite.getWidth()) ||
               (enemies.get(i).sprite.getBoundingRectangle().getY() + enemies.get(i).sprite.getBoundingRectangle().getHeight()/2 < camera.position.y - camera.viewportHeight/2 - enemies.get(i).sprite.getHeight()) ||
               (enemies.get(i).sprite.getBoundingRectangle().getY() + enemies.get(i).sprite.getBoundingRectangle().getHeight()/2 > camera.position.y + camera.viewportHeight/2 + enemies.get(i).sprite.getHeight()))
            {
                //отслеживание самонаводящихся ракет
                for (Bullet b: bullets)
                {
                    // Reached when the centre of the enemy's bounding box lies more than one
                    // sprite width or height outside the view. Missiles locked on it lose their
                    // target first, since the enemy is disposed right after; a boss leaving this
                    // way ends the boss phase through setNormalState, and a dead enemy out here is
                    // removed silently, without explosion or splitting.
                    if(b instanceof Bullet_SelfGuidedMissiles)
                    {
                        if(((Bullet_SelfGuidedMissiles) b).target == enemies.get(i))
                            ((Bullet_SelfGuidedMissiles)b).target = null;
                    }
                }

                //отслеживание босса
                if(enemies.get(i) == boss)
                    setNormalState();

                //удаляем врага
                enemies.remove(i--).dispose();
            }
            else if(enemies.get(i).health <= 0)
            {
                //взрыв
                if(!(enemies.get(i) instanceof Enemy_DangerBullet))
                {
                    // Reached only for dead enemies still near the view; an Enemy_DangerBullet
                    // skips sound, explosion, splitting and boss handling. The volume comes from
                    // the volumeSFX key of the Settings preferences, defaulting to 1.
                    Res.sound_EXPLOSION.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                    // Ice balls explode in blue; every other enemy passes null as the colour.
                    GlowParticle.BOOM(enemies.get(i).sprite.getBoundingRectangle(), enemies.get(i) instanceof Enemy_IceBall ? Color.BLUE : null);

                    //разбиение большого астероида на осколки
                    if(enemies.get(i) instanceof Enemy_Asteroid)
                    {
                        // Only asteroids wider than 8% of the screen height split, e.g. wider than
                        // 86.4 pixels on a 1080-pixel-high screen; fragments use the BREAKED size
                        // bounds.
                        if(enemies.get(i).sprite.getWidth() > Gdx.graphics.getHeight()*0.08f)
                        {
                            // Between 1 and 16 fragments, both inclusive, each centred at a random
                            // point inside the parent's sprite box with its velocity doubled.
                            int countParts = MathUtils.random(1, 16);
                            for (int j = 0; j < countParts; j++)
                            {
                                Enemy_Asteroid newEnemy = new Enemy_Asteroid(camera, velocity_CAMERA, Enemy_Asteroid.MIN_WH_BREAKED, Enemy_Asteroid.MAX_WH_BREAKED);
                                newEnemy.positionCenter.x = MathUtils.random(enemies.get(i).positionCenter.x - enemies.get(i).sprite.getWidth() / 2, enemies.get(i).positionCenter.x + enemies.get(i).sprite.getWidth() / 2);
                                newEnemy.positionCenter.y = MathUtils.random(enemies.get(i).positionCenter.y - enemies.get(i).sprite.getHeight() / 2, enemies.get(i).positionCenter.y + enemies.get(i).sprite.getHeight() / 2);
                                newEnemy.velocity.x *= 2;
                                newEnemy.velocity.y *= 2;
                                // Fragments go to the end of the list, and the loop re-reads the
                                // size each step, so they are updated in this same pass.
                                enemies.add(newEnemy);
                            }
                        }
                    }
                    else if (enemies.get(i) == boss)
                        //возвращаемся в обычное состояние
                        setNormalState();
                }

                //отслеживание самонаводящихся ракет
                for (Bullet b: bullets)
                {
                    // Same release as for enemies leaving the view, so no missile keeps aiming at
                    // the disposed enemy.
                    if(b instanceof Bullet_SelfGuidedMissiles)
                    {
                        if(((Bullet_SelfGuidedMissiles) b).target == enemies.get(i))
                            ((Bullet_SelfGuidedMissiles)b).target = null;
                    }
                }

                //удаляем врага
                enemies.remove(i--).dispose();
            }
        }

        //обновляем таймер для следующей энергии
        timeForNextEnergy -= delta;
        if(timeForNextEnergy <= 0 && MathUtils.randomBoolean(0.005f))
        {
            // The drop appears 2 × RADIUS_OF_ATTRACTION outside the edge the camera moves toward,
            // at a random spot along it: above the top when moving up, past the right side when
            // vertical velocity is 0, below the bottom when moving down. Shield drops below follow
            // the same rule with a chance of 0.0005 per update.
            timeForNextEnergy = 2;

            //с вероятностью спавним энергию
            if(velocity_CAMERA.y > 0)
                bonuses.add(new Bonus_Energy(MathUtils.random(camera.position.x - camera.viewportWidth/2, camera.position.x + camera.viewportWidth/2),
                        camera.position.y + camera.viewportHeight/2 + Bonus.RADIUS_OF_ATTRACTION*2, true));
            else if(velocity_CAMERA.y == 0)
                bonuses.add(new Bonus_Energy(camera.position.x + camera.viewportWidth/2 + Bonus.RADIUS_OF_ATTRACTION*2 ,
                        MathUtils.random(camera.position.y - camera.viewportHeight/2, camera.position.y + camera.viewportHeight/2), true));
            else if(velocity_CAMERA.y < 0)
                bonuses.add(new Bonus_Energy(MathUtils.random(camera.position.x - camera.viewportWidth/2, camera.position.x + camera.viewportWidth/2),
                        camera.position.y - camera.viewportHeight/2 - Bonus.RADIUS_OF_ATTRACTION*2, true));
        }

        //спавн щитов и бонусов
        if(MathUtils.randomBoolean(0.01f) && MathUtils.randomBoolean(0.05f))
        {
            //с вероятностью спавним бонус
            if(velocity_CAMERA.y > 0)
                bonuses.add(new Bonus_FireBallsShield(MathUtils.random(camera.position.x - camera.viewportWidth/2, camera.position.x + camera.viewportWidth/2),
                        camera.position.y + camera.viewportHeight/2 + Bonus.RADIUS_OF_ATTRACTION*2));
            else if(velocity_CAMERA.y == 0)
                bonuses.add(new Bonus_FireBallsShield(camera.position.x + camera.viewportWidth/2 + Bonus.RADIUS_OF_ATTRACTION*2 ,
                        MathUtils.random(camera.position.y - camera.viewportHeight/2, camera.position.y + camera.viewportHeight/2)));
            else if(velocity_CAMERA.y < 0)
                bonuses.add(new Bonus_FireBallsShield(MathUtils.random(camera.position.x - camera.viewportWidth/2, camera.position.x + camera.viewportWidth/2),
                        camera.position.y - camera.viewportHeight/2 - Bonus.RADIUS_OF_ATTRACTION*2));
        }

        //обновляем бонусы
        for (int i = 0; i < bonuses.size(); i++)
        {
            //обновляем бонус
            bonuses.get(i).update(delta);

            //проверка на столкновение с игровым объектом
            if(transport.health > 0 && Intersector.overlaps(bonuses.get(i).bounds, transport.sprite.getBoundingRectangle()))
            {
                //взятие энергии
                if(bonuses.get(i) instanceof Bonus_Energy)
                {
                    //проигрываем звук
                    Res.sound_ENERGY.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));

                    // Credits one unit through ca_ENERGY.visualTransaction.
                    ca_ENERGY.visualTransaction(1);

                    //удаляем энергию
                    bonuses.remove(i);
                }
                //взятие сфер щита
                else if(bonuses.get(i) instanceof Bonus_FireBallsShield)
                {
                    //проигрываем звук
                    Res.sound_SHIELD_FIREBALLS.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));

                    //добавка
                    if(transport.time_FIREBALLS_SHIELD <= 0)
                    {
                        // A pickup with no running shield sets the timer to 60 and adds two
                        // unbreakable fireballs, built with 90 and 270 and twice the larger side
                        // of the transport's bounding box; a pickup while the timer runs only
                        // resets it to 60 and adds no fireballs.
                        transport.time_FIREBALLS_SHIELD = 60;
                        bullets.add(new Bullet_FireBall_Unbreakable(90, true, Math.max(transport.sprite.getBoundingRectangle().width, transport.sprite.getBoundingRectangle().height)*2, transport.sprite));
                        bullets.add(new Bullet_FireBall_Unbreakable(270, true, Math.max(transport.sprite.getBoundingRectangle().width, transport.sprite.getBoundingRectangle().height)*2, transport.sprite));
                    }
                    else
                        transport.time_FIREBALLS_SHIELD = 60;

                    //удаляем бонус
                    bonuses.remove(i);
                }
                else if(bonuses.get(i) instanceof Bonus_Health)
                {
                    //проверка на начало исчезновения
                    if(((Bonus_Health) bonuses.get(i)).alpha == 1)
                    {
                        //проиграть зыук
                        Res.sound_HEALTH.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));

                        //исцеление
                        transport.health = transport.getParameter_STRENGTH();
                        //проигрываем визуальный эффект
                        ((Bonus_Health) bonuses.get(i)).alpha -= delta;
                    }
                }
            }
            //попытка поймать магнитом
            else if(transport.health > 0 && !bonuses.get(i).isMagnitToTransport &&
                    new Circle(bonuses.get(i).position.x, bonuses.get(i).position.y, Bonus_Energy.RADIUS_OF_ATTRACTION).contains(transport.positionCenter.x, transport.positionCenter.y))
                bonuses.get(i).isMagnitToTransport = true;
            else if(bonuses.get(i).isMagnitToTransport)
            {
                //отслеживание объекта
                bonuses.get(i).acceleration.set((transport.positionCenter.x - bonuses.get(i).position.x)*64, (transport.positionCenter.y - bonuses.get(i).position.y)*64);

                //проверка на вход за камеру
                if(bonuses.get(i).position.x < camera.position.x - camera.viewportWidth/2)
                {
                    // A bonus is captured the first update the transport's centre falls inside a
                    // circle of RADIUS_OF_ATTRACTION around it. After that it is held inside the
                    // view: on crossing an edge it is put back on that edge and takes the camera's
                    // velocity on that axis, while the acceleration set above, 64 times the offset
                    // to the transport, pulls it in; e.g. 10 units away gives 640.
                    bonuses.get(i).position.x = camera.position.x - camera.viewportWidth/2;
                    bonuses.get(i).velocity.x = velocity_CAMERA.x;
                }
                else if(bonuses.get(i).position.x > camera.position.x + camera.viewportWidth/2)
                {
                    bonuses.get(i).position.x = camera.position.x + camera.viewportWidth/2;
                    bonuses.get(i).velocity.x = velocity_CAMERA.x;
                }
                if (bonuses.get(i).position.y < camera.position.y - camera.viewportHeight/2)
                {
                    bonuses.get(i).position.y = camera.position.y - camera.viewportHeight/2;
                    bonuses.get(i).velocity.y = velocity_CAMERA.y;
                }
                else if (bonuses.get(i).position.y > camera.position.y + camera.viewportHeight/2)
                {
                    bonuses.get(i).position.y = camera.position.y + camera.viewportHeight/2;
                    bonuses.get(i).velocity.y = velocity_CAMERA.y;
                }

                //если транспорт уничтожен - теряем цель, иначе - оставляем след и задеваем врагов
                if(transport.health <= 0)
                {
                    //теряем цель
                    bonuses.get(i).acceleration.set(0,0);

                    //присваеваем статус
                    bonuses.get(i).isMagnitToTransport = false;
                }
                else
                {
                    //создаем следок
                    GlowParticle gp = new GlowParticle(GlowParticle.TYPE_PARTICLE_EXPLOSION, MathUtils.random(bonuses.get(i).position.x - bonuses.get(i).bounds.radius, bonuses.get(i).position.x + bonuses.get(i).bounds.radius),
                                                       MathUtils.random(bonuses.get(i).position.y - bonuses.get(i).bounds.radius, bonuses.get(i).position.y + bonuses.get(i).bounds.radius));

                    //присваиваем скорость следу
                    gp.velocity.set(0,0);

                    //настраиваем цветовую вариацию следа
                    float rand = MathUtils.random(0.5f,1f);
                    // Each trail particle is a random shade between 50% and 100% of the current
                    // dynamic colour with alpha up to 0.5, placed at random in the square around
                    // the bonus's bounds and left at rest. Trail, enemy hits and health removal
                    // run only while the transport lives; if it dies, the bonus drops its
                    // acceleration and magnet flag and falls back to the off-view removal test.
                    gp.color.set(DynamicColor.color.r*rand, DynamicColor.color.g*rand,DynamicColor.color.b*rand, MathUtils.random(0,0.5f));

                    //добавляем след в коллекцию
                    GlowParticle.array_PARTICLES.add(gp);

                    //уничтожаем врагов, которых касается бонус
                    for (Enemy e: enemies)
                    {
                        // Enemies the magnetised bonus touches get health 0 and so take the
                        // explosion path, including asteroid splitting, in the next update's enemy
                        // pass. A Bonus_Health is removed only here once its alpha reaches 0; on
                        // contact it heals only while alpha is exactly 1, and lowering alpha right
                        // after the heal keeps later frames of contact from healing again.
                        if(e.health > 0 && Intersector.overlaps(bonuses.get(i).bounds, e.sprite.getBoundingRectangle()))
                            e.health = 0;
                    }

                    //проверка для исцеления
                    if(bonuses.get(i) instanceof Bonus_Health && ((Bonus_Health) bonuses.get(i)).alpha <= 0)
                    {
                        //удаляем бонус
                        bonuses.remove(i);
                    }
                }
            }
            else if(bonuses.get(i).position.x < camera.position.x - camera.viewportWidth/2 - Bonus.RADIUS_OF_ATTRACTION*2 ||
                    bonuses.get(i).position.x > camera.position.x + camera.viewportWidth/2 + Bonus.RADIUS_OF_ATTRACTION*2 ||
                    bonuses.get(i).position.y < camera.position.y - camera.viewportHeight/2 - Bonus.RADIUS_OF_ATTRACTION*2 ||
                    bonuses.get(i).position.y > camera.position.y + camera.viewportHeight/2 + Bonus.RADIUS_OF_ATTRACTION*2)
                bonuses.remove(i);
        }

        //обновляем пули
        for (int i = 0; i < bullets.size(); i++)
        {
            //обновляем пулю и проверяем, можно ли её удалять
            if(bullets.get(i).update(delta, camera, velocity_CAMERA, transport, bullets, enemies, null, ca_ENERGY))
            {
                //блок для отлавливания и удаления лишних пуль
                if(bullets.get(i).positionCenter.x < camera.position.x - camera.viewportWidth || bullets.get(i).positionCenter.x > camera.position.x + camera.viewportWidth ||
                        bullets.get(i).positionCenter.y > camera.position.y + camera.viewportHeight || bullets.get(i).positionCenter.y < camera.position.y - camera.viewportHeight)
                {
                    //удаляем пулю
                    bullets.remove(i--);
                }
            }
            // The bullet removed itself, so the next one now has this index.
            else i--;
        }

        //спавн декораций заднего фона
        if(MathUtils.randomBoolean(0.02f))
        {
            // A random background texture scaled to 50–100% of the current viewport on each axis,
            // so a zoomed-out camera gets larger pieces.
            Sprite mySprite = new Sprite(Res.array_Texture_SpaceBCG[MathUtils.random(0, Res.array_Texture_SpaceBCG.length - 1)]);
            mySprite.setSize(MathUtils.random(camera.viewportWidth*0.5f, camera.viewportWidth), MathUtils.random(camera.viewportHeight*0.5f, camera.viewportHeight));
            mySprite.setRotation(MathUtils.random(0, 360));
            // The origin is set after sizing so the rotation turns the sprite about its new
            // centre.
            mySprite.setOriginCenter();

            //устанавливаем декорации четкие позиции
            if(velocity_CAMERA.y > 0)
                mySprite.setCenter(MathUtils.random(camera.position.x - camera.viewportWidth/2, camera.position.x + camera.viewportWidth/2),
                                   camera.position.y + camera.viewportHeight/2 + mySprite.getBoundingRectangle().getHeight()/2);
            else if(velocity_CAMERA.y == 0)
                mySprite.setCenter(camera.position.x + camera.viewportWidth/2 + mySprite.getBoundingRectangle().getWidth()/2 ,
                                   MathUtils.random(camera.position.y - camera.viewportHeight/2, camera.position.y + camera.viewportHeight/2));
            else if(velocity_CAMERA.y < 0)
                mySprite.setCenter(MathUtils.random(camera.position.x - camera.viewportWidth/2, camera.position.x + camera.viewportWidth/2),
                                   camera.position.y - camera.viewportHeight/2 - mySprite.getBoundingRectangle().getHeight()/2);
            // Placed half its rotated bounding box beyond the edge the camera moves toward, using
            // the same edge rule as the drops, so it starts fully out of view.
            spaceBCG.add(mySprite);
        }

        //обновляем коллекцию фоновых декораций
        for(int i = 0; i < spaceBCG.size(); i++)
        {
            // Removal tests the left, bottom and top edges but not the right, so sprites waiting
            // past the right edge are kept until the camera reaches them.
            if(spaceBCG.get(i).getBoundingRectangle().getX() + spaceBCG.get(i).getBoundingRectangle().getWidth() < camera.position.x - camera.viewportWidth/2 ||
               spaceBCG.get(i).getBoundingRectangle().getY() + spaceBCG.get(i).getBoundingRectangle().getHeight() < camera.position.y - camera.viewportHeight/2 ||
               spaceBCG.get(i).getBoundingRectangle().getY()> camera.position.y + camera.viewportHeight/2)
            {
                spaceBCG.remove(i);
            }
        }

        //вероятность для генерации дыма
        if(MathUtils.randomBoolean(0.01f))
        {
            //создаем несколько облачков
            int countClouds = MathUtils.random(1, 16);

            for (int i = 0; i < countClouds; i++)
            {
                Sprite mySprite = new Sprite(Res.texture_SMOKE);
                // Clouds are square, 20–100% of the viewport height per side.
                float newSize = MathUtils.random(camera.viewportHeight * 0.2f, camera.viewportHeight);
                mySprite.setSize(newSize, newSize);
                mySprite.setRotation(MathUtils.random(0, 360));
                mySprite.setOriginCenter();

                //устанавливаем декорации четкие позиции
                if(velocity_CAMERA.y > 0)
                    mySprite.setCenter(MathUtils.random(camera.position.x - camera.viewportWidth/2, camera.position.x + camera.viewportWidth/2),
                                       camera.position.y + camera.viewportHeight/2 + mySprite.getBoundingRectangle().getHeight()/2);
                else if(velocity_CAMERA.y == 0)
                    mySprite.setCenter(camera.position.x + camera.viewportWidth/2 + mySprite.getBoundingRectangle().getWidth()/2 ,
                                       MathUtils.random(camera.position.y - camera.viewportHeight/2, camera.position.y + camera.viewportHeight/2));
                else if(velocity_CAMERA.y < 0)
                    mySprite.setCenter(MathUtils.random(camera.position.x - camera.viewportWidth/2, camera.position.x + camera.viewportWidth/2),
                                       camera.position.y - camera.viewportHeight/2 - mySprite.getBoundingRectangle().getHeight()/2);

                // Alpha 0.1–0.8 sets both layer and speed: up to 0.6 draws beneath the overlay
                // with the planets, above 0.6 on top of the gameplay.
                mySprite.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, MathUtils.random(0.1f, 0.8f));
                smoke.add(mySprite);
            }
        }
        // With S the normal speed, speedScale = −S + (0.8 − alpha) × 1.5S / 0.9: alpha 0.1 gives
        // about +0.17S and alpha 0.8 gives −S. When the camera moves at S, a faint cloud falls
        // behind the view at about 0.83S and a dense one at 2S.
        for(int i = 0; i < smoke.size(); i++)
        {
            //масштабируем скорость в зависимости от альфы
            float speedScale = -Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA + ((0.9f - smoke.get(i).getColor().a - 0.1f)*(Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA*1.5f)/(0.9f));

            // The sign matches the three directions update_CAMERA gives the camera: upward or
            // horizontal velocity adds speedScale, downward velocity subtracts it, so clouds drift
            // against the scroll.
            if(velocity_CAMERA.y > 0)
                //двигаем по вертикали
                smoke.get(i).setY(smoke.get(i).getY() + speedScale*delta);
            else if(velocity_CAMERA.y == 0)
                //двигаем по горизонтали
                smoke.get(i).setX(smoke.get(i).getX() + speedScale*delta);
            else
                //двигаем по вертикали в обратную сторону
                smoke.get(i).setY(smoke.get(i).getY() - speedScale*delta);

            //удаляем если вышли за камеру
            if(smoke.get(i).getBoundingRectangle().getX() + smoke.get(i).getBoundingRectangle().getWidth() < camera.position.x - camera.viewportWidth/2 ||
               smoke.get(i).getBoundingRectangle().getY() + smoke.get(i).getBoundingRectangle().getHeight() < camera.position.y - camera.viewportHeight/2 ||
               smoke.get(i).getBoundingRectangle().getY()> camera.position.y + camera.viewportHeight/2)
            {
                // Same three-edge removal as the background sprites.
                smoke.remove(i);
            }
        }

        //вероятность для генерации планет
        if(MathUtils.randomBoolean(0.01f))
        {
            //проверка на дистанцию удаления от прошлой планеты
            if(planets.size() == 0 || (planets.get(planets.size()-1).getX() + planets.get(planets.size()-1).getWidth() < camera.position.x))
            {
                // A new planet is allowed only when none exists or the newest one's right edge
                // lies left of the camera centre, which spaces planets apart.
                Sprite mySprite = new Sprite(Res.array_Texture_PLANETS[MathUtils.random(0, Res.array_Texture_PLANETS.length - 1)]);
                // Size uses the window height, not the viewport, so zoom does not change planet
                // size; e.g. on a 1000-pixel-high window, 200 to 800.
                float newSize = MathUtils.random(Gdx.graphics.getHeight() * 0.2f, Gdx.graphics.getHeight() * 0.8f);
                mySprite.setSize(newSize, newSize);

                //устанавливаем декорации четкие позиции
                if(velocity_CAMERA.y > 0)
                    mySprite.setCenter(MathUtils.random(camera.position.x - camera.viewportWidth/2 - newSize/4, camera.position.x + camera.viewportWidth/2 + newSize/4),
                                       camera.position.y + camera.viewportHeight/2 + newSize/2);
                else if(velocity_CAMERA.y == 0)
                    mySprite.setCenter(camera.position.x + camera.viewportWidth/2 + newSize/2,
                                       MathUtils.random(camera.position.y - camera.viewportHeight/2 - newSize/4, camera.position.y + camera.viewportHeight/2 + newSize/4));
                else if(velocity_CAMERA.y < 0)
                    mySprite.setCenter(MathUtils.random(camera.position.x - camera.viewportWidth/2 - newSize/4, camera.position.x + camera.viewportWidth/2 + newSize/4),
                                       camera.position.y - camera.viewportHeight/2 - newSize/2);

                //проещитываем цвет спрайта (чем больше планета, тем спрайт светлее)
                float rgb = 0.6f + (0.4f*(newSize - Gdx.graphics.getHeight() * 0.2f)/(Gdx.graphics.getHeight() * 0.6f));

                //устанавливаем цвет спрайта
                mySprite.setColor(rgb, rgb, rgb, 1);
                // Brightness runs from 0.6 at the smallest size to 1.0 at the largest; e.g. a
                // 500-pixel planet on a 1000-pixel-high window gets 0.6 + 0.4 × 300/600 = 0.8.
                planets.add(mySprite);
            }
        }

        // With H the window height, speedScale = −S + (0.4H − width) × 1.5S / 0.6H: a 0.2H planet
        // gets −0.5S and a 0.8H planet −2S, so with the camera at S the small one falls behind the
        // view at 1.5S and the large one at 3S.
        for(int i = 0; i < planets.size(); i++)
        {
            //масштабируем скорость в зависимости от величины планеты
            float speedScale = -Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA + (((Gdx.graphics.getHeight() * 0.6f) - planets.get(i).getWidth() - Gdx.graphics.getHeight() * 0.2f)*(Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA*1.5f)/(Gdx.graphics.getHeight() * 0.6f));
            if(velocity_CAMERA.y > 0)
                //двигаем по вертикали
                planets.get(i).setY(planets.get(i).getY() + speedScale*delta);
            else if(velocity_CAMERA.y == 0)
                //двигаем по горизонтали
                planets.get(i).setX(planets.get(i).getX() + speedScale*delta);
            else
                //двигаем по вертикали в обратную сторону
                planets.get(i).setY(planets.get(i).getY() - speedScale*delta);

            //удаляем если вышли за камеру
            if(planets.get(i).getX() + planets.get(i).getWidth() < camera.position.x - camera.viewportWidth/2 ||
                    planets.get(i).getY() + planets.get(i).getHeight() < camera.position.y - camera.viewportHeight/2 ||
                    planets.get(i).getY() > camera.position.y + camera.viewportHeight/2)
                planets.remove(i);
        }
    }

    //отрисовать
    @Override
    public void draw(float delta, SpriteBatch batch, ShapeRenderer renderer)
    {
        // Rebuilds the matrices from the viewport size and position that update_CAMERA set, so
        // both projections below match them.
        camera.update();

        renderer.setProjectionMatrix(camera.combined);
        batch.setProjectionMatrix(camera.combined);

        //фоновые декорации
        batch.begin();
        //рисуем декорации заднего фона
        for (Sprite s: spaceBCG)
            s.draw(batch);
        // Throughout this method each SpriteBatch pass is closed before a ShapeRenderer pass
        // begins, and the reverse, as with this batch before GlowParticle.PERFORM.
        batch.end();

        //вызываем отрисовку эффекта света
        GlowParticle.PERFORM(GlowParticle.TYPE_STAR, delta, camera, renderer);

        // Layering from here: planets and dim smoke, then a 50% black overlay, then bullets,
        // transport and enemies, so the whole backdrop is darkened beneath the gameplay.
        batch.begin();
        //рисуем фоновые картинки
        for (Sprite s: planets)
            s.draw(batch);
        //дым которые должен быть под планетами
        for (Sprite s: smoke)
            if(s.getColor().a <= 0.6f)
                s.draw(batch);
        batch.end();

        //отрисовка черного полупрозрачного прямоугольника
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Standard alpha blending, so the overlay's 0.5 alpha halves the brightness behind it;
        // blending is switched off again after each such overlay.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        renderer.setColor(0,0,0, 0.5f);
        renderer.rect(camera.position.x - camera.viewportWidth/2, camera.position.y - camera.viewportHeight/2, camera.viewportWidth, camera.viewportHeight);
        renderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        //основная отрисовка
        batch.begin();
        //пули
        for (Bullet b: bullets)
        {
            // Lasers are hidden once the transport is dead, and the final else skips them, so each
            // laser is drawn at most once.
            if(b instanceof Bullet_LaserLine && transport.health > 0)
                //рисуем лазер
                b.sprite.draw(batch);
            else if(b instanceof Bullet_Detonator)
            {
                // A detonator shows the non-looping explosion animation once exploded, otherwise
                // the looping rocket animation, both centred on the bullet at its sprite size,
                // with stateTime choosing the frame.
                if(((Bullet_Detonator) b).isExplosion)
                    batch.draw(Res.animation_EXPLOSION.getKeyFrame(b.stateTime, false), b.positionCenter.x - b.sprite.getWidth()/2, b.positionCenter.y - b.sprite.getHeight()/2, b.sprite.getWidth(), b.sprite.getHeight());
                else
                    batch.draw(Res.animation_WEAPON_ROCKET_DETONATOR.getKeyFrame(b.stateTime, true), b.positionCenter.x - b.sprite.getWidth()/2, b.positionCenter.y - b.sprite.getHeight()/2, b.sprite.getWidth(), b.sprite.getHeight());
            }
            else if(b instanceof Bullet_Boomerang)
                //рисуем пулю бумеранга по особому
                batch.draw(Res.animation_WEAPON_BOOMERANG.getKeyFrame(b.stateTime, true), b.positionCenter.x - b.sprite.getWidth()/2, b.positionCenter.y - b.sprite.getHeight()/2, b.sprite.getWidth(), b.sprite.getHeight());
            else if(!(b instanceof Bullet_LaserLine))
                //рисуем без дополнительной обработки
                b.sprite.draw(batch);
        }
        // Skipped whenever isDraw is false, even while the transport is alive.
        if(transport.health > 0 && transport.isDraw)
            //основной спрайт транспорта
            transport.sprite.draw(batch);
        //враги
        for (Enemy e: enemies)
            if (e.health > 0)
                e.sprite.draw(batch);
        batch.end();

        //отрисовка прицелов самонаводящихся ракет
        renderer.begin(ShapeRenderer.ShapeType.Line);
        // Draws a green circle of diameter getDiametrAim around each missile's locked target.
        for (Bullet b: bullets)
            if(b instanceof Bullet_SelfGuidedMissiles)
                if(((Bullet_SelfGuidedMissiles) b).target != null)
                {
                    Bullet_SelfGuidedMissiles rocket = (Bullet_SelfGuidedMissiles) b;
                    renderer.setColor(0,1,0, 1);
                    renderer.circle(rocket.target.positionCenter.x, rocket.target.positionCenter.y, rocket.getDiametrAim()/2);

                // Four ticks, left, top, right and bottom, each running from half the aim diameter
                // inward to a quarter of it; e.g. a diameter of 80 gives ticks from 40 to 20 units
                // out.
                renderer.line(rocket.target.positionCenter.x - rocket.getDiametrAim()/2, rocket.target.positionCenter.y, rocket.target.positionCenter.x - rocket.getDiametrAim()/4, rocket.target.positionCenter.y);
                renderer.line(rocket.target.positionCenter.x, rocket.target.positionCenter.y + rocket.getDiametrAim()/2, rocket.target.positionCenter.x, rocket.target.positionCenter.y + rocket.getDiametrAim()/4);
                renderer.line(rocket.target.positionCenter.x + rocket.getDiametrAim()/2, rocket.target.positionCenter.y, rocket.target.positionCenter.x + rocket.getDiametrAim()/4, rocket.target.positionCenter.y);
                renderer.line(rocket.target.positionCenter.x, rocket.target.positionCenter.y - rocket.getDiametrAim()/2, rocket.target.positionCenter.x, rocket.target.positionCenter.y - rocket.getDiametrAim()/4);
            }
        renderer.end();

        //отрисовка полосок здоровья
        for (Enemy e: enemies)
            if(e.health < e.maxHealth && e.health > 0)
            {
                // Only damaged, living enemies get a bar; it sits below an enemy in the upper half
                // of the view and above one in the lower half, keeping it on the side toward the
                // view centre.
                float enemyHPDown = 0;
                if(e.positionCenter.y > camera.position.y)
                    enemyHPDown = e.positionCenter.y - e.sprite.getHeight()/2 - GlowEffect.THICKNESS_GLOW - GlowEffect.THICKNESS_LINE;
                else
                    enemyHPDown = e.positionCenter.y + e.sprite.getHeight()/2 + GlowEffect.THICKNESS_GLOW;

                Gdx.gl.glEnable(GL20.GL_BLEND);
                Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                renderer.begin(ShapeRenderer.ShapeType.Line);
                // Glow outlines grow by one unit per step with alpha falling as 1 − i/thickness,
                // e.g. a glow thickness of 4 gives alphas 1, 0.75, 0.5 and 0.25.
                for (float i = 0; i < GlowEffect.getThicknessGlow(); i++)
                {
                    renderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 1f - (i / GlowEffect.getThicknessGlow()));
                    renderer.rect(e.positionCenter.x - (Gdx.graphics.getWidth()*0.1f)/2 - i, enemyHPDown - i, Gdx.graphics.getWidth()*0.1f + 2*i, GlowEffect.THICKNESS_LINE + 2*i);
                }
                renderer.end();

                renderer.begin(ShapeRenderer.ShapeType.Filled);
                renderer.setColor(DynamicColor.color);
                // The bar is 10% of the window width, e.g. 192 units on a 1920-pixel window, and
                // this strip in the dynamic colour spans all of it.
                renderer.rect(e.positionCenter.x - (Gdx.graphics.getWidth()*0.1f)/2, enemyHPDown, Gdx.graphics.getWidth()*0.1f, GlowEffect.THICKNESS_LINE);
                renderer.setColor(1,1,1,0.75f);
                // The white layer covers the health fraction of the width, e.g. 30 of 60 health
                // fills half the bar.
                renderer.rect(e.positionCenter.x - (Gdx.graphics.getWidth()*0.1f)/2, enemyHPDown, Gdx.graphics.getWidth()*0.1f*(e.health/e.maxHealth), GlowEffect.THICKNESS_LINE);
                renderer.end();
                Gdx.gl.glDisable(GL20.GL_BLEND);
            }

        //отрисов бонусов
        for (Bonus b: bonuses)
            b.draw(batch, renderer);

        //вызываем отрисовку других эффетов света
        GlowParticle.PERFORM(GlowParticle.TYPE_PARTICLE_EXPLOSION, delta, camera, renderer);

        // Together with the earlier pass, each cloud is drawn exactly once, split at alpha 0.6.
        batch.begin();
        //рисуем дым, который должен быть выше планет
        for (Sprite s: smoke)
            if(s.getColor().a > 0.6f)
                s.draw(batch);
        batch.end();

        //отображение границ
        if(state != STATE_NORMAL)
            Draw.BORDER(renderer, camera.position.x - camera.viewportWidth/2, camera.position.y - camera.viewportHeight/2, camera.viewportWidth, camera.viewportHeight);

        //синее затемнение при блокировке управления
        if(transport.timeBlockControl > 0)
        {
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            renderer.begin(ShapeRenderer.ShapeType.Filled);
            // The blue tint's alpha is timeBlockControl itself, e.g. 0.3 tints at 30%, and it
            // fades as that value falls to 0.
            renderer.setColor(0,0,1, transport.timeBlockControl);
            renderer.rect(camera.position.x - camera.viewportWidth/2, camera.position.y - camera.viewportHeight/2, camera.viewportWidth, camera.viewportHeight);
            renderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }

        //белая вспышка при гибели транспорта
        if(transport.health <= 0 && 1 - transport.stateTimeForDead*2 >= 0)
        {
            // The flash is fully white when stateTimeForDead is 0 and fades linearly, half at 0.25
            // and gone at 0.5; the condition above keeps alpha from going negative.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            renderer.begin(ShapeRenderer.ShapeType.Filled);
            renderer.setColor(1,1,1, 1 - transport.stateTimeForDead*2);
            renderer.rect(camera.position.x - camera.viewportWidth/2, camera.position.y - camera.viewportHeight/2, camera.viewportWidth, camera.viewportHeight);
            renderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
    }

    //установить основное боевое состояние
    public void setNormalState()
    {
        //меняем целевой коэффициент просмотра камеры

        if(state == STATE_BOSS_DESTROYER || state == STATE_BOSS_NEON_HUNTER || state == STATE_BOSS_SHOOTER)
        {
            // Called from update when a danger zone times out or when the boss leaves the view or
            // dies. Leaving a boss zooms out to 1.5 and clears boss so the next boss phase creates
            // a new one; leaving a danger zone zooms back to 1.
            targetFactorViewport = 1.5f;
            boss = null;
        }
        else if(state == STATE_DANGER_ZONE_ASTEROIDS || state == STATE_DANGER_ZONE_METEORS)
            targetFactorViewport = 1;

        state = STATE_NORMAL;

        // While the shield is not active, a health bonus is placed 2 × RADIUS_OF_ATTRACTION beyond
        // the edge the camera moves toward, as with energy drops.
        if(!transport.isActive_SHIELD)
        {
            if(velocity_CAMERA.y > 0)
                bonuses.add(new Bonus_Health(MathUtils.random(camera.position.x - camera.viewportWidth/2, camera.position.x + camera.viewportWidth/2),
                            camera.position.y + camera.viewportHeight/2 + Bonus.RADIUS_OF_ATTRACTION*2));
            else if(velocity_CAMERA.y == 0)
                bonuses.add(new Bonus_Health(camera.position.x + camera.viewportWidth/2 + Bonus.RADIUS_OF_ATTRACTION*2 ,
                            MathUtils.random(camera.position.y - camera.viewportHeight/2, camera.position.y + camera.viewportHeight/2)));
            else if(velocity_CAMERA.y < 0)
                bonuses.add(new Bonus_Health(MathUtils.random(camera.position.x - camera.viewportWidth/2, camera.position.x + camera.viewportWidth/2),
                            camera.position.y - camera.viewportHeight/2 - Bonus.RADIUS_OF_ATTRACTION*2));
        }

        //повышаем сложность
        difficulty++;
        // Each return to normal gives difficulty + 60 seconds of normal play, e.g. 63 seconds once
        // difficulty has become 3, and the raised difficulty also adds 1% to the normal spawn
        // chance per update.
        timeForChangeDifficulty = difficulty + 60;
    }
}
