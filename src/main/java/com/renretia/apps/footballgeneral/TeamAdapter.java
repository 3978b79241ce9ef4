/*
 * Binds TeamMatch items to rows showing date, opponent, home or away, score and an outcome icon.
 * Rows are reused through a view holder kept as the view's tag, so bindItem resets every field
 * each time. The opponent name comes from the supplied Team's getTeamLongName. Tapping a row
 * downloads extra match info on a worker thread, toggles a progress bar over the outcome icon, and
 * passes the text through a Handler to GUIContentHelper's popup.
 */
package com.renretia.apps.footballgeneral;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renretia.apps.footballgeneral.contracts.TeamMatch;

import java.util.List;

public class TeamAdapter extends ArrayAdapter<TeamMatch> {
    private final LayoutInflater _layoutInflater;
    private Activity _activity;
    /**
     * Resolves opponent and selected-team names; it must be non-null, or each bind fails in its
     * catch and leaves the row partly filled.
     */
    private Team _team;
    private boolean _useAnimation;
    /**
     * Played on newly inflated odd-position rows; _animation2 is used for even positions.
     */
    private Animation _animation1;
    private Animation _animation2;
    private Downloader _downloader;
    /**
     * Id of the team picked in the dropdown; the popup titles use it as the side opposite the
     * opponent.
     */
    private String _idTeamSelectedDropDown;

    /**
     * Looks up the row's child views once per inflated row, so recycled rows skip findViewById.
     */
    public class TeamMatchViewHolder {
        private TextView _tvMatchTime;
        private TextView _tvTeamNameOpponent;
        private TextView _tvHomeOrAway;
        private TextView _tvScore;
        private ImageView _iwOutcome;
        private TextView _tvIdSchedule;
        private LinearLayout _llTeamItemRow;
        private ProgressBar _pbTeam;
        private TextView _hidden_home_or_away;

        public TeamMatchViewHolder(View item) {
            _tvMatchTime = (TextView) item.findViewById(R.id.match_start);
            _tvTeamNameOpponent = (TextView) item.findViewById(R.id.opponent_team);
            _tvHomeOrAway = (TextView) item.findViewById(R.id.home_or_away);
            _tvScore = (TextView) item.findViewById(R.id.score);
            _iwOutcome = (ImageView) item.findViewById(R.id.outcome_icon);
            _tvIdSchedule = (TextView) item.findViewById(R.id.id_schedule);
            _llTeamItemRow = (LinearLayout) item.findViewById(R.id.llTeamItemRow);
            _pbTeam = (ProgressBar) item.findViewById(R.id.tablerow_team_progress_bar);
            _hidden_home_or_away = (TextView) item.findViewById(R.id.hidden_home_or_away);
        }

    }

    /**
     * The animation preference is read once here with a default of true, so a later change affects
     * only new adapters.
     */
    public TeamAdapter(Activity activity, int resource,
                       List<TeamMatch> objects, Team team, Animation animation1, Animation animation2, Downloader downloader, String idTeamSelectedDropDown) {
        super(activity, resource, objects);
        _layoutInflater = LayoutInflater.from(activity);
        try {
            _activity = activity;
            _team = team;
            _useAnimation = new Preferences().getBooleanPreference(activity, "GEN_ANIM", true);
            _animation1 = animation1;
            _animation2 = animation2;
            _downloader = downloader;
            _idTeamSelectedDropDown = idTeamSelectedDropDown;
        } catch (Exception ex) {

        }
    }

