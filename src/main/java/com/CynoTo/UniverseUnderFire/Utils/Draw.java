/*
 * Draws the game's glowing interface pieces: round and rectangular texture buttons, glowing
 * borders and bars, and two-layer text. Each method tints with the shared DynamicColor.color,
 * takes glow widths from GlowEffect, and begins and ends its own SpriteBatch or ShapeRenderer
 * pass. Callers must not have that batch or renderer already begun. The buttons read Gdx.input
 * directly and look pressed while touched, because they then drop the white overlay that otherwise
 * washes out the tint.
 */
package com.CynoTo.UniverseUnderFire.Utils;

import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

public class Draw {

    /**
     * The touch test flips Y because input coordinates start at the top of the screen while
     * drawing starts at the bottom. While the button is pressed it shrinks to 90% of its radius,
     * and delta multiplies every alpha drawn here.
     */
    public static void CIRCLE_BUTTON(SpriteBatch batch, ShapeRenderer shapeRenderer, Texture texture, float centerX, float centerY, float sizeRadius, float delta) {
        Color color = DynamicColor.color.cpy();
        boolean isOnTouch = Gdx.input.isTouched() && (new Circle(centerX, centerY, sizeRadius).contains(Gdx.input.getX(),Gdx.graphics.getHeight() - Gdx.input.getY()));

        sizeRadius = isOnTouch ? sizeRadius * 0.9F : sizeRadius;

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        {
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

            // The dark backing disc uses 20% of the tint's brightness.
            shapeRenderer.setColor(color.r * 0.2F, color.g * 0.2F, color.b * 0.2F, 0.75f * delta);
            shapeRenderer.circle(centerX, centerY, sizeRadius);

            shapeRenderer.end();
        }
        {
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

            //Обводка абстрактного свечения
            for (float i = 0.0F; i < GlowEffect.getThicknessGlow(); i++) {
                // Alpha falls linearly from 1 toward 0 as the ring moves away from the edge. Each
                // pass draws one ring outward from the rim and one inward past the outline band,
                // so the glow spreads both ways.
                float k = 1.0F - i / GlowEffect.getThicknessGlow();

                color.a = k * delta;
                shapeRenderer.setColor(color);

                shapeRenderer.circle(centerX, centerY, sizeRadius + i);
                shapeRenderer.circle(centerX, centerY, sizeRadius - GlowEffect.THICKNESS_LINE - i);
            }

            //Обводка
            color.a = 1.0F * delta;
            // The outline band is THICKNESS_LINE one-pixel rings, each drawn in the tint and then
            // overlaid with white at 0.75 to lighten it.
            for (int j = 0; j < GlowEffect.THICKNESS_LINE; j++) {
                shapeRenderer.setColor(color);
                shapeRenderer.circle(centerX, centerY, sizeRadius - j);
                shapeRenderer.setColor(1.0F, 1.0F, 1.0F, 0.75f * delta);
                shapeRenderer.circle(centerX, centerY, sizeRadius - j);
            }

            shapeRenderer.end();
        }
        Gdx.gl.glDisable(GL20.GL_BLEND);
        //Отрисовака текстуры
        sizeRadius -= (GlowEffect.THICKNESS_GLOW + GlowEffect.THICKNESS_LINE);

        // The texture fills a square whose side is the radius left after taking off the full glow
        // and line widths. With radius 100 on a 1000-pixel-high screen that is 100 - 25 - 12.5 =
        // 62.5.
        batch.begin();
        batch.setColor(color);
        batch.draw(texture, centerX - sizeRadius / 2.0F, centerY - sizeRadius / 2.0F, sizeRadius, sizeRadius);

        if (!isOnTouch) {
            batch.setColor(1.0F, 1.0F, 1.0F, 0.75f * delta);
            batch.draw(texture, centerX - sizeRadius / 2.0F, centerY - sizeRadius / 2.0F, sizeRadius, sizeRadius);
        }

        // The batch color is reset to white so later draws on this batch are not tinted.
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        batch.end();
    }

