/*
 * Loading indicator: ten circles on a ring turn around the actor's centre at a speed that drifts
 * at random, each drawn with a fading glow of random width. The constructor places the circles
 * around the given centre; act advances the shared angle and repositions every circle from it.
 * draw renders them with the shared shape renderer while the batch is ended.
 */
package com.CynoTo.UniverseUnderFire.Custom;

import com.CynoTo.UniverseUnderFire.Resources.Res;
import com.CynoTo.UniverseUnderFire.Utils.DynamicColor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class CustomActor_PROGRESS extends Actor {

    /**
     * Side of the square actor, 15% of the screen height, fixed when the class loads.
     */
    public static final float WH = Gdx.graphics.getHeight()*.15f;

    public float angleInDegrees = 0;
    public float factorSpeed = 5;

    public Circle[] circles = new Circle[10];

    /**
     * x and y are the centre; the actor is shifted by half its size so its bounds surround that
     * point.
     */
    public CustomActor_PROGRESS(float x, float y){
        setPosition(x - WH/2, y - WH/2);
        setSize(WH, WH);

        // circles are placed evenly on a ring of diameter WH
        // Circumference over four times the count, halved: with WH = 100, 314.16 / 40 / 2 ≈ 3.93.
        float radius = (float) ((WH*2*Math.PI/2)/(circles.length*4)) / 2;

        for(int i = 0; i < circles.length; i++){
            // 360/circles.length is integer division, 36, so the circles are 36 degrees apart.
            float currentAngle = angleInDegrees + ((360/circles.length)*i);
            if(currentAngle > 360) currentAngle -= 360;

            // Circles sit WH/2 - radius from the centre, so their outer edges touch the actor's
            // bounds.
            float X = x + ((WH/2 - radius)*MathUtils.cosDeg(currentAngle));
            float Y = y + ((WH/2 - radius)*MathUtils.sinDeg(currentAngle));

            circles[i] = new Circle(X, Y, radius);
        }
    }

    @Override
    public void act(float delta){
        // factorSpeed drifts randomly within 4 to 6 and is seconds per turn, e.g. at 5 the ring
        // turns 72 degrees per second, about 1.15 degrees in a 16 ms frame.
        if(MathUtils.randomBoolean()){
            factorSpeed += delta;
            if(factorSpeed > 6)
                factorSpeed = 6;
        } else {
            factorSpeed -= delta;
            if(factorSpeed < 4)
                factorSpeed = 4;
        }

        angleInDegrees += (360/factorSpeed)*delta;
        if(angleInDegrees > 360) angleInDegrees -= 360;
        for(int i = 0; i < circles.length; i++){
            float currentAngle = angleInDegrees + ((360/circles.length)*i);
            // The base angle stays at most 360 and offsets at most 324, so one subtraction keeps
            // currentAngle within a turn.
            if(currentAngle > 360) currentAngle -= 360;

            circles[i].setPosition(
                    getX() + getWidth()/2  + ((WH/2 - circles[i].radius)*MathUtils.cosDeg(currentAngle)),
                    getY() + getHeight()/2 + ((WH/2 - circles[i].radius)*MathUtils.sinDeg(currentAngle))
            );
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        batch.end();

        // Blending is enabled so the alpha of the glow rings and the white overlay takes effect.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        for(int i = 0; i < circles.length; i++){
            // glow of random width around each circle
            Res.shape_renderer.begin(ShapeRenderer.ShapeType.Line);
            // Glow width is random in [0, radius) each frame, drawn as outlines every 0.1 units
            // whose alpha falls from 1 toward 0 at the outermost, so the glow flickers.
            float last = circles[i].radius * MathUtils.random();
            for(float j = 0; j <= last; j += .1f){
                Res.shape_renderer.setColor(DynamicColor.color.r, DynamicColor.color.g, DynamicColor.color.b, 1 - (j/last));
                Res.shape_renderer.circle(circles[i].x, circles[i].y, circles[i].radius + j);
            }
            Res.shape_renderer.end();

            Res.shape_renderer.begin(ShapeRenderer.ShapeType.Filled);
            Res.shape_renderer.setColor(DynamicColor.color);
            Res.shape_renderer.circle(circles[i].x, circles[i].y, circles[i].radius);
            // White at 75% over the tinted fill lightens it.
            Res.shape_renderer.setColor(1, 1, 1, .75f);
            Res.shape_renderer.circle(circles[i].x, circles[i].y, circles[i].radius);
            Res.shape_renderer.end();
        }


        Gdx.gl.glDisable(GL20.GL_BLEND);

        batch.begin();
    }
}
