/*
 * Fireball-shield pickup drawn as the fireball texture over a faint halo of the attraction radius.
 * It has no update override, so it only moves by the base physics and its size never changes.
 */
package com.CynoTo.UniverseUnderFire.Bonuses;

import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Utils.DynamicColor;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_FireBall_Unbreakable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Circle;

public class Bonus_FireBallsShield extends Bonus {

	public Bonus_FireBallsShield(float x, float y) {
		super(x, y);
		// The bounds take the unbreakable fireball's size; the base update then moves this
		// circle's centre with the position.
		bounds = new Circle(x, y, Bullet_FireBall_Unbreakable.WH / 2f);
	}

	@Override
	public void draw(SpriteBatch batch, ShapeRenderer shapeRenderer) {
		// enabled blend in order to have a transparency
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // attraction
        shapeRenderer.begin(ShapeType.Filled);
        shapeRenderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 0.05f);
        shapeRenderer.circle(position.x, position.y, RADIUS_OF_ATTRACTION);
        shapeRenderer.end();

		// The shape pass ends before the batch begins, so only one renderer draws at a time; the
		// texture is a square twice the radius wide, centred on the position.
		batch.begin();
		batch.draw(Res.texture_WEAPON_FIREBALL, position.x - bounds.radius, position.y - bounds.radius, bounds.radius * 2f,
				bounds.radius * 2f);
		batch.end();

		// disabled blend
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}
}
