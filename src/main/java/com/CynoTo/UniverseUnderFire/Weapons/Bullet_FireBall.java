/*
 * Fireball that circles a point which itself moves in a straight horizontal line. The private
 * position is that moving center. positionCenter, the point that is drawn and tested for hits,
 * orbits it at radiusFly, and isTopDown sets the direction of the orbit. The fireball is removed
 * on its first hit against a damageable live enemy or a solid cube; nothing in this class removes
 * it for leaving the screen.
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

public class Bullet_FireBall extends Bullet
{
	/**
	 * The fireball is as wide as a glow line plus the glow on both of its sides.
	 */
	public static final float WH = 2 * GlowEffect.THICKNESS_GLOW + GlowEffect.THICKNESS_LINE;
	/**
	 * This is the center of the orbit; positionCenter is the fireball itself.
	 */
	private Vector2 position = new Vector2();
	private float radiusFly;
	private boolean isTopDown;

	public Bullet_FireBall(float x, float y, float velocityX, float radiusFly, boolean isTopDown)
	{
		velocity = new Vector2(velocityX, 0);
		damage = 0.7f;
		this.radiusFly = radiusFly;
		this.isTopDown = isTopDown;

		position.set(x, y);

		sprite = new Sprite(Res.texture_WEAPON_FIREBALL);
		sprite.setSize(WH, WH);
		// It starts at the orbit center, so on the first update it jumps out by radiusFly to the
		// angle reached at that stateTime.
		sprite.setCenter(position.x, position.y);
	}

	@Override
	public boolean update(float deltaTime, OrthographicCamera Camera
		, Vector2 EdgeVelocity, Transport transport, ArrayList<Bullet> Bullets
		, ArrayList<Enemy> Enemies, ArrayList<Cube> Cubes, CustomActor_ENERGY ca_ENERGY)
	{
		position.add(velocity.cpy().scl(deltaTime));

		stateTime += deltaTime;
		// The angle is stateTime times 25 radians, nearly four turns a second; at stateTime 0.0628
		// the angle is about 1.57, so the fireball sits radiusFly above the center when isTopDown
		// is true and below it when it is false.
		positionCenter.set(position.x + radiusFly * MathUtils.cos(stateTime * 25)
			, position.y + radiusFly * MathUtils.sin(stateTime * 25) * (isTopDown ? 1 : -1));
		sprite.setCenter(positionCenter.x, positionCenter.y);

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
							// The fireball is used up on the first live enemy it hits, and the
							// return skips the cube checks.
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

		return true;
	}
}
