/*
 * Homing missile that steers toward one enemy at a time. Each update clears a dead target,
 * accelerates toward a live one, then moves the missile itself, since it never calls the
 * superclass. It then turns the sprite to its heading and picks a new target when it has none. On
 * the first overlapping enemy or solid cube it explodes, removes itself from listBullets and
 * returns false. stateTimeAim counts down from 2 to 1 after each retarget, and getDiametrAim
 * scales DIAMETR_AIM by it.
 */
package com.CynoTo.UniverseUnderFire.Weapons;

import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Decorations.Cube;
import com.CynoTo.UniverseUnderFire.Decorations.GlowParticle;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_DangerBullet;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_VerticalLaserLine;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.CynoTo.UniverseUnderFire.Utils.TargetsSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Bullet_SelfGuidedMissiles extends Bullet {
    /**
     * On a 1080-pixel-high screen this is 101.25, so getDiametrAim starts at 202.5 after a
     * retarget and shrinks to 101.25.
     */
    public static final float DIAMETR_AIM = Gdx.graphics.getHeight() * 0.09375f;
    public static final float WIDTH = Gdx.graphics.getHeight() * 0.1f / 3f;
    public static final float HEIGHT = WIDTH / 4f;
    public Enemy target;
    /**
     * Written only while a live target exists. With no target it keeps its last value, so the
     * missile keeps curving the same way.
     */
    private Vector2 acceleration = new Vector2(0, 0);
    public float stateTimeAim = 2f;
    public boolean ifLocatedBeyondTheVerticalBorder = false;
    public boolean ifLocatedBeyondTheHorizontalBorder = false;

    public Bullet_SelfGuidedMissiles(float positionCenterX, float positionCenterY) {
        damage = 0.5f;
        positionCenter.set(positionCenterX, positionCenterY);
        sprite = new Sprite(Res.texture_WEAPON_SELF_GUIDED_MISSILE);
        sprite.setSize(WIDTH, HEIGHT);
        sprite.setCenter(positionCenter.x, positionCenter.y);
    }

    public float getDiametrAim() {
        return DIAMETR_AIM * stateTimeAim;
    }

    public void setTarget(ArrayList<Enemy> listEnemies) {
        // MathUtils.random(n) includes n, so any index from 0 to size - 1 can be picked. An empty
        // list would throw, which update avoids by checking the size first.
        target = listEnemies.get(MathUtils.random(listEnemies.size() - 1));
        // An ineligible pick falls back to the last eligible enemy in the list, or null if there
        // is none. Health is not checked here, so a dead pick is dropped on the next update.
        if (target instanceof Enemy_DangerBullet || target instanceof Enemy_VerticalLaserLine) {
            target = null;
            for (Enemy enemy : listEnemies) {
                if (!(enemy instanceof Enemy_DangerBullet) && !(enemy instanceof Enemy_VerticalLaserLine))
                    target = enemy;
            }
        }
        stateTimeAim = 2f;
    }

    @Override
    public boolean update(float deltaTimeRender, OrthographicCamera gameCamera, Vector2 scrollVelocity, Transport transport, ArrayList<Bullet> listBullets, ArrayList<Enemy> listEnemies, ArrayList<Cube> listCubes, CustomActor_ENERGY ca_ENERGY) {
        if (target != null) {
            if (target.health <= 0) {
                target = null;
            } else {
                if (stateTimeAim > 1f) {
                    // Counts down with the frame time from Gdx.graphics rather than
                    // deltaTimeRender and stops at 1, so the shrink takes about one second.
                    stateTimeAim -= Gdx.graphics.getDeltaTime();
                    if (stateTimeAim < 1f) stateTimeAim = 1f;
                }
                // Within half a sprite width of the left or right viewport edge, the x velocity is
                // replaced by the scroll velocity once, on entering that band. The flag stops it
                // being reset every frame, so acceleration can still act.
                if (positionCenter.x > gameCamera.position.x + gameCamera.viewportWidth / 2f - sprite.getBoundingRectangle().width / 2f || positionCenter.x < gameCamera.position.x - gameCamera.viewportWidth / 2f + sprite.getBoundingRectangle().width / 2f) {
                    if (!ifLocatedBeyondTheHorizontalBorder) velocity.x = scrollVelocity.x;
                    ifLocatedBeyondTheHorizontalBorder = true;
                } else ifLocatedBeyondTheHorizontalBorder = false;
                if (positionCenter.y > gameCamera.position.y + gameCamera.viewportHeight / 2f - sprite.getBoundingRectangle().height / 2f || positionCenter.y < gameCamera.position.y - gameCamera.viewportHeight / 2f + sprite.getBoundingRectangle().height / 2f) {
                    if (!ifLocatedBeyondTheVerticalBorder) velocity.y = scrollVelocity.y;
                    ifLocatedBeyondTheVerticalBorder = true;
                } else ifLocatedBeyondTheVerticalBorder = false;

                // Acceleration is twice the offset to the target, so a target 100 units to the
                // right gives 200 units per second squared along x.
                acceleration.set((target.positionCenter.x - positionCenter.x) * 2f, (target.positionCenter.y - positionCenter.y) * 2f);
                // Once the missile is inside the target's width, it copies the target's x velocity
                // so it stops overshooting on that axis. The y test does the same using the
                // target's height.
                if (positionCenter.x >= target.positionCenter.x - target.sprite.getWidth() / 2f && positionCenter.x <= target.positionCenter.x + target.sprite.getWidth() / 2f)
                    velocity.x = target.velocity.x;
                if (positionCenter.y >= target.positionCenter.y - target.sprite.getHeight() / 2f && positionCenter.y <= target.positionCenter.y + target.sprite.getHeight() / 2f)
                    velocity.y = target.velocity.y;
            }
        }
        // Velocity is updated before position, and cpy keeps acceleration and velocity themselves
        // from being scaled.
        velocity.add((acceleration.cpy().scl(deltaTimeRender)));
        positionCenter.add(velocity.cpy().scl(deltaTimeRender));
        sprite.setCenter(positionCenter.x, positionCenter.y);
        sprite.setRotation((float) Math.toDegrees(Math.atan2(velocity.y, velocity.x)));
        sprite.setOriginCenter();

        if (listEnemies != null) {
            // Retargets after moving, and setTarget may still leave the target null.
            if (target == null && listEnemies.size() > 0) {
                setTarget(listEnemies);
            }
            for (Enemy enemy : listEnemies) {
                if (Intersector.overlaps(sprite.getBoundingRectangle(), enemy.sprite.getBoundingRectangle()) && !(enemy instanceof Enemy_VerticalLaserLine) && enemy.health > 0) {
                    // Danger bullets stop the missile without losing health. Their health stays
                    // above zero, so they never reach destroyedEnemy.
                    if (!(enemy instanceof Enemy_DangerBullet)) enemy.health -= damage;
                    if (enemy.health <= 0) TargetsSystem.destroyedEnemy(ca_ENERGY, gameCamera);
                    // The explosion sound and glow play only when the hit enemy survives. The
                    // volume comes from the volumeSFX setting, which defaults to 1.
                    if (enemy.health > 0) {
                        Res.sound_EXPLOSION.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                        GlowParticle.BOOM(sprite.getBoundingRectangle(), null);
                    }
                    listBullets.remove(this);
                    return false;
                }
            }
        }
        if (listCubes != null) {
            for (Cube cube : listCubes) {
                // A solid cube always makes the missile explode and disappear.
                if (cube.type != Cube.TYPE_BACKGROUND && cube.brightness > 0.5f && Intersector.overlaps(sprite.getBoundingRectangle(), cube.bounds)) {
                    Res.sound_EXPLOSION.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                    GlowParticle.BOOM(sprite.getBoundingRectangle(), null);
                    listBullets.remove(this);
                    return false;
                }
            }
        }
        return true;
    }
}
