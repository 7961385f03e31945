/*
 * Continuous beam that the superclass never moves. Each update rebuilds it as a horizontal strip
 * at the transport's centre height, running from the transport's front edge toward the camera edge
 * it faces (left when its sprite is flipped on X). Overlapping enemies lose health and, if they
 * survive, cut the beam short at their near edge, and solid cubes cut it at theirs.
 * setSizeAndPosition is the only place the size and position change. The beam never removes
 * itself, so update always returns true.
 */
package com.CynoTo.UniverseUnderFire.Weapons;

import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Decorations.Cube;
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
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Bullet_LaserLine extends Bullet {
    public static final float WIDTH = Res.WIDTH_HEIGHT_BUTTON_GUI * 0.8f;
    /**
     * Same thickness as Bullet_Laser: 13.5 pixels on a 1080-pixel-high screen.
     */
    public static final float HEIGHT = Gdx.graphics.getHeight() * 0.0375f / 3f;
    /**
     * Set by setSizeAndPosition and cleared at the start of update, so at the end of update it
     * shows whether an enemy or cube cut the beam.
     */
    private boolean isResizedAndReposition = false;

    public Bullet_LaserLine(OrthographicCamera gameCamera, Transport transport) {
        damage = 1f;

        sprite = new Sprite(Res.texture_WEAPON_LASER_LINE);
        // Sets the full starting length. For example, facing right with the transport box at x 100
        // and width 60, and the camera at x 500 with viewport width 800, the beam runs from 160 to
        // 900, is 740 wide and is centred at 530.
        if (transport.sprite.isFlipX()) {
            setSizeAndPosition(gameCamera.position.x - gameCamera.viewportWidth / 2f, transport.sprite.getBoundingRectangle().getX(), transport.positionCenter.y);
        } else
            setSizeAndPosition(transport.sprite.getBoundingRectangle().getX() + transport.sprite.getBoundingRectangle().getWidth(), gameCamera.position.x + gameCamera.viewportWidth / 2f, transport.positionCenter.y);
    }

    /**
     * x1 is the left end and x2 the right end. The width is x2 - x1 and the centre is their
     * midpoint, so the caller must pass the ends in that order.
     */
    private void setSizeAndPosition(float x1, float x2, float y) {
        sprite.setSize(x2 - x1, HEIGHT);
        positionCenter.set((x1 + x2) / 2f, y);
        sprite.setCenter(positionCenter.x, positionCenter.y);
        isResizedAndReposition = true;
    }

    @Override
    public boolean update(float deltaTimeRender, OrthographicCamera gameCamera, Vector2 scrollVelocity, Transport transport, ArrayList<Bullet> listBullets, ArrayList<Enemy> listEnemies, ArrayList<Cube> listCubes, CustomActor_ENERGY ca_ENERGY) {
        isResizedAndReposition = false;

        if (listEnemies != null) {
            for (Enemy enemy : listEnemies) {
                // Tests use the beam size left from the previous update. Danger bullets and
                // laser-line enemies are skipped, so the beam passes through them.
                if (Intersector.overlaps(sprite.getBoundingRectangle(), enemy.sprite.getBoundingRectangle()) && !(enemy instanceof Enemy_VerticalLaserLine) && enemy.health > 0 && !(enemy instanceof Enemy_DangerBullet)) {
                    // Deals 1 on every update the beam overlaps, so an enemy at 2.5 health
                    // survives two updates and dies on the third.
                    enemy.health -= damage;
                    if (enemy.health <= 0) TargetsSystem.destroyedEnemy(ca_ENERGY, gameCamera);
                    // A killed enemy does not shorten the beam. The box is re-read after each cut,
                    // so enemies later in the list that lie beyond the new end no longer overlap.
                    if (enemy.health > 0) {
                        if (transport.sprite.isFlipX()) {
                            setSizeAndPosition(enemy.sprite.getBoundingRectangle().getX() + enemy.sprite.getBoundingRectangle().getWidth(), transport.sprite.getBoundingRectangle().getX(), transport.positionCenter.y);
                        } else {
                            setSizeAndPosition(transport.sprite.getBoundingRectangle().getX() + transport.sprite.getBoundingRectangle().getWidth(), enemy.sprite.getBoundingRectangle().getX(), transport.positionCenter.y);
                        }
                    }
                }
            }
        }
        if (listCubes != null) {
            for (Cube cube : listCubes) {
                if (cube.type != Cube.TYPE_BACKGROUND && cube.brightness > 0.5f && Intersector.overlaps(sprite.getBoundingRectangle(), cube.bounds)) {
                    if (transport.sprite.isFlipX()) {
                        // Cube cuts measure the transport's edge from its centre and sprite width
                        // rather than from its bounding box.
                        setSizeAndPosition(cube.bounds.getX() + cube.bounds.getWidth(), transport.positionCenter.x - transport.sprite.getWidth() / 2f, transport.positionCenter.y);
                    } else {
                        setSizeAndPosition(transport.positionCenter.x + transport.sprite.getWidth() / 2f, cube.bounds.getX(), transport.positionCenter.y);
                    }
                }
            }
        }
        // When nothing cut the beam, it grows back to the camera edge using the same ends as the
        // constructor.
        if (!isResizedAndReposition) {
            if (transport.sprite.isFlipX()) {
                setSizeAndPosition(gameCamera.position.x - gameCamera.viewportWidth / 2f, transport.sprite.getBoundingRectangle().getX(), transport.positionCenter.y);
            } else {
                setSizeAndPosition(transport.sprite.getBoundingRectangle().getX() + transport.sprite.getBoundingRectangle().getWidth(), gameCamera.position.x + gameCamera.viewportWidth / 2f, transport.positionCenter.y);
            }
        }

        return true;
    }

}
