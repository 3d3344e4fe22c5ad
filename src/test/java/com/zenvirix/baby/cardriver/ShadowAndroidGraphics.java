package com.zenvirix.baby.cardriver;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric has no EGL: the GL view is taken as GL 2.0 and never gets a surface to resume or destroy. */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void resume() {
	}

	@Implementation
	protected void destroy() {
	}
}
