package com.renretia.apps.allsvenskanpro;

import android.content.Context;

import com.renretia.apps.footballgeneral.Globals;

/**
 * Maps numeric team ids to display names for this league, overriding the general football Team
 * lookup.
 */
public class Team extends com.renretia.apps.footballgeneral.Team {
	
	@Override
	public String getTeamLongName(Context context, String teamId) {
		// Starts as the raw id so a non-numeric id is returned unchanged; the name is only
		// replaced when the id parses as an integer.
		String shortTeamId = teamId;
		
		// Guarding with isInteger keeps Integer.valueOf from throwing on ids that are names or
		// contain letters.
		if (Globals.isInteger(teamId)) {
			// Case order does not matter to a switch; small and six-digit ids are mixed freely,
			// but each id may appear only once or the class will not compile.
			switch (Integer.valueOf(teamId)) {
			case 111120: shortTeamId = "Sollentuna FF"; break;
			// Two different ids can carry the same name, as 114600 and 1966 both give "FC Gute"
			// and 120303 and 1967 both give "Vasalunds IF"; keep both when editing.
			case 114600: shortTeamId = "FC Gute"; break;
			case 120303: shortTeamId = "Vasalunds IF"; break;
			case 120305: shortTeamId = "Raslatts SK"; break;
			case 161429: shortTeamId = "Solleftea GIF FF"; break;
			case 161430: shortTeamId = "IK Gauthiod"; break;
			case 161431: shortTeamId = "Naessjoe FF"; break;
			case 161432: shortTeamId = "Dalkurd FF"; break;
			case 161436: shortTeamId = "Varmdo IF"; break;
			case 191427: shortTeamId = "Team TG FF"; break;
			case 191428: shortTeamId = "IFK Harnosand"; break;
			case 191430: shortTeamId = "Stroemsbergs IF"; break;
			case 191432: shortTeamId = "Vimmerby IF"; break;
			case 191433: shortTeamId = "Karlstad BK"; break;
			case 191435: shortTeamId = "Goetene IF"; break;
			case 191436: shortTeamId = "Kvarnby IK"; break;
			case 198117: shortTeamId = "Assyriska BK"; break;
			case 1674: shortTeamId = "IFK Luleå"; break;
			case 1865: shortTeamId = "Eskilstuna C"; break;
			case 1866: shortTeamId = "Syrianska FC"; break;
			case 1904: shortTeamId = "Myresjo"; break;
			case 1905: shortTeamId = "Soederhamn"; break;
			case 1960: shortTeamId = "Carlstad United"; break;
			case 1962: shortTeamId = "Halmia"; break;
			case 1965: shortTeamId = "Kristianstad"; break;
			case 1966: shortTeamId = "FC Gute"; break;
			case 1967: shortTeamId = "Vasalunds IF"; break;
			case 2004: shortTeamId = "Ostersund"; break;
			case 2009: shortTeamId = "Gamla Upsala"; break;
			case 2010: shortTeamId = "Valsta Syrianska"; break;
			case 2014: shortTeamId = "Norrby"; break;
			case 2015: shortTeamId = "Oskarshamns AIK"; break;
			case 2019: shortTeamId = "Hoegaborgs BK"; break;
			case 4194: shortTeamId = "Tenhults IF"; break;
			case 4196: shortTeamId = "Melleruds IF"; break;
			case 4436: shortTeamId = "Nacka FF"; break;
			case 4438: shortTeamId = "IK Frej"; break;
			case 4441: shortTeamId = "Nybro IF"; break;
			case 4442: shortTeamId = "Lindome GIF"; break;
			case 6119: shortTeamId = "Husqvarna FF"; break;
			case 6132: shortTeamId = "Rynninge"; break;
			case 6134: shortTeamId = "Nykoping"; break;
			case 6140: shortTeamId = "Enskede IK"; break;
			case 6151: shortTeamId = "Ljungby IF"; break;
			case 6152: shortTeamId = "Motala AIF FK"; break;
			case 6153: shortTeamId = "Skovde AIK"; break;
			case 6160: shortTeamId = "IK Oddevold"; break;
			case 6162: shortTeamId = "Torslanda IK"; break;
			case 6163: shortTeamId = "Kinna IF"; break;
			case 6169: shortTeamId = "IFK Malmo FK"; break;
			case 6170: shortTeamId = "FC Rosengaard"; break;
			case 6171: shortTeamId = "Hollvikens GIF"; break;
			case 6174: shortTeamId = "Lunds BK"; break;
			case 6181: shortTeamId = "IFK Varnamo"; break;
			case 6183: shortTeamId = "Trollhattan FC"; break;
			case 6185: shortTeamId = "BK Forward"; break;
			case 6194: shortTeamId = "Västerås SK"; break;
			case 6238: shortTeamId = "AFC United"; break;
			case 6241: shortTeamId = "Sandvikens IF"; break;
			case 6544: shortTeamId = "Degerfors"; break;
			case 6545: shortTeamId = "Falkenbergs FF"; break;
			case 6571: shortTeamId = "IF Sylvia"; break;
			case 6622: shortTeamId = "Åtvidaberg FF"; break;
			case 6690: shortTeamId = "IK Brage"; break;
			case 6692: shortTeamId = "Varbergs BoIS FC"; break;
			case 6693: shortTeamId = "Hudiksvalls FF"; break;
			case 6694: shortTeamId = "Sirius"; break;
			case 7997: shortTeamId = "Gefle IF"; break;
			case 8014: shortTeamId = "IF Elfsborg"; break;
			case 8127: shortTeamId = "Mjällby AIF"; break;
			case 8189: shortTeamId = "Angelholm"; break;
			case 8248: shortTeamId = "Hammarby"; break;
			case 8297: shortTeamId = "GAIS"; break;
			case 8310: shortTeamId = "Halmstad"; break;
			case 8333: shortTeamId = "Trelleborgs FF"; break;
			case 8349: shortTeamId = "AIK"; break;
			case 8359: shortTeamId = "GIF Sundsvall"; break;
			case 8425: shortTeamId = "Enkoping"; break;
			case 8428: shortTeamId = "BK Häcken"; break;
			case 8449: shortTeamId = "IFK Norrköping"; break;
			case 8500: shortTeamId = "Ljungskile"; break;
			case 8501: shortTeamId = "Brommapojkarna"; break;
			case 8510: shortTeamId = "Jönköpings Södra"; break;
			case 8511: shortTeamId = "Landskrona"; break;
			case 8527: shortTeamId = "Örebro SK"; break;
			case 8601: shortTeamId = "Umeå"; break;
			case 8641: shortTeamId = "Östers IF"; break;
			case 9802: shortTeamId = "Djurgården IF"; break; 
			case 9859: shortTeamId = "Helsingborg IF"; break; 
			case 9892: shortTeamId = "Kalmar FF"; break; 
			case 9893: shortTeamId = "IFK Göteborg"; break;
			case 47364: shortTeamId = "Akropolis IF"; break;
			case 47367: shortTeamId = "Lindsdals IF"; break;
			case 73158: shortTeamId = "Utsiktens BK"; break;
			case 10002: shortTeamId = "Orgryte"; break; 
			case 10225: shortTeamId = "Assyriska FF"; break;
			case 10237: shortTeamId = "Malmö FF"; break;
			case 241064: shortTeamId = "BK Olympic"; break;
			case 241065: shortTeamId = "BKV Norrtaelje"; break;
			case 241068: shortTeamId = "Konyaspor KIF"; break;
			case 241125: shortTeamId = "Skoftebyns IF"; break;
			case 241285: shortTeamId = "Tvaaaakers IF"; break;
			case 303464: shortTeamId = "IFK Uddevalla"; break;
			case 303465: shortTeamId = "Savedalens IF"; break;
			case 303470: shortTeamId = "Eskilsminne IF"; break;
			case 303471: shortTeamId = "Torns IF"; break;
			case 303501: shortTeamId = "Selaanger FK"; break;
			case 358097: shortTeamId = "Hovslätts IK"; break;
			case 418683: shortTeamId = "Huddinge IF"; break;
			case 418684: shortTeamId = "Ekeroe IK"; break;
			case 418685: shortTeamId = "IFK Aamaal"; break;
			case 418687: shortTeamId = "BW 90 IF"; break;
			case 470874: shortTeamId = "Ullareds IK"; break;
			case 470875: shortTeamId = "Vanersborgs IF"; break;
			case 517337: shortTeamId = "IFK Oestersund"; break;
			case 517339: shortTeamId = "Sandviks IK"; break;
			case 517340: shortTeamId = "IFK Aspudden-Tellus"; break;
			case 517477: shortTeamId = "Grebbestads IF"; break;
			case 517936: shortTeamId = "Soedertaelje FK"; break;
			case 518178: shortTeamId = "FC Hoellviken"; break;
			case 518179: shortTeamId = "Asarums IF FK"; break;
			case 518181: shortTeamId = "Hoeganaes BK"; break;
			case 546290: shortTeamId = "Wollmars FF"; break;
			case 546291: shortTeamId = "Ostavalls IF"; break;
			case 546292: shortTeamId = "Ytterhogdals IK"; break;
			case 546293: shortTeamId = "Gnosjo IF"; break;
			case 546294: shortTeamId = "Assyriska IK"; break;
			case 546295: shortTeamId = "Upsala IF"; break;
			case 546296: shortTeamId = "Eneby BK"; break;
			case 546297: shortTeamId = "Kvibille BK"; break;
			case 546298: shortTeamId = "Lodde IF"; break;
			case 546299: shortTeamId = "IFK Kumla"; break;
			case 546300: shortTeamId = "Lag Gotland"; break;
			// The trailing space is part of the returned name, so callers comparing or trimming
			// names will see it.
			case 546301: shortTeamId = "Lag Gestrikland "; break;
			case 546302: shortTeamId = "Nora-Pershyttan BK"; break;
			case 547363: shortTeamId = "Dalhem IF"; break;
			case 547364: shortTeamId = "Ockelbo IF"; break;
			case 549084: shortTeamId = "Lunden OBK"; break;
			case 563233: shortTeamId = "Athletic FC United"; break;
			case 578929: shortTeamId = "Hittarps IK"; break;
			case 610365: shortTeamId = "IFK Skoevde FK"; break;
			case 623740: shortTeamId = "Vara SK"; break;
			case 627669: shortTeamId = "Husie IF"; break;
			case 627686: shortTeamId = "IK Virgo"; break;
			case 627694: shortTeamId = "FBK Karlstad"; break;
			case 648494: shortTeamId = "Somaliska UF"; break;
			case 648495: shortTeamId = "Herrestads AIF"; break;
			case 648497: shortTeamId = "Danderyds SK"; break;
			case 648498: shortTeamId = "BK Astrio"; break;
			case 648499: shortTeamId = "Kuddby IF"; break;
			case 648500: shortTeamId = "Torstorps IF"; break;
			case 648501: shortTeamId = "Triangelns IK"; break;
			case 648502: shortTeamId = "Moerrums GoIS FK"; break;
			case 648503: shortTeamId = "Ursvik IK"; break;
			// Any numeric id not listed here falls back to the online cache lookup, so adding a
			// case overrides whatever the cache would return for that id.
			default: shortTeamId = getTeamLongNameFromOnlineCache(context, teamId); break;
			}
		}
		
		// Despite the variable name, this is the long display name, or the original id when no
		// rule applied.
		return shortTeamId;
	}
}
