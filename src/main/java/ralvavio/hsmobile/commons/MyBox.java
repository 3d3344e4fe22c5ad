/*
 * Stacks three images inset 6 units apart: border1 fills the box, border2 sits 6 in from each side
 * and the background 12 in. A 200x100 box therefore gets a 176x76 background at (12, 12).
 */
package ralvavio.hsmobile.commons;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A box framed by two borders, the inner background mibg on top.
 */
public class MyBox extends Group {
	public MyImage mibg;

	public MyBox(TextureRegion border1, TextureRegion border2, TextureRegion background, float width, float height) {
		setSize(width, height);
		MyImage miborder1 = new MyImage(border1);
		miborder1.setBounds(0, 0, width, height);
		addActor(miborder1);
		MyImage miborder2 = new MyImage(border2);
		miborder2.setBounds(6, 6, width - 12, height - 12);
		addActor(miborder2);
		mibg = new MyImage(background);
		mibg.setBounds(12, 12, width - 24, height - 24);
		addActor(mibg);
	}
}
