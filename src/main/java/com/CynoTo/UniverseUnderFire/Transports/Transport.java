/*
 * An abstract player ship that subclasses fill with a name, textures, paired upgrade value and
 * price tables, a starting health taken from the stored strength, and a sprite. Each update moves
 * the center by velocity times dt and places the sprite. It then runs the shield and
 * invulnerability timer, tracks time since death, sparks while control is blocked, and clamps the
 * center inside the camera view. The chosen ship, purchase flags, weapon and upgrade values
 * persist in the "Profile" preferences under keys built from name, so name must be set before
 * those accessors run.
 */
package com.CynoTo.UniverseUnderFire.Transports;

import com.CynoTo.UniverseUnderFire.Custom.CustomActor_ENERGY;
import com.CynoTo.UniverseUnderFire.Decorations.GlowParticle;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public abstract class Transport {

    public static final String TRANSPORT_LaserShip = "LaserShip";
    public static final String TRANSPORT_Exploset = "Exploset";
    public static final String TRANSPORT_UltraFlight = "UltraFlight";

    public Sprite sprite;
    public Vector2 velocity = new Vector2(0, 0);
    public Vector2 acceleration = new Vector2(0, 0);
    public float health;
    /**
     * Shared timer: it counts down the 0.05 s blink interval while stateTime_SHIELD is positive,
     * and after death it counts up the time since dying.
     */
    public float stateTimeForDead = 0;
    /**
     * Seconds left with control blocked; while positive, update spawns electric particles, then
     * holds it at 0.
     */
    public float timeBlockControl = 0;
    public boolean isActive_SHIELD = false;
    public boolean isDraw = true;
    public boolean isActive_AIMBOT = false;
    /**
     * Seconds of protection left; damage is ignored while this is positive. It starts at 1, so a
     * new ship blinks and is invulnerable for its first second.
     */
    public float stateTime_SHIELD = 1;
    public Texture texture_down_2;
    public Texture texture_down;
    public Texture texture_normal;
    public Texture texture_up;
    public Texture texture_up_2;
    public float time_FIREBALLS_SHIELD = 0;
    public int price;
    public String name;
    public Vector2 positionCenter = new Vector2();
    /**
     * Each values_ table is indexed together with its prices_ table of equal length; entry 0 costs
     * 0 and is the default the getters return.
     */
    public float[] values_SPEED;
    public int[] prices_SPEED;
    public float[] values_STRENGTH;
    public int[] prices_STRENGTH;
    public float[] values_RATE_OF_FIRE;
    public int[] prices_RATE_OF_FIRE;

    /**
     * Matches the stored name ignoring case; a missing or unknown name yields LaserShip. Each call
     * builds a new instance and loads its textures.
     */
    public static Transport getCurrentTransport() {
        String nameTransport = Gdx.app.getPreferences("Profile").getString("transport", Transport.TRANSPORT_LaserShip);
        if (nameTransport.equalsIgnoreCase(Transport.TRANSPORT_Exploset)) {
            return new Transport_SpaceShip_Exploset();
        }
        if (nameTransport.equalsIgnoreCase(Transport.TRANSPORT_UltraFlight)) {
            return new Transport_SpaceShip_UltraFlight();
        }
        return new Transport_SpaceShip_LaserShip();
    }
    public static void setCurrentTransport(String nameTransport){
        Gdx.app.getPreferences("Profile").putString("transport", nameTransport).flush();
    }

    /**
     * Counts down with Gdx.graphics.getDeltaTime, not the update's dt. While the timer runs,
     * isDraw flips every 0.05 s to blink. An active shield keeps the ship drawn, and each time its
     * second runs out it spends one energy to renew for 1 s, or switches off when stored energy is
     * below 1.
     */
    private void update_SHIELD(CustomActor_ENERGY aENERGY){
        if (stateTime_SHIELD > 0) {
            stateTime_SHIELD -= Gdx.graphics.getDeltaTime();
            stateTimeForDead -= Gdx.graphics.getDeltaTime();
            if((stateTimeForDead <= 0) && (stateTime_SHIELD > 0)){
                isDraw = !isDraw;
                stateTimeForDead = 0.05f;
            }
        } else isDraw = true;
        if (isActive_SHIELD) {
            isDraw = true;
            if (stateTime_SHIELD <= 0) {
                if (Gdx.app.getPreferences("Profile").getInteger("energy",0) >= 1) {
                    aENERGY.visualTransaction(-1);
                    stateTime_SHIELD = 1;
                } else {
                    isActive_SHIELD = false;
                    stateTime_SHIELD = 0;
                }
            }
        }
    }
    /**
     * Hits are ignored while stateTime_SHIELD is positive. Example: health 1.0 hit for 0.6 leaves
     * 0.4 and starts 1 s of blinking invulnerability. A hit of 0.4 or more instead plays the
     * explosion at the volumeSFX setting, bursts particles, clamps health to 0 and zeroes the
     * death timer.
     */
    public void damage(float dm){
        if(stateTime_SHIELD <= 0) {
            health -= dm;
            if (health <= 0) {
                Res.sound_EXPLOSION.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                GlowParticle.BOOM(sprite.getBoundingRectangle(), null);
                health = 0;
                stateTimeForDead = 0;
            } else {
                stateTimeForDead = 0.05f;
                stateTime_SHIELD = 1;
            }
        }
    }
    /**
     * Copies the given velocity and shows the level-flight texture.
     */
    public void setNormalState(Vector2 new_velocity){
        velocity.set(new_velocity);
        sprite.setTexture(texture_normal);
    }
    public void update(float dt, OrthographicCamera cam, CustomActor_ENERGY aENERGY) {
        //Physics
        positionCenter.add(velocity.cpy().scl(dt));
        // The sprite is placed before the clamp below, so a clamped center reaches the sprite on
        // the next call.
        sprite.setCenter(positionCenter.x, positionCenter.y);
        if(time_FIREBALLS_SHIELD > 0) time_FIREBALLS_SHIELD -= dt;
        //Update Shield
        update_SHIELD(aENERGY);
        //Update health
        if(health <= 0){
            // Holds health at 0 while dt accumulates in stateTimeForDead as time since death.
            health = 0;
            stateTimeForDead += dt;
            //YOU DEAD
        }
        //Update Effects
        if(timeBlockControl > 0){
            timeBlockControl -= dt;
            // One motionless particle per update, at a random point inside the sprite bounds. Blue
            // is 0.75 to 1 and green never exceeds blue, so tints run from cyan to blue, with
            // alpha up to 0.5.
            GlowParticle effectELECTRIC = new GlowParticle(GlowParticle.TYPE_PARTICLE_EXPLOSION, MathUtils.random(positionCenter.x - sprite.getWidth() / 2, positionCenter.x + sprite.getWidth() / 2), MathUtils.random(positionCenter.y - sprite.getHeight() / 2, positionCenter.y + sprite.getHeight() / 2));
            effectELECTRIC.velocity.set(0, 0);
            float blue = MathUtils.random(0.75f, 1f);
            float green = MathUtils.random(0.25f, blue);
            effectELECTRIC.color = new Color(0, green, blue, MathUtils.random(0, 0.5f));
            GlowParticle.array_PARTICLES.add(effectELECTRIC);
        }else timeBlockControl = 0;
        // Stay inside screen
        if (positionCenter.x < cam.position.x - cam.viewportWidth / 2 + sprite.getWidth() / 2)
            positionCenter.x = cam.position.x - cam.viewportWidth / 2 + sprite.getWidth() / 2;
        else if (positionCenter.x > cam.position.x + cam.viewportWidth / 2 - sprite.getWidth() / 2)
            positionCenter.x = cam.position.x + cam.viewportWidth / 2 - sprite.getWidth() / 2;
        // With the x checks above, this keeps the center half a sprite size inside each edge of
        // the camera view, so the whole sprite stays on screen.
        if (positionCenter.y < cam.position.y - cam.viewportHeight / 2 + sprite.getHeight() / 2)
            positionCenter.y = cam.position.y - cam.viewportHeight / 2 + sprite.getHeight() / 2;
        else if (positionCenter.y > cam.position.y + cam.viewportHeight / 2 - sprite.getHeight() / 2)
            positionCenter.y = cam.position.y + cam.viewportHeight / 2 - sprite.getHeight() / 2;
    }

    public void buy(){
        Gdx.app.getPreferences("Profile").putBoolean("transportIsPurchased: "+name, true).flush();
    }
    public boolean isPurchased(){
        // Defaults to purchased only for LaserShip, so the starter ship is owned without a stored
        // flag.
        return Gdx.app.getPreferences("Profile").getBoolean("transportIsPurchased: "+name, name.equalsIgnoreCase(TRANSPORT_LaserShip));
    }
    public String getWeapon(){
        // Default weapon by ship is Gun for Exploset, Fire_Bullet_1 for UltraFlight, and
        // Laser_Bullet_1 otherwise; a stored per-ship choice overrides it.
        String s = name.equalsIgnoreCase(TRANSPORT_Exploset) ? "Gun" : name.equalsIgnoreCase(TRANSPORT_UltraFlight)? "Fire_Bullet_1" : "Laser_Bullet_1";
        return Gdx.app.getPreferences("Profile").getString("weapon: "+name, s);
    }
    public void setWeapon(String w){
        Gdx.app.getPreferences("Profile").putString("weapon: "+name, w).flush();
    }

    public float getParameter_SPEED() {
        // Stores the chosen value itself, not a table index, and returns the first table entry
        // when nothing is stored; the strength and rate-of-fire getters work the same way.
        return Gdx.app.getPreferences("Profile").getFloat("parameterSpeed: "+name, values_SPEED[0]);
    }
    public void setParameter_SPEED(float parameterSpeed) {
        Gdx.app.getPreferences("Profile").putFloat("parameterSpeed: "+name, parameterSpeed).flush();
    }
    public float getParameter_STRENGTH() {
        return Gdx.app.getPreferences("Profile").getFloat("parameterStrength: "+name, values_STRENGTH[0]);
    }
    public void setParameter_STRENGTH(float parameterStrength) {
        Gdx.app.getPreferences("Profile").putFloat("parameterStrength: "+name, parameterStrength).flush();
    }
    public float getParameter_RATE_OF_FIRE() {
        return Gdx.app.getPreferences("Profile").getFloat("parameterRateOfFire: "+name, values_RATE_OF_FIRE[0]);
    }
    public void setParameter_RATE_OF_FIRE(float parameterRateOfFire) {
        Gdx.app.getPreferences("Profile").putFloat("parameterRateOfFire: "+name, parameterRateOfFire).flush();
    }
}
