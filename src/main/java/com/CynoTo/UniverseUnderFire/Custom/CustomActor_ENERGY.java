/*
 * Shows the player's energy as a pulsing energy icon, the count read from the "Profile"
 * preferences (or a fixed text), an optional pulsing plus icon that opens a rewarded video ad on
 * touch, and a fading "+n" or "-n" after each change. Every act call re-measures the text and
 * resizes the actor, moves the icon to the left edge, advances the pulse and fade timers and polls
 * touches. draw then lays the pieces out left to right with the same offsets setSize used for the
 * width. visualTransaction starts the fade and writes the new total to the preferences, which the
 * next act and draw read back.
 */
package com.CynoTo.UniverseUnderFire.Custom;

import com.CynoTo.UniverseUnderFire.Bonuses.Bonus_Energy;
import com.CynoTo.UniverseUnderFire.GdxGame;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Utils.Draw;
import com.CynoTo.UniverseUnderFire.Utils.DynamicColor;
import com.CynoTo.UniverseUnderFire.Utils.GlowEffect;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class CustomActor_ENERGY extends Actor {

    /**
     * Seconds a gain stays visible; draw divides the remaining timer by it, so a "+n" fades from
     * full alpha to zero over two seconds, and a loss fades over one.
     */
    private static int visualTransaction_INCREMENT_TIMER = 2;
    private static int visualTransaction_DECREMENT_TIMER = 1;

    /**
     * When null, the layout and draw show the stored "energy" preference instead.
     */
    public String text;

    private GdxGame game;

    public Bonus_Energy energy;
    public boolean isEnabledRewardedVideo;

    private GlyphLayout glyphLayout;

    private float factorIconPlus;
    private boolean isToMaxSizeIconPlus;
    private float whIconPlus;

    private int visualTransaction_amount;
    private GlyphLayout visualTransaction_glyphLayout;
    /**
     * Counts down in act; while positive, setSize widens the actor for the amount and draw shows
     * it.
     */
    private float visualTransaction_timer;

    public CustomActor_ENERGY(GdxGame game, boolean isEnabledRewardedVideo){
        this.isEnabledRewardedVideo = isEnabledRewardedVideo;

        this.game = game;

        // text is still null during construction, so the first layout always measures the stored
        // energy count.
        this.glyphLayout = new GlyphLayout(Res.bitmap_font, text == null ? "" + Gdx.app.getPreferences("Profile").getInteger("energy", 0) : text);
        setSize();
        // The icon sits one glow thickness plus its radius from the left edge, vertically centred;
        // act repeats this placement every frame since the actor can move.
        this.energy = new Bonus_Energy(getX() + GlowEffect.THICKNESS_GLOW + Bonus_Energy.MAX_RADIUS, getY() + getHeight()/2, false);
        this.isToMaxSizeIconPlus = true;
        this.factorIconPlus = 0;
    }

    @Override
    public void act(float delta){
        //set size
        setSize();

        energy.position.set(getX() + GlowEffect.THICKNESS_GLOW + Bonus_Energy.MAX_RADIUS, getY() + getHeight()/2);
        energy.update(delta);

        // pulse the size of the plus icon
        if(isToMaxSizeIconPlus){
            // factorIconPlus runs from 0 to 1 in one second and back, so whIconPlus swings between
            // one and two glyph heights every two seconds, e.g. at factor 0.5 with a 20-high glyph
            // it is 30.
            factorIconPlus += delta;
            if(factorIconPlus > 1){
                factorIconPlus = 1;

                isToMaxSizeIconPlus = false;
            }
        } else {
            factorIconPlus -= delta;
            if(factorIconPlus < 0){
                factorIconPlus = 0;

                isToMaxSizeIconPlus = true;
            }
        }
        this.whIconPlus =  glyphLayout.height + glyphLayout.height*factorIconPlus;

        // a touch on the actor shows a rewarded video, once in the frame the finger goes down
        if(isEnabledRewardedVideo && game.gameInterface.isLoadedRewardedVideoAd()){
            // Checks up to ten pointers; y is flipped against the screen height to match the
            // actor's bottom-up bounds, and break stops after the first hit so the ad is requested
            // once.
            for(int i = 0; i < 10; i++){
                if(Gdx.input.justTouched() && Gdx.input.isTouched(i)){
                    if(Gdx.input.getX(i) >= getX() && Gdx.input.getX(i) <= getX() + getWidth() && Gdx.graphics.getHeight() - Gdx.input.getY(i) >= getY() && Gdx.graphics.getHeight() - Gdx.input.getY(i) <= getY() + getHeight()){
                        Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                        game.gameInterface.showRewardedVideoAd(this);
                        break;
                    }
                }
            }
        }

        if(visualTransaction_timer > 0) visualTransaction_timer -= delta;
    }

    /**
     * Width is the icon box (MAX_RADIUS*2 + THICKNESS_GLOW*2), a one-glyph-height gap, the text,
     * three glyph heights for the plus icon when an ad is loaded, and a gap plus the amount while
     * it fades; e.g. box 30, glyph 40 wide and 20 high, ad loaded, no fade: 30+20+40+60 = 150.
     * Height is the larger of the box and the glyph height.
     */
    public void setSize(){
        glyphLayout.setText(Res.bitmap_font, text == null ? "" + Gdx.app.getPreferences("Profile").getInteger("energy", 0) : text);

        // visualTransaction_glyphLayout is only read while the timer is positive, which happens
        // only after a nonzero visualTransaction call created it.
        setWidth(Bonus_Energy.MAX_RADIUS*2 + GlowEffect.THICKNESS_GLOW*2 + glyphLayout.height + glyphLayout.width + (isEnabledRewardedVideo && game.gameInterface.isLoadedRewardedVideoAd() ? glyphLayout.height*3 : 0) + (visualTransaction_timer>0 ? (glyphLayout.height + visualTransaction_glyphLayout.width) : 0));
        setHeight(Bonus_Energy.MAX_RADIUS*2 + GlowEffect.THICKNESS_GLOW*2 > glyphLayout.height ? Bonus_Energy.MAX_RADIUS*2 + GlowEffect.THICKNESS_GLOW*2 : glyphLayout.height);
    }

    /**
     * A positive amount shows "+n" for two seconds and a negative one shows n with its own minus
     * sign for one; zero leaves any running fade as it was. In every case the amount is added to
     * the stored energy and flushed at once.
     */
    public void visualTransaction(int visualTransaction_amount){
        this.visualTransaction_amount = visualTransaction_amount;

        if(visualTransaction_amount > 0) {
            visualTransaction_timer = visualTransaction_INCREMENT_TIMER;
            visualTransaction_glyphLayout = new GlyphLayout(Res.bitmap_font, "+" + this.visualTransaction_amount);
        } else if(visualTransaction_amount < 0) {
            visualTransaction_timer = visualTransaction_DECREMENT_TIMER;
            visualTransaction_glyphLayout = new GlyphLayout(Res.bitmap_font, "" + this.visualTransaction_amount);
        }

        Gdx.app.getPreferences("Profile").putInteger("energy", Gdx.app.getPreferences("Profile").getInteger("energy", 0) + visualTransaction_amount).flush();
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        // The batch is ended so the icon can draw with its own sprite batch and shape renderer; it
        // is begun again only before the plus icon.
        batch.end();

        energy.draw(Res.sprite_batch, Res.shape_renderer);

        // x is the icon box plus a one-glyph-height gap, matching the offsets in setSize.
        Draw.TEXT(batch, glyphLayout, text == null ? "" + Gdx.app.getPreferences("Profile").getInteger("energy", 0) : text, getX() + Bonus_Energy.MAX_RADIUS*2 + GlowEffect.THICKNESS_GLOW*2 + glyphLayout.height, getY() + getHeight()/2 + glyphLayout.height/2, 1);

        // fading amount of the last transaction, after the plus icon's three glyph heights when
        // that is shown
        boolean isShownIconPlus = isEnabledRewardedVideo && game.gameInterface.isLoadedRewardedVideoAd();
        float plusIconWidth = isShownIconPlus ? glyphLayout.height*3 : 0;
        // The amount's x steps past the text, the plus icon's reserved width and one more glyph
        // height; the last argument fades from 1 to 0 as the timer counts down.
        if(visualTransaction_timer > 0)
            if(visualTransaction_amount > 0)
                Draw.TEXT(batch, visualTransaction_glyphLayout, "+" + this.visualTransaction_amount, getX() + Bonus_Energy.MAX_RADIUS*2 + GlowEffect.THICKNESS_GLOW*2 + glyphLayout.height + glyphLayout.width + plusIconWidth + glyphLayout.height, getY() + getHeight()/2 + visualTransaction_glyphLayout.height/2, visualTransaction_timer/visualTransaction_INCREMENT_TIMER);
            else if(visualTransaction_amount < 0)
                Draw.TEXT(batch, visualTransaction_glyphLayout, "" + this.visualTransaction_amount, getX() + Bonus_Energy.MAX_RADIUS*2 + GlowEffect.THICKNESS_GLOW*2 + glyphLayout.height + glyphLayout.width + plusIconWidth + glyphLayout.height, getY() + getHeight()/2 + visualTransaction_glyphLayout.height/2, visualTransaction_timer/visualTransaction_DECREMENT_TIMER);

        batch.begin();

        // The icon is centred two glyph heights after the text, so at its largest, two heights, it
        // fills the last two of the three reserved heights.
        if(isShownIconPlus){
            batch.setColor(DynamicColor.color);
            batch.draw(Res.texture_ICON_PLUS, getX() + Bonus_Energy.MAX_RADIUS*2 + GlowEffect.THICKNESS_GLOW*2 + glyphLayout.height*2 + glyphLayout.width + glyphLayout.height - whIconPlus/2, getY() + getHeight()/2 - whIconPlus/2, whIconPlus, whIconPlus);
            // A 75% white copy over the tinted one lightens the tint; the colour is reset to
            // opaque white so later batch draws are not tinted.
            batch.setColor(1, 1, 1, .75f);
            batch.draw(Res.texture_ICON_PLUS, getX() + Bonus_Energy.MAX_RADIUS*2 + GlowEffect.THICKNESS_GLOW*2 + glyphLayout.height*2 + glyphLayout.width + glyphLayout.height - whIconPlus/2, getY() + getHeight()/2 - whIconPlus/2, whIconPlus, whIconPlus);
            batch.setColor(1, 1, 1, 1);
        }
    }
}
