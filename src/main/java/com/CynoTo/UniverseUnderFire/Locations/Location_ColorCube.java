/*
 * Runs an endless side-scrolling corridor level built from columns of square cells stacked inside
 * a band twice the screen height. Each column records how many solid cells hang from the top and
 * stand on the bottom, with open cells between, and it adds its cells to the shared cube list as
 * soon as it is built. generateWorld appends columns ahead of the view, and update_CAMERA calls it
 * whenever the last column's right edge comes into view, while also dropping columns left far
 * behind. update moves the ship, resolves its contact with glowing cells, and advances enemies,
 * pickups and projectiles. draw renders dim cells, then sprites, then glowing cells on top. The
 * constructor must run the first generation before the other methods read verticalLines, since
 * they index its first or last entry.
 */
package com.CynoTo.UniverseUnderFire.Locations;

import com.CynoTo.UniverseUnderFire.Bonuses.Bonus;
import com.CynoTo.UniverseUnderFire.Bonuses.Bonus_Energy;
import com.CynoTo.UniverseUnderFire.Bonuses.Bonus_FireBallsShield;
import com.CynoTo.UniverseUnderFire.Bonuses.Bonus_Health;
import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Decorations.Cube;
import com.CynoTo.UniverseUnderFire.Decorations.GlowParticle;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_BOSS_LaserShooter;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_DangerBullet;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_IceBall;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_LaserOctagon;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_RotateCannon;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_VerticalLaserLine;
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
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Level whose cells, enemies and pickups are produced column by column as the camera advances,
 * with the column list, cube list and inherited enemy, bonus and bullet lists shared by every
 * method here.
 */
public class Location_ColorCube extends Location
{
    //Параметры мира
    public static final float MAX_FACTOR_VIEWPORT = 2;
    /**
     * Evaluated once at class load from the current screen height, so Gdx.graphics must be ready
     * before this class is first touched. For a 1080-pixel screen the world is 2160 tall.
     */
    public static final float HEIGHT_WORLD = MAX_FACTOR_VIEWPORT * Gdx.graphics.getHeight();
    /**
     * getHeight() is an int, so this is integer division (1081 gives 540). With HEIGHT_WORLD the
     * world band runs from POSITION_CENTER_Y - HEIGHT_WORLD / 2 to POSITION_CENTER_Y +
     * HEIGHT_WORLD / 2, for example -540 to 1620 on a 1080-pixel screen.
     */
    public static final float POSITION_CENTER_Y = Gdx.graphics.getHeight() / 2;

    //Параметры камеры
    public float currentFactorViewport = 1;

    //Определяет левую границу зоны появления босса
    public float leftBorderBOSS = 0;

    /**
     * Ordered left to right, each entry one cell to the right of the previous one. Index 0 is the
     * oldest, leftmost column and the last index is the newest.
     */
    public ArrayList<VerticalLine> verticalLines = new ArrayList<>();
    /**
     * Every cell of the world: background fill, solid wall cells, moving cells and fireball cells.
     * Columns add their cells here, and update and continueAfterDeath remove them once they are
     * far enough left.
     */
    public ArrayList<Cube> cubes = new ArrayList<>();

    /**
     * Sets up a screen-sized camera and starts the ship half its width left of the visible left
     * edge, so it flies in from off screen at a quarter of the screen width per step of velocity
     * (W / 2 / 2, integer division). It then lays twenty flat starting columns beginning at the
     * view's left edge.
     */
    public Location_ColorCube(GdxGame game, CustomActor_ENERGY ca_ENERGY)
    {
        this.game = game;

        this.ca_ENERGY = ca_ENERGY;

        // Cost and display name of this location, kept in the inherited fields.
        price = 1790;
        name = Res.Text.COLOR_CUBE;

        // setToOrtho also moves the camera to the middle of the new viewport, so the explicit
        // position.set below must come after it.
        camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera.position.set(Gdx.graphics.getWidth() / 2, POSITION_CENTER_Y, 0);

        // The y coordinate equals the camera centre, so the ship starts vertically centred in the
        // view.
        transport.positionCenter.set(camera.position.x - camera.viewportWidth / 2 - transport.sprite.getWidth() / 2,
                                             camera.position.y);

        transport.velocity.x = Gdx.graphics.getWidth() / 2 / 2;

        // First generation: twenty columns with one top and one bottom cell each, giving a wide
        // open corridor to start with.
        generateWorld(true, camera.position.x - camera.viewportWidth / 2);
    }

    /**
     * Works out the camera position and zoom for this frame and extends or trims the column list
     * around the new view. It must run before draw, because draw calls camera.update() to apply
     * what is set here.
     */
    @Override
    public void update_CAMERA(float delta, int pointer_PAD)
    {
        // Built from a copy so the clamps below can adjust x and y before anything is written back
        // to the camera.
        Vector2 newPositionCamera = new Vector2(camera.position.x, camera.position.y);

        // The camera never falls behind the ship. When the ship is right of the centre, the camera
        // snaps to it; otherwise the camera scrolls at velocity_CAMERA.
        if (transport.positionCenter.x > camera.position.x) {
            newPositionCamera.x = transport.positionCenter.x;
        } else {
            newPositionCamera.add(velocity_CAMERA.cpy().scl(delta));
        }

        // Vertical dead zone of a quarter of the viewport height on each side of the centre,
        // measured with last frame's viewport because setToOrtho runs later. At factor 1 on a
        // 1080-pixel screen the ship can be 270 above or below centre before the camera follows.
        if (transport.positionCenter.y > newPositionCamera.y + camera.viewportHeight / 4) {
            newPositionCamera.y = transport.positionCenter.y - camera.viewportHeight / 4;
        } else if (transport.positionCenter.y < newPositionCamera.y - camera.viewportHeight / 4) {
            newPositionCamera.y = transport.positionCenter.y + camera.viewportHeight / 4;
        }

        // The ship's bounding box is tested against each column's middle x. When it covers two
        // column middles, both adjust the zoom in the same frame.
        for (int i = 0; i < verticalLines.size(); i++) {
            if (transport.sprite.getBoundingRectangle().contains(verticalLines.get(i).xLeft + Cube.WH / 2,
                                                                 transport.positionCenter.y)) {
                // (top + bottom) / 18 is integer division, so the target factor is 2 only when the
                // solid cells total 18 (a two-cell corridor) and 1 otherwise; 17 solid cells give
                // 17 / 18 = 0 and a target of 1. The factor moves 0.1 per second toward that
                // target with no clamping, so it settles within one step of it.
                if (currentFactorViewport < (verticalLines.get(i).topBlocks + verticalLines.get(i).bottomBlocks) / 18 + 1) {
                    currentFactorViewport += 0.1f * delta;
                } else if (currentFactorViewport > (verticalLines.get(i).topBlocks + verticalLines.get(i).bottomBlocks) / 18 + 1) {
                    currentFactorViewport -= 0.1f * delta;
                }
            }
        }

        // Applies the zoom to the viewport size. As a side effect this also recentres the camera,
        // which the assignments after the clamps override.
        camera.setToOrtho(false, Gdx.graphics.getWidth() * currentFactorViewport, Gdx.graphics.getHeight() * currentFactorViewport);

        // Keeps the viewport inside the world band using the new viewport height. On a 1080-pixel
        // screen with factor 1 the band -540..1620 limits the centre y to 0..1080; at factor 2 the
        // viewport is as tall as the world and the centre is pinned to 540.
        if (newPositionCamera.y + camera.viewportHeight / 2 > POSITION_CENTER_Y + HEIGHT_WORLD / 2) {
            newPositionCamera.y = POSITION_CENTER_Y + HEIGHT_WORLD / 2 - camera.viewportHeight / 2;
        } else if (newPositionCamera.y - camera.viewportHeight / 2 < POSITION_CENTER_Y - HEIGHT_WORLD / 2) {
            newPositionCamera.y = POSITION_CENTER_Y - HEIGHT_WORLD / 2 + camera.viewportHeight / 2;
        }

        // Written only after setToOrtho, because that call overwrites position with the viewport's
        // half size.
        camera.position.x = newPositionCamera.x;
        camera.position.y = newPositionCamera.y;

        if (verticalLines.size() > 0) {
            // Another segment is generated once the last column's right edge reaches the right
            // edge of the view, so new columns always begin at or just beyond the visible edge.
            if (verticalLines.get(verticalLines.size() - 1).xLeft + Cube.WH <=
                    camera.position.x + camera.viewportWidth / 2) {
                generateWorld(false, 0);

                // Ten percent chance per generated segment. difficulty later scales the boss
                // constructor argument.
                if (MathUtils.randomBoolean(0.1f)) {
                    difficulty++;
                }
            }

            // Removes at most one column per frame, once that column's right edge lies more than a
            // full screen width left of the camera centre.
            if (verticalLines.get(0).xLeft + Cube.WH <= camera.position.x - Gdx.graphics.getWidth()) {
                verticalLines.remove(0);
            }
        }
    }

