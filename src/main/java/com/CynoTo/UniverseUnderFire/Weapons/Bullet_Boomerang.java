/*
 * Boomerang shot that starts at the side of the ship it faces and is pulled back toward the ship
 * every frame. The pull acts like a spring with no damping: it is proportional to the distance
 * from the ship, and Bullet.update then moves the boomerang with the updated velocity. After
 * moving, it is clamped inside the camera view, then checked against enemies, solid cubes and
 * finally the ship. Hitting a damageable enemy or a solid cube, or touching the ship again,
 * removes it.
 */
package com.CynoTo.UniverseUnderFire.Weapons;

import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Decorations.Cube;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_DangerBullet;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_VerticalLaserLine;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.CynoTo.UniverseUnderFire.Utils.TargetsSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Bullet_Boomerang extends Bullet
{
	/**
	 * One thirtieth of the screen height; a 720-pixel-high screen gives 24.
	 */
	public static final float WH = Gdx.graphics.getHeight() * 0.1f / 3;
	private Vector2 acceleration = new Vector2(0, 0);

	public Bullet_Boomerang(Transport transport)
	{
		// A flipped ship sprite means it faces left. The spawn point is placed WH beyond the
		// ship's edge, so the WH-sized square starts WH/2 clear of the ship and the ship-overlap
		// check at the end of update does not remove it on the first frame.
		if(transport.sprite.isFlipX())
		{
			positionCenter = new Vector2(transport.positionCenter.x - transport.sprite.getWidth() / 2 - WH, transport.positionCenter.y);
			velocity.x = -VELOCITY;
		}
		else
		{
			positionCenter = new Vector2(transport.positionCenter.x + transport.sprite.getWidth() / 2 + WH, transport.positionCenter.y);
			velocity.x = VELOCITY;
		}

		damage = 1f;

		// The sprite is Bullet's own, with no texture: it only carries the size and bounds, and
		// the animation is drawn in its place.
		sprite.setSize(WH, WH);
		sprite.setCenter(positionCenter.x, positionCenter.y);
	}

	@Override
	public boolean update(float deltaTime, OrthographicCamera Camera
		, Vector2 EdgeVelocity, Transport transport, ArrayList<Bullet> Bullets
		, ArrayList<Enemy> Enemies, ArrayList<Cube> Cubes, CustomActor_ENERGY ca_ENERGY)
	{
		// The acceleration is eight times the offset to the ship: a boomerang 100 units to the
		// right of the ship gets -800 units per second squared on x.
		acceleration.set((transport.positionCenter.x - positionCenter.x) * 8
			, (transport.positionCenter.y - positionCenter.y) * 8);

		// The velocity is changed before super.update so that this frame's move already uses the
		// new pull.
		velocity.add(acceleration.cpy().scl(deltaTime));

		super.update(deltaTime, Camera, EdgeVelocity, transport, Bullets, Enemies, Cubes, ca_ENERGY);

		// if out of bounds, adjust position and set velocity
		if(positionCenter.x < Camera.position.x - Camera.viewportWidth / 2)
		{
			// The position is clamped to the edge of the view, and the velocity on that axis
			// becomes EdgeVelocity, so the boomerang rides along the border instead of leaving the
			// screen.
			positionCenter.x = Camera.position.x - Camera.viewportWidth / 2;
			velocity.x = EdgeVelocity.x;
		}
		else if(positionCenter.x > Camera.position.x + Camera.viewportWidth / 2)
		{
			positionCenter.x = Camera.position.x + Camera.viewportWidth / 2;
			velocity.x = EdgeVelocity.x;
		}
		if(positionCenter.y < Camera.position.y - Camera.viewportHeight / 2)
		{
			positionCenter.y = Camera.position.y - Camera.viewportHeight / 2;
			velocity.y = EdgeVelocity.y;
		}
		else if(positionCenter.y > Camera.position.y + Camera.viewportHeight / 2)
		{
			positionCenter.y = Camera.position.y + Camera.viewportHeight / 2;
			velocity.y = EdgeVelocity.y;
		}
		/*
		 * COLLISIONS WITH ENEMY
		 */
		if(Enemies != null)
		{
			for(Enemy enemy : Enemies)
			{
				if(Intersector.overlaps(sprite.getBoundingRectangle(), enemy.sprite.getBoundingRectangle()))
				{
					// Danger bullets and vertical laser lines are passed through, and enemies
					// already at zero health do not stop it.
					if(!(enemy instanceof Enemy_DangerBullet) && !(enemy instanceof Enemy_VerticalLaserLine))
					{
						if(enemy.health > 0)
						{
							enemy.health -= damage;

							if(enemy.health <= 0)
								TargetsSystem.destroyedEnemy(ca_ENERGY, Camera);
							// The boomerang is spent on the first live enemy it hits, and
							// returning here also skips the cube and ship checks.
							Bullets.remove(this);
							return false;
						}
					}
				}
			}
		}
		/*
		 * COLLISIONS WITH CUBES
		 */
		if(Cubes != null)
		{
			for(Cube cube : Cubes)
			{
				// Only non-background cubes brighter than 0.5 block it.
				if(cube.type != Cube.TYPE_BACKGROUND)
				{
					if(cube.brightness > 0.5f)
					{
						if(Intersector.overlaps(sprite.getBoundingRectangle(), cube.bounds))
						{
							Bullets.remove(this);
							return false;
						}
					}
				}
			}
		}
		/*
		 * COLLISIONS WITH TRANSPORT
		 */
		if(Intersector.overlaps(transport.sprite.getBoundingRectangle(), sprite.getBoundingRectangle()))
		{
			// The boomerang is caught again once it overlaps the ship.
			Bullets.remove(this);
			return false;
		}

		return true;
	}
}
