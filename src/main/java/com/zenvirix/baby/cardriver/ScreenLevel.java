/*
 * Shows the level selection screen. Init draws the background, a scaled 960x640 body and the
 * title, while the level grid and back button are built only after the show animation finishes.
 * The grid holds best level plus 15 tiles, five per row, inside a scroll pane. Levels up to one
 * past the best are numbered and clickable, and the rest read X on a green tint. The pane opens
 * scrolled to the row holding the best level.
 */
package com.zenvirix.baby.cardriver;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import ralvavio.hsmobile.commons.MyAssetManager;
import ralvavio.hsmobile.commons.MyGame;
import ralvavio.hsmobile.commons.MyImage;
import ralvavio.hsmobile.commons.MyScreen;
import ralvavio.hsmobile.commons.ScreenType;

public class ScreenLevel extends MyScreen {
	Group groupBody;
	MyImage mititle, miback;

	public ScreenLevel(MyGame game) {
		super(game);
		mScreenType = ScreenType.Level;
	}

	@Override
	public void F_InitScreen() {
		MyImage mibg = new MyImage(mGame.mAssetManager.getTextureOrLoad("images/levelbg.jpg"));
		mibg.setBounds(0, 0, mGame.mCameraWidth, mGame.mCameraHeight);
		mGroup.addActor(mibg);

		groupBody = new Group();
		groupBody.setSize(960, 640);
		groupBody.setPosition(mGame.mCameraWidth / 2 - groupBody.getWidth() / 2, mGame.mCameraHeight / 2 - groupBody.getHeight() / 2);
		groupBody.setTransform(true);
		groupBody.setOrigin(groupBody.getWidth() / 2, groupBody.getHeight() / 2);
		groupBody.setScale(mGame.mScale);
		mGroup.addActor(groupBody);

		mititle = new MyImage(mGame.mAssetManager.getIcons().findRegion("level_title"));
		mititle.setPositionCenter(groupBody.getWidth() / 2, 566);
		groupBody.addActor(mititle);

	}

	@Override
	public void F_FinishShowAnimation() {
		int bestlevel = mGame.mGameOption.getBestLevel();
		// Example: with a best level of 7, tiles 1 to 22 are built, 1 to 8 unlocked and 9 to 22
		// locked.
		int maxlevel = bestlevel + 15;

		TextureAtlas.AtlasRegion bg = mGame.mAssetManager.getIcons().findRegion("level_item_bg");
		Label.LabelStyle ls = new Label.LabelStyle(mGame.mAssetManager.getBitmapFont(MyAssetManager.pf_goodchoice72), Color.WHITE);
		Table table = new Table();
		table.setTransform(true);
		table.setWidth(890);
		table.columnDefaults(5);
		table.align(Align.top);
		for (int i = 1; i <= maxlevel; i++) {
			MyImage item = new MyImage(bg);
			// The unlock test i <= bestlevel + 1 appears twice and must stay in step so numbered
			// tiles are exactly those given a click listener.
			Label lb = new Label((i <= bestlevel + 1) ? String.valueOf(i) : "X", ls);
			lb.setPosition(item.getWidth() / 2 - lb.getWidth() / 2, item.getHeight() / 2 - lb.getHeight() / 2);
			// The label ignores touches so taps reach the tile image that carries the listener.
			lb.setTouchable(Touchable.disabled);
			if (i <= bestlevel + 1) {
				lb.setColor(Color.BLACK);
				item.addListener(new ItemClickListener(i, item, mGame));
			} else
				item.setColor(68f / 255f, 145f / 255f, 96f / 255f, 1f);
			Group g = new Group();
			g.setTransform(true);
			g.setSize(item.getWidth(), item.getHeight());
			g.addActor(item);
			g.addActor(lb);

			// Five 178-wide cells fill the 890-wide table and pane exactly; 147 is the row height
			// the initial scroll also uses.
			table.add(g).align(Align.center).width(178).height(147);
			if (i % 5 == 0) table.row();
		}
		ScrollPane pane = new ScrollPane(table);
		pane.setSize(890, 441);
		// Centres the pane vertically at half the title's bottom edge, midway between the body
		// floor and the title.
		pane.setPosition(groupBody.getWidth() / 2 - pane.getWidth() / 2, mititle.getY() / 2 - pane.getHeight() / 2);
		pane.setTransform(true);
		groupBody.addActor(pane);
		
		// Integer division gives the best level's row index. For example, best level 12 gives
		// (11/5)*147 = 294, the top of the third row holding levels 11 to 15, and best level 0
		// gives 0.
		float scrollY = ((bestlevel - 1)/5) * 147;
		// Layout runs first so the pane knows the table's height and scroll limit before the
		// offset is applied.
		pane.validate();
		pane.setScrollY(scrollY);

		miback = new MyImage(mGame.mAssetManager.getIcons().findRegion("bback"));
		miback.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				miback.setColor(Color.CYAN);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				miback.setColor(Color.WHITE);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				miback.setTouchable(Touchable.disabled);
				mGame.setScreen(new ScreenMenu(mGame));
			}

		});
		miback.setPosition(15, mGame.mCameraHeight - miback.getHeight() - 15);
		miback.setOrigin(0, miback.getHeight());
		miback.setScale(mGame.mScale);
		mGroup.addActor(miback);
	}

	@Override
	public void F_DisposeScreen() {

	}

}
