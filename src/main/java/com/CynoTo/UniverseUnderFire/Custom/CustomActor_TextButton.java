/*
 * A scene2d text button that sizes itself to its text and draws its own look with the shared shape
 * renderer, not with its style's drawables. Each constructor builds a style from three empty
 * drawables and the shared bitmap font, measures the text and sets the size. act repeats that
 * measurement every frame, and draw shades the button and then draws the text centered on it.
 */
package com.CynoTo.UniverseUnderFire.Custom;

import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Utils.Draw;
import com.CynoTo.UniverseUnderFire.Utils.DynamicColor;
import com.CynoTo.UniverseUnderFire.Utils.GlowEffect;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A TextButton whose look is drawn by hand in draw(). The style only needs drawables for the
 * size they give the layout, so each one is an empty drawable sized from the text.
 */
public class CustomActor_TextButton extends TextButton {

    /**
     * Public and measured again in every act call, so assigning new text resizes the button on the
     * next frame.
     */
    public String text;
    public boolean isDrawBackground;

    GlyphLayout glyphLayout;

    public CustomActor_TextButton(String text, boolean isDrawBackground) {
        super(text, new TextButtonStyle(
                drawable(text),
                drawable(text),
                drawable(text),
                Res.bitmap_font
        ));

        this.text = text;
        this.isDrawBackground = isDrawBackground;

        setTouchable(Touchable.enabled);

        glyphLayout = new GlyphLayout(Res.bitmap_font, text);

        // Size is the measured text plus a margin of 5% of screen height on each side; a
        // 1080-pixel-tall screen adds 54 per side, 108 in total.
        setSize(glyphLayout.width + Gdx.graphics.getHeight() * 0.05f * 2, glyphLayout.height + Gdx.graphics.getHeight() * 0.05f * 2);
    }

    /**
     * Same setup as the two-argument constructor, plus the given listener is added before touch is
     * enabled.
     */
    public CustomActor_TextButton(String text, boolean isDrawBackground, ClickListener clickListener) {
        super(text, new TextButtonStyle(
                drawable(text),
                drawable(text),
                drawable(text),
                Res.bitmap_font
        ));

        this.text = text;
        this.isDrawBackground = isDrawBackground;

        addListener(clickListener);

        setTouchable(Touchable.enabled);

        glyphLayout = new GlyphLayout(Res.bitmap_font, text);

        setSize(glyphLayout.width + Gdx.graphics.getHeight() * 0.05f * 2, glyphLayout.height + Gdx.graphics.getHeight() * 0.05f * 2);
    }

    /**
     * An empty drawable, with no texture to release, whose minimum size is what a blank texture
     * built from these sizes would have.
     */
    private static Drawable drawable(String text) {
        BaseDrawable drawable = new BaseDrawable();
        drawable.setMinWidth((int)(new GlyphLayout(Res.bitmap_font, text).width *4f + GlowEffect.THICKNESS_GLOW*2));
        drawable.setMinHeight((int)(new GlyphLayout(Res.bitmap_font, text).height *4f + GlowEffect.THICKNESS_GLOW*2));
        return drawable;
    }

    @Override
    public void act(float delta) {
        glyphLayout.setText(Res.bitmap_font, text);

        setSize(glyphLayout.width + Gdx.graphics.getHeight() * 0.05f * 2, glyphLayout.height + Gdx.graphics.getHeight() * 0.05f * 2);
    }

    @Override
    public void draw(Batch batch, float alpha) {
        // The batch is closed first because a shape renderer cannot draw while the batch is
        // drawing, and it is reopened at the end so the caller gets it back open.
        batch.end();

        boolean isPressed;
        // Touch y is flipped with the screen height because input counts y from the top and actor
        // positions from the bottom; the raw screen point is compared with getX/getY directly.
        if (Gdx.input.isTouched() && new Rectangle(getX(), getY(), getWidth(), getHeight()).contains(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY())) {
            isPressed = true;
        } else {
            isPressed = false;
        }
        // With no touch inside the rectangle, the button's own scene2d pressed state decides
        // instead.
        if (!isPressed && isPressed()) {
            isPressed = isPressed();
        }
        // A pressed button shrinks to 90% and stays centered: a 200-wide button is drawn 180 wide,
        // starting 10 further right.
        float width = getWidth()* (isPressed ? 0.9f : 1f);
        float height = getHeight()* (isPressed ? 0.9f : 1f);

        // Blending lets the quarter-alpha pressed overlay, and any alpha in the dynamic color,
        // show what lies beneath.
        Gdx.gl.glEnable(GL20.GL_BLEND); Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        if (isDrawBackground) {
            Res.shape_renderer.begin(ShapeRenderer.ShapeType.Filled);
            Res.shape_renderer.setColor(DynamicColor.color);
            Res.shape_renderer.rect(getX()+getWidth()/2 - width/2, getY()+getHeight()/2 - height/2, width, height);
            Res.shape_renderer.end();
        } else {
            // Without a background, a press shows as a full-size translucent overlay rather than a
            // shrunken rectangle.
            if (isPressed) {
                Res.shape_renderer.begin(ShapeRenderer.ShapeType.Filled);
                Res.shape_renderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 0.25f);
                Res.shape_renderer.rect(getX(), getY(), getWidth(), getHeight());
                Res.shape_renderer.end();
            }

            // A checked button is marked by a line along its top edge.
            if (isChecked()) {
                Res.shape_renderer.begin(ShapeRenderer.ShapeType.Line);
                Res.shape_renderer.setColor(DynamicColor.color);
                Res.shape_renderer.line(getX(), getY()+getHeight(), getX()+getWidth(), getY()+getHeight());
                Res.shape_renderer.end();
            }
        }

        // Blending is switched off again before the text is drawn.
        Gdx.gl.glDisable(GL20.GL_BLEND);
        Draw.TEXT(batch, glyphLayout, text, getX() + getWidth()/2 - glyphLayout.width/2, getY() + getHeight()/2 + glyphLayout.height/2, 1.0f);

        batch.begin();
    }
}
