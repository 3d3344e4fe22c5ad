/*
 * Shows a full-screen arithmetic challenge: a dimmed backdrop, a dialog asking a random sum, and
 * two numbered buttons, one of which holds the right answer. F_Show picks the numbers, stores the
 * callback, restarts a pop-in animation and adds the group to the parent passed to the
 * constructor. Tapping either button removes the overlay. About 0.3 s later the callback reports
 * whether the tapped number equals the stored sum. The black backdrop texture belongs to this
 * group and is freed by Dispose().
 */
package com.zenvirix.baby.cardriver;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import ralvavio.hsmobile.commons.MyAssetManager;
import ralvavio.hsmobile.commons.MyGame;
import ralvavio.hsmobile.commons.MyImage;

public class GroupConfirm extends Group {
    MyGame mGame;
    /**
     * One-pixel black texture made in the constructor and owned by this group; Dispose() frees it.
     */
    Texture blackbg;
    Group groupParent,groupBody;
    Label.LabelStyle labelStyle;
    Label labelQuest;
    /**
     * Filled by F_Show; sum is the correct answer that taps are checked against.
     */
    int firstAddend,secondAddend;
    MyImage mi1,mi2;
    Label la1,la2;
    int sum;
    private CallbackListenner callbackListenner;

    public GroupConfirm(MyGame myGame, Group parent) {
        groupParent=parent;
        mGame=myGame;
        setBounds(0,0,mGame.mCameraWidth,mGame.mCameraHeight);
        setTransform(true);
        setOrigin(getWidth() / 2f, getHeight() / 2f);

        TextureAtlas ta=mGame.mAssetManager.getIcons();

        // A 1x1 opaque black pixel is stretched over the screen and tinted to 0.7 alpha, which
        // dims everything behind the dialog. The pixmap is disposed once the texture has been
        // built from it.
        Pixmap pixmap=new Pixmap(1,1, Pixmap.Format.RGBA8888);
        pixmap.setColor(0,0,0,1);
        pixmap.drawPixel(0,0);
        blackbg=new Texture(pixmap);
        pixmap.dispose();
        MyImage bgimg=new MyImage(blackbg);
        bgimg.setColor(0,0,0,0.7f);
        bgimg.setSize(getWidth(),getHeight());
        addActor(bgimg);

        groupBody=new Group();
        // The 562x348 dialog is centred on screen and scaled about its own centre by the game's
        // scale factor; F_Show restarts it from 0.1 for the pop-in.
        groupBody.setSize(562,348);
        groupBody.setPosition(getWidth()/2-groupBody.getWidth()/2,getHeight()/2-groupBody.getHeight()/2);
        groupBody.setTransform(true);
        groupBody.setOrigin(groupBody.getWidth() / 2f, groupBody.getHeight() / 2f);
        groupBody.setScale(mGame.mScale);
        addActor(groupBody);

        MyImage img_block = new MyImage(ta.findRegion("dialogbg"));
        groupBody.addActor(img_block);

        labelStyle = new Label.LabelStyle(mGame.mAssetManager.getBitmapFont(MyAssetManager.pf_goodchoice72), Color.WHITE);
        labelQuest=new Label("4 + 5 = ?",labelStyle);
        labelQuest.setWidth(groupBody.getWidth());
        labelQuest.setAlignment(Align.center);
        labelQuest.setColor(Color.valueOf("#4a3f3f"));
        // Heights are measured down from the 348 px top edge. The question's centre sits at
        // 348-100 = 248. The "or" label's centre sits at 348-242 = 106, the same height as the two
        // buttons, so it falls between them.
        labelQuest.setPosition(groupBody.getWidth()/2-labelQuest.getWidth()/2,(348-100)-labelQuest.getHeight()/2);
        groupBody.addActor(labelQuest);

        Label labelOr=new Label("or",labelStyle);
        labelOr.setColor(Color.valueOf("#606164"));
        labelOr.setPosition(groupBody.getWidth()/2-labelOr.getWidth()/2,(348-242)-labelOr.getHeight()/2);
        groupBody.addActor(labelOr);

        mi1=new MyImage(ta.findRegion("confirmbg"));
        mi1.setOriginCenter();
        // The two answer buttons sit 125 px to the left and right of the dialog's centre line.
        mi1.setPositionCenter(groupBody.getWidth()/2-125,106);
        groupBody.addActor(mi1);

        mi2=new MyImage(ta.findRegion("confirmbg"));
        mi2.setOriginCenter();
        mi2.setPositionCenter(groupBody.getWidth()/2+125,106);
        groupBody.addActor(mi2);

        la1=new Label("29",labelStyle);
        la1.setWidth(mi1.getWidth());
        la1.setAlignment(Align.center);
        la1.setColor(Color.valueOf("#5364ea"));
        // The +5 lifts the number slightly above the image centre.
        la1.setPosition(mi1.getCenterX()-la1.getWidth()/2,mi1.getCenterY()-la1.getHeight()/2+5);
        // The label ignores touches, so a tap on the number reaches the image listener underneath.
        la1.setTouchable(Touchable.disabled);
        groupBody.addActor(la1);

        la2=new Label("54",labelStyle);
        la2.setWidth(mi2.getWidth());
        la2.setAlignment(Align.center);
        la2.setColor(Color.valueOf("#f26ab7"));
        la2.setPosition(mi2.getCenterX()-la2.getWidth()/2,mi2.getCenterY()-la2.getHeight()/2+5);
        la2.setTouchable(Touchable.disabled);
        groupBody.addActor(la2);

        mi1.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Turns the button yellow while it is pressed; touchUp turns it white again.
                mi1.setColor(Color.YELLOW);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                mi1.setColor(Color.WHITE);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The overlay removes itself first. The result is delayed on the parent because a
                // removed actor is no longer acted, so actions on this group would never run.
                remove();

                parent.addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The shown text is parsed back into a number and compared with sum. The
                        // result therefore depends on which label F_Show gave the correct answer.
                        callbackListenner.onResult(sum==Integer.valueOf(la1.getText().toString()));
                    }
                })));
            }
        });

        mi2.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                mi2.setColor(Color.YELLOW);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                mi2.setColor(Color.WHITE);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                remove();
                if(callbackListenner!=null){

                    parent.addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            callbackListenner.onResult(sum==Integer.valueOf(la2.getText().toString()));
                        }
                    })));
                }
            }
        });

    }

    /**
     * Must run before any tap, since it sets both the callback and the sum that the click handlers
     * use.
     */
    public void F_Show(CallbackListenner callback){
        callbackListenner=callback;
        // Clears a pop-in still running from an earlier show so the animations don't stack.
        groupBody.clearActions();
        // MathUtils.random(15) is inclusive, so each addend is 0..15 and the sum is 0..30. The
        // wrong answer is drawn from 1..50. If it hits the sum, it is raised by 1..5 so it never
        // equals the sum: a sum of 12 with a draw of 12 becomes 13..17.
        firstAddend=MathUtils.random(15);
        secondAddend=MathUtils.random(15);
        sum=firstAddend+secondAddend;
        int wrongAnswer=MathUtils.random(1,50);
        if(wrongAnswer==sum)
            wrongAnswer+=MathUtils.random(1,5);
        labelQuest.setText(firstAddend+" + "+secondAddend+" = ?");

        // The sum's parity decides its side: an even sum goes on the left button, an odd one on
        // the right. For 4 + 5 the sum is 9, which is odd, so the right label shows 9.
        if(sum%2==0){
            la1.setText(String.valueOf(sum));
            la2.setText(String.valueOf(wrongAnswer));
        }else{
            la2.setText(String.valueOf(sum));
            la1.setText(String.valueOf(wrongAnswer));
        }

        // The dialog starts at scale 0.1 and fully transparent. It fades in over 0.5 s while its
        // scale overshoots to 1.15, dips to 0.95, rebounds to 1.03 and settles at 1 times
        // mGame.mScale, taking 0.95 s in all.
        groupBody.setScale(0.1f);
        groupBody.setColor(0,0,0,0);
        float scale=mGame.mScale;
        groupBody.addAction(Actions.parallel(Actions.fadeIn(0.5f),
                Actions.sequence(Actions.scaleTo(1.15f*scale,1.15f*scale,0.5f),
                        Actions.scaleTo(0.95f*scale,0.95f*scale,0.2f),
                        Actions.scaleTo(1.03f*scale,1.03f*scale,0.15f),
                        Actions.scaleTo(1*scale,1*scale,0.1f),
                        Actions.delay(0.5f)
                )
        )
        );

        // Adding the group to the parent makes the overlay visible; a tap on either button removes
        // it again.
        groupParent.addActor(this);

    }

    /**
     * Call this only once the overlay will not be shown again, because its backdrop image draws
     * from this texture.
     */
    public void Dispose(){
        if(blackbg!=null){
            blackbg.dispose();
        }
    }

    /**
     * Receives the outcome; isok is true only when the tapped number equals the sum.
     */
    public static abstract class CallbackListenner{
        public abstract void onResult(boolean isok);
    }

}
