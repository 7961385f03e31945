/*
 * Fire shot that can start with any velocity. Shots not marked as aimbot shots lose their vertical
 * component after 0.1 seconds and continue at full horizontal VELOCITY. It moves itself instead of
 * calling super.update, so that it can also turn the sprite along its velocity. Touching a live
 * enemy or a solid cube starts a fade-out: alpha drops by one per second, the sprite grows up to
 * twice its size, and it drifts at EdgeVelocity. It is removed when alpha reaches 0, about a
 * second after the first hit.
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
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Bullet_Fire extends Bullet
{
	public static final float WIDTH = Gdx.graphics.getHeight() * 0.0375f;
	/**
	 * One third of the width; a 720-pixel-high screen gives a 27 by 9 sprite.
	 */
	public static final float HEIGHT = WIDTH / 3;

	public boolean isFadeOut = false;
	public float alpha = 1;
	/**
	 * Inside update, the parameter of the same name hides this field, so update works with the
	 * instance that the caller passes in.
	 */
	public CustomActor_ENERGY ca_ENERGY;
	public Boolean isFromAimbot;
	private boolean isToLeft;

	public Bullet_Fire(float x, float y, float velocityX, float velocityY
		, boolean isFromAimbot, CustomActor_ENERGY ca_ENERGY, boolean isToLeft)
	{
		this.ca_ENERGY = ca_ENERGY;

		velocity = new Vector2(velocityX, velocityY);

		this.isFromAimbot = isFromAimbot;
		this.isToLeft = isToLeft;

		damage = 0.5f;

		positionCenter.set(x, y);

		sprite = new Sprite(Res.texture_WEAPON_FIRE);
		sprite.setSize(WIDTH, HEIGHT);
		sprite.setCenter(positionCenter.x, positionCenter.y);
		// The sprite faces the direction of flight; a velocity of (1, 1) turns it to 45 degrees.
		sprite.setRotation((float) Math.toDegrees(Math.atan2(velocity.y, velocity.x)));
		sprite.setOriginCenter();
	}

	@Override
	public boolean update(float deltaTime, OrthographicCamera Camera
		, Vector2 EdgeVelocity, Transport transport, ArrayList<Bullet> Bullets
		, ArrayList<Enemy> Enemies, ArrayList<Cube> Cubes, CustomActor_ENERGY ca_ENERGY)
	{
		/*
		 * CHECK ON TYPE BULLET
		 */
		if(!isFromAimbot && (velocity.y != 0 && stateTime > 0.1f))
		{
			// straighten the flight horizontally
			if(isToLeft)
				velocity.set(-VELOCITY, 0);
			else
				velocity.set(VELOCITY, 0);
		}
		// This block runs after the straightening above, so during a fade the EdgeVelocity it sets
		// wins, even if straightening fired again because EdgeVelocity has a vertical part.
		if(isFadeOut)
		{
			alpha -= deltaTime;
			sprite.setColor(1, 1, 1, alpha);
			// The scale is 2 - alpha; at alpha 0.5 the sprite is 1.5 times its normal size.
			sprite.setSize(WIDTH * (2 - alpha), HEIGHT * (2 - alpha));

			velocity.set(EdgeVelocity);
		}

		positionCenter.add(velocity.cpy().scl(deltaTime));

		sprite.setCenter(positionCenter.x, positionCenter.y);
		sprite.setRotation((float) Math.toDegrees(Math.atan2(velocity.y, velocity.x)));
		// The origin must be reset after every move and resize so that the rotation pivots on the
		// current center.
		sprite.setOriginCenter();

		stateTime += deltaTime;

		/*
		 * COLLISIONS WITH ENEMY
		 */
		if(Enemies != null)
		{
			// Nothing here checks isFadeOut, so a fading shot still takes 0.5 health on every
			// frame it overlaps a live enemy.
			for(Enemy enemy : Enemies)
			{
				if(Intersector.overlaps(sprite.getBoundingRectangle(), enemy.sprite.getBoundingRectangle()))
				{
					if(!(enemy instanceof Enemy_VerticalLaserLine))
					{
						if(enemy.health > 0)
						{
							if(!(enemy instanceof Enemy_DangerBullet))
								enemy.health -= damage;

							if(enemy.health <= 0)
								TargetsSystem.destroyedEnemy(ca_ENERGY, Camera);

							if(!isFadeOut)
								isFadeOut = true;

							// This runs only on the frame of the kill, because the enemy had to
							// have health above 0 before this hit. It also requires a stored
							// "energy" of at least 1.
							if(isFromAimbot && enemy.health <= 0
								&& (Gdx.app.getPreferences("Profile")).getInteger("energy", 0) >= 1)
								ca_ENERGY.visualTransaction(-1);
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
							if(!isFadeOut)
								isFadeOut = true;
						}
					}
				}
			}
		}
		/*
		 * TEST THE FULL DISAPPEARANCE
		 */
		if(alpha <= 0)
		{
			Bullets.remove(this);
			return false;
		}

		return true;
	}
}
