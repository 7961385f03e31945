/*
 * Main menu screen: it lays out hit areas from the window size, handles taps and the back key, and
 * each frame draws the background, the energy counter, a row of icon buttons, a central play
 * button and two reward panels beside it, plus a bottom line that alternates between the game name
 * and a kill-count goal. The left panel is a daily streak reward and the right one offers energy
 * for watching a video ad, sharing or rating. Both panels and the tap handler read and write the
 * same "Profile" preference keys: timeLastLaunch, dayCurrentLaunch, isSharedLinkOfGame and
 * isRatedGame. show() must run before render(), because it creates the actors that render() draws
 * and positions.
 */
package com.CynoTo.UniverseUnderFire;

import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Custom.CustomActor_PROGRESS;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Utils.Data;
import com.CynoTo.UniverseUnderFire.Utils.Draw;
import com.CynoTo.UniverseUnderFire.Utils.DynamicColor;
import com.CynoTo.UniverseUnderFire.Utils.GlowEffect;
import com.CynoTo.UniverseUnderFire.Utils.Monetization;
import com.CynoTo.UniverseUnderFire.Utils.TargetsSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

public class ScreenStart implements Screen {
    GdxGame game;

    /**
     * 24 h × 60 min × 60 s × 1000 ms; the daily reward compares elapsed wall-clock time against
     * one and two multiples of this.
     */
    private static final long MILLISECONDS_IN_DAY = 86400000L;

    /**
     * Energy counter in the top-left corner; it is also passed to the share, rate and ad calls as
     * the target that receives granted energy.
     */
    private CustomActor_ENERGY caEnergy;
    private CustomActor_PROGRESS caProgress;
    /**
     * The two reward actors are built with false and are used only as "+N" labels inside the
     * panels; their text is rewritten by updateEverydayReward and updateReward.
     */
    private CustomActor_ENERGY caEverydayReward;
    private CustomActor_ENERGY caReward;

    private GlyphLayout glyphLayoutDayOfReward;
    private GlyphLayout glyphLayoutInfoLine;
    private GlyphLayout glyphLayoutInternetConnectionError;

    /**
     * State for the bottom info line: the current text, the seconds spent in the current state,
     * and the alpha the text is drawn with.
     */
    private String textInfoLine;
    /**
     * Starts at 1 rather than 0, so in FIRST_STARTING the game name stays for only about one
     * second before the first fade (2 − 1), while later SHOW_GAMENAME periods last the full two
     * seconds.
     */
    private float timeInfoLine = 1f;
    private float alphaInfoLine = 1f;
    private enum INFOLINE_STATE{
        FIRST_STARTING, FADE_OUT_GAMENAME, FADE_IN_DESTROYED_ENEMIES, SHOW_DESTROYED_ENEMIES, FADE_OUT_DESTROYED_ENEMIES, FADE_IN_GAMENAME, SHOW_GAMENAME
    }
    /**
     * The states cycle SHOW_GAMENAME → FADE_OUT_GAMENAME → FADE_IN_DESTROYED_ENEMIES →
     * SHOW_DESTROYED_ENEMIES → FADE_OUT_DESTROYED_ENEMIES → FADE_IN_GAMENAME and back.
     * FIRST_STARTING behaves like SHOW_GAMENAME and is never re-entered.
     */
    private INFOLINE_STATE stateInfoLine = INFOLINE_STATE.FIRST_STARTING;
    private static final float TIME_INFOLINE_SHOW_GAMENAME = 2f;
    private static final float TIME_INFOLINE_SHOW_TARGET = 4f;
    private static final float TIME_INFOLINE_TRANSITION = 0.5f;

    /**
     * Seconds since this screen object started rendering; clamped to 1 it serves as a one-second
     * fade-in alpha for the play button and the reward texts.
     */
    private float time = 0;
    /**
     * Counts down from 1 s and is reset on reaching zero; each reset flips
     * isToVisibleInternetConnectionError, which drives the blinking offline message.
     */
    private float timerForInternetConnectionError = 1f;

    /**
     * Centred play button whose radius is 20% of the window height. Like the rectangles below, it
     * is computed once when the object is built, from the window size at that moment.
     */
    private Circle PLAY = new Circle(
            Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2,
            Gdx.graphics.getHeight() * 0.2f
    );

