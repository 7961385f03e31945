/*
 * Holds the game's assets and GUI measures in static fields that the rest of the game reads
 * directly. loadStart must run first, once a GL context exists. It sizes the GUI from the screen
 * height, creates the batch, shape renderer, GUI camera and font, fills Res.Text and loads the
 * logo, then rewinds the step counter. Each later call to loading runs the next of eight batches,
 * in the order textures, animations, sounds, music, and recomputes progressLoading from the step
 * count, so a caller can poll that value between frames. A field stays null until its batch has
 * run.
 */
package com.CynoTo.UniverseUnderFire.Resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.I18NBundle;

/**
 * The game's shared resources. loadStart makes at once what the splash draws with; loading, which
 * the splash calls once a frame, loads the rest one step a call and raises progressLoading past 105.
 */
public class Res {
    /**
     * Side of a square GUI button, 10% of the screen height; it stays 0 until loadStart runs, and
     * is 72 on a 720-pixel-high screen.
     */
    public static float WIDTH_HEIGHT_BUTTON_GUI;
    /**
     * Gap kept around GUI buttons, 2.5% of the screen height, which is 18 on a 720-pixel-high
     * screen.
     */
    public static float PADDING_AROUND_BUTTON_GUI;
    /**
     * Base speed shared by the ship and the camera, a quarter of the screen height (180 for 720
     * pixels), so motion scales with the screen.
     */
    public static float SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA;

    /**
     * Equals 106 × completed steps / 8: 13.25 after the first batch, 92.75 after the seventh and
     * 106 after the last.
     */
    public static float progressLoading = 0;
    /**
     * Index of the next batch that loading runs; loadStart sets it back to 0.
     */
    private static int stepLoading = 0;
    /**
     * Must match the number of cases in loading, or progressLoading will not reach 106 exactly
     * when the last batch finishes.
     */
    private static final int STEPS_LOADING = 8;

    public static SpriteBatch sprite_batch;
    public static ShapeRenderer shape_renderer;
    /**
     * Camera for screen-space GUI drawing, sized to the window in pixels.
     */
    public static OrthographicCamera orthographic_camera_GUI;
    public static BitmapFont bitmap_font;

    public static Music music_MAIN_THEME;
    /**
     * Three looping tracks, Music/0.ogg to Music/2.ogg, filled by the last loading step.
     */
    public static Music[] array_Music;
    /**
     * Index of the current track in array_Music, from 0 to 2.
     */
    public static int currentMusic = 0;

    public static Sound sound_GUI_EVENT, sound_EXPLOSION, sound_ENERGY, sound_HEALTH, sound_SHIELD_FIREBALLS,
            sound_SHOT_BOOMERANG, sound_SHOT_FIRE, sound_SHOT_GUN, sound_SHOT_LASER, sound_SHOT_ROCKET;

    public static Texture texture_LOGO_CYNOTO, texture_BACKGROUND,
            texture_ICON_CHEVRON_LEFT, texture_ICON_CYNOTO, texture_ICON_HEART, texture_ICON_PAUSE, texture_ICON_PLAY,
            texture_ICON_PLUS, texture_ICON_POWER, texture_ICON_REPLAY, texture_ICON_SETTINGS, texture_ICON_SHARE,
            texture_ICON_SHIELD, texture_ICON_STAR, texture_ICON_WATCH_VIDEO,
            texture_LOCATION_SPACE, texture_LOCATION_COLOR_CUBE, texture_LOCATION_WOOD, texture_LOCATION_HALLUCINOSIS;
    public static Texture texture_ARROW, texture_ENEMY_ASTEROID, texture_ENEMY_BULLET_DETECT,
            texture_ENEMY_CIRCLE_TRAJECTORY, texture_ENEMY_ICE_BALL, texture_ENEMY_LASER_OCTAGON, texture_ENEMY_METEOR,
            texture_ENEMY_ROTATE_CANNON, texture_ENEMY_SINUSOID, texture_HALLUCINATION, texture_SHARK;
    public static Texture texture_BOSS_DESTROYER, texture_BOSS_LASER_SHOOTER, texture_BOSS_NEON_HUNTER, texture_BOSS_SHOOTER;
    public static Texture texture_WEAPON_FIRE, texture_WEAPON_FIREBALL, texture_WEAPON_GUN, texture_WEAPON_LASER,
            texture_WEAPON_LASER_LINE, texture_WEAPON_SELF_GUIDED_MISSILE;
    public static Texture texture_DECORATION_WOOD_GRASS, texture_LIGHTING, texture_SMOKE, texture_TREE_TRUNK;
    public static Texture[] array_Texture_PLANETS, array_Texture_SpaceBCG, array_Texture_TREE_CROWN;

