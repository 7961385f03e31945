/*
 * The Exploset ship loads its five textures from SpaceShips/Exploset and costs 2,600. Its upgrade
 * tables run strength 4 to 8 over 16 levels, speed 0.4 to 0.7 of screen height over 7, and
 * rate-of-fire values 0.5 down to 0.25 over 6. Health starts at the stored strength choice.
 */
package com.CynoTo.UniverseUnderFire.Transports;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class Transport_SpaceShip_Exploset extends Transport {

    public Transport_SpaceShip_Exploset() {
        super();
        name = "Exploset";
        texture_down_2 = new Texture(Gdx.files.internal("SpaceShips/Exploset/down_2.png"));
        texture_down = new Texture(Gdx.files.internal("SpaceShips/Exploset/down.png"));
        texture_normal = new Texture(Gdx.files.internal("SpaceShips/Exploset/normal.png"));
        texture_up = new Texture(Gdx.files.internal("SpaceShips/Exploset/up.png"));
        texture_up_2 = new Texture(Gdx.files.internal("SpaceShips/Exploset/up_2.png"));
        price = 2_600;
        values_STRENGTH = new float[]{
                4f, 4.2f, 4.5f, 4.8f,
                5f, 5.3f, 5.6f, 6,
                6.2f, 6.6f, 7, 7.2f,
                7.4f, 7.6f, 7.8f, 8f
        };
        prices_STRENGTH = new int[]{
                0, 75, 150, 200,
                250, 300, 350, 400,
                450, 500, 550, 600,
                650, 700, 750, 800
        };
        // Speeds scale with screen height; on a 1080-pixel screen they run from 432 to 756.
        values_SPEED = new float[]{
                Gdx.graphics.getHeight() * 0.4f,
                Gdx.graphics.getHeight() * 0.45f,
                Gdx.graphics.getHeight() * 0.5f,
                Gdx.graphics.getHeight() * 0.55f,
                Gdx.graphics.getHeight() * 0.6f,
                Gdx.graphics.getHeight() * 0.65f,
                Gdx.graphics.getHeight() * 0.7f
        };
        prices_SPEED = new int[]{
                0, 150, 300, 450, 600, 750, 900
        };
        values_RATE_OF_FIRE = new float[]{
                0.5f, 0.45f, 0.4f, 0.35f, 0.3f, 0.25f
        };
        prices_RATE_OF_FIRE = new int[]{
                0, 50, 100, 200, 325, 500
        };
        // Must follow the name and table assignments, because the getter keys on name and defaults
        // to values_STRENGTH[0], which is 4 here.
        health = getParameter_STRENGTH();

        sprite = new Sprite(texture_normal);
        // Centered on the zero center before resizing, so the sprite sits off-center until update
        // re-centers it.
        sprite.setCenter(positionCenter.x, positionCenter.y);
        sprite.setSize(Gdx.graphics.getHeight() * 0.12f, Gdx.graphics.getHeight() * 0.06f);
    }
}
