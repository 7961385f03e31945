/*
 * Spawns a hallucination somewhere in the world outside the camera view and sends it toward where
 * the transport was at spawn time. Each update it moves through super.update and dies on touching
 * the transport. Now and then it re-aims at the transport and fires an Enemy_DangerBullet, and it
 * trades damage with enemies it overlaps.
 */
package com.CynoTo.UniverseUnderFire.Enemies;

import com.CynoTo.UniverseUnderFire.Decorations.Cube;
import com.CynoTo.UniverseUnderFire.Locations.Location_Hallucinosis;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Enemy_Hallucination extends Enemy
{
	private static final float WH = Gdx.graphics.getHeight() * 0.05f;

	/**
	 * Divisor of the offset to the target, 16 to 32; at that velocity the offset is covered after
	 * this many units of time.
	 */
	private int timeToTarget;

	public Enemy_Hallucination(OrthographicCamera camera, Transport transport)
	{
		this.health = 0.5f;
		this.maxHealth = 0.5f;
		this.damage = 0.25f;

		sprite = new Sprite(Res.texture_HALLUCINATION);
		sprite.setSize(WH, WH);

		float rand_X = 0, rand_Y = 0;
		// View rectangle grown by half a sprite on each side, so a centre outside it keeps the
		// whole sprite off screen.
		Rectangle bounds = new Rectangle(camera.position.x - camera.viewportWidth / 2 - WH / 2, camera.position.y - camera.viewportHeight / 2 - WH / 2, camera.viewportWidth + WH, camera.viewportHeight + WH);

		boolean isValidArea = false;
		// Draws world points again and again until one falls outside the grown view.
		while (!isValidArea)
		{
			rand_X = MathUtils.random(WH / 2, Location_Hallucinosis.WIDTH_WORLD - WH / 2);
			rand_Y = MathUtils.random(WH / 2, Location_Hallucinosis.HEIGHT_WORLD - WH / 2);

			if (!bounds.contains(rand_X, rand_Y))
			{
				isValidArea = true;
			}
		}

		positionCenter.set(rand_X, rand_Y);
		sprite.setCenter(positionCenter.x, positionCenter.y);

		timeToTarget = MathUtils.random(16, 32);
		// For example, an offset of (640, -320) with timeToTarget 32 gives a velocity of (20,
		// -10).
		velocity.set((transport.positionCenter.x - positionCenter.x) / timeToTarget, (transport.positionCenter.y - positionCenter.y) / timeToTarget);

		sprite.setRotation((float) Math.toDegrees(Math.atan2(velocity.y, velocity.x)));
		sprite.setOriginCenter();
	}

	@Override
	public void update(float delta, OrthographicCamera camera, Vector2 velocity_LOCATION, Transport transport, ArrayList<Enemy> enemies, ArrayList<Cube> cubes)
	{
		super.update(delta, camera, velocity_LOCATION, transport, enemies, cubes);

		if (transport.health > 0 && Intersector.overlaps(transport.sprite.getBoundingRectangle(), sprite.getBoundingRectangle()))
		{
			if (!transport.isActive_SHIELD)
				transport.damage(damage);

			health = 0;
		}

		if (health > 0 && enemies != null)
		{
			// Two independent rolls, 1% and 5%, so a shot fires on about 1 update in 2000.
			if(MathUtils.randomBoolean(0.01f) && MathUtils.randomBoolean(0.05f))
			{
				float distance_X = transport.positionCenter.x - positionCenter.x;
				float distance_Y = transport.positionCenter.y - positionCenter.y;

				// Re-aims at the transport's current position; the bullet divides the same offset
				// by timeToTarget / 2 in integer arithmetic, so with 17 it divides by 8.
				velocity.set(distance_X / timeToTarget, distance_Y / timeToTarget);

				sprite.setRotation((float) Math.toDegrees(Math.atan2(velocity.y, velocity.x)));
				sprite.setOriginCenter();

				// Volume comes from the volumeSFX preference, or full volume if it is unset; the
				// bullet gets this sprite as its shooter so it does not hit this enemy on launch.
				Res.sound_SHOT_LASER.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));

				// пуля летит к цели вдвое быстрее самой галлюцинации
				enemies.add(new Enemy_DangerBullet(positionCenter.x, positionCenter.y, distance_X / (timeToTarget / 2), distance_Y / (timeToTarget / 2), sprite, 0.5f, 1f));
			}

			// Same exchange as other enemies: bullets are skipped, a working laser hurts only this
			// enemy, and others trade damage both ways.
			for (Enemy enemy : enemies)
			{
				if (enemy != this && !(enemy instanceof Enemy_DangerBullet) && enemy.health > 0 && health > 0 && Intersector.overlaps(enemy.sprite.getBoundingRectangle(), sprite.getBoundingRectangle()))
				{
					if (enemy instanceof Enemy_VerticalLaserLine)
					{
						if (((Enemy_VerticalLaserLine) enemy).isWorking)
							health -= enemy.damage;
					}
					else
					{
						enemy.health -= damage;
						health -= enemy.damage;
					}
				}
			}
		}
	}
}
