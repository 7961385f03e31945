/*
 * Label whose public text field, not Label's own text, is re-measured each act and drawn centred
 * in the actor's bounds through Draw.TEXT.
 */
package com.CynoTo.UniverseUnderFire.Custom;

import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Utils.Draw;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class CustomActor_Label extends Label {

    public String text;
    GlyphLayout glyphLayout;

    public CustomActor_Label(String title, Label.LabelStyle labelStyle){
        super(title, labelStyle);

        this.text = title;
        this.glyphLayout = new GlyphLayout(Res.bitmap_font, title);
    }

    @Override
    public void act(float delta){
        // Assigning text takes effect here on the next frame; the layout's size drives the
        // centring in draw.
        glyphLayout.setText(Res.bitmap_font, text);
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        batch.end();
        // y is the centre plus half the glyph height, placing the top of the text half a glyph
        // above the centre.
        Draw.TEXT(batch, glyphLayout, text, getX() + getWidth()/2 - glyphLayout.width/2, getY() + getHeight()/2 + glyphLayout.height/2, 1f);
        batch.begin();
    }
}
