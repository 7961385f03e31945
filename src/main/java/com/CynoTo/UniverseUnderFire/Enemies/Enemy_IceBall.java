/*
 * Launches an ice ball of random size from just outside a random screen edge toward the transport,
 * with the location's drift added. It moves through super.update and dies on any hit. A hit on an
 * unshielded transport also pushes it with the ball's velocity. It trades damage with overlapping
 * enemies and is stopped by bright cubes.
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

public class Enemy_IceBall extends Enemy
{
	public Enemy_IceBall(OrthographicCamera camera, Vector2 velocity_LOCATION, Transport transport)
	{
		// Size ranges from 2.5% to 10% of the screen height.
		float WH = MathUtils.random(Gdx.graphics.getHeight() * 0.05f / 2, Gdx.graphics.getHeight() * 0.10f);
		health = 0.6f;
		maxHealth = 0.6f;
		damage = 0.4f;

		// Drawing 3 forces one redraw, so the left side has a 1/16 chance and each other side
		// 5/16.
		int randomSpawnSide = MathUtils.random(0, 3);

		if (randomSpawnSide == 3)
			randomSpawnSide = MathUtils.random(0, 3);

		switch (randomSpawnSide)
		{
			// top
			case 0:
				// Spawn points sit half a sprite beyond the chosen edge, spread along it with a
				// half-sprite margin past each corner.
				positionCenter.x = MathUtils.random(camera.position.x - camera.viewportWidth / 2 - WH / 2, camera.position.x + camera.viewportWidth / 2 + WH / 2);
				positionCenter.y = camera.position.y + camera.viewportHeight / 2 + WH / 2;
				break;

			// right
			case 1:
				positionCenter.x = camera.position.x + camera.viewportWidth / 2 + WH / 2;
				positionCenter.y = MathUtils.random(camera.position.y - camera.viewportHeight / 2 - WH / 2, camera.position.y + camera.viewportHeight / 2 + WH / 2);
				break;

			// bottom
			case 2:
				positionCenter.x = MathUtils.random(camera.position.x - camera.viewportWidth / 2 - WH / 2, camera.position.x + camera.viewportWidth / 2 + WH / 2);
				positionCenter.y = camera.position.y - camera.viewportHeight / 2 - WH / 2;
				break;

			// left
			case 3:
				positionCenter.x = camera.position.x - camera.viewportWidth / 2 - WH / 2;
				positionCenter.y = MathUtils.random(camera.position.y - camera.viewportHeight / 2 - WH / 2, camera.position.y + camera.viewportHeight / 2 + WH / 2);
				break;
		}

		sprite = new Sprite(Res.texture_ENEMY_ICE_BALL);
		sprite.setSize(WH, WH);
		sprite.setCenter(positionCenter.x, positionCenter.y);

		// Velocity is 50% to 100% of the full offset to the transport, so before drift it reaches
		// the transport's spawn-time position in one to two units of time.
		float cof = MathUtils.random(0.5f, 1f);

		velocity.set((transport.positionCenter.x - positionCenter.x) * cof, (transport.positionCenter.y - positionCenter.y) * cof);
		velocity.add(velocity_LOCATION);
	}

	@Override
	public void update(float delta, OrthographicCamera camera, Vector2 velocity_LOCATION, Transport transport, ArrayList<Enemy> enemies, ArrayList<Cube> cubes)
	{
		super.update(delta, camera, velocity_LOCATION, transport, enemies, cubes);

		if (transport.health > 0 && Intersector.overlaps(transport.sprite.getBoundingRectangle(), sprite.getBoundingRectangle()))
		{
			// Damage and push apply only without a shield; the ball dies either way.
			if (!transport.isActive_SHIELD)
			{
				transport.damage(damage);

				// A transport whose health is still zero or more gets timeBlockControl set to 1
				// and this ball's velocity copied into its own.
				if (transport.health >= 0)
				{
					transport.timeBlockControl = 1f;
					transport.velocity.set(velocity);
				}
			}

			health = 0;
		}

		if (health > 0 && enemies != null)
		{
			for (Enemy enemy : enemies)
			{
				// A working laser hurts only this ball; any other non-bullet enemy trades damage
				// both ways.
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
				// The first cube brighter than 0.5 that the ball touches destroys it.
				if (cube.brightness > 0.5f && Intersector.overlaps(this.sprite.getBoundingRectangle(), cube.bounds))
				{
					health = 0;
					break;
				}
			}
		}
	}
}
