/*
 * Lists either players or per-team counters from the cached JSON: packageId 4 is parsed as
 * Topscorer, and any other id as TeamCounter, with header texts chosen by packageId. Tapping a row
 * reads its player or team id, shows that row's progress bar, and fetches details on a background
 * thread. A Handler then hides the bar and opens a player popup or a team popup. Player details
 * come from package "7"; team details come from package "23", with event types picked from
 * packageId 14 to 17. onClickUnderTab redraws from the cache in whichever form matches the current
 * packageId.
 */
package com.renretia.apps.allsvenskanpro;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renretia.apps.footballgeneral.GUIContentHelper;
import com.renretia.apps.footballgeneral.contracts.TeamCounter;
import com.renretia.apps.footballgeneral.contracts.Topscorer;

import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Top scorer tab; packageId 4 lists players, and other ids list team counts, built by refreshTeamCounters.
 */
public class TableTopscorer extends TabBaseNew implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			this.packageId = 4;
			cacheFile = "topscorer";
			super.onCreate(savedInstanceState);

			setContentView(R.layout.new_topscorer);

			_swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
			_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					try {
						getOnlineData();
					} catch (Exception ex) {
					}
				}
			});

		} catch (Exception ex) {
		}
	}

	@Override
	protected void refresh(boolean onlyCountDown, boolean fromTimer) {
		try {

			TableLayout tl = (TableLayout) findViewById(R.id.maintable);
			GUIContentHelper.setHeaderTextsTopScorer(TableTopscorer.this, tl, packageId);

			// Only 4 is the player list; for any other id the cache is parsed as team counters.
			if (packageId == 4) {
				Gson gson = new Gson();
				Reader reader = new StringReader(new Downloader().readFromCacheFile(this, cacheFile));
				Type collectionType = new TypeToken<ArrayList<Topscorer>>() {
				}.getType();
				ArrayList<Topscorer> list = gson.fromJson(reader, collectionType);

				GUIContentHelper.getFillTopScorer(this, this, tl, list, new Team(), animation1, animation2);

				_swipe.setRefreshing(false);
			} else {
				// refreshTeamCounters sets the headers again and stops the spinner on its own.
				refreshTeamCounters();
			}

		} catch (Exception ex) {
			_swipe.setRefreshing(false);
			showError();
		}
	}

	protected void refreshTeamCounters() {
		try {
			Gson gson = new Gson();
			Reader reader = new StringReader(new Downloader().readFromCacheFile(this, cacheFile));
			Type collectionType = new TypeToken<ArrayList<TeamCounter>>() {
			}.getType();
			ArrayList<TeamCounter> list = gson.fromJson(reader, collectionType);

			TableLayout tl = (TableLayout) findViewById(R.id.maintable);
			GUIContentHelper.setHeaderTextsTopScorer(TableTopscorer.this, tl, packageId);
			GUIContentHelper.getFillTopScorerYellowRedAndMore(TableTopscorer.this, TableTopscorer.this, tl, list, new Team(), animation1, animation2);

			_swipe.setRefreshing(false);

		} catch (Exception ex) {
			_swipe.setRefreshing(false);
			showError();
		}
	}

	@Override
	public void onClick(View row) {
		try {
			// Clicks on views that are not TableRows are ignored.
			if (row instanceof TableRow) {
				final TableRow tr = (TableRow) row;
				final ProgressBar queryProcessing = (ProgressBar) tr.findViewById(R.id.tablerow_topscorer_progress_bar);

				String player = "";
				// If an id view is missing from the row, the exception is caught and that id stays
				// empty.
				try {
					player = ((TextView) tr.findViewById(R.id.top_idplayer)).getText().toString();
				} catch (Exception ex) {
				}

				String team = "";
				try {
					team = ((TextView) tr.findViewById(R.id.top_idteam)).getText().toString();
				} catch (Exception ex) {
				}

				// Final copies, so the thread and the handler can capture them.
				final String id_player = player, id_team = team;
				final TextView content = new TextView(this);

				queryProcessing.setVisibility(View.VISIBLE);
				final TableTopscorer topscorer = this;
				// Created on the UI thread in onClick, so handleMessage can hide the bar and open
				// popups.
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						try {
							queryProcessing.setVisibility(View.GONE);
							// An empty response opens no popup. The player id is checked first,
							// matching the order the thread used to fetch.
							if (!content.getText().toString().equals("")) {
								if (!id_player.equals("")) {
									GUIContentHelper.showTopScorerInfoExtraPopup(content.getText().toString(), topscorer, tr);
								} else {
									GUIContentHelper.showTeamCounterPopup(content.getText().toString(), topscorer, tr);
								}
							}
						} catch (Exception ex) {
						}
					}

				};

				Thread thread = new Thread() {
					@Override
					public void run() {
						try {
							String str = "";
							if (!id_player.equals("")) {

								str = getTopscorerInfoExtra(tr, id_player);
							} else if (!id_team.equals("")) {
								// Example: packageId 15 sends evt=16 for the tapped team. Ids
								// outside 14 to 17 leave str empty, so no popup opens.
								if (packageId == 14) {
									str = getTeamInfoExtra(tr, id_team, "14,15");
								} else if (packageId == 15) {
									str = getTeamInfoExtra(tr, id_team, "16");
								} else if (packageId == 16) {
									str = getTeamInfoExtra(tr, id_team, "8");
								} else if (packageId == 17) {
									str = getTeamInfoExtra(tr, id_team, "9");
								}
							}
							content.setText(str);
						} catch (Exception e) {
							return;
						} finally {
							// Sent in finally, so the progress bar is hidden even when the fetch
							// fails.
							handler.sendEmptyMessage(0);
						}
					}
				};
				thread.start();
			}
		} catch (Exception ex) {
		}
	}

	private String getTopscorerInfoExtra(TableRow view, String id_player) {
		String s = "";
		try {
			// Any error returns an empty string, which stops the popup.
			s = new Downloader().getFromServer(this, "7", "&idp=" + id_player);
		} catch (Exception ex) {
		}
		return s;
	}

	private String getTeamInfoExtra(TableRow view, String id_team, String event_type) {
		String s = "";
		try {
			// Example query for package 14: "&idt=" plus the team id plus "&evt=14,15".
			s = new Downloader().getFromServer(this, "23", "&idt=" + id_team + "&evt=" + event_type);
		} catch (Exception ex) {
		}
		return s;
	}

	@Override
	protected void showError() {
		try {
			Toast.makeText(this, this.getText(R.string.error_unexpected), Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
		}
	}

	/**
	 * Both branches redraw from the cached file only; neither starts a download.
	 */
	public void onClickUnderTab() {
		if (this.packageId == 4) {
			refresh(true, false);
		} else {
			refreshTeamCounters();
		}
	}

}
