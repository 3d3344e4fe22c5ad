/*
 * Shows one promoted app as a tappable row: its name, plus a logo once F_SetLogo is called, and a
 * tap opens the store link held in appData.linkdown. The constructor lays out the label and adds
 * the click listener. groupConfirm and the logo can be set afterwards. The listener reads
 * groupConfirm at tap time, so assigning it any time before a tap sends that tap through the
 * confirmation dialog first.
 */
package ralvavio.hsmobile.commons;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvirix.baby.cardriver.GroupConfirm;

import ralvavio.hsmobile.commons.thjsion.AppData;

public class MoreAppItem extends Group {
	public MyGame myGame;
	public AppData appData;
	public Image i_icon_logo;
	public Label l_name;
	public MyButton mbDownload;
	public GroupConfirm groupConfirm;
	public TextureRegion t_icon_logo;
	public MoreAppItem(AppData appData, Label.LabelStyle labelStyle,float wItem, float hItem, MyGame myGame) {
		this.myGame = myGame;
		this.setSize(wItem, hItem);
		
		this.appData = appData;
		
		l_name = new Label(appData.name, labelStyle);
		// The width wItem-125 fills the space to the right of the logo column; for example, a
		// wItem of 500 gives a 375-wide label starting at x 125, and ellipsis trims longer names
		// to fit.
		l_name.setWidth(wItem-25-100);
		l_name.setEllipsis(true);
		// Centred vertically using the label's own preferred height.
		l_name.setPosition(125, getHeight()/2-l_name.getHeight()/2);
		addActor(l_name);
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				// Ask for confirmation first when a confirm dialog is attached
				if(groupConfirm!=null)
					groupConfirm.F_Show(new GroupConfirm.CallbackListenner() {
						@Override
						public void onResult(boolean isOK) {
							if (isOK) {
								// With myGame or its mLeaderboard null, confirming does nothing.
								if(MoreAppItem.this.myGame!=null && MoreAppItem.this.myGame.mLeaderboard!=null)MoreAppItem.this.myGame.mLeaderboard.F_OpenMoreAppStore(MoreAppItem.this.appData.linkdown);
							}
						}
					});
				else {
					if(MoreAppItem.this.myGame!=null && MoreAppItem.this.myGame.mLeaderboard!=null)MoreAppItem.this.myGame.mLeaderboard.F_OpenMoreAppStore(MoreAppItem.this.appData.linkdown);
				}
			}
		});
	}
	

	public void F_SetLogo(TextureRegion icon_logo) {
		// Each call adds a new Image to the row, and i_icon_logo keeps only the latest one.
		try {
			// Linear filtering is set on the whole backing texture, so any other region sharing
			// that texture changes too.
			icon_logo.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			t_icon_logo = icon_logo;
			i_icon_logo = new Image(t_icon_logo);
			// Disabled so the image never takes the hit; taps over the logo land on the group
			// itself and reach the click listener.
			i_icon_logo.setTouchable(Touchable.disabled);
			i_icon_logo.setSize(100, 100);
			// The 100 by 100 logo sits at x 15, leaving a 10-unit gap before the label at x 125,
			// and is centred vertically like the label.
			i_icon_logo.setPosition(15, getHeight()/2-i_icon_logo.getHeight()/2);
			addActor(i_icon_logo);
		} catch (Exception e) {
			// a missing logo is ignored
		}
		
	}
}
