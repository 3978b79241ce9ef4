/*
 * Holds one group's name and its list of Standings rows, and maps raw group names to display
 * labels.
 */
package com.renretia.apps.footballgeneral.contracts;

import com.renretia.apps.footballgeneral.Globals;

import java.util.ArrayList;

public class GroupStanding {

	private String				groupName;
	private ArrayList<Standings>	standings	= new ArrayList<Standings>();

	public void addStanding(final Standings standing){
		standings.add(standing);
	}

	public void setGroupName(final String groupName){
		this.groupName = groupName;
	}

	public String getGroupName(){
		// Example traces: "GRUND…" becomes "GRUNDSPIL", "MEST…" becomes "MESTERSKABSSPIL", and
		// "GROUP*A" becomes "GRUPPESPIL A" because substring(6) drops the six-character prefix.
		try{
			if(groupName.startsWith("GRUND")) return "GRUNDSPIL";
			else if(groupName.startsWith("MEST")) return "MESTERSKABSSPIL";
			else if(groupName.startsWith("GROUP*")) return "GRUPPESPIL " + groupName.substring(6);
		}catch(final Exception ex){
			// A null name throws here; the exception is logged and null is returned.
			Globals.log(ex);
		}
		return groupName;
	}

	public ArrayList<Standings> getStandings(){
		return standings;
	}

	public void setStandings(final ArrayList<Standings> standings){
		this.standings = standings;
	}
}
