/*
 * Builds a glowing red bar texture at run time and flies it straight along its velocity, turned to
 * face its heading. It ignores other enemies until it has cleared the sprite of the enemy that
 * fired it, and dies on its first hit with the transport, an enemy or a bright cube. The texture
 * belongs to this bullet and is released in dispose.
 */
package com.CynoTo.UniverseUnderFire.Enemies;

import com.CynoTo.UniverseUnderFire.Decorations.Cube;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.CynoTo.UniverseUnderFire.Utils.GlowEffect;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Enemy_DangerBullet extends Enemy
{
	/**
	 * Shooter's sprite, held by reference so the overlap test follows the shooter as it moves.
	 */
	private Sprite sprite_ENEMY;
	public boolean isMayDestroyEnemy = false;

	public Enemy_DangerBullet(float positionCenter_X, float positionCenter_Y, float velocity_X, float velocity_Y, Sprite sprite_ENEMY, float cof_SIZE_X, float cof_SIZE_Y)
	{
		this.velocity = new Vector2(velocity_X, velocity_Y);

		// Base height is half the base width: on a 1000 px tall screen, factors 0.5 and 1 give a
		// 20 × 20 bar.
		float width = Gdx.graphics.getHeight() * 0.04f * cof_SIZE_X;
		float height = (Gdx.graphics.getHeight() * 0.04f / 2) * cof_SIZE_Y;

		damage = 0.5f;
		health = 1f;
		maxHealth = 1f;

		positionCenter.set(positionCenter_X, positionCenter_Y);

		// Canvas is the bar plus a glow border of the glow thickness on every side.
		Pixmap pixmap = new Pixmap((int) (width + GlowEffect.getThicknessGlow() * 2), (int) (height + GlowEffect.getThicknessGlow() * 2), Pixmap.Format.RGBA8888);

		for (int i = 0; i < GlowEffect.getThicknessGlow(); i++)
		{
			pixmap.setColor(1, 0, 0, 1 - (i / GlowEffect.getThicknessGlow()));

			// Ring i is an outline drawn i pixels outside the bar, so the rings grow outward as
			// their alpha falls with i.
			pixmap.drawRectangle((int) GlowEffect.getThicknessGlow() - i, (int) GlowEffect.getThicknessGlow() - i, (int) (width + i * 2), (int) (height + i * 2));
		}

		pixmap.setColor(1, 0, 0, 1);
		pixmap.fillRectangle((int) GlowEffect.getThicknessGlow(), (int) GlowEffect.getThicknessGlow(), (int) width, (int) height);

		// Translucent white painted over the red fill lightens the core.
		pixmap.setColor(1, 1, 1, 0.75f);
		pixmap.fillRectangle((int) GlowEffect.getThicknessGlow(), (int) GlowEffect.getThicknessGlow(), (int) width, (int) height);

		sprite = new Sprite(new Texture(pixmap));
		// The Texture holds its own copy of the pixels, so the Pixmap can be freed here.
		pixmap.dispose();

		// Sprite size is the bar alone, so the glow margin of the texture is drawn squeezed inside
		// it.
		sprite.setSize(width, height);
		sprite.setCenter(positionCenter.x, positionCenter.y);

		// atan2 gives the heading in radians, and the bar's long side is turned along the flight.
		sprite.setRotation((float) Math.toDegrees(Math.atan2(velocity.y, velocity.x)));
		sprite.setOriginCenter();

		this.sprite_ENEMY = sprite_ENEMY;
	}

	@Override
	public void update(float delta, OrthographicCamera camera, Vector2 velocity_LOCATION, Transport transport, ArrayList<Enemy> enemies, ArrayList<Cube> cubes)
	{
		super.update(delta, camera, velocity_LOCATION, transport, enemies, cubes);

		// Latches true once the bullet no longer overlaps its shooter and is never reset, so it
		// cannot strike enemies while still emerging from the shooter.
		if (!isMayDestroyEnemy)
		{
			if (!Intersector.overlaps(sprite.getBoundingRectangle(), sprite_ENEMY.getBoundingRectangle()))
			{
				isMayDestroyEnemy = true;
			}
		}

		// A hit on the transport always ends the bullet; damage applies only without a shield.
		if (transport.health > 0 && Intersector.overlaps(transport.sprite.getBoundingRectangle(), sprite.getBoundingRectangle()))
		{
			if (!transport.isActive_SHIELD)
				transport.damage(damage);

			health = 0;
		}

		if (health > 0 && enemies != null && isMayDestroyEnemy)
		{
			for (Enemy enemy : enemies)
			{
				// Other bullets are never hit; a working laser absorbs the bullet and takes no
				// damage, an idle one is passed through, and any other enemy loses damage; the
				// break stops at the first hit.
				if (enemy != this && !(enemy instanceof Enemy_DangerBullet) && enemy.health > 0 && health > 0 && Intersector.overlaps(enemy.sprite.getBoundingRectangle(), sprite.getBoundingRectangle()))
				{
					if (enemy instanceof Enemy_VerticalLaserLine)
					{
						if (((Enemy_VerticalLaserLine) enemy).isWorking)
						{
							health = 0;
							break;
						}
					}
					else
					{
						enemy.health -= damage;
						health = 0; // даже почти мёртвый враг убьёт пулю
						break;
					}
				}
			}
		}

		// Bright cubes stop the bullet just as they stop other enemies.
		if (health > 0 && cubes != null)
		{
			for (Cube cube : cubes)
			{
				if (cube.brightness > 0.5f && Intersector.overlaps(this.sprite.getBoundingRectangle(), cube.bounds))
				{
					health = 0;
					break;
				}
			}
		}
	}

	@Override
	public void dispose()
	{
		sprite.getTexture().dispose();
	}
}
