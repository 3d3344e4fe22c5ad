package ralvavio.hsmobile.commons;

/**
 * How a screen appears once its assets are loaded.
 */
public enum ScreenAnimationType {
	FadeIn
}
