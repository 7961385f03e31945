/*
 * Fireball that circles the center of spriteSource, which is read again every frame so that the
 * ring follows it. For the first second, stateTime grows to 1 and scales the orbit radius from 0
 * up to radiusFly, so the ball spreads out from the center. After that the angle turns 180 degrees
 * per second in the direction that isClockwise picks. Hitting enemies never removes it; it is
 * removed only once transport.time_FIREBALLS_SHIELD has dropped to 0 or below.
 */
package com.CynoTo.UniverseUnderFire.Weapons;

import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Decorations.Cube;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_DangerBullet;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_VerticalLaserLine;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.CynoTo.UniverseUnderFire.Utils.GlowEffect;
import com.CynoTo.UniverseUnderFire.Utils.TargetsSystem;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Bullet_FireBall_Unbreakable extends Bullet
{
	public static final float WH = 2 * GlowEffect.THICKNESS_GLOW + GlowEffect.THICKNESS_LINE;
	private float degrees;
	private float radiusFly;
	private Sprite spriteSource;
	private boolean isClockwise;

	public Bullet_FireBall_Unbreakable(float degrees, boolean isClockwise, float radiusFly, Sprite spriteSource)
	{
		damage = 1;
		stateTime = 0;
		this.degrees = degrees;
		this.radiusFly = radiusFly;
		this.spriteSource = spriteSource;
		this.isClockwise = isClockwise;

		positionCenter.set(this.spriteSource.getX() + this.spriteSource.getWidth() / 2
			, this.spriteSource.getY() + this.spriteSource.getHeight() / 2);

		sprite = new Sprite(Res.texture_WEAPON_FIREBALL);
		sprite.setSize(WH, WH);
		sprite.setCenter(positionCenter.x, positionCenter.y);
	}

	@Override
	public boolean update(float deltaTime, OrthographicCamera Camera
		, Vector2 EdgeVelocity, Transport transport, ArrayList<Bullet> Bullets
		, ArrayList<Enemy> Enemies, ArrayList<Cube> Cubes, CustomActor_ENERGY ca_ENERGY)
	{
		// Here stateTime is used as a growth factor clamped to 1, not as a clock; it stops
		// counting once it reaches 1.
		if(stateTime < 1)
		{
			stateTime += deltaTime;
			if(stateTime > 1)
				stateTime = 1;
		}
		else
		{
			if(isClockwise)
			{
				degrees += deltaTime * 180;

				// A single wrap keeps degrees within one turn as long as a frame lasts under two
				// seconds.
				if(degrees >= 360)
					degrees -= 360;
			}
			else
			{
				degrees -= deltaTime * 180;

				if(degrees <= 0)
					degrees += 360;
			}
		}

		// With radiusFly 100, stateTime 0.5 and degrees 0, the ball sits 50 units to the right of
		// the source's center.
		positionCenter.set(spriteSource.getX() + spriteSource.getWidth() / 2 + radiusFly * stateTime * MathUtils.cosDeg(degrees)
			, spriteSource.getY() + spriteSource.getHeight() / 2 + radiusFly * stateTime * MathUtils.sinDeg(degrees));
		sprite.setCenter(positionCenter.x, positionCenter.y);

		boolean result = true;

		/*
		 * COLLISIONS WITH ENEMY
		 */
		if(Enemies != null)
		{
			for(Enemy enemy : Enemies)
			{
				if(Intersector.overlaps(sprite.getBoundingRectangle(), enemy.sprite.getBoundingRectangle()))
				{
					if(!(enemy instanceof Enemy_DangerBullet) && !(enemy instanceof Enemy_VerticalLaserLine))
					{
						if(enemy.health > 0)
						{
							enemy.health -= damage;

							if(enemy.health <= 0)
								TargetsSystem.destroyedEnemy(ca_ENERGY, Camera);
							// The early return keeps the fireball alive and skips the expiry check
							// for that frame, and it takes 1 health on each frame it overlaps a
							// live enemy.
							return true;
						}
					}
				}
			}
		}
		/*
		 * REMOVE WHEN THE FIREBALLS SHIELD HAS EXPIRED
		 */
		if(transport.time_FIREBALLS_SHIELD <= 0)
		{
			Bullets.remove(this);
			result = false;
		}

		return result;
	}
}
