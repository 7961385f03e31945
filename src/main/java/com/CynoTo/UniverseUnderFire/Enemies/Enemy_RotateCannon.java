/*
 * Builds a cannon fixed at one point that turns its barrel toward the Transport within a
 * 180-degree arc chosen by positionType, and fires an Enemy_CannonCore once aimed. The constructor
 * picks a random whole-degree start inside the arc. Each update works out a target angle, steps
 * the barrel one degree toward it, clamps it to the arc and redraws the sprite. It then checks the
 * fire timer, contact with the Transport, other enemies and tossed cubes, in that order.
 */
package com.CynoTo.UniverseUnderFire.Enemies;

import com.CynoTo.UniverseUnderFire.Decorations.Cube;
import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Transports.Transport;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Enemy_RotateCannon extends Enemy{
    /**
     * angleInDegrees is the barrel's current sprite rotation. timeFire is the seconds left before
     * a shot may be fired; it starts at 1, so a new cannon waits about a second.
     */
    public float angleInDegrees, timeFire = 1;
    /**
     * Holds one of the POSITION_ constants. Any other value leaves the start angle at 0 and takes
     * the default branch in update, where the target is 0 and the barrel never turns.
     */
    public int positionType;
    
    /**
     * Arcs per position: TOP 0..180, RIGHT 270..450, BOTTOM 180..360, LEFT 90..270.
     */
    public static final int
        POSITION_TOP    = 0,
        POSITION_RIGHT  = 1,
        POSITION_BOTTOM = 2,
        POSITION_LEFT   = 3;
    
    public Enemy_RotateCannon(int positionType, float positionX, float positionY){
        // The cannon deals 0.4 damage to the Transport on contact and to enemies it collides with.
        health = maxHealth = 0.8f;
        damage = 0.4f;
        
        this.positionType = positionType;
        switch(positionType){
            // The int overload of MathUtils.random is inclusive, so every start angle is a whole
            // degree inside the arc.
            case POSITION_TOP: angleInDegrees = MathUtils.random(0, 180);break;
            case POSITION_RIGHT: 
                // The RIGHT arc crosses 0/360, so it is drawn as 270..450, the range that update
                // turns within; the sprite shows 400 as 40.
                angleInDegrees = MathUtils.random(270, 450);
            break;
            case POSITION_BOTTOM: 
                angleInDegrees = MathUtils.random(180, 360);
            break;
            case POSITION_LEFT: angleInDegrees = MathUtils.random(90, 270);break;
        }
        
        positionCenter.set(positionX, positionY);
        
        sprite = new Sprite(Res.texture_ENEMY_ROTATE_CANNON);
        sprite.setSize(Cube.WH, Cube.WH);
        sprite.setCenter(positionCenter.x, positionCenter.y);
        // The rotation is applied about the origin, which setOriginCenter places at the middle of
        // the already sized sprite.
        sprite.setRotation(angleInDegrees);
        sprite.setOriginCenter();
    }
    
    @Override
    public void update(float deltaTime, OrthographicCamera camera, Vector2 camera_acceleration, 
            Transport transport, ArrayList<Enemy> array_ENEMIES,
            ArrayList<Cube> array_TOSS_CUBES){
        // Each known case overwrites this with the target angle for this frame.
        float angle = 90;
        
        switch(positionType){
            case POSITION_TOP:
                // TOP: when the Transport is below, the target snaps to an arc end, 180 if it is
                // to the left and 0 if to the right, or to 90 when it is directly below. Otherwise
                // atan2 already falls in 0..180; for example dx = -10, dy = 10 gives 135.
                if(transport.positionCenter.y < positionCenter.y){
                    if(transport.positionCenter.x < positionCenter.x)    angle = 180;
                    else if(transport.positionCenter.x == positionCenter.x)   angle = 90;
                    else    angle = 0;
                }else    angle = (float)Math.toDegrees(Math.atan2(transport.positionCenter.y - positionCenter.y, 
                                                                 transport.positionCenter.x - positionCenter.x));
                // The barrel turns exactly one degree per update call, whatever deltaTime is. The
                // clamps keep it inside the arc.
                if(angleInDegrees < angle){
                    angleInDegrees++;
                    if(angleInDegrees > 180)
                        angleInDegrees = 180;
                }else if(angleInDegrees > angle){
                    angleInDegrees--;
                    if(angleInDegrees < 0)
                        angleInDegrees = 0;
                }
            break;
            case POSITION_RIGHT:
                // RIGHT: when the Transport is to the left, the target snaps to 270 below it, 360
                // level with it or 450 above it.
                if(transport.positionCenter.x < positionCenter.x){
                    if(transport.positionCenter.y < positionCenter.y)    angle = 270;
                    else if(transport.positionCenter.y == positionCenter.y)   angle = 360;
                    else if(transport.positionCenter.y > positionCenter.y)    angle = 450;
                    else    angle = 0;
                }else    angle = (float)Math.toDegrees(Math.atan2(transport.positionCenter.y - positionCenter.y, 
                                                                 transport.positionCenter.x - positionCenter.x));
                // On the right side atan2 gives -90..90. Adding 360 moves this into 270..450; for
                // example dx = 10, dy = 10 gives 45, which becomes 405. The snapped values 270,
                // 360 and 450 are above 90 and stay as they are.
                if(angle <= 90) angle += 360;
                if(angleInDegrees < angle){
                    angleInDegrees++;
                    if(angleInDegrees > 450)
                        angleInDegrees = 450;
                }else if(angleInDegrees > angle){
                    angleInDegrees--;
                    if(angleInDegrees < 270)
                        angleInDegrees = 270;
                }
            break;
            case POSITION_BOTTOM:
                // Transport above or level with a BOTTOM cannon: the target snaps to 180 on the
                // left, 360 on the right, 270 directly above.
                if(transport.positionCenter.y >= positionCenter.y){
                    if(transport.positionCenter.x < positionCenter.x)    angle = 180;
                    else if(transport.positionCenter.x == positionCenter.x)   angle = 270;
                    else if(transport.positionCenter.x > positionCenter.x)    angle = 360;
                    else    angle = 0;
                }else    angle = (float)Math.toDegrees(Math.atan2(transport.positionCenter.y - positionCenter.y, 
                                                                 transport.positionCenter.x - positionCenter.x) +
                                                                 Math.PI*2);
                // When the Transport is below, atan2 lies between -180 and 0 degrees, and adding
                // 2π before the conversion lifts it into 180..360. For example dx = -10, dy = -10
                // gives -135 + 360 = 225. The barrel then steps and clamps to 180..360.
                if(angleInDegrees < angle){
                    angleInDegrees++;
                    if(angleInDegrees > 360)
                        angleInDegrees = 360;
                }else if(angleInDegrees > angle){
                    angleInDegrees--;
                    if(angleInDegrees < 180)
                        angleInDegrees = 180;
                }
            break;
            case POSITION_LEFT:
                // LEFT cannon: a Transport to the right snaps to 270 (below) or 90 (above), as does
                // one straight below or above. To the left, atan2 is used, with +360 when below, so
                // it lands in 180..270 or 90..180.
                if(transport.positionCenter.y < positionCenter.y){
                    if(transport.positionCenter.x > positionCenter.x) angle = 270;
                    else if(transport.positionCenter.x < positionCenter.x)
                        angle = (float)Math.toDegrees(Math.atan2(transport.positionCenter.y - positionCenter.y, 
                                                                 transport.positionCenter.x - positionCenter.x) +
                                                                 Math.PI*2);
                    else angle = 270;
                }else if(transport.positionCenter.y == positionCenter.y) angle = 180;
                else if(transport.positionCenter.y > positionCenter.y){
                    if(transport.positionCenter.x > positionCenter.x) angle = 90;
                    else if(transport.positionCenter.x < positionCenter.x)
                        angle = (float)Math.toDegrees(Math.atan2(transport.positionCenter.y - positionCenter.y, 
                                                                 transport.positionCenter.x - positionCenter.x));
                    else angle = 90;
                }else angle = 0;
                // The barrel steps one degree toward the LEFT target and is clamped to 90..270.
                if(angleInDegrees < angle){
                    angleInDegrees++;
                    if(angleInDegrees > 270)
                        angleInDegrees = 270;
                }else if(angleInDegrees > angle){
                    angleInDegrees--;
                    if(angleInDegrees < 90)
                        angleInDegrees = 90;
                }
            break;
            default:
                // An unknown positionType gives target 0, so the aim check below compares the
                // barrel against 0.
                angle = 0;
            break;
        }
        
        // The sprite shows the stepped barrel angle, not the target, so a turn is visible over
        // many frames.
        sprite.setRotation(angleInDegrees);
        sprite.setOriginCenter();
        
        //стреляем, когда пушка наведена на Транспорт
        if(timeFire <= 0){
            // The barrel moves in whole degrees while an atan2 target can be fractional, so a ±1
            // window is needed for it to count as aimed. Once timeFire reaches 0 it stays there
            // until the first frame the barrel is aimed, and the shot fires on that frame.
            if(angleInDegrees >= angle -1 && angleInDegrees <= angle +1){
                // The volume is read from the "Settings" preferences on every shot, with 1 as the
                // default.
                Res.sound_EXPLOSION.play(Gdx.app.getPreferences("Settings").getFloat("volumeSFX", 1f));
                // The new core gets the cannon centre, the unnormalised vector to the Transport
                // and the cannon's current bounding rectangle.
                array_ENEMIES.add(new Enemy_CannonCore(positionCenter.x, positionCenter.y,
                        transport.positionCenter.x - positionCenter.x, transport.positionCenter.y - positionCenter.y,
                        sprite.getBoundingRectangle()));
                // Re-arms the timer for one second.
                timeFire = 1;
            }
        }else    timeFire -= deltaTime;
        
        // When it touches a living Transport, the cannon deals damage unless the shield is up, and
        // it dies either way.
        if(transport.health > 0
          && Intersector.overlaps(transport.sprite.getBoundingRectangle(), sprite.getBoundingRectangle())){
            if(!transport.isActive_SHIELD)    transport.damage(damage);//наносим урон Транспорту
            
            health = 0;
        }
        // Bullets of type Enemy_DangerBullet are ignored. A CannonCore trades damage only when its
        // isMayDestroyCannon flag is set. A working laser hurts only the cannon. Any other enemy
        // trades damage both ways. The health > 0 check inside the loop stops trading once the
        // cannon is dead.
        if(health > 0 && array_ENEMIES != null)
            for(Enemy enemy: array_ENEMIES)
                if(enemy != this && !(enemy instanceof Enemy_DangerBullet) && enemy.health > 0 && health > 0)
                    if(Intersector.overlaps(enemy.sprite.getBoundingRectangle(), sprite.getBoundingRectangle()))
                        if(enemy instanceof Enemy_CannonCore){
                            if(((Enemy_CannonCore)enemy).isMayDestroyCannon){
                                enemy.health -= damage;
                                health -= enemy.damage;
                            }
                        }else if(enemy instanceof Enemy_VerticalLaserLine){
                            if(((Enemy_VerticalLaserLine)enemy).isWorking)    health -= enemy.damage;
                        }else{
                            enemy.health -= damage;
                            health -= enemy.damage;
                        }
            
        // A visible cube (brightness above 0.5) that overlaps the cannon and is one of the three
        // moving types destroys it; the loop stops at the first such cube.
        if(health > 0 && array_TOSS_CUBES != null)
            for(Cube cube: array_TOSS_CUBES)
                if(cube.brightness > 0.5f     //если куб видно ...
                 && Intersector.overlaps(sprite.getBoundingRectangle(), cube.bounds)//попадание по кубу
                 && (cube.type == Cube.TYPE_LINEAR_MOTION
                   ||cube.type == Cube.TYPE_TOP_DOWN
                   ||cube.type == Cube.TYPE_CIRCLE_TRAJECTORY)){
                    health = 0;
                    break;
                }
    }
}
