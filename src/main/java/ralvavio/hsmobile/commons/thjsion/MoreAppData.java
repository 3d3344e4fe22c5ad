/*
 * Wraps a libGDX Array of AppData entries; the field is null until assigned.
 */
package ralvavio.hsmobile.commons.thjsion;

import com.badlogic.gdx.utils.Array;

public class MoreAppData {
	public Array<AppData> apps;
}
