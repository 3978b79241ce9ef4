/*
 * Holds one lineup entry; an unset shirt number reads "0", a null name reads "".
 */
package com.renretia.apps.footballgeneral.contracts;

public class LineupItem {
	
	private int shirtNumber;
	private String personName;

	public String getShirtNumber(){
		return Integer.toString(shirtNumber);
	}

	public String getPersonName(){
		return personName == null ? "" : personName;
	}

}
