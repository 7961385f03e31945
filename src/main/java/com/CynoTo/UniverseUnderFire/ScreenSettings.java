/*
 * Settings screen built on a scene2d Stage: two sliders set the music and sound-effect volumes, a
 * text button cycles the shooting control mode, and a chevron button returns to the screen given
 * to the constructor. Each change is written at once to the "Settings" preferences with flush(),
 * and music volume is also applied to the music objects in Res. show() builds the UI and the
 * slider textures, render() draws a tinted background and then the stage each frame, and hide()
 * disposes the textures, so show() must run before hide().
 */
package com.CynoTo.UniverseUnderFire;

import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ImageButton;
import com.CynoTo.UniverseUnderFire.Custom.CustomActor_Label;
import com.CynoTo.UniverseUnderFire.Custom.CustomActor_Slider;
import com.CynoTo.UniverseUnderFire.Custom.CustomActor_TextButton;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Utils.DynamicColor;
import com.CynoTo.UniverseUnderFire.Utils.GlowEffect;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Slider.SliderStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

public class ScreenSettings implements Screen {

	private Stage stage;

	private CustomActor_Slider sMusic;
	private CustomActor_Slider sSFX;
	private CustomActor_TextButton tbTypeControlShoot;
	/** The slider textures that show() makes for both sliders; hide() releases them. */
	private Texture textureBackgroundSlider, textureThumbSlider;

	GdxGame game;
	/**
	 * Screen to switch back to from the back button or the device BACK key.
	 */
	private Screen screen;

