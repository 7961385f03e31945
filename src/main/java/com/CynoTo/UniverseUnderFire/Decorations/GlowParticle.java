/*
 * Short-lived glowing dots of two kinds, explosion sparks and twinkling stars, kept in one shared
 * static list. BOOM fills the list with a burst of sparks at the center of a rectangle; PERFORM,
 * called per frame for one kind, may add a star, then updates, culls and draws each particle of
 * that kind. Each particle's update moves it and runs a rise-then-fall of alpha for sparks or of
 * radius for stars, setting isDead when the fall ends.
 */
package com.CynoTo.UniverseUnderFire.Decorations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;


public class GlowParticle {

    /**
     * Holds both kinds together; PERFORM filters by type, and removal happens only there, once a
     * particle is dead.
     */
    public static ArrayList<GlowParticle> array_PARTICLES = new ArrayList<GlowParticle>();

    public static final int TYPE_PARTICLE_EXPLOSION = 0;
    public static final int TYPE_STAR = 1;

    public Vector2 position = new Vector2();
    public Vector2 velocity = new Vector2();
    public float radius;
    /**
     * radiusMaxForStar is a star's peak radius; factorForDelta is the per-second rate of the alpha
     * or radius change, drawn from 1 to 4.
     */
    public float radiusMaxForStar; public float factorForDelta;
    /**
     * isToMax is true during the rising phase; isDead tells PERFORM to remove the particle.
     */
    public boolean isToMax = true, isDead = false;
    public Color color = Color.RED;

    public int type;

    public GlowParticle(int type, float centerX, float centerY) {
        this.type = type;

        position.set(centerX, centerY);

        factorForDelta = MathUtils.random(1f, 4f);

        if (type == TYPE_PARTICLE_EXPLOSION) {
            // Sparks get a radius of 0.5 to 6, a random speed of up to one screen height per
            // second on each axis, and a red-to-orange color (green never above red) with a
            // starting alpha of at most 0.5.
            radius = MathUtils.random(0.5f, 6);
            velocity.set(MathUtils.random(-Gdx.graphics.getHeight(), Gdx.graphics.getHeight()), MathUtils.random(-Gdx.graphics.getHeight(), Gdx.graphics.getHeight()));
            float r = MathUtils.random(0.75f, 1);
            float g = MathUtils.random(0, r);
            color = new Color(r, g, 0, MathUtils.random(0, 0.5f));
        } else
        if (type == TYPE_STAR) {
            radius = 0;
            radiusMaxForStar = MathUtils.random(0.5f, 3.5f);

            // 80% of stars stay still; the rest drift like sparks.
            if (MathUtils.randomBoolean(0.8f)) {
                velocity.set(0, 0);
            } else {
                velocity.set(MathUtils.random(-Gdx.graphics.getHeight(), Gdx.graphics.getHeight()), MathUtils.random(-Gdx.graphics.getHeight(), Gdx.graphics.getHeight()));
            }
            color = new Color(MathUtils.random(0.5f, 1), MathUtils.random(0.5f, 1), MathUtils.random(0.5f, 0.75f), 1);
        }
    }

    public void update(float delta) {
        // Velocity is copied before scaling so the stored velocity is not shrunk by delta.
        position.add(velocity.cpy().scl(delta));

        if (type == TYPE_PARTICLE_EXPLOSION) {
            // A spark's alpha climbs to 1 and then falls to 0; with factor 2 and a start of 0.3
            // that is 0.35 s up and 0.5 s down.
            if (isToMax) {
                color.a += delta * factorForDelta;
                if (color.a >= 1) {
                    color.a = 1;
                    isToMax = false;
                }
            } else {
                color.a -= delta * factorForDelta;
                if (color.a <= 0) isDead = true;
            }
        } else
        if (type == TYPE_STAR) {
            if (isToMax) {
                radius += delta * factorForDelta;
                // The peak can be overshot by one frame's step, as radius is not clamped.
                if (radius >= radiusMaxForStar) {
                    isToMax = false;
                }
            } else {
                radius -= delta * factorForDelta;
                if (radius <= 0) isDead = true;
            }
        }
    }