    /**
     * Advances one frame of gameplay: boss spawn check, ship movement and cell collision, enemy
     * lifecycle, pickup handling, then bullet movement and culling, in that order.
     */
    @Override
    public void update(float delta)
    {

        // leftBorderBOSS is 0 while no boss column is recorded. Once it is set, the boss appears
        // the first frame the recorded x lies strictly inside the ship's horizontal extent, and
        // only if no boss currently exists.
        if (leftBorderBOSS != 0 && leftBorderBOSS > (transport.positionCenter.x - transport.sprite.getWidth() / 2) &&
                leftBorderBOSS < (transport.positionCenter.x + transport.sprite.getWidth() / 2) && boss == null) {
            // The vertical limits come from the newest column. Once a boss column is recorded,
            // generateWorld keeps the same top and bottom counts for every later column, so the
            // newest column's corridor matches the boss column's.
            boss = new Enemy_BOSS_LaserShooter(camera,
                                                        POSITION_CENTER_Y + HEIGHT_WORLD / 2 - verticalLines.get(verticalLines.size() - 1).topBlocks * Cube.WH,
                    POSITION_CENTER_Y - HEIGHT_WORLD / 2 + verticalLines.get(verticalLines.size() - 1).bottomBlocks * Cube.WH,
                    25 * difficulty);

            enemies.add(boss);
        }

        // Position before the ship moves, used to undo a move along whichever axis pushed the ship
        // into a solid cell.
        Vector2 previousPosition = new Vector2(transport.positionCenter.x, transport.positionCenter.y);

        // Moves the ship first, so every cell test below sees this frame's position.
        transport.update(delta, camera, ca_ENERGY);

        for (int i = 0; i < cubes.size(); i++) {
            cubes.get(i).update(delta);

            // Only non-background cells with brightness above 0.5 block or kill the ship; dimmer
            // cells are drawn in the pass under the sprites and are passed through. A dead ship is
            // skipped so it is not damaged again.
            if (cubes.get(i).type != Cube.TYPE_BACKGROUND && cubes.get(i).brightness > 0.5f && transport.health > 0) {
                if (Intersector.overlaps(transport.sprite.getBoundingRectangle(), cubes.get(i).bounds)) {
                    // Ship's bottom edge is inside the cell's height, and the depth from the
                    // cell's top down to that edge is less than the horizontal overlap (ship right
                    // minus cell left). That means the ship came down onto the cell's top rather
                    // than into its side, so only the vertical move is undone.
                    if (transport.sprite.getBoundingRectangle().y <= cubes.get(i).bounds.y + cubes.get(i).bounds.height &&
                            transport.sprite.getBoundingRectangle().y > cubes.get(i).bounds.y &&
                            cubes.get(i).bounds.y + cubes.get(i).bounds.height - transport.sprite.getBoundingRectangle().y <
                            transport.sprite.getBoundingRectangle().x + transport.sprite.getBoundingRectangle().width - cubes.get(i).bounds.x) {
                        // setCenter keeps the sprite's bounding box in step with positionCenter,
                        // so the overlap tests that follow see the corrected position.
                        transport.positionCenter.y = previousPosition.y;
                        transport.sprite.setCenter(transport.positionCenter.x, transport.positionCenter.y);
                    } else if (transport.sprite.getBoundingRectangle().y +
                            transport.sprite.getBoundingRectangle().height >= cubes.get(i).bounds.y &&
                            transport.sprite.getBoundingRectangle().y + transport.sprite.getBoundingRectangle().height <
                                    cubes.get(i).bounds.y + cubes.get(i).bounds.height &&
                            (transport.sprite.getBoundingRectangle().y + transport.sprite.getBoundingRectangle().height) -
                                    cubes.get(i).bounds.y < transport.sprite.getBoundingRectangle().x +
                                    transport.sprite.getBoundingRectangle().width - cubes.get(i).bounds.x) {
                        // Mirror case for the ship's top edge entering a cell from below, compared
                        // the same way against the horizontal overlap.
                        transport.positionCenter.y = previousPosition.y;
                        transport.sprite.setCenter(transport.positionCenter.x, transport.positionCenter.y);
                    }
                }

                if (Intersector.overlaps(transport.sprite.getBoundingRectangle(), cubes.get(i).bounds)) {
                    // When the ship's left edge is past the cell's left edge, the horizontal move
                    // is undone as well.
                    if (transport.sprite.getBoundingRectangle().x > cubes.get(i).bounds.x) {
                        transport.positionCenter.x = previousPosition.x;
                        transport.sprite.setCenter(transport.positionCenter.x, transport.positionCenter.y);
                    }
                }

                // Any overlap that survives both undo steps destroys the ship. For example, flying
                // straight into a wall's left face leaves a small horizontal overlap, so the
                // vertical branches do not apply, the x undo does not apply, and this branch deals
                // damage equal to the full health.
                if (Intersector.overlaps(transport.sprite.getBoundingRectangle(), cubes.get(i).bounds)) {
                    //Столкновение с кубом: щит снимается, корабль уничтожается
                    transport.isActive_SHIELD = false;
                    // The shield is switched off and its timer cleared before damage is applied,
                    // presumably so the hit is not absorbed.
                    transport.stateTime_SHIELD = 0;
                    transport.damage(transport.health);
                }
            }

            // A cell is dropped once its right edge is more than a screen width plus two cell
            // widths left of the camera centre.
            if (cubes.get(i).bounds.x + cubes.get(i).bounds.width < camera.position.x - Gdx.graphics.getWidth() -
                    cubes.get(i).bounds.width * 2) {
                cubes.remove(i);
            }
        }

        for (int i = 0; i < enemies.size(); i++) {

            // Dead enemies are not updated. They stay in the list until the removal branch below
            // on this same pass.
            if (enemies.get(i).health > 0) {
                enemies.get(i).update(delta, camera, velocity_CAMERA, transport, enemies, cubes);
            }

            // Enemies left far behind are removed without an explosion, but missile targets and
            // boss state are still cleared first.
            if (enemies.get(i).positionCenter.x < camera.position.x - Gdx.graphics.getWidth() -
                    enemies.get(i).sprite.getWidth() * 2) {
                // Any guided missile still locked on this enemy loses its target, so it does not
                // keep a reference to a disposed enemy.
                for (Bullet bullet : bullets) {
                    if (bullet instanceof Bullet_SelfGuidedMissiles) {
                        if (((Bullet_SelfGuidedMissiles) bullet).target == enemies.get(i)) {
                            ((Bullet_SelfGuidedMissiles) bullet).target = null;
                        }
                    }
                }

                // A boss left behind clears the boss column, letting generateWorld start placing
                // hazards and pick a new boss column again.
                if (enemies.get(i) == boss) {
                    leftBorderBOSS = 0;
                    boss = null;
                }

                enemies.remove(i).dispose();
            } else if (enemies.get(i).health <= 0) {
                // Danger bullets vanish silently. Every other dead enemy plays the explosion sound
                // at the stored volumeSFX setting (default 1) and bursts into particles, blue for
                // ice balls.
                if (!(enemies.get(i) instanceof Enemy_DangerBullet)) {
                    Res.sound_EXPLOSION.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                    GlowParticle.BOOM(enemies.get(i).sprite.getBoundingRectangle(),
                                          enemies.get(i) instanceof Enemy_IceBall ? Color.BLUE : null);
                }

                for (Bullet bullet : bullets) {
                    if (bullet instanceof Bullet_SelfGuidedMissiles) {
                        if (((Bullet_SelfGuidedMissiles) bullet).target == enemies.get(i)) {
                            ((Bullet_SelfGuidedMissiles) bullet).target = null;
                        }
                    }
                }

                // A boss killed this way also drops a health pickup where it stood, and like the
                // branch above clears the boss column.
                if (enemies.get(i) == boss) {
                    leftBorderBOSS = 0;

                    bonuses.add(new Bonus_Health(boss.positionCenter.x, boss.positionCenter.y));

                    boss = null;
                }

                enemies.remove(i).dispose();
            }
        }

        // Pickups follow one chain per frame: contact with the living ship, then entering the
        // attraction radius, then being pulled while attracted, then off-view removal for pickups
        // not yet attracted.
        for (int i = 0; i < bonuses.size(); i++) {
            bonuses.get(i).update(delta);

            // Contact is tested against the pickup's bounds and the ship's bounding box, and only
            // while the ship is alive.
            if (transport.health > 0 && Intersector.overlaps(bonuses.get(i).bounds, transport.sprite.getBoundingRectangle())) {
                if (bonuses.get(i) instanceof Bonus_Energy) {
                    Res.sound_ENERGY.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));

                    // Energy pickups add one unit through the energy display and are removed at
                    // once.
                    ca_ENERGY.visualTransaction(1);
                    bonuses.remove(i);
                } else if (bonuses.get(i) instanceof Bonus_FireBallsShield) {
                    Res.sound_SHIELD_FIREBALLS.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));

