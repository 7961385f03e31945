/*
 * Base for a playable level. It holds the camera, the current ship, the player's bullets, the
 * enemies and the bonuses. It turns joystick tilt into ship velocity and sprite texture, and turns
 * the fire button into projectiles chosen by matching the weapon string from
 * transport.getWeapon(). fire_PROCESS adds dt to its own shot timer, so it has to receive the
 * elapsed time each frame for the rate of fire to hold. Purchase state is stored in the "Profile"
 * preferences under a key built from the location name. Subclasses supply drawing, the per-frame
 * update and camera movement.
 */
package com.CynoTo.UniverseUnderFire.Locations;

import com.CynoTo.UniverseUnderFire.Bonuses.Bonus;
import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_DangerBullet;
import com.CynoTo.UniverseUnderFire.Enemies.Enemy_VerticalLaserLine;
import com.CynoTo.UniverseUnderFire.GdxGame;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.CynoTo.UniverseUnderFire.Transports.Transport_SpaceShip_Exploset;
import com.CynoTo.UniverseUnderFire.Transports.Transport_SpaceShip_LaserShip;
import com.CynoTo.UniverseUnderFire.Transports.Transport_SpaceShip_UltraFlight;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_Boomerang;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_Detonator;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_Fire;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_FireBall;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_Gun;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_Laser;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_LaserLine;
import com.CynoTo.UniverseUnderFire.Weapons.Bullet_SelfGuidedMissiles;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * The bullets, enemies and bonuses lists are public, so any holder of the location can change them
 * between calls. fire_PROCESS reads enemies to aim and appends to bullets.
 */
public abstract class Location {
    public GdxGame game;

    /**
     * Nothing in this class assigns this field. Whatever it holds at firing time is passed
     * unchanged to every Bullet_Laser, Bullet_Gun and Bullet_Fire built here.
     */
    public CustomActor_ENERGY ca_ENERGY;

    public int price;
    /**
     * Besides being the display name, this is part of the preferences key used by buy and
     * isPurchased. Renaming a location therefore loses its stored purchase flag.
     */
    public String name;


    /**
     * The camera starts moving right with no vertical component. Its x equals the base forward
     * speed that onJoystick adds to the ship when the stick is pushed right.
     */
    public Vector2 velocity_CAMERA = new Vector2(Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA, 0);
    /**
     * Handed to Bullet_LaserLine when the beam weapon fires.
     */
    public OrthographicCamera camera = new OrthographicCamera();

    /**
     * Read once when the location is constructed. Changing the current transport afterwards does
     * not replace this reference.
     */
    public Transport transport = Transport.getCurrentTransport();
    public ArrayList<Bullet> bullets = new ArrayList<Bullet>();
    /**
     * Seconds since the last shot, advanced by dt at the end of every fire_PROCESS call. It is
     * compared against the transport's rate of fire.
     */
    private float time_FIRE = 0; //время для контроля вылета пули

    public int difficulty = 0;
    public Enemy boss = null;
    public ArrayList<Enemy> enemies = new ArrayList<Enemy>();
    public ArrayList<Bonus> bonuses = new ArrayList<Bonus>();


    /**
     * percentX and percentY are tilt fractions. Positive x is right and positive y is up, judging
     * by how the textures and velocity are set. Texture and velocity are overwritten on every
     * call; they do not accumulate.
     */
    public void onJoystick(float percentX, float percentY) {
        // While the transport's control block timer is positive, input is ignored, so the ship
        // keeps its previous velocity and texture.
        if (transport.timeBlockControl>0) return;
        //работа по установке текстуры направления движения
        if (percentY > 0 && percentY < 0.5f) {
            transport.sprite.setTexture(transport.texture_up);
        } else if (percentY >= 0.5f) {
            transport.sprite.setTexture(transport.texture_up_2);
        } else if (percentY < 0 && percentY > -0.5f) {
            transport.sprite.setTexture(transport.texture_down);
        } else if (percentY <= -0.5f) {
            transport.sprite.setTexture(transport.texture_down_2);
        }

        // Right tilt is added on top of the base forward speed; zero or left tilt is scaled from
        // zero. With base 300 and speed 200, percentX 0.5 gives 400, percentX 0 gives 0 and
        // percentX -1 gives -200.
        transport.velocity.x = percentX > 0 ? Res.SPEED_NORMAL_FOR_SPACESHIP_AND_CAMERA + (percentX * transport.getParameter_SPEED()) : (transport.getParameter_SPEED()) * percentX;
        // Vertical speed is linear in tilt with no base term, for example 0.5 × 200 = 100.
        transport.velocity.y = (transport.getParameter_SPEED()) * percentY;
    }