    public static Animation<TextureRegion> animation_EXPLOSION, animation_WEAPON_ROCKET_DETONATOR, animation_WEAPON_BOOMERANG;
    public static Animation<Texture> animation_RAVEN, animation_PARROT, animation_WOLF_RUNNING;

    /**
     * Must run before loading and before any Res.Text value or GUI measure is read. Every size
     * here is taken from Gdx.graphics.getHeight() at call time, so a later resize leaves these
     * values unchanged until this runs again.
     */
    public static void loadStart() {
        WIDTH_HEIGHT_BUTTON_GUI = Gdx.graphics.getHeight() * 0.1f;
        PADDING_AROUND_BUTTON_GUI = Gdx.graphics.getHeight() * 0.025f;
        SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA = Gdx.graphics.getHeight() * 0.25f;

        sprite_batch = new SpriteBatch();
        shape_renderer = new ShapeRenderer();
        orthographic_camera_GUI = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Centring the camera on half the window puts world (0,0) at the bottom-left corner, so
        // GUI code can work in pixel coordinates.
        orthographic_camera_GUI.position.set(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f, 0);
        orthographic_camera_GUI.update();

        bitmap_font = new BitmapFont();
        // The font scale follows the screen height: 1.0 at 400 pixels high, 1.8 at 720.
        bitmap_font.getData().setScale(Gdx.graphics.getHeight() / 400f);
        // Texts are loaded here, not in a loading step, so every Res.Text field is set before the
        // first call to loading.
        Text.load();

        // Only the logo is loaded here; every other texture waits for loading.
        texture_LOGO_CYNOTO = texture("LOGO_CYNOTO");
        // Rewinding the counter makes a repeated loadStart followed by loading reload every batch
        // from the first.
        stepLoading = 0;
    }

