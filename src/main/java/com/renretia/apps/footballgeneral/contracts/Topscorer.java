package com.renretia.apps.footballgeneral.contracts;

public class Topscorer {
	/**
	 * a player name, c goals, d player id, e team id.
	 */
	private String	a;
	private String	c;
	private String	d;
	private String	e;

	/**
	 * Getters return raw fields; each is null when absent from JSON.
	 */
	public String getA(){
		return a;
	}

	public String getC(){
		return c;
	}

	public String getD(){
		return d;
	}

	public String getE(){
		return e;
	}
}
