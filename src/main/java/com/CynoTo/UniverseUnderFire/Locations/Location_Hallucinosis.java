/*
 * Runs one level in a world four screens wide and three screens high. The player's transport flies
 * freely, the camera follows it, random coloured lightning flickers in the background, and
 * Enemy_Hallucination foes spawn more often as time passes. update advances the transport, the
 * lightning, enemies, bullets and bonuses in that order, removing dead or far-away objects and
 * spawning fragments, drops and fireball shields. update_CAMERA only rewrites the camera position.
 * draw applies that position with camera.update and renders the shared inherited lists (enemies,
 * bullets, bonuses) together with this class's own lightings.
 */
package com.CynoTo.UniverseUnderFire.Locations;

import com.CynoTo.UniverseUnderFire.Bonuses.Bonus;
import com.CynoTo.UniverseUnderFire.Bonuses.Bonus_Energy;
import com.CynoTo.UniverseUnderFire.Bonuses.Bonus_FireBallsShield;
import com.CynoTo.UniverseUnderFire.Bonuses.Bonus_Health;
import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Decorations.GlowParticle;
import com.CynoTo.UniverseUnderFire.Decorations.Lighting;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_Asteroid;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_DangerBullet;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_Hallucination;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_IceBall;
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
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Location_Hallucinosis extends Location {
    /**
     * Computed once, when the class loads, from the screen size at that moment. A 1920x1080 screen
     * gives a 7680x3240 world; the constructor and update_CAMERA use these values as the world
     * bounds.
     */
    public static final float
            WIDTH_WORLD = Gdx.graphics.getWidth() * 4,
            HEIGHT_WORLD = Gdx.graphics.getHeight() * 3;


    /**
     * Background flashes: update creates and expires them, and draw paints them first so that
     * everything else sits on top.
     */
    private ArrayList<Lighting> lightings;
    /**
     * Seconds counter that drives difficulty in update. It is never reset in this class.
     */
    private float time;


    public Location_Hallucinosis(GdxGame game, CustomActor_ENERGY ca_ENERGY) {
        lightings = new ArrayList<Lighting>();
        // Starting at 30 keeps difficulty at (int)(30/60) = 0, so the spawn chance in update is
        // zero until 30 more seconds pass and difficulty becomes 1.
        time = 30;


        this.game = game;
        this.ca_ENERGY = ca_ENERGY;

        price = 5990;

        name = Res.Text.HALLUCINOSIS;


        // Camera velocity is zeroed and never changed in this class; enemies, bullets and bonuses
        // still receive it in their updates. The camera moves only by being repositioned in
        // update_CAMERA.
        velocity_CAMERA.set(0, 0);

        camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // The view starts at the middle of the world, so there is room to scroll in every
        // direction.
        camera.position.set(WIDTH_WORLD / 2.0f, HEIGHT_WORLD / 2.0f, 0);

        // The transport's centre is placed half its width to the left of the visible left edge, at
        // mid-height. This puts the whole sprite just off-screen.
        transport.positionCenter.set(
                camera.position.x - camera.viewportWidth / 2.0f - transport.sprite.getWidth() / 2.0f,
                camera.position.y
        );
        // Integer division: a 1080-pixel-wide screen gives 1080/2/2 = 270, so the transport enters
        // from the left at a quarter of a screen width per second.
        transport.velocity.x = Gdx.graphics.getWidth() / 2 / 2;
    }


    /**
     * Dead-zone follow: the camera stays put while the transport's centre is within a third of the
     * viewport of the camera centre. Once it leaves, the camera moves just far enough to put the
     * transport back on the edge of that band. With a 1920 viewport and the camera at x = 3840,
     * the band ends at 4480; a transport at 4600 moves the camera to 3960. Each axis is clamped so
     * the viewport never shows anything outside the world.
     */
    @Override
    public void update_CAMERA(float deltaTime, int pointer_PAD) {
        Vector2 newPositionCamera = new Vector2(camera.position.x, camera.position.y);

        if (transport.positionCenter.x > camera.position.x + camera.viewportWidth / 3.0f) {
            newPositionCamera.x = transport.positionCenter.x - camera.viewportWidth / 3.0f;
            // Clamp against the right edge: in a 7680 world with a 1920 viewport, the camera x
            // never exceeds 7680 - 960 = 6720.
            if (newPositionCamera.x + camera.viewportWidth / 2.0f > WIDTH_WORLD) {
                newPositionCamera.x = WIDTH_WORLD - camera.viewportWidth / 2.0f;
            }
        } else if (transport.positionCenter.x < camera.position.x - camera.viewportWidth / 3.0f) {
            newPositionCamera.x = transport.positionCenter.x + camera.viewportWidth / 3.0f;
            // Clamp against the left edge: the camera centre never goes below half a viewport, so
            // the view never shows negative world coordinates.
            if (newPositionCamera.x - camera.viewportWidth / 2.0f < 0) {
                newPositionCamera.x = camera.viewportWidth / 2.0f;
            }
        }

        if (transport.positionCenter.y > camera.position.y + camera.viewportHeight / 3.0f) {
            newPositionCamera.y = transport.positionCenter.y - camera.viewportHeight / 3.0f;
            if (newPositionCamera.y + camera.viewportHeight / 2.0f > HEIGHT_WORLD) {
                newPositionCamera.y = HEIGHT_WORLD - camera.viewportHeight / 2.0f;
            }
        } else if (transport.positionCenter.y < camera.position.y - camera.viewportHeight / 3.0f) {
            newPositionCamera.y = transport.positionCenter.y + camera.viewportHeight / 3.0f;
            if (newPositionCamera.y - camera.viewportHeight / 2.0f < 0) {
                newPositionCamera.y = camera.viewportHeight / 2.0f;
            }
        }


        // Only the camera's position is set here. The projection changes when draw calls
        // camera.update.
        camera.position.x = newPositionCamera.x;
        camera.position.y = newPositionCamera.y;
    }


    @Override
    public void update(float deltaTime) {
        // The transport is advanced first, so enemies, bullets and bonuses react to its new
        // position in this same frame.
        transport.update(deltaTime, camera, ca_ENERGY);

        // The 40% chance is per frame, not per second, so a higher frame rate gives more flashes.
        // Each flash gets a random opaque RGB colour.
        if (MathUtils.randomBoolean(0.4f)) {
            Lighting lighting = new Lighting(camera);
            lighting.setColor(MathUtils.random(), MathUtils.random(), MathUtils.random(), 1.0f);

            lightings.add(lighting);
        }
        // Only one finished flash is removed per frame. The break also leaves the later flashes
        // un-updated for that frame; they are updated and expire on later frames.
        for (int i = 0; i < lightings.size(); i++) {
            lightings.get(i).update(deltaTime);

            if (lightings.get(i).isDestroy()) {
                lightings.remove(i);
                break;
            }
        }


        time += deltaTime;
        // Difficulty is whole minutes of time. With time = 150, difficulty is 2, so each frame has
        // a 0.02 chance of spawning a hallucination.
        difficulty = (int)(time / 60.0f);


        if (MathUtils.randomBoolean(0.01f * difficulty)) {
            enemies.add(new Enemy_Hallucination(camera, transport));
        }

        for (int i = 0; i < enemies.size(); i++) {
            // Dead enemies are not updated, but they stay in the list until the death branch below
            // plays their explosion and removes them.
            if (enemies.get(i).health > 0) {
                enemies.get(i).update(deltaTime, camera, velocity_CAMERA, transport, enemies, null);
            }

            // Removes an enemy once its bounding-box centre is more than one sprite size beyond
            // any world edge. The test is against the world, not the camera, so enemies can roam
            // off-screen.
            if (enemies.get(i).sprite.getBoundingRectangle().getX() +
                    enemies.get(i).sprite.getBoundingRectangle().getWidth() / 2.0f < -enemies.get(i).sprite.getWidth() ||
                    enemies.get(i).sprite.getBoundingRectangle().getX() +
                            enemies.get(i).sprite.getBoundingRectangle().getWidth() / 2.0f > WIDTH_WORLD + enemies.get(i).sprite.getWidth() ||
                    enemies.get(i).sprite.getBoundingRectangle().getY() +
                            enemies.get(i).sprite.getBoundingRectangle().getHeight() / 2.0f < -enemies.get(i).sprite.getHeight() ||
                    enemies.get(i).sprite.getBoundingRectangle().getY() +
                            enemies.get(i).sprite.getBoundingRectangle().getHeight() / 2.0f > HEIGHT_WORLD + enemies.get(i).sprite.getHeight()) {
                // Any homing missile aimed at this enemy has its target cleared before removal.
                // Otherwise draw would keep drawing a lock-on reticle at the removed enemy's
                // position.
                for (Bullet bullet : bullets) {
                    if (bullet instanceof Bullet_SelfGuidedMissiles) {
                        Bullet_SelfGuidedMissiles current = (Bullet_SelfGuidedMissiles)bullet;

                        if (current.target == enemies.get(i))
                            current.target = null;
                    }
                }

                enemies.remove(i).dispose();
                // After the removal, index i holds the next enemy. The continue keeps the death
                // check below from running against it.
                continue;
            }
            if (enemies.get(i).health <= 0) {
                // A dead Enemy_DangerBullet gets no sound, no explosion and no drop; it is just
                // removed below.
                if (!(enemies.get(i) instanceof Enemy_DangerBullet)) {
                    Res.sound_EXPLOSION.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0f));

                    // Ice balls explode in blue; every other enemy passes null, leaving the colour
                    // to GlowParticle.BOOM.
                    GlowParticle.BOOM(enemies.get(i).sprite.getBoundingRectangle(), enemies.get(i) instanceof Enemy_IceBall ? Color.BLUE : null);

                    if (enemies.get(i) instanceof Enemy_Asteroid) {
                        // Only asteroids wider than 8% of the screen height split, which is about
                        // 86 px on a 1080-pixel-high screen. They break into 1 to 16 small
                        // asteroids (both bounds inclusive). Each fragment is placed at a random
                        // point inside the parent's box and moves at double its own random speed.
                        if (enemies.get(i).sprite.getWidth() > Gdx.graphics.getHeight() * 0.08f) {
                            int countBlastAsteroids = MathUtils.random(1, 16);

                            for (int j = 0; j < countBlastAsteroids; j++) {
                                Enemy_Asteroid asteroid = new Enemy_Asteroid(camera, velocity_CAMERA, Enemy_Asteroid.MIN_WH_BREAKED, Enemy_Asteroid.MAX_WH_BREAKED);
                                asteroid.positionCenter.x = MathUtils.random(
                                        enemies.get(i).positionCenter.x - enemies.get(i).sprite.getWidth() / 2.0f,
                                        enemies.get(i).positionCenter.x + enemies.get(i).sprite.getWidth() / 2.0f
                                );
                                asteroid.positionCenter.y = MathUtils.random(
                                        enemies.get(i).positionCenter.y - enemies.get(i).sprite.getHeight() / 2.0f,
                                        enemies.get(i).positionCenter.y + enemies.get(i).sprite.getHeight() / 2.0f
                                );
                                asteroid.velocity.x *= 2;
                                asteroid.velocity.y *= 2;

                                enemies.add(asteroid);
                            }
                        }
                    }

                    // Every non-bullet kill drops one pickup at the enemy's centre: energy with a
                    // 75% chance, otherwise a fireball shield.
                    if (MathUtils.randomBoolean(0.75f))
                        bonuses.add(new Bonus_Energy(enemies.get(i).positionCenter.x, enemies.get(i).positionCenter.y, true));
                    else
                        bonuses.add(new Bonus_FireBallsShield(enemies.get(i).positionCenter.x, enemies.get(i).positionCenter.y));
                }

                for (Bullet bullet : bullets) {
                    if (bullet instanceof Bullet_SelfGuidedMissiles) {
                        Bullet_SelfGuidedMissiles current = (Bullet_SelfGuidedMissiles)bullet;

                        if (current.target == enemies.get(i))
                            current.target = null;
                    }
                }

                enemies.remove(i).dispose();
            }
        }

        for (int i = 0; i < bullets.size(); i++) {
            // A bullet is culled only when its update returns true and its centre is a full
            // viewport size away from the camera centre. That is half a viewport beyond the
            // visible edge. A bullet whose update returns false has removed itself. Either way
            // the next bullet moves into this index, so it is visited again.
            if (bullets.get(i).update(deltaTime, camera, velocity_CAMERA, transport, bullets, enemies, null, ca_ENERGY)) {
                if (bullets.get(i).positionCenter.x < camera.position.x - camera.viewportWidth ||
                        bullets.get(i).positionCenter.x > camera.position.x + camera.viewportWidth ||
                        bullets.get(i).positionCenter.y > camera.position.y + camera.viewportHeight ||
                        bullets.get(i).positionCenter.y < camera.position.y - camera.viewportHeight) {
                    bullets.remove(i);
                    i--;
                }
            } else i--;
        }

        // Each bonus takes the first branch that applies: it is picked up if it overlaps the
        // living transport; it starts being attracted once the transport's centre is inside its
        // attraction circle; an attracted bonus is pulled toward the transport; an unattracted
        // bonus that is far off-screen is dropped.
        for (int i = 0; i < bonuses.size(); i++) {
            bonuses.get(i).update(deltaTime);
            if (transport.health > 0 && Intersector.overlaps(bonuses.get(i).bounds, transport.sprite.getBoundingRectangle())) {
                if (bonuses.get(i) instanceof Bonus_Energy) {
                    Res.sound_ENERGY.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0f));

                    // Each energy pickup passes 1 to ca_ENERGY.visualTransaction.
                    ca_ENERGY.visualTransaction(1);

                    bonuses.remove(i);
                } else if (bonuses.get(i) instanceof Bonus_FireBallsShield) {
                    Res.sound_SHIELD_FIREBALLS.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0f));
                    // With no shield running, the pickup starts a 60-unit timer and adds two
                    // unbreakable fireballs at 90 and 270 degrees, on opposite sides, at twice the
                    // transport's larger dimension. With a shield already running, the pickup only
                    // resets the timer to 60, so the fireballs are never duplicated.
                    if (transport.time_FIREBALLS_SHIELD <= 0) {
                        transport.time_FIREBALLS_SHIELD = 60;

                        bullets.add(new Bullet_FireBall_Unbreakable(90, true, Math.max(transport.sprite.getBoundingRectangle().width, transport.sprite.getBoundingRectangle().height) * 2.0f, transport.sprite));
                        bullets.add(new Bullet_FireBall_Unbreakable(270, true, Math.max(transport.sprite.getBoundingRectangle().width, transport.sprite.getBoundingRectangle().height) * 2.0f, transport.sprite));
                    } else {
                        transport.time_FIREBALLS_SHIELD = 60;
                    }

                    bonuses.remove(i);
                } else if (bonuses.get(i) instanceof Bonus_Health) {
                    // The alpha == 1 test makes the heal happen once: health is set to the
                    // transport's full strength, and alpha then drops below 1. The bonus is not
                    // removed here; the attraction branch removes it once alpha reaches 0.
                    if (((Bonus_Health)bonuses.get(i)).alpha == 1) {
                        Res.sound_HEALTH.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0f));

                        transport.health = transport.getParameter_STRENGTH();
                        ((Bonus_Health)bonuses.get(i)).alpha -= deltaTime;
                    }
                }
            } else if (transport.health > 0 && !bonuses.get(i).isMagnitToTransport &&
                    (new Circle(bonuses.get(i).position.x, bonuses.get(i).position.y, Bonus_Energy.RADIUS_OF_ATTRACTION).contains(transport.positionCenter.x, transport.positionCenter.y))) {
                // Once set, attraction stays on until the transport dies. Range no longer matters
                // after that.
                bonuses.get(i).isMagnitToTransport = true;
            } else if (bonuses.get(i).isMagnitToTransport) {
                // The pull grows with distance, with a factor of 4 * 16 = 64. A bonus 100 units
                // left of the transport gets an x acceleration of 6400 toward it.
                bonuses.get(i).acceleration.set((transport.positionCenter.x - bonuses.get(i).position.x) * 4.0f * 16.0f, (transport.positionCenter.y - bonuses.get(i).position.y) * 4.0f * 16.0f);

                // An attracted bonus is clamped to the visible viewport on each axis, and its
                // velocity on that axis is matched to the camera's, so it cannot drift off-screen
                // while being pulled.
                if (bonuses.get(i).position.x < camera.position.x - camera.viewportWidth / 2.0f) {
                    bonuses.get(i).position.x = camera.position.x - camera.viewportWidth / 2.0f;
                    bonuses.get(i).velocity.x = velocity_CAMERA.x;
                } else if (bonuses.get(i).position.x > camera.position.x + camera.viewportWidth / 2.0f) {
                    bonuses.get(i).position.x = camera.position.x + camera.viewportWidth / 2.0f;
                    bonuses.get(i).velocity.x = velocity_CAMERA.x;
                }
                if (bonuses.get(i).position.y < camera.position.y - camera.viewportHeight / 2.0f) {
                    bonuses.get(i).position.y = camera.position.y - camera.viewportHeight / 2.0f;
                    bonuses.get(i).velocity.y = velocity_CAMERA.y;
                } else if (bonuses.get(i).position.y > camera.position.y + camera.viewportHeight / 2.0f) {
                    bonuses.get(i).position.y = camera.position.y + camera.viewportHeight / 2.0f;
                    bonuses.get(i).velocity.y = velocity_CAMERA.y;
                }

                // When the transport dies, the pull and the attraction flag are cleared, so the
                // bonus falls back to the off-screen culling branch on later frames.
                if (transport.health <= 0) {
                    bonuses.get(i).acceleration.set(0, 0);
                    bonuses.get(i).isMagnitToTransport = false;
                } else {
                    // Leaves a trail: one motionless particle per frame at a random point within
                    // the bonus's radius, tinted with DynamicColor scaled by 0.5 to 1, with alpha
                    // between 0 and 0.5.
                    GlowParticle glowParticle = new GlowParticle(GlowParticle.TYPE_PARTICLE_EXPLOSION, MathUtils.random(bonuses.get(i).position.x - bonuses.get(i).bounds.radius, bonuses.get(i).position.x + bonuses.get(i).bounds.radius), MathUtils.random(bonuses.get(i).position.y - bonuses.get(i).bounds.radius, bonuses.get(i).position.y + bonuses.get(i).bounds.radius));
                    glowParticle.velocity.set(0, 0);
                    float alpha = MathUtils.random(0.5f, 1);
                    glowParticle.color.set(DynamicColor.color.r * alpha, DynamicColor.color.g * alpha, DynamicColor.color.b * alpha, MathUtils.random(0.0f, 0.5f));
                    GlowParticle.array_PARTICLES.add(glowParticle);

                    // An attracted bonus acts as a weapon: any living enemy it touches gets health
                    // 0. The enemy loop of the next update then plays its explosion and drop.
                    for (Enemy enemy : enemies) {
                        if (enemy.health > 0) {
                            if (Intersector.overlaps(bonuses.get(i).bounds, enemy.sprite.getBoundingRectangle())) {
                                enemy.health = 0;
                            }
                        }
                    }

                    // This is the only place a health bonus is removed, once its fade after pickup
                    // has taken alpha to zero or below.
                    if (bonuses.get(i) instanceof Bonus_Health) {
                        if (((Bonus_Health)bonuses.get(i)).alpha <= 0) {
                            bonuses.remove(i);
                        }
                    }
                }
            } else if (bonuses.get(i).position.x < camera.position.x - camera.viewportWidth / 2.0f - Bonus.RADIUS_OF_ATTRACTION * 2.0f ||
                    bonuses.get(i).position.x > camera.position.x + camera.viewportWidth / 2.0f + Bonus.RADIUS_OF_ATTRACTION * 2.0f ||
                    bonuses.get(i).position.y < camera.position.y - camera.viewportHeight / 2.0f - Bonus.RADIUS_OF_ATTRACTION * 2.0f ||
                    bonuses.get(i).position.y > camera.position.y + camera.viewportHeight / 2.0f + Bonus.RADIUS_OF_ATTRACTION * 2.0f) {
                // An unattracted bonus is dropped once it is more than two attraction radii
                // outside the viewport on any side.
                bonuses.remove(i);
            }
        }
    }


    @Override
    public void draw(float deltaTime, SpriteBatch batch, ShapeRenderer renderer) {
        // This applies the position from update_CAMERA before combined is copied into the renderer
        // and the batch.
        camera.update();

        renderer.setProjectionMatrix(camera.combined);

        batch.setProjectionMatrix(camera.combined);
        // The lightning is drawn first, so it forms the bottom layer.
        batch.begin();
        for (Lighting lighting : lightings) {
            lighting.draw(batch);
        }
        batch.end();

        // Blending lets the half-transparent black rectangle dim the lightning across the whole
        // view instead of hiding it.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        renderer.begin(ShapeRenderer.ShapeType.Filled);
        renderer.setColor(0, 0, 0, 0.5f);
        renderer.rect(camera.position.x - camera.viewportWidth / 2.0f, camera.position.y - camera.viewportHeight / 2.0f, camera.viewportWidth, camera.viewportHeight);
        renderer.end();

        Gdx.gl.glDisable(GL20.GL_BLEND);

        // Inside this batch the order is bullets, then the transport, then enemies, so enemies
        // appear over the transport and the transport over bullets.
        batch.begin();

        for (Bullet bullet : bullets) {
            // Laser lines are drawn only while the transport is alive. The last branch excludes
            // them, so a laser is never drawn after death.
            if (bullet instanceof Bullet_LaserLine && transport.health > 0) {
                bullet.sprite.draw(batch);
            } else if (bullet instanceof Bullet_Detonator) {
                // An exploded detonator plays the explosion animation once, without looping.
                // Before that, the rocket animation loops. Both are drawn in the bullet sprite's
                // size, centred on positionCenter.
                if (((Bullet_Detonator)bullet).isExplosion) {
                    batch.draw(Res.animation_EXPLOSION.getKeyFrame(bullet.stateTime, false),
                            bullet.positionCenter.x - bullet.sprite.getWidth() / 2.0f, bullet.positionCenter.y - bullet.sprite.getHeight() / 2.0f,
                            bullet.sprite.getWidth(), bullet.sprite.getHeight());
                } else {
                    batch.draw(Res.animation_WEAPON_ROCKET_DETONATOR.getKeyFrame(bullet.stateTime, true),
                            bullet.positionCenter.x - bullet.sprite.getWidth() / 2.0f, bullet.positionCenter.y - bullet.sprite.getHeight() / 2.0f,
                            bullet.sprite.getWidth(), bullet.sprite.getHeight());
                }
            } else if (bullet instanceof Bullet_Boomerang) {
                // The boomerang is drawn as a looping animation, centred and sized the same way as
                // the detonator.
                batch.draw(Res.animation_WEAPON_BOOMERANG.getKeyFrame(bullet.stateTime, true),
                        bullet.positionCenter.x - bullet.sprite.getWidth() / 2.0f, bullet.positionCenter.y - bullet.sprite.getHeight() / 2.0f,
                        bullet.sprite.getWidth(), bullet.sprite.getHeight());
            } else if (!(bullet instanceof Bullet_LaserLine)) {
                bullet.sprite.draw(batch);
            }
        }

        if (transport.health > 0 && transport.isDraw) {
            transport.sprite.draw(batch);
        }

        for (Enemy enemy : enemies) {
            if (enemy.health > 0) {
                enemy.sprite.draw(batch);
            }
        }
        // The batch is closed here, before the bonuses and glow particles, which receive the
        // renderer.
        batch.end();

        for (Bonus bonus : bonuses) {
            bonus.draw(batch, renderer);
        }
        GlowParticle.PERFORM(GlowParticle.TYPE_PARTICLE_EXPLOSION, deltaTime, camera, renderer);

        // Draws a green lock-on reticle for each homing missile that has a target: a circle of the
        // aim diameter and four ticks from the rim inward to a quarter of the diameter. With an
        // aim diameter of 80, the circle has radius 40 and each tick runs from 40 to 20 units from
        // the centre.
        renderer.begin(ShapeRenderer.ShapeType.Line);
        for (Bullet bullet : bullets) {
            if (bullet instanceof Bullet_SelfGuidedMissiles) {
                Bullet_SelfGuidedMissiles current = (Bullet_SelfGuidedMissiles)bullet;

                if (current.target != null) {
                    renderer.setColor(0, 1, 0, 1);
                    renderer.circle(current.target.positionCenter.x, current.target.positionCenter.y, current.getDiametrAim()/2.0f);
                    renderer.line(current.target.positionCenter.x - current.getDiametrAim()/2.0f, current.target.positionCenter.y,
                            current.target.positionCenter.x - current.getDiametrAim()/4.0f, current.target.positionCenter.y);
                    renderer.line(current.target.positionCenter.x, current.target.positionCenter.y + current.getDiametrAim()/2.0f,
                            current.target.positionCenter.x, current.target.positionCenter.y + current.getDiametrAim()/4.0f);
                    renderer.line(current.target.positionCenter.x + current.getDiametrAim()/2.0f, current.target.positionCenter.y,
                            current.target.positionCenter.x + current.getDiametrAim()/4.0f, current.target.positionCenter.y);
                    renderer.line(current.target.positionCenter.x, current.target.positionCenter.y - current.getDiametrAim()/2.0f,
                            current.target.positionCenter.x, current.target.positionCenter.y - current.getDiametrAim()/4.0f);
                }
            }
        }
        renderer.end();

        for (Enemy enemy : enemies) {
            if (enemy.health > 0) {
                // Edge marker for enemies out of view. The dot radius is 0.5% of the screen
                // height, about 5.4 px at 1080. On each axis the marker is clamped just inside the
                // viewport edge once the enemy is more than half its size beyond that edge.
                float x, y, radius = Gdx.graphics.getHeight() * 0.005f;
                boolean isX = false, isY = false;

                if (enemy.positionCenter.x < camera.position.x - camera.viewportWidth / 2.0f - enemy.sprite.getBoundingRectangle().getWidth() / 2.0f) {
                    x = camera.position.x - camera.viewportWidth / 2.0f + radius;
                } else if (enemy.positionCenter.x > camera.position.x + camera.viewportWidth / 2.0f + enemy.sprite.getBoundingRectangle().getWidth() / 2.0f) {
                    x = camera.position.x + camera.viewportWidth / 2.0f - radius;
                } else {
                    x = enemy.positionCenter.x;
                    isX = true;
                }
                if (enemy.positionCenter.y < camera.position.y - camera.viewportHeight / 2.0f - enemy.sprite.getBoundingRectangle().getHeight() / 2.0f) {
                    y = camera.position.y - camera.viewportHeight / 2.0f + radius;
                } else if (enemy.positionCenter.y > camera.position.y + camera.viewportHeight / 2.0f + enemy.sprite.getBoundingRectangle().getHeight() / 2.0f) {
                    y = camera.position.y + camera.viewportHeight / 2.0f - radius;
                } else {
                    y = enemy.positionCenter.y;
                    isY = true;
                }
                // The dot is drawn only when the enemy is outside the view on at least one axis.
                // Enemies in view keep isX and isY true and get no marker.
                if (!isX || !isY) {
                    renderer.begin(ShapeRenderer.ShapeType.Filled);

                    renderer.setColor(0, 0, 1, 1);
                    renderer.circle(x, y, radius);

                    renderer.end();
                }

                // Health bars appear only on damaged enemies. The bar is 10% of the screen width,
                // centred on the enemy. It goes below an enemy above the camera centre and above
                // one below it, so it stays on the side facing the middle of the screen.
                if (enemy.health < enemy.maxHealth) {
                    if (enemy.positionCenter.y > camera.position.y) {
                        y = enemy.positionCenter.y - enemy.sprite.getHeight() / 2.0f - GlowEffect.THICKNESS_GLOW - GlowEffect.THICKNESS_LINE;
                    } else {
                        y = enemy.positionCenter.y + enemy.sprite.getHeight() / 2.0f + GlowEffect.THICKNESS_GLOW;
                    }

                    Gdx.gl.glEnable(GL20.GL_BLEND);
                    Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

                    renderer.begin(ShapeRenderer.ShapeType.Line);
                    // Glow is drawn as outlines that grow by 1 unit per step, with alpha falling
                    // linearly. A glow thickness of 4 gives alphas 1, 0.75, 0.5 and 0.25.
                    for (float i = 0; i < GlowEffect.getThicknessGlow(); i++) {
                        float alpha = 1 - i / GlowEffect.getThicknessGlow();

                        renderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, alpha);
                        renderer.rect(enemy.positionCenter.x - Gdx.graphics.getWidth() * 0.1f / 2.0f - i, y - i, Gdx.graphics.getWidth() * 0.1f + 2 * i, GlowEffect.THICKNESS_LINE + 2 * i);
                    }
                    renderer.end();

                    renderer.begin(ShapeRenderer.ShapeType.Filled);

                    renderer.setColor(DynamicColor.color);
                    renderer.rect(enemy.positionCenter.x - Gdx.graphics.getWidth() * 0.1f / 2.0f, y, Gdx.graphics.getWidth() * 0.1f, GlowEffect.THICKNESS_LINE);

                    renderer.setColor(1, 1, 1, 0.75f);
                    // The white fill covers health / maxHealth of the tinted bar, drawn at 75%
                    // opacity over it.
                    renderer.rect(enemy.positionCenter.x - Gdx.graphics.getWidth() * 0.1f / 2.0f, y, Gdx.graphics.getWidth() * 0.1f * (enemy.health / enemy.maxHealth), GlowEffect.THICKNESS_LINE);

                    renderer.end();

                    Gdx.gl.glDisable(GL20.GL_BLEND);
                }
            }
        }


        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // White death flash: alpha is 1 - 2 * stateTimeForDead, so it fades from full to nothing
        // as stateTimeForDead goes from 0 to 0.5. At 0.1 the alpha is 0.8, and past 0.5 the flash
        // is skipped.
        if (transport.health <= 0 && 1 - transport.stateTimeForDead * 2 >= 0) {
            renderer.begin(ShapeRenderer.ShapeType.Filled);

            renderer.setColor(1, 1, 1, 1 - transport.stateTimeForDead * 2);
            renderer.rect(camera.position.x - camera.viewportWidth / 2.0f, camera.position.y - camera.viewportHeight / 2.0f, camera.viewportWidth, camera.viewportHeight);

            renderer.end();
        }

        Gdx.gl.glDisable(GL20.GL_BLEND);
    }
}
