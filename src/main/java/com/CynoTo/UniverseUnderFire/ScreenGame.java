/*
 * Runs one play session of a Location as a libGDX screen, driven by the Stage state machine. The
 * transport flies in (INTRO), optional joystick and swipe lessons run (TRAINING), then play
 * alternates with the weapon menu and pause, and death leads to OUTRO. show() installs an input
 * handler that claims touch pointers for the joystick and for firing or swiping, and arms buttons
 * on press to act on release. render() reads those same pointer fields each frame to steer, fire
 * and animate. Energy, training flags and bought weapons live in the Profile preferences, while
 * volume and shooting mode come from Settings.
 */
package com.CynoTo.UniverseUnderFire;

import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Decorations.GlowParticle;
import com.CynoTo.UniverseUnderFire.Locations.Location;
import com.CynoTo.UniverseUnderFire.Locations.Location_ColorCube;
import com.CynoTo.UniverseUnderFire.Locations.Location_Hallucinosis;
import com.CynoTo.UniverseUnderFire.Locations.Location_Space;
import com.CynoTo.UniverseUnderFire.Locations.Location_Wood;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.CynoTo.UniverseUnderFire.Utils.Draw;
import com.CynoTo.UniverseUnderFire.Utils.DynamicColor;
import com.CynoTo.UniverseUnderFire.Utils.GlowEffect;
import com.CynoTo.UniverseUnderFire.Utils.Monetization;
import com.CynoTo.UniverseUnderFire.Utils.TargetsSystem;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_Boomerang;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_Detonator;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_Fire;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_FireBall;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_Gun;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_Laser;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_LaserLine;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_SelfGuidedMissiles;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class ScreenGame implements Screen {

    /**
     * Stages of a session. INTRO moves to TRAINING or PLAY once the transport passes the camera
     * centre. PLAY leads to CHOOSE_WEAPON, to PAUSE, or to OUTRO once stateTimeForDead exceeds 0.5
     * after death. A continue from OUTRO goes back to INTRO.
     */
    private enum Stage {INTRO, TRAINING, PLAY, CHOOSE_WEAPON, PAUSE, OUTRO}

    /**
     * Every new screen starts in INTRO, including the ones built by replay, so each run begins
     * with the fly-in.
     */
    private Stage stage = Stage.INTRO;

    /**
     * These are static, so one value is shared by every ScreenGame instance, and -1 marks a free
     * slot. touchDown fills them and touchUp clears them, while render and touchDragged read them
     * to steer, fire and detect swipes. startScreenX_FLIP is a raw screen X, which the y flip used
     * for button tests does not touch.
     */
    private static int
            /** Указатель, управляющий джойстиком. */
            pointer_PAD = -1,
    /** Указатель, управляющий стрельбой. */
    pointer_FIRE = -1,
    /** Начальная X-координата свайпа для флипа транспорта. */
    startScreenX_FLIP = -1;

    /**
     * Button areas are in screen pixels with y pointing up, matching the flipped touch
     * coordinates. They are computed once when the screen is built, and resize does nothing, so
     * they keep that layout. The bottom-right row runs right to left with gaps of 1% of the
     * height. On a 1920x1080 screen with a button size of 100, the weapon button starts at x
     * 1769.2, the shield at 1618.4 and the aimbot at 1467.6, each 140 wide and 10.8 above the
     * bottom. Pause and settings share the top-right corner with different margins.
     */
    private final Rectangle
            /** Клавиша паузы. */
            BUTTON_PAUSE = new Rectangle(
            Gdx.graphics.getWidth() - Res.WIDTH_HEIGHT_BUTTON_GUI - Gdx.graphics.getHeight() * 0.01F,
            Gdx.graphics.getHeight() - Res.WIDTH_HEIGHT_BUTTON_GUI - Gdx.graphics.getHeight() * 0.01F,
            Res.WIDTH_HEIGHT_BUTTON_GUI,
            Res.WIDTH_HEIGHT_BUTTON_GUI),
    /** Клавиша выбора текущего оружия. */
    BUTTON_CHOOSE_CURRENT_WEAPON = new Rectangle(
            Gdx.graphics.getWidth() - (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F) - Gdx.graphics.getHeight() * 0.01F,
            Gdx.graphics.getHeight() * 0.01F,
            Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F,
            Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
    /** Клавиша активации 'щита'. */
    BUTTON_SHIELD = new Rectangle(
            Gdx.graphics.getWidth() - (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F * 2) - (Gdx.graphics.getHeight() * 0.01F * 2),
            Gdx.graphics.getHeight() * 0.01F,
            Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F,
            Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
    /** Активация наведения оружия на цель. */
    BUTTON_AIMBOT = new Rectangle(
            Gdx.graphics.getWidth() - (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F * 3) - (Gdx.graphics.getHeight() * 0.01F * 3),
            Gdx.graphics.getHeight() * 0.01F,
            Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F,
            Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
    /** Клавиша настройки. */
    PAUSE_BUTTON_SETTINGS = new Rectangle(
            Gdx.graphics.getWidth() - Res.WIDTH_HEIGHT_BUTTON_GUI - Res.PADDING_AROUND_BUTTON_GUI,
            Gdx.graphics.getHeight() - Res.WIDTH_HEIGHT_BUTTON_GUI - Res.PADDING_AROUND_BUTTON_GUI,
            Res.WIDTH_HEIGHT_BUTTON_GUI,
            Res.WIDTH_HEIGHT_BUTTON_GUI);

    /**
     * The joystick centre sits 0.225 of the screen height from the left and bottom edges, with a
     * radius of 0.15 of the height: (243, 243) and 162 on a 1080-high screen. The pause circles
     * share one vertical centre, with play in the middle at radius 0.2 of the height, replay at
     * 0.7 of the space left of play minus the glow, and exit mirrored. On 1920x1080 with a glow of
     * 10, replay sits at x (960 - 216 - 10) * 0.7 = 513.8 with radius 151.2, and exit at 1406.2.
     * The OUTRO circles are separate objects with the same geometry.
     */
    private final Circle
            /** Джойстик. */
            PAD = new Circle(
            Gdx.graphics.getHeight() * 0.025F + Gdx.graphics.getHeight() * 0.2F,
            Gdx.graphics.getHeight() * 0.025F + Gdx.graphics.getHeight() * 0.2F,
            Gdx.graphics.getHeight() * 0.15F),
    /** Паузная клавиша проигрывания. */
    PAUSE_BUTTON_PLAY = new Circle(
            Gdx.graphics.getWidth() / 2,
            Gdx.graphics.getHeight() / 2,
            Gdx.graphics.getHeight() * 0.2F),
    /** Copy of the PAUSE_BUTTON_PLAY button. */
    OUTRO_BUTTON_PLAY = new Circle(
            PAUSE_BUTTON_PLAY.x,
            PAUSE_BUTTON_PLAY.y,
            PAUSE_BUTTON_PLAY.radius),
    /** Паузная клавиша повторного проигрывания. */
    PAUSE_BUTTON_REPLAY = new Circle(
            (PAUSE_BUTTON_PLAY.x - PAUSE_BUTTON_PLAY.radius - GlowEffect.THICKNESS_GLOW) * 0.7F,
            PAUSE_BUTTON_PLAY.y,
            PAUSE_BUTTON_PLAY.radius * 0.7F),
    /** Copy of the PAUSE_BUTTON_REPLAY button. */
    OUTRO_BUTTON_REPLAY = new Circle(
            PAUSE_BUTTON_REPLAY.x,
            PAUSE_BUTTON_REPLAY.y,
            PAUSE_BUTTON_REPLAY.radius),
    /** Паузная клавиша выхода. */
    PAUSE_BUTTON_EXIT = new Circle(
            Gdx.graphics.getWidth() - PAUSE_BUTTON_REPLAY.x,
            PAUSE_BUTTON_PLAY.y,
            PAUSE_BUTTON_REPLAY.radius),
    /** Copy of the PAUSE_BUTTON_EXIT button. */
    OUTRO_BUTTON_EXIT = new Circle(
            PAUSE_BUTTON_EXIT.x,
            PAUSE_BUTTON_EXIT.y,
            PAUSE_BUTTON_EXIT.radius);

    /**
     * Knob drawn over the joystick, a quarter of its radius. render moves it with the pad finger
     * and clamps it to the rim, and touchUp puts it back at the pad centre. Its offset from the
     * centre, divided by the pad radius, is the joystick input.
     */
    private Circle
            /** Курсор джойстика. */
            PAD_CURSOR = new Circle(
            PAD.x, PAD.y, PAD.radius / 4);

    /**
     * Blink state for the health bar. While health is at or below 0.5, render flips isDraw_HEALTH
     * each time time_HEALTH counts down from 0.2 to zero, so the bar is hidden and shown in
     * alternating 0.2 spans. Above 0.5 it is always drawn.
     */
    private boolean isDraw_HEALTH = true;
    private float time_HEALTH = 0.2F;

    private GdxGame game;
    /**
     * Holds the world, camera and transport that every stage reads. A continue from OUTRO replaces
     * location.transport in place rather than building a new location.
     */
    private Location location;

    /**
     * glyph_layout_MAIN_TEXT measures the intro title, and the training hints later overwrite its
     * text. glyph_layout_INFOLINE is created on first use by draw_INFOLINE.
     */
    private GlyphLayout
            glyph_layout_MAIN_TEXT,
    glyph_layout_INFOLINE;

    /**
     * Energy counter built in show and shared with the location. It is also the anchor for the
     * health bar and the actor through which weapon purchases and continues are charged.
     */
    private CustomActor_ENERGY ca_ENERGY;

    ScreenGame(GdxGame game, Location location) {
        this.game = game;

        // Gives the static particle list a fresh empty list, so nothing left from an earlier
        // session is in it.
        GlowParticle.array_PARTICLES = new ArrayList<>();

        this.location = location;
        // Measures the location name for the centred intro title drawn in render.
        glyph_layout_MAIN_TEXT = new GlyphLayout(
                Res.bitmap_font,
                this.location.name);
    }

    /**
     * Runs each time this screen becomes current, so every call builds a fresh energy actor, tile
     * list and input handler.
     */
    @Override
    public void show() {
        {
            // Asks the backend to catch BACK and MENU rather than leave them to the system, so the
            // BACK handling in keyUp decides what they do.
            Gdx.input.setCatchKey(Input.Keys.BACK, true);
            Gdx.input.setCatchKey(Input.Keys.MENU, true);
        }

        // The energy actor goes in the top-left corner, inset by twice the glow from the left and
        // by one glow from the top. It is created first so its height is known when its y is
        // computed.
        ca_ENERGY = new CustomActor_ENERGY(game, true);
        ca_ENERGY.setPosition(
                GlowEffect.THICKNESS_GLOW * 2,
                Gdx.graphics.getHeight() - GlowEffect.THICKNESS_GLOW - ca_ENERGY.getHeight());
        // The location gets the same actor object, so both work on one shared counter.
        location.ca_ENERGY = ca_ENERGY;

        // Needs location.transport to be set, since the tile list is chosen by the transport name.
        prepareWeapons();

        Gdx.input.setInputProcessor(new InputAdapter() {
            // Codes for the button pressed in touchDown, where 0 means none. touchUp runs a
            // button's action only when the release is inside that same button and the code
            // matches, so sliding off a button cancels it.
            static final int
                    WHICH_BUTTON_PAUSE = 1,
                    WHICH_PAUSE_BUTTON_PLAY = 2,
                    WHICH_PAUSE_BUTTON_SETTINGS = 4,
                    WHICH_OUTRO_BUTTON_PLAY = 3,
                    WHICH_OUTRO_BUTTON_REPLAY = 5,
                    WHICH_PAUSE_BUTTON_REPLAY = 7,
                    WHICH_OUTRO_BUTTON_EXIT = 8,
                    WHICH_PAUSE_BUTTON_EXIT = 9;

            int whichButton = 0;

            // True only when the most recent key pressed was BACK. keyUp needs it, so a BACK
            // release without a matching press is ignored.
            boolean isBackPressed;

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // libGDX reports touches with y growing downward. Flipping y makes the point match
                // the y-up button shapes.
                screenY = Gdx.graphics.getHeight() - screenY;

                // The first finger to land inside the pad owns it until released, and later
                // fingers inside the pad are not given it. During a lesson, touching the pad
                // counts as finishing the joystick lesson: the flag is stored and play resumes
                // with timeTraining at 3. If the swipe lesson is still due, it then returns after
                // about three seconds of play.
                if (ScreenGame.pointer_PAD == -1 && ScreenGame.this.PAD.contains(screenX, screenY)) {
                    pointer_PAD = pointer;

                    if (ScreenGame.this.stage == Stage.TRAINING) {
                        Gdx.app.getPreferences("Profile").putBoolean("isTrainedJoystick", true).flush();

                        ScreenGame.this.stage = Stage.PLAY;
                        ScreenGame.this.timeTraining = 3;
                    }
                }

                // In the weapon menu, a tap on an owned tile equips it. A tap on an unowned tile,
                // when the stored energy covers the price, charges the price through the energy
                // actor, records the purchase and equips it. Too little energy leaves the menu
                // open and does nothing. prepareWeapons rebuilds the tiles after equipping. The
                // stage is already PLAY when the checks further down run, so the same touch then
                // goes through the PLAY branch, where it can claim the fire pointer.
                if (ScreenGame.this.stage == Stage.CHOOSE_WEAPON) {
                    for (Weapon w : weapons)
                        if (w.rectangle.contains(screenX, screenY)) {
                            if (w.isPurchased()) {
                                Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0F));

                                ScreenGame.this.location.transport.setWeapon(w.weaponName);
                                prepareWeapons();
                                stage = Stage.PLAY;

                                // Only the first tile containing the touch is handled.
                                break;
                            } else
                                // Если накоплено достаточно e-s для покупки оружия.
                                if (Gdx.app.getPreferences("Profile").getInteger("energy", 0) >= w.price) {
                                    Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0F));

                                    // The price is passed negated. buy() below only stores the
                                    // ownership flag and takes no energy itself.
                                    ScreenGame.this.ca_ENERGY.visualTransaction(-w.price);

                                    w.buy();

                                    ScreenGame.this.location.transport.setWeapon(w.weaponName);
                                    prepareWeapons();
                                    stage = Stage.PLAY;

                                    break;
                                }
                        }
                }

                // During a lesson, any touch other than the pad finger claims the fire slot if it
                // is free and records its X as the swipe origin. Buttons are not tested here.
                if (ScreenGame.this.stage == Stage.TRAINING) {
                    if (pointer_FIRE == -1 && pointer != pointer_PAD) {
                        ScreenGame.pointer_FIRE = pointer;
                        startScreenX_FLIP = screenX;
                    }
                } else if (ScreenGame.this.stage == Stage.PLAY) {
                    // Pause only arms a code here and acts on release, while aimbot, shield and
                    // weapon choice act at once on press. A touch on any of these buttons does not
                    // become the fire pointer.
                    if (ScreenGame.this.BUTTON_PAUSE.contains(screenX, screenY)) {
                        whichButton = WHICH_BUTTON_PAUSE;
                    } else if (ScreenGame.this.BUTTON_AIMBOT.contains(screenX, screenY)) {
                        // Switching off always works, while switching on needs at least 1 stored
                        // energy; otherwise the tap only plays the sound.
                        Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0F));

                        // Включение/выключение наведения оружия на цель.
                        if (ScreenGame.this.location.transport.isActive_AIMBOT)
                            ScreenGame.this.location.transport.isActive_AIMBOT = false;
                        else if (Gdx.app.getPreferences("Profile").getInteger("energy", 0) >= 1)
                            ScreenGame.this.location.transport.isActive_AIMBOT = true;
                    } else if (ScreenGame.this.BUTTON_SHIELD.contains(screenX, screenY)) {
                        // Same toggle rule as the aimbot: off always, on only with at least 1
                        // stored energy.
                        Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0F));

                        if (ScreenGame.this.location.transport.isActive_SHIELD)
                            ScreenGame.this.location.transport.isActive_SHIELD = false;
                        else if (Gdx.app.getPreferences("Profile").getInteger("energy", 0) >= 1)
                            ScreenGame.this.location.transport.isActive_SHIELD = true;
                    } else if (ScreenGame.this.BUTTON_CHOOSE_CURRENT_WEAPON.contains(screenX, screenY)) {
                        Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0F));

                        ScreenGame.this.stage = Stage.CHOOSE_WEAPON;
                    } else if (pointer_FIRE == -1 && pointer != pointer_PAD) {
                        // A touch off all buttons becomes the fire pointer when the slot is free,
                        // and its X is the origin that touchDragged measures swipe flips from.
                        ScreenGame.pointer_FIRE = pointer;
                        startScreenX_FLIP = screenX;
                    }
                } else if (ScreenGame.this.stage == Stage.PAUSE) {
                    // The four pause checks are separate ifs, so if shapes overlapped the last
                    // match would win. Nothing happens until touchUp.
                    if (ScreenGame.this.PAUSE_BUTTON_PLAY.contains(screenX, screenY)) {
                        whichButton = WHICH_PAUSE_BUTTON_PLAY;
                    }

                    if (ScreenGame.this.PAUSE_BUTTON_SETTINGS.contains(screenX, screenY)) {
                        whichButton = WHICH_PAUSE_BUTTON_SETTINGS;
                    }

                    if (ScreenGame.this.PAUSE_BUTTON_REPLAY.contains(screenX, screenY)) {
                        whichButton = WHICH_PAUSE_BUTTON_REPLAY;
                    }

                    if (ScreenGame.this.PAUSE_BUTTON_EXIT.contains(screenX, screenY)) {
                        whichButton = WHICH_PAUSE_BUTTON_EXIT;
                    }
                } else if (ScreenGame.this.stage == Stage.OUTRO) {
                    // The continue button is armed only when stored energy reaches ten times the
                    // difficulty, e.g. 30 at difficulty 3. render uses the same test to decide
                    // whether to draw it.
                    if (ScreenGame.this.OUTRO_BUTTON_REPLAY.contains(screenX, screenY)) {
                        whichButton = WHICH_OUTRO_BUTTON_REPLAY;
                    }

                    if (ScreenGame.this.OUTRO_BUTTON_PLAY.contains(screenX, screenY) && Gdx.app.getPreferences("Profile").getInteger("energy", 0)
                            >= (ScreenGame.this.location.difficulty * 10)) {
                        whichButton = WHICH_OUTRO_BUTTON_PLAY;
                    }

                    if (ScreenGame.this.OUTRO_BUTTON_EXIT.contains(screenX, screenY)) {
                        whichButton = WHICH_OUTRO_BUTTON_EXIT;
                    }
                }

                // Every touch is reported as handled.
                return true;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                // A swipe flips the transport once the fire pointer moves more than one sprite
                // bounding width from the origin. For example, with width 120 and origin 500,
                // reaching x 621 turns it right. The origin then moves to the current x even if no
                // flip happened, so the next threshold is measured from there. Only X is used, so
                // the unflipped y-down coordinate does not matter. A finger still held after a
                // pause, the weapon menu or death turns nothing until play goes on.
                if (startScreenX_FLIP != -1 && pointer == pointer_FIRE && (stage == Stage.PLAY || stage == Stage.TRAINING)) {
                    if (screenX > startScreenX_FLIP + location.transport.sprite.getBoundingRectangle().getWidth()) {
                        if (location.transport.sprite.isFlipX()) {
                            location.transport.sprite.setFlip(false, false);

                            // Completing the swipe lesson needs the joystick lesson done first.
                            // The first flip after that stores isTrainedFlip and, like the pad
                            // touch, returns to PLAY with timeTraining reset to 3. The leftward
                            // branch below does the same.
                            if (Gdx.app.getPreferences("Profile").getBoolean("isTrainedJoystick", false) && !Gdx.app.getPreferences("Profile").getBoolean("isTrainedFlip", false)) {
                                Gdx.app.getPreferences("Profile").putBoolean("isTrainedFlip", true).flush();

                                stage = Stage.PLAY;
                                timeTraining = 3;
                            }
                        }

                        startScreenX_FLIP = screenX;
                    } else if (screenX < startScreenX_FLIP - location.transport.sprite.getBoundingRectangle().getWidth()) {
                        if (!location.transport.sprite.isFlipX()) {
                            location.transport.sprite.setFlip(true, false);

                            if (Gdx.app.getPreferences("Profile").getBoolean("isTrainedJoystick", false) && !Gdx.app.getPreferences("Profile").getBoolean("isTrainedFlip", false)) {
                                Gdx.app.getPreferences("Profile").putBoolean("isTrainedFlip", true).flush();

                                stage = Stage.PLAY;
                                timeTraining = 3;
                            }
                        }

                        startScreenX_FLIP = screenX;
                    }
                }

                // The base adapter returns false for drags.
                return super.touchDragged(screenX, screenY, pointer);
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                // Same y flip as in touchDown, since the button tests below use y-up shapes.
                screenY = Gdx.graphics.getHeight() - screenY;

                // Releasing the pad finger centres the knob. Outside INTRO, and when control is
                // not blocked, it also sets the transport back to its normal state using the
                // camera speed.
                if (pointer_PAD == pointer) {
                    pointer_PAD = -1;

                    PAD_CURSOR.setPosition(PAD.x, PAD.y);

                    if (ScreenGame.this.stage != Stage.INTRO && location.transport.timeBlockControl <= 0)
                        location.transport.setNormalState(location.velocity_CAMERA);
                }

                // Отпускание указателя стрельбы.
                if (pointer_FIRE == pointer) {
                    // touchDragged needs both values set, so once the fire finger is lifted it
                    // stops flipping the transport.
                    pointer_FIRE = -1;
                    startScreenX_FLIP = -1;
                }

                // Each button acts only when the release is still inside it and touchDown armed
                // its code. Pressing pause and sliding off before lifting leaves the game running.
                if (ScreenGame.this.stage == Stage.PLAY) {
                    if (BUTTON_PAUSE.contains(screenX, screenY) && whichButton == WHICH_BUTTON_PAUSE) {
                        Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0F));

                        ScreenGame.this.stage = Stage.PAUSE;
                    }
                } else if (ScreenGame.this.stage == Stage.PAUSE) {
                    if (PAUSE_BUTTON_PLAY.contains(screenX, screenY) && whichButton == WHICH_PAUSE_BUTTON_PLAY) {
                        Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0F));

                        stage = Stage.PLAY;
                    } else if (PAUSE_BUTTON_SETTINGS.contains(screenX, screenY) && whichButton == WHICH_PAUSE_BUTTON_SETTINGS) {
                        Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0F));

                        // Hands this screen instance to the settings screen. show runs again
                        // whenever this screen becomes current, building a new input handler and
                        // energy actor.
                        game.setScreen(new ScreenSettings(game, ScreenGame.this));
                    } else if (PAUSE_BUTTON_REPLAY.contains(screenX, screenY) && whichButton == WHICH_PAUSE_BUTTON_REPLAY) {
                        Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0F));

                        // Replay builds a new location of the same class and passes on the same
                        // ca_ENERGY.
                        if (location instanceof Location_Space)
                            game.setScreen(new ScreenGame(game, new Location_Space(game, ca_ENERGY)));
                        else if (location instanceof Location_ColorCube)
                            game.setScreen(new ScreenGame(game, new Location_ColorCube(game, ca_ENERGY)));
                        else if (location instanceof Location_Wood)
                            game.setScreen(new ScreenGame(game, new Location_Wood(game, ca_ENERGY)));
                        else if (location instanceof Location_Hallucinosis)
                            game.setScreen(new ScreenGame(game, new Location_Hallucinosis(game, ca_ENERGY)));
                    } else if (PAUSE_BUTTON_EXIT.contains(screenX, screenY) && whichButton == WHICH_PAUSE_BUTTON_EXIT) {
                        Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0F));

                        // Exit switches to a new selection screen.
                        game.setScreen(new ScreenChoose(game));
                    }
                } else if (ScreenGame.this.stage == Stage.OUTRO) {
                    if (OUTRO_BUTTON_REPLAY.contains(screenX, screenY) && whichButton == WHICH_OUTRO_BUTTON_REPLAY) {
                        Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0F));

                        // Replay from the outro works as from the pause menu. A location of any
                        // class other than these four matches no branch, so the button then does
                        // nothing.
                        if (location instanceof Location_Space)
                            game.setScreen(new ScreenGame(game, new Location_Space(game, ca_ENERGY)));
                        else if (location instanceof Location_ColorCube)
                            game.setScreen(new ScreenGame(game, new Location_ColorCube(game, ca_ENERGY)));
                        else if (location instanceof Location_Wood)
                            game.setScreen(new ScreenGame(game, new Location_Wood(game, ca_ENERGY)));
                        else if (location instanceof Location_Hallucinosis)
                            game.setScreen(new ScreenGame(game, new Location_Hallucinosis(game, ca_ENERGY)));
                    }

                    // Continue rechecks the energy at release, charges ten times the difficulty,
                    // and revives by taking a fresh transport from Transport.getCurrentTransport.
                    // The color-cube location also gets its own continueAfterDeath step.
                    if (OUTRO_BUTTON_PLAY.contains(screenX, screenY) && whichButton == WHICH_OUTRO_BUTTON_PLAY && Gdx.app.getPreferences("Profile").getInteger("energy", 0)
                            >= (location.difficulty * 10)) {
                        Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0F));

                        ca_ENERGY.visualTransaction(-(location.difficulty * 10));

                        location.transport = Transport.getCurrentTransport();

                        if (location instanceof Location_ColorCube)
                            ((Location_ColorCube) location).continueAfterDeath();
                        // The new transport starts half its sprite width beyond the left edge of
                        // the camera view, at the camera's height, moving right at a quarter of
                        // the viewport width. Returning to INTRO replays the fly-in until its
                        // centre passes the camera centre. With an 800-wide viewport it starts 400
                        // plus half a sprite left of centre, moving at 200.
                        location.transport.positionCenter.set(
                                location.camera.position.x - (location.camera.viewportWidth / 2) - location.transport.sprite.getWidth() / 2,
                                location.camera.position.y);
                        location.transport.velocity.x = location.camera.viewportWidth / 2 / 2;

                        stage = Stage.INTRO;
                    }
                    if (OUTRO_BUTTON_EXIT.contains(screenX, screenY) && whichButton == WHICH_OUTRO_BUTTON_EXIT) {
                        Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0F));

                        game.setScreen(new ScreenChoose(game));
                    }
                }

                // Reset after every release of any pointer, so with two fingers down, lifting one
                // disarms a button held by the other.
                whichButton = 0;

                return true;
            }

            @Override
            public boolean keyDown(int keycode) {
                // Any other key pressed after BACK clears the flag, so that BACK release is
                // ignored.
                isBackPressed = keycode == Input.Keys.BACK;

                return true;
            }

            @Override
            public boolean keyUp(int keycode) {
                // BACK toggles between play and pause, closes the weapon menu back to play, and
                // leaves the outro for the selection screen. In INTRO and TRAINING it only plays
                // the sound. All keys are reported as handled.
                if (isBackPressed && keycode == Input.Keys.BACK) {
                    Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1.0F));

                    if (stage == Stage.PLAY)
                        stage = Stage.PAUSE;
                    else if (stage == Stage.PAUSE || stage == Stage.CHOOSE_WEAPON)
                        stage = Stage.PLAY;
                    else if (stage == Stage.OUTRO)
                        game.setScreen(new ScreenChoose(game));
                }
                return true;
            }
        });
    }

    /**
     * One tile of the weapon menu, holding the weapon name passed to the transport, its price, its
     * touch and draw area, and an energy actor showing the price beside it. The static helpers
     * draw any weapon's icon by name, and render also uses them for the current-weapon button.
     */
    public static class Weapon {
        /** Разметка подписи оружия. */
        private static GlyphLayout
                glyph_layout_LABEL = new GlyphLayout();

        String weaponName;
        public int price;
        public Rectangle rectangle;

        CustomActor_ENERGY ca_e_PRICE;

        /**
         * The price actor is set up once here. A new set of tiles is built whenever prepareWeapons
         * runs.
         */
        Weapon(GdxGame game, String weaponName, int price, Rectangle rectangle) {
            this.weaponName = weaponName;
            this.price = price;
            this.rectangle = rectangle;

            // Text and size are set before positioning, because the position uses the actor's
            // width and height. It sits left of the tile with a gap of 1% of the screen height,
            // centred vertically on the tile.
            ca_e_PRICE = new CustomActor_ENERGY(game, false);
            ca_e_PRICE.text = price + "";
            ca_e_PRICE.setSize();
            ca_e_PRICE.setPosition(
                    rectangle.x - (Gdx.graphics.getHeight() * 0.01F) - ca_e_PRICE.getWidth(),
                    rectangle.y + (rectangle.height / 2) - ca_e_PRICE.getHeight() / 2);
        }

        /**
         * Stores only the ownership flag, under a key built from the weapon name. The caller
         * charges the energy separately.
         */
        void buy() {
            Gdx.app.getPreferences("Profile").putBoolean("weaponIsPurchased: " + weaponName, true).flush();
        }

        /**
         * The three starter weapons, each priced 0 in prepareWeapons, count as owned without a
         * stored flag. Other weapons need the flag written by buy(). Names are compared ignoring
         * case.
         */
        boolean isPurchased() {
            if (weaponName.equalsIgnoreCase("Laser_Bullet_1") || weaponName.equalsIgnoreCase("Gun") || weaponName.equalsIgnoreCase("Fire_Bullet_1"))
                return true;
            else
                return Gdx.app.getPreferences("Profile").getBoolean("weaponIsPurchased: " + weaponName, false);
        }

        /**
         * Laser and fire variants get a digit label, so Fire_Bullet_3 gives "3". Any other name
         * gets an empty label.
         */
        static GlyphLayout getGlyphLayout_LABEL(String weaponName) {
            if (weaponName.equalsIgnoreCase("Laser_Bullet_1"))
                glyph_layout_LABEL.setText(Res.bitmap_font, "1");
            else if (weaponName.equalsIgnoreCase("Laser_Bullet_2"))
                glyph_layout_LABEL.setText(Res.bitmap_font, "2");
            else if (weaponName.equalsIgnoreCase("Laser_Bullet_4"))
                glyph_layout_LABEL.setText(Res.bitmap_font, "4");
            else if (weaponName.equalsIgnoreCase("Laser_Bullet_5"))
                glyph_layout_LABEL.setText(Res.bitmap_font, "5");
            else if (weaponName.equalsIgnoreCase("Fire_Bullet_1"))
                glyph_layout_LABEL.setText(Res.bitmap_font, "1");
            else if (weaponName.equalsIgnoreCase("Fire_Bullet_2"))
                glyph_layout_LABEL.setText(Res.bitmap_font, "2");
            else if (weaponName.equalsIgnoreCase("Fire_Bullet_3"))
                glyph_layout_LABEL.setText(Res.bitmap_font, "3");
            else if (weaponName.equalsIgnoreCase("Fire_Bullet_5"))
                glyph_layout_LABEL.setText(Res.bitmap_font, "5");
            else
                // Для прочих видов оружия подпись пустая.
                glyph_layout_LABEL.setText(Res.bitmap_font, "");

            return glyph_layout_LABEL;
        }

        /**
         * Draws a tile as a translucent fill at alpha 0.2 in the cycling color plus an outline,
         * and adds a second white outline at alpha 0.75 when selected. The weapon sprite is then
         * centred at its bullet size, with looping animations driven by stateTime, and the label
         * goes at the top-left corner. A name with no branch gets the box only, with an empty
         * label.
         */
        static void drawIcon(SpriteBatch batch, ShapeRenderer renderer, Rectangle rectangle, boolean isSelected, String weaponName, float stateTime) {
            // Blending is needed for the translucent shape fill. It is turned off before the
            // batch, which manages its own blending.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            renderer.begin(ShapeRenderer.ShapeType.Filled);
            renderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 0.2F);
            renderer.rect(
                    rectangle.x,
                    rectangle.y,
                    rectangle.width,
                    rectangle.height);
            renderer.end();

            renderer.begin(ShapeRenderer.ShapeType.Line);
            renderer.setColor(DynamicColor.color);
            renderer.rect(
                    rectangle.x,
                    rectangle.y,
                    rectangle.width,
                    rectangle.height);
            if (isSelected) {
                renderer.setColor(1, 1, 1, 0.75F);
                renderer.rect(
                        rectangle.x,
                        rectangle.y,
                        rectangle.width,
                        rectangle.height);
            }
            renderer.end();

            Gdx.gl.glDisable(GL20.GL_BLEND);

            // The four laser variants share one texture, and so do the four fire variants; only
            // the label tells them apart.
            batch.begin();
            if (weaponName.equalsIgnoreCase("Laser_Bullet_1"))
                batch.draw(
                        Res.texture_WEAPON_LASER,
                        rectangle.x + rectangle.width / 2 - Bullet_Laser.WIDTH / 2,
                        rectangle.y + rectangle.height / 2 - Bullet_Laser.HEIGHT / 2,
                        Bullet_Laser.WIDTH, Bullet_Laser.HEIGHT);
            else if (weaponName.equalsIgnoreCase("Laser_Bullet_2"))
                batch.draw(
                        Res.texture_WEAPON_LASER,
                        rectangle.x + rectangle.width / 2 - Bullet_Laser.WIDTH / 2,
                        rectangle.y + rectangle.height / 2 - Bullet_Laser.HEIGHT / 2,
                        Bullet_Laser.WIDTH, Bullet_Laser.HEIGHT);
            else if (weaponName.equalsIgnoreCase("Laser_Bullet_4"))
                batch.draw(
                        Res.texture_WEAPON_LASER,
                        rectangle.x + rectangle.width / 2 - Bullet_Laser.WIDTH / 2,
                        rectangle.y + rectangle.height / 2 - Bullet_Laser.HEIGHT / 2,
                        Bullet_Laser.WIDTH, Bullet_Laser.HEIGHT);
            else if (weaponName.equalsIgnoreCase("Laser_Bullet_5"))
                batch.draw(
                        Res.texture_WEAPON_LASER,
                        rectangle.x + rectangle.width / 2 - Bullet_Laser.WIDTH / 2,
                        rectangle.y + rectangle.height / 2 - Bullet_Laser.HEIGHT / 2,
                        Bullet_Laser.WIDTH, Bullet_Laser.HEIGHT);
            else if (weaponName.equalsIgnoreCase("Laser_Line"))
                batch.draw(
                        Res.texture_WEAPON_LASER_LINE,
                        rectangle.x + rectangle.width / 2 - Bullet_LaserLine.WIDTH / 2,
                        rectangle.y + rectangle.height / 2 - Bullet_LaserLine.HEIGHT / 2,
                        Bullet_LaserLine.WIDTH, Bullet_LaserLine.HEIGHT);
            else if (weaponName.equalsIgnoreCase("Gun"))
                batch.draw(
                        Res.texture_WEAPON_GUN,
                        rectangle.x + rectangle.width / 2 - Bullet_Gun.WIDTH / 2,
                        rectangle.y + rectangle.height / 2 - Bullet_Gun.HEIGHT / 2,
                        Bullet_Gun.WIDTH, Bullet_Gun.HEIGHT);
            else if (weaponName.equalsIgnoreCase("Rocket_Detonator"))
                batch.draw(
                        Res.animation_WEAPON_ROCKET_DETONATOR.getKeyFrame(stateTime, true),
                        rectangle.x + rectangle.width / 2 - Bullet_Detonator.WH_NORMAL / 2,
                        rectangle.y + rectangle.height / 2 - Bullet_Detonator.WH_NORMAL / 2,
                        Bullet_Detonator.WH_NORMAL, Bullet_Detonator.WH_NORMAL);
            else if (weaponName.equalsIgnoreCase("Self-Guided_Missiles"))
                batch.draw(
                        Res.texture_WEAPON_SELF_GUIDED_MISSILE,
                        rectangle.x + rectangle.width / 2 - Bullet_SelfGuidedMissiles.WIDTH / 2,
                        rectangle.y + rectangle.height / 2 - Bullet_SelfGuidedMissiles.HEIGHT / 2,
                        Bullet_SelfGuidedMissiles.WIDTH, Bullet_SelfGuidedMissiles.HEIGHT);
            else if (weaponName.equalsIgnoreCase("Boomerang"))
                batch.draw(
                        Res.animation_WEAPON_BOOMERANG.getKeyFrame(stateTime, true),
                        rectangle.x + rectangle.width / 2 - Bullet_Boomerang.WH / 2,
                        rectangle.y + rectangle.height / 2 - Bullet_Boomerang.WH / 2,
                        Bullet_Boomerang.WH, Bullet_Boomerang.WH);
            else if (weaponName.equalsIgnoreCase("Fire_Bullet_1"))
                batch.draw(
                        Res.texture_WEAPON_FIRE,
                        rectangle.x + rectangle.width / 2 - Bullet_Fire.WIDTH / 2,
                        rectangle.y + rectangle.height / 2 - Bullet_Fire.HEIGHT / 2,
                        Bullet_Fire.WIDTH, Bullet_Fire.HEIGHT);
            else if (weaponName.equalsIgnoreCase("Fire_Bullet_2"))
                batch.draw(
                        Res.texture_WEAPON_FIRE,
                        rectangle.x + rectangle.width / 2 - Bullet_Fire.WIDTH / 2,
                        rectangle.y + rectangle.height / 2 - Bullet_Fire.HEIGHT / 2,
                        Bullet_Fire.WIDTH, Bullet_Fire.HEIGHT);
            else if (weaponName.equalsIgnoreCase("Fire_Bullet_3"))
                batch.draw(
                        Res.texture_WEAPON_FIRE,
                        rectangle.x + rectangle.width / 2 - Bullet_Fire.WIDTH / 2,
                        rectangle.y + rectangle.height / 2 - Bullet_Fire.HEIGHT / 2,
                        Bullet_Fire.WIDTH, Bullet_Fire.HEIGHT);
            else if (weaponName.equalsIgnoreCase("Fire_Bullet_5"))
                batch.draw(
                        Res.texture_WEAPON_FIRE,
                        rectangle.x + rectangle.width / 2 - Bullet_Fire.WIDTH / 2,
                        rectangle.y + rectangle.height / 2 - Bullet_Fire.HEIGHT / 2,
                        Bullet_Fire.WIDTH, Bullet_Fire.HEIGHT);
            else if (weaponName.equalsIgnoreCase("Fire_Ball"))
                batch.draw(
                        Res.texture_WEAPON_FIREBALL,
                        rectangle.x + rectangle.width / 2 - Bullet_FireBall.WH / 2,
                        rectangle.y + rectangle.height / 2 - Bullet_FireBall.WH / 2,
                        Bullet_FireBall.WH, Bullet_FireBall.WH);
            // The label is drawn twice at the same spot, first in the cycling color and then white
            // at 0.75 alpha on top, the same two-pass tint used for other icons. The shared font
            // is left white at 0.75 afterwards.
            Res.bitmap_font.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 1);
            Res.bitmap_font.draw(batch, getGlyphLayout_LABEL(weaponName),
                    rectangle.x,
                    rectangle.y + rectangle.height);
            Res.bitmap_font.setColor(1, 1, 1, 0.75F);
            Res.bitmap_font.draw(batch, getGlyphLayout_LABEL(weaponName),
                    rectangle.x,
                    rectangle.y + rectangle.height);
            batch.end();
        }
    }

    /**
     * Tiles for the current transport, rebuilt by prepareWeapons. When the transport name matches
     * none of its branches, the array is left as it was.
     */
    private Weapon[] weapons;

    /**
     * Picks the tile set by transport name, ignoring case, with the free starter weapon first and
     * prices rising. Tiles form a column above the weapon button: tile k, counting from 1, has y =
     * 0.01 * height * (k + 1) + size * k, where size is 1.4 times the button size. On a 1080-high
     * screen with size 140, tile 1 starts at 161.6 and tile 2 at 312.4, each 10.8 above the one
     * below. Each call builds new tiles and price actors.
     */
    private void prepareWeapons() {
        if (location.transport.name.equalsIgnoreCase("LaserShip")) {
            weapons = new Weapon[]{
                    new Weapon(
                            game,
                            "Laser_Bullet_1",
                            0,
                            new Rectangle(
                                    Gdx.graphics.getWidth() - Gdx.graphics.getHeight() * 0.01F - (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
                                    Gdx.graphics.getHeight() * 0.01F * 2 + (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F)),
                    new Weapon(
                            game,
                            "Laser_Bullet_2",
                            100,
                            new Rectangle(
                                    Gdx.graphics.getWidth() - Gdx.graphics.getHeight() * 0.01F - (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
                                    Gdx.graphics.getHeight() * 0.01F * 3 + (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F) * 2,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F)),
                    new Weapon(
                            game,
                            "Laser_Bullet_4",
                            490,
                            new Rectangle(
                                    Gdx.graphics.getWidth() - Gdx.graphics.getHeight() * 0.01F - (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
                                    Gdx.graphics.getHeight() * 0.01F * 4 + (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F) * 3,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F)),
                    new Weapon(
                            game,
                            "Laser_Bullet_5",
                            700,
                            new Rectangle(
                                    Gdx.graphics.getWidth() - Gdx.graphics.getHeight() * 0.01F - (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
                                    Gdx.graphics.getHeight() * 0.01F * 5 + (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F) * 4,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F)),
                    new Weapon(
                            game,
                            "Laser_Line",
                            900,
                            new Rectangle(
                                    Gdx.graphics.getWidth() - Gdx.graphics.getHeight() * 0.01F - (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
                                    Gdx.graphics.getHeight() * 0.01F * 6 + (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F) * 5,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F)),};
        } else if (location.transport.name.equalsIgnoreCase("Exploset")) {
            weapons = new Weapon[]{
                    new Weapon(
                            game,
                            "Gun",
                            0,
                            new Rectangle(
                                    Gdx.graphics.getWidth() - Gdx.graphics.getHeight() * 0.01F - (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
                                    Gdx.graphics.getHeight() * 0.01F * 2 + (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F)),
                    new Weapon(
                            game,
                            "Rocket_Detonator",
                            499,
                            new Rectangle(
                                    Gdx.graphics.getWidth() - Gdx.graphics.getHeight() * 0.01F - (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
                                    Gdx.graphics.getHeight() * 0.01F * 3 + (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F) * 2,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F)),
                    new Weapon(
                            game,
                            "Self-Guided_Missiles",
                            799,
                            new Rectangle(
                                    Gdx.graphics.getWidth() - Gdx.graphics.getHeight() * 0.01F - (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
                                    Gdx.graphics.getHeight() * 0.01F * 4 + (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F) * 3,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F)),
                    new Weapon(
                            game,
                            "Boomerang",
                            999,
                            new Rectangle(
                                    Gdx.graphics.getWidth() - Gdx.graphics.getHeight() * 0.01F - (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
                                    Gdx.graphics.getHeight() * 0.01F * 5 + (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F) * 4,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F)),};
        } else if (location.transport.name.equalsIgnoreCase("UltraFlight")) {
            weapons = new Weapon[]{
                    new Weapon(
                            game,
                            "Fire_Bullet_1",
                            0,
                            new Rectangle(
                                    Gdx.graphics.getWidth() - Gdx.graphics.getHeight() * 0.01F - (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
                                    Gdx.graphics.getHeight() * 0.01F * 2 + (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F)),
                    new Weapon(
                            game,
                            "Fire_Bullet_2",
                            200,
                            new Rectangle(
                                    Gdx.graphics.getWidth() - Gdx.graphics.getHeight() * 0.01F - (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
                                    Gdx.graphics.getHeight() * 0.01F * 3 + (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F) * 2,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F)),
                    new Weapon(
                            game,
                            "Fire_Bullet_3",
                            300,
                            new Rectangle(
                                    Gdx.graphics.getWidth() - Gdx.graphics.getHeight() * 0.01F - (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
                                    Gdx.graphics.getHeight() * 0.01F * 4 + (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F) * 3,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F)),
                    new Weapon(
                            game,
                            "Fire_Bullet_5",
                            500,
                            new Rectangle(
                                    Gdx.graphics.getWidth() - Gdx.graphics.getHeight() * 0.01F - (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
                                    Gdx.graphics.getHeight() * 0.01F * 5 + (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F) * 4,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F)),
                    new Weapon(
                            game,
                            "Fire_Ball",
                            800,
                            new Rectangle(
                                    Gdx.graphics.getWidth() - Gdx.graphics.getHeight() * 0.01F - (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F),
                                    Gdx.graphics.getHeight() * 0.01F * 6 + (Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F) * 5,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI * 1.4F)),};
        }
    }

    /**
     * timeGameProcess grows only during PLAY and drives the looping icon animations. timeTraining
     * has two uses: in PLAY it counts down the delay before the swipe lesson, and during that
     * lesson it cycles from 0 to 1 as the phase of the hint animation.
     */
    private float
            timeGameProcess = 0,
    /** Таймер обучения. */
    timeTraining = 3;

    /**
     * Each frame runs the connectivity check, advances the shared color and glow, runs the stage
     * logic and the health blink, draws the world with the location's own projection, and then
     * draws the GUI on top with the GUI camera.
     */
    @Override
    public void render(float delta) {
        Monetization.checkingConnectionToInternet(game, this);

        DynamicColor.update(delta);
        GlowEffect.update(delta);

        // During INTRO only the transport is updated, not the rest of the world. Once its centre
        // passes the camera centre, the joystick lesson starts unless it is already done, and the
        // transport is put into its normal state.
        if (stage == Stage.INTRO) {
            location.transport.update(delta, location.camera, ca_ENERGY);
            if (location.transport.positionCenter.x > location.camera.position.x) {
                if (Gdx.app.getPreferences("Profile").getBoolean("isTrainedJoystick", false))
                    stage = Stage.PLAY;
                else
                    stage = Stage.TRAINING;

                location.transport.setNormalState(location.velocity_CAMERA);
            }
        } else {
            if (stage == Stage.PLAY) {
                // The countdown runs only in PLAY. Once it reaches zero and the swipe lesson is
                // still due, play stops for the lesson. With the lesson done, the value simply
                // keeps falling.
                timeTraining -= delta;

                if (timeTraining <= 0 && !Gdx.app.getPreferences("Profile").getBoolean("isTrainedFlip", false)) {
                    stage = Stage.TRAINING;
                }

                // Видео-реклама недоступна во время игрового процесса.
                ca_ENERGY.isEnabledRewardedVideo = false;

                timeGameProcess += delta;

                // A live transport takes joystick input while the pad finger is down. A finger
                // inside the pad moves the knob directly, and a finger outside puts the knob on
                // the rim along the finger's direction. With the pad at (243, 243) and radius 162,
                // a finger at (543, 243) gives angle 0, knob (405, 243) and input (1, 0). Both
                // axes therefore stay within -1..1.
                if (location.transport.health > 0) {
                    if (pointer_PAD != -1 && Gdx.input.isTouched(pointer_PAD)) {
                        if (PAD.contains(
                                Gdx.input.getX(pointer_PAD),
                                Gdx.graphics.getHeight() - Gdx.input.getY(pointer_PAD)))
                            PAD_CURSOR.setPosition(Gdx.input.getX(pointer_PAD), Gdx.graphics.getHeight() - Gdx.input.getY(pointer_PAD));
                        else {
                            double angle = Math.atan2(Gdx.graphics.getHeight() - Gdx.input.getY(pointer_PAD) - PAD.y, Gdx.input.getX(pointer_PAD) - PAD.x);

                            PAD_CURSOR.x = (float) Math.cos(angle) * PAD.radius + PAD.x;
                            PAD_CURSOR.y = (float) Math.sin(angle) * PAD.radius + PAD.y;
                        }

                        location.onJoystick(
                                (PAD_CURSOR.x - PAD.x) / PAD.radius,
                                (PAD_CURSOR.y - PAD.y) / PAD.radius);
                    }

                    // Shooting mode comes from Settings, default 2. Mode 0 fires every frame, 1
                    // while the pad finger is down, and 2 while the fire finger is down. Any other
                    // value skips fire_PROCESS entirely.
                    if (Gdx.app.getPreferences("Settings").getInteger("typeControlShoot", 2) == 0)
                        // Стрельба постоянна.
                        location.fire_PROCESS(delta, true);
                    else if (Gdx.app.getPreferences("Settings").getInteger("typeControlShoot", 2) == 1)
                        // Стрельба на пад.
                        location.fire_PROCESS(delta, pointer_PAD != -1 && Gdx.input.isTouched(pointer_PAD));
                    else if (Gdx.app.getPreferences("Settings").getInteger("typeControlShoot", 2) == 2)
                        // Стрельба за пределами пада.
                        location.fire_PROCESS(delta, pointer_FIRE != -1 && Gdx.input.isTouched(pointer_FIRE));
                } else {
                    // After death the screen waits until stateTimeForDead passes 0.5, since 1 - 2t
                    // is negative only then. It then shows a fullscreen ad on a coin flip,
                    // switches to OUTRO and calls fire_PROCESS once with false.
                    if ((1 - (location.transport.stateTimeForDead * 2)) < 0) {
                        if (MathUtils.randomBoolean()) {
                            game.gameInterface.showFullscreenAd(GdxGameInterface.ID_AD_IA_OUTRO);
                        }

                        stage = Stage.OUTRO;

                        location.fire_PROCESS(delta, false);
                    }
                }
            } else if (stage != Stage.TRAINING) {
                // Reached in CHOOSE_WEAPON, PAUSE and OUTRO, since INTRO takes the outer branch.
                // Rewarded video is allowed and Monetization.waiting is advanced with the frame
                // time.
                ca_ENERGY.isEnabledRewardedVideo = true;
                Monetization.waiting(delta, game, ca_ENERGY);
            }

            // The world and camera advance in PLAY, and in OUTRO only when a continue is not
            // affordable. They stand still in TRAINING, the weapon menu, pause and an affordable
            // OUTRO. At difficulty 2, for example, 25 stored energy freezes the outro scene, while
            // 15 lets it keep running.
            if (stage != Stage.TRAINING &&
                    stage != Stage.CHOOSE_WEAPON &&
                    stage != Stage.PAUSE
                    && (stage != Stage.OUTRO || (Gdx.app.getPreferences("Profile").getInteger("energy", 0) < (location.difficulty * 10)))) {
                location.update(delta);
                location.update_CAMERA(delta, pointer_PAD);
            }
        }

        // The threshold compares raw health, not a fraction of strength. After 0.5 of low-health
        // time the bar has toggled twice, at 0.2 and 0.4.
        if (location.transport.health <= 0.5F) {
            time_HEALTH -= delta;
            if (time_HEALTH <= 0) {
                isDraw_HEALTH = !isDraw_HEALTH;

                time_HEALTH = 0.2F;
            }
        } else
            isDraw_HEALTH = true;

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The location draws first, with whatever projection it sets. The shared renderer and
        // batch are then switched to the GUI camera, so every overlay below uses GUI coordinates.
        location.draw(delta, Res.sprite_batch, Res.shape_renderer);
        {
            Res.shape_renderer.setProjectionMatrix(Res.orthographic_camera_GUI.combined);
            Res.sprite_batch.setProjectionMatrix(Res.orthographic_camera_GUI.combined);
        }

        // Название локации, исчезающее по мере приближения транспорта к центру экрана.
        if (stage == Stage.INTRO)
            Draw.TEXT(
                    Res.sprite_batch, glyph_layout_MAIN_TEXT,
                    location.name,
                    Res.orthographic_camera_GUI.position.x - glyph_layout_MAIN_TEXT.width / 2,
                    Res.orthographic_camera_GUI.position.y + glyph_layout_MAIN_TEXT.height / 2,
                    1 - (location.transport.positionCenter.x / location.camera.position.x));
        else if (stage == Stage.TRAINING) {
            // In the joystick lesson, the pad, knob and a hint are shown until the pad is touched.
            // In the swipe lesson, while a fire finger is down, a chevron slides from it in the
            // direction of the swipe that turns the transport around; otherwise a prompt asks for
            // a touch anywhere.
            if (Gdx.app.getPreferences("Profile").getBoolean("isTrainedJoystick", false) == false) {
                draw_PAD(Res.shape_renderer);
                draw_PAD_CURSOR(Res.shape_renderer);

                glyph_layout_MAIN_TEXT.setText(Res.bitmap_font, Res.Text.PRESS_THE_JOYSTICK);
                Draw.TEXT(
                        Res.sprite_batch, glyph_layout_MAIN_TEXT,
                        Res.Text.PRESS_THE_JOYSTICK,
                        Res.PADDING_AROUND_BUTTON_GUI,
                        Gdx.graphics.getHeight() - Res.PADDING_AROUND_BUTTON_GUI,
                        1);
            } else
                // Обучение свайпу (флипу) по экрану.
                if (!Gdx.app.getPreferences("Profile").getBoolean("isTrainedFlip", false)) {
                    // Показать анимированный жест свайпа в зависимости от направления транспорта.
                    if (pointer_FIRE != -1) {
                        // The chevron moves up to two sprite widths away from the finger over each
                        // cycle of timeTraining, which wraps to 0 at 1. With a 64-wide sprite at
                        // phase 0.5, it is 64 beyond the half-button offset.
                        float whereShouldTheTransportBeTurnedTo;

                        if (location.transport.sprite.isFlipX()) {
                            timeTraining += delta;
                            if (timeTraining >= 1)
                                timeTraining = 0;

                            // A negative width mirrors the left chevron so it points right. The
                            // quad then extends leftward from the computed x.
                            whereShouldTheTransportBeTurnedTo = Gdx.input.getX(pointer_FIRE) + Res.WIDTH_HEIGHT_BUTTON_GUI / 2 + (location.transport.sprite.getWidth() * 2) * timeTraining;

                            Res.sprite_batch.begin();
                            Res.sprite_batch.setColor(DynamicColor.color);
                            Res.sprite_batch.draw(
                                    Res.texture_ICON_CHEVRON_LEFT,
                                    whereShouldTheTransportBeTurnedTo,
                                    Gdx.graphics.getHeight() - Gdx.input.getY(pointer_FIRE) - Res.WIDTH_HEIGHT_BUTTON_GUI / 2,
                                    -Res.WIDTH_HEIGHT_BUTTON_GUI,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI);
                            Res.sprite_batch.setColor(1, 1, 1, 0.75F);
                            Res.sprite_batch.draw(
                                    Res.texture_ICON_CHEVRON_LEFT,
                                    whereShouldTheTransportBeTurnedTo,
                                    Gdx.graphics.getHeight() - Gdx.input.getY(pointer_FIRE) - Res.WIDTH_HEIGHT_BUTTON_GUI / 2,
                                    -Res.WIDTH_HEIGHT_BUTTON_GUI,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI);
                            Res.sprite_batch.end();

                            glyph_layout_MAIN_TEXT.setText(Res.bitmap_font, Res.Text.SWIPE_RIGHT);
                            Draw.TEXT(
                                    Res.sprite_batch, glyph_layout_MAIN_TEXT,
                                    Res.Text.SWIPE_RIGHT,
                                    Res.PADDING_AROUND_BUTTON_GUI,
                                    Gdx.graphics.getHeight() - Res.PADDING_AROUND_BUTTON_GUI,
                                    1);
                        } else {
                            timeTraining += delta;
                            if (timeTraining >= 1)
                                timeTraining = 0;

                            // For an unflipped transport the chevron moves left from the finger
                            // and is drawn unmirrored, matching the leftward swipe that
                            // touchDragged turns into a flip.
                            whereShouldTheTransportBeTurnedTo = Gdx.input.getX(pointer_FIRE) - Res.WIDTH_HEIGHT_BUTTON_GUI / 2 - (location.transport.sprite.getWidth() * 2) * timeTraining;

                            Res.sprite_batch.begin();
                            Res.sprite_batch.setColor(DynamicColor.color);
                            Res.sprite_batch.draw(
                                    Res.texture_ICON_CHEVRON_LEFT,
                                    whereShouldTheTransportBeTurnedTo,
                                    Gdx.graphics.getHeight() - Gdx.input.getY(pointer_FIRE) - Res.WIDTH_HEIGHT_BUTTON_GUI / 2,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI);
                            Res.sprite_batch.setColor(1, 1, 1, 0.75F);
                            Res.sprite_batch.draw(
                                    Res.texture_ICON_CHEVRON_LEFT,
                                    whereShouldTheTransportBeTurnedTo,
                                    Gdx.graphics.getHeight() - Gdx.input.getY(pointer_FIRE) - Res.WIDTH_HEIGHT_BUTTON_GUI / 2,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI,
                                    Res.WIDTH_HEIGHT_BUTTON_GUI);
                            Res.sprite_batch.end();

                            glyph_layout_MAIN_TEXT.setText(Res.bitmap_font, Res.Text.SWIPE_LEFT);
                            Draw.TEXT(
                                    Res.sprite_batch, glyph_layout_MAIN_TEXT,
                                    Res.Text.SWIPE_LEFT,
                                    Res.PADDING_AROUND_BUTTON_GUI,
                                    Gdx.graphics.getHeight() - Res.PADDING_AROUND_BUTTON_GUI,
                                    1);
                        }
                    } else {
                        glyph_layout_MAIN_TEXT.setText(Res.bitmap_font, Res.Text.PRESS_THE_ANY_SCREEN_AREA);
                        Draw.TEXT(
                                Res.sprite_batch, glyph_layout_MAIN_TEXT,
                                Res.Text.PRESS_THE_ANY_SCREEN_AREA,
                                Res.PADDING_AROUND_BUTTON_GUI,
                                Gdx.graphics.getHeight() - Res.PADDING_AROUND_BUTTON_GUI,
                                1);
                    }
                }
        } else if (stage == Stage.PLAY) {
            // Джойстик скрыт, пока управление заблокировано.
            if (location.transport.timeBlockControl <= 0) {
                draw_PAD(Res.shape_renderer);
                draw_PAD_CURSOR(Res.shape_renderer);
            }

            // The energy actor is advanced and drawn inside the batch. The pause icon follows in
            // the two-pass tint: the cycling color, then white at 0.75 alpha over it.
            Res.sprite_batch.begin();
            ca_ENERGY.act(delta);
            ca_ENERGY.draw(Res.sprite_batch, 1);
            {
                Res.sprite_batch.setColor(DynamicColor.color);
                Res.sprite_batch.draw(
                        Res.texture_ICON_PAUSE,
                        BUTTON_PAUSE.x,
                        BUTTON_PAUSE.y,
                        BUTTON_PAUSE.width,
                        BUTTON_PAUSE.height);
                Res.sprite_batch.setColor(1, 1, 1, 0.75F);
                Res.sprite_batch.draw(
                        Res.texture_ICON_PAUSE,
                        BUTTON_PAUSE.x,
                        BUTTON_PAUSE.y,
                        BUTTON_PAUSE.width,
                        BUTTON_PAUSE.height);
            }
            Res.sprite_batch.end();

            // The health bar is hidden while the shield is on, here as well as in the weapon menu
            // and the pause overlay.
            if (!location.transport.isActive_SHIELD)
                draw_HEALTH(Res.shape_renderer);

            // Aimbot and shield buttons are drawn only with at least 1 stored energy. Their touch
            // areas stay live regardless, where a tap can still switch an active one off.
            if (Gdx.app.getPreferences("Profile").getInteger("energy", 0) >= 1) {
                Gdx.gl.glEnable(GL20.GL_BLEND);
                Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

                Res.shape_renderer.begin(ShapeRenderer.ShapeType.Filled);
                Res.shape_renderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 0.2F);
                {
                    Res.shape_renderer.rect(
                            BUTTON_AIMBOT.x,
                            BUTTON_AIMBOT.y,
                            BUTTON_AIMBOT.width,
                            BUTTON_AIMBOT.height);
                    Res.shape_renderer.rect(
                            BUTTON_SHIELD.x,
                            BUTTON_SHIELD.y,
                            BUTTON_SHIELD.width,
                            BUTTON_SHIELD.height);
                }
                Res.shape_renderer.end();

                Res.shape_renderer.begin(ShapeRenderer.ShapeType.Line);
                Res.shape_renderer.setColor(DynamicColor.color);
                Res.shape_renderer.rect(
                        BUTTON_AIMBOT.x,
                        BUTTON_AIMBOT.y,
                        BUTTON_AIMBOT.width,
                        BUTTON_AIMBOT.height);
                Res.shape_renderer.rect(
                        BUTTON_SHIELD.x,
                        BUTTON_SHIELD.y,
                        BUTTON_SHIELD.width,
                        BUTTON_SHIELD.height);
                // A white outline marks an active toggle.
                if (location.transport.isActive_AIMBOT) {
                    Res.shape_renderer.setColor(1, 1, 1, 0.75F);
                    Res.shape_renderer.rect(
                            BUTTON_AIMBOT.x,
                            BUTTON_AIMBOT.y,
                            BUTTON_AIMBOT.width,
                            BUTTON_AIMBOT.height);
                }
                if (location.transport.isActive_SHIELD) {
                    Res.shape_renderer.setColor(1, 1, 1, 0.75F);
                    Res.shape_renderer.rect(
                            BUTTON_SHIELD.x,
                            BUTTON_SHIELD.y,
                            BUTTON_SHIELD.width,
                            BUTTON_SHIELD.height);
                }
                Res.shape_renderer.end();

                // Blending is switched off for the crosshair, whose colors are opaque.
                Gdx.gl.glDisable(GL20.GL_BLEND);

                // The crosshair is a circle half the button size, centred in it, with four ticks
                // each an eighth of the button long pointing inward from the circle's left, top,
                // right and bottom. It is bright green when the aimbot is active and near-black
                // green when not.
                Res.shape_renderer.begin(ShapeRenderer.ShapeType.Line);
                if (location.transport.isActive_AIMBOT)
                    Res.shape_renderer.setColor(Color.GREEN);
                else
                    Res.shape_renderer.setColor(0, 0.1F, 0, 1);
                Res.shape_renderer.ellipse(
                        BUTTON_AIMBOT.x + BUTTON_AIMBOT.width / 2 - BUTTON_AIMBOT.width / 4,
                        BUTTON_AIMBOT.y + BUTTON_AIMBOT.height / 2 - BUTTON_AIMBOT.height / 4,
                        BUTTON_AIMBOT.width / 2,
                        BUTTON_AIMBOT.height / 2);
                Res.shape_renderer.line(
                        BUTTON_AIMBOT.x + BUTTON_AIMBOT.width / 2 - BUTTON_AIMBOT.width / 4,
                        BUTTON_AIMBOT.y + BUTTON_AIMBOT.height / 2,
                        BUTTON_AIMBOT.x + BUTTON_AIMBOT.width / 2 - BUTTON_AIMBOT.width / 4 + BUTTON_AIMBOT.width / 8,
                        BUTTON_AIMBOT.y + BUTTON_AIMBOT.height / 2);
                Res.shape_renderer.line(
                        BUTTON_AIMBOT.x + BUTTON_AIMBOT.width / 2,
                        BUTTON_AIMBOT.y + BUTTON_AIMBOT.height / 2 + BUTTON_AIMBOT.height / 4,
                        BUTTON_AIMBOT.x + BUTTON_AIMBOT.width / 2,
                        BUTTON_AIMBOT.y + BUTTON_AIMBOT.height / 2 + BUTTON_AIMBOT.height / 4 - BUTTON_AIMBOT.height / 8);
                Res.shape_renderer.line(
                        BUTTON_AIMBOT.x + BUTTON_AIMBOT.width / 2 + BUTTON_AIMBOT.width / 4,
                        BUTTON_AIMBOT.y + BUTTON_AIMBOT.height / 2,
                        BUTTON_AIMBOT.x + BUTTON_AIMBOT.width / 2 + BUTTON_AIMBOT.width / 4 - BUTTON_AIMBOT.width / 8,
                        BUTTON_AIMBOT.y + BUTTON_AIMBOT.height / 2);
                Res.shape_renderer.line(
                        BUTTON_AIMBOT.x + BUTTON_AIMBOT.width / 2,
                        BUTTON_AIMBOT.y + BUTTON_AIMBOT.height / 2 - BUTTON_AIMBOT.height / 4,
                        BUTTON_AIMBOT.x + BUTTON_AIMBOT.width / 2,
                        BUTTON_AIMBOT.y + BUTTON_AIMBOT.height / 2 - BUTTON_AIMBOT.height / 4 + BUTTON_AIMBOT.height / 8);
                Res.shape_renderer.end();

                Res.sprite_batch.begin();
                // The shield icon is drawn at 60% of the button when active and 30% when not,
                // centred in the button.
                if (location.transport.isActive_SHIELD) {
                    Res.sprite_batch.draw(
                            Res.texture_ICON_SHIELD,
                            BUTTON_SHIELD.x + BUTTON_SHIELD.width / 2 - ((BUTTON_SHIELD.width * 0.6F) / 2),
                            BUTTON_SHIELD.y + BUTTON_SHIELD.height / 2 - ((BUTTON_SHIELD.height * 0.6F) / 2),
                            BUTTON_SHIELD.height * 0.6F,
                            BUTTON_SHIELD.height * 0.6F);
                } else
                    Res.sprite_batch.draw(
                            Res.texture_ICON_SHIELD,
                            BUTTON_SHIELD.x + BUTTON_SHIELD.width / 2 - ((BUTTON_SHIELD.width * 0.3F) / 2),
                            BUTTON_SHIELD.y + BUTTON_SHIELD.height / 2 - ((BUTTON_SHIELD.height * 0.3F) / 2),
                            BUTTON_SHIELD.height * 0.3F,
                            BUTTON_SHIELD.height * 0.3F);
                Res.sprite_batch.end();
            }

            // The current weapon is shown on the weapon button, always with the selected outline
            // and animated by timeGameProcess.
            Weapon.drawIcon(Res.sprite_batch, Res.shape_renderer, BUTTON_CHOOSE_CURRENT_WEAPON, true, location.transport.getWeapon(), timeGameProcess);

            // Показать счётчик уничтоженных врагов, когда до цели осталось не больше 10.
            if ((TargetsSystem.getCurrentTargetDestroyingEnemies() - TargetsSystem.getAmountDestroyedEnemies()) <= 10)
                draw_INFOLINE();
        } else if (stage == Stage.CHOOSE_WEAPON) {
            // The weapon menu overlay shows energy and health, then every tile with the equipped
            // one outlined. An unowned tile also shows its price actor, advanced and drawn in its
            // own batch pass.
            Res.sprite_batch.begin();
            ca_ENERGY.act(delta);
            ca_ENERGY.draw(Res.sprite_batch, 1);
            Res.sprite_batch.end();

            if (!location.transport.isActive_SHIELD)
                draw_HEALTH(Res.shape_renderer);

            for (Weapon w : weapons) {
                Weapon.drawIcon(Res.sprite_batch, Res.shape_renderer, w.rectangle, location.transport.getWeapon().equalsIgnoreCase(w.weaponName), w.weaponName, timeGameProcess);
                if (!w.isPurchased()) {
                    w.ca_e_PRICE.act(delta);

                    Res.sprite_batch.begin();
                    w.ca_e_PRICE.draw(Res.sprite_batch, 1);
                    Res.sprite_batch.end();
                }
            }
        } else if (stage == Stage.PAUSE) {
            // The pause overlay shows energy, health, settings and the three round buttons. It
            // always shows the kill counter, unlike PLAY, where the counter appears only near the
            // target.
            Res.sprite_batch.begin();
            ca_ENERGY.act(delta);
            ca_ENERGY.draw(Res.sprite_batch, 1);
            Res.sprite_batch.end();

            if (!location.transport.isActive_SHIELD)
                draw_HEALTH(Res.shape_renderer);

            Draw.RECTANGLE_BUTTON(Res.sprite_batch, PAUSE_BUTTON_SETTINGS, Res.texture_ICON_SETTINGS);

            Draw.CIRCLE_BUTTON(Res.sprite_batch, Res.shape_renderer, Res.texture_ICON_PLAY, PAUSE_BUTTON_PLAY.x, PAUSE_BUTTON_PLAY.y, PAUSE_BUTTON_PLAY.radius, 1);
            Draw.CIRCLE_BUTTON(Res.sprite_batch, Res.shape_renderer, Res.texture_ICON_REPLAY, PAUSE_BUTTON_REPLAY.x, PAUSE_BUTTON_REPLAY.y, PAUSE_BUTTON_REPLAY.radius, 1);
            Draw.CIRCLE_BUTTON(Res.sprite_batch, Res.shape_renderer, Res.texture_ICON_POWER, PAUSE_BUTTON_EXIT.x, PAUSE_BUTTON_EXIT.y, PAUSE_BUTTON_EXIT.radius, 1);

            draw_INFOLINE();
        } else if (stage == Stage.OUTRO) {
            // The outro actor is advanced outside the batch pass. The continue button is drawn
            // only under the same energy test that touchDown uses to arm it.
            ca_ENERGY.act(delta);

            Res.sprite_batch.begin();
            ca_ENERGY.draw(Res.sprite_batch, 1);
            Res.sprite_batch.end();

            Draw.CIRCLE_BUTTON(Res.sprite_batch, Res.shape_renderer, Res.texture_ICON_REPLAY, OUTRO_BUTTON_REPLAY.x, OUTRO_BUTTON_REPLAY.y, OUTRO_BUTTON_REPLAY.radius, 1);
            if (Gdx.app.getPreferences("Profile").getInteger("energy", 0) >= (location.difficulty * 10))
                Draw.CIRCLE_BUTTON(Res.sprite_batch, Res.shape_renderer, Res.texture_ICON_PLAY, OUTRO_BUTTON_PLAY.x, OUTRO_BUTTON_PLAY.y, OUTRO_BUTTON_PLAY.radius, 1);
            Draw.CIRCLE_BUTTON(Res.sprite_batch, Res.shape_renderer, Res.texture_ICON_POWER, OUTRO_BUTTON_EXIT.x, OUTRO_BUTTON_EXIT.y, OUTRO_BUTTON_EXIT.radius, 1);
        }
    }

    /**
     * Fills the pad slightly inside its radius, then draws outline rings from that inner edge
     * outward, with alpha falling from 0.1 toward 0. With a glow of 10 there are ten rings, from
     * radius - 10 up to radius - 1. The inner radius uses the THICKNESS_GLOW constant, while the
     * ring count comes from getThicknessGlow().
     */
    private void draw_PAD(ShapeRenderer shape_renderer) {
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        shape_renderer.begin(ShapeRenderer.ShapeType.Filled);
        shape_renderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 0.1F);
        shape_renderer.circle(PAD.x, PAD.y, PAD.radius - GlowEffect.THICKNESS_GLOW);
        shape_renderer.end();

        shape_renderer.begin(ShapeRenderer.ShapeType.Line);
        for (float i = 0; i < GlowEffect.getThicknessGlow(); i++) {
            shape_renderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, (1 - i / GlowEffect.getThicknessGlow()) * 0.1F);
            shape_renderer.circle(PAD.x, PAD.y, PAD.radius - GlowEffect.THICKNESS_GLOW + i);
        }
        shape_renderer.end();

        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    /**
     * The knob is filled twice with translucent layers, the cycling color at 0.2 and then white at
     * 0.15.
     */
    private void draw_PAD_CURSOR(ShapeRenderer shape_renderer) {
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        shape_renderer.begin(ShapeRenderer.ShapeType.Filled);
        shape_renderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 0.2F);
        shape_renderer.circle(PAD_CURSOR.x, PAD_CURSOR.y, PAD_CURSOR.radius);
        shape_renderer.setColor(1, 1, 1, 0.15F);
        shape_renderer.circle(PAD_CURSOR.x, PAD_CURSOR.y, PAD_CURSOR.radius);
        shape_renderer.end();

        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    /**
     * Builds the kill counter text as destroyed/target, such as 42/50, and draws it centred on the
     * GUI camera's x, its layout height plus padding above the bottom. The layout is created on
     * the first call and reused after that.
     */
    private void draw_INFOLINE() {
        if (glyph_layout_INFOLINE == null)
            glyph_layout_INFOLINE = new GlyphLayout();
        String s = Res.Text.ENEMIES_DESTROYED + ' ' + TargetsSystem.getAmountDestroyedEnemies() + '/' +
                TargetsSystem.getCurrentTargetDestroyingEnemies();
        glyph_layout_INFOLINE.setText(Res.bitmap_font, s);
        Draw.TEXT(Res.sprite_batch,
                glyph_layout_INFOLINE,
                s,
                Res.orthographic_camera_GUI.position.x - glyph_layout_INFOLINE.width / 2,
                Res.PADDING_AROUND_BUTTON_GUI + glyph_layout_INFOLINE.height, 1);
    }

    /**
     * Draws a health bar under the energy actor, a tenth of the screen wide. Glow rings grow
     * outward around it with alpha falling from 1, then come a full bar in the cycling color and a
     * white bar at 0.75 alpha scaled by health over strength. On a 1920-wide screen with health 30
     * and strength 100, the white part is 192 * 0.3 = 57.6 wide.
     */
    private void draw_HEALTH(ShapeRenderer shape_renderer) {
        if (!isDraw_HEALTH)
            // Мигание.
            return;

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        shape_renderer.begin(ShapeRenderer.ShapeType.Line);
        for (float i = 0; i < GlowEffect.getThicknessGlow(); i++) {
            shape_renderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 1 - i / GlowEffect.getThicknessGlow());
            // Ring i is drawn i pixels outside the bar on every side, so its width and height grow
            // by 2i.
            shape_renderer.rect(
                    ca_ENERGY.getX() - i,
                    (ca_ENERGY.getY() - GlowEffect.THICKNESS_GLOW * 2) - GlowEffect.THICKNESS_LINE - i,
                    Gdx.graphics.getWidth() * 0.1F + i * 2,
                    GlowEffect.THICKNESS_LINE + i * 2);
        }
        shape_renderer.end();

        shape_renderer.begin(ShapeRenderer.ShapeType.Filled);
        shape_renderer.setColor(DynamicColor.color);
        shape_renderer.rect(
                ca_ENERGY.getX(),
                (ca_ENERGY.getY() - GlowEffect.THICKNESS_GLOW * 2) - GlowEffect.THICKNESS_LINE,
                Gdx.graphics.getWidth() * 0.1F,
                GlowEffect.THICKNESS_LINE);
        shape_renderer.setColor(1, 1, 1, 0.75F);
        shape_renderer.rect(
                ca_ENERGY.getX(),
                (ca_ENERGY.getY() - GlowEffect.THICKNESS_GLOW * 2) - GlowEffect.THICKNESS_LINE,
                Gdx.graphics.getWidth() * 0.1F * (location.transport.health / location.transport.getParameter_STRENGTH()),
                GlowEffect.THICKNESS_LINE);
        shape_renderer.end();

        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    /**
     * The layout stays fixed at the sizes taken at construction; nothing is recomputed here.
     */
    @Override
    public void resize(int width, int height) {}

    @Override
    public void pause() {
        // If the app is paused mid-play, the pause menu opens, so play does not go on when the app
        // returns. Other stages are left as they are.
        if (stage == Stage.PLAY)
            stage = Stage.PAUSE;
    }

    @Override
    public void resume() {}

    @Override
    public void hide() {}

    /**
     * Nothing is released here; the renderer, batch and font used are the shared ones in Res.
     */
    @Override
    public void dispose() {}
}
