/*
 * Downloads one image from a URL, turns it into a Texture and reports it, or null on any failure,
 * through F_DownloadFinish, which callers override. On HTML it asks mGame.mLeaderboard to load a
 * Pixmap. Elsewhere it sends a GET with Gdx.net, follows 301 and 302 redirects by replacing url
 * and calling f_download again, and decodes the bytes on the render thread.
 */
package ralvavio.hsmobile.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.net.HttpStatus;

public class ThreadDownloadImage{
	byte[] bytes;
	int numBytes;
	public String url = "";
	/**
	 * Keeps the first address so F_DownloadFinish reports it even after a redirect replaces url.
	 */
	public String oldurl = "";
	MyGame mGame;
	
	public ThreadDownloadImage(String _url, MyGame game) {
		mGame = game;
		url = _url;
		oldurl = _url;
	}
	
	/**
	 * Runs f_download directly on the calling thread; the work then continues in the request
	 * callbacks.
	 */
	public void start(){
		try {
			f_download();
		} catch (Exception e) {
			e.printStackTrace();
			bytes = null;
			numBytes = 0;
			F_DownloadFinish(null, oldurl);
		}
	}

	public void f_download() {
		if(mGame.mOSType == MyOSType.HTML){
			try{
				 if(mGame.mLeaderboard != null){
					 mGame.mLeaderboard.getImageFromUrlForGWT(url, new LoadImageListenner() {
						
						@Override
						public void onLoaded(Pixmap resource) {
							if (resource != null) {
								Texture t = new Texture(resource);
								t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
								resource.dispose();
								F_DownloadFinish(t, url);
							} else {
								F_DownloadFinish(null, url);
							}
						}
						
						@Override
						public void onLoading(double percent) {
						}
					});
				 }
				 else{
					 F_DownloadFinish(null, url); 
				 }
			 }
			 catch(Exception e){
				 F_DownloadFinish(null, url);
			 }
		}
		else{
			Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
			httpRequest.setUrl(url);
			httpRequest.setContent(null);
			Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
				
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					try {
						int HttpStatusCode = httpResponse.getStatus()
								.getStatusCode();
						if (HttpStatusCode == HttpStatus.SC_OK) {
							bytes = httpResponse.getResult();
							
							if(bytes != null && bytes.length > 0){
								Gdx.app.postRunnable(new Runnable() {
									
									@Override
									public void run() {
										Texture t = null;
										try {
											// Decoding and texture creation happen inside
											// postRunnable because a Texture needs the GL context;
											// a bad image leaves t null and still reports.
											Pixmap resource = new Pixmap(bytes, 0, bytes.length);
											t = new Texture(resource);
											resource.dispose();
										} catch (Exception e) {
										}
										bytes = null;
										numBytes = 0;
										F_DownloadFinish(t, oldurl);
									}
								});
							}
							else{
								F_DownloadFinish(null, oldurl);
							}
						} else if (HttpStatusCode == HttpStatus.SC_MOVED_PERMANENTLY || 
								HttpStatusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
							// follow the redirect
							url = httpResponse.getHeader("Location");
							f_download();
						} else {
							F_DownloadFinish(null, oldurl);
						}
					} catch (Exception e) {
						F_DownloadFinish(null, oldurl);
					}
				}
				
				@Override
				public void failed(Throwable t) {
					F_DownloadFinish(null, oldurl);
				}

				@Override
				public void cancelled() {
					F_DownloadFinish(null, oldurl);
				}
			});
		}
	}

	/**
	 * Empty by default; an override receives the texture and must dispose it. Failure paths call
	 * it from the response listener directly, not through postRunnable.
	 */
	public void F_DownloadFinish(Texture t, String url) {

	}
}
