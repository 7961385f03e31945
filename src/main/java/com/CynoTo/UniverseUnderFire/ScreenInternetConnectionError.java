/*
 * Shows a pulsing connection-error message on black until the device reports it is online, then
 * returns to the screen it was opened from. render polls the game's connectivity check every frame
 * and either draws the message or switches back. show installs a handler that ignores all input,
 * so nothing happens while the screen waits. The fade runs on a one-second countdown and a
 * visibility flag that flips each time the countdown runs out.
 */
package com.CynoTo.UniverseUnderFire;

import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Utils.Draw;
import com.CynoTo.UniverseUnderFire.Utils.DynamicColor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.MathUtils;

public class ScreenInternetConnectionError implements Screen
{
    private GdxGame game;
    private Screen screenSource;

    public ScreenInternetConnectionError(GdxGame game, Screen screenSource)
    {
        this.game = game;
        this.screenSource = screenSource;
    }

    @Override
    public void show()
    {
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setCatchKey(Input.Keys.MENU, true);

        // An empty InputAdapter handles nothing, so touches are ignored while Back and Menu are
        // still caught.
        Gdx.input.setInputProcessor(new InputAdapter());
    }

    private float timerForInternetConnectionError = 1f;
    /**
     * A random start means the first second is either a fade in or a fade out.
     */
    private boolean isToVisibleInternetConnectionError = MathUtils.randomBoolean();
    /**
     * Built during construction from Res.bitmap_font, so the font must already be loaded when this
     * screen is created.
     */
    private GlyphLayout glyph_layout = new GlyphLayout(Res.bitmap_font, Res.Text.INTERNET_CONNECTION_ERROR);

    @Override
    public void render(float delta)
    {
        // The check runs on every frame, so the screen leaves on the first frame the interface
        // reports a connection.
        if (!game.gameInterface.isConnectedToINTERNET())
        {
            {
                DynamicColor.update(delta);
                {

                    Res.orthographic_camera_GUI.update();
                    //Background color
                    Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
                    //We clear the background
                    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                    //We adjust the camera
                    Res.sprite_batch.setProjectionMatrix(Res.orthographic_camera_GUI.combined);
                    {
                        {
                            //The message fades in and out every second
                            timerForInternetConnectionError -= delta;

                            if (timerForInternetConnectionError <= 0f)
                            {
                                timerForInternetConnectionError = 1f;
                                // The flip restarts the countdown, so each fade in or fade out
                                // lasts one second.
                                isToVisibleInternetConnectionError = !isToVisibleInternetConnectionError;
                            }

                            // The last argument ramps from 0 to 1 while visible and from 1 to 0
                            // otherwise. For example, 0.25 s after a flip the timer is 0.75, which
                            // gives 0.25 when visible and 0.75 when not. The text is centred on
                            // the camera position using the layout's width and height.
                            Draw.TEXT_CENTER_ALIGN
                                    (
                                            Res.sprite_batch, glyph_layout, Res.Text.INTERNET_CONNECTION_ERROR,
                                            Res.orthographic_camera_GUI.position.x - glyph_layout.width / 2, Res.orthographic_camera_GUI.position.y + glyph_layout.height / 2,
                                            isToVisibleInternetConnectionError ? 1f - timerForInternetConnectionError : timerForInternetConnectionError
                                    );
                        }
                    }
                }
            }
        }
        else
            game.setScreen(screenSource);
    }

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
