/*
 * Shows the end-of-level overlay for ScreenPlay: a dimmed backdrop, then a dialog with the
 * gifts-collected count, a win or lose title and two buttons. The constructor decides the outcome.
 * A win passed in stands only if the gift total reaches the pipe total, and that outcome selects
 * the sound, the title and the right-hand button. The dialog pops in. An interstitial ad is then
 * requested for levels above 1, and the buttons are attached half a second later. The menu button
 * opens ScreenLevel. The other button builds a new ScreenPlay, advancing the level first on a win.
 */
package com.zenvirix.baby.cardriver;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ralvavio.hsmobile.commons.Leaderboard;
import ralvavio.hsmobile.commons.MyAssetManager;
import ralvavio.hsmobile.commons.MyImage;

public class GroupWinOver extends Group {
    Group groupBody;
    ScreenPlay screenPlay;
    MyImage mimenu,miok;
    /**
     * Outcome after the gift check; it selects the title, the right-hand button image and whether
     * the level advances.
     */
    Boolean iswin;
    public GroupWinOver(ScreenPlay sp,Boolean iswins) {
        screenPlay=sp;
        iswin=iswins;
        // With fewer gifts than pipes, a reported win becomes a loss and neither sound plays. For
        // example, 3 gifts out of 5 pipes turns a win into a loss; 5 of 5 keeps the win and plays
        // the win sound.
        if(iswins){
            if(sp.totalgift<sp.totalpipe) {
                iswin = false;
            }else{
                screenPlay.mGame.mAudioManager.playWinSound();
            }
        }else{
            screenPlay.mGame.mAudioManager.playOverSound();
        }

        setBounds(0, 0, sp.mGame.mCameraWidth, sp.mGame.mCameraHeight);
        setTransform(true);
        setOrigin(getWidth() / 2f, getHeight() / 2f);

        TextureAtlas ta=sp.mGame.mAssetManager.getIcons();

        // The backdrop reuses ScreenPlay's tendbg texture tinted to 0.7 alpha, so this group does
        // not own or dispose it.
        MyImage bgimg=new MyImage(sp.tendbg);
        bgimg.setColor(0,0,0,0.7f);
        bgimg.setSize(getWidth(),getHeight());
        addActor(bgimg);

        if(screenPlay.miendbg!=null)
            screenPlay.miendbg.remove();

        groupBody=new Group();
        groupBody.setSize(562,348);
        groupBody.setPosition(getWidth()/2-groupBody.getWidth()/2,getHeight()/2-groupBody.getHeight()/2);
        groupBody.setTransform(true);
        groupBody.setOrigin(groupBody.getWidth() / 2f, groupBody.getHeight() / 2f);
        groupBody.setScale(sp.mGame.mScale);
        addActor(groupBody);

        Label.LabelStyle labelStyle = new Label.LabelStyle(sp.mGame.mAssetManager.getBitmapFont(MyAssetManager.pf_goodchoice36), Color.BLACK);
        // Shows collected over total, e.g. "3/5".
        Label labelgift=new Label(String.valueOf(sp.totalgift)+"/"+String.valueOf(sp.totalpipe),labelStyle);

        MyImage giftimg = new MyImage(ta.findRegion("gift"));
        MyImage img_block = new MyImage(ta.findRegion("dialogbg"));
        groupBody.addActor(img_block);

        Group groupGift=new Group();
        // The row is as wide as the label plus the icon plus a 15 px gap, and as tall as the
        // taller of the two. Its centre sits at 348-61 = 287, 61 px below the dialog's top edge.
        groupGift.setSize(labelgift.getWidth()+giftimg.getWidth()+15,giftimg.getHeight()>labelgift.getHeight()?giftimg.getHeight():labelgift.getHeight());
        groupGift.setTransform(true);
        groupGift.setOrigin(groupGift.getWidth()/2,groupGift.getHeight()/2);
        groupGift.setPosition(groupBody.getWidth()/2-groupGift.getWidth()/2,(348-61)-groupGift.getHeight()/2);
        groupBody.addActor(groupGift);

        // The label is placed at the left edge and the icon at the right edge, both centred
        // vertically in the row.
        labelgift.setPosition(0,groupGift.getHeight()/2-labelgift.getHeight()/2);
        giftimg.setPosition(groupGift.getWidth()-giftimg.getWidth(),groupGift.getHeight()/2-giftimg.getHeight()/2);
        groupGift.addActor(labelgift);
        groupGift.addActor(giftimg);

        if(iswin){
            MyImage miwin=new MyImage(ta.findRegion("title_win"));
            miwin.setPositionCenter(groupBody.getWidth()/2,198);
            groupBody.addActor(miwin);
        }else{
            MyImage milose=new MyImage(ta.findRegion("title_lose"));
            milose.setPositionCenter(groupBody.getWidth()/2,198);
            groupBody.addActor(milose);
        }

        // The buttons are created here but attached only at the end of the pop-in, so they can't
        // be tapped while it runs.
        mimenu=new MyImage(ta.findRegion("bmenu"));
        mimenu.setPositionCenter(216,84);

        // On a win the right-hand button shows the next image, otherwise replay; either way it
        // builds a new ScreenPlay.
        miok=new MyImage(ta.findRegion(iswin?"bnext":"breplay"));
        miok.setPositionCenter(361,84);

        mimenu.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                mimenu.setColor(Color.YELLOW);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                mimenu.setColor(Color.WHITE);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Leaves for the level screen without changing mGameOption.level.
                screenPlay.mGame.setScreen(new ScreenLevel(screenPlay.mGame));
            }
        });

        miok.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                miok.setColor(Color.YELLOW);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                miok.setColor(Color.WHITE);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The level is raised before the new ScreenPlay is built, so a winning level 3
                // opens level 4. A loss replays the same level.
                if(iswin){
                    screenPlay.mGame.mGameOption.level++;
                }

                screenPlay.mGame.setScreen(
                        new ScreenPlay(screenPlay.mGame)
                );
            }
        });


        groupBody.setScale(0.1f);
        groupBody.setColor(0,0,0,0);
        float scale=sp.mGame.mScale;
        // This is the same scale-and-fade pop-in as the confirm dialog. After it, the ad step runs
        // once, then a 0.5 s delay, then the buttons are attached.
        groupBody.addAction(Actions.parallel(Actions.fadeIn(0.5f),
                Actions.sequence(Actions.scaleTo(1.15f*scale,1.15f*scale,0.5f),
                Actions.scaleTo(0.95f*scale,0.95f*scale,0.2f),
                Actions.scaleTo(1.03f*scale,1.03f*scale,0.15f),
                Actions.scaleTo(1*scale,1*scale,0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The ad is requested only past level 1 and only when the game
                                    // and leaderboard exist. Any exception is swallowed so the
                                    // sequence still reaches the button step.
                                    if(screenPlay!=null && screenPlay.mGame!=null && screenPlay.mGame.mLeaderboard!=null &&  screenPlay.mGame.mGameOption.level>1)
                                        screenPlay.mGame.mLeaderboard.F_ShowADS(Leaderboard.ADSType.Interstitial);
                                } catch(Exception e) {

                                }
                            }
                        }),
                        Actions.delay(0.5f,Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if(groupBody!=null && mimenu!=null && miok!=null) {
                                    groupBody.addActor(mimenu);
                                    groupBody.addActor(miok);
                                }
                            }
                        }))
        )));
    }
}
