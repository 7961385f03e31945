/*
 * Shows a short credits sequence: a logo beside a red title that fades in from black, then a
 * centred block of credits after the first tap, then a return to the calling screen after the
 * second tap or a Back press. show installs the input handler and builds the text layouts, which
 * render draws with the shared Res font, batch and camera. The stage counter is advanced only by
 * taps and decides what render draws.
 */
package com.CynoTo.UniverseUnderFire;

import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Align;

public class ScreenAbout implements Screen
{
    private GlyphLayout glyphLayout_CYNOTO;
    /**
     * Seconds since the screen was created. It drives the one-second fade from black.
     */
    private float time = 0f;
    /**
     * 0 draws the logo and title, 1 draws the credits, and reaching 2 leaves for screenSource.
     */
    private int stage = 0;
    private GdxGame game;
    private Screen screenSource;

    public ScreenAbout(GdxGame game, Screen screenSource)
    {
        this.game = game;
        this.screenSource = screenSource;
    }

    @Override
    public void show()
    {
        // Catching Back and Menu stops the system from handling them, so Back reaches keyDown and
        // keyUp below instead of closing the app.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setCatchKey(Input.Keys.MENU, true);

        Res.bitmap_font.setColor(Color.RED);
        glyphLayout_CYNOTO = new GlyphLayout(Res.bitmap_font, "Sample Studio");
        // Built without wrapping, so its width is that of the longest line. render later uses this
        // width as the wrap width.
        glyph_layout_TEAM = new GlyphLayout(Res.bitmap_font, TEAM);

        Gdx.input.setInputProcessor(new InputAdapter()
        {
            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button)
            {
                Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                stage++;
                if (stage == 2)
                    game.setScreen(screenSource);
                return true;
            }

            boolean isBackPressed;

            @Override
            public boolean keyDown(int keycode)
            {
                // Remembers whether the latest key press was Back, so keyUp acts only on a full
                // Back press and not on a lone Back release.
                if (keycode == Input.Keys.BACK)
                    isBackPressed = true;
                else
                    isBackPressed = false;
                return true;
            }

            @Override
            public boolean keyUp(int keycode)
            {
                if (isBackPressed)
                    if (keycode == Input.Keys.BACK)
                    {
                        Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                        // Back returns at any stage, without stepping through the credits.
                        game.setScreen(screenSource);
                    }
                return true;
            }
        });
    }

    @Override
    public void render(float delta)
    {
        time += delta;

        Res.orthographic_camera_GUI.update();
        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        Res.sprite_batch.setProjectionMatrix(Res.orthographic_camera_GUI.combined);

        if (stage == 0)
        {
            Res.sprite_batch.begin();

            // The logo is a square whose side is twice the text height, followed by a gap of one
            // text height, then the text. With a height of 20 and a width of 200, the block is 260
            // wide, the logo is 40 by 40, and the text starts 60 past x_all.
            float width_all = glyphLayout_CYNOTO.height * 3f + glyphLayout_CYNOTO.width;
            float height_all = glyphLayout_CYNOTO.height * 2f;
            // Screen sizes are halved in integer arithmetic, so an odd width such as 1081 gives
            // 540.
            float x_all = Gdx.graphics.getWidth() / 2 - width_all / 2f;
            float y_all = Gdx.graphics.getHeight() / 2 - height_all / 2f;
            float x_CYNOTO = x_all + height_all + glyphLayout_CYNOTO.height;
            // BitmapFont draws downward from y, so placing y half a text height above the centre
            // centres the title vertically.
            float y_CYNOTO = Gdx.graphics.getHeight() / 2 + glyphLayout_CYNOTO.height / 2f;

            Res.sprite_batch.draw(Res.texture_LOGO_CYNOTO, x_all, y_all, height_all, height_all);

            Res.bitmap_font.draw(Res.sprite_batch, glyphLayout_CYNOTO, x_CYNOTO, y_CYNOTO);

            Res.sprite_batch.end();
        }

        // The overlay is drawn after the stage 0 content and before the stage 1 text, so only the
        // logo and title are covered by the fade.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        Res.shape_renderer.setProjectionMatrix(Res.orthographic_camera_GUI.combined);
        Res.shape_renderer.begin(ShapeRenderer.ShapeType.Filled);

        //Fade in from black during the first second
        Res.shape_renderer.setColor(0f, 0f, 0f, time <= 1f ? 1f - time : 0f);
        Res.shape_renderer.rect(0f, 0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        Res.shape_renderer.end();

        Gdx.gl.glDisable(GL20.GL_BLEND);

        if (stage == 1)
        {
            Res.sprite_batch.begin();

            // Res.bitmap_font is shared, so its colour is set again before the credits are drawn.
            Res.bitmap_font.setColor(Color.RED);
            // Each line is centred. Wrapping uses the layout's previous width, so the text never
            // narrows further.
            glyph_layout_TEAM.setText(Res.bitmap_font, TEAM, Res.bitmap_font.getColor(), glyph_layout_TEAM.width, Align.center, true);

            Res.bitmap_font.draw(Res.sprite_batch, glyph_layout_TEAM, Res.orthographic_camera_GUI.position.x - glyph_layout_TEAM.width / 2f, Res.orthographic_camera_GUI.position.y + glyph_layout_TEAM.height / 2f);

            Res.sprite_batch.end();
        }
    }

    private GlyphLayout glyph_layout_TEAM;
    /**
     * Credit text, one entry per line. The empty line separates the contact lines from the roles.
     */
    private static final String TEAM = "@ Sample Studio, 2018" +
            "\ncontact@sample-studio.example" +
            "\n" +
            "\nDeveloper:" +
            "\nJohn Doe" +
            "\nMusic:" +
            "\nJane Roe" +
            "\nRichard Miles";

    @Override
    public void resize(int width, int height)
    {

    }

    @Override
    public void pause()
    {

    }

    @Override
    public void resume()
    {

    }

    @Override
    public void hide()
    {

    }

    @Override
    public void dispose()
    {

    }
}
