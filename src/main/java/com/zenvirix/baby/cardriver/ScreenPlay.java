/*
 * Runs one level of a side-scrolling driving game on a Box2D world at 100 pixels per metre.
 * F_InitScreen builds the background, the HUD and the touch listener. F_FinishShowAnimation then
 * creates the world, its contact rules and the physics loader, and calls initlevel to place pipes
 * with gifts, the target, the car and a starting crayon line, so initlevel must not run before
 * them. Each render steps physics at a fixed 1/60 s, copies body poses onto their actors, turns
 * finger drags into crayon bodies, scrolls groupPlay after the car and ends the level once the car
 * passes the target. Bodies leave the game by being deactivated and are destroyed on a later
 * update, and queued joints are destroyed at the end of each update.
 */
package com.zenvirix.baby.cardriver;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

import ralvavio.hsmobile.commons.MyAssetManager;
import ralvavio.hsmobile.commons.MyBodyEditorLoader;
import ralvavio.hsmobile.commons.MyGame;
import ralvavio.hsmobile.commons.MyImage;
import ralvavio.hsmobile.commons.MyImageButton;
import ralvavio.hsmobile.commons.MyScreen;
import ralvavio.hsmobile.commons.ScreenType;

public class ScreenPlay extends MyScreen {
    private static int position_iterations;
    private static float step;
    private static int velocity_iterations;
    public MyBodyEditorLoader bodyEditorLoader;
    Car car;
    /**
     * Crayon bodies in creation order, oldest first; f_create_crayon evicts from the front to keep
     * at most 100.
     */
    Array<Body> crayons;
    /**
     * Names of gifts already counted, so a gift whose contact is solved over several steps before
     * it is deactivated adds to totalgift only once.
     */
    Array<String> giftids;
    Group groupPlay;
    Label lgift;
    MyImage mibg;
    MyImageButton mibsound;
    MyImage miendbg;
    MyImage mihand;
    MyImage mitarget;
    Array<Body> remove_bodys;
    /**
     * Joints queued by removeJoint and destroyed by removeJoints at the end of f_box2dupdate,
     * outside the locked world step.
     */
    Array<Joint> remove_joints;
    Texture tendbg;
    public World world;
    /**
     * Recomputed in F_InitScreen as level * 2 + 2; each of those pipes carries one gift, so this
     * is also the denominator of the gift label.
     */
    public int totalpipe = 4;
    public int totalgift = 0;
    /**
     * World x of the last placed gift pipe; initlevel adds a gap per pipe, and the first gap is
     * always 800, so the first such pipe sits at 1487.5.
     */
    float lastx = 687.5f;
    float lasty = 0.0f;
    /**
     * Length of the current run of same-type pipes; initlevel forces a switch once it reaches 2.
     */
    int counttype = 0;
    /**
     * Type of the previous pipe: 0 stands on the ground, 1 hangs from the top.
     */
    int lasttype = 0;
    Boolean isTouch = false;
    float oldcx = -3.0f;
    float oldcy = -3.0f;
    /**
     * Latest touch point in mibg's coordinates, which match the screen because mibg covers the
     * camera at the origin; f_box2dupdate reads it each frame.
     */
    float cx = 0.0f;
    float cy = 0.0f;
    float touchdelay = 0.0f;
    /**
     * World point where the last drawn crayon was placed, used to space new crayons more than 10
     * px apart.
     */
    Vector2 oldpostion = new Vector2(-1.0f, -1.0f);
    /**
     * Frame time not yet consumed by fixed physics steps, carried between renders.
     */
    private float accumulator = 0.0f;
    /**
     * Counter that gives each gift a unique name (gift1, gift2, ...) so giftids can tell them
     * apart.
     */
    int giftid = 0;
    Color crayoncolor = Color.CYAN;
    /**
     * Stays null until the end dialog is shown, which lets showdialog add it only once.
     */
    GroupWinOver gwo = null;

    static {
        // One physics step lasts 1/60 s, with 6 velocity and 2 position iterations per world.step
        // in doPhysicsStep.
        step = 0.016666668f;
        velocity_iterations = 6;
        position_iterations = 2;
    }

