/*
 * Rocket that flies horizontally at 0.75 times VELOCITY and bursts on its first contact with a
 * live enemy or a solid cube. explosion() switches it to an eight-times-larger hitbox and a slower
 * speed, and it restarts stateTime so the explosion animation plays from its first frame. The
 * bullet is removed once Res.animation_EXPLOSION reports that the animation has finished at that
 * stateTime. The enemy loop never returns early, so the rocket keeps damaging every overlapping
 * enemy on every frame until it is removed, both before and during the burst.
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
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Bullet_Detonator extends Bullet
{
	public static final float WH_NORMAL = Gdx.graphics.getHeight() * 0.1f / 3;
	/**
	 * Eight times the normal size; a 24-unit rocket bursts into 192 units.
	 */
	public static final float WH_EXPLOSED = WH_NORMAL * 8;

	public boolean isExplosion = false;
	/**
	 * Kept so that explosion() can slow the rocket down without reversing it.
	 */
	public boolean isToLeft;

	public Bullet_Detonator(float x, float y, boolean isToLeft)
	{
		this.isToLeft = isToLeft;

		damage = 0.9f;

		positionCenter.set(x, y);

		// The sprite is Bullet's own, with no texture: it only carries the size and bounds, and
		// the animation is drawn in its place.
		sprite.setSize(WH_NORMAL, WH_NORMAL);
		sprite.setCenter(positionCenter.x, positionCenter.y);

		if(isToLeft)
		{
			velocity.set(-VELOCITY * 0.75f, 0);
			sprite.setFlip(true, false);
		}
		else
			velocity.set(VELOCITY * 0.75f, 0);
	}

	public void explosion()
	{
		isExplosion = true;
		// Restarting the clock makes the finished-animation check below measure time from the
		// burst, not from the launch.
		stateTime = 0;

		if(isToLeft)
			velocity.x = -VELOCITY * 0.5f;
		else
			velocity.x = VELOCITY * 0.5f;

		// setSize leaves the lower-left corner in place; the next super.update recenters the
		// enlarged sprite on positionCenter.
		sprite.setSize(WH_EXPLOSED, WH_EXPLOSED);
	}

	@Override
	public boolean update(float deltaTime, OrthographicCamera Camera
		, Vector2 EdgeVelocity, Transport transport, ArrayList<Bullet> Bullets
		, ArrayList<Enemy> Enemies, ArrayList<Cube> Cubes, CustomActor_ENERGY ca_ENERGY)
	{
		// The rocket moves first, so collisions are tested at its new position.
		super.update(deltaTime, Camera, EdgeVelocity, transport, Bullets, Enemies, Cubes, ca_ENERGY);

		/*
		 * COLLISIONS WITH ENEMY
		 */
		if(Enemies != null)
		{
			for(Enemy enemy : Enemies)
			{
				if(Intersector.overlaps(sprite.getBoundingRectangle(), enemy.sprite.getBoundingRectangle()))
				{
					if(!(enemy instanceof Enemy_VerticalLaserLine))
					{
						if(enemy.health > 0)
						{
							// Danger bullets take no damage, but touching one still sets off the
							// burst.
							if(!(enemy instanceof Enemy_DangerBullet))
								enemy.health -= damage;

							if(enemy.health <= 0)
								TargetsSystem.destroyedEnemy(ca_ENERGY, Camera);

							if(!isExplosion)
							{
								// The sound plays only if the enemy survived the hit. The volume
								// comes from the "volumeSFX" preference, which defaults to 1.
								if(enemy.health > 0)
									Res.sound_EXPLOSION.play((Gdx.app.getPreferences("Settings")).getFloat("volumeSFX", 1));

								explosion();
							}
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
				if(cube.type != Cube.TYPE_BACKGROUND)
				{
					if(cube.brightness > 0.5f)
					{
						if(Intersector.overlaps(sprite.getBoundingRectangle(), cube.bounds))
						{
							// The isExplosion guard means that the sound and explosion() happen
							// once, however many cubes overlap or however many frames pass.
							if(!isExplosion)
							{
								Res.sound_EXPLOSION.play((Gdx.app.getPreferences("Settings")).getFloat("volumeSFX", 1));

								explosion();
							}
						}
					}
				}
			}
		}

		/*
		 * TEST THE CURRENT FRAME IS THE END FRAME OF THE EXPLOSION ANIMATION
		 */
		if(isExplosion && Res.animation_EXPLOSION.isAnimationFinished(stateTime))
		{
			// Removal happens only at the end of the animation, not at the moment of impact.
			Bullets.remove(this);
			return false;
		}

		return true;
	}
}
