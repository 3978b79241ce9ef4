package com.renretia.apps.footballgeneral.contracts;

import com.renretia.apps.footballgeneral.Globals;

/**
 * One match of a live list. Times are UTC "yyyy-MM-dd HH:mm:ss". Status l: 2 postponed, 7 first
 * half, 8 half time, 9 second half, 11/12/13 extra time, 14 penalties, 10/15/16 finished.
 */
public class Live {
	/**
	 * b/c home/away team id, d/e live score, f/g half-time score, j match id, k kick-off, m/n start
	 * of the first/second half, o/p optional team long names, q text put before the kick-off time.
	 */
	public String	b;
	public String	c;
	public String	d;
	public String	e;
	public String	f;
	public String	g;
	public String	j;
	public String	k;
	public String	l;
	public String	m;
	public String	n;
	public String	o;
	public String	p;
	public String	q;
	private String	gameType;
	private String	lineupConfirmed;

	public String getB(){
		return b;
	}

	public String getC(){
		return c;
	}

	public String getJ(){
		return j;
	}

	public String getK(){
		return k;
	}

	public String getL(){
		// Empty instead of null, so the status checks below never throw.
		return l == null ? "" : l;
	}

	public String getM(){
		return m == null ? "" : m;
	}

	public String getN(){
		return n == null ? "" : n;
	}

	public String getQ(){
		return q == null ? "" : q;
	}

	public String getGameType(){
		return gameType == null ? "" : gameType;
	}

	public boolean isLineupConfirmed(){
		// Only exactly "1" counts; null or any other value is false.
		return lineupConfirmed != null && lineupConfirmed.equals("1");
	}

	public boolean isFinished(){
		// Finished means status 10, 15 or 16; postponed (2) counts neither as finished nor in
		// play.
		return getL().equals("10") || getL().equals("15") || getL().equals("16");
	}

	public boolean isPostponed(){
		return getL().equals("2");
	}

	/**
	 * Kicked off and not finished, half-time breaks included.
	 */
	public boolean isInPlay(){
		final String s = getL();
		// Status 8 is included, so a match at half time still counts toward live tables.
		return s.equals("7") || s.equals("8") || s.equals("9") || s.equals("11") || s.equals("12") || s.equals("13") || s.equals("14");
	}

	/**
	 * Example: live "2" with half time "1" gives "(1)  2"; no half time gives "2"; no score "-".
	 */
	public String getHalfTimeAndLiveScoreHome(){
		if(d == null || d.equals("")) return "-";
		if(f == null || f.equals("")) return d;
		return "(" + f + ")  " + d;
	}

	public String getHalfTimeAndLiveScoreAway(){
		if(e == null || e.equals("")) return "-";
		if(g == null || g.equals("")) return e;
		return "(" + g + ")  " + e;
	}

	/**
	 * A missing or non-numeric score gives 0.
	 */
	public int getScoreLiveHomeAsInt(){
		int intToReturn = 0;
		try{
			// Integer.valueOf throws on null or text, logged here; a match in play with no score
			// yet reads 0.
			intToReturn = Integer.valueOf(d);
		}catch(Exception ex){Globals.log(ex);}
		return intToReturn;
	}

	public int getScoreLiveAwayAsInt(){
		int intToReturn = 0;
		try{
			intToReturn = Integer.valueOf(e);
		}catch(Exception ex){Globals.log(ex);}
		return intToReturn;
	}
}