    /**
     * The four icon buttons sit in a row along the top edge, counted leftwards from the right
     * corner. Slot n has x = width − n·(size + padding), so settings is slot 1, the about button
     * slot 2, share slot 3 and rate slot 4.
     */
    private Rectangle rectangle_BUTTON_SETTINGS = new Rectangle(
            Gdx.graphics.getWidth() - Res.WIDTH_HEIGHT_BUTTON_GUI - Res.PADDING_AROUND_BUTTON_GUI,
            Gdx.graphics.getHeight() - Res.WIDTH_HEIGHT_BUTTON_GUI - Res.PADDING_AROUND_BUTTON_GUI,
            Res.WIDTH_HEIGHT_BUTTON_GUI, Res.WIDTH_HEIGHT_BUTTON_GUI
    );
    private Rectangle rectangle_BUTTON_CYNOTO = new Rectangle(
            Gdx.graphics.getWidth() - Res.WIDTH_HEIGHT_BUTTON_GUI * 2f - Res.PADDING_AROUND_BUTTON_GUI * 2f,
            Gdx.graphics.getHeight() - Res.WIDTH_HEIGHT_BUTTON_GUI - Res.PADDING_AROUND_BUTTON_GUI,
            Res.WIDTH_HEIGHT_BUTTON_GUI, Res.WIDTH_HEIGHT_BUTTON_GUI
    );
    private Rectangle rectangle_BUTTON_SHARE = new Rectangle(
            Gdx.graphics.getWidth() - Res.WIDTH_HEIGHT_BUTTON_GUI * 3f - Res.PADDING_AROUND_BUTTON_GUI * 3f,
            Gdx.graphics.getHeight() - Res.WIDTH_HEIGHT_BUTTON_GUI - Res.PADDING_AROUND_BUTTON_GUI,
            Res.WIDTH_HEIGHT_BUTTON_GUI, Res.WIDTH_HEIGHT_BUTTON_GUI
    );
    private Rectangle rectangle_BUTTON_RATE = new Rectangle(
            Gdx.graphics.getWidth() - Res.WIDTH_HEIGHT_BUTTON_GUI * 4f - Res.PADDING_AROUND_BUTTON_GUI * 4f,
            Gdx.graphics.getHeight() - Res.WIDTH_HEIGHT_BUTTON_GUI - Res.PADDING_AROUND_BUTTON_GUI,
            Res.WIDTH_HEIGHT_BUTTON_GUI, Res.WIDTH_HEIGHT_BUTTON_GUI
    );

    /**
     * Left panel, filling the space between the left edge and the play circle with one padding on
     * each side. It has the circle's vertical extent: y = h/2 − 0.2h and height = 0.4h. Example at
     * 1920×1080: radius 216, so y = 324, height = 432 and width = 960 − 216 − 2·padding.
     */
    private Rectangle rectangle_EVERYDAY_REWARD = new Rectangle(
            Res.PADDING_AROUND_BUTTON_GUI,
            Gdx.graphics.getHeight() / 2 - Gdx.graphics.getHeight() * 0.2f,
            Gdx.graphics.getWidth() / 2 -
                    Gdx.graphics.getHeight() * 0.2f
                    - Res.PADDING_AROUND_BUTTON_GUI * 2f,
            Gdx.graphics.getHeight() * 0.2f * 2f
    );
    /**
     * Mirror of the left panel on the right side of the circle; it starts one padding to the right
     * of the circle's edge, at x = w/2 + radius + padding.
     */
    private Rectangle rectangle_REWARD = new Rectangle(
            Gdx.graphics.getWidth() / 2
                    + Gdx.graphics.getHeight() * 0.2f
                    + Res.PADDING_AROUND_BUTTON_GUI,
            Gdx.graphics.getHeight() / 2 - Gdx.graphics.getHeight() * 0.2f,
            Gdx.graphics.getWidth() / 2 -
                    Gdx.graphics.getHeight() * 0.2f
                    - Res.PADDING_AROUND_BUTTON_GUI * 2f,
            Gdx.graphics.getHeight() * 0.2f * 2f
    );

    /**
     * Only stores the game; the actors and the input processor are created in show(), so that
     * happens again each time the screen is shown.
     */
    public ScreenStart(GdxGame game) {this.game = game;}

