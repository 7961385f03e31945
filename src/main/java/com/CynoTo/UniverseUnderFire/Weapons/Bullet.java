/*
 * Base class for projectiles: it holds a center position, a velocity, a sprite, a damage value and
 * the time the bullet has lived. Its default update moves the center by velocity times deltaTime,
 * recenters the sprite and advances stateTime. Subclasses override update and either call this one
 * for the motion or repeat the same steps themselves. The boolean result tells the caller whether
 * the bullet is still alive; in every override here, false comes right after the bullet removes
 * itself from Bullets.
 */
package com.CynoTo.UniverseUnderFire.Weapons;

import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Decorations.Cube;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public abstract class Bullet
{
	public static final String WEAPON_GUN = "Gun";
	public static final String WEAPON_BOOMERANG = "Boomerang";
	public static final String WEAPON_SELF_GUIDED_MISSILES = "Self-Guided_Missiles";
	public static final String WEAPON_LASER_LINE = "Laser_Line";
	public static final String WEAPON_ROCKET_DETONATOR = "Rocket_Detonator";
	public static final String WEAPON_FIRE_BALL = "Fire_Ball";
	public static final String WEAPON_LASER_BULLET_1 = "Laser_Bullet_1";
	public static final String WEAPON_LASER_BULLET_2 = "Laser_Bullet_2";
	public static final String WEAPON_LASER_BULLET_4 = "Laser_Bullet_4";
	public static final String WEAPON_LASER_BULLET_5 = "Laser_Bullet_5";
	public static final String WEAPON_FIRE_BULLET_1 = "Fire_Bullet_1";
	public static final String WEAPON_FIRE_BULLET_2 = "Fire_Bullet_2";
	public static final String WEAPON_FIRE_BULLET_3 = "Fire_Bullet_3";
	public static final String WEAPON_FIRE_BULLET_5 = "Fire_Bullet_5";
	/**
	 * Computed once, when the class is first loaded, from the screen width: 1.25 screen widths per
	 * second, so an 800-pixel-wide screen gives 1000 units per second.
	 */
	public static final float VELOCITY = 1.25f * Gdx.graphics.getWidth();

	public Vector2 positionCenter = new Vector2(0, 0);
	public Vector2 velocity = new Vector2(0, 0);

	public Sprite sprite = new Sprite();

	public float damage;
	public float stateTime;

	public boolean update(float deltaTime, OrthographicCamera Camera
		, Vector2 EdgeVelocity, Transport transport, ArrayList<Bullet> Bullets
		, ArrayList<Enemy> Enemies, ArrayList<Cube> Cubes, CustomActor_ENERGY ca_ENERGY)
	{
		// cpy() is needed because scl() changes the vector in place; without it the stored
		// velocity itself would shrink to velocity times deltaTime.
		positionCenter.add(velocity.cpy().scl(deltaTime));

		sprite.setCenter(positionCenter.x, positionCenter.y);
		// Resets the origin after recentering so that rotation and scaling pivot on the middle of
		// the sprite.
		sprite.setOriginCenter();

		stateTime += deltaTime;

		// The base motion never removes a bullet; only the overrides decide when it dies.
		return true;
	}
}
