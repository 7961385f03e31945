/*
 * Costs 4,190 and loads textures from SpaceShips/UltraFlight. Strength runs 2 to 4 over 11 levels,
 * speed 0.60 to 1.04 of screen height over 12 levels in steps of 0.04, and rate-of-fire values
 * 0.18 down to 0.08 over 11 levels. Health starts at the stored strength choice.
 */
package com.CynoTo.UniverseUnderFire.Transports;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class Transport_SpaceShip_UltraFlight extends Transport {

    public Transport_SpaceShip_UltraFlight() {
        super();
        name = "UltraFlight";
        texture_down_2 = new Texture(Gdx.files.internal("SpaceShips/UltraFlight/down_2.png"));
        texture_down = new Texture(Gdx.files.internal("SpaceShips/UltraFlight/down.png"));
        texture_normal = new Texture(Gdx.files.internal("SpaceShips/UltraFlight/normal.png"));
        texture_up = new Texture(Gdx.files.internal("SpaceShips/UltraFlight/up.png"));
        texture_up_2 = new Texture(Gdx.files.internal("SpaceShips/UltraFlight/up_2.png"));
        price = 4_190;
        values_STRENGTH = new float[]{
                2f, 2.2f, 2.4f, 2.6f,
                2.8f, 3f, 3.2f, 3.4f,
                3.6f, 3.8f, 4f
        };
        // Level 0 is free, the first paid level jumps to 200, and the last three steps rise by 110
        // each.
        prices_STRENGTH = new int[]{
                0, 200, 220, 240,
                260, 280, 300, 330,
                440, 550, 660
        };
        // On a 1080-pixel screen this runs from 648 to about 1123; the last two entries reach and
        // pass one screen height.
        values_SPEED = new float[]{
                Gdx.graphics.getHeight() * 0.60f,
                Gdx.graphics.getHeight() * 0.64f,
                Gdx.graphics.getHeight() * 0.68f,
                Gdx.graphics.getHeight() * 0.72f,
                Gdx.graphics.getHeight() * 0.76f,
                Gdx.graphics.getHeight() * 0.80f,
                Gdx.graphics.getHeight() * 0.84f,
                Gdx.graphics.getHeight() * 0.88f,
                Gdx.graphics.getHeight() * 0.92f,
                Gdx.graphics.getHeight() * 0.96f,
                Gdx.graphics.getHeight(),
                Gdx.graphics.getHeight() * 1.04f
        };
        prices_SPEED = new int[]{
                0, 100, 150, 180,
                250, 300, 400, 590,
                650, 760, 870, 930
        };
        values_RATE_OF_FIRE = new float[]{
                0.18f, 0.17f, 0.16f, 0.15f,
                0.14f, 0.13f, 0.12f, 0.11f,
                0.10f, 0.09f, 0.08f
        };
        prices_RATE_OF_FIRE = new int[]{
                0, 60, 120, 150,
                200, 275, 340, 380,
                460, 540, 600
        };
        // Must follow the name and table assignments; with no stored value, health starts at 2.
        health = getParameter_STRENGTH();

        sprite = new Sprite(texture_normal);
        // Centered before resizing, so the sprite is off-center until update re-centers it.
        sprite.setCenter(positionCenter.x, positionCenter.y);
        sprite.setSize(Gdx.graphics.getHeight() * 0.12f, Gdx.graphics.getHeight() * 0.06f);
    }
}
