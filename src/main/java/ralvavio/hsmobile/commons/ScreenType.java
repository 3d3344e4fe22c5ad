/*
 * The kinds of screen, recorded by MyGame as the one now shown.
 */
package ralvavio.hsmobile.commons;

public enum ScreenType {
	Menu, Choose, Level, Play, MoreApp
}
