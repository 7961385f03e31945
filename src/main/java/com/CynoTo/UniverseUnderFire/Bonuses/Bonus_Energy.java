/*
 * Energy pickup whose radius pulses between a minimum and a maximum while it moves. It draws as a
 * lightened disc with fading rings and, when asked, a faint halo of the attraction radius.
 * update() changes the radius first, lets the base class move it, then resets the bounds so
 * collision matches the drawn size.
 */
package com.CynoTo.UniverseUnderFire.Bonuses;

import com.CynoTo.UniverseUnderFire.Utils.DynamicColor;
import com.CynoTo.UniverseUnderFire.Utils.GlowEffect;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

public class Bonus_Energy extends Bonus {

	public static final float MAX_RADIUS = Gdx.graphics.getHeight() * 0.0125f;
	/**
	 * With a screen height of 800, MAX_RADIUS is 10 and MIN_RADIUS is 7.5.
	 */
	public static final float MIN_RADIUS = MAX_RADIUS * 0.75f;

	public float radius = MIN_RADIUS;
	public boolean isToMax = true;

	// draw glow attractions around energy
	public boolean isDrawGlowForAttraction;

	public Bonus_Energy(float x, float y, boolean isDrawGlowForAttraction) {
		super(x, y);
		this.isDrawGlowForAttraction = isDrawGlowForAttraction;
	}

	@Override
	public void update(float delta) {
		// The radius changes one unit per second of delta, so at a height of 800 each half of the
		// pulse takes 2.5 s; it can pass a limit by one frame's step before the direction flips.
		if (isToMax) {
			radius += delta;
			if (radius >= MAX_RADIUS) {
				isToMax = false;
			}
		} else {
			radius -= delta;
			if (radius <= MIN_RADIUS) {
				isToMax = true;
			}
		}
		super.update(delta);
		bounds.set(position.x, position.y, radius);
	}

	@Override
	public void draw(SpriteBatch batch, ShapeRenderer shapeRenderer) {
		// enabled blend in order to have a transparency
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		// attraction
		if (isDrawGlowForAttraction) {
			shapeRenderer.begin(ShapeType.Filled);
			shapeRenderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 0.05f);
			shapeRenderer.circle(position.x, position.y, RADIUS_OF_ATTRACTION);
			shapeRenderer.end();
		}

        // bonus glow
		shapeRenderer.begin(ShapeType.Line);
		// Draws THICKNESS_GLOW + 1 outlines, each one unit wider, with alpha falling from 1 at the
		// disc's edge to 0 on the outermost ring.
		for (float current = 0; current <= GlowEffect.THICKNESS_GLOW; current++) {
			shapeRenderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b,
					1f - (current / GlowEffect.THICKNESS_GLOW));
			shapeRenderer.circle(position.x, position.y, radius + current);
		}
		shapeRenderer.end();

        // bonus
        shapeRenderer.begin(ShapeType.Filled);
        {
            shapeRenderer.setColor(DynamicColor.color);
            shapeRenderer.circle(position.x, position.y, radius);
            // A 75% white layer over the coloured disc lightens it toward white.
            shapeRenderer.setColor(1f, 1f, 1f, 0.75f);
            shapeRenderer.circle(position.x, position.y, radius);
        }
        shapeRenderer.end();
		// disabled blend
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}
}
