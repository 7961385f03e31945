/*
 * Plays game locations under Robolectric through the Started helper. play resets the choose-screen
 * state, marks every location bought, sets the training flags, taps through to a ScreenGame and
 * runs frames until the intro ends. Tests then drive touches, keys and frames on the simulated
 * device, and read the screen's private stage, location and fields through reflection. Profile
 * energy gates most actions, so tests set it before a purchase or power and check what is left.
 * destroyAnEnemy turns on the aimbot and the shield with a large energy stock and plays until
 * TargetsSystem counts a kill.
 */
package com.CynoTo.UniverseUnderFire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.CynoTo.UniverseUnderFire.Bonuses.Bonus_Energy;
import com.CynoTo.UniverseUnderFire.Bonuses.Bonus_FireBallsShield;
import com.CynoTo.UniverseUnderFire.Bonuses.Bonus_Health;
import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Custom.CustomActor_TextButton;
import com.CynoTo.UniverseUnderFire.Locations.Location;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_Asteroid;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_CircleTrajectory;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_DangerBullet;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_RotateCannon;
import com.CynoTo.UniverseUnderFire.Locations.Location_Hallucinosis;
import com.CynoTo.UniverseUnderFire.Locations.Location_Space;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.CynoTo.UniverseUnderFire.Utils.TargetsSystem;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_FireBall_Unbreakable;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import devicegl.DeviceGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** Playing a location, through taps on the game's view. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private Started started;
    private ScreenGame screen;

    /** From the choose screen into the location of that index, owned, with the given training done. */
    private void play(int location, boolean trained) {
        // The static choose-screen state survives between tests, so it is set before the game
        // starts.
        ScreenChoose.content = ScreenChoose.CONTENT_LOCATION;
        ScreenChoose.currentLocation = location;
        started = new Started();
        // The game's own randomness, made repeatable.
        MathUtils.random.setSeed(location);
        Preferences profile = started.profile();
        // Owning the three paid locations lets any index be entered without a purchase.
        for (String name : new String[]{Res.Text.COLOR_CUBE, Res.Text.WOOD, Res.Text.HALLUCINOSIS})
            profile.putBoolean("locationIsPurchased: " + name, true);
        // With both flags false, the game runs its joystick and swipe lessons.
        profile.putBoolean("isTrainedJoystick", trained).putBoolean("isTrainedFlip", trained).flush();
        started.tap(started.game.getScreen(), "PLAY");
        // The first tap opens the choose screen, and the second starts the location.
        started.tap((CustomActor_TextButton) ReflectionHelpers.getField(started.game.getScreen(), "ca_tb_PLAY"), 0.5f);
        screen = (ScreenGame) started.game.getScreen();
        // Runs at most 600 frames for the intro to finish; if it takes longer, the stage stays
        // INTRO and the callers' assertions catch it.
        for (int frame = 0; frame < 600 && stage().equals("INTRO"); frame++) started.device.frame();
    }

    private String stage() {
        // The stage is compared through its string form, so checks use names such as PLAY or
        // OUTRO.
        return ReflectionHelpers.getField(screen, "stage").toString();
    }

    private Location location() {
        return ReflectionHelpers.getField(screen, "location");
    }

    /** With the aimbot and the shield on and shooting always, play until a kill. */
    private void destroyAnEnemy() {
        Preferences profile = started.profile();
        // Shoot mode 0 fires with no touch at all, as the end of shootingFollowsTheStoredShootMode
        // shows.
        com.badlogic.gdx.Gdx.app.getPreferences("Settings").putInteger("typeControlShoot", 0).flush();
        // 10000 energy pays for both powers over the whole run.
        profile.putInteger("energy", 10000).flush();
        started.tap(screen, "BUTTON_AIMBOT");
        started.tap(screen, "BUTTON_SHIELD");
        assertTrue(location().transport.isActive_AIMBOT && location().transport.isActive_SHIELD);
        // The loop ends at the first kill, or after 90000 / DeviceGL.FRAME frames.
        for (int frame = 0; frame < 90000 / DeviceGL.FRAME && TargetsSystem.getAmountDestroyedEnemies() == 0; frame++)
            started.device.frame();
        assertEquals("PLAY", stage());
        assertTrue(TargetsSystem.getAmountDestroyedEnemies() > 0);
        // Less energy at the end shows that the powers drew on it.
        assertTrue(profile.getInteger("energy") < 10000);
    }

    @Test
    public void spaceTrainsTheFirstGameThenDestroysAnEnemy() {
        play(0, false);
        // With the flags untrained, the location starts in the joystick lesson.
        assertEquals("TRAINING", stage());
        Circle pad = ReflectionHelpers.getField(screen, "PAD");
        // A touch 0.9 of the pad radius to the right of its centre pushes the stick far right. y
        // is flipped because the pad is in GL coordinates, measured from the bottom.
        started.device.touch(MotionEvent.ACTION_DOWN, pad.x + pad.radius * 0.9f, DeviceGL.HEIGHT - pad.y);
        assertTrue(started.profile().getBoolean("isTrainedJoystick"));
        assertEquals("PLAY", stage());
        started.device.frame();
        // After one frame, the push to the right carries the ship faster than the normal speed.
        assertTrue(location().transport.velocity.x > Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA);
        started.device.touch(MotionEvent.ACTION_UP, pad.x + pad.radius * 0.9f, DeviceGL.HEIGHT - pad.y);

        // Three seconds later, the swipe lesson: the fire finger swipes left and the ship turns.
        started.device.frames(3.2f);
        assertEquals("TRAINING", stage());
        // DOWN at 900, MOVE at 800 down to 300, then UP at 300: a 600-pixel swipe to the left.
        for (int x = 900; x >= 300; x -= 100) started.device.touch(x == 900 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 360);
        started.device.touch(MotionEvent.ACTION_UP, 300, 360);
        assertTrue(started.profile().getBoolean("isTrainedFlip"));
        // The sprite is flipped on x, so the ship faces left.
        assertTrue(location().transport.sprite.isFlipX());
        assertEquals("PLAY", stage());
        destroyAnEnemy();
    }

    @Test
    public void colorCubeDestroysAnEnemy() {
        // Once trained, the game skips the lessons and is in PLAY as soon as the intro ends.
        play(1, true);
        assertEquals("PLAY", stage());
        destroyAnEnemy();
    }

    @Test
    public void woodDestroysAnEnemy() {
        play(2, true);
        assertEquals("PLAY", stage());
        destroyAnEnemy();
    }

    @Test
    public void hallucinosisDestroysAnEnemy() {
        play(3, true);
        assertEquals("PLAY", stage());
        destroyAnEnemy();
    }

    @Test
    public void weaponsOwnedAreSelectedAndOthersBoughtWhenAffordable() {
        play(0, true);
        Preferences profile = started.profile();
        ScreenGame.Weapon[] weapons = ReflectionHelpers.getField(screen, "weapons");
        // One below the price of weapons[1] is refused, and the weapon list stays open.
        profile.putInteger("energy", weapons[1].price - 1).flush();
        started.tap(screen, "BUTTON_CHOOSE_CURRENT_WEAPON");
        assertEquals("CHOOSE_WEAPON", stage());
        started.tap(weapons[1], "rectangle");
        assertEquals("CHOOSE_WEAPON", stage());
        assertEquals(weapons[1].price - 1, profile.getInteger("energy"));

        // The exact price buys the weapon and leaves 0. It is also marked purchased and stored as
        // the LaserShip's weapon.
        profile.putInteger("energy", weapons[1].price).flush();
        started.tap(weapons[1], "rectangle");
        assertEquals("PLAY", stage());
        assertEquals(0, profile.getInteger("energy"));
        assertTrue(profile.getBoolean("weaponIsPurchased: Laser_Bullet_2"));
        assertEquals("Laser_Bullet_2", profile.getString("weapon: LaserShip"));

        started.tap(screen, "BUTTON_CHOOSE_CURRENT_WEAPON");
        // weapons[0] is owned, so selecting it needs no energy and returns to play.
        started.tap(weapons[0], "rectangle");
        assertEquals("PLAY", stage());
        assertEquals("Laser_Bullet_1", profile.getString("weapon: LaserShip"));
    }

    @Test
    public void pauseResumesOpensSettingsAndReplaysEveryLocation() throws InterruptedException {
        play(3, true);
        // The pause button and the pause menu's play button switch the stage both ways.
        started.tap(screen, "BUTTON_PAUSE");
        assertEquals("PAUSE", stage());
        started.tap(screen, "PAUSE_BUTTON_PLAY");
        assertEquals("PLAY", stage());
        // Going to the background: libGDX hands the pause to the GL thread, which pauses the game a moment later.
        started.controller.pause();
        // Polls up to 100 times at 10 ms each, one second in all, for the GL thread to apply the
        // pause.
        for (int wait = 0; wait < 100 && !stage().equals("PAUSE"); wait++) Thread.sleep(10);
        assertEquals("PAUSE", stage());
        started.controller.resume();
        // Back toggles the stage: from PLAY it pauses, and from PAUSE it resumes.
        started.key(KeyEvent.KEYCODE_BACK);
        assertEquals("PLAY", stage());
        started.key(KeyEvent.KEYCODE_BACK);
        assertEquals("PAUSE", stage());
        started.tap(screen, "PAUSE_BUTTON_SETTINGS");
        assertTrue(started.game.getScreen() instanceof ScreenSettings);
        // Back from settings returns to the same game screen instance.
        started.key(KeyEvent.KEYCODE_BACK);
        assertEquals(screen, started.game.getScreen());

        // Replay builds a new ScreenGame in the same location, here Hallucinosis.
        started.tap(screen, "PAUSE_BUTTON_REPLAY");
        assertNotSame(screen, started.game.getScreen());
        screen = (ScreenGame) started.game.getScreen();
        assertTrue(location() instanceof Location_Hallucinosis);
    }

    @Test
    public void deathLeadsToTheOutroWhereContinueCostsTenTimesTheDifficulty() {
        play(1, true);
        Preferences profile = started.profile();
        // Continuing costs ten times the difficulty, here 3 × 10 = 30.
        location().difficulty = 3;
        location().transport.health = 0;
        // 0.6 s is enough for zero health to lead into the outro.
        started.device.frames(0.6f);
        assertEquals("OUTRO", stage());
        profile.putInteger("energy", 29).flush();
        // 29 is one short, so the stage stays at the outro.
        started.tap(screen, "OUTRO_BUTTON_PLAY");
        assertEquals("OUTRO", stage());

        profile.putInteger("energy", 30).flush();
        started.tap(screen, "OUTRO_BUTTON_PLAY");
        assertEquals("INTRO", stage());
        // 30 pays the cost exactly, returns to the intro and restores health.
        assertEquals(0, profile.getInteger("energy"));
        assertTrue(location().transport.health > 0);

        location().transport.health = 0;
        // After a second death, the outro's exit leads back to the choose screen.
        started.device.frames(5);
        started.tap(screen, "OUTRO_BUTTON_EXIT");
        assertTrue(started.game.getScreen() instanceof ScreenChoose);
    }

    @Test
    public void aKillThatReachesATargetPaysItOnce() {
        started = new Started();
        CustomActor_ENERGY energy = new CustomActor_ENERGY(started.game, false);
        // With 48 kills stored, the 49th kill pays nothing. The 50th reaches the target, pays 50
        // energy and raises the target to 100. The 51st pays nothing again.
        started.profile().putInteger("amountDestroyedEnemies", 48).flush();
        TargetsSystem.destroyedEnemy(energy, Res.orthographic_camera_GUI);
        assertEquals(0, started.profile().getInteger("energy"));
        TargetsSystem.destroyedEnemy(energy, Res.orthographic_camera_GUI);
        assertEquals(50, started.profile().getInteger("energy"));
        assertEquals(100, TargetsSystem.getCurrentTargetDestroyingEnemies());
        TargetsSystem.destroyedEnemy(energy, Res.orthographic_camera_GUI);
        assertEquals(50, started.profile().getInteger("energy"));
    }

    @Test
    public void shootingFollowsTheStoredShootMode() {
        play(0, true);
        Preferences settings = com.badlogic.gdx.Gdx.app.getPreferences("Settings");
        Circle pad = ReflectionHelpers.getField(screen, "PAD");
        // Any screen area (the default): a finger off the pad fires, the pad alone does not.
        started.device.touch(MotionEvent.ACTION_DOWN, pad.x, DeviceGL.HEIGHT - pad.y);
        started.device.frames(0.5f);
        assertTrue(location().bullets.isEmpty());
        started.device.touch(MotionEvent.ACTION_UP, pad.x, DeviceGL.HEIGHT - pad.y);
        // A finger off the pad, at 900 by 360, fires within 0.3 s.
        started.device.touch(MotionEvent.ACTION_DOWN, 900, 360);
        started.device.frames(0.3f);
        assertFalse(location().bullets.isEmpty());
        started.device.touch(MotionEvent.ACTION_UP, 900, 360);

        // Mode 1 reverses this: touches off the pad do not fire, and holding the pad does.
        settings.putInteger("typeControlShoot", 1).flush();
        location().bullets.clear();
        started.device.touch(MotionEvent.ACTION_DOWN, 900, 360);
        started.device.frames(0.5f);
        assertTrue(location().bullets.isEmpty());
        started.device.touch(MotionEvent.ACTION_UP, 900, 360);
        started.device.touch(MotionEvent.ACTION_DOWN, pad.x, DeviceGL.HEIGHT - pad.y);
        started.device.frames(0.3f);
        assertFalse(location().bullets.isEmpty());
        started.device.touch(MotionEvent.ACTION_UP, pad.x, DeviceGL.HEIGHT - pad.y);

        // Back in mode 0, bullets appear with no touch at all.
        settings.putInteger("typeControlShoot", 0).flush();
        location().bullets.clear();
        started.device.frames(0.3f);
        assertFalse(location().bullets.isEmpty());
    }

    @Test
    public void aimbotAndShieldNeedEnergyAndTheShieldCostsOneASecond() {
        play(0, true);
        // The profile holds no energy yet, so neither power turns on.
        started.tap(screen, "BUTTON_AIMBOT");
        started.tap(screen, "BUTTON_SHIELD");
        assertFalse(location().transport.isActive_AIMBOT || location().transport.isActive_SHIELD);

        // With 2 energy, the aimbot turns on and off. The shield then drains both units within
        // three seconds at one a second, and switches itself off.
        started.profile().putInteger("energy", 2).flush();
        started.tap(screen, "BUTTON_AIMBOT");
        assertTrue(location().transport.isActive_AIMBOT);
        started.tap(screen, "BUTTON_AIMBOT");
        assertFalse(location().transport.isActive_AIMBOT);
        started.tap(screen, "BUTTON_SHIELD");
        assertTrue(location().transport.isActive_SHIELD);
        started.device.frames(3);
        assertFalse(location().transport.isActive_SHIELD);
        assertEquals(0, started.profile().getInteger("energy"));
    }

    @Test
    public void bonusesGiveEnergyTheFireballShieldAndFullHealth() {
        play(0, true);
        Transport ship = location().transport;
        // Half health gives the health bonus something to restore.
        ship.health = ship.getParameter_STRENGTH() / 2;
        // All three bonuses sit at the ship's centre, so the ship collects them within the first
        // frames.
        location().bonuses.add(new Bonus_Energy(ship.positionCenter.x, ship.positionCenter.y, false));
        location().bonuses.add(new Bonus_FireBallsShield(ship.positionCenter.x, ship.positionCenter.y));
        location().bonuses.add(new Bonus_Health(ship.positionCenter.x, ship.positionCenter.y));
        started.device.frames(0.1f);
        assertEquals(1, started.profile().getInteger("energy"));
        assertTrue(ship.time_FIREBALLS_SHIELD > 0);
        assertEquals(ship.getParameter_STRENGTH(), ship.health, 0);

        // The two fireballs circle opposite each other round the middle of the ship.
        started.device.frames(1.5f);
        Vector2 middle = new Vector2();
        // Each fireball adds half its position, so with exactly two the sum is their midpoint, and
        // that matches the ship's centre only when they sit opposite each other.
        for (Bullet bullet : location().bullets)
            if (bullet instanceof Bullet_FireBall_Unbreakable) middle.mulAdd(bullet.positionCenter, 0.5f);
        assertEquals(ship.sprite.getX() + ship.sprite.getWidth() / 2, middle.x, 1);
        assertEquals(ship.sprite.getY() + ship.sprite.getHeight() / 2, middle.y, 1);
    }

    @Test
    public void fifthFireShootsEveryShotTheWayTheShipFaces() {
        play(0, true);
        // Fire_Bullet_5 fires five bullets per shot.
        location().transport.setWeapon("Fire_Bullet_5");
        for (boolean left : new boolean[]{false, true}) {
            // setFlip(true, false) turns the ship to face left, so every bullet must move left.
            location().transport.sprite.setFlip(left, false);
            location().bullets.clear();
            // fire is private, so it is called through reflection for one shot without waiting for
            // a frame.
            ReflectionHelpers.callInstanceMethod(location(), "fire");
            assertEquals(5, location().bullets.size());
            for (Bullet bullet : location().bullets) assertTrue(left ? bullet.velocity.x < 0 : bullet.velocity.x > 0);
        }
    }

    @Test
    public void shotsAndEnemyBulletsLeaveNoTexturesBehind() {
        play(0, true);
        Transport ship = location().transport;
        // The device's texture count before any shot; it must be the same once the shots and the
        // enemy bullet are gone.
        int textures = started.device.textures;
        for (String weapon : new String[]{"Boomerang", "Rocket_Detonator"}) {
            ship.setWeapon(weapon);
            ReflectionHelpers.callInstanceMethod(location(), "fire");
            // Allows up to 600 frames for the shots to be removed.
            for (int frame = 0; frame < 600 && !location().bullets.isEmpty(); frame++) started.device.frame();
            assertTrue(location().bullets.isEmpty());
        }
        // A danger bullet two ship heights above the ship, kept in the enemy list until the
        // location removes it.
        Enemy bullet = new Enemy_DangerBullet(ship.positionCenter.x, ship.positionCenter.y + ship.sprite.getHeight() * 2, 0, DeviceGL.HEIGHT * 4, ship.sprite, 1, 1);
        location().enemies.add(bullet);
        for (int frame = 0; frame < 600 && location().enemies.contains(bullet); frame++) started.device.frame();
        assertFalse(location().enemies.contains(bullet));
        // Equal counts show that the textures made for these objects went away with them.
        assertEquals(textures, started.device.textures);
    }

    @Test
    public void enemiesMoveAndAimByTheirRules() {
        play(0, true);
        Location location = location();
        Transport ship = location.transport;
        ArrayList<Enemy> enemies = new ArrayList<>();

        // Two equal asteroids that meet swap their velocities.
        Enemy_Asteroid left = new Enemy_Asteroid(location.camera, new Vector2(), Enemy_Asteroid.MIN_WH_NORMAL, Enemy_Asteroid.MIN_WH_NORMAL);
        Enemy_Asteroid right = new Enemy_Asteroid(location.camera, new Vector2(), Enemy_Asteroid.MIN_WH_NORMAL, Enemy_Asteroid.MIN_WH_NORMAL);
        // The centres are 1.8 radii apart, less than 2, so the two asteroids already overlap.
        float x = ship.positionCenter.x + DeviceGL.WIDTH / 3f, y = ship.positionCenter.y, r = left.bounds.radius;
        left.positionCenter.set(x - r * 0.9f, y);
        right.positionCenter.set(x + r * 0.9f, y);
        for (Enemy_Asteroid asteroid : new Enemy_Asteroid[]{left, right}) {
            asteroid.sprite.setCenter(asteroid.positionCenter.x, asteroid.positionCenter.y);
            asteroid.bounds.setPosition(asteroid.positionCenter);
            enemies.add(asteroid);
        }
        left.velocity.set(100, 0);
        right.velocity.set(-100, 0);
        // One update of the left asteroid, with both in the list, swaps the velocities of both.
        left.update(0.016f, location.camera, new Vector2(), ship, enemies, null);
        assertEquals(-100, left.velocity.x, 0.01f);
        assertEquals(100, right.velocity.x, 0.01f);

        // A counter-clockwise arc turns 180 / totalTimeOnScreen degrees a second.
        Enemy_CircleTrajectory arc = new Enemy_CircleTrajectory(location.camera, new Vector2(0, 1));
        arc.isRotationClockwise = false;
        arc.degrees = 180;
        // 50 frames of 0.02 s add up to one second.
        for (int frame = 0; frame < 50; frame++) arc.update(0.02f, location.camera, new Vector2(), ship, new ArrayList<>(), null);
        assertEquals(180 + 180 / arc.totalTimeOnScreen, arc.degrees, 0.5f);

        // A cannon on a right edge, from any start in its arc, aims at a ship straight ahead within 90 turns.
        for (int cannons = 0; cannons < 10; cannons++) {
            // Ten new cannons check several start angles in the arc.
            Enemy_RotateCannon cannon = new Enemy_RotateCannon(Enemy_RotateCannon.POSITION_RIGHT, ship.positionCenter.x - DeviceGL.WIDTH / 3f, ship.positionCenter.y);
            // 90 updates of 0.016 s, 1.44 s in all.
            for (int turn = 0; turn < 90; turn++) cannon.update(0.016f, location.camera, new Vector2(), ship, new ArrayList<>(), null);
            // 360 degrees points along positive x, towards the ship, which lies to the cannon's
            // right.
            assertEquals(360, cannon.angleInDegrees, 1);
        }
    }

    @Test
    public void spaceBossComesIsHitAndDestroyed() {
        play(0, true);
        // Sets difficulty 1, then forces the boss state through reflection; the next frame spawns
        // the boss.
        location().difficulty = 1;
        ReflectionHelpers.setField(location(), "state", ReflectionHelpers.getStaticField(Location_Space.class, "STATE_BOSS_DESTROYER"));
        started.device.frame();
        Enemy boss = ReflectionHelpers.getField(location(), "boss");
        float health = boss.health;
        // With the aimbot and shield left on, the loop below runs until the boss's health is gone.
        destroyAnEnemy();
        for (int frame = 0; frame < 90000 / DeviceGL.FRAME && boss.health > 0; frame++) started.device.frame();
        assertTrue(boss.health < health && boss.health <= 0);
        // One more frame removes the dead boss from the enemy list.
        started.device.frame();
        assertFalse(location().enemies.contains(boss));
    }
}
