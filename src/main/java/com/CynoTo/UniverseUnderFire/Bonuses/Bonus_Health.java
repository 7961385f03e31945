/*
 * Health pickup drawn as a tinted heart whose size pulses while alpha is 1; once alpha drops below
 * 1 it grows and fades out instead. The bounds radius is also the drawn half-size, so collision
 * and picture change together.
 */
package com.CynoTo.UniverseUnderFire.Bonuses;

import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Utils.DynamicColor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Circle;

public class Bonus_Health extends Bonus {

	public float alpha = 1f;  // 1 - see, 0 - it disappeared
	private boolean isToMax = true;

	public Bonus_Health(float x, float y) {
		super(x, y);
		bounds = new Circle(x , y, RADIUS_OF_ATTRACTION/4f);
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		// Alpha falls one per second and is clamped at 0, so from just under 1 the heart vanishes
		// in about a second; the radius keeps growing 100 units per second, even after alpha
		// reaches 0.
		if (alpha < 1f) {
			bounds.radius += 100f*delta;
			alpha -= delta;
			if (alpha < 0f) {
				alpha = 0f;
			}
		} else {
			// Pulses between a quarter and half of RADIUS_OF_ATTRACTION at 100 units per second:
			// at a height of 800, 25 to 50 in 0.25 s.
			if (isToMax) {
				bounds.radius += delta*100f;
				if (bounds.radius > RADIUS_OF_ATTRACTION/2f) {
					isToMax = false;
				}
			} else {
				bounds.radius -= delta*100f;
				if (bounds.radius < RADIUS_OF_ATTRACTION/4f) {
					isToMax = true;
				}
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, ShapeRenderer shapeRenderer) {
		// enabled blend in order to have a transparency
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		// attraction
		if (alpha == 1.0f) {
			shapeRenderer.begin(ShapeType.Filled);
			shapeRenderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 0.05f);
			shapeRenderer.circle(position.x, position.y, RADIUS_OF_ATTRACTION);
			shapeRenderer.end();
		}

		batch.begin();
		batch.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, alpha);
		batch.draw(Res.texture_ICON_HEART, position.x - bounds.radius, position.y - bounds.radius,
				bounds.radius * 2f, bounds.radius * 2f);
		// Resets the tint so later draws with this batch are not coloured.
		batch.setColor(1f, 1f, 1f, 1f);
		batch.end();

		// disabled blend
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}
}
