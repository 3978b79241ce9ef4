/*
 * Pairs a team id with its name, which the constructor stores upper-cased; a null name throws.
 */
package com.renretia.apps.footballgeneral;

public class TeamSpinnerItem {
    public String team_id;
    public String team_name;

    public TeamSpinnerItem(String team_id, String team_name) {
        this.team_id = team_id;
        this.team_name = team_name.toUpperCase();
    }
}
