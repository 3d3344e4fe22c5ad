/*
 * Reports an image fetched by address, first its progress as a percent and then the loaded pixmap.
 */
package ralvavio.hsmobile.commons;

import com.badlogic.gdx.graphics.Pixmap;

public interface LoadImageListenner {
	void onLoaded(Pixmap resource);

	void onLoading(double percent);
}
