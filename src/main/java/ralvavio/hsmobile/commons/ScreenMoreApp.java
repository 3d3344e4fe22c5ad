/*
 * Builds a screen that fetches a list of other apps over HTTP and shows them in a scrolling
 * two-column table inside a dialog box. F_InitScreen lays out the frame and spinner, then calls
 * F_GetMoreApp. Its response listener parses the JSON and hands the list to F_ShowMoreApp, or
 * calls F_LoadFail on a bad status, a parse error, an empty list, a failure or a cancel. Both of
 * these post their UI work through Gdx.app.postRunnable. Once the table is filled, F_DownloadLogo
 * fetches logos one at a time in index order, and each texture is kept in aTextureTemp so
 * F_DisposeScreen can free it.
 */
package ralvavio.hsmobile.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.zenvirix.baby.cardriver.GroupConfirm;
import com.zenvirix.baby.cardriver.ScreenMenu;

import ralvavio.hsmobile.commons.thjsion.AppData;
import ralvavio.hsmobile.commons.thjsion.MoreAppData;

public class ScreenMoreApp extends MyScreen{
	GroupConfirm groupConfirm;
	Group groupBody;
	LoadingSpin loadingSpin;
	MyButton mbTryAgain;
	Label lError;
	TextureRegion trTryAgain;
	Table table;
	/**
	 * Logo textures owned by this screen; it is set to null on dispose, which tells late download
	 * callbacks to free their texture themselves.
	 */
	Array<Texture> aTextureTemp;
	Label.LabelStyle ls40;
	/**
	 * Holds one entry per app, at the same index the app has in the list shown; F_DownloadLogo
	 * walks it in order.
	 */
	MoreAppItem[] moreapp_item;
	MyImage miback;
	public ScreenMoreApp(MyGame game) {
		super(game);
		mScreenType = ScreenType.MoreApp;
	}

