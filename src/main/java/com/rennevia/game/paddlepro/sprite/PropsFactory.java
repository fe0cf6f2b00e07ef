/*
 * Creates the pickups ("props") that drop in a paddle game. Each pickup is a Props game object
 * built from a Behaviour, which supplies its texture, size, type and effect. randomProps first
 * tries for a coin, with a chance that depends on the level. Failing that, it tries for a ball or
 * paddle modifier at 70 percent, and otherwise returns the shared Props.NULL. When a pickup is
 * collected, Props.action records modifiers in the shared features map, applies the effect, and
 * schedules a delayed reset for modifiers. The behaviour and coin lists are filled once by static
 * initializers, and dispose clears only the features map.
 */
package com.rennevia.game.paddlepro.sprite;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.rennevia.game.paddlepro.Assets;
import com.rennevia.game.paddlepro.AudioManager;
import com.rennevia.game.paddlepro.Emulator;
import com.quamerix.anim.FTAnimation;
import com.quamerix.anim.Fragment;
import com.quamerix.anim.instant.CallBackFragment;
import com.quamerix.anim.instant.FuncCallBack;
import com.quamerix.anim.interval.IntervalFragment;
import com.quamerix.anim.interval.SequenceFragment;
import com.quamerix.sprite.GameObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class PropsFactory {

    /**
     * Size used by both ball modifiers; each Behaviour returns these and the Props(Behaviour)
     * constructor sizes its object from them.
     */
    public static final int PROPS_BALL_WIDTH = 30;
    public static final int PROPS_BALL_HEIGHT = 37;

    public static final int PROPS_PADDLE_WIDTH = 16;
    public static final int PROPS_PADDLE_HEIGHT = 42;

    public static final int PROPS_COIN_WIDTH = 34;
    public static final int PROPS_COIN_HEIGHT = 34;

    /**
     * Holds the most recently collected modifier for each feature type; registryFeature only ever
     * stores the BallFeature and PaddleFeature keys.
     */
    private static ConcurrentMap<Type, Props> features = new ConcurrentHashMap<Type, Props>();

    /**
     * Ball and paddle modifiers, picked by random index in randomProps and counted by getLength.
     * The order is normal ball, large ball, short paddle, long paddle.
     */
    private static List<Behaviour> behaviours = new ArrayList<Behaviour>();

    static {
        //deal with ball features
        behaviours.add(new Behaviour() {
            @Override
            public TextureRegion getFirstRegion() {
                return Assets.propsBallNormal;
            }

            @Override
            public void action(Ball ball, Paddle paddle, Emulator emulator) {
                // Sets the ball to Normal style; because isReset returns true, resetStyle also
                // runs after the delay scheduled in Props.resetAfterAction.
                ball.setStyle(Ball.Style.Normal);
                AudioManager.playProps();
            }

            @Override
            public void reset(Ball ball, Paddle paddle, Emulator emulator) {
                ball.resetStyle();
            }

            @Override
            public boolean isReset() {
                return true;
            }

            @Override
            public int getWidth() {
                return PROPS_BALL_WIDTH;
            }

            @Override
            public int getHeight() {
                return PROPS_BALL_HEIGHT;
            }

            @Override
            public Type getPropsType() {
                return Type.BallFeature;
            }
        });
        // Same as the previous behaviour but with the large-ball texture and the Large style.
        behaviours.add(new Behaviour() {
            @Override
            public TextureRegion getFirstRegion() {
                return Assets.propsBallLarge;
            }

            @Override
            public void action(Ball ball, Paddle paddle, Emulator emulator) {
                ball.setStyle(Ball.Style.Large);
                AudioManager.playProps();
            }

            @Override
            public void reset(Ball ball, Paddle paddle, Emulator emulator) {
                ball.resetStyle();
            }

            @Override
            public boolean isReset() {
                return true;
            }

            @Override
            public int getWidth() {
                return PROPS_BALL_WIDTH;
            }

            @Override
            public int getHeight() {
                return PROPS_BALL_HEIGHT;
            }

            @Override
            public Type getPropsType() {
                return Type.BallFeature;
            }
        });
        //deal with paddle features
        behaviours.add(new Behaviour() {
            @Override
            public TextureRegion getFirstRegion() {
                return Assets.propsPaddleShort;
            }

            @Override
            public void action(Ball ball, Paddle paddle, Emulator emulator) {
                // Shortens the paddle to Paddle.SHORT_LENGTH; resetLength undoes it after the
                // reset delay because isReset is true.
                paddle.changeLength(Paddle.SHORT_LENGTH);
                AudioManager.playProps();
            }

            @Override
            public void reset(Ball ball, Paddle paddle, Emulator emulator) {
                paddle.resetLength();
            }

            @Override
            public boolean isReset() {
                return true;
            }

            @Override
            public int getWidth() {
                return PROPS_PADDLE_WIDTH;
            }

            @Override
            public int getHeight() {
                return PROPS_PADDLE_HEIGHT;
            }

            @Override
            public Type getPropsType() {
                return Type.PaddleFeature;
            }
        });
        // Mirror of the short-paddle behaviour, using Paddle.LONG_LENGTH.
        behaviours.add(new Behaviour() {
            @Override
            public TextureRegion getFirstRegion() {
                return Assets.propsPaddleLong;
            }

            @Override
            public void action(Ball ball, Paddle paddle, Emulator emulator) {
                paddle.changeLength(Paddle.LONG_LENGTH);
                AudioManager.playProps();
            }

            @Override
            public void reset(Ball ball, Paddle paddle, Emulator emulator) {
                paddle.resetLength();
            }

            @Override
            public boolean isReset() {
                return true;
            }

            @Override
            public int getWidth() {
                return PROPS_PADDLE_WIDTH;
            }

            @Override
            public int getHeight() {
                return PROPS_PADDLE_HEIGHT;
            }

            @Override
            public Type getPropsType() {
                return Type.PaddleFeature;
            }
        });
    }

    /**
     * Coins in the order copper, silver, gold, worth 1, 5 and 10 coins; productMassCoins uses only
     * index 0, copper.
     */
    private static List<Behaviour> coins = new ArrayList<Behaviour>();

    static {
        coins.add(new Behaviour() {
            @Override
            public TextureRegion getFirstRegion() {
                return Assets.coinCopper;
            }

            @Override
            public void action(Ball ball, Paddle paddle, Emulator emulator) {
                emulator.addCoins(1);
                AudioManager.playCoins();
            }

            // Empty because isReset returns false, so Props.action never schedules a reset for a
            // coin.
            @Override
            public void reset(Ball ball, Paddle paddle, Emulator emulator) {

            }

            @Override
            public boolean isReset() {
                return false;
            }

            @Override
            public int getWidth() {
                return PROPS_COIN_WIDTH;
            }

            @Override
            public int getHeight() {
                return PROPS_COIN_HEIGHT;
            }

            @Override
            public Type getPropsType() {
                return Type.CoinCopper;
            }
        });
        coins.add(new Behaviour() {
            @Override
            public TextureRegion getFirstRegion() {
                return Assets.coinSilver;
            }

            @Override
            public void action(Ball ball, Paddle paddle, Emulator emulator) {
                emulator.addCoins(5);
                AudioManager.playCoins();
            }

            @Override
            public void reset(Ball ball, Paddle paddle, Emulator emulator) {

            }

            @Override
            public boolean isReset() {
                return false;
            }

            @Override
            public int getWidth() {
                return PROPS_COIN_WIDTH;
            }

            @Override
            public int getHeight() {
                return PROPS_COIN_HEIGHT;
            }

            @Override
            public Type getPropsType() {
                return Type.CoinSilver;
            }
        });
        coins.add(new Behaviour() {
            @Override
            public TextureRegion getFirstRegion() {
                return Assets.coinGold;
            }

            @Override
            public void action(Ball ball, Paddle paddle, Emulator emulator) {
                emulator.addCoins(10);
                AudioManager.playCoins();
            }

            @Override
            public void reset(Ball ball, Paddle paddle, Emulator emulator) {

            }

            @Override
            public boolean isReset() {
                return false;
            }

            @Override
            public int getWidth() {
                return PROPS_COIN_WIDTH;
            }

            @Override
            public int getHeight() {
                return PROPS_COIN_HEIGHT;
            }

            @Override
            public Type getPropsType() {
                return Type.CoinGold;
            }
        });
    }


    /**
     * Keeps one registered modifier per feature type. When a ball or paddle modifier is collected,
     * stopAllAction is called on the earlier one of the same type, which is the object its delayed
     * reset was run on, before the new one replaces it. Coin types pass through with no effect.
     */
    public static void registryFeature(Props target) {
        if (target.getType() == Type.BallFeature || target.getType() == Type.PaddleFeature) {
            Props props = features.get(target.getType());
            if (props != null) {
                props.stopAllAction();
            }
            features.put(target.getType(), target);
        }
    }

    /**
     * Counts only the ball and paddle modifiers, not coins.
     */
    public static int getLength() {
        return behaviours.size();
    }

    /**
     * MathUtils.random(99) returns 0 to 99 inclusive, so the result is true for dest of the 100
     * values. For example, dest 30 is true for 0..29. Dest 0 is never true and dest 100 or more is
     * always true.
     */
    private static boolean randomPercent(int dest) {
        int val = MathUtils.random(99);
        return val < dest;
    }

    /**
     * Level bands give coin chances of 30 (up to 5), 40 (6–10), 50 (11–15), 60 (16–20) and 70
     * (above 20). Zero or negative levels fall in the first band; for example, level 12 gives 50.
     */
    private static boolean coinProbability(int level) {
        int percent;
        if (level <= 5) {
            percent = 30;
        } else if (level > 5 && level <= 10) {
            percent = 40;
        } else if (level > 10 && level <= 15) {
            percent = 50;
        } else if (level > 15 && level <= 20) {
            percent = 60;
        } else {
            percent = 70;
        }
        return randomPercent(percent);
    }


    /**
     * Fixed 70 percent; the level argument is not read.
     */
    private static boolean propsProbability(int level) {
        return randomPercent(70);
    }

    /**
     * Tries a coin first, then a modifier, then falls back to the shared NULL. At level 1 a coin
     * drops 30 percent of the time. Otherwise 70 percent of the remaining 70, which is 49 percent,
     * gives a modifier, and the last 21 percent gives NULL. MathUtils.random(size - 1) covers
     * every index, so each list entry is equally likely.
     */
    public static Props randomProps(int level) {
        return coinProbability(level) ? new Props(coins.get(MathUtils.random(coins.size() - 1))) :
                propsProbability(level) ? new Props(behaviours.get(MathUtils.random(behaviours.size() - 1))) : Props.NULL;
    }

    /**
     * Builds num copper coins on the top edge at Emulator.MAX_Y. Each gets a random x from 1 to
     * MAX_X minus the coin width so it stays inside the right edge. A num of zero or less returns
     * an empty list.
     */
    public static List<Props> productMassCoins(int num) {
        List<Props> result = new ArrayList<Props>();
        Props coin;
        for (int index = 0; index < num; index++) {
            coin = new Props(coins.get(0));
            coin.setPosition(MathUtils.random(1f, Emulator.MAX_X - coin.getWidth()), Emulator.MAX_Y);
            result.add(coin);
        }
        return result;
    }

    /**
     * Only forgets the registered modifiers; the behaviour and coin lists stay filled for later
     * calls.
     */
    public static void dispose() {
        features.clear();
    }


    /**
     * Value each Behaviour reports. registryFeature keys on the two feature values, while Props
     * uses the coin values for its coin checks and getAnimation.
     */
    public enum Type {
        BallFeature,
        PaddleFeature,
        CoinCopper,
        CoinGold,
        CoinSilver
    }

    /**
     * Contract for every pickup kind. Texture, size and type feed the Props constructor, action
     * applies the effect on collection, and reset is called after the delay when isReset is true.
     */
    public interface Behaviour {

        TextureRegion getFirstRegion();

        void action(Ball ball, Paddle paddle, Emulator emulator);

        void reset(Ball ball, Paddle paddle, Emulator emulator);

        boolean isReset();

        int getWidth();

        int getHeight();

        Type getPropsType();
    }

    /**
     * Game object for one pickup; only the NULL sentinel has a null Behaviour, and therefore a
     * null type.
     */
    public static class Props extends GameObject {

        /**
         * Tag set by runLogicalAction so stopLogicalAction cancels only those actions, not the
         * untagged reset sequence.
         */
        private static final int LOGICAL_TAG = 100001;
        /**
         * Interval passed to IntervalFragment before the reset callback runs.
         */
        private static final float RESET_ACTION_TIME = 10f;

        /**
         * Shared zero-size sentinel returned by randomProps when nothing drops; isNull tests
         * identity with it.
         */
        public static final Props NULL = new Props(0, 0, null);

        Behaviour behaviour;
        private Type type;
        /**
         * Set on every call to action, including on NULL.
         */
        private boolean isUsed = false;


        /**
         * Starts at (-width, -height), outside the origin corner, until setPosition is called.
         * With a null behaviour, no region or type is set.
         */
        public Props(int width, int height, final Behaviour behaviour) {
            super(-width, -height, width, height);
            this.behaviour = behaviour;
            if (behaviour != null) {
                setRegion(behaviour.getFirstRegion());
                this.type = behaviour.getPropsType();
            }
        }

        /**
         * Reads size from the behaviour, so a null behaviour throws NullPointerException here;
         * NULL uses the three-argument constructor instead.
         */
        public Props(Behaviour behaviour) {
            this(behaviour.getWidth(), behaviour.getHeight(), behaviour);
        }

        /**
         * Registers before applying the effect, so the earlier modifier of the same type has
         * stopAllAction called first. The reset is then scheduled on this object only when the
         * behaviour asks for one.
         */
        public void action(final Ball ball, final Paddle paddle, final Emulator emulator) {
            isUsed = true;
            if (behaviour != null) {
                registryFeature(this);
                behaviour.action(ball, paddle, emulator);
                if (behaviour.isReset()) {
                    resetAfterAction(ball, paddle, emulator);
                }
            }
        }

        /**
         * Waits RESET_ACTION_TIME, then calls behaviour.reset with the ball, paddle and emulator
         * captured from the collection call. The sequence has no tag, so stopLogicalAction leaves
         * it running.
         */
        private void resetAfterAction(final Ball ball, final Paddle paddle, final Emulator emulator) {
            runAction(SequenceFragment.actions(IntervalFragment.action(RESET_ACTION_TIME),
                    CallBackFragment.action(new FuncCallBack() {
                        @Override
                        public void act(GameObject target) {
                            behaviour.reset(ball, paddle, emulator);
                        }
                    })));
        }

        /**
         * Overwrites any tag the fragment already had so stopLogicalAction can find it.
         */
        public void runLogicalAction(Fragment fragment) {
            fragment.setTag(LOGICAL_TAG);
            runAction(fragment);
        }

        public void stopLogicalAction() {
            stopAction(LOGICAL_TAG);
        }

        public boolean isNull() {
            return NULL == this;
        }

        public boolean isUsed() {
            return isUsed;
        }

        public boolean isCoinCopper() {
            return Type.CoinCopper == type;
        }

        public boolean isCoinSilver() {
            return Type.CoinSilver == type;
        }

        public boolean isCoinGold() {
            return Type.CoinGold == type;
        }

        /**
         * True for any of the three coin types; false for modifiers and for NULL, whose type is
         * null.
         */
        public boolean isCoin() {
            return this.isCoinCopper() || this.isCoinSilver() || this.isCoinGold();
        }

        /**
         * Only coins have an animation and modifiers get null. Switching on a null type throws
         * NullPointerException, so this must not be called on NULL.
         */
        public FTAnimation getAnimation() {
            FTAnimation result = null;
            switch (type) {
                case CoinCopper:
                    result = Assets.coinCopperAnimation;
                    break;

                case CoinGold:
                    result = Assets.coinGoldAnimation;
                    break;

                case CoinSilver:
                    result = Assets.coinSilverAnimation;
                    break;

                default:
                    break;
            }
            return result;
        }

        public Type getType() {
            return type;
        }
    }


}
