package com.renretia.apps.footballgeneral.contracts;

public class TeamMatch {
	public String	id;
	public String	matchDate;
	public String	opponentTeamId;
	/**
	 * "H" or "A".
	 */
	public String	homeOrAway;
	public String	score;
	/**
	 * "W", "D", "L", or empty for an unplayed match.
	 */
	public String	outcome;
	/**
	 * Table position after the match; null for unplayed matches, which come last.
	 */
	public String	f;
	private String	lineupConfirmed;

	/**
	 * Only exactly "1" counts as confirmed; null or any other value gives false.
	 */
	public boolean isLineupConfirmed(){
		return lineupConfirmed != null && lineupConfirmed.equals("1");
	}
}