    @Override
    public void show() {
        // Catching BACK and MENU keeps the platform from acting on them, so keyDown/keyUp below
        // receive them instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setCatchKey(Input.Keys.MENU, true);

        Res.music_MAIN_THEME.play();

        caEnergy = new CustomActor_ENERGY(game, true);
        // Inset from the top-left corner by the glow thickness, so the glow drawn around the actor
        // stays on screen.
        caEnergy.setPosition(
                GlowEffect.THICKNESS_GLOW,
                Gdx.graphics.getHeight() - GlowEffect.THICKNESS_GLOW - caEnergy.getHeight()
        );

        // Loading indicator centred in the right panel; it is drawn only while an ad is loading
        // and no reward is offered.
        caProgress = new CustomActor_PROGRESS(
                rectangle_REWARD.getX() + rectangle_REWARD.getWidth() / 2f,
                rectangle_REWARD.getY() + rectangle_REWARD.getHeight() / 2f
        );

        caEverydayReward = new CustomActor_ENERGY(game, false);
        // Must come after caEverydayReward is created, because updateEverydayReward sets its text
        // and position.
        updateEverydayReward();

        glyphLayoutInternetConnectionError = new GlyphLayout(
                Res.bitmap_font,
                Res.Text.INTERNET_CONNECTION_ERROR
        );

        caReward = new CustomActor_ENERGY(game, false);
        // Same ordering rule: caReward has to exist before updateReward sizes and positions it.
        updateReward();

        // A tap is a press and a release. touchDown remembers which region was pressed, and
        // touchUp acts only if the release lands in that same region, so dragging a finger off a
        // button cancels it.
        Gdx.input.setInputProcessor(new InputAdapter() {
            public static final int WHICH_BUTTON_SETTINGS = 1;
            public static final int WHICH_BUTTON_CYNOTO = 2;
            public static final int WHICH_BUTTON_SHARE = 3;
            public static final int WHICH_BUTTON_RATE = 4;
            public static final int WHICH_BUTTON_PLAY = 5;
            public static final int WHICH_BUTTON_EVERYDAY_REWARD = 6;
            public static final int WHICH_BUTTON_REWARD = 7;

            // 0 means no button is pressed. It is reset after every release, so a release without
            // a matching press does nothing.
            public int whichButton = 0;

            boolean isBackPressed;

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // Input reports y from the top edge while the rectangles use y from the bottom, so
                // y is flipped before hit testing. Example: on a 1080-pixel-high window a touch at
                // y = 100 becomes 980.
                screenY = Gdx.graphics.getHeight() - screenY;

                if (rectangle_BUTTON_SETTINGS.contains(screenX, screenY)) {
                    whichButton = WHICH_BUTTON_SETTINGS;
                }
                else if (rectangle_BUTTON_CYNOTO.contains(screenX, screenY)) {
                    whichButton = WHICH_BUTTON_CYNOTO;
                }
                else if (rectangle_BUTTON_SHARE.contains(screenX, screenY)) {
                    whichButton = WHICH_BUTTON_SHARE;
                }
                else if (rectangle_BUTTON_RATE.contains(screenX, screenY)) {
                    whichButton = WHICH_BUTTON_RATE;
                }
                else if (PLAY.contains(screenX, screenY)) {
                    whichButton = WHICH_BUTTON_PLAY;
                }
                else if (rectangle_EVERYDAY_REWARD.contains(screenX, screenY)) {
                    whichButton = WHICH_BUTTON_EVERYDAY_REWARD;
                }
                else if (rectangle_REWARD.contains(screenX, screenY)) {
                    whichButton = WHICH_BUTTON_REWARD;
                }
                // Returning false leaves the event unconsumed; this adapter is the only processor
                // installed here.
                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                screenY = Gdx.graphics.getHeight() - screenY;

                // Each branch needs both the release position and the recorded press to match one
                // button; the click sound volume comes from the "volumeSFX" setting, which
                // defaults to 1.
                if (rectangle_BUTTON_SETTINGS.contains(screenX, screenY) && whichButton == WHICH_BUTTON_SETTINGS) {
                    Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                    game.setScreen(new ScreenSettings(game, ScreenStart.this));
                }
                else if (rectangle_BUTTON_CYNOTO.contains(screenX, screenY) && whichButton == WHICH_BUTTON_CYNOTO) {
                    Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                    game.setScreen(new ScreenAbout(game, ScreenStart.this));
                }
                else if (rectangle_BUTTON_SHARE.contains(screenX, screenY) && whichButton == WHICH_BUTTON_SHARE) {
                    Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                    game.gameInterface.shareLinkOfGame(false, caEnergy);
                }
                else if (rectangle_BUTTON_RATE.contains(screenX, screenY) && whichButton == WHICH_BUTTON_RATE) {
                    Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                    game.gameInterface.rateGame(false, caEnergy);
                }
                else if (PLAY.contains(screenX, screenY) && whichButton == WHICH_BUTTON_PLAY) {
                    Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                    game.setScreen(new ScreenChoose(game));
                }
                else if (rectangle_EVERYDAY_REWARD.contains(screenX, screenY) && whichButton == WHICH_BUTTON_EVERYDAY_REWARD) {
                    // The claim only goes through while the reward is available. The current day's
                    // amount (100 × dayCurrentLaunch) is granted before the day is incremented.
                    // Example: on day 3 the player gets +300 and the counter becomes 4.
                    if (isMaybeGetEverydayReward) {
                        Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));

                        // Saving the claim time first means the next updateEverydayReward sees
                        // less than a day elapsed and switches the panel to the countdown.
                        Gdx.app.getPreferences("Profile")
                                .putLong("timeLastLaunch", System.currentTimeMillis()).flush();
                        caEnergy.visualTransaction(100 * Gdx.app.getPreferences("Profile").getInteger("dayCurrentLaunch"));
                        Gdx.app.getPreferences("Profile")
                                .putInteger("dayCurrentLaunch", Gdx.app.getPreferences("Profile").getInteger("dayCurrentLaunch") + 1).flush();

                        // Cleared right away so a second tap before the next render cannot grant
                        // the reward twice.
                        isMaybeGetEverydayReward = false;
                    }
                }
                else if (rectangle_REWARD.contains(screenX, screenY) && whichButton == WHICH_BUTTON_REWARD) {
                    // Priority matches the rewardType choice in render(), so the action always
                    // fits the icon shown: a loaded video ad first, then sharing if the link was
                    // never shared, then rating once the streak counter is past 2, the game is not
                    // yet rated and there is a connection.
                    if (game.gameInterface.isLoadedRewardedVideoAd()) {
                        Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                        game.gameInterface.showRewardedVideoAd(caEnergy);
                    }
                    else {
                        if (!Gdx.app.getPreferences("Profile").getBoolean("isSharedLinkOfGame", false)) {
                            Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                            game.gameInterface.shareLinkOfGame(true, caEnergy);
                        }
                        else if (Gdx.app.getPreferences("Profile").getInteger("dayCurrentLaunch", 1) > 2) {
                            if (!Gdx.app.getPreferences("Profile").getBoolean("isRatedGame", false)) {
                                if (game.gameInterface.isConnectedToINTERNET()){
                                    Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                                    game.gameInterface.rateGame(true, caEnergy);
                                }
                            }
                        }
                    }
                }
                // Cleared on every release, whether or not a button fired.
                whichButton = 0;

                return false;
            }

