/*
 * Runs the opening logo sequence and then hands over to the start screen. The inner Logo screen
 * advances through six timed stages in render, using the frame delta. Stages 1 to 4 show the logo
 * and fade a full-screen black overlay out and back in. Stage 5 calls Res.loading each frame and
 * draws the game name, which is revealed as Res.progressLoading rises. Stage 6 waits one second
 * and then switches to ScreenStart. All drawing goes through the shared batch, shape renderer,
 * font and GUI camera held in Res.
 */
package com.CynoTo.UniverseUnderFire;

import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Utils.Draw;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class GdxGame extends Game {
    /**
     * Set once by the constructor; it gives the game's screens access to the platform services.
     */
    public GdxGameInterface gameInterface;

    public GdxGame(GdxGameInterface gameInterface) {
        this.gameInterface=gameInterface;
    }

    public class Logo implements Screen {

        /**
         * Seconds spent in the current stage; it is reset to 0 at each stage change, except on
         * entering stage 1.
         */
        private float time= 0;
        /**
         * Opacity of the black overlay; 1 hides everything drawn beneath it and 0 shows it fully.
         */
        private float alpha= 1;
        private int stage= 1;
        GdxGame game;

        private GlyphLayout glyphLayout_CYNOTO;
        private GlyphLayout glyph_layout_UNIVERSE_UNDER_FIRE;

        public Logo(GdxGame game) {
            this.game=game;
        }

        @Override
        public void show() {
            // Catching these keys stops the system from acting on Back and Menu while the game is
            // running.
            Gdx.input.setCatchKey(Input.Keys.BACK, true);
            Gdx.input.setCatchKey(Input.Keys.MENU, true);

            // This sets the colour on the shared Res font, so later users of that font also draw
            // in red unless they reset it.
            Res.bitmap_font.setColor(1, 0, 0, 1);
            glyphLayout_CYNOTO = new GlyphLayout(Res.bitmap_font, "CynoTo");
            glyph_layout_UNIVERSE_UNDER_FIRE = new GlyphLayout(Res.bitmap_font, Res.Text.GAMENAME);
        }

        @Override
        public void resize(int width, int height) {
        }

        @Override
        public void render(float delta) {
            time+= delta;
            // Stage 1 holds for 2 s, 2 fades the overlay out over 1 s, 3 holds for 1 s, 4 fades
            // the overlay back in over 1 s, 5 loads, and 6 waits 1 s.
            switch(stage) {
                case 1:
                    if(time >= 2) {
                        time= 0;
                        stage= 2;
                    }
                    break;
                case 2:
                    // For example, at 0.25 s the alpha is 0.75; once time reaches 1 s the alpha is
                    // clamped to 0.
                    alpha= 1- time;
                    if(alpha <= 0) {
                        time= 0;
                        alpha= 0;
                        stage= 3;
                    }
                    break;
                case 3:
                    if(time >= 1) {
                        time= 0;
                        stage= 4;
                    }
                    break;
                case 4:
                    alpha= time;
                    if(alpha >= 1) {
                        time= 0;
                        alpha= 1;
                        stage= 5;
                        // Progress starts from zero so that the stage 5 bar begins fully covered.
                        Res.progressLoading= 0;
                    }
                    break;
                case 5:
                    Res.loading();

                    if(Res.progressLoading > 105) {
                        time= 0;
                        alpha= 1;
                        stage= 6;
                    }
                    break;
                case 6:
                    if(time >= 1) {
                        game.setScreen(new ScreenStart(game));
                    }
                    break;
            }

            Res.orthographic_camera_GUI.update();

            if(stage < 5) {
                if(stage < 4) {
                    Gdx.gl.glClearColor(1, 1, 1, 1);
                } else {
                    // The clear colour darkens in step with the overlay: at time 0.4 it is grey
                    // 0.6 while the alpha is 0.4.
                    Gdx.gl.glClearColor(1-time, 1-time, 1-time, 1);
                }

            } else {
                Gdx.gl.glClearColor(0, 0, 0, 1);
            }
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            Res.sprite_batch.setProjectionMatrix(Res.orthographic_camera_GUI.combined);

            if(stage < 5) {
                Res.sprite_batch.begin();
                float recSize= glyphLayout_CYNOTO.height*2;

                // Total width of the logo block: the square icon (2 × text height), a gap of one
                // text height, and then the text.
                float x= glyphLayout_CYNOTO.width+glyphLayout_CYNOTO.height*3;

                float xIn= Gdx.graphics.getWidth()/2- x/2;
                float yIn= Gdx.graphics.getHeight()/2- recSize/2;
                float xIn2= xIn + recSize + glyphLayout_CYNOTO.height;
                // BitmapFont draws with y at the top of the text, so adding half the text height
                // centres the text vertically.
                float yIn2= Gdx.graphics.getHeight()/2+ glyphLayout_CYNOTO.height/2;

                Res.sprite_batch.draw(Res.texture_LOGO_CYNOTO, xIn, yIn, recSize, recSize);
                Res.bitmap_font.draw(Res.sprite_batch, glyphLayout_CYNOTO, xIn2, yIn2);

                Res.sprite_batch.end();

            }

            // Blending is enabled so that the overlay's alpha lets the logo drawn beneath it show
            // through.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            Res.shape_renderer.setProjectionMatrix(Res.orthographic_camera_GUI.combined);

            Res.shape_renderer.begin(ShapeRenderer.ShapeType.Filled);

            Res.shape_renderer.setColor(0, 0, 0, alpha);
            Res.shape_renderer.rect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

            Res.shape_renderer.end();

            Gdx.gl.glDisable(GL20.GL_BLEND);

            // The game name is drawn after the overlay, so it stays visible on the fully black
            // screen in stages 5 and 6.
            if(stage >= 5) {
                Draw.TEXT(Res.sprite_batch, glyph_layout_UNIVERSE_UNDER_FIRE, Res.Text.GAMENAME, Gdx.graphics.getWidth()/2- glyph_layout_UNIVERSE_UNDER_FIRE.width/2, Res.PADDING_AROUND_BUTTON_GUI+ glyph_layout_UNIVERSE_UNDER_FIRE.height,1);

                if(stage == 5) {

                    Gdx.gl.glEnable(GL20.GL_BLEND);
                    Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

                    float recHeight= Res.PADDING_AROUND_BUTTON_GUI;

                    Res.shape_renderer.begin(ShapeRenderer.ShapeType.Filled);
                    Res.shape_renderer.setColor(0, 0, 0, 1);

                    // Black cover over the game name that shrinks from the left as loading progresses
                    float recWidth= glyph_layout_UNIVERSE_UNDER_FIRE.width*(1-Res.progressLoading/105.0F);
                    // The rectangle's right edge is fixed at the text's right edge; at progress
                    // 52.5 it covers the right half, and above 105 its width goes negative and
                    // nothing is covered.
                    Res.shape_renderer.rect(Gdx.graphics.getWidth()/2+ glyph_layout_UNIVERSE_UNDER_FIRE.width/2- recWidth, recHeight, recWidth, glyph_layout_UNIVERSE_UNDER_FIRE.height);

                    Res.shape_renderer.end();

                    Gdx.gl.glDisable(GL20.GL_BLEND);

                }
            }
        }

        @Override
        public void hide() {
        }

        @Override
        public void dispose() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }
    }

    @Override
    public void create() {
        // This call comes before setScreen, because setScreen calls Logo.show, which reads
        // Res.bitmap_font.
        Res.loadStart();
        setScreen(new Logo(this));
    }
}
