package com.renretia.apps.footballgeneral.contracts;

/**
 * a is a team id in the counter lists and a player name in a team's details; b is the count.
 */
public class TeamCounter {
	private String	a;
	private String	b;

	public String getA(){
		return a;
	}

	public String getB(){
		return b;
	}

	public String getIdTeam(){
		return a;
	}

	/**
	 * Counts arrive as strings; parse them before comparing or summing.
	 */
	public String getCounter(){
		return b;
	}
}
