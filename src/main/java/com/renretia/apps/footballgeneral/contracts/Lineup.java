/*
 * Holds home and away lineups and formations; the formation getters return "" instead of null.
 */
package com.renretia.apps.footballgeneral.contracts;

/**
 * Nothing in this class assigns its fields, and the team getters may return null.
 */
public class Lineup {

	private LineupForTeam	teamHome;
	private LineupForTeam	teamAway;
	private String			formationHome;
	private String			formationAway;

	public LineupForTeam getTeamHome(){
		return teamHome;
	}

	public LineupForTeam getTeamAway(){
		return teamAway;
	}

	public String getFormationHome(){
		return formationHome == null ? "" : formationHome;
	}

	public String getFormationAway(){
		return formationAway == null ? "" : formationAway;
	}

}
