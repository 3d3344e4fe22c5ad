/*
 * Plain holder of four public text fields describing one app; each stays null until assigned.
 */
package ralvavio.hsmobile.commons.thjsion;

public class AppData {
	public String name;
	public String linkdown;
	public String logolink;
	public String description;
}
