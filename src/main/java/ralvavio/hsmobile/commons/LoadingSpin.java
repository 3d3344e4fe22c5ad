package ralvavio.hsmobile.commons;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * A node spinning on a background while something loads. The third region is passed as null by
 * its only caller and is not drawn.
 */
public class LoadingSpin extends Group {
	MyImage minode;

	public LoadingSpin(TextureRegion background, TextureRegion node, TextureRegion icon) {
		MyImage mibg = new MyImage(background);
		setSize(mibg.getWidth(), mibg.getHeight());
		addActor(mibg);
		minode = new MyImage(node);
		minode.setPositionCenter(getWidth() / 2, getHeight() / 2);
		minode.setOriginCenter();
		addActor(minode);
	}

	public void setPosistionCenter(float x, float y) {
		setPosition(x - getWidth() / 2, y - getHeight() / 2);
	}

	public void f_init() {
		minode.clearActions();
		minode.addAction(Actions.forever(Actions.rotateBy(-360, 1)));
	}
}
