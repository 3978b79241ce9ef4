/*
 * Kick-off time and both teams' short names for one match, read from JSON; each getter can return
 * null.
 */
package com.renretia.apps.footballgeneral.contracts;

public class TopscorerInfoExtra {
	private String	matchStart;
	private String	teamHomeShortName;
	private String	teamAwayShortName;

	public String getMatchStart(){
		return matchStart;
	}

	public String getTeamHomeShortName(){
		return teamHomeShortName;
	}

	public String getTeamAwayShortName(){
		return teamAwayShortName;
	}
}
