/*
 * Moves an enemy along a half circle whose centre sits just beyond the top or bottom edge of the
 * camera view, and has each enemy spawn a successor on the same circle, so a chain of them follows
 * one path. The public constructor picks the edge, the direction, the circle and the chain length.
 * The private constructor copies these from the predecessor and lowers count by one. Each update
 * turns the angle, places the sprite from that angle relative to the current camera, spawns the
 * successor once, then settles hits with the transport, other enemies and bright cubes. Position
 * comes only from degrees, never from velocity.
 */
package com.CynoTo.UniverseUnderFire.Enemies;

import com.CynoTo.UniverseUnderFire.Decorations.Cube;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

// движется по дуге окружности от края экрана, порождая за собой цепочку таких же врагов
public class Enemy_CircleTrajectory extends Enemy
{
	/**
	 * Side of the square sprite, 4% of the screen height; also the margin that puts the circle
	 * centre just off screen.
	 */
	public static final float WH = Gdx.graphics.getHeight() * 0.04f;

	/**
	 * Angle on the circle, kept within 0..360 by the wraps in update; 0 and 180 lie on the
	 * centre's horizontal line, which is where the enemy enters.
	 */
	public float degrees;
	public float xCenter;
	public float radius;
	public boolean isTop;
	public boolean isRotationClockwise;
	/**
	 * Chain length including this enemy: each successor gets count - 1 and only count > 1 spawns
	 * one, so count 8 yields 8 enemies in all.
	 */
	public int count;
	public int totalTimeOnScreen;
	/**
	 * Latched after the successor is added, so each enemy spawns at most one.
	 */
	public boolean isCreateNextCircleTrajectory = false;

	public Enemy_CircleTrajectory(OrthographicCamera camera, Vector2 velocity_LOCATION)
	{
		this.health = 0.4f;
		this.maxHealth = 0.4f;
		this.damage = 0.2f;
		this.count = MathUtils.random(8, 16);
		// Used as an integer divisor of 180 in update; values 3 to 6 give exact turn rates of 60,
		// 45, 36 or 30 degrees per unit of delta.
		this.totalTimeOnScreen = MathUtils.random(3, 6);

		sprite = new Sprite(Res.texture_ENEMY_CIRCLE_TRAJECTORY);
		sprite.setSize(WH, WH);

		// Positive location y velocity picks the top edge, negative the bottom, and zero a coin
		// flip.
		if (velocity_LOCATION.y > 0)
			isTop = true;

		else if (velocity_LOCATION.y == 0)
		{
			isTop = MathUtils.randomBoolean();
		}
		else if (velocity_LOCATION.y < 0)
			isTop = false;

		// 90% chance of clockwise travel.
		isRotationClockwise = MathUtils.randomBoolean(0.90f);

		if (isTop)
		{
			if (isRotationClockwise)
			{
				// At 360 the point is the circle's right end; lowering the angle makes sin
				// negative, so the enemy moves below the centre and into view.
				degrees = 360;
				sprite.setRotation(degrees - 90);
			}
			else
			{
				// Raising the angle from 180 also makes sin negative, so both top directions dive
				// into the screen.
				degrees = 180;
				sprite.setRotation(degrees + 90);
			}

			sprite.setOriginCenter();

			// Centre line half a sprite above the top edge, so the enemy starts just out of sight.
			positionCenter.y = camera.position.y + camera.viewportHeight / 2 + WH / 2;
		}
		else
		{
			if (isRotationClockwise)
			{
				// Bottom edge mirrors the top: 180 decreasing and 0 increasing both make sin
				// positive, rising into view.
				degrees = 180;
				sprite.setRotation(degrees - 90);
			}
			else
			{
				degrees = 0;
				sprite.setRotation(degrees + 90);
			}

			sprite.setOriginCenter();

			positionCenter.y = camera.position.y - camera.viewportHeight / 2 - WH / 2;
		}

		// Radius is a quarter to a full viewport height; xCenter is then drawn so that both arc
		// ends, xCenter ± radius, fall inside the view width.
		radius = MathUtils.random(camera.viewportHeight * 0.25f, camera.viewportHeight);

		xCenter = MathUtils.random(camera.position.x - camera.viewportWidth / 2 + radius, camera.position.x + camera.viewportWidth / 2 - radius);
		positionCenter.x = xCenter;

		sprite.setCenter(positionCenter.x, positionCenter.y);
	}