	@Override
	public void F_InitScreen() {
		MyImage miBackgound = new MyImage(mGame.mAssetManager.getTextureOrLoad(MyAssetManager.pi_moreappbg));
		miBackgound.setSize(mGame.mCameraWidth, mGame.mCameraHeight);
		mGroup.addActor(miBackgound);
		
		groupBody = new Group();
		// All dialog content is laid out in a fixed 960 by 640 frame, centered on the camera and
		// scaled by mScale around its own center.
		groupBody.setSize(960, 640);
		groupBody.setTransform(true);
		groupBody.setOrigin(groupBody.getWidth() / 2, groupBody.getHeight() / 2);
		groupBody.setScale(mGame.mScale);
		groupBody.setPosition(mGame.mCameraWidth / 2 - groupBody.getWidth() / 2, mGame.mCameraHeight / 2 - groupBody.getHeight() / 2);
		mGroup.addActor(groupBody);
		
		ls40 = new Label.LabelStyle(mGame.mAssetManager.getBitmapFont(MyAssetManager.pf_UVBanhMi40), Color.WHITE);
		
		Texture tbg = mGame.mAssetManager.getTextureOrLoad(MyAssetManager.pi_dialog_bg1);
		Texture tborder1 = mGame.mAssetManager.getTextureOrLoad(MyAssetManager.pi_dialog_border1);
		Texture tborder2 = mGame.mAssetManager.getTextureOrLoad(MyAssetManager.pi_dialog_border2);
		Texture tTitle = mGame.mAssetManager.getTextureOrLoad(MyAssetManager.pi_dialog_title_bg1);
		MyBox mbBody = new MyBox(new TextureRegion(tborder1), new TextureRegion(tborder2), new TextureRegion(tbg), 860, 530);
		mbBody.setPosition(groupBody.getWidth() / 2 - mbBody.getWidth() / 2, groupBody.getHeight() / 2 - mbBody.getHeight() / 2);
		groupBody.addActor(mbBody);
		MyImage milbg = new MyImage(tTitle);
		milbg.setWidth(mbBody.mibg.getWidth());
		milbg.setPosition(mbBody.mibg.getX(), mbBody.mibg.getY() + mbBody.mibg.getHeight() - milbg.getHeight());
		mbBody.addActor(milbg);
		mbBody.mibg.setColor(Color.YELLOW);
		milbg.setColor(Color.YELLOW);
		Label lTitle = new Label("MORE APP", ls40);
		lTitle.setBounds(milbg.getX(), milbg.getY(), milbg.getWidth(), milbg.getHeight());
		lTitle.setAlignment(Align.center);
		mbBody.addActor(lTitle);
		
		aTextureTemp = new Array<Texture>();
		table = new Table();
		table.setWidth(mbBody.mibg.getWidth());
		table.columnDefaults(2);
		table.setTransform(true);
		table.align(Align.top);
		ScrollPane scrollpane = new ScrollPane(table);
		// The scroll area fills the box background minus the title strip drawn over its top.
		scrollpane.setSize(mbBody.mibg.getWidth(), mbBody.mibg.getHeight() - milbg.getHeight());
		scrollpane.setTransform(true);
		scrollpane.setPosition(mbBody.mibg.getX(), mbBody.mibg.getY());
		mbBody.addActor(scrollpane);
		
		trTryAgain = mGame.mAssetManager.getIcons().findRegion("byes");
		loadingSpin = new LoadingSpin(new TextureRegion(mGame.mAssetManager.getTextureOrLoad(MyAssetManager.pi_progressbg)),
				new TextureRegion(mGame.mAssetManager.getTextureOrLoad(MyAssetManager.pi_progressnode)), null);
		loadingSpin.setPosistionCenter(groupBody.getWidth() / 2, groupBody.getHeight() / 2);
		loadingSpin.f_init();
		groupBody.addActor(loadingSpin);
		
		F_GetMoreApp();
		
		miback = new MyImage(mGame.mAssetManager.getIcons().findRegion("bback"));
		miback.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				miback.setColor(Color.CYAN);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
				super.touchUp(event, x, y, pointer, button);
				miback.setColor(Color.WHITE);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Disabling the button keeps a second tap from creating another menu screen before
				// the switch.
				miback.setTouchable(Touchable.disabled);
				mGame.setScreen(new ScreenMenu(mGame));
			}
		});
		miback.setPosition(15, mGame.mCameraHeight - miback.getHeight() - 15);
		miback.setOrigin(0, miback.getHeight());
		miback.setScale(mGame.mScale);
		mGroup.addActor(miback);
		
		// F_AddItem copies this reference into each item, so it must be set before F_ShowMoreApp
		// runs.
		groupConfirm = new GroupConfirm(mGame, mGroup);
	}
	
	/**
	 * This is called from the HTTP listener, so the table is changed inside a posted runnable; a
	 * null or empty list falls through to F_LoadFail.
	 */
	public void F_ShowMoreApp(final Array<AppData> aApps){
		try{
			Gdx.app.postRunnable(new Runnable() {
				
				@Override
				public void run() {
					if(loadingSpin != null)
						loadingSpin.remove();
					
					if(lError != null)
						lError.remove();
					
					if(aApps != null && aApps.size > 0){
						// The array is sized to the full list so F_AddItem can store each item at
						// its list index.
						moreapp_item = new MoreAppItem[aApps.size];
						// two items per table row
						for (int i = 0; i < aApps.size; i++) {
							AppData app1 = null;
							try{
								app1 = aApps.get(i);
							}catch(Exception ex){}
							
							F_AddItem(table, app1, i, table.getWidth() / 2, 120);
							
							// The extra increment fills the row's second cell. With 5 apps the
							// rows hold indices 0-1, 2-3 and 4 alone, and the loop's own increment
							// then moves on to the next pair.
							i++;
							if(i < aApps.size){
								AppData app2 = null;
								try{
									app2 = aApps.get(i);
								}catch(Exception ex){}
								
								F_AddItem(table, app2, i, table.getWidth() / 2, 120);
							}
							
							table.row();
						}
						
						// Logos start only after every item exists, beginning at index 0.
						F_DownloadLogo(0);
					}
					else{
						F_LoadFail();
					}
				}

			});
		}
		catch(Exception ex){
			F_LoadFail();
		}
	}
	
	/**
	 * Requires moreapp_item to have at least i + 1 slots; each item is half the table width and
	 * 120 high, and it gets the shared confirm group.
	 */
	public void F_AddItem(Table child, AppData app, int i, float width, float height){
		MoreAppItem moreapp = new MoreAppItem(app, ls40, width, height, mGame);
		moreapp.groupConfirm = groupConfirm;
		moreapp_item[i] = moreapp;
		child.add(moreapp);
	}
	
	// Logos are downloaded one after another; each finished download, or an item without a logo link, starts the next one.
	public void F_DownloadLogo(final int index){
		// The chain stops when index passes the end or the player has left this screen. An item
		// with a null entry, no data or an empty logo link is skipped by recursing straight to
		// index + 1.
		if(moreapp_item != null && moreapp_item.length > index && mGame.mCurrentScreen == ScreenType.MoreApp){
			if(moreapp_item[index] != null && moreapp_item[index].appData != null && 
					moreapp_item[index].appData.logolink != null && !moreapp_item[index].appData.logolink.equals("")){
				ThreadDownloadImage download = new ThreadDownloadImage(moreapp_item[index].appData.logolink, mGame){
					@Override
					public void F_DownloadFinish(Texture t, String url) {
						try{
							// A download that ends after the screen changed or was disposed frees
							// its own texture and ends the chain.
							if(mGame.mCurrentScreen != ScreenType.MoreApp || aTextureTemp == null){
								if(t != null)
									t.dispose();
								return;
							}
							
							if(t != null && aTextureTemp != null)
								aTextureTemp.add(t);
							
							if(moreapp_item != null && moreapp_item.length > index && moreapp_item[index] != null){
								if(t != null)
									moreapp_item[index].F_SetLogo(new TextureRegion(t));
								
								// The next download starts only from this callback, so a failed
								// download with a null texture still moves the chain on.
								int tmpInt = index + 1;
								if(tmpInt < moreapp_item.length)
									F_DownloadLogo(tmpInt);
							}
						}catch(Exception e){
							
						}
					}
				};
				download.start();
			}
			else
				F_DownloadLogo(index + 1);
		}
	}
	
	public void F_GetMoreApp(){
		try{
			Net.HttpResponseListener httpResponListenner = new Net.HttpResponseListener() {
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					// Only status 200 with a JSON body holding at least one app shows the list;
					// every other outcome leads to F_LoadFail.
					int HttpStatusCode = httpResponse.getStatus().getStatusCode();
					if(HttpStatusCode == HttpStatus.SC_OK){
						try{
							String ReponseMess = httpResponse.getResultAsString();
							try{
								MoreAppData moreapp = new Json().fromJson(MoreAppData.class, ReponseMess);
								if(moreapp != null && moreapp.apps != null && moreapp.apps.size > 0)
									F_ShowMoreApp(moreapp.apps);
								else
									F_LoadFail();
							}
							catch(Exception e){
								F_LoadFail();
							}
						}
						catch(Exception ex){
							F_LoadFail();
						}
					}
					else{
						F_LoadFail();
					}
				}
				
				@Override
				public void failed(Throwable t) {
					F_LoadFail();
				}

				@Override
				public void cancelled() {
					F_LoadFail();
				}
			};

			// The hsmoreapp.server property points the app list at another server.
			String server = System.getProperty("hsmoreapp.server", "http://203.0.113.10");
			String urlReq;
			// The query names the platform. HTML asks for the Android list, and every other type
			// falls to the last branch, which also sends an app id.
			if(mGame.mOSType == MyOSType.IOS){
				urlReq = server + "/hsmoreapp?os=ios";
			}
			else if(mGame.mOSType == MyOSType.WINDOWSPHONE){
				urlReq = server + "/hsmoreapp?os=windowsphone";
			}
			else if(mGame.mOSType == MyOSType.HTML){
				urlReq = server + "/hsmoreapp?os=android";
			}
			else{
				urlReq = server + "/hsmoreapp?os=android&id=com.zenvirix.baby.cardriver";
			}
			
			Net.HttpRequest httpReq = new Net.HttpRequest(Net.HttpMethods.GET);
			httpReq.setHeader("Content-Type", "application/json;charset='UTF-8'");
			httpReq.setUrl(urlReq);
			Gdx.net.sendHttpRequest(httpReq, httpResponListenner);
		}
		catch(Exception ex){
			// Errors while building or sending the request show the retry screen at once.
			F_LoadFail();
		}
	}
	
	/**
	 * The retry button and error label are built only on the first failure and reused after that;
	 * the label sits 20 units above the button.
	 */
	public void F_LoadFail(){
		try{
			Gdx.app.postRunnable(new Runnable() {
				
				@Override
				public void run() {
					if(mbTryAgain == null){
						mbTryAgain = new MyButton("Try Again", ls40, Color.WHITE, trTryAgain, Color.GOLD) {
							
							@Override
							public void ClickListenner(MyButton b) {
								// Retrying removes only the button. The error label stays until
								// F_ShowMoreApp removes it, and the spinner shows again while the
								// new request runs.
								b.remove();
								if(groupBody != null && loadingSpin != null)
									groupBody.addActor(loadingSpin);
								F_GetMoreApp();
							}
						};
						mbTryAgain.setPositionCenter(groupBody.getWidth() / 2, groupBody.getHeight() / 2);
					}
					if(lError == null){
						lError = new Label("Can't connect to server!", ls40);
						if(mbTryAgain != null){
							lError.setPosition(groupBody.getWidth() / 2 - lError.getWidth() / 2,
									mbTryAgain.getY() + mbTryAgain.getHeight() + 20);
						}
					}
					
					if(loadingSpin != null)
						loadingSpin.remove();
				
					if(groupBody != null){
						if(mbTryAgain != null)
							groupBody.addActor(mbTryAgain);
						
						if(lError != null)
							groupBody.addActor(lError);
					}
				}
			});
		}
		catch(Exception ex){
			
		}
	}
	
	@Override
	public void F_DisposeScreen() {
		// Frees every logo that arrived while the screen was open; nulling the array afterwards
		// makes later callbacks dispose their own textures instead of adding them.
		if(aTextureTemp != null && aTextureTemp.size > 0){
			for (Texture t : aTextureTemp) {
				if(t != null)
					t.dispose();
			}
			aTextureTemp.clear();
		}
		aTextureTemp = null;
		
		if(groupConfirm != null)
			groupConfirm.Dispose();
	}

	@Override
	public void F_FinishShowAnimation() {
	}
}
