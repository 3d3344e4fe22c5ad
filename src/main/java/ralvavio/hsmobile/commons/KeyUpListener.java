/*
 * Gets each key released on the shown screen's stage, after the stage itself has handled it.
 */
package ralvavio.hsmobile.commons;

public interface KeyUpListener {
	void onKeyUp(int keycode);
}