	/**
	 * Successor constructor: it keeps the predecessor's edge, direction, circle, timing and entry
	 * angle, so the chain retraces one arc.
	 */
	private Enemy_CircleTrajectory(OrthographicCamera camera, boolean isTop, boolean isRotationClockwise, float xCenter, float radius, int count, int totalTimeOnScreen)
	{
		this.health = 0.4f;
		this.maxHealth = 0.4f;
		this.damage = 0.2f;

		this.count = count;
		this.totalTimeOnScreen = totalTimeOnScreen;

		sprite = new Sprite(Res.texture_ENEMY_CIRCLE_TRAJECTORY);
		sprite.setSize(Gdx.graphics.getHeight() * 0.04f, Gdx.graphics.getHeight() * 0.04f);

		this.isTop = isTop;
		this.isRotationClockwise = isRotationClockwise;

		if (isTop)
		{
			if (isRotationClockwise)
			{
				degrees = 360;
				sprite.setRotation(degrees - 90);
			}
			else
			{
				degrees = 180;
				sprite.setRotation(degrees + 90);
			}

			sprite.setOriginCenter();

			positionCenter.y = camera.position.y + camera.viewportHeight / 2 + WH / 2;
		}
		else
		{
			if (isRotationClockwise)
			{
				degrees = 180;
				sprite.setRotation(degrees - 90);
			}
			else
			{
				degrees = 0;
				sprite.setRotation(degrees + 90);
			}

			sprite.setOriginCenter();

			positionCenter.y = camera.position.y - camera.viewportHeight / 2 - WH / 2;
		}

		sprite.setOriginCenter();

		this.radius = radius;

		this.xCenter = xCenter;
		positionCenter.x = xCenter;

		sprite.setCenter(positionCenter.x, positionCenter.y);
	}



	@Override
	public void update(float delta, OrthographicCamera camera, Vector2 velocity_LOCATION, Transport transport, ArrayList<Enemy> enemies, ArrayList<Cube> cubes)
	{
		if (isTop)
		{
			if (isRotationClockwise)
			{
				// With totalTimeOnScreen 4 the rate is 45, so after 2 units of delta the angle
				// goes from 360 to 270, the deepest point, one radius below the top edge.
				degrees -= (180 / totalTimeOnScreen) * delta;

				// Wrap keeps the angle in range; past 180 the point rises back above the edge and
				// out of view.
				if (degrees <= 0)
					degrees = 360;
			}
			else
			{
				degrees += (180 / totalTimeOnScreen) * delta;

				if (degrees >= 360)
					degrees = 0;
			}

			// Centre y is recomputed from the camera each frame, so the whole arc travels with the
			// camera.
			positionCenter.set(xCenter + radius * MathUtils.cosDeg(degrees), camera.position.y + camera.viewportHeight / 2 + WH / 2 + radius * MathUtils.sinDeg(degrees));

			sprite.setCenter(positionCenter.x, positionCenter.y);
			sprite.setRotation(degrees - 90);
			sprite.setOriginCenter();

			// Successor spawns once this enemy is 3.5 sprite sizes inside the top edge, which sets
			// the spacing of the chain.
			if (count > 1 && !isCreateNextCircleTrajectory && positionCenter.y < camera.position.y + camera.viewportHeight / 2 - WH * 3.5f)
			{
				enemies.add(new Enemy_CircleTrajectory(camera, isTop, isRotationClockwise, xCenter, radius, count - 1, totalTimeOnScreen));
				isCreateNextCircleTrajectory = true;
			}
		}
		else
		{
			if (isRotationClockwise)
			{
				degrees -= (180 / totalTimeOnScreen) * delta;

				if (degrees <= 0)
					degrees = 360;
			}
			else
			{
				degrees += (180 / totalTimeOnScreen) * delta;

				if (degrees >= 360)
					degrees = 0;
			}

			positionCenter.set(xCenter + radius * MathUtils.cosDeg(degrees), camera.position.y - camera.viewportHeight / 2 - WH / 2 + radius * MathUtils.sinDeg(degrees));

			sprite.setCenter(positionCenter.x, positionCenter.y);
			sprite.setRotation(degrees + 90);
			sprite.setOriginCenter();

			// Mirror of the top test: spawn once 3.5 sprite sizes above the bottom edge.
			if (count > 1 && !isCreateNextCircleTrajectory && positionCenter.y > camera.position.y - camera.viewportHeight / 2 + WH * 3.5f)
			{
				enemies.add(new Enemy_CircleTrajectory(camera, isTop, isRotationClockwise, xCenter, radius, count - 1, totalTimeOnScreen));
				isCreateNextCircleTrajectory = true;
			}
		}

		// Touching a live transport always kills this enemy; the transport takes damage only when
		// its shield is off.
		if (transport.health > 0 && Intersector.overlaps(transport.sprite.getBoundingRectangle(), sprite.getBoundingRectangle()))
		{
			if (!transport.isActive_SHIELD)
				transport.damage(damage);

			health = 0;
		}

		if (health > 0 && enemies != null)
		{
			for (Enemy enemy : enemies)
			{
				// Bullets are skipped; a working laser line hurts this enemy and takes nothing
				// back; any other live enemy trades damage both ways, which can kill both.
				if (enemy != this && !(enemy instanceof Enemy_DangerBullet) && enemy.health > 0 && health > 0 && Intersector.overlaps(enemy.sprite.getBoundingRectangle(), sprite.getBoundingRectangle()))
				{
					if (enemy instanceof Enemy_VerticalLaserLine)
					{
						if (((Enemy_VerticalLaserLine) enemy).isWorking)
						{
							health -= enemy.damage;
						}
					}
					else
					{
						enemy.health -= damage;
						health -= enemy.damage;
					}
				}
			}
		}

		if (health > 0 && cubes != null)
		{
			for (Cube cube : cubes)
			{
				// Only cubes brighter than 0.5 count; touching one destroys this enemy.
				if (cube.brightness > 0.5f && Intersector.overlaps(this.sprite.getBoundingRectangle(), cube.bounds))
				{
					health = 0;
					break;
				}
			}
		}
	}
}
