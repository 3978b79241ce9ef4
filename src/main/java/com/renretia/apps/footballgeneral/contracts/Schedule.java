/*
 * Holds one match: teams, venue, round and scores as strings, with helpers that format scores for
 * display and parse them to ints.
 */
package com.renretia.apps.footballgeneral.contracts;

import com.renretia.apps.footballgeneral.Globals;

public class Schedule {

	private String	round;
	private String	date;
	private String	homeTeam;
	private String	awayTeam;
	private String	venue;
	private String	scoreHome;
	private String	scoreAway;
	private String	referee;
	private String	stadium;
	public String	liveScoreHome;
	public String	liveScoreAway;
	private String	lineupConfirmed;
	/**
	 * "-1" is the default sort key; the getter also maps null back to "-1".
	 */
	private String	sortIndex	= "-1";
	/**
	 * b match id, f kick-off (UTC "yyyy-MM-dd HH:mm:ss"), i TV channel id ("" or "-1" for none),
	 * j/k home/away team id.
	 */
	private String	b;
	private String	f;
	private String	i;
	private String	j;
	private String	k;

	public String getRound(){
		return round;
	}

	public void setRound(final String round){
		this.round = round;
	}

	public String getDate(){
		return date;
	}

	public void setDate(final String date){
		this.date = date;
	}

	public String getHomeTeam(){
		return homeTeam;
	}

	public void setHomeTeam(final String homeTeam){
		this.homeTeam = homeTeam;
	}

	public String getAwayTeam(){
		return awayTeam;
	}

	public void setAwayTeam(final String awayTeam){
		this.awayTeam = awayTeam;
	}

	public String getVenue(){
		return venue;
	}

	public void setVenue(final String venue){
		this.venue = venue;
	}

	public String getScoreHome(){
		// Empty or null scores show as "-"; the away getter below follows the same rule.
		return (scoreHome == null || scoreHome.equals("")) ? "-" : scoreHome;
	}

	public void setScoreHome(final String scoreHome){
		this.scoreHome = scoreHome;
	}

	public String getScoreAway(){
		return (scoreAway == null || scoreAway.equals("")) ? "-" : scoreAway;
	}

	public void setScoreAway(final String scoreAway){
		this.scoreAway = scoreAway;
	}

	public String getSortIndex(){
		return sortIndex == null ? "-1" : sortIndex;
	}

	public void setSortIndex(final String sortIndex){
		this.sortIndex = sortIndex;
	}

	public String getReferee(){
		return referee;
	}

	public void setReferee(final String referee){
		this.referee = referee;
	}

	public String getStadium(){
		return stadium;
	}

	public void setStadium(final String stadium){
		this.stadium = stadium;
	}

	public String getB(){
		return b;
	}

	public String getF(){
		return f;
	}

	public String getI(){
		return i;
	}

	public String getJ(){
		return j;
	}

	public String getK(){
		return k;
	}

	/**
	 * A match counts as finished only when both final scores are non-empty.
	 */
	public boolean isFinished(){
		return !(scoreHome == null || scoreHome.equals("")) && !(scoreAway == null || scoreAway.equals(""));
	}

	/**
	 * With no final score this gives "-"; otherwise a live value is prefixed in brackets, e.g.
	 * live "1", score "2" gives "(1)  2".
	 */
	public String getHalfTimeAndLiveScoreHome(){
		if(scoreHome == null || scoreHome.equals("")) return "-";
		else{
			if(liveScoreHome.equals("")) return scoreHome;
			else return "(" + liveScoreHome + ")  " + scoreHome;
		}
	}

	public String getHalfTimeAndLiveScoreAway(){
		if(scoreAway == null || scoreAway.equals("")) return "-";
		else{
			if(liveScoreAway.equals("")) return scoreAway;
			else return "(" + liveScoreAway + ")  " + scoreAway;
		}
	}

	/**
	 * Null or non-numeric scores are logged and give 0, so "" and "0" both return 0; the away and
	 * round parsers do the same.
	 */
	public int getScoreHomeAsInt(){
		int intToReturn = 0;
		try{
			intToReturn = Integer.valueOf(scoreHome); 
		}catch(Exception ex){Globals.log(ex);}
		return intToReturn;			
	}

	public int getScoreAwayAsInt(){
		int intToReturn = 0;
		try{
			intToReturn = Integer.valueOf(scoreAway); 
		}catch(Exception ex){Globals.log(ex);}
		return intToReturn;			
	}
	
	public int getRoundAsInt(){
		int intToReturn = 0;
		try{
			intToReturn = Integer.valueOf(round); 
		}catch(Exception ex){Globals.log(ex);}
		return intToReturn;			
	}

	public boolean isLineupConfirmed(){
		// Only the exact string "1" means confirmed.
		return lineupConfirmed != null && lineupConfirmed.equals("1");	
	}

}
