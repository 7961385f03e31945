/*
 * Base class for pickups that move by simple physics: update() adds acceleration to velocity, then
 * velocity to position, and keeps the bounds circle centred on the position. Subclasses supply
 * draw() and the circle's radius.
 */
package com.CynoTo.UniverseUnderFire.Bonuses;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;

public abstract class Bonus {

    /**
     * Read when the class loads, so Gdx.graphics must already exist; a screen height of 800 gives
     * 100.
     */
    public static final float RADIUS_OF_ATTRACTION = Gdx.graphics.getHeight() * 0.125f;

    public Vector2 position = new Vector2(0, 0);
	public Vector2 velocity = new Vector2(0, 0);
	public Vector2 acceleration = new Vector2(0, 0);
	public Circle bounds = new Circle();

    public boolean isMagnitToTransport = false;  // if it's need to transport in player

	public Bonus(float x, float y) {
        position.set(x, y);
    }

	public void update(float delta) {
		// cpy() keeps acceleration and velocity from being scaled in place by delta.
		velocity.add(acceleration.cpy().scl(delta));
		position.add(velocity.cpy().scl(delta));
		bounds.setPosition(position.x, position.y);
	}

	public abstract void draw(SpriteBatch batch, ShapeRenderer shapeRenderer);
}
