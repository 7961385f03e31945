/*
 * Image button that ignores its style drawables and draws its texture twice: tinted with the
 * shared DynamicColor, then lightened by a translucent white copy unless pressed, so pressing
 * shows the full tint.
 */
package com.CynoTo.UniverseUnderFire.Custom;

import com.CynoTo.UniverseUnderFire.Utils.DynamicColor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class CustomActor_ImageButton extends ImageButton {

    public Texture texture;

    public CustomActor_ImageButton(Texture texture, ClickListener clickListener){
        // The same texture fills the up, down and checked drawables; they give the button its
        // preferred size, while draw uses the texture field.
        super(new Image(texture).getDrawable(), new Image(texture).getDrawable(), new Image(texture).getDrawable());
        this.texture = texture;
        setTouchable(Touchable.enabled);
        addListener(clickListener);
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        batch.setColor(DynamicColor.color);
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
        if(!isPressed()){
            batch.setColor(1, 1, 1, .75f);
            batch.draw(texture, getX(), getY(), getWidth(), getHeight());
        }
        // Reset so later batch draws are not tinted.
        batch.setColor(1, 1, 1, 1);
    }
}