    /**
     * Opens and closes the renderer itself, so the renderer must not already be drawing when this
     * is called.
     */
    public static final void PERFORM(int type, float delta, OrthographicCamera camera, ShapeRenderer renderer) {

        if (type == TYPE_STAR) {
            // A new star appears on 99% of calls, at a random point inside the camera's view.
            if (MathUtils.randomBoolean(0.99f)) {
                array_PARTICLES.add(new GlowParticle(type, MathUtils.random(camera.position.x - camera.viewportWidth/2, camera.position.x + camera.viewportWidth/2), MathUtils.random(camera.position.y - camera.viewportHeight/2, camera.position.y + camera.viewportHeight/2)));
            }
        }

        Gdx.gl.glEnable(GL20.GL_BLEND); Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        // Particles of the other type are neither updated nor drawn here.
        for (int i = 0; i < array_PARTICLES.size(); i++) {
            if (array_PARTICLES.get(i).type == type) {
                array_PARTICLES.get(i).update(delta);
                if (array_PARTICLES.get(i).isDead) {
                    array_PARTICLES.remove(i);
                    // stay on this index, the next particle has moved into it
                    i--;
                } else {
                    renderer.setColor(array_PARTICLES.get(i).color);
                    renderer.circle(array_PARTICLES.get(i).position.x, array_PARTICLES.get(i).position.y, array_PARTICLES.get(i).radius);

                    // The white layers shrink in steps of 0.5 and brighten by 0.1 each, and every
                    // layer whose threshold the radius reaches is stacked, so the core is whitest
                    // at the middle; a spark of radius 3.2 gets layers of 2.5, 2, 1.5, 1 and 0.5
                    // with alphas 0.6 to 1.
                    if (array_PARTICLES.get(i).type == TYPE_PARTICLE_EXPLOSION) {
                        if (array_PARTICLES.get(i).radius >= 5.5f) {
                            renderer.setColor(1, 1, 1, 0.1f);
                            renderer.circle(array_PARTICLES.get(i).position.x, array_PARTICLES.get(i).position.y, 5);
                        }
                        if (array_PARTICLES.get(i).radius >= 5f) {
                            renderer.setColor(1, 1, 1, 0.2f);
                            renderer.circle(array_PARTICLES.get(i).position.x, array_PARTICLES.get(i).position.y, 4.5f);
                        }
                        if (array_PARTICLES.get(i).radius >= 4.5f) {
                            renderer.setColor(1, 1, 1, 0.3f);
                            renderer.circle(array_PARTICLES.get(i).position.x, array_PARTICLES.get(i).position.y, 4);
                        }
                        if (array_PARTICLES.get(i).radius >= 4) {
                            renderer.setColor(1, 1, 1, 0.4f);
                            renderer.circle(array_PARTICLES.get(i).position.x, array_PARTICLES.get(i).position.y, 3.5f);
                        }
                        if (array_PARTICLES.get(i).radius >= 3.5f) {
                            renderer.setColor(1, 1, 1, 0.5f);
                            renderer.circle(array_PARTICLES.get(i).position.x, array_PARTICLES.get(i).position.y, 3);
                        }
                        if (array_PARTICLES.get(i).radius >= 3) {
                            renderer.setColor(1, 1, 1, 0.6f);
                            renderer.circle(array_PARTICLES.get(i).position.x, array_PARTICLES.get(i).position.y, 2.5f);
                        }
                        if (array_PARTICLES.get(i).radius >= 2.5f) {
                            renderer.setColor(1, 1, 1, 0.7f);
                            renderer.circle(array_PARTICLES.get(i).position.x, array_PARTICLES.get(i).position.y, 2);
                        }
                        if (array_PARTICLES.get(i).radius >= 2) {
                            renderer.setColor(1, 1, 1, 0.8f);
                            renderer.circle(array_PARTICLES.get(i).position.x, array_PARTICLES.get(i).position.y, 1.5f);
                        }
                        if (array_PARTICLES.get(i).radius >= 1.5f) {
                            renderer.setColor(1, 1, 1, 0.9f);
                            renderer.circle(array_PARTICLES.get(i).position.x, array_PARTICLES.get(i).position.y, 1);
                        }
                        if (array_PARTICLES.get(i).radius >= 1) {
                            renderer.setColor(1, 1, 1, 1);
                            renderer.circle(array_PARTICLES.get(i).position.x, array_PARTICLES.get(i).position.y, 0.5f);
                        }
                    } else
                    if (array_PARTICLES.get(i).type == TYPE_STAR) {
                        if (array_PARTICLES.get(i).radius >= 3) {
                            renderer.setColor(1, 1, 1, 0.2f);
                            renderer.circle(array_PARTICLES.get(i).position.x, array_PARTICLES.get(i).position.y, 2.5f);
                        }
                        if (array_PARTICLES.get(i).radius >= 2.5f) {
                            renderer.setColor(1, 1, 1, 0.4f);
                            renderer.circle(array_PARTICLES.get(i).position.x, array_PARTICLES.get(i).position.y, 2);
                        }
                        if (array_PARTICLES.get(i).radius >= 2) {
                            renderer.setColor(1, 1, 1, 0.6f);
                            renderer.circle(array_PARTICLES.get(i).position.x, array_PARTICLES.get(i).position.y, 1.5f);
                        }
                        if (array_PARTICLES.get(i).radius >= 1.5f) {
                            renderer.setColor(1, 1, 1, 0.8f);
                            renderer.circle(array_PARTICLES.get(i).position.x, array_PARTICLES.get(i).position.y, 1);
                        }
                        if (array_PARTICLES.get(i).radius >= 1) {
                            renderer.setColor(1, 1, 1, 1);
                            renderer.circle(array_PARTICLES.get(i).position.x, array_PARTICLES.get(i).position.y, 0.5f);
                        }
                    }
                }
            }
        }
        renderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    public final static void BOOM(Rectangle actor_bounds, Color color) {
        // The cast applies to the smaller side before the multiplication, and the loop includes
        // count, so a 10.7 by 20 rectangle gives 10*4 = 40 and adds 41 sparks.
        int count = (int) Math.min(actor_bounds.getWidth(), actor_bounds.getHeight()) * 4;
        for (int i = 0; i <= count; i++) {
            GlowParticle p = new GlowParticle(TYPE_PARTICLE_EXPLOSION, actor_bounds.getX() + actor_bounds.getWidth()/2, actor_bounds.getY() + actor_bounds.getHeight()/2);
            // A given color replaces only red, green and blue, keeping each spark's random alpha;
            // null keeps the random red-to-orange color.
            if (color != null) {
                p.color.r = color.r;
                p.color.g = color.g;
                p.color.b = color.b;
            }
            array_PARTICLES.add(p);
        }
    }
}