    public static void RECTANGLE_BUTTON(SpriteBatch batch, Rectangle rect, Texture texture) {
        batch.begin();
        batch.setColor(DynamicColor.color);
        batch.draw(texture, rect.x, rect.y, rect.width, rect.height);
        // This uses the same Y flip as CIRCLE_BUTTON, and a touched button keeps only the pure
        // tint.
        boolean isOnTouch = Gdx.input.isTouched() && rect.contains(Gdx.input.getX(),Gdx.graphics.getHeight() - Gdx.input.getY());
        if (!isOnTouch) {
            batch.setColor(1.0F, 1.0F, 1.0F, 0.75F);
            batch.draw(texture, rect.x, rect.y, rect.width, rect.height);
        }
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        batch.end();
    }

    public static void BORDER(ShapeRenderer shapeRenderer, float x, float y, float width, float height) {
        Color color = DynamicColor.color.cpy();

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        // Each pass moves the glow rectangle in by one pixel per side while alpha fades, so the
        // border is brightest at its outer edge.
        for (float i = 0; i < GlowEffect.getThicknessGlow(); i++) {
            float k = 1.0F - i / GlowEffect.getThicknessGlow();
            color.a = k;
            shapeRenderer.setColor(color);

            shapeRenderer.rect(x + i, y + i, width - 2 * i, height - 2 * i);
        }
        shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
        color.a = 1.0F;
    }

    public static void HORIZONTAL_RECTANGLE(ShapeRenderer shapeRenderer, float x, float y, float width, float height, boolean isFlipX) {
        Color color = DynamicColor.color.cpy();

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        for (float i = 0; i < GlowEffect.getThicknessGlow(); i++) {
            float k = 1.0F - i / GlowEffect.getThicknessGlow();
            color.a = k;
            shapeRenderer.setColor(color);
            // With isFlipX the glow shrinks inward horizontally while still spreading outward
            // vertically; otherwise it spreads outward on all sides.
            shapeRenderer.rect(isFlipX ? x + i : x - i, y - i, isFlipX ? width - 2 * i : width + 2 * i, height + 2 * i);
        }
        shapeRenderer.end();

        color.a = 1.0F;
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(color);
        // The solid bar is filled in the tint and then overlaid with white at 0.75.
        shapeRenderer.rect(x, y, width, height);
        shapeRenderer.setColor(1.0F, 1.0F, 1.0F, 0.75F);
        shapeRenderer.rect(x, y, width, height);
        shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    public static void TEXT(Batch batch, GlyphLayout layout, String text, float x, float y, float alpha) {
        batch.begin();

        Res.bitmap_font.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, alpha);
        layout.setText(Res.bitmap_font, text);
        Res.bitmap_font.draw(batch, layout, x, y);

        // The white layer drawn over the tinted one lightens the text. The layout is set again
        // because a GlyphLayout keeps the color it was laid out with, and Res.bitmap_font is left
        // with this white color.
        Res.bitmap_font.setColor(1.0F, 1.0F, 1.0F, alpha * 0.75F);
        layout.setText(Res.bitmap_font, text);
        Res.bitmap_font.draw(batch, layout, x, y);

        batch.end();
    }

    public static void TEXT_CENTER_ALIGN(Batch batch, GlyphLayout layout, String text, float x, float y, float alpha) {
        batch.begin();

        Res.bitmap_font.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, alpha);
        // The text is measured first, so the wrap width is its own width and it stays one line.
        layout.setText(Res.bitmap_font, text);
        layout.setText(Res.bitmap_font, text, Res.bitmap_font.getColor(), layout.width, Align.center, true);
        Res.bitmap_font.draw(batch, layout, x, y);

        Res.bitmap_font.setColor(1.0F, 1.0F, 1.0F, 0.75F * alpha);
        // The text is laid out again with the earlier width so that it picks up the white color
        // now set on the font.
        layout.setText(Res.bitmap_font, text, Res.bitmap_font.getColor(), layout.width, Align.center, true);
        Res.bitmap_font.draw(batch, layout, x, y);

        batch.end();
    }
}
