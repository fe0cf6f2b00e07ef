/*
 * Builds Box2D bodies for game sprites. Each body is placed at the sprite's anchor point,
 * converted from pixels to meters, and carries the sprite as its user data. The ball and the
 * paddle each get one body holding three fixtures, one per size, and only one of them gets the
 * colliding filter. Ball.setStyle and Paddle.changeLength later move that filter between the
 * fixtures, so the fixture setters on the sprite must be called here before those methods touch
 * the physics. Other objects get a single static box.
 */
package com.rennevia.game.paddlepro.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.rennevia.game.paddlepro.sprite.Ball;
import com.rennevia.game.paddlepro.sprite.Paddle;
import com.quamerix.sprite.GameObject;

public class WorldFactory {
    /**
     * Creates a dynamic ball body with small, normal and large circle fixtures. The small one
     * collides first, matching the Small style a new Ball starts with.
     */
    public static Body createBall(Ball target, World world) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        // Bullet mode turns on continuous collision for this fast body, so it does not pass
        // through thin bodies between steps.
        bodyDef.bullet = true;
        bodyDef.position.set(WorldUtils.pix2Meter(target.getAnchorX()), WorldUtils.pix2Meter(target.getAnchorY()));
        final Body body = world.createBody(bodyDef);
        body.setUserData(target);

        // One shape and one FixtureDef are reused for all three fixtures. Box2D copies the shape
        // and filter when each fixture is created, so changing the radius and filter afterwards
        // leaves earlier fixtures as they were.
        CircleShape dynamicBox = new CircleShape();
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = dynamicBox;

        //fixureDef.density就是对物体设定密度，
        //fictionDef.friction是对friction属性的设定。friction的英文是摩擦力的意思。
        fixtureDef.density = Ball.SMALL_DENSITY;
        fixtureDef.friction = 0;
        //restitution一般表示为恢复的意思，在撞击发生后，是否能完全恢复，即无损失。
        fixtureDef.restitution = 1f;

        // A radius of 15 pixels becomes 15 / 64 = 0.234375 meters.
        dynamicBox.setRadius(WorldUtils.pix2Meter(Ball.SMALL_SIZE));
        WorldUtils.setCollideFilter(fixtureDef.filter);
        target.setSmallFixture(body.createFixture(fixtureDef));

        dynamicBox.setRadius(WorldUtils.pix2Meter(Ball.NORMAL_SIZE));
        WorldUtils.setNoCollideFilter(fixtureDef.filter);
        target.setNormalFixture(body.createFixture(fixtureDef));

        dynamicBox.setRadius(WorldUtils.pix2Meter(Ball.LARGE_SIZE));
        WorldUtils.setNoCollideFilter(fixtureDef.filter);
        target.setLargeFixture(body.createFixture(fixtureDef));
        // Only the shared native shape is freed; each fixture keeps its own copy.
        dynamicBox.dispose();

        return body;
    }

    /**
     * Creates a static paddle body with short, normal and long box fixtures. The normal one
     * collides, matching the width a new Paddle starts with.
     */
    public static Body createPaddle(Paddle target, World world) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;

        bodyDef.position.set(WorldUtils.pix2Meter(target.getAnchorX()), WorldUtils.pix2Meter(target.getAnchorY()));
        Body body = world.createBody(bodyDef);
        body.setUserData(target);


        float halfH = Paddle.HEIGHT / 2;
        PolygonShape dynamicBox = new PolygonShape();
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.friction = 0;//结实度与摩擦力
        fixtureDef.density = 1;//密度
        fixtureDef.restitution = 1.0f;//弹性
        fixtureDef.shape = dynamicBox;

        // setAsBox takes half extents, so each length is halved. For the normal paddle, 110 / 2 =
        // 55 pixels gives 0.859375 meters, and the height 21 / 2 = 10.5 pixels gives 0.1640625
        // meters.
        dynamicBox.setAsBox(WorldUtils.pix2Meter(Paddle.SHORT_LENGTH / 2), WorldUtils.pix2Meter(halfH));
        WorldUtils.setNoCollideFilter(fixtureDef.filter);
        target.setShortFixture(body.createFixture(fixtureDef));

        dynamicBox.setAsBox(WorldUtils.pix2Meter(Paddle.NORMAL_LENGTH / 2), WorldUtils.pix2Meter(halfH));
        WorldUtils.setCollideFilter(fixtureDef.filter);
        target.setNormalFixture(body.createFixture(fixtureDef));

        dynamicBox.setAsBox(WorldUtils.pix2Meter(Paddle.LONG_LENGTH / 2), WorldUtils.pix2Meter(halfH));
        WorldUtils.setNoCollideFilter(fixtureDef.filter);
        target.setLongFixture(body.createFixture(fixtureDef));
        dynamicBox.dispose();

        return body;
    }

    /**
     * Creates a static box body sized from the object's half width and half height, with one
     * fixture.
     */
    public static Body createStaticBody(GameObject target, World world) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;

        bodyDef.position.set(WorldUtils.pix2Meter(target.getAnchorX()), WorldUtils.pix2Meter(target.getAnchorY()));
        PolygonShape groundBox = new PolygonShape();
        groundBox.setAsBox(WorldUtils.pix2Meter(target.getHalfWidth()), WorldUtils.pix2Meter(target.getHalfHeight()));

        // The world's monitor is held while the body and fixture are created; this only serialises
        // against other code that locks the same World object.
        synchronized (world) {
            Body body = world.createBody(bodyDef);
            body.setUserData(target);
            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = groundBox;
            fixtureDef.friction = 0;//结实度与摩擦力
            fixtureDef.density = 1;//密度
            fixtureDef.restitution = 1.0f;//弹性

            // Only the group index is set, so category and mask keep the FixtureDef defaults. The
            // positive group still collides with fixtures set through WorldUtils.setCollideFilter.
            fixtureDef.filter.groupIndex=WorldUtils.GROUP_COLLIDE;
            body.createFixture(fixtureDef);
            groundBox.dispose();
            return body;
        }
    }

}
