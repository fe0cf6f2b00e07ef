/*
 * Runs the gameplay simulation for one level of a paddle-and-ball brick game on a zero-gravity
 * Box2D world. The constructor builds the world, with side walls, ceiling, paddle body and contact
 * callbacks, then loads the level's bricks as static bodies and places a ball on the paddle. Each
 * update call tilts the paddle and syncs its body, steps physics and copies body positions back to
 * sprites, collects props touching the paddle, destroys bodies of bricks broken during the step,
 * checks for a lost ball or a win, and spawns clouds. Input methods move the paddle between
 * updates, and the renderer reads the node queues directly.
 */
package com.rennevia.game.paddlepro;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.rennevia.game.paddlepro.box2d.WorldFactory;
import com.rennevia.game.paddlepro.box2d.WorldUtils;
import com.rennevia.game.paddlepro.sprite.Ball;
import com.rennevia.game.paddlepro.sprite.Brick;
import com.rennevia.game.paddlepro.sprite.Paddle;
import com.rennevia.game.paddlepro.sprite.Player;
import com.rennevia.game.paddlepro.sprite.PropsFactory;
import com.rennevia.game.paddlepro.sprite.Sprite;
import com.quamerix.FreeTime;
import com.quamerix.anim.FTAnimation;
import com.quamerix.anim.RepeatForeverFragment;
import com.quamerix.anim.instant.CallBackFragment;
import com.quamerix.anim.instant.FuncCallBack;
import com.quamerix.anim.interval.FrameFragment;
import com.quamerix.anim.interval.MoveToFragment;
import com.quamerix.anim.interval.SequenceFragment;
import com.quamerix.sprite.GameObject;
import com.quamerix.utils.CGPoint;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class Emulator {

    public static final float MID_X = 240f;
    /**
     * Starting point of the ball sprite before resetBall moves it onto the paddle.
     */
    public static final float MID_Y = 127.5f;

    public static final float MIN_X = 0;
    public static final float MAX_X = 479f;
    /**
     * A ball whose y drops below MIN_Y counts as lost in detectPlayerStatus; falling props also
     * travel down to this height.
     */
    public static final float MIN_Y = -15;
    /**
     * Height of the ceiling edge created in initWorld; MAX_X bounds the paddle's right edge in
     * syncPaddleBody.
     */
    public static final float MAX_Y = 659;

    /**
     * 挡板放置的中间坐标点
     */
    public static final float PADDLE_MID_X = MID_X;
    /**
     * Paddle anchor height; a serving ball sits above it at paddle y + Paddle.HEIGHT +
     * Ball.SMALL_SIZE.
     */
    public static final float PADDLE_MID_Y = 110f;

    public static final int ANGLE_ZERO = 0;

    /**
     * Paddle tilt is in degrees: each flagged move adds or subtracts ANGLE_INC up to ±18, and each
     * idle update moves it back by ANGLE_DEC. Example from 0: three moves give 6, 12, 18, and a
     * fourth is refused because 18 < 18 fails; six idle updates then give 15, 12, 9, 6, 3, 0.
     * Since every step is a multiple of 3, the decay lands exactly on 0.
     */
    public static final int ANGLE_MAX = 18;

    public static final int ANGLE_MIN = -18;

    public static final int ANGLE_INC = 6;

    public static final int ANGLE_DEC = 3;

    // 云朵动画配置
    // 动画时间
    private static final float CLOUD_FLY_TIME = 20f;
    // 活动时间
    private static final float CLOUD_ACT_TIME = 8f;

    // 小球方向控制
    private static final int BOX2D_ANGEL_VERTICLE_MAX = 270;
    /**
     * The angles are in degrees, as returned by Vector2.angle: 0 points right, counterclockwise up
     * to 360. 270 is straight down, and 170..190 is nearly straight left.
     */
    private static final int BOX2D_ANGEL_HORIZON_MAX_A = 170;
    private static final int BOX2D_ANGEL_HORIZON_MAX_B = 190;

    private static final int BOX2D_ANGEL_ROTATE = 30;
    /**
     * Velocities under 10 degrees count as nearly straight right; a matching ball is turned by
     * BOX2D_ANGEL_ROTATE in limitBallAngel.
     */
    private static final int BOX2D_ANGEL_HORIZON_MIN = 10;
    /**
     * Magnitude of the impulse applied in fireBall.
     */
    private static final float SPEED = 5f;
    /**
     * Factor applied each step while the served ball is slower than MIN_SPEED. For example, a
     * speed of 2 becomes 3 and then 4.5, so two steps bring it back above 4.
     */
    private static final float BOX2D_SPEED_MUL = 1.5f;

    private static final float MIN_SPEED = 4f;
    /**
     * Above MAX_SPEED the ball gets linear damping BOX2D_SPEED_DAMPING_MAX until it slows down;
     * otherwise its damping is 0.
     */
    private static final float MAX_SPEED = 6.5f;

    // 小球速度减速器
    private static final float BOX2D_SPEED_DAMPING_MIN = 0.0f;

    private static final float BOX2D_SPEED_DAMPING_MAX = 0.5f;

    /**
     * Seconds accumulated since the last cloud was spawned.
     */
    private float stateTime = 0;

    /**
     * nodes holds level bricks drawn by the renderer, exNodes holds falling props, and npcNodes
     * holds clouds and collected coins flying to the counter. Their weakly consistent iterators
     * tolerate removals made during iteration, such as the callbacks below.
     */
    ConcurrentLinkedQueue<Sprite> nodes = new ConcurrentLinkedQueue<Sprite>();
    ConcurrentLinkedQueue<GameObject> exNodes = new ConcurrentLinkedQueue<GameObject>();
    ConcurrentLinkedQueue<GameObject> npcNodes = new ConcurrentLinkedQueue<GameObject>();

    /**
     * nodeBodies are the brick bodies destroyed by clearWorld. dieBodies are broken-brick bodies
     * queued by the contact listener, because Box2D forbids destroying bodies while the world is
     * stepping. disBricks are bricks playing a break animation.
     */
    Set<Body> nodeBodies = new HashSet<Body>();
    Set<Body> dieBodies = new HashSet<Body>();
    Set<Brick> disBricks = new HashSet<Brick>();

    Level level;
    Paddle paddle;
    /**
     * A single Ball sprite is reused for every life; resetBall restyles it and gives it a new
     * body.
     */
    Ball ball = new Ball(MID_X, MID_Y);

    private final Player player;

    World bxWorld;
    /**
     * ballBody is null between destroyBall and the next resetBall; paddleBody is created once, in
     * initWorld.
     */
    Body ballBody = null;
    Body paddleBody = null;

    CollisionListener listener;
    /**
     * Ensures win or lose fires once per level; initLevel clears it again.
     */
    private boolean isOver = false;

    boolean isStar = false;

    /**
     * Local copy of the persisted coin total, written back through GameConfig on every addCoins.
     */
    private int coins = 0;

    private int angle = ANGLE_ZERO;

    /**
     * Previous touch x, compared with the next one to tell which way the finger moved.
     */
    private float lastTouchX = MID_X;

    /**
     * incFlag is set by syncPaddleBody and consumed by the next updatePaddle. directionFlag is
     * true when the touch moved right, which tilts the paddle toward negative angles.
     */
    private AtomicBoolean incFlag = new AtomicBoolean(false);
    private AtomicBoolean directionFlag = new AtomicBoolean(false);

    /**
     * One body carries the ceiling and both side walls; there is no bottom edge, so a missed ball
     * falls out past MIN_Y.
     */
    private Body groundBody = null;

    /**
     * Runs when an uncaught prop's fall ends at MIN_Y, dropping it from exNodes.
     */
    private FuncCallBack propsCallBack = new FuncCallBack() {

        @Override
        public void act(GameObject target) {
            target.stopAllAction();
            removeExNode(target);
        }
    };

    /**
     * Runs when a brick's break animation ends, so the brick stops being drawn and leaves
     * disBricks.
     */
    private FuncCallBack nodesCallBack = new FuncCallBack() {

        @Override
        public void act(GameObject target) {
            target.stopAllAction();
            disBricks.remove(target);
            nodes.remove(target);
        }
    };

    /**
     * Runs when a cloud's flight or a coin's flight to the counter ends.
     */
    private FuncCallBack npcCallBack = new FuncCallBack() {

        @Override
        public void act(GameObject target) {
            target.stopAllAction();
            npcNodes.remove(target);
        }
    };

    /**
     * The paddle must exist before initWorld, which builds its body, and initWorld must run before
     * initLevel, which creates brick and ball bodies in bxWorld. The coin read assumes
     * FreeTime.Config is a GameConfig; otherwise the cast throws.
     */
    public Emulator(Level level, CollisionListener l) {
        this.level = level;
        listener = l;
        player = new Player();
        paddle = new Paddle(PADDLE_MID_X, PADDLE_MID_Y);
        paddle.setRegion(Assets.paddle);
        paddle.setAnchorPosition(PADDLE_MID_X, PADDLE_MID_Y);
        // 把当前剩余的金币更新下
        coins = ((GameConfig) FreeTime.Config).getCoins();
        initWorld();
        initLevel();
    }

    /**
     * clearWorld runs first so the previous level's brick bodies are destroyed before new ones are
     * created. resetBall runs last, so the ball is placed against the paddle after resetLength.
     */
    private void initLevel() {
        clearWorld();
        nodes.addAll(level.getNodes());
        isOver = false;
        player.reset();
        player.setLives(level.getLives());
        createBodies();
        paddle.resetLength();
        resetBall();
    }

    /**
     * Only brick bodies are destroyed here; the paddle and ball bodies and the npcNodes clouds
     * survive.
     */
    public void clearWorld() {
        nodes.clear();
        for (Body b : nodeBodies) {
            if (b != null)
                bxWorld.destroyBody(b);
        }
        nodeBodies.clear();
        for (GameObject node : exNodes)
            node.stopAllAction();
        GameObject.getZero().stopAllAction();
        exNodes.clear();
    }

    /**
     * The paddle transform is set before the step so physics uses it. Queued brick bodies are
     * destroyed only after the step, when the world is unlocked, and the win/lose check then sees
     * the new ball position.
     */
    public void update(float deltaTime) {
        updatePaddle(deltaTime);
        updateWorld(deltaTime);
        detectProps();
        clearDieBodies();
        detectPlayerStatus();
        generateClouds(deltaTime);
    }

    /**
     * 产生云朵
     * 
     * @param deltaTime
     */
    private void generateClouds(float deltaTime) {
        stateTime += deltaTime;
        // Integer division turns accumulated time into whole periods. For example, 7.99 + 0.02 =
        // 8.01 gives 1, so one cloud spawns and the timer resets to 0, discarding the leftover
        // 0.01.
        int power = (int) (stateTime / CLOUD_ACT_TIME);
        if (power > 0) {
            stateTime = 0;
            productCloud();
        }
    }

    private void productCloud() {
        GameObject cloud = new GameObject(0, 0, Assets.cloudA);
        // MathUtils.random(int, int) is inclusive, so clouds start just off the left edge at a y
        // from 50 to 600.
        int y = MathUtils.random(50, 600);
        cloud.setPosition(-cloud.getWidth(), y);
        // 添加动画
        cloud.runAction(RepeatForeverFragment.action(FrameFragment.action(Assets.cloudAnimation
                .getSumFramesTime(), Assets.cloudAnimation)));

        // 滑过动画
        cloud.runAction(SequenceFragment.actions(MoveToFragment.action(CLOUD_FLY_TIME,
                CGPoint.make(Layout.VIEW_WIDTH, y + 100)), CallBackFragment.action(npcCallBack)));
        npcNodes.add(cloud);
    }

    private void detectProps() {
        // 道具检测
        for (Iterator<GameObject> it = exNodes.iterator(); it.hasNext();) {
            GameObject exNode = it.next();
            // Only props overlapping the paddle are considered, and the isUsed check keeps a prop
            // from acting twice.
            if ((exNode instanceof PropsFactory.Props) && paddle.isCollide(exNode)) {
                final PropsFactory.Props props = (PropsFactory.Props) exNode;
                if (!props.isUsed()) {
                    // 一般道具
                    props.stopLogicalAction();
                    props.action(ball, paddle, this);
                    if (props.isCoin()) {
                        // 金币飞向左上角
                        props.runAction(SequenceFragment.actions(MoveToFragment.action(1f,
                                CGPoint.make(Layout.COIN_X, Layout.COIN_Y)), CallBackFragment.action(npcCallBack)));
                        npcNodes.add(props);
                    }
                    // The iterator removes the prop from exNodes, so non-coin props simply stop
                    // being drawn; coins move to npcNodes for their 1-second flight.
                    it.remove();
                }
            }
        }
    }

    /**
     * 清除碎掉的积木Body
     */
    private void clearDieBodies() {
        for (Body b : dieBodies) {
            if (b != null) {
                // Removing from nodeBodies keeps clearWorld from destroying an already destroyed
                // body.
                nodeBodies.remove(b);
                bxWorld.destroyBody(b);
            }
        }
        dieBodies.clear();
    }

    private void updatePaddle(float deltaTime) {
        // A pending move tilts once per update, however many input events arrived since the last
        // update.
        if (incFlag.get()) {
            if (!directionFlag.get() && angle < ANGLE_MAX)
                angle += ANGLE_INC;
            if (directionFlag.get() && angle > ANGLE_MIN)
                angle -= ANGLE_INC;
            incFlag.set(false);
        } else {
            if (angle > 0) {
                angle -= ANGLE_DEC;
            } else if (angle < 0) {
                angle += ANGLE_DEC;
            } else {
                angle = 0;
            }
        }
        paddle.setRotation(angle);
        // 同步paddle与paddle的Body
        paddleBody.setTransform(pix2Meter(paddle.getAnchorX()),
                pix2Meter(paddle.getAnchorY()), (float) Math.toRadians(paddle.getRotation()));
        // 发球前小球跟随挡板
        if (player.isServe()) {
            ballBody.setTransform(pix2Meter(paddle.getAnchorX()),
                    pix2Meter(paddle.getY() + Paddle.HEIGHT + Ball.SMALL_SIZE), 0);
        }
    }

    private void detectPlayerStatus() {

        // A lost ball takes precedence over a win in the same update. After a life is lost with
        // lives remaining, isOver stays false and the ball is reset above MIN_Y, so the check does
        // not repeat.
        if ((ball.getY() < MIN_Y || player.isKill()) && !isOver) {
            ifOver();
        } else if (player.isFindExit() && !isOver) {
            win();
        }

    }

    private void updateWorld(float deltaTime) {
        synchronized (bxWorld) {
            // 3 velocity and 3 position iterations per step.
            bxWorld.step(deltaTime, 3, 3);
        }
        Array<Body> bodies = new Array<Body>();
        bxWorld.getBodies(bodies);
        Iterator<Body> it = bodies.iterator();
        Body b;
        Object userData;
        Vector2 pos;
        Vector2 speed;
        while (it.hasNext()) {
            b = it.next();
            userData = b.getUserData();
            if (userData != null && (userData instanceof Sprite)) {
                Sprite sprite = (Sprite) userData;
                // The paddle is skipped because its sprite drives the body, not the reverse.
                if (sprite.isPaddle())
                    continue;
                if (sprite.isBall()) {
                    // 小球速度监控
                    speed = b.getLinearVelocity();
                    if (speed.len() > MAX_SPEED) {
                        b.setLinearDamping(BOX2D_SPEED_DAMPING_MAX);
                    } else {
                        b.setLinearDamping(BOX2D_SPEED_DAMPING_MIN);
                    }
                    // 最小速度监控
                    if (!player.isServe() && speed.len() < MIN_SPEED) {
                        speed.scl(BOX2D_SPEED_MUL);
                        b.setLinearVelocity(speed);
                    }
                }

                pos = b.getPosition();
                // Body positions are in meters and the angle in radians; the sprite gets pixels
                // and degrees.
                sprite.setAnchorPosition(meter2Pix(pos.x), meter2Pix(pos.y));
                sprite.setRotation(MathUtils.radiansToDegrees * b.getAngle());
            }
        }

    }

    public void fireBall() {
        // Clearing the serve flag stops updatePaddle from pinning the ball and enables the
        // minimum-speed check.
        player.setServe(false);
        ballBody.applyLinearImpulse(new Vector2(0, -SPEED), ballBody.getPosition(), true);
    }

    public void updateTouchMove(float touchX, boolean isDraging) {
        // A touch moving to larger x makes lastTouchX - touchX negative, setting directionFlag.
        directionFlag.set((lastTouchX - touchX) < 0);
        lastTouchX = touchX;
        paddle.setAnchorX(touchX);
        syncPaddleBody();
    }

    public void updateAccelMove(float deltaTime, float accelX) {
        // The paddle moves opposite to the sign of accelX; directionFlag is not changed here, so
        // the tilt follows the last touch direction.
        paddle.getPosition().add(-accelX * Paddle.SENSOR_ACCEL * deltaTime, 0, 0);
        syncPaddleBody();
    }

    /**
     * Clamps only the sprite; the body takes the clamped transform in the next updatePaddle.
     * Example: width 100 at x 400 has a right edge at 500 > 479, so x becomes 379.
     */
    private void syncPaddleBody() {
        // 边界值检测
        if (paddle.getX() < 0)
            paddle.setX(0);
        if (paddle.getX() + paddle.getWidth() > MAX_X)
            paddle.setX(MAX_X - paddle.getWidth());

        incFlag.set(true);

    }

    private void initWorld() {
        Vector2 gravity = new Vector2(0, 0);
        float scaledWidth = pix2Meter(Layout.VIEW_WIDTH);
        float scaledHeight = pix2Meter(Layout.VIEW_HEIGHT);
        // Zero gravity with sleeping allowed; continuous physics lets fast balls collide with thin
        // edges instead of passing through them.
        bxWorld = new World(gravity, true);
        bxWorld.setContinuousPhysics(true);
        // 地面Body定义,就是边界
        BodyDef bxGroundBodyDef = new BodyDef();
        bxGroundBodyDef.position.set(0, 0);
        // 创建地面Body
        groundBody = bxWorld.createBody(bxGroundBodyDef);
        // 地面EdgeShape定义
        EdgeShape groundBox = new EdgeShape();
        Vector2 bottomLeft = new Vector2(0, 0);
        Vector2 topLeft = new Vector2(0, scaledHeight);
        Vector2 topRight = new Vector2(scaledWidth, scaledHeight);
        Vector2 bottomRight = new Vector2(scaledWidth, 0);
        // Create an EdgeShape in the groundBody for ceiling
        groundBox.set(new Vector2(0, pix2Meter(MAX_Y)), new Vector2(scaledWidth,
                pix2Meter(MAX_Y)));
        groundBody.createFixture(groundBox, 0.0f);
        // Create an EdgeShape in the groundBody for left wall
        groundBox.set(topLeft, bottomLeft);
        groundBody.createFixture(groundBox, 0.0f);
        // Create an EdgeShape in the groundBody for right wall
        groundBox.set(topRight, bottomRight);
        groundBody.createFixture(groundBox, 0.0f);

        bxWorld.setContactListener(new ContactListener() {
            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
            }

            @Override
            public void endContact(Contact contact) {
                Body a = contact.getFixtureA().getBody();
                Body b = contact.getFixtureB().getBody();

                // 小球特殊处理-防止水平和垂直运动
                // 修复小球打到边上在也无法返回的烦恼
                if (a == ballBody) {
                    limitBallAngel(a, b);
                }
                if (b == ballBody) {
                    limitBallAngel(b, a);
                }

                // 其他事件
                if (a == groundBody || b == groundBody) {
                    // 碰到边界
                    listener.collisionWall();
                } else if (a == paddleBody || b == paddleBody) {
                    // 碰到挡板
                    listener.collisionPaddle();
                } else {
                    if (a == ballBody) {
                        breakBrick(a, b);
                    } else if (b == ballBody) {
                        breakBrick(b, a);
                    }
                }
            }

            // brick.hit may change the brick's state; a broken brick is handled once, because
            // disBricks and the dieBodies set ignore repeats. Its body is queued rather than
            // destroyed, since the world is mid-step.
            private void breakBrick(Body ballBody, Body brickBody) {
                if (brickBody == null)
                    return;
                Object userData = brickBody.getUserData();
                if (userData != null && (userData instanceof Brick)) {
                    Brick brick = (Brick) userData;
                    brick.hit(player, Emulator.this);
                    // 如果当前积木生命值为0
                    if (brick.isBroken() && !disBricks.contains(brick)) {
                        dieBodies.add(brickBody);
                        // 如果有动画，不从nodes中清除，先清除body，
                        if (brick.hasAnimation()) {
                            disBricks.add(brick);
                            // 加入动画
                            FTAnimation breakAnimation = brick.getAnimation();
                            brick.runAction(SequenceFragment.actions(FrameFragment
                                    .action(breakAnimation.getSumFramesTime(),
                                            breakAnimation), CallBackFragment
                                    .action(nodesCallBack)));
                        } else {
                            nodes.remove(brick);
                        }
                        if (brick.hasProps()) {
                            // 从积木坠落到挡板
                            PropsFactory.Props props = brick.getProps();
                            props.setPosition(brick.getPosition());
                            exNodes.add(props);
                            // 遍历型动画添加
                            if (props.isCoin()) {
                                FTAnimation animation = props.getAnimation();
                                props.runAction(RepeatForeverFragment.action(FrameFragment
                                        .action(animation.getSumFramesTime(), animation)));
                            }

                            {
                                // 跟随积木坠落
                                float duration = brick.getY() / Brick.VELOCITY;
                                props.runLogicalAction(SequenceFragment.actions(MoveToFragment
                                        .action(duration,
                                                CGPoint.make(brick.getX(), MIN_Y)),
                                        CallBackFragment.action(propsCallBack)));
                            }
                        }
                    }
                }
            }

            @Override
            public void beginContact(Contact contact) {

            }
        });

        bxWorld.setContactFilter(new ContactFilter() {
            @Override
            public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
                // Any fixture with a negative groupIndex collides with nothing.
                return fixtureA.getFilterData().groupIndex >= 0
                        && fixtureB.getFilterData().groupIndex >= 0;
            }
        });

        // 创建挡板
        paddleBody = WorldFactory.createPaddle(paddle, bxWorld);
    }

    /**
     * 修复小球打到边上在也无法返回的烦恼
     * 
     * @param ballBody
     */
    private void limitBallAngel(Body ballBody, Body otherBody) {
        // Rotation keeps the speed magnitude. Example: velocity (5, 0.5) has an angle near 5.7
        // degrees and is turned to about 35.7. A non-paddle contact heading near 270 is turned
        // toward 300, and 170..190 is turned by -30.
        Vector2 speed = ballBody.getLinearVelocity();
        float angel = speed.angle();
        if (otherBody != paddleBody && WorldUtils.isInAngel(angel, BOX2D_ANGEL_VERTICLE_MAX)) {// 垂直
            speed.rotate(BOX2D_ANGEL_ROTATE);
            ballBody.setLinearVelocity(speed);
        } else if (angel < BOX2D_ANGEL_HORIZON_MIN) {// 水平向右
            speed.rotate(BOX2D_ANGEL_ROTATE);
            ballBody.setLinearVelocity(speed);
        } else if (angel > BOX2D_ANGEL_HORIZON_MAX_A && angel < BOX2D_ANGEL_HORIZON_MAX_B) {
            // 水平向左
            speed.rotate(-BOX2D_ANGEL_ROTATE);
            ballBody.setLinearVelocity(speed);
        }
    }

    private void createBodies() {
        for (Sprite brick : nodes) {
            nodeBodies.add(WorldFactory.createStaticBody(brick, bxWorld));
        }
    }

    private void resetBall() {
        // The old body is destroyed first so only one ball body exists.
        destroyBall();
        ball.resetStyle();
        ball.setRegion(Assets.ball);
        ball.setAnchorPosition(paddle.getAnchorX(), paddle.getY() + Paddle.HEIGHT + Ball.SMALL_SIZE);
        ballBody = WorldFactory.createBall(ball, bxWorld);

    }

    /**
     * Conversions between pixels and meters are delegated to WorldUtils.
     */
    private float pix2Meter(float val) {
        return WorldUtils.pix2Meter(val);
    }

    private float meter2Pix(float val) {
        return WorldUtils.meter2Pix(val);
    }

    public boolean nextLevel() {
        // The player is reset even when no next level exists and false is returned.
        player.reset();
        if (level.nextLevel()) {
            // 加载下一关
            initLevel();
            return true;
        }
        return false;
    }

    public void win() {
        isOver = true;
        player.setGameWin(true);
        listener.playWin();
    }

    public void ifOver() {
        // Each lost ball costs a life and re-enters serve mode. Clearing the kill flag keeps
        // detectPlayerStatus from firing again on the next update.
        player.decLife();
        player.setServe(true);
        player.resetKill();
        player.setGameOver(player.hasNoLife());
        if (!(player.isGameOver())) {
            // 游戏没有结束恢复数值
            resetBall();
        } else {
            isOver = true;
            listener.playLose();
        }
    }

    public boolean isGameOver() {
        return player.isGameOver();
    }

    public boolean isGameWin() {
        return player.isGameWin();
    }

    public boolean isServe() {
        return player.isServe();
    }

    public int getLives() {
        return player.getLives();
    }

    /**
     * 销毁小球
     */
    public void destroyBall() {
        ball.dispose();
        if (ballBody != null)
            bxWorld.destroyBody(ballBody);
        // Nulling the body makes a second call skip destroyBody.
        ballBody = null;
    }

    public void addCoins(int val) {
        // Persisted and flushed on every call.
        coins += val;
        ((GameConfig) FreeTime.Config).updateCoins(coins);
    }

    public int getCoins() {
        return coins;
    }

    /**
     * Lets props and other callers add or remove objects in the prop queue.
     */
    public void addExNode(GameObject gameObject) {
        exNodes.add(gameObject);
    }

    public void addAllExNodes(List<? extends GameObject> gameObjects) {
        exNodes.addAll(gameObjects);
    }

    public void removeExNode(GameObject gameObject) {
        exNodes.remove(gameObject);
    }

    public Player getPlayer() {
        return player;
    }

    public void replay() {
        // The level is reloaded before initLevel reads its nodes.
        level.reload();
        initLevel();
    }

    public void dispose() {
        paddle.dispose();
        ball.dispose();
        // A failed world dispose is only logged; the collections holding body references are
        // cleared either way.
        try {
            if (bxWorld != null)
                bxWorld.dispose();
        } catch (Exception e) {
            Gdx.app.log("Box2D", "[ERROR] Dispose Box2D World fail.");
        }
        nodes.clear();
        exNodes.clear();
        npcNodes.clear();
        dieBodies.clear();
        disBricks.clear();
        nodeBodies.clear();
    }

}