    /**
     * Animation plays only when a row is inflated, not when a recycled view is rebound. The same
     * odd or even position test picks the background in bindItem.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = convertView;

        TeamMatchViewHolder viewHolder = null;

        try {
            if (itemView == null) {
                itemView = _layoutInflater.inflate(R.layout.new_teamrow, parent, false);
                viewHolder = new TeamMatchViewHolder(itemView);
                itemView.setTag(viewHolder);
                if (position % 2 != 0) {
                    if (_useAnimation)
                        viewHolder._llTeamItemRow.startAnimation(_animation1);
                } else {
                    if (_useAnimation)
                        viewHolder._llTeamItemRow.startAnimation(_animation2);
                }
            } else {

                viewHolder = (TeamMatchViewHolder) itemView.getTag();

            }

            bindItem(position, viewHolder);
        } catch (Exception ex) {
            Globals.log(ex);
        }

        return itemView;
    }

    /**
     * Every field is set on every bind because views are recycled; an unknown outcome clears the
     * icon so a reused row does not keep an earlier thumb. The click listener is replaced each
     * time so it captures the current teamMatch.
     */
    private void bindItem(int position, final TeamMatchViewHolder viewHolder) {
        try {

            final TeamMatch teamMatch = getItem(position);

            String strDate = Globals.convertUtcMatchDateToPhoneTimeZone_Short(teamMatch.matchDate);
            viewHolder._tvMatchTime.setText(strDate);

            viewHolder._tvTeamNameOpponent.setText(_team.getTeamLongName(_activity, teamMatch.opponentTeamId));

            // Any value other than "H" is shown as away; the hidden view keeps a plain H or A code
            // next to the localized text.
            if (teamMatch.homeOrAway.equals("H")) {
                viewHolder._tvHomeOrAway.setText(R.string.txtHome);
                viewHolder._hidden_home_or_away.setText("H");
            } else {
                viewHolder._tvHomeOrAway.setText(R.string.txtAway);
                viewHolder._hidden_home_or_away.setText("A");
            }

            viewHolder._tvScore.setText(teamMatch.score);

            if (teamMatch.outcome.equals("W")) {
                viewHolder._iwOutcome.setImageResource(R.drawable.thumbs_up);
            } else if (teamMatch.outcome.equals("D")) {
                viewHolder._iwOutcome.setImageResource(R.drawable.thumbs_neutral);
            } else if (teamMatch.outcome.equals("L")) {
                viewHolder._iwOutcome.setImageResource(R.drawable.thumbs_down);
            } else {
                viewHolder._iwOutcome.setImageBitmap(null);
            }


            viewHolder._tvIdSchedule.setText(teamMatch.id);

            if (position % 2 != 0) {
                viewHolder._llTeamItemRow.setBackgroundResource(R.drawable.background_states_tablerow_1);
            } else {
                viewHolder._llTeamItemRow.setBackgroundResource(R.drawable.background_states_tablerow_2);
            }

            // On a click, a worker thread shows the progress bar through runOnUiThread, downloads
            // the info and stores it in content; the handler then hides the progress bar and opens
            // the popup.
            viewHolder._llTeamItemRow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Never added to a layout; it only carries the downloaded text from the
                        // worker thread to the handler.
                        final TextView content = new TextView(_activity);

                        // msg.what 0 only restores the icon; any other value also opens the popup.
                        // Because the finally block always sends 1, a failed download reaches the
                        // popup branch too, with whatever text content holds.
                        final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                try {
                                    viewHolder._pbTeam.setVisibility(View.GONE);
                                    viewHolder._iwOutcome.setVisibility(View.VISIBLE);

                                    if (msg.what != 0) {

                                        // The opponent is taken as home by default, and the names
                                        // are swapped when the selected team is at home ("H").
                                        String teamNameHome = viewHolder._tvTeamNameOpponent.getText().toString();
                                        String teamNameAway = _team.getTeamLongName(_activity, _idTeamSelectedDropDown);
                                        if (teamMatch.homeOrAway.equals("H")) {
                                            teamNameHome = _team.getTeamLongName(_activity, _idTeamSelectedDropDown);
                                            teamNameAway = viewHolder._tvTeamNameOpponent.getText().toString();
                                        }

                                        GUIContentHelper.showLiveMatchInfoExtraPopup(content.getText().toString(), _activity, viewHolder._llTeamItemRow, _downloader, teamMatch.isLineupConfirmed(), teamNameHome, teamNameAway);
                                    }
                                } catch (Exception ex) {
                                    Globals.log(ex);
                                }
                            }
                        };

                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    _activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            viewHolder._pbTeam.setVisibility(View.VISIBLE);
                                            viewHolder._iwOutcome.setVisibility(View.GONE);

                                        }
                                    });

                                    // The match id is passed as a query extra, so id 123 gives
                                    // "&idl=123".
                                    String downloadedString = _downloader.getFromServer(_activity, "6", "&idl=" + teamMatch.id);

                                    content.setText(downloadedString);

                                } catch (Exception ex) {
                                    Globals.log(ex);
                                    _activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            viewHolder._pbTeam.setVisibility(View.GONE);
                                            viewHolder._iwOutcome.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    handler.sendEmptyMessage(0);
                                } finally {
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        };
                        thread.start();
                    } catch (Exception ex) {
                        Globals.log(ex);
                    }
                }
            });
        } catch (Exception ex) {
            Globals.log(ex);
        }

    }

}
