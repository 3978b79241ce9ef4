package com.renretia.apps.footballgeneral.contracts;

/**
 * Push registration body: a app version, b token, c tournament prefix, d push type, e device id,
 * f pro flag, g rooted "1"/"0".
 */
public class PushAndroid {
	public String	a;
	public String	b;
	public String	c;
	public String	d;
	public String	e;
	public String	f;
	public String	g;
	/**
	 * Gson serializes private fields too, so la and tz are sent once set; null fields are omitted.
	 */
	private String	la;
	private String	tz;

	public void setLanguage(final String language){
		la = language;
	}

	public void setTimeZone(final String timeZone){
		tz = timeZone;
	}
}
