/*
 * Holds one squad entry; the shirt number is returned as stored, and a null name reads "".
 */
package com.renretia.apps.footballgeneral.contracts;

public class TeamPlayerItem {
	
	private String shirtNumber;
	private String personName;

	public String getShirtNumber(){
		return shirtNumber;
	}

	public String getPersonName(){
		return personName == null ? "" : personName;
	}

}
