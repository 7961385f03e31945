/*
 * A lightning flash sprite of random size, from a tenth of screen height to a full one on each
 * side, placed at a random point in the camera's view; update fades it in and out twice over 1.4
 * seconds, and isDestroy reports when that time has passed.
 */
package com.CynoTo.UniverseUnderFire.Decorations;

import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;

public class Lighting extends Sprite {

    private float time;

    public Lighting(OrthographicCamera camera) {
        super(Res.texture_LIGHTING);

        setSize(MathUtils.random(Gdx.graphics.getHeight()/10, Gdx.graphics.getHeight()), MathUtils.random(Gdx.graphics.getHeight()/10, Gdx.graphics.getHeight()));

        setCenter(MathUtils.random(camera.position.x - camera.viewportWidth/2, camera.position.x + camera.viewportWidth/2), MathUtils.random(camera.position.y - camera.viewportHeight/2, camera.position.y + camera.viewportHeight/2));
    }

    public void update (float delta) {
        time += delta;

        // Phases: rise over 0.6 s, fall over 0.3 s, rise over 0.2 s, fall over 0.3 s; at 0.75 s
        // alpha is 1 - 0.15/0.3 = 0.5.
        if (time <= 0.4f + 0.2f) {
            setAlpha(time / (0.4f + 0.2f));
        } else
        if (time <= 0.3f + 0.6f) {
            setAlpha(1 - (time - 0.4f - 0.2f) / 0.3f);
        } else
        if (time <= 0.2f + 0.9f) {
            setAlpha((time - 0.4f - 0.2f - 0.3f) / 0.2f);
        } else
        if (time <= 0.3f + 1.1f) {
            setAlpha(1 - (time - 0.4f - 0.2f - 0.3f - 0.2f) / 0.3f);
        } else {
            setAlpha(0);
        }
    }

    public boolean isDestroy() {
        return time >= 0.4f + 0.2f + 0.3f + 0.2f + 0.3f;
    }
}