    /**
     * While the button is held, it maintains the beam or detonates rockets, then fires a volley
     * once the timer reaches the rate of fire, plus an optional aimbot shot. When the button is
     * up, it removes the beam. The timer advances in both cases, so after a pause the first press
     * fires at once.
     */
    public void fire_PROCESS(float dt, boolean pressed_FIRE_BUTTON) {

        if (pressed_FIRE_BUTTON) {

            // The laser line is a continuous beam, so at most one instance is wanted. The scan
            // finds an existing one among the bullets.
            if (transport.getWeapon().equalsIgnoreCase("Laser_Line")) {  //создать луч лазера, если его ещё нет
                Bullet_LaserLine bullet = null;
                for (int i = 0; i < bullets.size(); i++) {
                    if (bullets.get(i) instanceof Bullet_LaserLine) {
                        bullet = (Bullet_LaserLine) bullets.get(i);
                        break;
                    }

                }

                // A new beam and its sound are created only when none exists, so holding the
                // button neither stacks beams nor replays the sound each frame.
                if (bullet == null) {
                    Res.sound_SHOT_LASER.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                    bullet = new Bullet_LaserLine(camera, transport);
                    bullets.add(bullet);
                }
            } else {
                // For every other weapon, pressing fire detonates each Bullet_Detonator that has
                // not exploded yet and whose stateTime exceeds 0.1. The threshold keeps a rocket
                // that has only just been launched from going off at once. With the button held, a
                // rocket explodes as soon as its stateTime passes 0.1.
                for (int i = 0; i < bullets.size(); i++) {
                    if (bullets.get(i) instanceof Bullet_Detonator) {
                        if (((Bullet_Detonator) bullets.get(i)).isExplosion == false && bullets.get(i).stateTime > 0.1f) {
                            Res.sound_EXPLOSION.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                            ((Bullet_Detonator) bullets.get(i)).explosion();
                        }

                    }
                }
            }


            // Rate limiting: with a rate of fire of 0.25 and frames of 0.016 s, a shot happens
            // about every 16 frames of holding. fire() has no Laser_Line branch, so for the beam
            // weapon only the timer resets here.
            if (time_FIRE >= transport.getParameter_RATE_OF_FIRE()) {

                fire();

                // The timer is reset to zero rather than reduced by the rate, so time left over
                // from the firing frame is dropped and the real interval rounds up to whole
                // frames.
                time_FIRE = 0;

                // The aimbot adds one extra shot aimed at an enemy on each volley. It needs the
                // integer "energy" in the Profile preferences to be at least 1. That value is only
                // read here, never decreased.
                if (transport.isActive_AIMBOT) { // Аимбот
                    Preferences preferences = Gdx.app.getPreferences("Profile");


                    if (preferences.getInteger("energy", 0) >= 1) {

                        if (enemies.size() > 0) {
                            // MathUtils.random(int) is inclusive at both ends, so the index covers
                            // 0 to size-1.
                            Enemy enemy = enemies.get(MathUtils.random(enemies.size()-1));

                            // When the random pick is a danger bullet or a vertical laser line,
                            // the loop below replaces it with the last enemy in list order that is
                            // neither type. If every enemy is one of those types, the result is
                            // null and no aimed shot is fired.
                            if(enemy instanceof Enemy_DangerBullet || enemy instanceof Enemy_VerticalLaserLine){
                                enemy = null;

                            for(Enemy enemy1 : enemies){
                                if(!(enemy1 instanceof Enemy_DangerBullet) && !(enemy1 instanceof Enemy_VerticalLaserLine))enemy = enemy1;
                            }
                            }


                            if(enemy != null){


                            if (transport instanceof Transport_SpaceShip_LaserShip) {
                                // The velocity is twice the vector from the ship centre to the
                                // enemy centre, so the shot is faster the farther away the target
                                // is. For example, an enemy 100 to the right and 50 up gives (200,
                                // 100). Only these three ship types get an aimed shot; any other
                                // type passes through with none.
                                Bullet_Laser bullet = new Bullet_Laser(transport.positionCenter.x, transport.positionCenter.y, 2 * (enemy.positionCenter.x - transport.positionCenter.x), 2 * (enemy.positionCenter.y - transport.positionCenter.y), true, ca_ENERGY);
                                bullets.add(bullet);
                            } else if (transport instanceof Transport_SpaceShip_Exploset) {
                                Bullet_Gun bullet = new Bullet_Gun(transport.positionCenter.x, transport.positionCenter.y, 2 * (enemy.positionCenter.x - transport.positionCenter.x), 2 * (enemy.positionCenter.y - transport.positionCenter.y), true, ca_ENERGY);
                                bullets.add(bullet);
                            }
                                else if (transport instanceof Transport_SpaceShip_UltraFlight) {
                                Bullet_Fire bullet = new Bullet_Fire(transport.positionCenter.x, transport.positionCenter.y, 2 * (enemy.positionCenter.x - transport.positionCenter.x), 2 * (enemy.positionCenter.y - transport.positionCenter.y), true, ca_ENERGY, false);
                                bullets.add(bullet);
                            }
                            }
                        }
                    } else {
                        // Running out of energy switches the aimbot off on the transport itself,
                        // not just for this shot.
                        transport.isActive_AIMBOT = false;
                    }
                }


            }
        } else {
            // Releasing the button removes the beam, so the next press builds a fresh one and
            // plays its sound again.
            for (int i = 0; i < bullets.size(); i++) {
                if (bullets.get(i) instanceof Bullet_LaserLine) {
                    bullets.remove(i);
                }

            }
        }

        // Runs on every call, pressed or not, so the timer keeps growing while the player is not
        // firing.
        time_FIRE += dt;
    }