    public static void loading() {
        // The post-increment runs the case for the old value, and leaves stepLoading equal to the
        // number of batches done. A call after the eighth matches no case and loads nothing, but
        // stepLoading still grows, so progressLoading rises again, e.g. to 119.25 on a ninth call.
        switch (stepLoading++) {
            case 0:
                texture_BACKGROUND = texture("BACKGROUND");
                texture_ICON_CHEVRON_LEFT = texture("ICON_CHEVRON_LEFT");
                texture_ICON_CYNOTO = texture("ICON_CYNOTO");
                texture_ICON_HEART = texture("ICON_HEART");
                texture_ICON_PAUSE = texture("ICON_PAUSE");
                texture_ICON_PLAY = texture("ICON_PLAY");
                texture_ICON_PLUS = texture("ICON_PLUS");
                texture_ICON_POWER = texture("ICON_POWER");
                texture_ICON_REPLAY = texture("ICON_REPLAY");
                texture_ICON_SETTINGS = texture("ICON_SETTINGS");
                texture_ICON_SHARE = texture("ICON_SHARE");
                texture_ICON_SHIELD = texture("ICON_SHIELD");
                texture_ICON_STAR = texture("ICON_STAR");
                texture_ICON_WATCH_VIDEO = texture("ICON_WATCH_VIDEO");
                break;
            case 1:
                texture_LOCATION_SPACE = texture("LOCATION_SPACE");
                texture_LOCATION_COLOR_CUBE = texture("LOCATION_COLOR_CUBE");
                texture_LOCATION_WOOD = texture("LOCATION_WOOD");
                texture_LOCATION_HALLUCINOSIS = texture("LOCATION_HALLUCINOSIS");
                texture_BOSS_DESTROYER = texture("BOSS_DESTROYER");
                texture_BOSS_LASER_SHOOTER = texture("BOSS_LASER_SHOOTER");
                texture_BOSS_NEON_HUNTER = texture("BOSS_NEON_HUNTER");
                texture_BOSS_SHOOTER = texture("BOSS_SHOOTER");
                break;
            case 2:
                texture_ARROW = texture("ARROW");
                texture_ENEMY_ASTEROID = texture("ENEMY_ASTEROID");
                texture_ENEMY_BULLET_DETECT = texture("ENEMY_BULLET_DETECT");
                texture_ENEMY_CIRCLE_TRAJECTORY = texture("ENEMY_CIRCLE_TRAJECTORY");
                texture_ENEMY_ICE_BALL = texture("ENEMY_ICE_BALL");
                texture_ENEMY_LASER_OCTAGON = texture("ENEMY_LASER_OCTAGON");
                texture_ENEMY_METEOR = texture("ENEMY_METEOR");
                texture_ENEMY_ROTATE_CANNON = texture("ENEMY_ROTATE_CANNON");
                texture_ENEMY_SINUSOID = texture("ENEMY_SINUSOID");
                texture_HALLUCINATION = texture("HALLUCINATION");
                texture_SHARK = texture("SHARK");
                break;
            case 3:
                texture_WEAPON_FIRE = texture("WEAPON_FIRE");
                texture_WEAPON_FIREBALL = texture("WEAPON_FIREBALL");
                texture_WEAPON_GUN = texture("WEAPON_GUN");
                texture_WEAPON_LASER = texture("WEAPON_LASER");
                texture_WEAPON_LASER_LINE = texture("WEAPON_LASER_LINE");
                texture_WEAPON_SELF_GUIDED_MISSILE = texture("WEAPON_SELF_GUIDED_MISSILE");
                break;
            case 4:
                texture_DECORATION_WOOD_GRASS = texture("DECORATION_WOOD_GRASS");
                texture_LIGHTING = texture("LIGHTING");
                texture_SMOKE = texture("SMOKE");
                texture_TREE_TRUNK = texture("TREE_TRUNK");
                // Each array loads numbered files from a folder: PLANETS/0.png to PLANETS/2.png,
                // SpaceBCG/0 and 1, and TREE_CROWN/0 to 2.
                array_Texture_PLANETS = textures("PLANETS", 3);
                array_Texture_SpaceBCG = textures("SpaceBCG", 2);
                array_Texture_TREE_CROWN = textures("TREE_CROWN", 3);
                break;
            case 5:
                animation_EXPLOSION = animation("EXPLOSION");
                animation_WEAPON_ROCKET_DETONATOR = animation("WEAPON_ROCKET_DETONATOR");
                animation_WEAPON_BOOMERANG = animation("WEAPON_BOOMERANG");
                // These three play whole textures rather than regions, at 0.1 s a frame, so their
                // four frames cycle in 0.4 s.
                animation_RAVEN = new Animation<Texture>(0.1f, textures("RAVEN", 4));
                animation_PARROT = new Animation<Texture>(0.1f, textures("PARROT", 4));
                animation_WOLF_RUNNING = new Animation<Texture>(0.1f, textures("WOLF_RUNNING", 4));
                break;
            case 6:
                sound_GUI_EVENT = sound("GUI_EVENT");
                sound_EXPLOSION = sound("EXPLOSION");
                sound_ENERGY = sound("ENERGY");
                sound_HEALTH = sound("HEALTH");
                sound_SHIELD_FIREBALLS = sound("SHIELD_FIREBALLS");
                sound_SHOT_BOOMERANG = sound("SHOT_BOOMERANG");
                sound_SHOT_FIRE = sound("SHOT_FIRE");
                sound_SHOT_GUN = sound("SHOT_GUN");
                sound_SHOT_LASER = sound("SHOT_LASER");
                sound_SHOT_ROCKET = sound("SHOT_ROCKET");
                break;
            case 7:
                music_MAIN_THEME = music("MAIN_THEME");
                array_Music = new Music[]{music("0"), music("1"), music("2")};
                break;
        }
        // The value is recomputed after each call, not incremented, so it depends only on how many
        // steps have run.
        progressLoading = 106f * stepLoading / STEPS_LOADING;
    }

    /**
     * Resolves name to Textures/<name>.png in the internal assets; a name with a slash reaches a
     * subfolder, which textures relies on.
     */
    private static Texture texture(String name) {
        return new Texture(Gdx.files.internal("Textures/" + name + ".png"));
    }

    /**
     * Loads amount textures named folder/0 to folder/(amount-1); an amount of 0 gives an empty
     * array.
     */
    private static Texture[] textures(String folder, int amount) {
        Texture[] textures = new Texture[amount];
        for (int i = 0; i < amount; i++) textures[i] = texture(folder + "/" + i);
        return textures;
    }

