/*
 * The platforms a game can be built for, kept in MyGame.mOSType.
 */
package ralvavio.hsmobile.commons;

public enum MyOSType {
	ANDROID, IOS, WINDOWSPHONE, HTML
}
