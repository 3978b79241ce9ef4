/*
 * Maps a team id string to a display name for this app's clubs, overriding the shared Team base
 * class. Numeric ids are matched against a fixed switch of known ids. Any numeric id that is not
 * listed goes to the inherited getTeamLongNameFromOnlineCache, and ids that are not integers come
 * back unchanged. The class keeps no state of its own, so each call depends only on its arguments
 * and on what that inherited lookup returns.
 */
package com.renretia.apps.allsvenskanpro;

import android.content.Context;

import com.renretia.apps.footballgeneral.Globals;

/**
 * Only getTeamLongName is overridden here; every other member comes from the base Team class.
 */
public class Team extends com.renretia.apps.footballgeneral.Team {
	
	/**
	 * Gives the name to show for teamId. context is not read in this method and is only passed on
	 * to the inherited online-cache lookup. Example: "8248" yields its listed literal, while "abc"
	 * skips the switch and is returned as "abc".
	 */
	@Override
	public String getTeamLongName(Context context, String teamId) {
		// Because the result starts as the id itself, the id is returned whenever the switch is
		// skipped, which happens for every id that is not an integer.
		String teamLongName = teamId;
		
		// The isInteger check guards the Integer.valueOf call below, which would throw
		// NumberFormatException on non-numeric text.
		if (Globals.isInteger(teamId)) {
			// Case labels are not in numeric order and mix short and long ids, so a new entry can
			// go anywhere. The compiler rejects a repeated number, but two different numbers may
			// share one name.
			switch (Integer.valueOf(teamId)) {
			// Each case assigns a fixed literal and then breaks, so no case falls through into the
			// next case or into the default.
			case 111120: teamLongName = "Sollentuna FF"; break;
			case 114600: teamLongName = "FC Gute"; break;
			case 120303: teamLongName = "Vasalunds IF"; break;
			case 120305: teamLongName = "Raslatts SK"; break;
			case 161429: teamLongName = "Solleftea GIF FF"; break;
			case 161430: teamLongName = "IK Gauthiod"; break;
			case 161431: teamLongName = "Naessjoe FF"; break;
			case 161432: teamLongName = "Dalkurd FF"; break;
			case 161436: teamLongName = "Varmdo IF"; break;
			case 191427: teamLongName = "Team TG FF"; break;
			case 191428: teamLongName = "IFK Harnosand"; break;
			case 191430: teamLongName = "Stroemsbergs IF"; break;
			case 191432: teamLongName = "Vimmerby IF"; break;
			case 191433: teamLongName = "Karlstad BK"; break;
			case 191435: teamLongName = "Goetene IF"; break;
			case 191436: teamLongName = "Kvarnby IK"; break;
			case 198117: teamLongName = "Assyriska BK"; break;
			// Some names use Swedish letters such as å, ä and ö while others spell them in plain
			// ASCII. The returned text is exactly the literal, with no normalisation between the
			// two spellings.
			case 1674: teamLongName = "IFK Luleå"; break;
			case 1865: teamLongName = "Eskilstuna C"; break;
			case 1866: teamLongName = "Syrianska FC"; break;
			case 1904: teamLongName = "Myresjo"; break;
			case 1905: teamLongName = "Soederhamn"; break;
			case 1960: teamLongName = "Carlstad United"; break;
			case 1962: teamLongName = "Halmia"; break;
			case 1965: teamLongName = "Kristianstad"; break;
			// This id and 114600 above map to the same name, and so do 1967 and 120303. Changing
			// how one of those clubs is shown means editing both of its entries.
			case 1966: teamLongName = "FC Gute"; break;
			case 1967: teamLongName = "Vasalunds IF"; break;
			case 2004: teamLongName = "Ostersund"; break;
			case 2009: teamLongName = "Gamla Upsala"; break;
			case 2010: teamLongName = "Valsta Syrianska"; break;
			case 2014: teamLongName = "Norrby"; break;
			case 2015: teamLongName = "Oskarshamns AIK"; break;
			case 2019: teamLongName = "Hoegaborgs BK"; break;
			case 4194: teamLongName = "Tenhults IF"; break;
			case 4196: teamLongName = "Melleruds IF"; break;
			case 4436: teamLongName = "Nacka FF"; break;
			case 4438: teamLongName = "IK Frej"; break;
			case 4441: teamLongName = "Nybro IF"; break;
			case 4442: teamLongName = "Lindome GIF"; break;
			case 6119: teamLongName = "Husqvarna FF"; break;
			case 6132: teamLongName = "Rynninge"; break;
			case 6134: teamLongName = "Nykoping"; break;
			case 6140: teamLongName = "Enskede IK"; break;
			case 6151: teamLongName = "Ljungby IF"; break;
			case 6152: teamLongName = "Motala AIF FK"; break;
			case 6153: teamLongName = "Skovde AIK"; break;
			case 6160: teamLongName = "IK Oddevold"; break;
			case 6162: teamLongName = "Torslanda IK"; break;
			case 6163: teamLongName = "Kinna IF"; break;
			case 6169: teamLongName = "IFK Malmo FK"; break;
			case 6170: teamLongName = "FC Rosengaard"; break;
			case 6171: teamLongName = "Hollvikens GIF"; break;
			case 6174: teamLongName = "Lunds BK"; break;
			case 6181: teamLongName = "IFK Varnamo"; break;
			case 6183: teamLongName = "Trollhattan FC"; break;
			case 6185: teamLongName = "BK Forward"; break;
			case 6194: teamLongName = "Västerås SK"; break;
			case 6238: teamLongName = "AFC United"; break;
			case 6241: teamLongName = "Sandvikens IF"; break;
			case 6544: teamLongName = "Degerfors"; break;
			case 6545: teamLongName = "Falkenbergs FF"; break;
			case 6571: teamLongName = "IF Sylvia"; break;
			case 6622: teamLongName = "Åtvidaberg FF"; break;
			case 6690: teamLongName = "IK Brage"; break;
			case 6692: teamLongName = "Varbergs BoIS FC"; break;
			case 6693: teamLongName = "Hudiksvalls FF"; break;
			case 6694: teamLongName = "Sirius"; break;
			case 7997: teamLongName = "Gefle IF"; break;
			case 8014: teamLongName = "IF Elfsborg"; break;
			case 8127: teamLongName = "Mjällby AIF"; break;
			case 8189: teamLongName = "Angelholm"; break;
			case 8248: teamLongName = "Hammarby"; break;
			case 8297: teamLongName = "GAIS"; break;
			case 8310: teamLongName = "Halmstad"; break;
			case 8333: teamLongName = "Trelleborgs FF"; break;
			case 8349: teamLongName = "AIK"; break;
			case 8359: teamLongName = "GIF Sundsvall"; break;
			case 8425: teamLongName = "Enkoping"; break;
			case 8428: teamLongName = "BK Häcken"; break;
			case 8449: teamLongName = "IFK Norrköping"; break;
			case 8500: teamLongName = "Ljungskile"; break;
			case 8501: teamLongName = "Brommapojkarna"; break;
			case 8510: teamLongName = "Jönköpings Södra"; break;
			case 8511: teamLongName = "Landskrona"; break;
			case 8527: teamLongName = "Örebro SK"; break;
			case 8601: teamLongName = "Umeå"; break;
			case 8641: teamLongName = "Östers IF"; break;
			case 9802: teamLongName = "Djurgården IF"; break; 
			case 9859: teamLongName = "Helsingborg IF"; break; 
			case 9892: teamLongName = "Kalmar FF"; break; 
			case 9893: teamLongName = "IFK Göteborg"; break;
			case 47364: teamLongName = "Akropolis IF"; break;
			case 47367: teamLongName = "Lindsdals IF"; break;
			case 73158: teamLongName = "Utsiktens BK"; break;
			case 10002: teamLongName = "Orgryte"; break; 
			case 10225: teamLongName = "Assyriska FF"; break;
			case 10237: teamLongName = "Malmö FF"; break;
			case 241064: teamLongName = "BK Olympic"; break;
			case 241065: teamLongName = "BKV Norrtaelje"; break;
			case 241068: teamLongName = "Konyaspor KIF"; break;
			case 241125: teamLongName = "Skoftebyns IF"; break;
			case 241285: teamLongName = "Tvaaaakers IF"; break;
			case 303464: teamLongName = "IFK Uddevalla"; break;
			case 303465: teamLongName = "Savedalens IF"; break;
			case 303470: teamLongName = "Eskilsminne IF"; break;
			case 303471: teamLongName = "Torns IF"; break;
			case 303501: teamLongName = "Selaanger FK"; break;
			case 358097: teamLongName = "Hovslätts IK"; break;
			case 418683: teamLongName = "Huddinge IF"; break;
			case 418684: teamLongName = "Ekeroe IK"; break;
			case 418685: teamLongName = "IFK Aamaal"; break;
			case 418687: teamLongName = "BW 90 IF"; break;
			case 470874: teamLongName = "Ullareds IK"; break;
			case 470875: teamLongName = "Vanersborgs IF"; break;
			case 517337: teamLongName = "IFK Oestersund"; break;
			case 517339: teamLongName = "Sandviks IK"; break;
			case 517340: teamLongName = "IFK Aspudden-Tellus"; break;
			case 517477: teamLongName = "Grebbestads IF"; break;
			case 517936: teamLongName = "Soedertaelje FK"; break;
			case 518178: teamLongName = "FC Hoellviken"; break;
			case 518179: teamLongName = "Asarums IF FK"; break;
			case 518181: teamLongName = "Hoeganaes BK"; break;
			case 546290: teamLongName = "Wollmars FF"; break;
			case 546291: teamLongName = "Ostavalls IF"; break;
			case 546292: teamLongName = "Ytterhogdals IK"; break;
			case 546293: teamLongName = "Gnosjo IF"; break;
			case 546294: teamLongName = "Assyriska IK"; break;
			case 546295: teamLongName = "Upsala IF"; break;
			case 546296: teamLongName = "Eneby BK"; break;
			case 546297: teamLongName = "Kvibille BK"; break;
			case 546298: teamLongName = "Lodde IF"; break;
			case 546299: teamLongName = "IFK Kumla"; break;
			case 546300: teamLongName = "Lag Gotland"; break;
			// This literal keeps its trailing space, and it is returned exactly as written.
			case 546301: teamLongName = "Lag Gestrikland "; break;
			case 546302: teamLongName = "Nora-Pershyttan BK"; break;
			case 547363: teamLongName = "Dalhem IF"; break;
			case 547364: teamLongName = "Ockelbo IF"; break;
			case 549084: teamLongName = "Lunden OBK"; break;
			case 563233: teamLongName = "Athletic FC United"; break;
			case 578929: teamLongName = "Hittarps IK"; break;
			case 610365: teamLongName = "IFK Skoevde FK"; break;
			case 623740: teamLongName = "Vara SK"; break;
			case 627669: teamLongName = "Husie IF"; break;
			case 627686: teamLongName = "IK Virgo"; break;
			case 627694: teamLongName = "FBK Karlstad"; break;
			case 648494: teamLongName = "Somaliska UF"; break;
			case 648495: teamLongName = "Herrestads AIF"; break;
			case 648497: teamLongName = "Danderyds SK"; break;
			case 648498: teamLongName = "BK Astrio"; break;
			case 648499: teamLongName = "Kuddby IF"; break;
			case 648500: teamLongName = "Torstorps IF"; break;
			case 648501: teamLongName = "Triangelns IK"; break;
			case 648502: teamLongName = "Moerrums GoIS FK"; break;
			case 648503: teamLongName = "Ursvik IK"; break;
			// An integer id with no case falls back to the inherited
			// getTeamLongNameFromOnlineCache. That call receives the same context and the original
			// string, not the parsed number, and whatever it returns becomes the result.
			default: teamLongName = getTeamLongNameFromOnlineCache(context, teamId); break;
			}
		}
		
		// The long display name, or the original id when no rule applied.
		return teamLongName;
	}
}