    /**
     * Always takes four frames from the folder, wraps each as a region covering the whole texture,
     * and plays them at 0.1 s per frame.
     */
    private static Animation<TextureRegion> animation(String folder) {
        Texture[] textures = textures(folder, 4);
        TextureRegion[] frames = new TextureRegion[textures.length];
        for (int i = 0; i < textures.length; i++) frames[i] = new TextureRegion(textures[i]);
        return new Animation<TextureRegion>(0.1f, frames);
    }

    /**
     * Loads Sounds/<name>.wav as a libGDX Sound for short effects.
     */
    private static Sound sound(String name) {
        return Gdx.audio.newSound(Gdx.files.internal("Sounds/" + name + ".wav"));
    }

    /**
     * Each track is set to loop and takes its volume from the Settings preference volumeMusic, or
     * 0.5 when it is unset. The volume is read only here, so a track keeps it until something else
     * sets it.
     */
    private static Music music(String name) {
        Music music = Gdx.audio.newMusic(Gdx.files.internal("Music/" + name + ".ogg"));
        music.setLooping(true);
        music.setVolume(Gdx.app.getPreferences("Settings").getFloat("volumeMusic", 0.5f));
        return music;
    }

    /**
     * The texts, from the I18NBundle i18n/Text in the assets.
     */
    public static class Text {
        /**
         * Filled by load from bundle keys of the same names; null until loadStart runs.
         */
        public static String GAMENAME, PLAY, LOCATION, TRANSPORT, TUNING, SPEED, STRENGTH, RATE_OF_FIRE, MUSIC, SFX,
                SHOOT, ALWAYS, JOYSTICK, ANY_SCREEN_AREA, DAY, EXIT, ENEMIES_DESTROYED, INTERNET_CONNECTION_ERROR,
                SPACE, COLOR_CUBE, WOOD, HALLUCINOSIS, PRESS_THE_JOYSTICK, PRESS_THE_ANY_SCREEN_AREA, SWIPE_LEFT, SWIPE_RIGHT;

        /**
         * Kept after load so getFormattedString can format keys with arguments.
         */
        private static I18NBundle bundle;

        /**
         * Private, but reachable from the outer class Res, which calls it from loadStart.
         */
        private static void load() {
            bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/Text"));
            GAMENAME = bundle.get("GAMENAME");
            PLAY = bundle.get("PLAY");
            LOCATION = bundle.get("LOCATION");
            TRANSPORT = bundle.get("TRANSPORT");
            TUNING = bundle.get("TUNING");
            SPEED = bundle.get("SPEED");
            STRENGTH = bundle.get("STRENGTH");
            RATE_OF_FIRE = bundle.get("RATE_OF_FIRE");
            MUSIC = bundle.get("MUSIC");
            SFX = bundle.get("SFX");
            SHOOT = bundle.get("SHOOT");
            ALWAYS = bundle.get("ALWAYS");
            JOYSTICK = bundle.get("JOYSTICK");
            ANY_SCREEN_AREA = bundle.get("ANY_SCREEN_AREA");
            DAY = bundle.get("DAY");
            EXIT = bundle.get("EXIT");
            ENEMIES_DESTROYED = bundle.get("ENEMIES_DESTROYED");
            INTERNET_CONNECTION_ERROR = bundle.get("INTERNET_CONNECTION_ERROR");
            SPACE = bundle.get("SPACE");
            COLOR_CUBE = bundle.get("COLOR_CUBE");
            WOOD = bundle.get("WOOD");
            HALLUCINOSIS = bundle.get("HALLUCINOSIS");
            PRESS_THE_JOYSTICK = bundle.get("PRESS_THE_JOYSTICK");
            PRESS_THE_ANY_SCREEN_AREA = bundle.get("PRESS_THE_ANY_SCREEN_AREA");
            SWIPE_LEFT = bundle.get("SWIPE_LEFT");
            SWIPE_RIGHT = bundle.get("SWIPE_RIGHT");
        }

        /**
         * Formats the bundle message under key with args. Called before loadStart, it throws a
         * NullPointerException because bundle is still null.
         */
        public static String getFormattedString(String key, Object... args) {
            return bundle.format(key, args);
        }
    }
}
