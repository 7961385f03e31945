/*
 * Runs the pre-game menu with three tabs: pick one of four locations, pick one of three
 * transports, and buy upgrade levels for the chosen transport, all gated by the "energy" integer
 * in the "Profile" preferences. show() measures the text and sprites, builds every rectangle and
 * actor, and then installs an InputAdapter. That adapter remembers which control took touchDown
 * and acts on touchUp only if the finger is still on that same control. render() draws the tab
 * chosen by the static content field each frame. Static fields carry the tab, selections and
 * tuning levels between instances, and show must run before render or input because most fields
 * are created there.
 */
package com.CynoTo.UniverseUnderFire;

import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Custom.CustomActor_TextButton;
import com.CynoTo.UniverseUnderFire.Locations.Location;
import com.CynoTo.UniverseUnderFire.Locations.Location_ColorCube;
import com.CynoTo.UniverseUnderFire.Locations.Location_Hallucinosis;
import com.CynoTo.UniverseUnderFire.Locations.Location_Space;
import com.CynoTo.UniverseUnderFire.Locations.Location_Wood;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.CynoTo.UniverseUnderFire.Transports.Transport_SpaceShip_Exploset;
import com.CynoTo.UniverseUnderFire.Transports.Transport_SpaceShip_LaserShip;
import com.CynoTo.UniverseUnderFire.Transports.Transport_SpaceShip_UltraFlight;
import com.CynoTo.UniverseUnderFire.Utils.Draw;
import com.CynoTo.UniverseUnderFire.Utils.DynamicColor;
import com.CynoTo.UniverseUnderFire.Utils.GlowEffect;
import com.CynoTo.UniverseUnderFire.Utils.Monetization;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

/**
 * Several fields are static, so a new ScreenChoose built from ScreenStart opens on the last tab,
 * location and transport that were chosen. Instance fields such as the actors and most rectangles
 * stay null until show() runs.
 */
public class ScreenChoose implements Screen {

    /**
     * Tab identifiers compared against content by both render and the input handlers; each value
     * selects one drawing branch and one touch branch.
     */
    public static final int CONTENT_LOCATION = 0, CONTENT_TRANSPORT = 1, CONTENT_TUNING = 2;
    /**
     * Written only by the tab taps in touchUp and read every frame, so a tab switch shows on the
     * next render.
     */
    public static int content = CONTENT_LOCATION;

//  GUI.
    private Rectangle rectangle_BUTTON_SETTINGS = new Rectangle(
            Gdx.graphics.getWidth() - Res.WIDTH_HEIGHT_BUTTON_GUI - Res.PADDING_AROUND_BUTTON_GUI,
            Gdx.graphics.getHeight() - Res.WIDTH_HEIGHT_BUTTON_GUI - Res.PADDING_AROUND_BUTTON_GUI,
            Res.WIDTH_HEIGHT_BUTTON_GUI,
            Res.WIDTH_HEIGHT_BUTTON_GUI);

    /**
     * The top-right icon row is laid out from the right edge: the n-th icon sits at width - n *
     * (size + padding). With width 1000, size 80 and padding 20, settings is at x 900, this one at
     * 800, share at 700, rate at 600 and back at 500, all at y = height - 100. The screen size is
     * read when the field is initialised and resize() is empty, so the row keeps its
     * construction-time position.
     */
    private Rectangle rectangle_BUTTON_CYNOTO = new Rectangle(
            Gdx.graphics.getWidth() - Res.WIDTH_HEIGHT_BUTTON_GUI * 2 - Res.PADDING_AROUND_BUTTON_GUI * 2,
            Gdx.graphics.getHeight() - Res.WIDTH_HEIGHT_BUTTON_GUI - Res.PADDING_AROUND_BUTTON_GUI,
            Res.WIDTH_HEIGHT_BUTTON_GUI,
            Res.WIDTH_HEIGHT_BUTTON_GUI);

    /**
     * Third icon from the right; the multiplier 3 places it one size plus one padding left of the
     * previous icon.
     */
    private Rectangle rectangle_BUTTON_SHARE = new Rectangle(
            Gdx.graphics.getWidth() - Res.WIDTH_HEIGHT_BUTTON_GUI * 3 - Res.PADDING_AROUND_BUTTON_GUI * 3,
            Gdx.graphics.getHeight() - Res.WIDTH_HEIGHT_BUTTON_GUI - Res.PADDING_AROUND_BUTTON_GUI,
            Res.WIDTH_HEIGHT_BUTTON_GUI,
            Res.WIDTH_HEIGHT_BUTTON_GUI);

    /**
     * Fourth icon from the right, using the same spacing rule as the others.
     */
    private Rectangle rectangle_BUTTON_RATE = new Rectangle(
            Gdx.graphics.getWidth() - Res.WIDTH_HEIGHT_BUTTON_GUI * 4 - Res.PADDING_AROUND_BUTTON_GUI * 4,
            Gdx.graphics.getHeight() - Res.WIDTH_HEIGHT_BUTTON_GUI - Res.PADDING_AROUND_BUTTON_GUI,
            Res.WIDTH_HEIGHT_BUTTON_GUI,
            Res.WIDTH_HEIGHT_BUTTON_GUI);

    /**
     * Fifth and leftmost icon of the row, which returns to ScreenStart on release.
     */
    private Rectangle rectangle_BUTTON_BACK = new Rectangle(
            Gdx.graphics.getWidth() - Res.WIDTH_HEIGHT_BUTTON_GUI * 5 - Res.PADDING_AROUND_BUTTON_GUI * 5,
            Gdx.graphics.getHeight() - Res.WIDTH_HEIGHT_BUTTON_GUI - Res.PADDING_AROUND_BUTTON_GUI,
            Res.WIDTH_HEIGHT_BUTTON_GUI,
            Res.WIDTH_HEIGHT_BUTTON_GUI);

    /**
     * The three tab buttons plus the play button. Their positions are set in show() from their own
     * widths, and their bounds are hit-tested by hand in touchDown and touchUp.
     */
    private CustomActor_TextButton ca_tb_LOCATION, ca_tb_TRANSPORT, ca_tb_TUNING, ca_tb_PLAY;
    /**
     * A single energy counter shown in the top-left corner. The same instance is passed to every
     * Location, to the share and rate calls and to Monetization, and visualTransaction is called
     * on it after each purchase.
     */
    private CustomActor_ENERGY ca_ENERGY;

//  LOCATION.
    public static int currentLocation = 0;
    /**
     * Four cards created in show(); the array index is the value stored in currentLocation and the
     * case number used by the play switch.
     */
    private ElementLocation[] locations;
    /**
     * The band between the bottom button row and the top icon row. It bounds location touches and
     * drags, and all three tabs centre their content vertically on it.
     */
    private Rectangle rectangle_CONTENT;
    /**
     * The furthest the card row may be scrolled: the right edge of the last card plus one padding,
     * minus the content width. touchDragged clamps the scroll offset to the range from 0 to this
     * value.
     */
    public static float maxValueOfScrollDistance;

//  TRANSPORT.
    public static int currentTransport = 0;
    /**
     * The order here fixes the meaning of currentTransport and the pairing with the three card
     * rectangles: index 0 uses the LaserShip card, 1 the Exploset card and 2 the UltraFlight card.
     * Index 0 is never priced or bought anywhere in this class.
     */
    private Transport[] transports = {
            new Transport_SpaceShip_LaserShip(),
            new Transport_SpaceShip_Exploset(),
            new Transport_SpaceShip_UltraFlight()
    };
    /**
     * Three transport cards of equal size, computed in show() and used both for hit-testing and
     * for drawing.
     */
    private Rectangle rectangle_TRANSPORT_LaserShip,
                      rectangle_TRANSPORT_Exploset,
                      rectangle_TRANSPORT_UltraFlight;
    /**
     * Price counters exist only for transports 1 and 2; render draws them only while that
     * transport is not yet purchased.
     */
    private CustomActor_ENERGY ca_e_TRANSPORT_Exploset, ca_e_TRANSPORT_UltraFlight;
    /**
     * Name measurements kept for centring each title on its card in render.
     */
    private GlyphLayout glyph_layout_TRANSPORT_LaserShip, glyph_layout_TRANSPORT_Exploset, glyph_layout_TRANSPORT_UltraFlight;

//  TUNING.
    public static int current_TUNING_Speed = 1, current_TUNING_Strength = 1, current_TUNING_Rate_Of_Fire = 1;
    /**
     * Price counters for the next upgrade on each tuning row. The static levels next to them are
     * 1-based; render rebuilds them from the transport's parameters on every frame of the tuning
     * tab, and touchUp uses them as indices into the price and value arrays.
     */
    private CustomActor_ENERGY
            ca_e_TUNING_Speed, ca_e_TUNING_Strength, ca_e_TUNING_Rate_Of_Fire;
    /**
     * Label measurements used both to size the label column in show() and to right-align each
     * label against its bar in render.
     */
    private GlyphLayout
            glyph_layout_TUNING_Speed,
            glyph_layout_TUNING_Strength,
            glyph_layout_TUNING_Rate_Of_Fire;
    /**
     * Each tuning row has a bar rectangle, which includes the glow band around the line, and a
     * square plus button to its right. Only the buttons are touch targets.
     */
    private Rectangle
            rectangle_TUNING_Speed_BAR, rectangle_TUNING_Speed_BUTTON,
            rectangle_TUNING_Strength_BAR, rectangle_TUNING_Strength_BUTTON,
            rectangle_TUNING_Rate_Of_Fire_BAR, rectangle_TUNING_Rate_Of_Fire_BUTTON;