	@Override
	public void show() {
		// used in order not to exit application when press in phone button "back"
		Gdx.input.setCatchKey(Keys.BACK, true);
		Gdx.input.setCatchKey(Keys.MENU, true);

		// The stage draws with the shared GUI camera and sprite batch, the same ones render() uses
		// for the background.
		stage = new Stage(new ScreenViewport(Res.orthographic_camera_GUI), Res.sprite_batch);

		Table table = new Table();
		table.setFillParent(true);
		table.center();

		Table tableOptions = new Table();

		CustomActor_Label lMusic = new CustomActor_Label(Res.Text.MUSIC, new LabelStyle(Res.bitmap_font, DynamicColor.color));
		tableOptions.add(lMusic).left().pad(Res.PADDING_AROUND_BUTTON_GUI);

		// The pixmaps are drawn once: both sliders share their textures, and the cells read their
		// sizes before they are freed.
		Pixmap backgroundSlider = getBackgroundSlider(), thumbSlider = getThumbSlider();
		// The textures keep the colour DynamicColor had when show() ran; later colour changes do
		// not reach them.
		textureBackgroundSlider = new Texture(backgroundSlider);
		textureThumbSlider = new Texture(thumbSlider);

		// music
		sMusic = new CustomActor_Slider(0f, 1f, 0.1f, Gdx.app.getPreferences("Settings").getFloat("volumeMusic", 0.5f),
				new SliderStyle(new Image(textureBackgroundSlider).getDrawable(), new Image(textureThumbSlider).getDrawable()),
				new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						// Each move stores the value and applies it to the main theme and to every
						// track in Res.array_Music.
						Gdx.app.getPreferences("Settings").putFloat("volumeMusic", sMusic.getValue()).flush();
						Res.music_MAIN_THEME.setVolume(sMusic.getValue());
						for (int i = 0; i < Res.array_Music.length; i++) {
							Res.array_Music[i].setVolume(sMusic.getValue());
						}
					}
				});
		// The cell is as wide as the track pixmap (half the screen, so 540 on a 1080-wide screen)
		// and as tall as the thumb.
		tableOptions.add(sMusic).minSize(backgroundSlider.getWidth(), thumbSlider.getHeight())
				.size(backgroundSlider.getWidth(), thumbSlider.getHeight()).pad(Res.PADDING_AROUND_BUTTON_GUI);
		tableOptions.row();

		CustomActor_Label lSFX = new CustomActor_Label(Res.Text.SFX, new LabelStyle(Res.bitmap_font, DynamicColor.color));
		tableOptions.add(lSFX).left().pad(Res.PADDING_AROUND_BUTTON_GUI);
		// SFX
		sSFX = new CustomActor_Slider(0f, 1f, 0.1f, Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f),
				new SliderStyle(new Image(textureBackgroundSlider).getDrawable(), new Image(textureThumbSlider).getDrawable()),
				new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						Gdx.app.getPreferences("Settings").putFloat("volumeSFX", sSFX.getValue()).flush();
						// Plays the GUI sound at the value just stored, as a preview of the new
						// volume.
						Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
					}
				});
		tableOptions.add(sSFX).minSize(backgroundSlider.getWidth(), thumbSlider.getHeight())
				.size(backgroundSlider.getWidth(), thumbSlider.getHeight()).pad(Res.PADDING_AROUND_BUTTON_GUI);
		tableOptions.row();
		backgroundSlider.dispose();
		thumbSlider.dispose();

		// shoot control type
        CustomActor_Label lShoot = new CustomActor_Label(Res.Text.SHOOT, new LabelStyle(Res.bitmap_font, DynamicColor.color));
		tableOptions.add(lShoot).left().pad(Res.PADDING_AROUND_BUTTON_GUI);
		// The stored mode defaults to 2 when the key is absent; any stored value other than 0, 1
		// or 2 leaves the label empty.
		String text = "";
		if (Gdx.app.getPreferences("Settings").getInteger("typeControlShoot", 2) == 0)
			text = Res.Text.ALWAYS;
		else if (Gdx.app.getPreferences("Settings").getInteger("typeControlShoot", 2) == 1)
			text = Res.Text.JOYSTICK;
		else if (Gdx.app.getPreferences("Settings").getInteger("typeControlShoot", 2) == 2)
			text = Res.Text.ANY_SCREEN_AREA;
		tbTypeControlShoot = new CustomActor_TextButton(text, true, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
				// Cycles the mode 0 to 1 to 2 and back to 0, updating the label to match; for a
				// value outside 0..2 no branch runs, so a click only plays the sound.
				if (Gdx.app.getPreferences("Settings").getInteger("typeControlShoot", 2) == 0) {
					Gdx.app.getPreferences("Settings").putInteger("typeControlShoot", 1).flush();
					tbTypeControlShoot.text = Res.Text.JOYSTICK;
				} else if (Gdx.app.getPreferences("Settings").getInteger("typeControlShoot", 2) == 1) {
					Gdx.app.getPreferences("Settings").putInteger("typeControlShoot", 2).flush();
					tbTypeControlShoot.text = Res.Text.ANY_SCREEN_AREA;
				} else if (Gdx.app.getPreferences("Settings").getInteger("typeControlShoot", 2) == 2) {
					Gdx.app.getPreferences("Settings").putInteger("typeControlShoot", 0).flush();
					tbTypeControlShoot.text = Res.Text.ALWAYS;
				}
			}
		});
		// The cell is fixed to the button's own width and height as measured right after
		// construction.
		tableOptions.add(tbTypeControlShoot).minSize(tbTypeControlShoot.getWidth(), tbTypeControlShoot.getHeight())
				.size(tbTypeControlShoot.getWidth(), tbTypeControlShoot.getHeight()).pad(Res.PADDING_AROUND_BUTTON_GUI).left();

		// go to back screen
		table.add(new CustomActor_ImageButton(Res.texture_ICON_CHEVRON_LEFT, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
				game.setScreen(screen);
			}
		})).pad(Res.PADDING_AROUND_BUTTON_GUI).minSize(Res.WIDTH_HEIGHT_BUTTON_GUI, Res.WIDTH_HEIGHT_BUTTON_GUI)
				.size(Res.WIDTH_HEIGHT_BUTTON_GUI, Res.WIDTH_HEIGHT_BUTTON_GUI).left();
		table.row();

		// The options table takes the row under the back button, expands into the remaining space
		// and stretches horizontally.
		table.add(tableOptions).center().fillX().expand();

		stage.addActor(table);
		// The stage must be the input processor for its sliders and buttons to receive touches.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		// BACK is caught in show(), so the system leaves it alone and this poll returns to the
		// previous screen instead.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
			game.setScreen(screen);
		}

		// Advances the shared colour and glow state each frame; the background tint below reads
		// DynamicColor.color.
		DynamicColor.update(delta);
        GlowEffect.update(delta);

		// update orthogonal_camera_GUI
		Res.orthographic_camera_GUI.update();

		// clear screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// set orthogonal_camera_GUI's projection matrix
		Res.shape_renderer.setProjectionMatrix(Res.orthographic_camera_GUI.combined);
		// Both shared renderers take the GUI camera's matrix before anything is drawn.
		Res.sprite_batch.setProjectionMatrix(Res.orthographic_camera_GUI.combined);

		// draw BACKGROUND
		Res.sprite_batch.begin();
		{
			Res.sprite_batch.setColor(DynamicColor.color);
			Res.sprite_batch.draw(Res.texture_BACKGROUND, 0f, 0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			// Resets the shared batch's tint so the stage's draws are not coloured by the
			// background tint.
			Res.sprite_batch.setColor(1f, 1f, 1f, 1f);
		}
		Res.sprite_batch.end();

		// act on ui and draw
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	/**
	 * Draws the slider track: a pixmap half the screen wide and THICKNESS_LINE + 2 ×
	 * THICKNESS_GLOW tall, with glow outlines around a centred bar. With a glow of 4 and a line of
	 * 2, the pixmap is 10 high and the bar sits at (4, 4), w - 8 wide and 2 high; ring 0 outlines
	 * the bar, and ring 3 sits at (1, 1), w - 2 wide and 8 high. The caller owns the returned
	 * pixmap and must dispose it.
	 */
	public Pixmap getBackgroundSlider() {
		Pixmap pixmap = new Pixmap(Gdx.graphics.getWidth() / 2, (int) (GlowEffect.THICKNESS_LINE + GlowEffect.THICKNESS_GLOW * 2f), Format.RGBA8888);
		// glow
		for (float current = 0f; current < GlowEffect.getThicknessGlow(); current++) {
			pixmap.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b,
					1f - (current / GlowEffect.getThicknessGlow()));
			pixmap.drawRectangle((int) (GlowEffect.THICKNESS_GLOW - current), (int) (GlowEffect.THICKNESS_GLOW - current),
					(int) (pixmap.getWidth() - (GlowEffect.THICKNESS_GLOW * 2f) + (current * 2f)),
					(int) (pixmap.getHeight() - (GlowEffect.THICKNESS_GLOW * 2f) + (current * 2f)));
		}
		// line
		pixmap.setColor(DynamicColor.color);
		// The bar is filled in the dynamic colour, then covered with 75% white, which lightens it.
		pixmap.fillRectangle((int) GlowEffect.THICKNESS_GLOW, (int) GlowEffect.THICKNESS_GLOW,
				pixmap.getWidth() - (int) GlowEffect.THICKNESS_GLOW * 2, pixmap.getHeight() - (int) GlowEffect.THICKNESS_GLOW * 2);
		pixmap.setColor(1f, 1f, 1f, 0.75f);
		pixmap.fillRectangle((int) GlowEffect.THICKNESS_GLOW, (int) GlowEffect.THICKNESS_GLOW,
				pixmap.getWidth() - (int) GlowEffect.THICKNESS_GLOW * 2, pixmap.getHeight() - (int) GlowEffect.THICKNESS_GLOW * 2);
		return pixmap;
	}

	/**
	 * A solid square in the dynamic colour whose side equals the track pixmap's height.
	 */
	public Pixmap getThumbSlider() {
		Pixmap pixmap = new Pixmap((int) (GlowEffect.THICKNESS_LINE + GlowEffect.THICKNESS_GLOW * 2f),
				(int) (GlowEffect.THICKNESS_LINE + GlowEffect.THICKNESS_GLOW * 2f), Format.RGBA8888);

		pixmap.setColor(DynamicColor.color);
		pixmap.fillRectangle(0, 0, pixmap.getWidth(), pixmap.getHeight());
		return pixmap;
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * show() must have run first, since both textures are created there.
	 */
	@Override
	public void hide() {
		// show() makes them again if this screen is shown once more.
		textureBackgroundSlider.dispose();
		textureThumbSlider.dispose();
	}

	@Override
	public void dispose() {
	}

	/**
	 * Only stores references; the UI and textures are built in show().
	 */
	public ScreenSettings(GdxGame game, Screen screen) {
		this.game = game;
		this.screen = screen;
	}
}
