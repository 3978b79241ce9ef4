/*
 * Holds one team's id, named slots and player lists; getters return the stored lists directly,
 * which may be null.
 */
package com.renretia.apps.footballgeneral.contracts;

import java.util.ArrayList;

public class LineupForTeam {
	
	private int	idTeam;
	private LineupItem				goalKeeper;
	private ArrayList<LineupItem>	defenders;
	private ArrayList<LineupItem>	midfielders;
	private ArrayList<LineupItem>	forwarders;
	private LineupItem				coach;
	private ArrayList<LineupItem>	substitutions;
	private ArrayList<LineupItem>	unavailable;
	private ArrayList<LineupItem>	starters;

	/**
	 * Gives the int id as a decimal string, so an unset id reads as "0".
	 */
	public String getIdTeam(){
		return Integer.toString(this.idTeam); 
	}

	public LineupItem getGoalKeeper(){
		return goalKeeper;
	}
	
	public ArrayList<LineupItem> getDefenders(){
		return defenders;
	}

	public ArrayList<LineupItem> getMidfielders(){
		return midfielders;
	}

	public ArrayList<LineupItem> getForwarders(){
		return forwarders;
	}

	public LineupItem getCoach(){
		return coach;
	}

	public ArrayList<LineupItem> getSubstitutions(){
		return substitutions;
	}

	public ArrayList<LineupItem> getUnavailable(){
		return unavailable;
	}		

	public ArrayList<LineupItem> getStarters(){
		return starters;
	}		

}
