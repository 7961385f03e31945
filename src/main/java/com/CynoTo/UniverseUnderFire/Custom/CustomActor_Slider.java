/*
 * Horizontal slider drawn with shapes instead of its style: a glowing track inset by the glow
 * thickness, a tinted line lightened by a white overlay, and a square knob at the current value.
 * The batch is ended while the shared shape renderer draws with blending on, then begun again.
 */
package com.CynoTo.UniverseUnderFire.Custom;

import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Utils.DynamicColor;
import com.CynoTo.UniverseUnderFire.Utils.GlowEffect;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class CustomActor_Slider extends Slider {

    public CustomActor_Slider(float min, float max, float stepSize, float defaultValue, Slider.SliderStyle sliderStyle, ChangeListener changeListener){
        super(min, max, stepSize, false, sliderStyle);
        // The value is set before the listener is added, so the initial value does not reach the
        // given listener.
        setValue(defaultValue);
        addListener(changeListener);
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        float y = getY() + getHeight()/2;

        Res.shape_renderer.begin(ShapeRenderer.ShapeType.Line);
        // Each pass draws an outline one unit larger on every side around the track's centre line,
        // with alpha falling linearly, so the glow fades outward; getThicknessGlow() gives the
        // pass count.
        for(float i = 0; i < GlowEffect.getThicknessGlow(); i++){
            Res.shape_renderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 1 - (i/GlowEffect.getThicknessGlow()));
            Res.shape_renderer.rect(getX() + GlowEffect.THICKNESS_GLOW - i, y - i, getWidth() - GlowEffect.THICKNESS_GLOW*2 + i*2, i*2);
        }
        Res.shape_renderer.end();
        Res.shape_renderer.begin(ShapeRenderer.ShapeType.Filled);
        Res.shape_renderer.setColor(DynamicColor.color);
        // The line is THICKNESS_LINE tall, centred on y and inset by the glow thickness on both
        // ends.
        Res.shape_renderer.rect(getX() + GlowEffect.THICKNESS_GLOW, y - GlowEffect.THICKNESS_LINE/2, getWidth() - GlowEffect.THICKNESS_GLOW*2, GlowEffect.THICKNESS_LINE);
        Res.shape_renderer.setColor(1, 1, 1, .75f);
        Res.shape_renderer.rect(getX() + GlowEffect.THICKNESS_GLOW, y - GlowEffect.THICKNESS_LINE/2, getWidth() - GlowEffect.THICKNESS_GLOW*2, GlowEffect.THICKNESS_LINE);

        // knob at the current value
        float W = GlowEffect.THICKNESS_LINE + GlowEffect.THICKNESS_GLOW*2;
        Res.shape_renderer.setColor(DynamicColor.color);
        // The knob's centre is getValue() times the track width from the track's left end, e.g.
        // 0.5 on a 200-wide track is 100 in; W is the line plus a glow on each side.
        Res.shape_renderer.rect(getX() + GlowEffect.THICKNESS_GLOW + ((getWidth() - GlowEffect.THICKNESS_GLOW*2)*getValue()) - W/2, y - W/2, W, W);
        Res.shape_renderer.end();

        Gdx.gl.glDisable(GL20.GL_BLEND);
        batch.begin();
    }
}