            @Override
            public boolean keyDown(int keycode) {
                // Records whether the last pressed key was BACK. Returning true consumes every key
                // event.
                isBackPressed = (keycode == Input.Keys.BACK);

                return true;
            }

            @Override
            public boolean keyUp(int keycode) {
                // The exit dialog opens only when BACK is both pressed and released. Its confirm
                // action ends the process with System.exit(0).
                if (isBackPressed) {
                    if (keycode == Input.Keys.BACK) {
                        Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                        game.gameInterface.dialog(
                                Res.Text.EXIT,
                                new GdxGameInterface.Click() {
                                    @Override
                                    public void onClick() {
                                        System.exit(0);
                                    }
                                });
                    }
                }
                return true;
            }
        });
    }

    /**
     * Puts "+" and the current Monetization.getReward() into the right-panel label, then
     * re-centres it horizontally and places it just below the panel's middle. It runs every frame
     * the panel is shown, so the label follows changes in the reward.
     */
    private void updateReward() {
        caReward.text = "+" +  Monetization.getReward();
        caReward.setSize();
        caReward.setPosition(
                rectangle_REWARD.x + rectangle_REWARD.width / 2f - caReward.getWidth() / 2f,
                rectangle_REWARD.y + rectangle_REWARD.height / 2f - Res.PADDING_AROUND_BUTTON_GUI / 2f
                        - caReward.getHeight()
        );
    }

    /**
     * Whether the daily reward can be claimed now; set by updateEverydayReward and read by touchUp
     * and render.
     */
    public boolean isMaybeGetEverydayReward = false;

    /**
     * Classifies the time since the last claim. Under one day the reward is locked and a countdown
     * is shown; from one to two days it is available with the streak kept; from two days on the
     * streak restarts at day 1 and it is available. On first run timeLastLaunch defaults to 0, so
     * the gap exceeds two days and the counter starts at 1. Example: claimed at T, at T+30 h day N
     * is available, at T+50 h it is day 1.
     */
    public void updateEverydayReward() {
        if (System.currentTimeMillis() - Gdx.app.getPreferences("Profile").getLong("timeLastLaunch", 0) < MILLISECONDS_IN_DAY){
            isMaybeGetEverydayReward = false;
        }
        else {
            if (System.currentTimeMillis() - Gdx.app.getPreferences("Profile").getLong("timeLastLaunch", 0) < 2 * MILLISECONDS_IN_DAY) {
                isMaybeGetEverydayReward = true;
            }
            else{
                // сброс отсчёта дней
                Gdx.app.getPreferences("Profile").putInteger("dayCurrentLaunch", 1).flush();
                isMaybeGetEverydayReward = true;
            }
        }
        if (isMaybeGetEverydayReward){
            // Available: the label reads the day word followed by the streak number.
            glyphLayoutDayOfReward = new GlyphLayout(
                    Res.bitmap_font,
                    Res.Text.DAY + " " + Gdx.app.getPreferences("Profile").getInteger("dayCurrentLaunch")
            );
        }
        else {
            // Locked: the label is the remaining time, in whole seconds, until one day after the
            // last claim. Example: a claim 23 h ago leaves 3,600,000 ms, which passes 3600 to
            // Data.time2string.
            glyphLayoutDayOfReward = new GlyphLayout(
                    Res.bitmap_font,
                    Data.time2string(
                            (int)((
                                    Gdx.app.getPreferences("Profile").getLong("timeLastLaunch", 0)
                                            +
                                            MILLISECONDS_IN_DAY
                                            -
                                            System.currentTimeMillis()
                            ) / 1000))
            );
        }

        // The amount shown equals what a claim would grant right now: 100 × the current day.
        caEverydayReward.text = "+" +  100 * Gdx.app.getPreferences("Profile").getInteger("dayCurrentLaunch");
        caEverydayReward.setSize();
        caEverydayReward.setPosition(
                rectangle_EVERYDAY_REWARD.x + rectangle_EVERYDAY_REWARD.width / 2f - caEverydayReward.getWidth() / 2f,
                rectangle_EVERYDAY_REWARD.y + rectangle_EVERYDAY_REWARD.height / 2f - Res.PADDING_AROUND_BUTTON_GUI / 2f
                        - caEverydayReward.getHeight()
        );
    }

    /**
     * Random starting phase of the offline-message blink.
     */
    public boolean isToVisibleInternetConnectionError = MathUtils.randomBoolean();

    @Override
    public void render(float delta) {
        Monetization.checkingConnectionToInternet(game, this);

        time += delta;

        // Re-evaluated every frame, so the panel unlocks while the menu is open once 24 h have
        // passed, and a streak reset happens without a restart.
        updateEverydayReward();

        Monetization.waiting(delta, game, caEnergy);

        DynamicColor.update(delta);
        GlowEffect.update(delta);

        Res.orthographic_camera_GUI.update();

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        Res.shape_renderer.setProjectionMatrix(Res.orthographic_camera_GUI.combined);
        Res.sprite_batch.setProjectionMatrix(Res.orthographic_camera_GUI.combined);

        // The background is tinted with the cycling DynamicColor, and the colour is reset to white
        // so the energy counter is drawn untinted.
        Res.sprite_batch.begin();
        Res.sprite_batch.setColor(DynamicColor.color);
        Res.sprite_batch.draw(Res.texture_BACKGROUND, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Res.sprite_batch.setColor(1f, 1f, 1f, 1f);
        caEnergy.act(delta);
        caEnergy.draw(Res.sprite_batch, 1);
        Res.sprite_batch.end();

        Draw.RECTANGLE_BUTTON(Res.sprite_batch, rectangle_BUTTON_SETTINGS, Res.texture_ICON_SETTINGS);
        Draw.RECTANGLE_BUTTON(Res.sprite_batch, rectangle_BUTTON_CYNOTO, Res.texture_ICON_CYNOTO);
        Draw.RECTANGLE_BUTTON(Res.sprite_batch, rectangle_BUTTON_SHARE, Res.texture_ICON_SHARE);
        Draw.RECTANGLE_BUTTON(Res.sprite_batch, rectangle_BUTTON_RATE, Res.texture_ICON_STAR);

        // The alpha ramps from 0 to 1 over the first second, then stays at 1.
        Draw.CIRCLE_BUTTON(
                Res.sprite_batch, Res.shape_renderer,
                Res.texture_ICON_PLAY,
                PLAY.x, PLAY.y, PLAY.radius,
                (time < 1f) ? time : 1f);

        // Available panel: a 25%-alpha fill needs blending enabled. The fill takes the dynamic
        // colour while a finger is held inside the panel, otherwise it is dark, and a
        // dynamic-colour outline is drawn on top.
        if (isMaybeGetEverydayReward) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            Res.shape_renderer.begin(ShapeRenderer.ShapeType.Filled);
                // The same y flip as in the input handler, applied to the live touch position.
                if (Gdx.input.isTouched() && rectangle_EVERYDAY_REWARD.contains(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY())) {
                    Res.shape_renderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 0.25f);
                } else {
                    Res.shape_renderer.setColor(0, 0, 0, 0.25f);
                }
                Res.shape_renderer.rect(
                        rectangle_EVERYDAY_REWARD.x, rectangle_EVERYDAY_REWARD.y,
                        rectangle_EVERYDAY_REWARD.width, rectangle_EVERYDAY_REWARD.height
                );
            Res.shape_renderer.end();
            Res.shape_renderer.begin(ShapeRenderer.ShapeType.Line);
                Res.shape_renderer.setColor(DynamicColor.color);
                Res.shape_renderer.rect(
                        rectangle_EVERYDAY_REWARD.x, rectangle_EVERYDAY_REWARD.y,
                        rectangle_EVERYDAY_REWARD.width, rectangle_EVERYDAY_REWARD.height
                );
            Res.shape_renderer.end();

            Gdx.gl.glDisable(GL20.GL_BLEND);

            // The day label sits above the panel's centre line and the "+N" energy label below it,
            // each offset by half a padding.
            Draw.TEXT(
                    Res.sprite_batch, glyphLayoutDayOfReward,
                    Res.Text.DAY + " " + Gdx.app.getPreferences("Profile").getInteger("dayCurrentLaunch"),
                    rectangle_EVERYDAY_REWARD.x + rectangle_EVERYDAY_REWARD.width / 2f - glyphLayoutDayOfReward.width / 2f,
                    rectangle_EVERYDAY_REWARD.y + rectangle_EVERYDAY_REWARD.height / 2f + Res.PADDING_AROUND_BUTTON_GUI / 2f
                            + glyphLayoutDayOfReward.height,
                    (time < 1f) ? time : 1f
            );

            Res.sprite_batch.begin();
                caEverydayReward.act(delta);
                caEverydayReward.draw(Res.sprite_batch, 1);
            Res.sprite_batch.end();
        }
        else{
            // Locked panel: no background, only the countdown centred vertically in the panel,
            // recomputed from the clock each frame.
            Draw.TEXT(
                    Res.sprite_batch, glyphLayoutDayOfReward,
                    Data.time2string(
                            (int)((
                                    Gdx.app.getPreferences("Profile").getLong("timeLastLaunch", 0)
                                    +
                                    MILLISECONDS_IN_DAY
                                    -
                                    System.currentTimeMillis()
                            ) / 1000)),
                    rectangle_EVERYDAY_REWARD.x + rectangle_EVERYDAY_REWARD.width / 2f - glyphLayoutDayOfReward.width / 2f,
                    rectangle_EVERYDAY_REWARD.y + rectangle_EVERYDAY_REWARD.height / 2f + glyphLayoutDayOfReward.height / 2f,
                    (time < 1f) ? time : 1f
            );
        }

        // 0 = nothing to offer, 1 = video ad, 2 = share, 3 = rate. The order of checks is the same
        // as in touchUp, so the panel only appears when a tap on it would do something.
        int rewardType = 0;
        if (game.gameInterface.isLoadedRewardedVideoAd()) {
            rewardType = 1;
        }
        else {
            if (!Gdx.app.getPreferences("Profile").getBoolean("isSharedLinkOfGame", false)) {
                rewardType = 2;
            }
            else {
                if (Gdx.app.getPreferences("Profile").getInteger("dayCurrentLaunch", 1) > 2) {
                    if (!Gdx.app.getPreferences("Profile").getBoolean("isRatedGame", false)) {
                        if (game.gameInterface.isConnectedToINTERNET()) {
                            rewardType = 3;
                        }
                    }
                }
            }
        }
        if (rewardType > 0) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            Res.shape_renderer.begin(ShapeRenderer.ShapeType.Filled);
                if (Gdx.input.isTouched() && rectangle_REWARD.contains(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY())) {
                    Res.shape_renderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 0.25f);
                } else {
                    Res.shape_renderer.setColor(0, 0, 0, 0.25f);
                }
                Res.shape_renderer.rect(
                        rectangle_REWARD.x, rectangle_REWARD.y,
                        rectangle_REWARD.width, rectangle_REWARD.height
                );
            Res.shape_renderer.end();
            Res.shape_renderer.begin(ShapeRenderer.ShapeType.Line);
                Res.shape_renderer.setColor(DynamicColor.color);
                Res.shape_renderer.rect(
                        rectangle_REWARD.x, rectangle_REWARD.y,
                        rectangle_REWARD.width, rectangle_REWARD.height
                );
            Res.shape_renderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);

            Res.sprite_batch.begin();
            // The icon is drawn twice at the same spot, first tinted with the dynamic colour and
            // then in white at 75% alpha over it, which gives a mostly white icon with a hint of
            // the tint.
            Res.sprite_batch.setColor(DynamicColor.color);
            Res.sprite_batch.draw(
                    ((rewardType == 1) ? Res.texture_ICON_WATCH_VIDEO : ((rewardType == 2) ? Res.texture_ICON_SHARE : Res.texture_ICON_STAR)),
                    rectangle_REWARD.x + rectangle_REWARD.width / 2f - Res.WIDTH_HEIGHT_BUTTON_GUI / 2f,
                    rectangle_REWARD.y + rectangle_REWARD.height / 2f + Res.PADDING_AROUND_BUTTON_GUI / 2f,
                    Res.WIDTH_HEIGHT_BUTTON_GUI, Res.WIDTH_HEIGHT_BUTTON_GUI
            );
            Res.sprite_batch.setColor(1f, 1f, 1f, 0.75f);
            Res.sprite_batch.draw(
                    ((rewardType == 1) ? Res.texture_ICON_WATCH_VIDEO : ((rewardType == 2) ? Res.texture_ICON_SHARE : Res.texture_ICON_STAR)),
                    rectangle_REWARD.x + rectangle_REWARD.width / 2f - Res.WIDTH_HEIGHT_BUTTON_GUI / 2f,
                    rectangle_REWARD.y + rectangle_REWARD.height / 2f + Res.PADDING_AROUND_BUTTON_GUI / 2f,
                    Res.WIDTH_HEIGHT_BUTTON_GUI, Res.WIDTH_HEIGHT_BUTTON_GUI
            );
            Res.sprite_batch.setColor(1f, 1f, 1f, 1f);
            // Refreshed before drawing, so the "+N" text stays centred even if the reward amount
            // changes.
            updateReward();
            caReward.act(delta);
            caReward.draw(Res.sprite_batch, 1);
            Res.sprite_batch.end();
        }
        else {
            // With nothing to offer, the panel shows a progress indicator while an ad is loading;
            // otherwise, when offline, it shows a blinking error message.
            if (game.gameInterface.isLoadingRewardedVideoAd()) {
                caProgress.act(delta);
                Res.sprite_batch.begin();
                caProgress.draw(Res.sprite_batch, 1);
                Res.sprite_batch.end();
            }
            else {
                if (!game.gameInterface.isConnectedToINTERNET()) {
                    // Each one-second countdown flips the flag. While the flag is true the alpha
                    // is 1 − timer (fading in), otherwise it is timer (fading out), so one blink
                    // takes two seconds.
                    timerForInternetConnectionError-=delta;
                    if (timerForInternetConnectionError <= 0){
                        timerForInternetConnectionError = 1f;
                        isToVisibleInternetConnectionError =!isToVisibleInternetConnectionError;
                    }

                    Draw.TEXT_CENTER_ALIGN(
                            Res.sprite_batch, glyphLayoutInternetConnectionError,
                            Res.Text.INTERNET_CONNECTION_ERROR,
                            rectangle_REWARD.getX() + rectangle_REWARD.getWidth() / 2f - glyphLayoutInternetConnectionError.width / 2f,
                            rectangle_REWARD.getY() + rectangle_REWARD.getHeight() / 2f + glyphLayoutInternetConnectionError.height / 2f,
                            isToVisibleInternetConnectionError ? 1f - timerForInternetConnectionError : timerForInternetConnectionError
                    );
                }
            }
        }

        // последняя строка
        timeInfoLine+=delta;
        // Built lazily on the first frame with the game name; afterwards only setText is used, on
        // the state changes that swap the text.
        if (glyphLayoutInfoLine == null) {
            textInfoLine = Res.Text.GAMENAME;
            glyphLayoutInfoLine = new GlyphLayout(Res.bitmap_font, textInfoLine);
        }
        // One full cycle lasts 2 + 0.5 + 0.5 + 4 + 0.5 + 0.5 = 8 seconds. In the fade states the
        // alpha is linear in the elapsed time: 0.25 s into a 0.5 s fade-out gives 1 − 0.5 = 0.5.
        switch (stateInfoLine){
            case FIRST_STARTING:
            case SHOW_GAMENAME:
                alphaInfoLine = 1f;

                if (timeInfoLine > TIME_INFOLINE_SHOW_GAMENAME){
                    stateInfoLine = INFOLINE_STATE.FADE_OUT_GAMENAME;
                    timeInfoLine = 0f;
                }
                break;
            case FADE_OUT_GAMENAME:
                alphaInfoLine = 1f - timeInfoLine / TIME_INFOLINE_TRANSITION;

                if (timeInfoLine >= TIME_INFOLINE_TRANSITION){
                    stateInfoLine = INFOLINE_STATE.FADE_IN_DESTROYED_ENEMIES;
                    timeInfoLine = 0f;
                    // The text is swapped at the end of the fade-out, while it is invisible. The
                    // destroyed count and the target are read once here, so they stay fixed until
                    // the next cycle.
                    textInfoLine = Res.Text.ENEMIES_DESTROYED + " " + TargetsSystem.getAmountDestroyedEnemies() + "/" +  TargetsSystem.getCurrentTargetDestroyingEnemies();
                    glyphLayoutInfoLine.setText(Res.bitmap_font, textInfoLine);
                }
                break;
            case FADE_IN_DESTROYED_ENEMIES:
                alphaInfoLine = timeInfoLine / TIME_INFOLINE_TRANSITION;

                if (timeInfoLine >= TIME_INFOLINE_TRANSITION){
                    stateInfoLine = INFOLINE_STATE.SHOW_DESTROYED_ENEMIES;
                    timeInfoLine = 0f;
                }
                break;
            case SHOW_DESTROYED_ENEMIES:
                alphaInfoLine = 1f;

                if (timeInfoLine > TIME_INFOLINE_SHOW_TARGET){
                    stateInfoLine = INFOLINE_STATE.FADE_OUT_DESTROYED_ENEMIES;
                    timeInfoLine = 0f;
                }
                break;
            case FADE_OUT_DESTROYED_ENEMIES:
                alphaInfoLine = 1f - timeInfoLine / TIME_INFOLINE_TRANSITION;

                if (timeInfoLine >= TIME_INFOLINE_TRANSITION){
                    stateInfoLine = INFOLINE_STATE.FADE_IN_GAMENAME;
                    timeInfoLine = 0f;
                    textInfoLine = Res.Text.GAMENAME;
                    glyphLayoutInfoLine.setText(Res.bitmap_font, textInfoLine);
                }
                break;
            case FADE_IN_GAMENAME:
                alphaInfoLine = timeInfoLine / TIME_INFOLINE_TRANSITION;

                if (timeInfoLine >= TIME_INFOLINE_TRANSITION){
                    stateInfoLine = INFOLINE_STATE.SHOW_GAMENAME;
                    timeInfoLine = 0f;
                }
                break;
        }

        // Centred horizontally on the GUI camera and placed one padding above the bottom edge.
        Draw.TEXT(
                Res.sprite_batch, glyphLayoutInfoLine,
                textInfoLine,
                Res.orthographic_camera_GUI.position.x - glyphLayoutInfoLine.width / 2f,
                glyphLayoutInfoLine.height + Res.PADDING_AROUND_BUTTON_GUI,
                alphaInfoLine
        );
    }

    /**
     * Empty, so the button rectangles and the play circle keep the layout computed from the window
     * size at construction.
     */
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
     * Empty: the main theme started in show() is not stopped here, and the actors and input
     * processor are simply replaced the next time show() runs.
     */
    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}