    /**
     * Spawns one volley for the current weapon. Weapon names are compared case-insensitively, and
     * a name that matches no branch spawns nothing and plays no sound. isFlipX marks the ship as
     * facing left, which mirrors both the x offsets and the x velocities. Each sound plays at the
     * "volumeSFX" value from the Settings preferences, defaulting to 1.
     */
    private void fire() {


        // A single laser from the front edge of the sprite at centre height.
        if (transport.getWeapon().equalsIgnoreCase("Laser_Bullet_1")) {

            Res.sound_SHOT_LASER.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));

            if (transport.sprite.isFlipX()) {
                Bullet_Laser bullet = new Bullet_Laser(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y, -Bullet_Laser.VELOCITY, 0, false, ca_ENERGY);
                bullets.add(bullet);
            } else {
                Bullet_Laser bullet = new Bullet_Laser(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y, Bullet_Laser.VELOCITY, 0, false, ca_ENERGY);
                bullets.add(bullet);
            }
        } else if (transport.getWeapon().equalsIgnoreCase("Laser_Bullet_2")) {

            Res.sound_SHOT_LASER.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));

            if (transport.sprite.isFlipX()) {
                Bullet_Laser bullet = new Bullet_Laser(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y + transport.sprite.getHeight() / 2, -Bullet_Laser.VELOCITY, 0, false, ca_ENERGY);
                bullets.add(bullet);
                bullet = new Bullet_Laser(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y - transport.sprite.getHeight() / 2, -Bullet_Laser.VELOCITY, 0, false, ca_ENERGY);
                bullets.add(bullet);

            } else {
                Bullet_Laser bullet = new Bullet_Laser(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y + transport.sprite.getHeight() / 2, Bullet_Laser.VELOCITY, 0, false, ca_ENERGY);
                bullets.add(bullet);
                bullet = new Bullet_Laser(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y - transport.sprite.getHeight() / 2, Bullet_Laser.VELOCITY, 0, false, ca_ENERGY);
                bullets.add(bullet);

            }
        } else if (transport.getWeapon().equalsIgnoreCase("Laser_Bullet_4")) {
            Res.sound_SHOT_LASER.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));

            if (transport.sprite.isFlipX()) {
                Bullet_Laser bullet = new Bullet_Laser(transport.positionCenter.x, transport.positionCenter.y + transport.sprite.getHeight() / 2, 0, Bullet_Laser.VELOCITY, false, ca_ENERGY);
                bullets.add(bullet);
                bullet = new Bullet_Laser(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y, -Bullet_Laser.VELOCITY, 0, false, ca_ENERGY);
                bullets.add(bullet);
                bullet = new Bullet_Laser(transport.positionCenter.x, transport.positionCenter.y - transport.sprite.getHeight() / 2, 0, -Bullet_Laser.VELOCITY, false, ca_ENERGY);
                bullets.add(bullet);
                bullet = new Bullet_Laser(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y, Bullet_Laser.VELOCITY, 0, false, ca_ENERGY);
                bullets.add(bullet);


            } else {
                Bullet_Laser bullet = new Bullet_Laser(transport.positionCenter.x, transport.positionCenter.y + transport.sprite.getHeight() / 2, 0, Bullet_Laser.VELOCITY, false, ca_ENERGY);
                bullets.add(bullet);
                bullet = new Bullet_Laser(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y, Bullet_Laser.VELOCITY, 0, false, ca_ENERGY);
                bullets.add(bullet);
                bullet = new Bullet_Laser(transport.positionCenter.x, transport.positionCenter.y - transport.sprite.getHeight() / 2, 0, -Bullet_Laser.VELOCITY, false, ca_ENERGY);
                bullets.add(bullet);
                bullet = new Bullet_Laser(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y, -Bullet_Laser.VELOCITY, 0, false, ca_ENERGY);
                bullets.add(bullet);

            }
        } else if (transport.getWeapon().equalsIgnoreCase("Laser_Bullet_5")) {
            Res.sound_SHOT_LASER.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));

            if (transport.sprite.isFlipX()) {
                Bullet_Laser bullet = new Bullet_Laser(transport.positionCenter.x, transport.positionCenter.y + transport.sprite.getHeight() / 2, -Bullet_Laser.VELOCITY, Bullet_Laser.VELOCITY, false, ca_ENERGY);
                bullets.add(bullet);
                bullet = new Bullet_Laser(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y + transport.sprite.getHeight() / 2, -Bullet_Laser.VELOCITY, Bullet_Laser.VELOCITY / 2, false, ca_ENERGY);
                bullets.add(bullet);
                bullet = new Bullet_Laser(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y, -Bullet_Laser.VELOCITY, 0, false, ca_ENERGY);
                bullets.add(bullet);
                bullet = new Bullet_Laser(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y - transport.sprite.getHeight() / 2, -Bullet_Laser.VELOCITY, -Bullet_Laser.VELOCITY / 2, false, ca_ENERGY);
                bullets.add(bullet);
                bullet = new Bullet_Laser(transport.positionCenter.x, transport.positionCenter.y - transport.sprite.getHeight() / 2, -Bullet_Laser.VELOCITY, -Bullet_Laser.VELOCITY, false, ca_ENERGY);
                bullets.add(bullet);


            } else {
                Bullet_Laser bullet = new Bullet_Laser(transport.positionCenter.x, transport.positionCenter.y + transport.sprite.getHeight() / 2, Bullet_Laser.VELOCITY, Bullet_Laser.VELOCITY, false, ca_ENERGY);
                bullets.add(bullet);
                bullet = new Bullet_Laser(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y + transport.sprite.getHeight() / 2, Bullet_Laser.VELOCITY, Bullet_Laser.VELOCITY / 2, false, ca_ENERGY);
                bullets.add(bullet);
                bullet = new Bullet_Laser(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y, Bullet_Laser.VELOCITY, 0, false, ca_ENERGY);
                bullets.add(bullet);
                bullet = new Bullet_Laser(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y - transport.sprite.getHeight() / 2, Bullet_Laser.VELOCITY, -Bullet_Laser.VELOCITY / 2, false, ca_ENERGY);
                bullets.add(bullet);
                bullet = new Bullet_Laser(transport.positionCenter.x, transport.positionCenter.y - transport.sprite.getHeight() / 2, Bullet_Laser.VELOCITY, -Bullet_Laser.VELOCITY, false, ca_ENERGY);
                bullets.add(bullet);

            }
        } else if (transport.getWeapon().equalsIgnoreCase("Gun")) {
            // A single bullet from the front edge at a random height anywhere between the bottom
            // and top of the sprite, so successive shots spread vertically.
            Res.sound_SHOT_GUN.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));

            if (transport.sprite.isFlipX()) {
                Bullet_Gun bullet = new Bullet_Gun(transport.positionCenter.x - transport.sprite.getWidth() / 2, MathUtils.random(transport.positionCenter.y - transport.sprite.getHeight() / 2, transport.positionCenter.y + transport.sprite.getHeight() / 2), -Bullet_Gun.VELOCITY, 0, false, ca_ENERGY);
                bullets.add(bullet);
            } else {
                Bullet_Gun bullet = new Bullet_Gun(transport.positionCenter.x + transport.sprite.getWidth() / 2, MathUtils.random(transport.positionCenter.y - transport.sprite.getHeight() / 2, transport.positionCenter.y + transport.sprite.getHeight() / 2), Bullet_Gun.VELOCITY, 0, false, ca_ENERGY);
                bullets.add(bullet);
            }
        } else if (transport.getWeapon().equalsIgnoreCase("Rocket_Detonator")) {
            // The rocket's boolean argument equals the facing. It is later detonated by the
            // pressed-button pass in fire_PROCESS.
            Res.sound_SHOT_ROCKET.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));

            if (transport.sprite.isFlipX()) {
                bullets.add(new Bullet_Detonator(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y, true));
            } else {
                bullets.add(new Bullet_Detonator(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y, false));
            }
        } else if (transport.getWeapon().equalsIgnoreCase("Self-Guided_Missiles")) {
            // Missiles start at half of the base Bullet.VELOCITY, not Bullet_Laser's. The live
            // enemies list itself is passed for targeting, and only when it is non-empty.
            Res.sound_SHOT_ROCKET.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));


            if (transport.sprite.isFlipX()) {
                Bullet_SelfGuidedMissiles bullet = new Bullet_SelfGuidedMissiles(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y);
                bullet.velocity.set(-Bullet.VELOCITY / 2, 0);
                if (enemies.size() > 0) bullet.setTarget(enemies);
                bullets.add(bullet);
            } else {
                Bullet_SelfGuidedMissiles bullet = new Bullet_SelfGuidedMissiles(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y);

                bullet.velocity.set(Bullet.VELOCITY / 2, 0);
                if (enemies.size() > 0) bullet.setTarget(enemies);
                bullets.add(bullet);
            }
        } else if (transport.getWeapon().equalsIgnoreCase("Boomerang")) {
            Res.sound_SHOT_BOOMERANG.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
            // The boomerang is built from the transport alone, so its start position and direction
            // come from that constructor.
            bullets.add(new Bullet_Boomerang(transport));
        } else if (transport.getWeapon().equalsIgnoreCase("Fire_Bullet_1")) {
            Res.sound_SHOT_FIRE.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
            if (transport.sprite.isFlipX()) {
                Bullet_Fire bullet = new Bullet_Fire(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y, -Bullet_Laser.VELOCITY, 0, false, ca_ENERGY, true);
                bullets.add(bullet);
            } else {
                Bullet_Fire bullet = new Bullet_Fire(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y, Bullet_Laser.VELOCITY, 0, false, ca_ENERGY, false);
                bullets.add(bullet);
            }


        } else if (transport.getWeapon().equalsIgnoreCase("Fire_Bullet_2")) {
            Res.sound_SHOT_FIRE.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));

            if (transport.sprite.isFlipX()) {
                Bullet_Fire bullet = new Bullet_Fire(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y + transport.sprite.getHeight() / 2, -Bullet_Laser.VELOCITY, 0, false, ca_ENERGY, true);
                bullets.add(bullet);
                bullet = new Bullet_Fire(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y - transport.sprite.getHeight() / 2, -Bullet_Laser.VELOCITY, 0, false, ca_ENERGY, true);
                bullets.add(bullet);

            } else {
                Bullet_Fire bullet = new Bullet_Fire(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y + transport.sprite.getHeight() / 2, Bullet_Laser.VELOCITY, 0, false, ca_ENERGY, false);
                bullets.add(bullet);
                bullet = new Bullet_Fire(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y - transport.sprite.getHeight() / 2, Bullet_Laser.VELOCITY, 0, false, ca_ENERGY, false);
                bullets.add(bullet);

            }
        } else if (transport.getWeapon().equalsIgnoreCase("Fire_Bullet_3")) {
            Res.sound_SHOT_FIRE.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));

            if (transport.sprite.isFlipX()) {
                Bullet_Fire bullet = new Bullet_Fire(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y + transport.sprite.getHeight() / 2, -Bullet_Laser.VELOCITY, Bullet_Laser.VELOCITY / 2, false, ca_ENERGY, true);
                bullets.add(bullet);
                bullet = new Bullet_Fire(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y, -Bullet_Laser.VELOCITY, 0, false, ca_ENERGY, true);
                bullets.add(bullet);
                bullet = new Bullet_Fire(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y - transport.sprite.getHeight() / 2, -Bullet_Laser.VELOCITY, -Bullet_Laser.VELOCITY / 2, false, ca_ENERGY, true);
                bullets.add(bullet);

            } else {
                Bullet_Fire bullet = new Bullet_Fire(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y + transport.sprite.getHeight() / 2, Bullet_Laser.VELOCITY, Bullet_Laser.VELOCITY / 2, false, ca_ENERGY, false);
                bullets.add(bullet);
                bullet = new Bullet_Fire(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y, Bullet_Laser.VELOCITY, 0, false, ca_ENERGY, false);
                bullets.add(bullet);
                bullet = new Bullet_Fire(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y - transport.sprite.getHeight() / 2, Bullet_Laser.VELOCITY, -Bullet_Laser.VELOCITY / 2, false, ca_ENERGY, false);
                bullets.add(bullet);

            }
        } else if (transport.getWeapon().equalsIgnoreCase("Fire_Bullet_5")) {
            Res.sound_SHOT_FIRE.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));

            if (transport.sprite.isFlipX()) {
                Bullet_Fire bullet = new Bullet_Fire(transport.positionCenter.x, transport.positionCenter.y + transport.sprite.getHeight() / 2, -Bullet_Laser.VELOCITY, Bullet_Laser.VELOCITY, false, ca_ENERGY, true);
                bullets.add(bullet);
                bullet = new Bullet_Fire(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y + transport.sprite.getHeight() / 2, -Bullet_Laser.VELOCITY, Bullet_Laser.VELOCITY / 2, false, ca_ENERGY, true);
                bullets.add(bullet);
                bullet = new Bullet_Fire(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y, -Bullet_Laser.VELOCITY, 0, false, ca_ENERGY, true);
                bullets.add(bullet);
                bullet = new Bullet_Fire(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y - transport.sprite.getHeight() / 2, -Bullet_Laser.VELOCITY, -Bullet_Laser.VELOCITY / 2, false, ca_ENERGY, true);
                bullets.add(bullet);
                bullet = new Bullet_Fire(transport.positionCenter.x, transport.positionCenter.y - transport.sprite.getHeight() / 2, -Bullet_Laser.VELOCITY, -Bullet_Laser.VELOCITY, false, ca_ENERGY, true);
                bullets.add(bullet);


            } else {
                Bullet_Fire bullet = new Bullet_Fire(transport.positionCenter.x, transport.positionCenter.y + transport.sprite.getHeight() / 2, Bullet_Laser.VELOCITY, Bullet_Laser.VELOCITY, false, ca_ENERGY, false);
                bullets.add(bullet);
                bullet = new Bullet_Fire(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y + transport.sprite.getHeight() / 2, Bullet_Laser.VELOCITY, Bullet_Laser.VELOCITY / 2, false, ca_ENERGY, false);
                bullets.add(bullet);
                bullet = new Bullet_Fire(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y, Bullet_Laser.VELOCITY, 0, false, ca_ENERGY, false);
                bullets.add(bullet);
                bullet = new Bullet_Fire(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y - transport.sprite.getHeight() / 2, Bullet_Laser.VELOCITY, -Bullet_Laser.VELOCITY / 2, false, ca_ENERGY, false);
                bullets.add(bullet);
                bullet = new Bullet_Fire(transport.positionCenter.x, transport.positionCenter.y - transport.sprite.getHeight() / 2, Bullet_Laser.VELOCITY, -Bullet_Laser.VELOCITY, false, ca_ENERGY, false);
                bullets.add(bullet);

            }
        } else if (transport.getWeapon().equalsIgnoreCase("Fire_Ball")) {
            // Two fireballs start at the same point with the same velocity and differ only in the
            // final flag. The vertical speed is 10% of the screen height in pixels, so it depends
            // on the display; for example, 1080 px gives 108. The horizontal speed is 0.8 ×
            // VELOCITY.
            Res.sound_SHOT_FIRE.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));

            if (transport.sprite.isFlipX()) {
                Bullet_FireBall bullet = new Bullet_FireBall(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y, -Bullet_FireBall.VELOCITY*0.8f, Gdx.graphics.getHeight() * 0.1f, true);
                bullets.add(bullet);
                bullet = new Bullet_FireBall(transport.positionCenter.x - transport.sprite.getWidth() / 2, transport.positionCenter.y, -Bullet_FireBall.VELOCITY*0.8f, Gdx.graphics.getHeight() * 0.1f, false);
                bullets.add(bullet);


            } else {
                Bullet_FireBall bullet = new Bullet_FireBall(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y, Bullet_FireBall.VELOCITY*0.8f, Gdx.graphics.getHeight() * 0.1f, true);
                bullets.add(bullet);
                bullet = new Bullet_FireBall(transport.positionCenter.x + transport.sprite.getWidth() / 2, transport.positionCenter.y, Bullet_FireBall.VELOCITY*0.8f, Gdx.graphics.getHeight() * 0.1f, false);
                bullets.add(bullet);

            }
        }


    }

    /**
     * Marks this location as bought and flushes, so the flag is written at once. The price is
     * neither checked nor deducted here.
     */
    public void buy(){
      Preferences preferences = Gdx.app.getPreferences("Profile");

      // The key is the fixed prefix followed by the location name, and isPurchased reads the same
      // key.
      preferences.putBoolean("locationIsPurchased: " + name, true);
      preferences.flush();
    }
    /**
     * When no flag is stored, only a location whose name equals Res.Text.SPACE (ignoring case)
     * reports as purchased; every other location starts locked.
     */
    public boolean isPurchased(){
        Preferences preferences = Gdx.app.getPreferences("Profile");
        return preferences.getBoolean("locationIsPurchased: " + name, name.equalsIgnoreCase(Res.Text.SPACE));
    }

    /**
     * Subclasses implement rendering, per-frame logic and camera movement. draw also receives dt,
     * and update_CAMERA takes an extra int that is passed through from the caller.
     */
    public abstract void draw(float dt, SpriteBatch batch, ShapeRenderer shapeRenderer);

    public abstract void update(float dt);

    public abstract void update_CAMERA(float dt, int pointer_PAD);

}