                    // A pickup while the timer is still running only resets it to 60, so a second
                    // pair of fireballs is not added on top of the existing one.
                    if (transport.time_FIREBALLS_SHIELD <= 0) {
                        transport.time_FIREBALLS_SHIELD = 60;

                        // The two orbiting fireballs start on opposite sides (90 and 270) at a
                        // distance of twice the ship's larger side.
                        bullets.add(new Bullet_FireBall_Unbreakable(90, true,
                                Math.max(transport.sprite.getBoundingRectangle().width, transport.sprite.getBoundingRectangle().height) * 2, transport.sprite));

                        bullets.add(new Bullet_FireBall_Unbreakable(270, true,
                                Math.max(transport.sprite.getBoundingRectangle().width, transport.sprite.getBoundingRectangle().height) * 2, transport.sprite));
                    } else {
                        transport.time_FIREBALLS_SHIELD = 60;
                    }

                    bonuses.remove(i);
                } else if (bonuses.get(i) instanceof Bonus_Health && ((Bonus_Health) bonuses.get(i)).alpha == 1) {
                    // The exact test alpha == 1 makes the pickup count once: the alpha is lowered
                    // by delta just after, so later frames fail the test. The pickup is not
                    // removed here, and its removal happens in the attracted branch once alpha
                    // drops to 0 or below.
                    Res.sound_HEALTH.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));

                    // Health is restored to the full value from getParameter_STRENGTH rather than
                    // raised by a fixed amount.
                    transport.health = transport.getParameter_STRENGTH();

                    ((Bonus_Health) bonuses.get(i)).alpha -= delta;
                }
            } else if (transport.health > 0 && !bonuses.get(i).isMagnitToTransport && new Circle(bonuses.get(i).position.x, bonuses.get(i).position.y,
                                                                                                     Bonus_Energy.RADIUS_OF_ATTRACTION).contains(transport.positionCenter.x, transport.positionCenter.y)) {
                // Attraction starts once the ship's centre enters a circle of RADIUS_OF_ATTRACTION
                // around the pickup, and it stays on until the ship dies.
                bonuses.get(i).isMagnitToTransport = true;
            } else if (bonuses.get(i).isMagnitToTransport) {
                // Pull proportional to the offset: a pickup 100 units left of the ship gets an x
                // acceleration of 100 × 64 = 6400 toward it.
                bonuses.get(i).acceleration.set((transport.positionCenter.x - bonuses.get(i).position.x) * 16 * 4, (transport.positionCenter.y - bonuses.get(i).position.y) * 16 * 4);

                // An attracted pickup is held at the edge of the view and given the camera's
                // velocity on that axis, so it rides along with the scroll instead of being left
                // behind.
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

                // When the ship is dead, attraction is switched off and the pickup falls back to
                // the idle branches on later frames.
                if (transport.health <= 0) {
                    bonuses.get(i).acceleration.set(0, 0);
                    bonuses.get(i).isMagnitToTransport = false;
                } else {
                    // Leaves a trail: one stationary particle per frame at a random point in the
                    // square around the pickup's bounds circle.
                    GlowParticle glowParticle = new GlowParticle(GlowParticle.TYPE_PARTICLE_EXPLOSION,
                                                                                  MathUtils.random(bonuses.get(i).position.x - bonuses.get(i).bounds.radius,
                                                                                          bonuses.get(i).position.x + bonuses.get(i).bounds.radius),
                            MathUtils.random(bonuses.get(i).position.y - bonuses.get(i).bounds.radius,
                                    bonuses.get(i).position.y + bonuses.get(i).bounds.radius));

                    glowParticle.velocity.set(0, 0);

                    // The particle takes the current level colour scaled to 50–100% of its
                    // brightness, with alpha between 0 and 0.5.
                    float color = MathUtils.random(0.5f, 1);
                    glowParticle.color.set(DynamicColor.color.r * color, DynamicColor.color.g * color,
                                                   DynamicColor.color.b * color, MathUtils.random(0, 0.5f));

                    GlowParticle.array_PARTICLES.add(glowParticle);

                    // A pickup being pulled kills any living enemy it touches. A vertical laser
                    // line counts only while it is active.
                    for (Enemy enemy : enemies) {
                        if (enemy.health > 0 && Intersector.overlaps(bonuses.get(i).bounds, enemy.sprite.getBoundingRectangle())) {
                            if (enemy instanceof Enemy_VerticalLaserLine) {
                                if (((Enemy_VerticalLaserLine) enemy).isWorking) {
                                    enemy.health = 0;
                                }
                            } else {
                                enemy.health = 0;
                            }
                        }
                    }

                    // Health pickups whose alpha has faded to 0 or below are removed here.
                    if (bonuses.get(i) instanceof Bonus_Health && ((Bonus_Health) bonuses.get(i)).alpha <= 0) {
                        bonuses.remove(i);
                    }
                }
            } else if (bonuses.get(i).position.x < camera.position.x - camera.viewportWidth / 2 -
                    Bonus.RADIUS_OF_ATTRACTION * 2 || bonuses.get(i).position.x > camera.position.x +
                    camera.viewportWidth / 2 + Bonus.RADIUS_OF_ATTRACTION * 2 || bonuses.get(i).position.y <
                    camera.position.y - camera.viewportHeight / 2 - Bonus.RADIUS_OF_ATTRACTION * 2 ||
                    bonuses.get(i).position.y > camera.position.y + camera.viewportHeight / 2 + Bonus.RADIUS_OF_ATTRACTION * 2) {
                // Idle pickups more than two attraction radii beyond any edge of the view are
                // removed.
                bonuses.remove(i);
            }
        }

        for (int i = 0; i < bullets.size(); i++) {
            // Bullets are checked against the view only when their update returns true.
            if (bullets.get(i).update(delta, camera, velocity_CAMERA, transport, bullets, enemies, cubes, ca_ENERGY)) {
                // A bullet is removed when its centre is a full viewport width or height away from
                // the camera centre, which is twice as far as the visible edge.
                if (bullets.get(i).positionCenter.x < camera.position.x - camera.viewportWidth || bullets.get(i).positionCenter.x
                        > camera.position.x + camera.viewportWidth || bullets.get(i).positionCenter.y >
                        camera.position.y + camera.viewportHeight || bullets.get(i).positionCenter.y <
                        camera.position.y - camera.viewportHeight) {
                    bullets.remove(i);
                }
            }
        }
    }

    /**
     * Draws one frame in layers: dim cells, then bullets, ship and enemies, then glowing cells
     * above them, then aim markers, health bars, pickups, particles and full-screen overlays.
     */
    @Override
    public void draw(float delta, SpriteBatch batch, ShapeRenderer shapeRenderer)
    {
        // Applies the position and viewport set in update_CAMERA. Without it, camera.combined
        // would still hold last frame's view.
        camera.update();

        shapeRenderer.setProjectionMatrix(camera.combined);
        batch.setProjectionMatrix(camera.combined);

        // Pass 1 of 4 for cells: cells with brightness 0.5 or below are filled with the level
        // colour scaled by their brightness, so they appear darker than glowing cells.
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        for (Cube cube : cubes) {
            if ((cube.bounds.x + cube.bounds.width > camera.position.x - camera.viewportWidth / 2 ||
                    cube.bounds.x < camera.position.x + camera.viewportWidth / 2) &&
                    (cube.bounds.y + cube.bounds.height > camera.position.y - camera.viewportHeight / 2 ||
                             cube.bounds.y < camera.position.y + camera.viewportHeight / 2) &&
                            cube.brightness <= 0.5f ) {
                shapeRenderer.setColor(DynamicColor.color.r * cube.brightness, DynamicColor.color.g * cube.brightness,
                        DynamicColor.color.b * cube.brightness, 1);

                shapeRenderer.rect(cube.bounds.x, cube.bounds.y, cube.bounds.width, cube.bounds.height);
            }
        }

        shapeRenderer.end();

        // Black outlines over the dim cells just filled. Outlines need a separate ShapeRenderer
        // begin because the shape type changes.
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        for (Cube cube : cubes) {
            if ((cube.bounds.x + cube.bounds.width > camera.position.x - camera.viewportWidth / 2 ||
                    cube.bounds.x < camera.position.x + camera.viewportWidth / 2) &&
                    (cube.bounds.y + cube.bounds.height > camera.position.y - camera.viewportHeight / 2 ||
                             cube.bounds.y < camera.position.y + camera.viewportHeight / 2) &&
                            cube.brightness <= 0.5f ) {
                shapeRenderer.setColor(0, 0, 0, 1);

                shapeRenderer.rect(cube.bounds.x, cube.bounds.y, cube.bounds.width, cube.bounds.height);
            }
        }

        shapeRenderer.end();

        batch.begin();

        // Laser lines are drawn only while the ship is alive, and the final else excludes them, so
        // a dead ship's lasers are not drawn. Detonators show a non-looping explosion once
        // exploded and a looping rocket before that; boomerangs use a looping animation; all other
        // bullets draw their sprite.
        for (Bullet bullet : bullets) {
            if (bullet instanceof Bullet_LaserLine && transport.health > 0) {
                bullet.sprite.draw(batch);
            } else if (bullet instanceof Bullet_Detonator) {
                if (((Bullet_Detonator) bullet).isExplosion) {
                    batch.draw(Res.animation_EXPLOSION.getKeyFrame(bullet.stateTime, false),
                               bullet.positionCenter.x - bullet.sprite.getWidth() / 2, bullet.positionCenter.y - bullet.sprite.getHeight() / 2,
                               bullet.sprite.getWidth(), bullet.sprite.getHeight());
                } else {
                    batch.draw(Res.animation_WEAPON_ROCKET_DETONATOR.getKeyFrame(bullet.stateTime, true),
                               bullet.positionCenter.x - bullet.sprite.getWidth() / 2, bullet.positionCenter.y - bullet.sprite.getHeight() / 2,
                               bullet.sprite.getWidth(), bullet.sprite.getHeight());
                }
            } else if (bullet instanceof Bullet_Boomerang) {
                batch.draw(Res.animation_WEAPON_BOOMERANG.getKeyFrame(bullet.stateTime, true),
                           bullet.positionCenter.x - bullet.sprite.getWidth() / 2, bullet.positionCenter.y - bullet.sprite.getHeight() / 2,
                           bullet.sprite.getWidth(), bullet.sprite.getHeight());
            } else if (!(bullet instanceof Bullet_LaserLine)) {
                bullet.sprite.draw(batch);
            }
        }

        // The isDraw flag can hide a living ship, for example to make it blink.
        if (transport.health > 0 && transport.isDraw) {
            transport.sprite.draw(batch);
        }

        for (Enemy enemy : enemies) {
            if (enemy.health > 0) {
                // Vertical laser lines are drawn only while working; every other living enemy is
                // always drawn.
                if (!(enemy instanceof Enemy_VerticalLaserLine) || ((Enemy_VerticalLaserLine) enemy).isWorking) {
                    enemy.sprite.draw(batch);
                }
            }
        }

        batch.end();

        // Blending must be on for the fading alpha of the glow rings; without it every ring would
        // be drawn fully opaque.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        for (Cube cube : cubes) {
            if ((cube.bounds.x + cube.bounds.width > camera.position.x - camera.viewportWidth / 2 ||
                    cube.bounds.x < camera.position.x + camera.viewportWidth / 2) &&
                    (cube.bounds.y + cube.bounds.height > camera.position.y - camera.viewportHeight / 2 ||
                             cube.bounds.y < camera.position.y + camera.viewportHeight / 2) &&
                            cube.brightness > 0.5f ) {
                // Each glowing cell gets THICKNESS_GLOW × brightness outlines, each one unit
                // larger on every side. The alpha falls from 1 toward 0 outward, so a brighter
                // cell has a wider halo.
                for (float j = 0; j < GlowEffect.THICKNESS_GLOW * cube.brightness; j += 1) {
                    shapeRenderer.setColor(DynamicColor.color.r * cube.brightness, DynamicColor.color.g * cube.brightness,
                            DynamicColor.color.b * cube.brightness, 1 - j / (GlowEffect.THICKNESS_GLOW * cube.brightness));
                    shapeRenderer.rect(cube.bounds.x - j, cube.bounds.y - j,
                            cube.bounds.width + j * 2, cube.bounds.height + j * 2);
                }
            }
        }

        shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        // Glowing cells are filled after their halo and after the sprites, so they cover both.
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        for (Cube cube : cubes) {
            if ((cube.bounds.x + cube.bounds.width > camera.position.x - camera.viewportWidth / 2 ||
                    cube.bounds.x < camera.position.x + camera.viewportWidth / 2) &&
                    (cube.bounds.y + cube.bounds.height > camera.position.y - camera.viewportHeight / 2 ||
                             cube.bounds.y < camera.position.y + camera.viewportHeight / 2) &&
                            cube.brightness > 0.5f ) {
                shapeRenderer.setColor(DynamicColor.color.r * cube.brightness, DynamicColor.color.g * cube.brightness,
                        DynamicColor.color.b * cube.brightness, 1);

                shapeRenderer.rect(cube.bounds.x, cube.bounds.y, cube.bounds.width, cube.bounds.height);
            }
        }

        shapeRenderer.end();

        // Black outlines over the glowing cells, matching the dim-cell pass.
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        for (Cube cube : cubes) {
            if ((cube.bounds.x + cube.bounds.width > camera.position.x - camera.viewportWidth / 2 ||
                    cube.bounds.x < camera.position.x + camera.viewportWidth / 2) &&
                    (cube.bounds.y + cube.bounds.height > camera.position.y - camera.viewportHeight / 2 ||
                             cube.bounds.y < camera.position.y + camera.viewportHeight / 2) &&
                            cube.brightness > 0.5f ) {
                shapeRenderer.setColor(0, 0, 0, 1);

                shapeRenderer.rect(cube.bounds.x, cube.bounds.y, cube.bounds.width, cube.bounds.height);
            }
        }

        shapeRenderer.end();

       //Круги для лучшего наведения
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        // Green reticle on each guided missile's current target: a circle of diameter
        // getDiametrAim() plus four ticks from the circle inward to half its radius. For a
        // diameter of 80 each tick runs from 40 to 20 units out from the centre.
        for (Bullet bullet : bullets) {
            if (bullet instanceof Bullet_SelfGuidedMissiles) {
                Bullet_SelfGuidedMissiles bullet_selfGuidedMissiles = (Bullet_SelfGuidedMissiles) bullet;

                if (bullet_selfGuidedMissiles.target != null) {
                    shapeRenderer.setColor(0, 1, 0, 1);

                    shapeRenderer.circle(bullet_selfGuidedMissiles.target.positionCenter.x,
                                         bullet_selfGuidedMissiles.target.positionCenter.y,
                                         bullet_selfGuidedMissiles.getDiametrAim() / 2);

                    shapeRenderer.line(bullet_selfGuidedMissiles.target.positionCenter.x -
                                                  bullet_selfGuidedMissiles.getDiametrAim() / 2,
                                               bullet_selfGuidedMissiles.target.positionCenter.y,
                                       bullet_selfGuidedMissiles.target.positionCenter.x -
                                               bullet_selfGuidedMissiles.getDiametrAim() / 4,
                                               bullet_selfGuidedMissiles.target.positionCenter.y);

                    shapeRenderer.line(bullet_selfGuidedMissiles.target.positionCenter.x,
                                               bullet_selfGuidedMissiles.target.positionCenter.y +
                                                       bullet_selfGuidedMissiles.getDiametrAim() / 2,
                                       bullet_selfGuidedMissiles.target.positionCenter.x,
                                               bullet_selfGuidedMissiles.target.positionCenter.y +
                                                       bullet_selfGuidedMissiles.getDiametrAim() / 4);

                    shapeRenderer.line(bullet_selfGuidedMissiles.target.positionCenter.x +
                                                  bullet_selfGuidedMissiles.getDiametrAim() / 2,
                                               bullet_selfGuidedMissiles.target.positionCenter.y,
                                       bullet_selfGuidedMissiles.target.positionCenter.x +
                                               bullet_selfGuidedMissiles.getDiametrAim() / 4,
                                               bullet_selfGuidedMissiles.target.positionCenter.y);

                    shapeRenderer.line(bullet_selfGuidedMissiles.target.positionCenter.x,
                                               bullet_selfGuidedMissiles.target.positionCenter.y -
                                                       bullet_selfGuidedMissiles.getDiametrAim() / 2,
                                       bullet_selfGuidedMissiles.target.positionCenter.x,
                                               bullet_selfGuidedMissiles.target.positionCenter.y -
                                                       bullet_selfGuidedMissiles.getDiametrAim() / 4);
                }
            }
        }

        shapeRenderer.end();

        // Bars are shown only for enemies that are hurt but still alive.
        for (Enemy enemy : enemies) {
            if (enemy.health < enemy.maxHealth && enemy.health > 0) {
                float yHealth;

                // The bar goes below an enemy in the upper half of the view and above one in the
                // lower half, so it sits on the side toward the screen centre.
                if (enemy.positionCenter.y > camera.position.y) {
                    yHealth = enemy.positionCenter.y - enemy.sprite.getHeight() / 2 - GlowEffect.THICKNESS_GLOW -
                            GlowEffect.THICKNESS_LINE;
                } else {
                    yHealth = enemy.positionCenter.y + enemy.sprite.getHeight() / 2 + GlowEffect.THICKNESS_GLOW;
                }

                Gdx.gl.glEnable(GL20.GL_BLEND);
                Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

                shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

                // Fading glow frame around the bar, one unit wider per ring, with the same falloff
                // as the cell halos.
                for (float i = 0; i < GlowEffect.getThicknessGlow(); i += 1) {
                    shapeRenderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 1 - i / GlowEffect.getThicknessGlow());

                    shapeRenderer.rect(enemy.positionCenter.x - Gdx.graphics.getWidth() * 0.1f / 2 - i, yHealth - i,
                            Gdx.graphics.getWidth() * 0.1f + i * 2, GlowEffect.THICKNESS_LINE + i * 2);
                }

                //Фиксированный уровень здоровья
                shapeRenderer.end();

                // The full bar is drawn in the level colour, then a 75% white overlay whose width
                // is the health/maxHealth fraction of the bar's 10%-of-screen width.
                shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                shapeRenderer.setColor(DynamicColor.color);

                shapeRenderer.rect(enemy.positionCenter.x - Gdx.graphics.getWidth() * 0.1f / 2, yHealth, Gdx.graphics.getWidth() * 0.1f,
                        GlowEffect.THICKNESS_LINE);

                shapeRenderer.setColor(1,1,1, 0.75f);
                shapeRenderer.rect(enemy.positionCenter.x - Gdx.graphics.getWidth() * 0.1f / 2, yHealth,
                        Gdx.graphics.getWidth() * 0.1f * (enemy.health / enemy.maxHealth), GlowEffect.THICKNESS_LINE);

                shapeRenderer.end();
                Gdx.gl.glDisable(GL20.GL_BLEND);
            }
        }

        // Pickups draw themselves with both renderers after the cells, so they appear above the
        // cells.
        for (Bonus bonus : bonuses) {
            bonus.draw(batch, shapeRenderer);
        }

        GlowParticle.PERFORM(GlowParticle.TYPE_PARTICLE_EXPLOSION, delta, camera, shapeRenderer);

        // Blue full-view tint whose alpha is timeBlockControl, shown while that timer is positive.
        if (transport.timeBlockControl > 0) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(0, 0, 1, transport.timeBlockControl);

            shapeRenderer.rect(camera.position.x - camera.viewportWidth / 2, camera.position.y - camera.viewportHeight / 2,
                    camera.viewportWidth, camera.viewportHeight);

            shapeRenderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }

        // White flash after death with alpha 1 - 2 × stateTimeForDead. It is skipped once that
        // value goes negative, at stateTimeForDead 0.5.
        if (transport.health <= 0 && 1 - transport.stateTimeForDead * 2 >= 0) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(1, 1, 1, 1 - transport.stateTimeForDead * 2);

            shapeRenderer.rect(camera.position.x - camera.viewportWidth / 2, camera.position.y - camera.viewportHeight / 2,
                    camera.viewportWidth, camera.viewportHeight);

            shapeRenderer.end();

            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
    }

    /**
     * Rebuilds a safe start after the ship is revived. It trims everything left of the view,
     * prepends twenty flat columns, and moves the camera so those columns start at the view's left
     * edge.
     */
    public void continueAfterDeath()
    {
        // Starts at the view's left edge and is lowered to the leftmost surviving cell, so columns
        // and enemies that still touch a visible cell are kept.
        float leftX = camera.position.x - (camera.viewportWidth / 2);

        int i = 0;

        // Manual index loop so a removal does not skip the next cell: the index advances only when
        // nothing was removed.
        while (i < cubes.size()) {
            if (cubes.get(i).bounds.x + cubes.get(i).bounds.width < camera.position.x - camera.viewportWidth / 2) {
                cubes.remove(i);
                continue;
            }

            // Cells straddling the left edge survive the removal above and pull leftX further
            // left.
            if (cubes.get(i).bounds.x < leftX) {
                leftX = cubes.get(i).bounds.x;
            }

            i++;
        }

        int j = 0;

        // Enemies whose right edge is at or left of leftX are removed and disposed.
        while (j < enemies.size()) {
            if (enemies.get(j).positionCenter.x + enemies.get(j).sprite.getWidth() / 2 <= leftX) {
                enemies.remove(j).dispose();
            } else {
                j++;
            }
        }

        boolean isTrash = true;

        // Drops leading columns whose right edge is at or left of leftX. This relies on at least
        // one column ending right of leftX, because get(0) is called on every iteration.
        while (isTrash) {
            if (verticalLines.get(0).xLeft + Cube.WH <= leftX) {
                verticalLines.remove(0);
            } else {
                isTrash = false;
            }
        }

        // The first-generation path inserts its twenty columns at indices 0 to 19, so with a start
        // 20 cells left of the current first column they end exactly one cell before it and keep
        // the list in x order.
        generateWorld(true, verticalLines.get(0).xLeft - Cube.WH * 20);

        // Puts the view's left edge on the first new column, so the ship restarts inside the flat
        // opening.
        camera.position.x = verticalLines.get(0).xLeft + (camera.viewportWidth / 2);
    }

    /**
     * One column of the world: its left x plus the number of solid cells at the top and at the
     * bottom. Building one also places all of its cells in the outer cube list.
     */
    private class VerticalLine
    {
        public float xLeft;
        public int topBlocks, bottomBlocks;

        public VerticalLine(float xLeft, int topBlocks, int bottomBlocks)
        {
            this.xLeft = xLeft;
            this.topBlocks = topBlocks;
            this.bottomBlocks = bottomBlocks;

            // The open cells between the walls are filled with background cells, stacked upward
            // from the top of the bottom wall. Top cells, bottom cells and background cells total
            // 20; for top 3 and bottom 2 that is 15 background cells.
            for (int i = 0; i < 20 - bottomBlocks - topBlocks; i++) {
                cubes.add(new Cube(Cube.TYPE_BACKGROUND, Cube.WH / 2 + xLeft,
                                           POSITION_CENTER_Y - HEIGHT_WORLD / 2 + bottomBlocks * Cube.WH + Cube.WH / 2 + i * Cube.WH));
            }

            // Top wall cells are stacked downward from the top of the world band. The x and y
            // passed are left or edge coordinates plus half a cell.
            for (int i = 0; i < topBlocks; i++) {
                cubes.add(new Cube(Cube.TYPE_FOREGROUND, Cube.WH / 2 + xLeft,
                                           POSITION_CENTER_Y + HEIGHT_WORLD / 2 - Cube.WH / 2 - i * Cube.WH));
            }

            // Bottom wall cells are stacked upward from the bottom of the world band.
            for (int i = 0; i < bottomBlocks; i++) {
                cubes.add(new Cube(Cube.TYPE_FOREGROUND, Cube.WH / 2 + xLeft,
                                           POSITION_CENTER_Y - HEIGHT_WORLD / 2 + Cube.WH / 2 + i * Cube.WH));
            }
        }

    }

    /**
     * Appends one segment of columns: first a walk from the current corridor shape toward a random
     * target shape, then 1 to 16 straight columns at the target. Hazards and pickups are placed
     * column by column as it goes. With isFirstGeneration, or with no columns at all, it lays
     * twenty flat columns starting at x instead.
     */
    public void generateWorld(boolean isFirstGeneration, float x)
    {
        if (verticalLines.size() == 0 || isFirstGeneration) {
            for (int i = 0; i < 20; i++) {
                // add(i, ...) puts the flat columns before any existing ones, in order, which
                // continueAfterDeath relies on to prepend them.
                verticalLines.add(i, new VerticalLine(x + i * Cube.WH, 1, 1));
            }

            return;
        }

        // The walk starts from the shape of the newest column, so each segment joins the previous
        // one without a gap.
        int generatedTop = verticalLines.get(verticalLines.size() - 1).topBlocks;
        int generatedBottom = verticalLines.get(verticalLines.size() - 1).bottomBlocks;

        int randomHeightCorridor = 0;

        // Open height of the target corridor: 50% chance of 2–5 cells, 12.5% of 6–11, and 37.5% of
        // 12–18.
        if (MathUtils.randomBoolean()) {
            randomHeightCorridor = MathUtils.random(2, 5);
        } else {
            if (MathUtils.randomBoolean(0.25f)) {
                randomHeightCorridor = MathUtils.random(6, 11);
            } else {
                randomHeightCorridor = MathUtils.random(12, 18);
            }
        }

        // Number of columns kept at the target shape after the walk.
        int countStraightLines = MathUtils.random(1, 16);

        int targetTop, targetBottom = 0;

        // targetTop is drawn from 1 to 19 - h and the other side takes 20 - targetTop - h, so both
        // walls keep at least one cell and exactly h cells stay open. With h = 5, a top of 4 gives
        // a bottom of 11.
        if (leftBorderBOSS == 0) {
            if (MathUtils.randomBoolean()) {
                targetTop = MathUtils.random(1, 19 - randomHeightCorridor);
                targetBottom = 20 - targetTop - randomHeightCorridor;
            } else {
                targetBottom = MathUtils.random(1, 19 - randomHeightCorridor);
                targetTop = 20 - targetBottom - randomHeightCorridor;
            }
        } else {
            // While a boss column is recorded, the target equals the current shape, so the walk
            // loop is skipped and only straight columns are added.
            targetTop = generatedTop;
            targetBottom = generatedBottom;
        }

        // Flags that stop the same spawn kind from appearing on consecutive columns: a moving cell
        // clears isGeneratedCube for the next column, and a cannon attempt clears
        // isGeneratedCannon.
        boolean isGeneratedCube = true;
        boolean isGeneratedCannon = true;

        // Each pass moves each wall at most one cell toward its target and adds one column, so the
        // walk is as long as the larger remaining change.
        while (generatedTop != targetTop || generatedBottom != targetBottom) {
            //Максимальная высота коридора
            if (20 - generatedTop - generatedBottom > 3) {
                if (generatedTop > targetTop) {
                    generatedTop--;
                } else if (generatedTop < targetTop) {
                    generatedTop++;
                }

                if (generatedBottom > targetBottom) {
                    generatedBottom--;
                } else if (generatedBottom < targetBottom) {
                    generatedBottom++;
                }
            } else {
                // With three or fewer open cells, shrinking a wall is always allowed, but a wall
                // grows only once the other wall has reached its target. The gap therefore never
                // loses two cells in one step. For example, from an open width of 5 with top 7 and
                // bottom 8 heading for 9 and 9, the first step gives 8 and 9 (3 open) and the
                // second grows only the top, to 9.
                if (generatedTop > targetTop) {
                    generatedTop--;
                } else if (generatedBottom == targetBottom && generatedTop < targetTop) {
                    generatedTop++;
                }

                if (generatedBottom > targetBottom) {
                    generatedBottom--;
                } else if (generatedTop == targetTop && generatedBottom < targetBottom) {
                    generatedBottom++;
                }
            }

            // Each new column sits one cell right of the newest one, so columns stay contiguous.
            VerticalLine newVerticalLine = new VerticalLine(verticalLines.get(verticalLines.size() - 1).xLeft + Cube.WH,
                                                                    generatedTop,
                                                                    generatedBottom);

            verticalLines.add(newVerticalLine);

            // A moving cell is placed at a random height inside a corridor wider than five cells,
            // with a 15% chance.
            if (isGeneratedCube && 20 - newVerticalLine.topBlocks - newVerticalLine.bottomBlocks > 5 && MathUtils.randomBoolean(0.15f)) {
                Cube cube = new Cube(Cube.TYPE_LINEAR_MOTION, newVerticalLine.xLeft + Cube.WH / 2,
                        MathUtils.random(POSITION_CENTER_Y - HEIGHT_WORLD / 2 + newVerticalLine.bottomBlocks *
                                        Cube.WH + Cube.WH / 2,
                                    POSITION_CENTER_Y + HEIGHT_WORLD / 2 - newVerticalLine.topBlocks * Cube.WH - Cube.WH / 2));

                // Random vertical speed of up to half the screen height in either direction.
                cube.velocity.set(0, MathUtils.random(-Gdx.graphics.getHeight() / 2, Gdx.graphics.getHeight() / 2));

                // boundsStart is the innermost bottom wall cell and boundsEnd the innermost top
                // wall cell of this column, giving the range the moving cell travels between.
                cube.boundsStart = new Rectangle(cube.bounds.x, POSITION_CENTER_Y - HEIGHT_WORLD / 2 + (newVerticalLine.bottomBlocks - 1) * Cube.WH,
                        Cube.WH, Cube.WH);

                cube.boundsEnd = new Rectangle(cube.bounds.x, POSITION_CENTER_Y + HEIGHT_WORLD / 2 - newVerticalLine.topBlocks * Cube.WH,
                        Cube.WH, Cube.WH);

                cubes.add(cube);

                isGeneratedCube = false;
            } else if (isGeneratedCannon && 20 - newVerticalLine.topBlocks - newVerticalLine.bottomBlocks > 4) {
                // Cannons are placed where a wall changes height between this column and the
                // previous one, 20% each. A shrinking top wall puts a right-facing cannon in the
                // first open cell under it in this column. A growing top wall puts a left-facing
                // cannon in the previous column, under that column's top wall. The bottom wall is
                // handled the same way below.
                if (newVerticalLine.topBlocks < verticalLines.get(verticalLines.size() - 2).topBlocks && MathUtils.randomBoolean(0.2f)) {
                    enemies.add(new Enemy_RotateCannon(Enemy_RotateCannon.POSITION_RIGHT, newVerticalLine.xLeft + Cube.WH / 2,
                                                               POSITION_CENTER_Y + HEIGHT_WORLD / 2 - newVerticalLine.topBlocks * Cube.WH - Cube.WH / 2));
                } else if (newVerticalLine.topBlocks > verticalLines.get(verticalLines.size() - 2).topBlocks && MathUtils.randomBoolean(0.2f)) {
                    enemies.add(new Enemy_RotateCannon(Enemy_RotateCannon.POSITION_LEFT, newVerticalLine.xLeft - Cube.WH / 2,
                                                               POSITION_CENTER_Y + HEIGHT_WORLD / 2 - verticalLines.get(verticalLines.size() - 2).topBlocks * Cube.WH - Cube.WH / 2));
                }

                // Bottom-wall counterpart: a cannon sits in the first open cell above the bottom
                // wall, in this column when the wall shrank or in the previous column when it
                // grew.
                if (newVerticalLine.bottomBlocks < verticalLines.get(verticalLines.size() - 2).bottomBlocks && MathUtils.randomBoolean(0.2f)) {
                    enemies.add(new Enemy_RotateCannon(Enemy_RotateCannon.POSITION_RIGHT, newVerticalLine.xLeft + Cube.WH / 2,
                                                               POSITION_CENTER_Y - HEIGHT_WORLD / 2 + newVerticalLine.bottomBlocks * Cube.WH + Cube.WH / 2));
                } else if (newVerticalLine.bottomBlocks > verticalLines.get(verticalLines.size() - 2).bottomBlocks && MathUtils.randomBoolean(0.2f)) {
                    enemies.add(new Enemy_RotateCannon(Enemy_RotateCannon.POSITION_LEFT, newVerticalLine.xLeft - Cube.WH / 2,
                                                               POSITION_CENTER_Y - HEIGHT_WORLD / 2 + verticalLines.get(verticalLines.size() - 2).bottomBlocks * Cube.WH + Cube.WH / 2));
                }

                // After a cannon attempt, the next column may get a moving cell but not another
                // cannon.
                isGeneratedCube = true;
                isGeneratedCannon = false;
            } else {
                // Otherwise, with 20% chance in a corridor wider than four cells, a TYPE_TOP_DOWN
                // cell goes at a random row that keeps at least one open cell above and below it.
                if (MathUtils.randomBoolean(0.2f) && 20 - newVerticalLine.topBlocks - newVerticalLine.bottomBlocks > 4) {
                    cubes.add(new Cube(Cube.TYPE_TOP_DOWN, newVerticalLine.xLeft + Cube.WH / 2,
                                               POSITION_CENTER_Y - HEIGHT_WORLD / 2 + newVerticalLine.bottomBlocks * Cube.WH +
                                                       MathUtils.random(1, 20 - newVerticalLine.topBlocks - newVerticalLine.bottomBlocks - 2) * Cube.WH + Cube.WH / 2));
                }

                isGeneratedCube = true;
                isGeneratedCannon = true;
            }

            // Pickups are rolled independently of the hazards on every column: 25% energy and 15%
            // fireball shield, each at a random height inside the corridor.
            if (MathUtils.randomBoolean(0.25f)) {
                bonuses.add(new Bonus_Energy(newVerticalLine.xLeft + Cube.WH / 2,
                                             MathUtils.random(POSITION_CENTER_Y - HEIGHT_WORLD / 2 + newVerticalLine.bottomBlocks *
                                                                      Cube.WH + Cube.WH / 2,
                                                              POSITION_CENTER_Y + HEIGHT_WORLD / 2 - newVerticalLine.topBlocks * Cube.WH - Cube.WH / 2), true));
            }

            if (MathUtils.randomBoolean(0.15f)) {
                bonuses.add(new Bonus_FireBallsShield(newVerticalLine.xLeft + Cube.WH / 2,
                                             MathUtils.random(POSITION_CENTER_Y - HEIGHT_WORLD / 2 + newVerticalLine.bottomBlocks *
                                                                      Cube.WH + Cube.WH / 2,
                                                              POSITION_CENTER_Y + HEIGHT_WORLD / 2 - newVerticalLine.topBlocks * Cube.WH - Cube.WH / 2)));
            }
        }

        // Straight part of the segment at the target shape. This is where boss columns and most
        // hazards are chosen.
        for (int i = 0; i < countStraightLines; i++) {
            VerticalLine newVerticalLine = new VerticalLine(verticalLines.get(verticalLines.size() - 1).xLeft + Cube.WH,
                                                                    targetTop,
                                                                    targetBottom);

            verticalLines.add(newVerticalLine);

            // Only a two-cell corridor can hold the boss column, chosen with a 50% chance per
            // column while none is recorded. That column and all later ones get no hazards until
            // the boss is gone.
            if (20 - newVerticalLine.topBlocks - newVerticalLine.bottomBlocks == 2 && MathUtils.randomBoolean() && leftBorderBOSS == 0) {
                leftBorderBOSS = newVerticalLine.xLeft;
            }

            if (leftBorderBOSS == 0) {
                // A moving cell needs more than two open cells here, a looser limit than the
                // walk's five.
                if (isGeneratedCube && 20 - newVerticalLine.topBlocks - newVerticalLine.bottomBlocks > 2 && MathUtils.randomBoolean(0.15f)) {
                    Cube cube = new Cube(Cube.TYPE_LINEAR_MOTION, newVerticalLine.xLeft + Cube.WH / 2,
                            MathUtils.random(POSITION_CENTER_Y - HEIGHT_WORLD / 2 + newVerticalLine.bottomBlocks *
                                            Cube.WH + Cube.WH / 2,
                                    POSITION_CENTER_Y + HEIGHT_WORLD / 2 - newVerticalLine.topBlocks * Cube.WH - Cube.WH / 2));

                    cube.velocity.set(0, MathUtils.random(-Gdx.graphics.getHeight() / 2, Gdx.graphics.getHeight() / 2));

                    cube.boundsStart = new Rectangle(cube.bounds.x, POSITION_CENTER_Y - HEIGHT_WORLD / 2 + (newVerticalLine.bottomBlocks - 1) * Cube.WH,
                            Cube.WH, Cube.WH);

                    cube.boundsEnd = new Rectangle(cube.bounds.x, POSITION_CENTER_Y + HEIGHT_WORLD / 2 - newVerticalLine.topBlocks * Cube.WH,
                            Cube.WH, Cube.WH);

                    cubes.add(cube);

                    isGeneratedCube = false;
                } else {
                    // A laser octagon goes at a random height that reaches a quarter cell into
                    // each wall.
                    if (20 - newVerticalLine.topBlocks - newVerticalLine.bottomBlocks > 5 && MathUtils.randomBoolean(0.2f)) {
                        enemies.add(new Enemy_LaserOctagon(newVerticalLine.xLeft + Cube.WH / 2,
                                MathUtils.random(POSITION_CENTER_Y - HEIGHT_WORLD / 2 + newVerticalLine.bottomBlocks * Cube.WH -
                                        Cube.WH / 4, POSITION_CENTER_Y + HEIGHT_WORLD / 2 - newVerticalLine.topBlocks * Cube.WH + Cube.WH / 4)));
                    } else {
                        if (20 - newVerticalLine.topBlocks - newVerticalLine.bottomBlocks > 3 && MathUtils.randomBoolean(0.15f)) {
                            // The chain centre is a cell centre from the innermost bottom wall
                            // cell up to the innermost top wall cell. The random row runs from 0
                            // to open + 1.
                            float yRandomFireBall = POSITION_CENTER_Y - HEIGHT_WORLD / 2 + (newVerticalLine.bottomBlocks - 1) * Cube.WH +
                                    MathUtils.random(0, 20 - newVerticalLine.topBlocks - newVerticalLine.bottomBlocks + 1) * Cube.WH + Cube.WH / 2;

                            // All cells of one chain share the same start angle, turning direction
                            // and speed (2–6), each at a distance from the centre that is a
                            // multiple of one cell.
                            float rotateAngle = MathUtils.random(0, 360);
                            boolean isClockWise = MathUtils.randomBoolean();
                            float velocityFireballs = MathUtils.random(2, 6);

                            if (MathUtils.randomBoolean()) {
                                // One-sided chain: from 3 to open − 1 cells at distances 0, 1, 2 …
                                // cells from the centre.
                                int countFireBalls = MathUtils.random(3, 20 - newVerticalLine.topBlocks - newVerticalLine.bottomBlocks - 1);

                                for (int i1 = 0; i1 < countFireBalls; i1++) {
                                    cubes.add(new Cube(newVerticalLine.xLeft + Cube.WH / 2, yRandomFireBall, Cube.WH * i1, rotateAngle,
                                                               isClockWise, velocityFireballs));
                                }
                            } else {
                                // Two-sided chain: with n from 2 to half the open width, offsets
                                // run from −(n−1) to n−1, so n = 3 gives five cells at −2 to 2
                                // cell widths.
                                int countFireBalls = MathUtils.random(2, (20 - newVerticalLine.topBlocks - newVerticalLine.bottomBlocks) / 2);

                                for (int i1 = -(countFireBalls - 1); i1 < countFireBalls; i1++) {
                                    cubes.add(new Cube(newVerticalLine.xLeft + Cube.WH / 2, yRandomFireBall, Cube.WH * i1, rotateAngle,
                                                               isClockWise, velocityFireballs));
                                }
                            }
                        }
                    }

                    // The cannon check also runs after an octagon or fireball roll, so one column
                    // can get both.
                    if (isGeneratedCannon && 20 - newVerticalLine.topBlocks - newVerticalLine.bottomBlocks > 4 && MathUtils.randomBoolean(0.2f)) {
                        if (MathUtils.randomBoolean()) {
                            // POSITION_TOP is placed in the first open cell above the bottom wall,
                            // and POSITION_BOTTOM in the first open cell below the top wall.
                            enemies.add(new Enemy_RotateCannon(Enemy_RotateCannon.POSITION_TOP, newVerticalLine.xLeft + Cube.WH / 2,
                                                                       POSITION_CENTER_Y - HEIGHT_WORLD / 2 + newVerticalLine.bottomBlocks * Cube.WH + Cube.WH / 2));
                        } else {
                            enemies.add(new Enemy_RotateCannon(Enemy_RotateCannon.POSITION_BOTTOM, newVerticalLine.xLeft + Cube.WH / 2,
                                                                       POSITION_CENTER_Y + HEIGHT_WORLD / 2 - newVerticalLine.topBlocks * Cube.WH - Cube.WH / 2));
                        }

                        isGeneratedCube = true;
                        isGeneratedCannon = false;
                    } else {
                        // The laser line spans the full open height of the column, from the bottom
                        // edge of the top wall to the top edge of the bottom wall.
                        if (MathUtils.randomBoolean(0.2f) && 20 - newVerticalLine.topBlocks - newVerticalLine.bottomBlocks > 2) {
                            cubes.add(new Cube(Cube.TYPE_TOP_DOWN, newVerticalLine.xLeft + Cube.WH / 2,
                                                       POSITION_CENTER_Y - HEIGHT_WORLD / 2 + newVerticalLine.bottomBlocks * Cube.WH +
                                                               MathUtils.random(1, 20 - newVerticalLine.topBlocks - newVerticalLine.bottomBlocks - 2) * Cube.WH + Cube.WH / 2));
                        } else if (MathUtils.randomBoolean(0.2f)) {
                            enemies.add(new Enemy_VerticalLaserLine(newVerticalLine.xLeft + Cube.WH / 2,
                                                                            POSITION_CENTER_Y + HEIGHT_WORLD / 2 - newVerticalLine.topBlocks * Cube.WH,
                                                                            POSITION_CENTER_Y - HEIGHT_WORLD / 2 + newVerticalLine.bottomBlocks * Cube.WH));
                        }

                        isGeneratedCube = true;
                        isGeneratedCannon = true;
                    }
                }
            }

            if (MathUtils.randomBoolean(0.25f)) {
                bonuses.add(new Bonus_Energy(newVerticalLine.xLeft + Cube.WH / 2,
                                             MathUtils.random(POSITION_CENTER_Y - HEIGHT_WORLD / 2 + newVerticalLine.bottomBlocks *
                                                                      Cube.WH + Cube.WH / 2,
                                                              POSITION_CENTER_Y + HEIGHT_WORLD / 2 - newVerticalLine.topBlocks * Cube.WH - Cube.WH / 2), true));
            }

            if (MathUtils.randomBoolean(0.15f)) {
                bonuses.add(new Bonus_FireBallsShield(newVerticalLine.xLeft + Cube.WH / 2,
                                             MathUtils.random(POSITION_CENTER_Y - HEIGHT_WORLD / 2 + newVerticalLine.bottomBlocks *
                                                                      Cube.WH + Cube.WH / 2,
                                                              POSITION_CENTER_Y + HEIGHT_WORLD / 2 - newVerticalLine.topBlocks * Cube.WH - Cube.WH / 2)));
            }
        }
    }
}
