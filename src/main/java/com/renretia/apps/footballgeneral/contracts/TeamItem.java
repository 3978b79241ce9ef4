/*
 * A team's id together with its short and long display names.
 */
package com.renretia.apps.footballgeneral.contracts;

public class TeamItem {
	public String	id;
	public String	shortName;
	public String	longName;
}