    public ScreenPlay(MyGame myGame) {
        super(myGame);
        this.mScreenType = ScreenType.Play;
    }

    @Override
    public void F_InitScreen() {
        // Example: level 3 gives 3 * 2 + 2 = 8 gift pipes.
        this.totalpipe = (this.mGame.mGameOption.level * 2) + 2;
        this.totalgift = 0;
        this.giftids = new Array<>();
        TextureAtlas icons = this.mGame.mAssetManager.getIcons();
        Array<String> backgrounds = new Array<>();
        backgrounds.add("images/menubg.jpg");
        backgrounds.add("images/playbg.jpg");
        // MathUtils.random(int) includes its bound, so random(1) picks index 0 or 1 and each
        // background can appear.
        this.mibg = new MyImage(this.mGame.mAssetManager.getTextureOrLoad(backgrounds.get(MathUtils.random(backgrounds.size - 1))));
        this.mibg.setBounds(0.0f, 0.0f, this.mGame.mCameraWidth, this.mGame.mCameraHeight);
        this.mGroup.addActor(this.mibg);
        this.groupPlay = new Group();
        // groupPlay holds every world actor and is moved sideways to scroll; making it untouchable
        // lets touches reach the mibg listener below it.
        this.groupPlay.setTransform(true);
        this.groupPlay.setTouchable(Touchable.disabled);
        this.mGroup.addActor(this.groupPlay);
        MyImage migift = new MyImage(icons.findRegion("gift"));
        migift.setPositionCenter(170.0f, this.mGame.mCameraHeight - 60.0f);
        migift.setTouchable(Touchable.disabled);
        this.mGroup.addActor(migift);
        Label.LabelStyle labelStyle = new Label.LabelStyle(this.mGame.mAssetManager.getBitmapFont(MyAssetManager.pf_goodchoice36), Color.BLACK);
        this.lgift = new Label(String.valueOf(this.totalgift) + "/" + String.valueOf(this.totalpipe), labelStyle);
        this.lgift.setAlignment(Align.left);
        this.lgift.setWidth(200.0f);
        this.lgift.setPosition(migift.getX() + migift.getWidth() + 10.0f, migift.getCenterY() - (this.lgift.getHeight() / 2.0f));
        this.lgift.setTouchable(Touchable.disabled);
        this.mGroup.addActor(this.lgift);
        Label llevel = new Label("Level " + String.valueOf(this.mGame.mGameOption.level), labelStyle);
        llevel.setPosition((this.mGame.mCameraWidth - llevel.getWidth()) - 20.0f, this.lgift.getY());
        llevel.setTouchable(Touchable.disabled);
        this.mGroup.addActor(llevel);
        this.mibsound = new MyImageButton(icons.findRegion("bsound"), icons.findRegion("bsound"), icons.findRegion("bsoundoff"));
        this.mibsound.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A checked button means sound is off, so the option is set to the inverse of the
                // checked state, and music is played or paused to match.
                ScreenPlay.this.mGame.mGameOption.setSound(!ScreenPlay.this.mibsound.isChecked());
                if (ScreenPlay.this.mGame.mGameOption.getSound()) {
                    ScreenPlay.this.mGame.mAudioManager.playBackgroundMusic();
                } else {
                    ScreenPlay.this.mGame.mAudioManager.pauseBackgroundMusic();
                }
            }
        });
        this.mibsound.setPositionCenter(80.0f, this.mGame.mCameraHeight - 70.0f);
        // The initial checked state mirrors the saved option by the same inverse rule.
        this.mibsound.setChecked(!this.mGame.mGameOption.getSound());
        this.mGroup.addActor(this.mibsound);
        // Touches on the background drive the drawing; the listener only records the point and the
        // isTouch flag, and f_box2dupdate places crayons from them.
        this.mibg.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ScreenPlay.this.touchdelay = 0.0f;
                ScreenPlay.this.cx = x;
                ScreenPlay.this.cy = y;
                ScreenPlay.this.isTouch = true;
                // car is null until initlevel runs, so a touch before then only records its
                // position.
                if (ScreenPlay.this.car != null) {
                    ScreenPlay.this.car.start(10.0f, 100.0f);
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                ScreenPlay.this.cx = x;
                ScreenPlay.this.cy = y;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Releasing stops crayon placement in f_box2dupdate; the last point is still
                // stored.
                ScreenPlay.this.isTouch = false;
                ScreenPlay.this.cx = x;
                ScreenPlay.this.cy = y;
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                super.enter(event, x, y, pointer, fromActor);
                ScreenPlay.this.cx = x;
                ScreenPlay.this.cy = y;
            }
        });
    }

    @Override
    public void F_FinishShowAnimation() {
        // Gravity points down at 10 m/s² and bodies may sleep.
        this.world = new World(new Vector2(0.0f, -10.0f), true);
        this.bodyEditorLoader = new MyBodyEditorLoader(Gdx.files.internal("physiceditors/babycardriver.physicsbodyeditor"));
        this.world.setContactListener(new ContactListener() {

            @Override
            public void beginContact(Contact contact) {
            }

            @Override
            public void endContact(Contact contact) {
            }

            @Override
            public void preSolve(Contact contact, Manifold manifold) {
                if (contact != null) {
                    try {
                        final Fixture fixtureA = contact.getFixtureA();
                        final Fixture fixtureB = contact.getFixtureB();
                        if (fixtureA == null || fixtureB == null) {
                            return;
                        }
                        final Body body = fixtureA.getBody();
                        final Body body2 = fixtureB.getBody();
                        if (body != null && body2 != null) {
                            Object userData = body.getUserData();
                            Object userData2 = body2.getUserData();
                            if (userData != null && userData2 != null) {
                                Actor actor = (Actor) userData;
                                Actor actor2 = (Actor) userData2;
                                if (actor.getName() != null && actor2.getName() != null) {
                                    // Any car part touching a gift has the contact disabled so it
                                    // passes through instead of bouncing off.
                                    if ((actor.getName().contains("gift") && (actor2.getName().equals("player") || actor2.getName().equals("car") || actor2.getName().equals("tire"))) || (actor2.getName().contains("gift") && (actor.getName().equals("player") || actor.getName().equals("car") || actor.getName().equals("tire")))) {
                                        contact.setEnabled(false);
                                        if (actor.getName().contains("gift")) {
                                            // contains with identity false compares names with
                                            // equals, so a gift counts once however many contacts
                                            // it gets before deactivation.
                                            if (!ScreenPlay.this.giftids.contains(actor.getName(), false)) {
                                                ScreenPlay.this.totalgift++;
                                                ScreenPlay.this.giftids.add(actor.getName());
                                                if (ScreenPlay.this.lgift != null) {
                                                    ScreenPlay.this.lgift.setText(String.valueOf(ScreenPlay.this.totalgift) + "/" + String.valueOf(ScreenPlay.this.totalpipe));
                                                }
                                                // Deactivation is deferred because the world is
                                                // locked during the step; once inactive,
                                                // f_box2dupdate removes the gift's actor and
                                                // destroys its body.
                                                Gdx.app.postRunnable(new Runnable() {

                                                    public void run() {
                                                        body.setActive(false);
                                                    }
                                                });
                                            }
                                        } else if (!ScreenPlay.this.giftids.contains(actor2.getName(), false)) {
                                            ScreenPlay.this.totalgift++;
                                            ScreenPlay.this.giftids.add(actor2.getName());
                                            if (ScreenPlay.this.lgift != null) {
                                                ScreenPlay.this.lgift.setText(String.valueOf(ScreenPlay.this.totalgift) + "/" + String.valueOf(ScreenPlay.this.totalpipe));
                                            }
                                            Gdx.app.postRunnable(new Runnable() {

                                                public void run() {
                                                    body2.setActive(false);
                                                }
                                            });
                                        }
                                    }
                                    // The player or car body hitting a crayon, or the car body
                                    // hitting a pipe, kills the car; tire contacts are not part of
                                    // this rule.
                                    if ((((actor.getName().equals("player") || actor.getName().equals("car")) && actor2.getName().equals("crayon")) || ((actor.getName().equals("crayon") && (actor2.getName().equals("player") || actor2.getName().equals("car"))) || ((actor.getName().equals("car") && actor2.getName().equals("pipe")) || (actor.getName().equals("pipe") && actor2.getName().equals("car"))))) && ScreenPlay.this.car != null) {
                                        ScreenPlay.this.car.die(true);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse contactImpulse) {
            }
        });
        // initlevel runs here because f_loadbody and the origin lookups need the world and the
        // loader created above.
        initlevel();
    }

    public void initlevel() {
        int type;
        Array<Color> colors = new Array<>();
        colors.add(Color.CYAN);
        colors.add(Color.VIOLET);
        colors.add(Color.GREEN);
        // One tint per level, applied to every crayon drawn in it.
        this.crayoncolor = colors.get(MathUtils.random(colors.size - 1));
        // Height range of the pipes grows with the level
        int min = this.mGame.mGameOption.level <= 2 ? 150 : 100;
        // Example: levels up to 2 use heights 150 to 250, 3 and 4 use 100 to 300, 5 and 6 use 100
        // to 400, and higher levels 100 to 450.
        int max = this.mGame.mGameOption.level <= 2 ? 250 : this.mGame.mGameOption.level <= 4 ? 300 : this.mGame.mGameOption.level <= 6 ? 400 : 450;
        int gap;
        for (int i = 0; i < this.totalpipe; i++) {
            int height = MathUtils.random(min, max);
            // The first pipe uses a random type with gap 800; a repeat of the last type uses gap
            // 600 to 800 and lengthens the run, a switch uses 700 to 1100 and restarts the run at
            // 1, and after two in a row the other type is forced.
            if (this.counttype < 2) {
                type = MathUtils.random(0, 1);
                if (this.counttype == 0) {
                    this.counttype++;
                    gap = 800;
                } else if (type == this.lasttype) {
                    gap = MathUtils.random(600, 800);
                    this.counttype++;
                } else {
                    gap = MathUtils.random(700, 1100);
                    this.counttype = 1;
                }
            } else {
                type = this.lasttype == 0 ? 1 : 0;
                this.counttype = 1;
                gap = MathUtils.random(700, 1100);
            }
            this.lastx += gap;
            float y;
            // Example: height 200 gives a standing pipe at y -52 or a hanging pipe at y 692, so
            // the height sets how far the pipe reaches into the play area.
            if (type == 0) {
                y = height - 252.0f;
                f_createpipe(this.lastx, y, true, true);
            } else {
                y = 892.0f - height;
                f_createpipe(this.lastx, y, false, true);
            }
            this.lasty = y;
            this.lasttype = type;
        }
        this.mitarget = new MyImage(this.mGame.mAssetManager.getIcons().findRegion("target"));
        // The target sits 400 px past the last gift pipe; reaching its centre x wins the level.
        this.mitarget.setPositionCenter(this.lastx + 400.0f, 320.0f);
        this.groupPlay.addActor(this.mitarget);
        // A 1x1 black texture is stretched and tinted to 70% alpha to shade the area to the right
        // of the target; the pixmap is no longer needed once the texture is made, and the texture
        // is disposed in F_DisposeScreen.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(0.0f, 0.0f, 0.0f, 1.0f);
        pixmap.drawPixel(0, 0);
        this.tendbg = new Texture(pixmap);
        pixmap.dispose();
        this.miendbg = new MyImage(this.tendbg);
        this.miendbg.setColor(0.0f, 0.0f, 0.0f, 0.7f);
        this.miendbg.setSize((this.mGame.mCameraWidth / 2.0f) - (this.mitarget.getWidth() / 2.0f), this.mGame.mCameraHeight);
        this.miendbg.setPosition(this.mitarget.getX() + this.mitarget.getWidth(), 0.0f);
        this.groupPlay.addActor(this.miendbg);
        // The car is created after the course, so the first frame can already sync and steer it.
        this.car = new Car(this);
        // Two extra pipes near the start, one standing at y 0 and one hanging 100 px above the top
        // edge; they carry no gift and are not counted in totalpipe.
        f_createpipe(232.5f, 0.0f, true, false);
        f_createpipe(450.0f, this.mGame.mCameraHeight + 100.0f, false, false);
        // A fixed chain of 38 crayons forms the starting path, from (0, 341) dipping to y 263 and
        // ending at (405, 272); they count toward the 100-crayon cap.
        f_create_crayon(0.0f, 341.0f);
        f_create_crayon(10.0f, 331.0f);
        f_create_crayon(18.0f, 323.0f);
        f_create_crayon(25.0f, 316.0f);
        f_create_crayon(31.0f, 308.0f);
        f_create_crayon(39.0f, 300.0f);
        f_create_crayon(52.0f, 293.0f);
        f_create_crayon(61.0f, 288.0f);
        f_create_crayon(71.0f, 282.0f);
        f_create_crayon(84.0f, 276.0f);
        f_create_crayon(95.0f, 272.0f);
        f_create_crayon(105.0f, 271.0f);
        f_create_crayon(117.0f, 268.0f);
        f_create_crayon(127.0f, 267.0f);
        f_create_crayon(138.0f, 265.0f);
        f_create_crayon(151.0f, 264.0f);
        f_create_crayon(163.0f, 264.0f);
        f_create_crayon(174.0f, 263.0f);
        f_create_crayon(187.0f, 263.0f);
        f_create_crayon(198.0f, 263.0f);
        f_create_crayon(211.0f, 263.0f);
        f_create_crayon(222.0f, 263.0f);
        f_create_crayon(233.0f, 263.0f);
        f_create_crayon(246.0f, 264.0f);
        f_create_crayon(257.0f, 264.0f);
        f_create_crayon(268.0f, 264.0f);
        f_create_crayon(280.0f, 266.0f);
        f_create_crayon(292.0f, 267.0f);
        f_create_crayon(303.0f, 268.0f);
        f_create_crayon(315.0f, 268.0f);
        f_create_crayon(326.0f, 269.0f);
        f_create_crayon(337.0f, 271.0f);
        f_create_crayon(348.0f, 271.0f);
        f_create_crayon(359.0f, 272.0f);
        f_create_crayon(370.0f, 272.0f);
        f_create_crayon(381.0f, 272.0f);
        f_create_crayon(392.0f, 272.0f);
        f_create_crayon(405.0f, 272.0f);
        // Added last so it is drawn above the other groupPlay actors.
        this.mihand = new MyImage(this.mGame.mAssetManager.getIcons().findRegion("hand"));
        this.mihand.setPosition(375.0f, 69.0f);
        this.groupPlay.addActor(this.mihand);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        f_box2dupdate(delta);
    }

    /**
     * Steps physics, syncs actors, removes inactive bodies, places drawn crayons, rocks the player
     * joint, scrolls, checks for the win and flushes queued joints, in that order.
     */
    public void f_box2dupdate(float delta) {
        try {
            if (this.world != null) {
                doPhysicsStep(delta);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Everything after the step needs an unlocked world; after a win the world is null and
        // this block is skipped.
        if (this.world != null && !this.world.isLocked()) {
            Array<Body> bodies = new Array<>();
            // Bodies are copied into a new array so destroying some during the loop does not
            // disturb the world's own list.
            this.world.getBodies(bodies);
            Iterator<Body> it = bodies.iterator();
            while (it.hasNext()) {
                Body body = it.next();
                try {
                    // Re-checked per body; if the world has become null or locked the loop stops.
                    if (this.world != null && !this.world.isLocked()) {
                        if (body != null && body.getUserData() != null) {
                            Actor actor = (Actor) body.getUserData();
                            if (actor != null) {
                                // Active bodies are synced; inactive ones are the removal path
                                // used by collected gifts, removeBody and evicted crayons.
                                if (body.isActive()) {
                                    // Physics uses 100 pixels per meter. The origin is subtracted
                                    // because setPosition places the actor's lower-left corner,
                                    // while the body position matches the actor's origin.
                                    float x = body.getPosition().x * 100.0f;
                                    float y = body.getPosition().y * 100.0f;
                                    actor.setPosition(x - actor.getOriginX(), y - actor.getOriginY());
                                    // Box2D angles are radians and scene2d rotation is degrees.
                                    actor.setRotation(MathUtils.radiansToDegrees * body.getAngle());
                                    // A car, tire or player body below y 0 (off the bottom) kills
                                    // the car and is deactivated, so the next update destroys it.
                                    if (this.car != null && actor.getName() != null && (actor.getName().equals("car") || actor.getName().equals("tire") || actor.getName().equals("player")) && y < 0.0f) {
                                        this.car.die(true);
                                        removeBody(body);
                                    }
                                } else if (this.world != null && !this.world.isLocked()) {
                                    actor.remove();
                                    body.setUserData(null);
                                    this.world.destroyBody(body);
                                }
                            }
                        }
                    } else {
                        break;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // A dead car's joints are destroyed at the end of the frame, so from then on the
            // block leaves the car alone.
            if (this.car != null && !this.car.isDie && this.car.bcar != null && this.car.bcar.isActive() && this.car.rj_player != null && this.car.rj_player.isActive()) {
                // Screen x becomes world x by adding the scroll offset; for example, with
                // groupPlay at x -1000 a touch at cx 300 places a crayon at 1300, and only once it
                // is more than 10 px from the last one.
                if (this.isTouch && this.world != null && this.oldpostion.dst((this.groupPlay.getX() * -1.0f) + this.cx, this.cy) > 10.0f) {
                    this.oldpostion.y = this.cy;
                    this.oldpostion.x = (this.groupPlay.getX() * -1.0f) + this.cx;
                    f_create_crayon((this.groupPlay.getX() * -1.0f) + this.cx, this.cy);
                }
                // 0.5235988 rad is 30°, so the motor reverses at ±30° and the player joint rocks
                // back and forth between those limits.
                if (this.car.rj_player.getJointAngle() >= 0.5235988f) {
                    this.car.rj_player.setMotorSpeed(-2.0f);
                } else if (this.car.rj_player.getJointAngle() <= -0.5235988f) {
                    this.car.rj_player.setMotorSpeed(2.0f);
                }
                Vector2 position = this.car.getPosition();
                if (position != null) {
                    // The car is kept 190 px from the left edge until the scroll reaches target
                    // centre minus half the camera width; at that point the target is centred on
                    // screen and scrolling stops.
                    if ((position.x * 100.0f) - 190.0f < this.mitarget.getCenterX() - (this.mGame.mCameraWidth / 2.0f)) {
                        this.groupPlay.setPosition((position.x * -1.0f * 100.0f) + 190.0f, 0.0f);
                    }
                    // Passing the target's centre records the level as best, disposes and nulls
                    // the world so later frames skip physics, and shows the win dialog.
                    if (this.mitarget != null && this.mitarget.getCenterX() < position.x * 100.0f) {
                        this.mGame.mGameOption.setBestLevel(this.mGame.mGameOption.level);
                        try {
                            if (this.world != null) {
                                this.world.dispose();
                                this.world = null;
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        showdialog(true);
                    }
                }
            }
            // If the world was just disposed, removeJoints only empties the queue without
            // destroying anything.
            removeJoints();
        }
    }

    /**
     * Fixed-step accumulator: frame time is added and whole 1/60 s steps are run. For example,
     * delta 0.04 runs 2 steps and carries about 0.0067 s; delta is clamped to 0.25 s, so one frame
     * runs at most 15 steps.
     */
    public void doPhysicsStep(float delta) {
        if (this.world != null) {
            this.accumulator += Math.min(delta, 0.25f);
            while (true) {
                if (this.accumulator >= step) {
                    // The loop stops if the world is gone, so stepping never touches a disposed
                    // world.
                    if (this.world == null) {
                        return;
                    }
                    this.world.step(step, velocity_iterations, position_iterations);
                    this.accumulator -= step;
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public void F_DisposeScreen() {
        // The world and the end-shade texture are released here; errors from the texture dispose
        // are ignored.
        try {
            if (this.world != null) {
                this.world.dispose();
                this.world = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.tendbg != null) {
                this.tendbg.dispose();
                this.tendbg = null;
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Pixel inputs are converted to meters (×0.01). width is the image width used to scale the
     * editor shape. Returns null if world or bodyEditorLoader is null, or if creation throws.
     */
    public Body f_loadbody(String key, float width, float x, float y, float density, float friction, float restitution, BodyDef.BodyType bodyType, Object userData) {
        Body body = null;
        try {
            if (this.world != null && this.bodyEditorLoader != null) {
                BodyDef bodyDef = new BodyDef();
                bodyDef.position.set(0.01f * x, 0.01f * y);
                bodyDef.type = bodyType;
                FixtureDef fixtureDef = new FixtureDef();
                fixtureDef.density = density;
                fixtureDef.friction = friction;
                fixtureDef.restitution = restitution;
                body = this.world.createBody(bodyDef);
                this.bodyEditorLoader.attachFixture(body, key, fixtureDef, 0.01f * width);
                // Only bodies with an Actor as user data are synced and removed by f_box2dupdate;
                // bodies without it are left alone there.
                if (userData != null) {
                    body.setUserData(userData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * name is the actor name, region the atlas region and key the body-editor key.
     */
    public Body f_createobject(String name, String region, String key, float x, float y, float density, float friction, float restitution, BodyDef.BodyType bodyType) {
        MyImage myImage = new MyImage(this.mGame.mAssetManager.getIcons().findRegion(region));
        myImage.setName(name);
        this.groupPlay.addActor(myImage);
        // The origin is scaled to the image width so the actor rotates about the same point the
        // body is placed at, which f_box2dupdate relies on when it subtracts the origin.
        Vector2 origin = this.bodyEditorLoader.getOrigin(key, myImage.getWidth());
        myImage.setOrigin(origin.x, origin.y);
        return f_loadbody(key, myImage.getWidth(), x, y, density, friction, restitution, bodyType, myImage);
    }

    /**
     * halfWidth and halfHeight are in pixels, since setAsBox takes half extents; x and y are the
     * centre. Returns null before the world exists.
     */
    public Body f_createstaticbody(float halfWidth, float halfHeight, float x, float y) {
        if (this.world == null) {
            return null;
        }
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(0.01f * x, 0.01f * y);
        Body body = this.world.createBody(bodyDef);
        PolygonShape polygonShape = new PolygonShape();
        // Example: halfWidth 100 becomes a 1 m half-extent, a box 200 px wide; the body has no
        // user data, so f_box2dupdate never syncs or removes it.
        polygonShape.setAsBox(0.01f * halfWidth, 0.01f * halfHeight);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polygonShape;
        fixtureDef.density = 1.0f;
        fixtureDef.friction = 1.0f;
        fixtureDef.restitution = 0.0f;
        body.createFixture(fixtureDef);
        // Box2D copies the shape into the fixture, so the shape can be disposed right away.
        polygonShape.dispose();
        return body;
    }

    /**
     * isUp true puts the pipe upright at the bottom; false hangs it from the top, rotated 180°.
     * hasGift adds a spinning kinematic gift 50 px beyond the pipe's origin offset, named gift1,
     * gift2, ... for counting.
     */
    public void f_createpipe(float x, float y, Boolean isUp, Boolean hasGift) {
        MyImage myImage = new MyImage(this.mGame.mAssetManager.getIcons().findRegion("pipeUp"));
        Vector2 origin = this.bodyEditorLoader.getOrigin("pipeUp", myImage.getWidth());
        myImage.setOrigin(origin.x, origin.y);
        myImage.setName("pipe");
        // The actor is placed at once, with the origin subtracted as in f_box2dupdate, so it
        // appears before the first sync.
        myImage.setPosition(x - origin.x, y - origin.y);
        Body bpipe = f_loadbody("pipeUp", myImage.getWidth(), x, y, 1.0f, 1.0f, 0.2f, BodyDef.BodyType.StaticBody, myImage);
        this.groupPlay.addActor(myImage);
        MyImage migift = hasGift ? new MyImage(this.mGame.mAssetManager.getIcons().findRegion("gift")) : null;
        if (migift != null) {
            Vector2 origin2 = this.bodyEditorLoader.getOrigin("gift", migift.getWidth());
            migift.setOrigin(origin2.x, origin2.y);
            this.groupPlay.addActor(migift);
        }
        if (isUp) {
            if (migift != null) {
                this.giftid++;
                migift.setName("gift" + String.valueOf(this.giftid));
                // A kinematic gift spins at 2π rad/s, one turn per second, unaffected by gravity;
                // it sits above the standing pipe.
                f_loadbody("gift", migift.getWidth(), x, y + origin.y + 50.0f, 0.001f, 1.0f, 0.2f, BodyDef.BodyType.KinematicBody, migift).setAngularVelocity(MathUtils.PI2);
                return;
            }
            return;
        }
        // Upside-down pipe hanging from the top
        bpipe.setTransform(0.01f * x, 0.01f * y, MathUtils.PI);
        if (migift != null) {
            this.giftid++;
            migift.setName("gift" + String.valueOf(this.giftid));
            f_loadbody("gift", migift.getWidth(), x, y - origin.y - 50.0f, 0.001f, 1.0f, 0.2f, BodyDef.BodyType.KinematicBody, migift).setAngularVelocity(MathUtils.PI);
        }
    }

    public void f_create_crayon(float x, float y) {
        if (this.crayons == null) {
            this.crayons = new Array<>();
        }
        MyImage myImage = new MyImage(this.mGame.mAssetManager.getIcons().findRegion("crayon"));
        myImage.setColor(this.crayoncolor);
        myImage.setName("crayon");
        Vector2 origin = this.bodyEditorLoader.getOrigin("crayon", myImage.getWidth());
        myImage.setOrigin(origin.x, origin.y);
        // Crayons are static bodies, so drawn lines stay where they are placed.
        this.crayons.add(f_loadbody("crayon", myImage.getWidth(), x, y, 1.0f, 1.0f, 0.2f, BodyDef.BodyType.StaticBody, myImage));
        this.groupPlay.addActor(myImage);
        // Example: with the 38 start crayons, the 63rd drawn crayon makes 101 and evicts the first
        // start crayon; the evicted body is only deactivated here and destroyed on the next
        // update.
        if (this.crayons != null && this.crayons.size > 100) {
            Body oldest = this.crayons.removeIndex(0);
            if (oldest != null) {
                removeBody(oldest);
            }
        }
    }

    /**
     * Drains remove_bodys one body per recursive call: the body is deactivated, its actor removed,
     * and it is destroyed only if the world is unlocked; otherwise it still leaves the queue.
     */
    public void removeBodys() {
        try {
            if (this.remove_bodys != null && this.remove_bodys.size > 0) {
                Body body = this.remove_bodys.removeIndex(0);
                if (body != null) {
                    try {
                        body.setActive(false);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    try {
                        if (body.getUserData() != null) {
                            ((Actor) body.getUserData()).remove();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!(this.world == null || this.world.isLocked() || body == null)) {
                            this.world.destroyBody(body);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                removeBodys();
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Only deactivates; the body is destroyed and its actor removed by the next f_box2dupdate
     * pass, so this is usable while the world is locked.
     */
    public void removeBody(Body body) {
        if (body != null) {
            try {
                body.setActive(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drains remove_joints one joint per recursive call; a joint is destroyed only if the world
     * exists and is unlocked, but it leaves the queue either way.
     */
    public void removeJoints() {
        try {
            if (this.remove_joints != null && this.remove_joints.size > 0) {
                Joint joint = this.remove_joints.removeIndex(0);
                if (joint != null) {
                    try {
                        if (!(this.world == null || this.world.isLocked())) {
                            this.world.destroyJoint(joint);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                removeJoints();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Creates the queue on first use; queued joints are destroyed at the end of the current or
     * next f_box2dupdate.
     */
    public void removeJoint(Joint joint) {
        if (joint != null) {
            try {
                if (this.remove_joints == null) {
                    this.remove_joints = new Array<>();
                }
                this.remove_joints.add(joint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the first call shows a dialog; later calls are ignored whatever their iswin value.
     */
    public void showdialog(Boolean iswin) {
        if (this.gwo == null) {
            this.gwo = new GroupWinOver(this, iswin);
            this.mGroup.addActor(this.gwo);
        }
    }
}
