/*
 * Keeps four in-memory maps, keyed by schedule id, that hold one Boolean flag per match, and
 * mirrors each map to its own JSON cache file through Gson and FileUtilities.
 * loadNotificationFavorites fills the maps and has to run before the other methods, since the maps
 * start null and each access sits inside a catch that swallows the resulting exception. A match
 * type number, plus the game type for cup matches, picks the map: league-style types use one map,
 * cup uses the cup or the international map, and euro uses the euro map. The settings methods seed
 * flags from the favorite teams stored in shared preferences, toggleMatch flips a single flag, and
 * getValueFromKey turns a flag into one answer per match.
 */
package com.renretia.apps.footballgeneral;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renretia.apps.footballgeneral.contracts.Live;
import com.renretia.apps.footballgeneral.contracts.Schedule;

import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NotificationFavorites {
	/**
	 * Each key names the cache file for one map; load, save and insertOrUpdateMap must use the
	 * same key for a map, or its flags are read from a different file than the one they were
	 * written to.
	 */
	private static final String LIGA_EXCLUDED_MATCHES = "LIGA_EXCLUDED_MATCHES";
	private static final String CUP_INCLUDED_MATCHES = "CUP_INCLUDED_MATCHES";
	private static final String EURO_INCLUDED_MATCHES = "EURO_INCLUDED_MATCHES";
	private static final String INTERNATIONAL_EXCLUDED_MATCHES = "INTERNATIONAL_EXCLUDED_MATCHES";
	
	/**
	 * Null until loadNotificationFavorites runs. The settings methods store true here for a league
	 * match with no favorite team and false for one with a favorite, and getValueFromKey returns
	 * the value unchanged.
	 */
	public static Map<String, Boolean> LigaExcludedMatches = null;
	/**
	 * Its polarity is the reverse of the league map: true marks a cup match with a favorite team,
	 * and getValueFromKey negates it, so both maps give the same answer for the same situation.
	 */
	public static Map<String, Boolean> CupIncludedMatches = null;
	/**
	 * Same polarity as the cup map. setFavoritesBasedOnSettings fills it from both the "eurocl"
	 * and "euroel" caches.
	 */
	public static Map<String, Boolean> EuroIncludedMatches = null;
	/**
	 * Holds cup matches of game type "15" and is read unchanged like the league map, with a
	 * missing key giving false. Neither settings method seeds it, so its entries come only from
	 * toggleMatch.
	 */
	public static Map<String, Boolean> InternationalExcludedMatches = null;

	/**
	 * Only the intValue codes matter. Each method compares them with raw ints, and SCHEDULE is
	 * routed to the league map just like LIGA.
	 */
	public enum MATCH_TYPE {
		LIGA(2),
		SCHEDULE(3),
		CUP(20),
		EURO(62);
		
		private int intValue;
		
		private MATCH_TYPE(int intValue) {
			this.intValue = intValue;
		}
	}
	
	/**
	 * Sends one match to its map and lets insertOrUpdateMap flip the flag and write that one map's
	 * file. A matchType outside the listed codes falls through every branch and changes nothing. A
	 * null gameType for a cup match throws at equals, which the catch swallows, so nothing is
	 * stored.
	 */
	public static void toggleMatch(Context context, int matchType, String idSchedule, String gameType)
	{
		try
		{
			// Match types 122 and 123 share the league map
			if (matchType == NotificationFavorites.MATCH_TYPE.LIGA.intValue ||
				matchType == NotificationFavorites.MATCH_TYPE.SCHEDULE.intValue ||
				matchType == 122 ||
				matchType == 123)
				insertOrUpdateMap(context, matchType, LigaExcludedMatches, idSchedule, gameType);
			else if (matchType == NotificationFavorites.MATCH_TYPE.CUP.intValue)
			{
				// Game type "15" is kept in the international map
				if (gameType.equals("15"))
					insertOrUpdateMap(context, matchType, InternationalExcludedMatches, idSchedule, gameType);
				else
					insertOrUpdateMap(context, matchType, CupIncludedMatches, idSchedule, gameType);
			}
			else if (matchType == NotificationFavorites.MATCH_TYPE.EURO.intValue)
				insertOrUpdateMap(context, matchType, EuroIncludedMatches, idSchedule, gameType);
		}
		catch (Exception e) {}

	}
	
	/**
	 * A missing file yields a null map, and an unparsable one leaves its map as it was without
	 * stopping the other reads; a null map is replaced by an empty one, so a fresh install starts
	 * with no stored flags.
	 */
	public static void loadNotificationFavorites(Context context)
	{
		try
		{
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic type, so Gson builds a
			// HashMap<String, Boolean> with Boolean values instead of an untyped map.
			Type type = new TypeToken<HashMap<String, Boolean>>() {}.getType(); 
			String json = FileUtilities.readFromCacheFile(context, NotificationFavorites.LIGA_EXCLUDED_MATCHES);
			try { LigaExcludedMatches = gson.fromJson(json, type); } catch (Exception e) {} 
					
			json = FileUtilities.readFromCacheFile(context, NotificationFavorites.CUP_INCLUDED_MATCHES);
			try { CupIncludedMatches = gson.fromJson(json, type); } catch (Exception e) {}

			json = FileUtilities.readFromCacheFile(context, NotificationFavorites.EURO_INCLUDED_MATCHES);
			try { EuroIncludedMatches = gson.fromJson(json, type); } catch (Exception e) {}

			json = FileUtilities.readFromCacheFile(context, NotificationFavorites.INTERNATIONAL_EXCLUDED_MATCHES);
			try { InternationalExcludedMatches = gson.fromJson(json, type); } catch (Exception e) {}
			
			if (LigaExcludedMatches == null)
				LigaExcludedMatches = new HashMap<String, Boolean>();
			if (CupIncludedMatches == null)
				CupIncludedMatches = new HashMap<String, Boolean>();
			if (EuroIncludedMatches == null)
				EuroIncludedMatches = new HashMap<String, Boolean>();
			if (InternationalExcludedMatches == null)
				InternationalExcludedMatches = new HashMap<String, Boolean>();
		}
		catch (Exception e) {}
	}
	
	/**
	 * Writes all four maps in a fixed order, each to its own file. An exception stops the
	 * remaining writes, so earlier files hold the new state while later ones keep the old. Gson
	 * serializes a null map as the text null, which loadNotificationFavorites later turns back
	 * into an empty map.
	 */
	public static void saveNotificationFavorites(Context context)
	{
		try
		{
			Gson gson = new Gson();
			Type type = new TypeToken<HashMap<String, Boolean>>() {}.getType(); 
			String json = gson.toJson(LigaExcludedMatches, type);
			FileUtilities.writeToCacheFile(context, NotificationFavorites.LIGA_EXCLUDED_MATCHES, json);
			
			json = gson.toJson(CupIncludedMatches, type);
			FileUtilities.writeToCacheFile(context, NotificationFavorites.CUP_INCLUDED_MATCHES, json);

			json = gson.toJson(EuroIncludedMatches, type);
			FileUtilities.writeToCacheFile(context, NotificationFavorites.EURO_INCLUDED_MATCHES, json);

			json = gson.toJson(InternationalExcludedMatches, type);
			FileUtilities.writeToCacheFile(context, NotificationFavorites.INTERNATIONAL_EXCLUDED_MATCHES, json);
		}
		catch (Exception e) {}
	}
	
	/**
	 * Returns the stored flag for league and international matches and the negated flag for cup
	 * and euro matches, so a match seeded from a pairing without favorites yields true in every
	 * map. For an unknown id the result is false for league and international and true for cup and
	 * euro. Example: cup id "7" stored true gives false, and cup id "8" absent gives true. If the
	 * maps are still null, or gameType is null for a cup match, the exception is swallowed and
	 * false is returned.
	 */
	public static boolean getValueFromKey(int matchType, String idSchedule, String gameType)
	{
		boolean result = false;
		
		try
		{
			if (matchType == NotificationFavorites.MATCH_TYPE.LIGA.intValue ||
				matchType == NotificationFavorites.MATCH_TYPE.SCHEDULE.intValue ||
				matchType == 122 ||
				matchType == 123)
			{
				// The containsKey check comes first because get on a missing key returns null, and
				// unboxing that into result would throw.
				if (NotificationFavorites.LigaExcludedMatches.containsKey(idSchedule))
					result = NotificationFavorites.LigaExcludedMatches.get(idSchedule);
			}
			else if (matchType == NotificationFavorites.MATCH_TYPE.CUP.intValue)
			{
				if (gameType.equals("15"))
				{
					if (NotificationFavorites.InternationalExcludedMatches.containsKey(idSchedule))
						result = NotificationFavorites.InternationalExcludedMatches.get(idSchedule);
				}
				else
				{
					if (NotificationFavorites.CupIncludedMatches.containsKey(idSchedule))
						result = !NotificationFavorites.CupIncludedMatches.get(idSchedule);
					else
						result = true;
				}
			}
			else if (matchType == NotificationFavorites.MATCH_TYPE.EURO.intValue)
			{
				if (NotificationFavorites.EuroIncludedMatches.containsKey(idSchedule))
				{
					// This if/else is the same negation as in the cup branch.
					if (NotificationFavorites.EuroIncludedMatches.get(idSchedule))
						result = false;
					else
						result = true;
				}
				else
					result = true;
			}
		}
		catch (Exception e) {}
		
		return result;
		
	}
	
	/**
	 * Adds flags only for match ids that are not yet in the map, so flags set earlier, toggles
	 * included, survive. The cacheFile is parsed as a list of Live entries, with getJ as the id
	 * and getB and getC as the two team ids. Only the LIGA, CUP and EURO codes change anything;
	 * any other packageId still saves all four maps.
	 */
	public static void setFavoritesForNewMatchesBasedOnSettings(Context context, int packageId, String cacheFile)
	{
		try
		{		
		    Gson gson = new Gson();
			Type type = new TypeToken<ArrayList<Live>>() {}.getType();
			
			Map<String, Boolean> myFavorites = getFavoriteTeamsFromSettings(context);

			if (packageId == NotificationFavorites.MATCH_TYPE.LIGA.intValue)
			{
				Reader reader = new StringReader(FileUtilities.readFromCacheFile(context, cacheFile));
				ArrayList<Live> live = gson.fromJson(reader, type);

				if (live != null)
		    	{
		    		for (int i = 0; i < live.size(); i++)
		    		{
		    			String idSchedule = live.get(i).getJ();
		                if (!LigaExcludedMatches.containsKey(idSchedule))
		                {
		                	// League seeding: a match with at least one favorite team gets false,
		                	// and any other gets true. Example: with favorites {a:true, b:false},
		                	// a match of a against b gets false, and b against c gets true.
		                	if ((myFavorites.containsKey(live.get(i).getB()) && myFavorites.get(live.get(i).getB()).booleanValue()) || 
		                		(myFavorites.containsKey(live.get(i).getC()) && myFavorites.get(live.get(i).getC()).booleanValue()))
		                		LigaExcludedMatches.put(idSchedule, false);
		                	else
		                		LigaExcludedMatches.put(idSchedule, true);
		                }
		    		}
		    	}
	    	} 
			else if (packageId == NotificationFavorites.MATCH_TYPE.CUP.intValue)
			{
				Reader reader = new StringReader(FileUtilities.readFromCacheFile(context, cacheFile));
				ArrayList<Live> live = gson.fromJson(reader, type);

				if (live != null)
		    	{
					Map<String, Boolean> favoriteTeams = getFavoriteTeamsFromSettings(context);
					Collection<String> teams = Team.getActiveTeamIdsAsCollection(context);
					for (int i = 0; i < live.size(); i++)
		    		{
		    			Live match = live.get(i);
		                if (!CupIncludedMatches.containsKey(match.getJ()))
		                {
		                	// Unlike the league branch, this stores true for a match with a
		                	// favorite team, and it checks each team id against Team's active ids
		                	// before reading its favorite flag.
		                	if ((teams.contains(match.getB()) && favoriteTeams.get(match.getB())) 
		                		|| (teams.contains(match.getC()) && favoriteTeams.get(match.getC())))
		                		CupIncludedMatches.put(match.getJ(), true);
		                	else
		                		CupIncludedMatches.put(match.getJ(), false);
		                }
		    		}
		    	}
			}
			else if (packageId == NotificationFavorites.MATCH_TYPE.EURO.intValue)
			{
				Reader reader = new StringReader(FileUtilities.readFromCacheFile(context, cacheFile));
				ArrayList<Live> live = gson.fromJson(reader, type);

				if (live != null)
		    	{
					Map<String, Boolean> favoriteTeams = getFavoriteTeamsFromSettings(context);
					Collection<String> teams = Team.getActiveTeamIdsAsCollection(context);
					for (int i = 0; i < live.size(); i++)
		    		{
		    			Live match = live.get(i);
		                if (!EuroIncludedMatches.containsKey(match.getJ()))
		                {
		                	// Same rule as the cup branch, written to the euro map.
		                	if ((teams.contains(match.getB()) && favoriteTeams.get(match.getB())) 
		                		|| (teams.contains(match.getC()) && favoriteTeams.get(match.getC())))
		                		EuroIncludedMatches.put(match.getJ(), true);
		                	else
		                		EuroIncludedMatches.put(match.getJ(), false);
		                }
		    		}
		    	}
			}

			// Saves every map, not only the one changed here, and is skipped if any earlier step
			// threw.
			NotificationFavorites.saveNotificationFavorites(context);
		} 
		catch (Exception e) {}
	}
	
	/**
	 * Unlike the method above, this overwrites existing entries, so each match found in the cache
	 * files loses any toggled flag and is reset from the current favorites. The schedule cache
	 * always feeds the league map; with withScheduleOnly false, the live, cup, eurocl and euroel
	 * caches are read as well. The international map is never written here.
	 */
	public static void setFavoritesBasedOnSettings(Context context, boolean withScheduleOnly)
	{
		try
		{
			Gson gson = new Gson();
			Map<String, Boolean> myFavorites = getFavoriteTeamsFromSettings(context);

			// Schedule entries are laid out differently from Live: getB is the id, and getJ and
			// getK are the two teams.
			Reader reader = new StringReader(FileUtilities.readFromCacheFile(context, "schedule"));
			Type type = new TypeToken<ArrayList<Schedule>>() {}.getType();
			ArrayList<Schedule> schedule = gson.fromJson(reader, type);

	    	if (schedule != null)
	    	{
	    		for (int i = 0; i < schedule.size(); i++)
	    		{
	    			String idSchedule = schedule.get(i).getB();
	                if ((myFavorites.containsKey(schedule.get(i).getJ()) && myFavorites.get(schedule.get(i).getJ()).booleanValue()) || 
	                		(myFavorites.containsKey(schedule.get(i).getK()) && myFavorites.get(schedule.get(i).getK()).booleanValue()))
	                	LigaExcludedMatches.put(idSchedule, false);
	                else
	                	LigaExcludedMatches.put(idSchedule, true);
	    		}
	    	}
	    	
	    	// Saves once in either case. If a read or parse throws first, the catch skips the
	    	// save, though the maps already hold the changes made before the failure.
	    	if (withScheduleOnly)
	    		saveNotificationFavorites(context);
	    	else
	    	{
				reader = new StringReader(FileUtilities.readFromCacheFile(context, "live"));
				type = new TypeToken<ArrayList<Live>>() {}.getType();
				ArrayList<Live> live = gson.fromJson(reader, type);

				if (live != null)
		    	{
		    		for (int i = 0; i < live.size(); i++)
		    		{
		    			String idSchedule = live.get(i).getJ();
		                if ((myFavorites.containsKey(live.get(i).getB()) && myFavorites.get(live.get(i).getB()).booleanValue()) || 
		                		(myFavorites.containsKey(live.get(i).getC()) && myFavorites.get(live.get(i).getC()).booleanValue()))
		                	LigaExcludedMatches.put(idSchedule, false);
		                else
		                	LigaExcludedMatches.put(idSchedule, true);
		    		}
		    	}

				reader = new StringReader(FileUtilities.readFromCacheFile(context, "cup"));
				live = gson.fromJson(reader, type);

		    	if (live != null)
		    	{
		    		for (int i = 0; i < live.size(); i++)
		    		{
		    			String idSchedule = live.get(i).getJ();
		                if ((myFavorites.containsKey(live.get(i).getB()) && myFavorites.get(live.get(i).getB()).booleanValue()) || 
		                		(myFavorites.containsKey(live.get(i).getC()) && myFavorites.get(live.get(i).getC()).booleanValue()))
		                	CupIncludedMatches.put(idSchedule, true);
		                else
		                	CupIncludedMatches.put(idSchedule, false);
		    		}
		    	}

				// Both euro caches feed the one euro map, so for an id present in both, the euroel
				// pass decides the flag.
				reader = new StringReader(FileUtilities.readFromCacheFile(context, "eurocl"));
				live = gson.fromJson(reader, type);

				if (live != null)
		    	{
		    		for (int i = 0; i < live.size(); i++)
		    		{
		    			String idSchedule = live.get(i).getJ();
		                if ((myFavorites.containsKey(live.get(i).getB()) && myFavorites.get(live.get(i).getB()).booleanValue()) || 
		                		(myFavorites.containsKey(live.get(i).getC()) && myFavorites.get(live.get(i).getC()).booleanValue()))
		                	EuroIncludedMatches.put(idSchedule, true);
		                else
		                	EuroIncludedMatches.put(idSchedule, false);
		    		}
		    	}

				reader = new StringReader(FileUtilities.readFromCacheFile(context, "euroel"));
				live = gson.fromJson(reader, type);

				if (live != null)
		    	{
		    		for (int i = 0; i < live.size(); i++)
		    		{
		    			String idSchedule = live.get(i).getJ();
		                if ((myFavorites.containsKey(live.get(i).getB()) && myFavorites.get(live.get(i).getB()).booleanValue()) || 
		                		(myFavorites.containsKey(live.get(i).getC()) && myFavorites.get(live.get(i).getC()).booleanValue()))
		                	EuroIncludedMatches.put(idSchedule, true);
		                else
		                	EuroIncludedMatches.put(idSchedule, false);
		    		}
		    	}
				
				saveNotificationFavorites(context);
			}
		} 
		catch (Exception e) {}
	} 
	
	/**
	 * Builds a map over the team ids in ACTIVE_TEAMS, split on semicolons, with true for those
	 * also in the parsed MY_FAVORITE set. MY_FAVORITE falls back to the ACTIVE_TEAMS string when
	 * unset. Example: ACTIVE_TEAMS "a;b;c" with MY_FAVORITE holding b gives {a:false, b:true,
	 * c:false}. A favorite that is not in ACTIVE_TEAMS is left out.
	 */
	public static Map<String, Boolean> getFavoriteTeamsFromSettings(Context targetContext)
	{
		Map<String, Boolean> myFavorites = new HashMap<String, Boolean>();
		Set<String> myFavoritesSet;
		
		String[] activeTeamIds;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(targetContext);
		String activeTeams = preferences.getString("ACTIVE_TEAMS", "");
		String str = preferences.getString("MY_FAVORITE", activeTeams);
		myFavoritesSet = FavoriteTeamsListPreference.parseStoredValueAsSet(str);
		
		activeTeamIds = activeTeams.split(";");
		for (int i = 0; i < activeTeamIds.length; i++)
		{
			if (myFavoritesSet.contains(activeTeamIds[i]))
				myFavorites.put(activeTeamIds[i], true);
			else
				myFavorites.put(activeTeamIds[i], false);
		}
		
		return myFavorites;
	}
	
	/**
	 * Flips an existing flag. A new id gets false for league-style types and true otherwise, which
	 * getValueFromKey reads as false in every map except international, where it reads as true.
	 * Example: league id "9" absent becomes false, and the next toggle makes it true. Only the
	 * file chosen by the same matchType and gameType rules is written, so the map passed in must
	 * be the one those rules pick, as toggleMatch ensures.
	 */
	private static void insertOrUpdateMap(Context context, int matchType, Map<String, Boolean> map, String idSchedule, String gameType)
	{
		// The flip and insert run outside the try below, so an exception here, such as a null map,
		// goes back to toggleMatch and skips the write.
		if (map.containsKey(idSchedule))
			map.put(idSchedule, !map.get(idSchedule));
		else
		{
			boolean value = true;
			if (matchType == NotificationFavorites.MATCH_TYPE.LIGA.intValue ||
				matchType == NotificationFavorites.MATCH_TYPE.SCHEDULE.intValue ||
				matchType == 122 ||
				matchType == 123)
				value = false;
			
			map.put(idSchedule, value);
		}

		// A failed write is swallowed, leaving the change in memory but not on disk until the next
		// saveNotificationFavorites.
		try
		{
			Gson gson = new Gson();
			Type type = new TypeToken<HashMap<String, Boolean>>() {}.getType();
			String json;
			if (matchType == NotificationFavorites.MATCH_TYPE.LIGA.intValue ||
				matchType == NotificationFavorites.MATCH_TYPE.SCHEDULE.intValue ||
				matchType == 122 ||
				matchType == 123)
			{
				json = gson.toJson(NotificationFavorites.LigaExcludedMatches, type);
				FileUtilities.writeToCacheFile(context, NotificationFavorites.LIGA_EXCLUDED_MATCHES, json);
			}
			else if (matchType == NotificationFavorites.MATCH_TYPE.CUP.intValue)
			{
				if (gameType.equals("15"))
				{
					json = gson.toJson(NotificationFavorites.InternationalExcludedMatches, type);
					FileUtilities.writeToCacheFile(context, NotificationFavorites.INTERNATIONAL_EXCLUDED_MATCHES, json);
				}
				else
				{
					json = gson.toJson(NotificationFavorites.CupIncludedMatches, type);
					FileUtilities.writeToCacheFile(context, NotificationFavorites.CUP_INCLUDED_MATCHES, json);
				}
			}
			else if (matchType == NotificationFavorites.MATCH_TYPE.EURO.intValue)
			{
				json = gson.toJson(NotificationFavorites.EuroIncludedMatches, type);
				FileUtilities.writeToCacheFile(context, NotificationFavorites.EURO_INCLUDED_MATCHES, json);
			}
				
		}
		catch (Exception e) {}
	}
}
