/*
 * Handles a tap on one level's image: it tints the image yellow while pressed and white on
 * release. On a click it writes its level into the game options and switches to ScreenChoose.
 */
package com.zenvirix.baby.cardriver;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ralvavio.hsmobile.commons.MyGame;
import ralvavio.hsmobile.commons.MyImage;

public class ItemClickListener extends ClickListener {
    /**
     * Level number written into mGameOption when the image is clicked.
     */
    int level;
    MyImage mi;
    MyGame myGame;
    public ItemClickListener(int lv,MyImage mis,MyGame mGame){
            level=lv;
            mi=mis;
        myGame=mGame;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if(mi!=null){
            mi.setColor(Color.YELLOW);
        }
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        if(mi!=null)
            mi.setColor(Color.WHITE);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // The image stops taking touches, so further taps on it cannot open another ScreenChoose.
        if(mi!=null)
            mi.setTouchable(Touchable.disabled);
        if(myGame!=null) {
            myGame.mGameOption.level = level;
            myGame.setScreen(new ScreenChoose(myGame));
        }
    }
}
