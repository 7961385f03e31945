/*
 * The starter ship costs 0, and isPurchased treats it as owned by default. It loads textures from
 * SpaceShips/LaserShip and has the finest upgrade steps of the three ships. Strength runs 1.0 to
 * 2.5 over 16 levels, speed 0.50 to 0.86 of screen height over 19 levels in steps of 0.02, and
 * rate-of-fire values 0.20 down to 0.06 over 15 levels. Health starts at the stored strength, or
 * 1.0 when none is stored.
 */
package com.CynoTo.UniverseUnderFire.Transports;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class Transport_SpaceShip_LaserShip extends Transport {

    public Transport_SpaceShip_LaserShip(){
        super();
        name = "LaserShip";
        texture_down_2 = new Texture(Gdx.files.internal("SpaceShips/LaserShip/down_2.png"));
        texture_down = new Texture(Gdx.files.internal("SpaceShips/LaserShip/down.png"));
        texture_normal = new Texture(Gdx.files.internal("SpaceShips/LaserShip/normal.png"));
        texture_up = new Texture(Gdx.files.internal("SpaceShips/LaserShip/up.png"));
        texture_up_2 = new Texture(Gdx.files.internal("SpaceShips/LaserShip/up_2.png"));
        price = 0;
        values_STRENGTH = new float[]{
                1.0f, 1.1f, 1.2f, 1.3f,
                1.4f, 1.5f, 1.6f, 1.7f,
                1.8f, 1.9f, 2.0f, 2.1f,
                2.2f, 2.3f, 2.4f, 2.5f
        };
        // Prices match values_STRENGTH by index, from free at level 0 up to 350, and sum to 1,785.
        prices_STRENGTH = new int[]{
                0, 10, 15, 25,
                35, 50, 60, 70,
                80, 90, 100, 150,
                200, 250, 300, 350
        };
        // On a 1080-pixel screen this gives 540 at level 0, rising by about 21.6 per level to
        // about 929 at the last of 19 levels.
        values_SPEED = new float[]{
                Gdx.graphics.getHeight() * 0.50f,
                Gdx.graphics.getHeight() * 0.52f,
                Gdx.graphics.getHeight() * 0.54f,
                Gdx.graphics.getHeight() * 0.56f,
                Gdx.graphics.getHeight() * 0.58f,
                Gdx.graphics.getHeight() * 0.60f,
                Gdx.graphics.getHeight() * 0.62f,
                Gdx.graphics.getHeight() * 0.64f,
                Gdx.graphics.getHeight() * 0.66f,
                Gdx.graphics.getHeight() * 0.68f,
                Gdx.graphics.getHeight() * 0.70f,
                Gdx.graphics.getHeight() * 0.72f,
                Gdx.graphics.getHeight() * 0.74f,
                Gdx.graphics.getHeight() * 0.76f,
                Gdx.graphics.getHeight() * 0.78f,
                Gdx.graphics.getHeight() * 0.80f,
                Gdx.graphics.getHeight() * 0.82f,
                Gdx.graphics.getHeight() * 0.84f,
                Gdx.graphics.getHeight() * 0.86f,
        };
        prices_SPEED = new int[]{
                0, 10, 20, 30,
                40, 50, 75, 100,
                150, 200, 300, 310,
                360, 435, 535, 600,
                666, 700, 750
        };
        // Values fall by 0.01 per level while the matching prices_RATE_OF_FIRE entries rise from 0
        // to 400.
        values_RATE_OF_FIRE = new float[]{
                0.20f, 0.19f, 0.18f, 0.17f,
                0.16f, 0.15f, 0.14f, 0.13f,
                0.12f, 0.11f, 0.10f, 0.09f,
                0.08f, 0.07f, 0.06f
        };
        prices_RATE_OF_FIRE = new int[]{
                0, 10, 20, 30,
                40, 50, 80, 120,
                150, 200, 270, 300,
                330, 360, 400
        };
        // Must follow the name and table assignments; with no stored value, health starts at 1.0.
        health = getParameter_STRENGTH();

        sprite = new Sprite(texture_normal);
        // Centered before resizing, so the sprite is off-center until update re-centers it.
        sprite.setCenter(positionCenter.x, positionCenter.y);
        sprite.setSize(Gdx.graphics.getHeight() * 0.12f, Gdx.graphics.getHeight() * 0.06f);
    }
}