    /**
     * Used to switch screens and handed to every actor and location built here.
     */
    GdxGame game;
    /**
     * Only stores the game; all layout waits until show(), so the same instance can be rebuilt
     * each time it is shown again.
     */
    public ScreenChoose(GdxGame game) {
        this.game = game;
    }

    /**
     * Runs every time this screen becomes current, including returns from the settings and about
     * screens, which receive ScreenChoose.this. Each run rebuilds the actors and layout and
     * installs a new input processor, so the scroll offset and pressed state start fresh.
     */
    @Override
    public void show() {
        // Catching BACK and MENU keeps the platform from acting on them, so keyUp below can handle
        // BACK itself.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setCatchKey(Input.Keys.MENU, true);

        // Stops the track that the play button started, whose index is stored in Res.currentMusic,
        // and starts the menu theme. The play branch of touchUp does the reverse.
        Res.array_Music[Res.currentMusic].stop();
        Res.music_MAIN_THEME.play();

        // Restores the selection from the saved transport by comparing names case-insensitively.
        // If no name matches, currentTransport keeps its previous static value, which is 0
        // initially.
        for (int i = 0; i < transports.length; i++) if (Transport.getCurrentTransport().name.equalsIgnoreCase(transports[i].name)) {
            currentTransport = i;
            break;
        }

        // The counter is inset by the glow thickness from the top-left corner. Its y uses its own
        // height, so the position can only be set after construction.
        ca_ENERGY = new CustomActor_ENERGY(game, true);
        ca_ENERGY.setPosition(
                GlowEffect.THICKNESS_GLOW,
                Gdx.graphics.getHeight() - GlowEffect.THICKNESS_GLOW - ca_ENERGY.getHeight());

        // Per-item price counters are built with false, unlike the main counter, and their text is
        // filled in further down.
        ca_e_TRANSPORT_Exploset = new CustomActor_ENERGY(game, false);
        ca_e_TRANSPORT_UltraFlight = new CustomActor_ENERGY(game, false);

        ca_e_TUNING_Speed = new CustomActor_ENERGY(game, false);
        ca_e_TUNING_Strength = new CustomActor_ENERGY(game, false);
        ca_e_TUNING_Rate_Of_Fire = new CustomActor_ENERGY(game, false);

        // Only PLAY is constructed with true; the three tabs share the false variant.
        ca_tb_LOCATION = new CustomActor_TextButton(Res.Text.LOCATION, false);
        ca_tb_TRANSPORT = new CustomActor_TextButton(Res.Text.TRANSPORT, false);
        ca_tb_TUNING = new CustomActor_TextButton(Res.Text.TUNING, false);
        ca_tb_PLAY = new CustomActor_TextButton(Res.Text.PLAY, true);
        // Play is anchored to the bottom-right corner, one padding in from each edge.
        ca_tb_PLAY.setPosition(Gdx.graphics.getWidth() - Res.PADDING_AROUND_BUTTON_GUI - ca_tb_PLAY.getWidth(), Res.PADDING_AROUND_BUTTON_GUI);
        // The width left over after the four buttons and the right padding is split into four
        // equal gaps: before the first tab, between the tabs, and before play. With width 1000,
        // every button 150 wide and padding 20, x = (1000 - 600 - 20) / 4 = 95, so the tabs start
        // at 95, 340 and 585, and play at 830 sits 95 after the third tab ends at 735.
        float x = (Gdx.graphics.getWidth() - ca_tb_LOCATION.getWidth() - ca_tb_TRANSPORT.getWidth() - ca_tb_TUNING.getWidth() - ca_tb_PLAY.getWidth() - Res.PADDING_AROUND_BUTTON_GUI) / 4;
        ca_tb_LOCATION.setPosition(x, Res.PADDING_AROUND_BUTTON_GUI);
        ca_tb_TRANSPORT.setPosition(x * 2 + ca_tb_LOCATION.getWidth(), Res.PADDING_AROUND_BUTTON_GUI);
        ca_tb_TUNING.setPosition(x * 3 + ca_tb_LOCATION.getWidth() + ca_tb_TRANSPORT.getWidth(), Res.PADDING_AROUND_BUTTON_GUI);

        // The band starts one padding above the bottom row and ends one padding below the icon
        // row. With height 720, icons 80, padding 20 and buttons 60 tall at y 20: y = 20 + 60 + 20
        // = 100 and height = 620 - 20 - 60 - 40 = 500, so its top is at 600, which is 20 below the
        // icons at 620.
        rectangle_CONTENT = new Rectangle(
                0,
                ca_tb_LOCATION.getY() + ca_tb_LOCATION.getHeight() + Res.PADDING_AROUND_BUTTON_GUI,
                Gdx.graphics.getWidth(),
                rectangle_BUTTON_SETTINGS.getY() - ca_tb_PLAY.getY() - ca_tb_PLAY.getHeight() - Res.PADDING_AROUND_BUTTON_GUI * 2);
        // Two and a half cards fit across, leaving the rest to scrolling. With a content width of
        // 1000 and padding 20: (1000 - 60) / 2.5 = 376 wide and about 250.7 tall. The height is
        // capped so a card keeps one padding above and below inside the band.
        float width_Location = (rectangle_CONTENT.width - Res.PADDING_AROUND_BUTTON_GUI * 3) / 2.5f;
        float height_Location = width_Location * 2 / 3;
        if (height_Location > rectangle_CONTENT.height - Res.PADDING_AROUND_BUTTON_GUI * 2) height_Location = rectangle_CONTENT.height - Res.PADDING_AROUND_BUTTON_GUI * 2;
        // Card i sits at padding * (i + 1) + width * i and is centred vertically in the band. With
        // the numbers above, the cards start at 20, 416, 812 and 1208. All four receive the shared
        // energy counter.
        locations = new ElementLocation[] {
                new ElementLocation(
                        new Location_Space(game, ca_ENERGY),
                        Res.PADDING_AROUND_BUTTON_GUI,
                        rectangle_CONTENT.y + rectangle_CONTENT.height / 2 - height_Location / 2,
                        width_Location,
                        height_Location),
            new ElementLocation(
                    new Location_ColorCube(game, ca_ENERGY),
                    Res.PADDING_AROUND_BUTTON_GUI * 2 + width_Location,
                    rectangle_CONTENT.y + rectangle_CONTENT.height / 2 - height_Location / 2,
                    width_Location,
                    height_Location),
            new ElementLocation(
                    new Location_Wood(game, ca_ENERGY),
                    Res.PADDING_AROUND_BUTTON_GUI * 3 + width_Location * 2,
                    rectangle_CONTENT.y + rectangle_CONTENT.height / 2 - height_Location / 2,
                    width_Location,
                    height_Location),
            new ElementLocation(
                    new Location_Hallucinosis(game, ca_ENERGY),
                    Res.PADDING_AROUND_BUTTON_GUI * 4 + width_Location * 3,
                    rectangle_CONTENT.y + rectangle_CONTENT.height / 2 - height_Location / 2,
                    width_Location,
                    height_Location)};
        // With the cards above, the last one starts at 1208, so 1208 + 376 + 20 - 1000 = 604:
        // scrolling 604 brings its right edge one padding inside the screen.
        maxValueOfScrollDistance =
                locations[locations.length - 1].xStart +
                locations[locations.length - 1].rectangle.getWidth() +
                Res.PADDING_AROUND_BUTTON_GUI -
                rectangle_CONTENT.getWidth();

        // Each card is as wide as its widest part: the name, the price counter or the sprite. The
        // widest of the three then sets one common width, plus a padding on each side. LaserShip
        // has no price part.
        glyph_layout_TRANSPORT_LaserShip = new GlyphLayout(Res.bitmap_font, transports[0].name);
        float width_LaserShip = Math.max(glyph_layout_TRANSPORT_LaserShip.width, transports[0].sprite.getWidth());
        glyph_layout_TRANSPORT_Exploset = new GlyphLayout(Res.bitmap_font, transports[1].name);
        // The text is set before setSize so the counter's width reflects the price digits before
        // it is measured.
        ca_e_TRANSPORT_Exploset.text = transports[1].price + "";
        ca_e_TRANSPORT_Exploset.setSize();
        float width_Exploset = Math.max(glyph_layout_TRANSPORT_Exploset.width, ca_e_TRANSPORT_Exploset.getWidth());
        width_Exploset = Math.max(width_Exploset, transports[1].sprite.getWidth());
        glyph_layout_TRANSPORT_UltraFlight = new GlyphLayout(Res.bitmap_font, transports[2].name);
        ca_e_TRANSPORT_UltraFlight.text = transports[2].price + "";
        ca_e_TRANSPORT_UltraFlight.setSize();
        float width_UltraFlight = Math.max(glyph_layout_TRANSPORT_UltraFlight.width, ca_e_TRANSPORT_UltraFlight.getWidth());
        width_UltraFlight = Math.max(width_UltraFlight, transports[2].sprite.getWidth());

        float width_Transport = Math.max(width_LaserShip, width_Exploset);
        width_Transport = Math.max(width_Transport, width_UltraFlight);
        width_Transport += Res.PADDING_AROUND_BUTTON_GUI * 2;

        // A card stacks name, price and sprite with a padding around each. LaserShip, which has no
        // price row, is not measured, and the taller of the other two sets the common height.
        float height_Exploset =
                Res.PADDING_AROUND_BUTTON_GUI +
                glyph_layout_TRANSPORT_Exploset.height +
                Res.PADDING_AROUND_BUTTON_GUI +
                ca_e_TRANSPORT_Exploset.getHeight() +
                Res.PADDING_AROUND_BUTTON_GUI +
                transports[1].sprite.getHeight() +
                Res.PADDING_AROUND_BUTTON_GUI;
        float height_UltraFlight =
                Res.PADDING_AROUND_BUTTON_GUI +
                glyph_layout_TRANSPORT_UltraFlight.height +
                Res.PADDING_AROUND_BUTTON_GUI +
                ca_e_TRANSPORT_UltraFlight.getHeight() +
                Res.PADDING_AROUND_BUTTON_GUI +
                transports[2].sprite.getHeight() +
                Res.PADDING_AROUND_BUTTON_GUI;

        float height_Transport = Math.max(height_Exploset, height_UltraFlight);

        // Four equal gaps around the three cards.
        float gap_Transport = (rectangle_CONTENT.width - width_Transport * 3) / 4;

        // Cards sit at gap, 2 * gap + w and 3 * gap + 2 * w, all centred vertically in the band.
        // With a content width of 1000 and cards 200 wide, gap = 100 and the cards start at 100,
        // 400 and 700.
        rectangle_TRANSPORT_LaserShip = new Rectangle(
                gap_Transport,
                rectangle_CONTENT.y + rectangle_CONTENT.height / 2 - height_Transport / 2,
                width_Transport,
                height_Transport);
        rectangle_TRANSPORT_Exploset = new Rectangle(
                gap_Transport * 2 + rectangle_TRANSPORT_LaserShip.width,
                rectangle_CONTENT.y + rectangle_CONTENT.height / 2 - height_Transport / 2,
                width_Transport,
                height_Transport);
        // The price is centred horizontally and hangs one padding below the name, which itself
        // sits one padding below the card's top edge.
        ca_e_TRANSPORT_Exploset.setPosition(
                rectangle_TRANSPORT_Exploset.x + rectangle_TRANSPORT_Exploset.width / 2 - ca_e_TRANSPORT_Exploset.getWidth() / 2,
                rectangle_TRANSPORT_Exploset.y + rectangle_TRANSPORT_Exploset.height - Res.PADDING_AROUND_BUTTON_GUI - glyph_layout_TRANSPORT_Exploset.height - Res.PADDING_AROUND_BUTTON_GUI - ca_e_TRANSPORT_Exploset.getHeight());
        rectangle_TRANSPORT_UltraFlight = new Rectangle(
                gap_Transport * 3 + rectangle_TRANSPORT_LaserShip.width + rectangle_TRANSPORT_Exploset.width,
                rectangle_CONTENT.y + rectangle_CONTENT.height / 2 - height_Transport / 2,
                width_Transport,
                height_Transport);
        ca_e_TRANSPORT_UltraFlight.setPosition(
                rectangle_TRANSPORT_UltraFlight.x + rectangle_TRANSPORT_UltraFlight.width / 2 - ca_e_TRANSPORT_UltraFlight.getWidth() / 2,
                rectangle_TRANSPORT_UltraFlight.y + rectangle_TRANSPORT_UltraFlight.height - Res.PADDING_AROUND_BUTTON_GUI - glyph_layout_TRANSPORT_UltraFlight.height - Res.PADDING_AROUND_BUTTON_GUI - ca_e_TRANSPORT_UltraFlight.getHeight());

        // The widest of the three labels fixes a shared label column, so all three bars start at
        // the same x.
        glyph_layout_TUNING_Speed = new GlyphLayout(Res.bitmap_font, Res.Text.SPEED);
        glyph_layout_TUNING_Strength = new GlyphLayout(Res.bitmap_font, Res.Text.STRENGTH);
        glyph_layout_TUNING_Rate_Of_Fire = new GlyphLayout(Res.bitmap_font, Res.Text.RATE_OF_FIRE);
        float width_TUNING_Label = Math.max(glyph_layout_TUNING_Speed.width, glyph_layout_TUNING_Strength.width);
        width_TUNING_Label = Math.max(width_TUNING_Label, glyph_layout_TUNING_Rate_Of_Fire.width);
        // Each bar is one fifth of the screen width.
        float width_TUNING_Bar = Gdx.graphics.getWidth() * 0.2f;
        // The three rows are centred at three quarters, one half and one quarter of the band's
        // height. With the band at y 100 and 500 tall, they fall at 475, 350 and 225.
        float y = rectangle_CONTENT.y + rectangle_CONTENT.height / 4 * 3;
        // The widest label, one padding and the bar are centred as a group, and the bar starts
        // after the label. For example, a width of 1000, a label 100 wide, padding 20 and a bar
        // 200 wide give a bar x of 500 - 160 + 120 = 460. The bar is tall enough for the line plus
        // a glow band on each side.
        rectangle_TUNING_Speed_BAR = new Rectangle(
                Gdx.graphics.getWidth() / 2 - (Res.PADDING_AROUND_BUTTON_GUI + width_TUNING_Label + width_TUNING_Bar) / 2 + width_TUNING_Label + Res.PADDING_AROUND_BUTTON_GUI,
                y - (GlowEffect.THICKNESS_LINE + GlowEffect.THICKNESS_GLOW * 2) / 2,
                width_TUNING_Bar,
                GlowEffect.THICKNESS_LINE + GlowEffect.THICKNESS_GLOW * 2);
        // The plus button is one padding right of the bar, as a square centred on the row line.
        rectangle_TUNING_Speed_BUTTON = new Rectangle(
                rectangle_TUNING_Speed_BAR.x + rectangle_TUNING_Speed_BAR.width + Res.PADDING_AROUND_BUTTON_GUI,
                y - Res.WIDTH_HEIGHT_BUTTON_GUI / 2,
                Res.WIDTH_HEIGHT_BUTTON_GUI,
                Res.WIDTH_HEIGHT_BUTTON_GUI);
        // The price sits one padding right of the plus button, centred on the row line by its own
        // height.
        ca_e_TUNING_Speed.setPosition(
                rectangle_TUNING_Speed_BUTTON.x + rectangle_TUNING_Speed_BUTTON.width + Res.PADDING_AROUND_BUTTON_GUI,
                y - ca_e_TUNING_Speed.getHeight() / 2);
        // The middle row repeats the speed row's layout at half the band's height.
        y = rectangle_CONTENT.y + rectangle_CONTENT.height / 4 * 2;
        rectangle_TUNING_Strength_BAR = new Rectangle(
                Gdx.graphics.getWidth() / 2 - (Res.PADDING_AROUND_BUTTON_GUI + width_TUNING_Label + width_TUNING_Bar) / 2 + width_TUNING_Label + Res.PADDING_AROUND_BUTTON_GUI,
                y - (GlowEffect.THICKNESS_LINE + GlowEffect.THICKNESS_GLOW * 2) / 2,
                width_TUNING_Bar,
                GlowEffect.THICKNESS_LINE + GlowEffect.THICKNESS_GLOW * 2);
        rectangle_TUNING_Strength_BUTTON = new Rectangle(
                rectangle_TUNING_Strength_BAR.x + rectangle_TUNING_Strength_BAR.width + Res.PADDING_AROUND_BUTTON_GUI,
                y - Res.WIDTH_HEIGHT_BUTTON_GUI / 2,
                Res.WIDTH_HEIGHT_BUTTON_GUI,
                Res.WIDTH_HEIGHT_BUTTON_GUI);
        ca_e_TUNING_Strength.setPosition(
                rectangle_TUNING_Strength_BUTTON.x + rectangle_TUNING_Strength_BUTTON.width + Res.PADDING_AROUND_BUTTON_GUI,
                y - ca_e_TUNING_Strength.getHeight() / 2);
        // The lowest row repeats the same layout at a quarter of the band's height.
        y = rectangle_CONTENT.y + rectangle_CONTENT.height / 4;
        rectangle_TUNING_Rate_Of_Fire_BAR = new Rectangle(
                Gdx.graphics.getWidth() / 2 - (Res.PADDING_AROUND_BUTTON_GUI + width_TUNING_Label + width_TUNING_Bar) / 2 + width_TUNING_Label + Res.PADDING_AROUND_BUTTON_GUI,
                y - (GlowEffect.THICKNESS_LINE + GlowEffect.THICKNESS_GLOW * 2) / 2,
                width_TUNING_Bar,
                GlowEffect.THICKNESS_LINE + GlowEffect.THICKNESS_GLOW * 2);
        rectangle_TUNING_Rate_Of_Fire_BUTTON = new Rectangle(
                rectangle_TUNING_Rate_Of_Fire_BAR.x + rectangle_TUNING_Rate_Of_Fire_BAR.width + Res.PADDING_AROUND_BUTTON_GUI,
                y - Res.WIDTH_HEIGHT_BUTTON_GUI / 2,
                Res.WIDTH_HEIGHT_BUTTON_GUI,
                Res.WIDTH_HEIGHT_BUTTON_GUI);
        ca_e_TUNING_Rate_Of_Fire.setPosition(
                rectangle_TUNING_Rate_Of_Fire_BUTTON.x + rectangle_TUNING_Rate_Of_Fire_BUTTON.width + Res.PADDING_AROUND_BUTTON_GUI,
                y - ca_e_TUNING_Rate_Of_Fire.getHeight() / 2);


        // A fresh adapter is installed on each show(), so its fields reset with it. Every control
        // acts on release: touchDown only records the target, and touchUp runs the action only if
        // the same target is still under the finger, so sliding off a control cancels it.
        Gdx.input.setInputProcessor(new InputAdapter() {
            // Distinct ids recorded by touchDown, with 0 meaning nothing is pressed. CONTENT_1 to
            // CONTENT_3 are shared by the transport cards and the tuning buttons; touchUp tells
            // them apart by content, which cannot change in between because only touchUp changes
            // it.
            static final int
                    WHICH_BUTTON_BACK = 5,
                    WHICH_BUTTON_CONTENT_1 = 6, WHICH_BUTTON_CONTENT_2 = 7, WHICH_BUTTON_CONTENT_3 = 8,
                    WHICH_BUTTON_CYNOTO = 2, WHICH_BUTTON_PLAY = 12, WHICH_BUTTON_RATE = 4,
                    WHICH_BUTTON_SETTINGS = 1, WHICH_BUTTON_SHARE = 3,
                    WHICH_BUTTON_TAB_LOCATION = 9, WHICH_BUTTON_TAB_TRANSPORT = 10, WHICH_BUTTON_TAB_TUNING = 11,
                    WHICH_BUTTON_LOCATIONS = 13;
            // Set by keyDown so that BACK acts in keyUp only after a BACK press was seen by this
            // adapter.
            boolean
                    isBackPressed;
            // Cleared at the end of every touchUp, so each gesture starts with no target.
            int whichButton       = 0;
            // The card under the finger at the last touchDown inside the band; it stays -1 until a
            // card is first touched.
            int currentPressedLocationIndex = -1;
            // scrollDistance accumulates over every drag for the adapter's lifetime.
            // xTouchDownForLocations holds the last x seen, so each drag event adds only the
            // movement since the previous one.
            float
                    scrollDistance = 0,
                    xTouchDownForLocations;
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // Touch coordinates have their origin at the top, while every rectangle here is
                // measured from the bottom. With a height of 720, a touch at y 100 becomes 620,
                // which falls in the icon row.
                screenY = Gdx.graphics.getHeight() - screenY;
                // The checks run in priority order: icons, tabs, play, then the active tab's
                // content. The first hit wins, and a touch on nothing leaves whichButton at 0.
                if (rectangle_BUTTON_SETTINGS.contains(screenX, screenY)) whichButton = WHICH_BUTTON_SETTINGS; else
                if (rectangle_BUTTON_CYNOTO.contains(screenX, screenY)) whichButton = WHICH_BUTTON_CYNOTO; else
                if (rectangle_BUTTON_SHARE   .contains(screenX, screenY)) whichButton = WHICH_BUTTON_SHARE;    else
                if (rectangle_BUTTON_RATE    .contains(screenX, screenY)) whichButton = WHICH_BUTTON_RATE;     else
                if (rectangle_BUTTON_BACK    .contains(screenX, screenY)) whichButton = WHICH_BUTTON_BACK;     else
                if (
                        screenX >= ca_tb_LOCATION.getX() && screenX <= ca_tb_LOCATION.getX() + ca_tb_LOCATION.getWidth() &&
                        screenY >= ca_tb_LOCATION.getY() && screenY <= ca_tb_LOCATION.getY() + ca_tb_LOCATION.getHeight()) whichButton = WHICH_BUTTON_TAB_LOCATION; else
                if (
                        screenX >= ca_tb_TRANSPORT.getX() && screenX <= ca_tb_TRANSPORT.getX() + ca_tb_TRANSPORT.getWidth() &&
                        screenY >= ca_tb_TRANSPORT.getY() && screenY <= ca_tb_TRANSPORT.getY() + ca_tb_TRANSPORT.getHeight()) whichButton = WHICH_BUTTON_TAB_TRANSPORT; else
                if (
                        screenX >= ca_tb_TUNING.getX() && screenX <= ca_tb_TUNING.getX() + ca_tb_TUNING.getWidth() &&
                        screenY >= ca_tb_TUNING.getY() && screenY <= ca_tb_TUNING.getY() + ca_tb_TUNING.getHeight()) whichButton = WHICH_BUTTON_TAB_TUNING; else
                if (
                        screenX >= ca_tb_PLAY.getX() && screenX <= ca_tb_PLAY.getX() + ca_tb_PLAY.getWidth() &&
                        screenY >= ca_tb_PLAY.getY() && screenY <= ca_tb_PLAY.getY() + ca_tb_PLAY.getHeight()) whichButton = WHICH_BUTTON_PLAY;
                else if (content == CONTENT_LOCATION) {
                    // Drags are allowed from anywhere in the band, not only from a card. The loop
                    // records the card under the finger; the cards never overlap, so at most one
                    // matches.
                    if (rectangle_CONTENT.contains(screenX, screenY)) {
                        whichButton = WHICH_BUTTON_LOCATIONS;
                        xTouchDownForLocations = screenX;
                        for (int i = 0; i < locations.length; i++) if (locations[i].rectangle.contains(screenX, screenY)) currentPressedLocationIndex = i;
                    }
                } else
                if (content == CONTENT_TRANSPORT) {
                    // Only the three transport cards respond here. The bars on the tuning tab
                    // below are not targets; only the plus buttons are.
                    if (rectangle_TRANSPORT_LaserShip.contains(screenX, screenY)) whichButton = WHICH_BUTTON_CONTENT_1; else
                    if (rectangle_TRANSPORT_Exploset.contains(screenX, screenY)) whichButton = WHICH_BUTTON_CONTENT_2; else
                    if (rectangle_TRANSPORT_UltraFlight.contains(screenX, screenY)) whichButton = WHICH_BUTTON_CONTENT_3;
                } else
                if (content == CONTENT_TUNING) {
                    if (rectangle_TUNING_Speed_BUTTON.contains(screenX, screenY)) whichButton = WHICH_BUTTON_CONTENT_1; else
                    if (rectangle_TUNING_Strength_BUTTON.contains(screenX, screenY)) whichButton = WHICH_BUTTON_CONTENT_2; else
                    if (rectangle_TUNING_Rate_Of_Fire_BUTTON.contains(screenX, screenY)) whichButton = WHICH_BUTTON_CONTENT_3;
                }
                // Every handler returns true, so no later processor sees these events.
                return true;
            }
            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                screenY = Gdx.graphics.getHeight() - screenY;
                // Scrolling needs a drag that began in the band and is still inside it; leaving
                // the band pauses scrolling without ending it.
                if (rectangle_CONTENT.contains(screenX, screenY) &&
                    whichButton == WHICH_BUTTON_LOCATIONS) {
                    // The offset grows when the finger moves left. A move from x 500 to 450 adds
                    // 50, and the result is clamped to the range from 0 to
                    // maxValueOfScrollDistance.
                    scrollDistance += xTouchDownForLocations - screenX;
                    if (scrollDistance < 0) scrollDistance = 0; else
                    if (scrollDistance > maxValueOfScrollDistance) scrollDistance = maxValueOfScrollDistance;
                    xTouchDownForLocations = screenX;
                    // Every card is placed at its starting x minus the same total offset, so the
                    // row moves as one.
                    for (ElementLocation elementLocation : locations) elementLocation.setScrollDistance(scrollDistance);
                }
                return true;
            }
            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                screenY = Gdx.graphics.getHeight() - screenY;
                // Each branch requires both the release point and the recorded target. Pressing
                // settings and releasing on share, for example, triggers nothing.
                if (rectangle_BUTTON_SETTINGS.contains(screenX, screenY) && whichButton == WHICH_BUTTON_SETTINGS) {
                    // The click volume is read from the "Settings" preferences on every play,
                    // defaulting to 1 when unset.
                    Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                    // Passing this screen lets the settings and about screens return to the same
                    // instance, which then runs show() again.
                    game.setScreen(new ScreenSettings(game, ScreenChoose.this));
                } else if (rectangle_BUTTON_CYNOTO.contains(screenX, screenY) && whichButton == WHICH_BUTTON_CYNOTO) {
                    Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                    game.setScreen(new ScreenAbout(game, ScreenChoose.this));
                } else if (rectangle_BUTTON_SHARE.contains(screenX, screenY) && whichButton == WHICH_BUTTON_SHARE) {
                    Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                    // Share and rate are handed to the platform interface together with the energy
                    // counter.
                    game.gameInterface.shareLinkOfGame(false, ca_ENERGY);
                } else if (rectangle_BUTTON_RATE.contains(screenX, screenY) && whichButton == WHICH_BUTTON_RATE) {
                    Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                    game.gameInterface.rateGame(false, ca_ENERGY);
                } else if (rectangle_BUTTON_BACK.contains(screenX, screenY) && whichButton == WHICH_BUTTON_BACK) {
                    Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                    game.setScreen(new ScreenStart(game));
                } else
                if (
                        screenX >= ca_tb_LOCATION.getX() && screenX <= ca_tb_LOCATION.getX() + ca_tb_LOCATION.getWidth() &&
                        screenY >= ca_tb_LOCATION.getY() && screenY <= ca_tb_LOCATION.getY() + ca_tb_LOCATION.getHeight() &&
                        whichButton == WHICH_BUTTON_TAB_LOCATION) {
                    Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                    // Switching tabs only changes content; render picks up the new tab on the next
                    // frame.
                    content = CONTENT_LOCATION;
                } else
                if (
                        screenX >= ca_tb_TRANSPORT.getX() && screenX <= ca_tb_TRANSPORT.getX() + ca_tb_TRANSPORT.getWidth() &&
                        screenY >= ca_tb_TRANSPORT.getY() && screenY <= ca_tb_TRANSPORT.getY() + ca_tb_TRANSPORT.getHeight() &&
                        whichButton == WHICH_BUTTON_TAB_TRANSPORT) {
                    Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                    content = CONTENT_TRANSPORT;
                } else
                if (
                        screenX >= ca_tb_TUNING.getX() && screenX <= ca_tb_TUNING.getX() + ca_tb_TUNING.getWidth() &&
                        screenY >= ca_tb_TUNING.getY() && screenY <= ca_tb_TUNING.getY() + ca_tb_TUNING.getHeight() &&
                        whichButton == WHICH_BUTTON_TAB_TUNING) {
                    Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                    content = CONTENT_TUNING;
                } else
                if (
                        screenX >= ca_tb_PLAY.getX() && screenX <= ca_tb_PLAY.getX() + ca_tb_PLAY.getWidth() &&
                        screenY >= ca_tb_PLAY.getY() && screenY <= ca_tb_PLAY.getY() + ca_tb_PLAY.getHeight() &&
                        whichButton == WHICH_BUTTON_PLAY) {
                    Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                    // A new Location object of the same class as the card at currentLocation is
                    // built for the game screen, instead of reusing the card's own instance.
                    switch (currentLocation) {
                        case 0 -> game.setScreen(new ScreenGame(game, new Location_Space(game, ca_ENERGY)));
                        case 1 -> game.setScreen(new ScreenGame(game, new Location_ColorCube(game, ca_ENERGY)));
                        case 2 -> game.setScreen(new ScreenGame(game, new Location_Wood(game, ca_ENERGY)));
                        case 3 -> game.setScreen(new ScreenGame(game, new Location_Hallucinosis(game, ca_ENERGY)));
                    }
                    // MathUtils.random(int, int) includes both ends, so any track index can be
                    // picked. Storing it in Res.currentMusic lets the next show() stop exactly
                    // this track.
                    Res.currentMusic = MathUtils.random(0, Res.array_Music.length - 1);
                    Res.music_MAIN_THEME.stop();
                    Res.array_Music[Res.currentMusic].play();
                } else if (content == CONTENT_LOCATION) {
                    // A purchased card is simply selected. An unpurchased card is bought and
                    // selected only when the stored energy covers its price, and visualTransaction
                    // then gets the negative price. With too little energy, nothing happens and no
                    // sound plays.
                    if (whichButton == WHICH_BUTTON_LOCATIONS) {
                        // The release must land on the very card that was pressed. A drag that
                        // starts on one card and ends on another selects nothing, while a drag
                        // that starts and ends on the same card still selects it.
                        for (int i = 0; i < locations.length; i++) if (currentPressedLocationIndex == i && locations[i].rectangle.contains(screenX, screenY))
                        if (locations[i].location.isPurchased()) {
                            Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                            currentLocation = i;
                        } else if (Gdx.app.getPreferences("Profile").getInteger("energy", 0) >= locations[i].location.price) {
                            Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                            locations[i].location.buy();
                            ca_ENERGY.visualTransaction(-locations[i].location.price);
                            currentLocation = i;
                        }
                    }
                } else if (content == CONTENT_TRANSPORT) {
                    // Transport 0 is selected without any purchase check.
                    if (rectangle_TRANSPORT_LaserShip.contains(screenX, screenY) && whichButton == WHICH_BUTTON_CONTENT_1) {
                        Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                        currentTransport = 0;
                        Transport.setCurrentTransport(transports[0].name);
                    } else if (rectangle_TRANSPORT_Exploset.contains(screenX, screenY) && whichButton == WHICH_BUTTON_CONTENT_2) {
                        if (transports[1].isPurchased()) {
                            Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                            currentTransport = 1;
                            Transport.setCurrentTransport(transports[1].name);
                        } else if (Gdx.app.getPreferences("Profile").getInteger("energy", 0) >= transports[1].price) {
                            Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                            transports[1].buy();
                            ca_ENERGY.visualTransaction(-transports[1].price);
                            currentTransport = 1;
                            Transport.setCurrentTransport(transports[1].name);
                        }
                    } else if (rectangle_TRANSPORT_UltraFlight.contains(screenX, screenY) && whichButton == WHICH_BUTTON_CONTENT_3) {
                        if (transports[2].isPurchased()) {
                            Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                            currentTransport = 2;
                            Transport.setCurrentTransport(transports[2].name);
                        } else if (Gdx.app.getPreferences("Profile").getInteger("energy", 0) >= transports[2].price) {
                            Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                            transports[2].buy();
                            ca_ENERGY.visualTransaction(-transports[2].price);
                            currentTransport = 2;
                            Transport.setCurrentTransport(transports[2].name);
                        }
                    }
                } else if (content == CONTENT_TUNING) {
                    // Because the level is 1-based, using it as an index reads the next level's
                    // entry. With five values and level 2, the price is prices_SPEED[2] and the
                    // new value is values_SPEED[2], which render then maps to level 3. At level ==
                    // length, nothing can be bought.
                    if (rectangle_TUNING_Speed_BUTTON.contains(screenX, screenY) && whichButton == WHICH_BUTTON_CONTENT_1) {
                        if (current_TUNING_Speed < transports[currentTransport].values_SPEED.length) if (Gdx.app.getPreferences("Profile").getInteger("energy", 0) >= transports[currentTransport].prices_SPEED[current_TUNING_Speed]) {
                            Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                            ca_ENERGY.visualTransaction(-transports[currentTransport].prices_SPEED[current_TUNING_Speed]);
                            transports[currentTransport].setParameter_SPEED(transports[currentTransport].values_SPEED[current_TUNING_Speed]);
                        }
                    } else if (rectangle_TUNING_Strength_BUTTON.contains(screenX, screenY) && whichButton == WHICH_BUTTON_CONTENT_2) {
                        // Strength follows the same rule: the level reads the next entry, and a
                        // full bar blocks further purchases.
                        if (current_TUNING_Strength < transports[currentTransport].values_STRENGTH.length) if (Gdx.app.getPreferences("Profile").getInteger("energy", 0) >= transports[currentTransport].prices_STRENGTH[current_TUNING_Strength]) {
                            Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                            ca_ENERGY.visualTransaction(-transports[currentTransport].prices_STRENGTH[current_TUNING_Strength]);
                            transports[currentTransport].setParameter_STRENGTH(transports[currentTransport].values_STRENGTH[current_TUNING_Strength]);
                        }
                    } else if (rectangle_TUNING_Rate_Of_Fire_BUTTON.contains(screenX, screenY) && whichButton == WHICH_BUTTON_CONTENT_3) {
                        // Rate of fire follows the same rule against its own value and price
                        // arrays.
                        if (current_TUNING_Rate_Of_Fire < transports[currentTransport].values_RATE_OF_FIRE.length) if (Gdx.app.getPreferences("Profile").getInteger("energy", 0) >= transports[currentTransport].prices_RATE_OF_FIRE[current_TUNING_Rate_Of_Fire]) {
                            Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                            ca_ENERGY.visualTransaction(-transports[currentTransport].prices_RATE_OF_FIRE[current_TUNING_Rate_Of_Fire]);
                            transports[currentTransport].setParameter_RATE_OF_FIRE(transports[currentTransport].values_RATE_OF_FIRE[current_TUNING_Rate_Of_Fire]);
                        }
                    }
                }
                // Runs after every release, whether or not an action fired, so a stale target
                // never carries into the next gesture.
                whichButton = 0;
                return true;
            }
            @Override
            public boolean keyDown(int keycode) {
                // Any key press updates the flag, so a different key pressed after BACK clears it
                // and that BACK release is ignored.
                isBackPressed = keycode == Input.Keys.BACK;
                return true;
            }
            @Override
            public boolean keyUp(int keycode) {
                // Only the release of BACK navigates, matching how the on-screen back icon acts on
                // release.
                if (isBackPressed && keycode == Input.Keys.BACK) {
                    Res.sound_GUI_EVENT.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1));
                    game.setScreen(new ScreenStart(game));
                }
                return true;
            }
        });
    }

    /**
     * Each frame first syncs the tab highlight and the tuning levels, then advances the shared
     * animations. It clears the screen and draws the background, then the blended shapes, then
     * sprites and text, with the buttons last so they stay on top.
     */
    @Override public void render(float delta) {
        if (content == CONTENT_LOCATION) {
            ca_tb_LOCATION.setChecked(true);
            ca_tb_TRANSPORT.setChecked(false);
            ca_tb_TUNING.setChecked(false);
        } else if (content == CONTENT_TRANSPORT) {
            ca_tb_LOCATION.setChecked(false);
            ca_tb_TRANSPORT.setChecked(true);
            ca_tb_TUNING.setChecked(false);
        } else if (content == CONTENT_TUNING) {
            ca_tb_LOCATION.setChecked(false);
            ca_tb_TRANSPORT.setChecked(false);
            ca_tb_TUNING.setChecked(true);
            // The level becomes the 1-based position of the first entry in values_SPEED equal to
            // the transport's current parameter, compared with ==. With values {10, 20, 30} and a
            // parameter of 20 the level is 2; with no match it stays 1.
            current_TUNING_Speed = 1;
            for (int i = 0; i < transports[currentTransport].values_SPEED.length; i++) {
                if (transports[currentTransport].getParameter_SPEED() == transports[currentTransport].values_SPEED[i]) {
                    current_TUNING_Speed = i + 1;
                    break;
                }
            }
            current_TUNING_Strength = 1;
            for (int i = 0; i < transports[currentTransport].values_STRENGTH.length; i++) {
                if (transports[currentTransport].getParameter_STRENGTH() == transports[currentTransport].values_STRENGTH[i]) {
                    current_TUNING_Strength = i + 1;
                    break;
                }
            }
            current_TUNING_Rate_Of_Fire = 1;
            for (int i = 0; i < transports[currentTransport].values_RATE_OF_FIRE.length; i++) {
                if (transports[currentTransport].getParameter_RATE_OF_FIRE() == transports[currentTransport].values_RATE_OF_FIRE[i]) {
                    current_TUNING_Rate_Of_Fire = i + 1;
                    break;
                }
            }
        }

        // Both Monetization calls run every frame regardless of the tab, receiving the game, this
        // screen and the energy counter.
        Monetization.checkingConnectionToInternet(game, this);
        Monetization.waiting(delta, game, ca_ENERGY);

        // The shared colour and glow animations advance once per frame, before anything reads
        // them.
        DynamicColor.update(delta);
        GlowEffect.update(delta);

        Res.orthographic_camera_GUI.update();

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Both renderers take the GUI camera's matrix, so pixel coordinates from the layout map
        // directly to the screen.
        Res.shape_renderer.setProjectionMatrix(Res.orthographic_camera_GUI.combined);
        Res.sprite_batch.setProjectionMatrix(Res.orthographic_camera_GUI.combined);

        Res.sprite_batch.begin();
        // The background is tinted with the animated colour, and the tint is reset to white so
        // later draws in this batch are not tinted.
        Res.sprite_batch.setColor(DynamicColor.color);
        Res.sprite_batch.draw(Res.texture_BACKGROUND, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Res.sprite_batch.setColor(1, 1, 1, 1);
        Res.sprite_batch.end();
        // Blending is needed for the quarter-alpha card fills and the fading glow lines, and is
        // turned off again before the sprite passes.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        if (content == CONTENT_TRANSPORT) {
            Res.shape_renderer.begin(ShapeRenderer.ShapeType.Filled);
            // While a finger is held on a card, that card is filled with the animated colour at
            // 0.25 alpha; the others get black at 0.25. The y coordinate is flipped the same way
            // as in the input handlers.
            if (Gdx.input.isTouched() && rectangle_TRANSPORT_LaserShip.contains(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY())) Res.shape_renderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 0.25f);
                                                                                                                                         else Res.shape_renderer.setColor(0, 0, 0, 0.25f);
            Res.shape_renderer.rect(rectangle_TRANSPORT_LaserShip.x, rectangle_TRANSPORT_LaserShip.y, rectangle_TRANSPORT_LaserShip.width, rectangle_TRANSPORT_LaserShip.height);
            if (Gdx.input.isTouched() && rectangle_TRANSPORT_Exploset.contains(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY())) Res.shape_renderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 0.25f);
                                                                                                                                         else Res.shape_renderer.setColor(0, 0, 0, 0.25f);
            Res.shape_renderer.rect(rectangle_TRANSPORT_Exploset.x, rectangle_TRANSPORT_Exploset.y, rectangle_TRANSPORT_Exploset.width, rectangle_TRANSPORT_Exploset.height);
            if (Gdx.input.isTouched() && rectangle_TRANSPORT_UltraFlight.contains(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY())) Res.shape_renderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 0.25f);
                                                                                                                                         else Res.shape_renderer.setColor(0, 0, 0, 0.25f);
            Res.shape_renderer.rect(rectangle_TRANSPORT_UltraFlight.x, rectangle_TRANSPORT_UltraFlight.y, rectangle_TRANSPORT_UltraFlight.width, rectangle_TRANSPORT_UltraFlight.height);
            Res.shape_renderer.end();
            // Only the selected transport's card gets an outline.
            Res.shape_renderer.begin(ShapeRenderer.ShapeType.Line);
            Res.shape_renderer.setColor(DynamicColor.color);
            if (currentTransport == 0)
                Res.shape_renderer.rect(rectangle_TRANSPORT_LaserShip.x, rectangle_TRANSPORT_LaserShip.y, rectangle_TRANSPORT_LaserShip.width, rectangle_TRANSPORT_LaserShip.height);
            if (currentTransport == 1)
                Res.shape_renderer.rect(rectangle_TRANSPORT_Exploset.x, rectangle_TRANSPORT_Exploset.y, rectangle_TRANSPORT_Exploset.width, rectangle_TRANSPORT_Exploset.height);
            if (currentTransport == 2)
                Res.shape_renderer.rect(rectangle_TRANSPORT_UltraFlight.x, rectangle_TRANSPORT_UltraFlight.y, rectangle_TRANSPORT_UltraFlight.width, rectangle_TRANSPORT_UltraFlight.height);
            Res.shape_renderer.end();
        } else
        if (content == CONTENT_TUNING) {
            Res.shape_renderer.begin(ShapeRenderer.ShapeType.Line);
            // The glow is a stack of outlines, each one unit further out than the last, starting
            // at the line's edge, with alpha 1 - i / n. With n = 4 the alphas are 1, 0.75, 0.5 and
            // 0.25, so the glow fades outward.
            for (int i = 0; i < GlowEffect.getThicknessGlow(); i++) {
                Res.shape_renderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 1 - (float) i / GlowEffect.getThicknessGlow());
                Res.shape_renderer.rect(
                        rectangle_TUNING_Speed_BAR.x + GlowEffect.THICKNESS_GLOW - i,
                        rectangle_TUNING_Speed_BAR.y + GlowEffect.THICKNESS_GLOW - i,
                        rectangle_TUNING_Speed_BAR.width - GlowEffect.THICKNESS_GLOW * 2 + i * 2,
                        rectangle_TUNING_Speed_BAR.height - GlowEffect.THICKNESS_GLOW * 2 + i * 2
                );
                Res.shape_renderer.rect(
                        rectangle_TUNING_Strength_BAR.x + GlowEffect.THICKNESS_GLOW - i,
                        rectangle_TUNING_Strength_BAR.y + GlowEffect.THICKNESS_GLOW - i,
                        rectangle_TUNING_Strength_BAR.width - GlowEffect.THICKNESS_GLOW * 2 + i * 2,
                        rectangle_TUNING_Strength_BAR.height - GlowEffect.THICKNESS_GLOW * 2 + i * 2
                );
                Res.shape_renderer.rect(
                        rectangle_TUNING_Rate_Of_Fire_BAR.x + GlowEffect.THICKNESS_GLOW - i,
                        rectangle_TUNING_Rate_Of_Fire_BAR.y + GlowEffect.THICKNESS_GLOW - i,
                        rectangle_TUNING_Rate_Of_Fire_BAR.width - GlowEffect.THICKNESS_GLOW * 2 + i * 2,
                        rectangle_TUNING_Rate_Of_Fire_BAR.height - GlowEffect.THICKNESS_GLOW * 2 + i * 2
                );
            }
            Res.shape_renderer.end();
            // Each bar's line is filled with the animated colour first, then overlaid with white
            // at 0.75 alpha from the left, in proportion to the level. An inner width of 200 at
            // level 2 of 5 gives a fill 80 wide.
            Res.shape_renderer.begin(ShapeRenderer.ShapeType.Filled);
            Res.shape_renderer.setColor(DynamicColor.color);
            Res.shape_renderer.rect(
                    rectangle_TUNING_Speed_BAR.x + GlowEffect.THICKNESS_GLOW,
                    rectangle_TUNING_Speed_BAR.y + GlowEffect.THICKNESS_GLOW,
                    rectangle_TUNING_Speed_BAR.width - GlowEffect.THICKNESS_GLOW * 2,
                    rectangle_TUNING_Speed_BAR.height - GlowEffect.THICKNESS_GLOW * 2
            );
            Res.shape_renderer.rect(
                    rectangle_TUNING_Strength_BAR.x + GlowEffect.THICKNESS_GLOW,
                    rectangle_TUNING_Strength_BAR.y + GlowEffect.THICKNESS_GLOW,
                    rectangle_TUNING_Strength_BAR.width - GlowEffect.THICKNESS_GLOW * 2,
                    rectangle_TUNING_Strength_BAR.height - GlowEffect.THICKNESS_GLOW * 2
            );
            Res.shape_renderer.rect(
                    rectangle_TUNING_Rate_Of_Fire_BAR.x + GlowEffect.THICKNESS_GLOW,
                    rectangle_TUNING_Rate_Of_Fire_BAR.y + GlowEffect.THICKNESS_GLOW,
                    rectangle_TUNING_Rate_Of_Fire_BAR.width - GlowEffect.THICKNESS_GLOW * 2,
                    rectangle_TUNING_Rate_Of_Fire_BAR.height - GlowEffect.THICKNESS_GLOW * 2
            );
            Res.shape_renderer.setColor(1, 1, 1, 0.75f);
            Res.shape_renderer.rect(
                    rectangle_TUNING_Speed_BAR.x + GlowEffect.THICKNESS_GLOW,
                    rectangle_TUNING_Speed_BAR.y + GlowEffect.THICKNESS_GLOW,
                    (rectangle_TUNING_Speed_BAR.width - GlowEffect.THICKNESS_GLOW * 2) * current_TUNING_Speed / transports[currentTransport].values_SPEED.length,
                    rectangle_TUNING_Speed_BAR.height - GlowEffect.THICKNESS_GLOW * 2
            );
            Res.shape_renderer.rect(
                    rectangle_TUNING_Strength_BAR.x + GlowEffect.THICKNESS_GLOW,
                    rectangle_TUNING_Strength_BAR.y + GlowEffect.THICKNESS_GLOW,
                    (rectangle_TUNING_Strength_BAR.width - GlowEffect.THICKNESS_GLOW * 2) * current_TUNING_Strength / transports[currentTransport].values_STRENGTH.length,
                    rectangle_TUNING_Strength_BAR.height - GlowEffect.THICKNESS_GLOW * 2
            );
            Res.shape_renderer.rect(
                    rectangle_TUNING_Rate_Of_Fire_BAR.x + GlowEffect.THICKNESS_GLOW,
                    rectangle_TUNING_Rate_Of_Fire_BAR.y + GlowEffect.THICKNESS_GLOW,
                    (rectangle_TUNING_Rate_Of_Fire_BAR.width - GlowEffect.THICKNESS_GLOW * 2) * current_TUNING_Rate_Of_Fire / transports[currentTransport].values_RATE_OF_FIRE.length,
                    rectangle_TUNING_Rate_Of_Fire_BAR.height - GlowEffect.THICKNESS_GLOW * 2
            );
            Res.shape_renderer.end();
        }
        // The shape passes are done, so blending is switched off before the batch draws sprites.
        Gdx.gl.glDisable(GL20.GL_BLEND);

        Res.sprite_batch.begin();
        // act runs before draw, so the counter updates once per frame.
        ca_ENERGY.act(delta);
        ca_ENERGY.draw(Res.sprite_batch, 1);
        Res.sprite_batch.end();
        // Each card draws itself and its outline, and only the card at currentLocation is drawn at
        // full brightness.
        if (content == CONTENT_LOCATION) for (int i = 0; i < locations.length; i++) locations[i].draw(Res.sprite_batch, Res.shape_renderer, i == currentLocation, delta); else
        if (content == CONTENT_TRANSPORT) {
            // Each transport title is centred horizontally, one padding below the card's top edge.
            Draw.TEXT(
                    Res.sprite_batch,
                    glyph_layout_TRANSPORT_LaserShip,
                    transports[0].name,
                    rectangle_TRANSPORT_LaserShip.x + rectangle_TRANSPORT_LaserShip.width / 2 - glyph_layout_TRANSPORT_LaserShip.width / 2,
                    rectangle_TRANSPORT_LaserShip.y + rectangle_TRANSPORT_LaserShip.height - Res.PADDING_AROUND_BUTTON_GUI,
                    1);
            Res.sprite_batch.begin();
            // The texture is drawn at the sprite's size, centred horizontally and one padding
            // above the card's bottom edge.
            Res.sprite_batch.draw(
                    transports[0].texture_normal,
                    rectangle_TRANSPORT_LaserShip.x + rectangle_TRANSPORT_LaserShip.width / 2 - transports[0].sprite.getWidth() / 2,
                    rectangle_TRANSPORT_LaserShip.y + Res.PADDING_AROUND_BUTTON_GUI,
                    transports[0].sprite.getWidth(),
                    transports[0].sprite.getHeight());
            Res.sprite_batch.end();
            Draw.TEXT(
                    Res.sprite_batch,
                    glyph_layout_TRANSPORT_Exploset,
                    transports[1].name,
                    rectangle_TRANSPORT_Exploset.x + rectangle_TRANSPORT_Exploset.width / 2 - glyph_layout_TRANSPORT_Exploset.width / 2,
                    rectangle_TRANSPORT_Exploset.y + rectangle_TRANSPORT_Exploset.height - Res.PADDING_AROUND_BUTTON_GUI,
                    1);
            Res.sprite_batch.begin();
            // The price shows only while the transport is unowned, so it disappears as soon as
            // buy() makes isPurchased true.
            if (!transports[1].isPurchased()) {
                ca_e_TRANSPORT_Exploset.act(delta);
                ca_e_TRANSPORT_Exploset.draw(Res.sprite_batch, 1);
            }
            Res.sprite_batch.draw(
                    transports[1].texture_normal,
                    rectangle_TRANSPORT_Exploset.x + rectangle_TRANSPORT_Exploset.width / 2 - transports[1].sprite.getWidth() / 2,
                    rectangle_TRANSPORT_Exploset.y + Res.PADDING_AROUND_BUTTON_GUI,
                    transports[1].sprite.getWidth(),
                    transports[1].sprite.getHeight());
            Res.sprite_batch.end();
            Draw.TEXT(
                    Res.sprite_batch,
                    glyph_layout_TRANSPORT_UltraFlight,
                    transports[2].name,
                    rectangle_TRANSPORT_UltraFlight.x + rectangle_TRANSPORT_UltraFlight.width / 2 - glyph_layout_TRANSPORT_UltraFlight.width / 2,
                    rectangle_TRANSPORT_UltraFlight.y + rectangle_TRANSPORT_UltraFlight.height - Res.PADDING_AROUND_BUTTON_GUI,
                    1);
            Res.sprite_batch.begin();
            if (!transports[2].isPurchased()) {
                ca_e_TRANSPORT_UltraFlight.act(delta);
                ca_e_TRANSPORT_UltraFlight.draw(Res.sprite_batch, 1);
            }
            Res.sprite_batch.draw(
                    transports[2].texture_normal,
                    rectangle_TRANSPORT_UltraFlight.x + rectangle_TRANSPORT_UltraFlight.width / 2 - transports[2].sprite.getWidth() / 2,
                    rectangle_TRANSPORT_UltraFlight.y + Res.PADDING_AROUND_BUTTON_GUI,
                    transports[2].sprite.getWidth(),
                    transports[2].sprite.getHeight());
            Res.sprite_batch.end();
        } else
        if (content == CONTENT_TUNING) {
            Draw.TEXT(
                    Res.sprite_batch,
                    glyph_layout_TUNING_Speed,
                    Res.Text.SPEED,
                    rectangle_TUNING_Speed_BAR.x - Res.PADDING_AROUND_BUTTON_GUI - glyph_layout_TUNING_Speed.width,
                    rectangle_TUNING_Speed_BAR.y + rectangle_TUNING_Speed_BAR.height / 2 + glyph_layout_TUNING_Speed.height / 2,
                    1);
            // The plus button and price are drawn only while a higher level remains. The price
            // text is refreshed every frame from the level that render just recomputed.
            if (current_TUNING_Speed < transports[currentTransport].values_SPEED.length) {
                Draw.RECTANGLE_BUTTON(Res.sprite_batch, rectangle_TUNING_Speed_BUTTON, Res.texture_ICON_PLUS);
                ca_e_TUNING_Speed.text = transports[currentTransport].prices_SPEED[current_TUNING_Speed] + "";
                ca_e_TUNING_Speed.act(delta);
                Res.sprite_batch.begin();
                ca_e_TUNING_Speed.draw(Res.sprite_batch, 1);
                Res.sprite_batch.end();
            }

            Draw.TEXT(
                    Res.sprite_batch,
                    glyph_layout_TUNING_Strength,
                    Res.Text.STRENGTH,
                    rectangle_TUNING_Strength_BAR.x - Res.PADDING_AROUND_BUTTON_GUI - glyph_layout_TUNING_Strength.width,
                    rectangle_TUNING_Strength_BAR.y + rectangle_TUNING_Strength_BAR.height / 2 + glyph_layout_TUNING_Strength.height / 2,
                    1);
            if (current_TUNING_Strength < transports[currentTransport].values_STRENGTH.length) {
                Draw.RECTANGLE_BUTTON(Res.sprite_batch, rectangle_TUNING_Strength_BUTTON, Res.texture_ICON_PLUS);
                ca_e_TUNING_Strength.text = transports[currentTransport].prices_STRENGTH[current_TUNING_Strength] + "";
                ca_e_TUNING_Strength.act(delta);
                Res.sprite_batch.begin();
                ca_e_TUNING_Strength.draw(Res.sprite_batch, 1);
                Res.sprite_batch.end();
            }

            Draw.TEXT(
                    Res.sprite_batch,
                    glyph_layout_TUNING_Rate_Of_Fire,
                    Res.Text.RATE_OF_FIRE,
                    rectangle_TUNING_Rate_Of_Fire_BAR.x - Res.PADDING_AROUND_BUTTON_GUI - glyph_layout_TUNING_Rate_Of_Fire.width,
                    rectangle_TUNING_Rate_Of_Fire_BAR.y + rectangle_TUNING_Rate_Of_Fire_BAR.height / 2 + glyph_layout_TUNING_Rate_Of_Fire.height / 2,
                    1);
            if (current_TUNING_Rate_Of_Fire < transports[currentTransport].values_RATE_OF_FIRE.length) {
                Draw.RECTANGLE_BUTTON(Res.sprite_batch, rectangle_TUNING_Rate_Of_Fire_BUTTON, Res.texture_ICON_PLUS);
                ca_e_TUNING_Rate_Of_Fire.text = transports[currentTransport].prices_RATE_OF_FIRE[current_TUNING_Rate_Of_Fire] + "";
                ca_e_TUNING_Rate_Of_Fire.act(delta);
                Res.sprite_batch.begin();
                ca_e_TUNING_Rate_Of_Fire.draw(Res.sprite_batch, 1);
                Res.sprite_batch.end();
            }
        }
        // Tabs and play are drawn after the content so scrolled cards never cover them.
        Res.sprite_batch.begin();
        ca_tb_LOCATION.act(delta);
        ca_tb_LOCATION.draw(Res.sprite_batch, 1);
        ca_tb_TRANSPORT.act(delta);
        ca_tb_TRANSPORT.draw(Res.sprite_batch, 1);
        ca_tb_TUNING.act(delta);
        ca_tb_TUNING.draw(Res.sprite_batch, 1);
        ca_tb_PLAY.act(delta);
        ca_tb_PLAY.draw(Res.sprite_batch, 1);
        Res.sprite_batch.end();

        // The icon row is drawn last of all, using the rectangles that also serve as touch
        // targets.
        Draw.RECTANGLE_BUTTON(Res.sprite_batch, rectangle_BUTTON_SETTINGS, Res.texture_ICON_SETTINGS);
        Draw.RECTANGLE_BUTTON(Res.sprite_batch, rectangle_BUTTON_CYNOTO, Res.texture_ICON_CYNOTO);
        Draw.RECTANGLE_BUTTON(Res.sprite_batch, rectangle_BUTTON_SHARE,    Res.texture_ICON_SHARE);
        Draw.RECTANGLE_BUTTON(Res.sprite_batch, rectangle_BUTTON_RATE,     Res.texture_ICON_STAR);
        Draw.RECTANGLE_BUTTON(Res.sprite_batch, rectangle_BUTTON_BACK, Res.texture_ICON_CHEVRON_LEFT);
    }

    /**
     * All lifecycle hooks are empty; with resize doing nothing, the layout keeps the size it had
     * when show() last ran.
     */
    @Override public void hide      () {}
    @Override public void pause     () {}
    @Override public void resize    (int width, int height) {}
    @Override public void resume    () {}
    @Override public void dispose   () {}


    /**
     * One scrollable location card, holding its starting x, its current rectangle, a price counter
     * and a texture chosen by the Location's class.
     */
    private class ElementLocation {
        public Location location;
        public GlyphLayout glyph_layout;
        public float xStart;
        public Rectangle rectangle;
        public CustomActor_ENERGY ca_e_PRICE;
        public Texture texture;
        /**
         * The price hangs one padding below the vertically centred name, and the texture is picked
         * by testing the Location's class.
         */
        public ElementLocation(Location location, float x, float y, float width, float height) {
            this.location = location;
            this.xStart = x;
            this.rectangle = new Rectangle(x, y, width, height);
            this.glyph_layout = new GlyphLayout(Res.bitmap_font, location.name);
            this.ca_e_PRICE = new CustomActor_ENERGY(game, false);
            this.ca_e_PRICE.text = location.price + "";
            this.ca_e_PRICE.setSize();
            this.ca_e_PRICE.setPosition(
                    rectangle.x + rectangle.width / 2 - ca_e_PRICE.getWidth()/ 2,
                    rectangle.y + rectangle.height / 2 - glyph_layout.height / 2 - Res.PADDING_AROUND_BUTTON_GUI - ca_e_PRICE.getHeight());
            if (location instanceof Location_Space) texture = Res.texture_LOCATION_SPACE; else
            if (location instanceof Location_ColorCube) texture = Res.texture_LOCATION_COLOR_CUBE; else
            if (location instanceof Location_Wood) texture = Res.texture_LOCATION_WOOD; else
            if (location instanceof Location_Hallucinosis) texture = Res.texture_LOCATION_HALLUCINOSIS;
        }
        /**
         * Sets an absolute offset from the starting x rather than adding to the current one, and
         * moves the price counter along with the card.
         */
        public void setScrollDistance(float distance) {
            rectangle.setX(xStart - distance);
            ca_e_PRICE.setPosition(
                    rectangle.x + rectangle.width / 2 - ca_e_PRICE.getWidth()/ 2,
                    rectangle.y + rectangle.height / 2 - glyph_layout.height / 2 - Res.PADDING_AROUND_BUTTON_GUI - ca_e_PRICE.getHeight());
        }
        /**
         * The texture is drawn darkened to half brightness unless this is the current card. The
         * unowned price follows, then the centred name, and finally an outline in the animated
         * colour on the current card only.
         */
        public void draw(SpriteBatch sb, ShapeRenderer sr, boolean isCurrent, float delta) {
            sb.begin();
            if (isCurrent) sb.setColor(1, 1, 1, 1); else sb.setColor(0.5f, 0.5f, 0.5f, 1);
            sb.draw(texture, rectangle.x, rectangle.y, rectangle.width, rectangle.height);
            if (!location.isPurchased()) {
                ca_e_PRICE.act(delta);
                ca_e_PRICE.draw(sb, 1);
            }
            Res.sprite_batch.end();
            Draw.TEXT(
                    Res.sprite_batch,
                    glyph_layout,
                    location.name,
                    rectangle.x + rectangle.width / 2 - glyph_layout.width / 2,
                    rectangle.y + rectangle.height / 2 + glyph_layout.height / 2,
                    1);
            Res.shape_renderer.begin(ShapeRenderer.ShapeType.Line);
            Res.shape_renderer.setColor(DynamicColor.color);
            if (isCurrent) sr.rect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
            Res.shape_renderer.end();
        }
    }
}
