/*
 * A squad read from JSON: the coach, the players grouped by position, and a players list. The
 * getters return the stored objects as they are, so a group absent from the data comes back null.
 */
package com.renretia.apps.footballgeneral.contracts;

import java.util.ArrayList;

public class TeamPlayers {
	private TeamPlayerItem				coach;
	private ArrayList<TeamPlayerItem>	goalKeepers;
	private ArrayList<TeamPlayerItem>	defenders;
	private ArrayList<TeamPlayerItem>	midfielders;
	private ArrayList<TeamPlayerItem>	forwarders;
	private ArrayList<TeamPlayerItem>	players;

	public TeamPlayerItem getCoach(){
		return coach;
	}

	public ArrayList<TeamPlayerItem> getGoalKeepers(){
		return goalKeepers;
	}

	public ArrayList<TeamPlayerItem> getDefenders(){
		return defenders;
	}

	public ArrayList<TeamPlayerItem> getMidfielders(){
		return midfielders;
	}

	public ArrayList<TeamPlayerItem> getForwarders(){
		return forwarders;
	}

	public ArrayList<TeamPlayerItem> getPlayers(){
		return players;
	}
}
