/*
 * One event of a live match, read from JSON. Only getAssistName turns a missing value into an
 * empty string; the other getters can return null.
 */
package com.renretia.apps.footballgeneral.contracts;

public class LiveMatchInfoExtra {
	private String	playerName;
	private String	assistName;
	private String	minute;
	private String	idEventType;
	/**
	 * "1" home team, "2" away team.
	 */
	private String	eventBelongTo;

	public String getPlayerName(){
		return playerName;
	}

	public String getAssistName(){
		return assistName == null ? "" : assistName;
	}

	public String getMinute(){
		return minute;
	}

	public String getIdEventType(){
		return idEventType;
	}

	public String getEventBelongTo(){
		return eventBelongTo;
	}
}
