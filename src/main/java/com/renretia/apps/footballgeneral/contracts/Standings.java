package com.renretia.apps.footballgeneral.contracts;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renretia.apps.footballgeneral.Downloader;
import com.renretia.apps.footballgeneral.Globals;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * One table row: a position, c played, d goal difference, e points, f team id, g/h/i won/draw/lost,
 * j/k goals for/against, m zone marker of the position, t team long name.
 */
public class Standings {
	public String	a;
	public String	c;
	public String	d;
	public String	e;
	public String	f;
	public String	g;
	public String	h;
	public String	i;
	public String	j;
	public String	k;
	public String	m;
	public String	t;
	/**
	 * Set by CalcBlitz for teams playing now; never read from JSON.
	 */
	public transient boolean	isLive;

	public String getF(){
		return f;
	}

	public String getIdTeam(){
		return f;
	}

	public String getD(){
		return d;
	}

	public String getInfo(){
		return m == null ? "" : m;
	}

	public String getGamesWon(){
		return g;
	}

	public String getGamesDraw(){
		return h;
	}

	public String getGamesLost(){
		return i;
	}

	public String getGoalsFor(){
		return j;
	}

	public String getGoalsAgainst(){
		return k;
	}

	/**
	 * A non-numeric position is logged and gives 0.
	 */
	public int getPositionAsInt(){
		int intToReturn = 0;
		try{
			intToReturn = Integer.valueOf(a);
		}catch(Exception ex){Globals.log(ex);}
		return intToReturn;
	}

	/**
	 * Returns a new table: a copy of list with the in-play matches of the "live" cache counted in,
	 * sorted by points, goal difference and goals scored, and numbered again. Zone markers stay
	 * with the positions; teams playing get isLive. On any failure the copy made so far (or list)
	 * is returned. cacheFile, the file list came from, is not read again.
	 */
	public static ArrayList<Standings> CalcBlitz(final Activity activity, final Downloader downloader, final String cacheFile, final ArrayList<Standings> list){
		ArrayList<Standings> blitz = list;
		try{
			final Gson gson = new Gson();
			final Type type = new TypeToken<ArrayList<Standings>>(){}.getType();
			// A JSON round trip gives rows separate from list's; isLive is transient, so every
			// copy starts false.
			blitz = gson.fromJson(gson.toJson(list, type), type);

			// A null result makes the loop throw, so the unsorted copy with its old positions is
			// returned.
			final ArrayList<Live> live = gson.fromJson(downloader.readFromCacheFile(activity, "live"), new TypeToken<ArrayList<Live>>(){}.getType());
			for(final Live match : live){
				if(!match.isInPlay()) continue;
				for(final Standings row : blitz){
					// Each side counts its own score as scored: home 2–1 away adds a win for b and
					// a loss for c.
					if(row.f.equals(match.getB())) row.addMatch(match.getScoreLiveHomeAsInt(), match.getScoreLiveAwayAsInt());
					else if(row.f.equals(match.getC())) row.addMatch(match.getScoreLiveAwayAsInt(), match.getScoreLiveHomeAsInt());
				}
			}

			Collections.sort(blitz, new Comparator<Standings>(){
				@Override
				public int compare(final Standings s1, final Standings s2){
					// Descending by points, then goal difference, then goals for; full ties keep
					// their order, as the sort is stable.
					int result = toInt(s2.e) - toInt(s1.e);
					if(result == 0) result = toInt(s2.d) - toInt(s1.d);
					if(result == 0) result = toInt(s2.j) - toInt(s1.j);
					return result;
				}
			});

			for(int counter = 0; counter < blitz.size(); counter++){
				blitz.get(counter).a = String.valueOf(counter + 1);
				// Markers follow the index, so position 1 keeps list's first marker whoever now
				// holds it.
				blitz.get(counter).m = list.get(counter).m;
			}
		}catch(Exception ex){
			Globals.log(ex);
		}
		return blitz;
	}

	private void addMatch(final int scored, final int received){
		isLive = true;
		// Example 2–1: played +1, for +2, against +1, difference +1, won +1, points +3; a loss
		// adds no points.
		c = String.valueOf(toInt(c) + 1);
		j = String.valueOf(toInt(j) + scored);
		k = String.valueOf(toInt(k) + received);
		d = String.valueOf(toInt(d) + scored - received);
		if(scored > received){
			g = String.valueOf(toInt(g) + 1);
			e = String.valueOf(toInt(e) + 3);
		}else if(scored == received){
			h = String.valueOf(toInt(h) + 1);
			e = String.valueOf(toInt(e) + 1);
		}else i = String.valueOf(toInt(i) + 1);
	}

	private static int toInt(final String value){
		try{
			return Integer.parseInt(value);
		}catch(Exception ex){
			return 0;
		}
	}
}
