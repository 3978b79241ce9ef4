/*
 * Shows the page of the team id stored in shared preferences. refresh reads that id, fetches the
 * team info on a background thread from package "5" with a tid parameter, and then signals a
 * Handler that fills the layout and stops the swipe spinner. Main.setInProgress is set before the
 * fetch and cleared in the handler. onItemSelectedTeam records the spinner selection and item
 * count; the first selection after each resume is skipped, and later selections trigger refresh.
 */
package com.renretia.apps.allsvenskanpro;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renretia.apps.footballgeneral.GUIContentHelper;

public class TableTeam extends TabBaseNew {

	/**
	 * The spinner item count, passed through to fillTeamPage.
	 */
	private int _spinnerItemsCount;
	private String id_team = "";

	/**
	 * Set back to true in onResume, so the first spinner callback after a resume does not start an
	 * extra refresh.
	 */
	private boolean _firstTime = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			this.packageId = 5;
			cacheFile = "team";
			super.onCreate(savedInstanceState);
			setContentView(R.layout.new_team);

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
			showError();
		}
	}

	@Override
	protected void refresh(boolean onlyCountDown, boolean fromTimer) {
		try {
			final TextView content = new TextView(this);
			// The id comes from shared preferences, not from the field that onItemSelectedTeam
			// sets; the empty default means no team is saved.
			id_team = this.getSharedPreferences("SPINNER_SELECTED_TEAM", MODE_PRIVATE).getString("TEAM_ID", "");
			final String idTeamSelectedDropDown = id_team;
			// With no saved team, no request is made.
			if (!id_team.equals("")) {
				Main.setInProgress(true);
				// The Handler is created on the thread that calls refresh, so handleMessage runs
				// there and can touch the views.
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						try {
							Main.setInProgress(false);
							GUIContentHelper.fillTeamPage(TableTeam.this, content, (LinearLayout) TableTeam.this.findViewById(R.id.llTeamPage), _spinnerItemsCount,
									new Team(), _swipe, animation1, animation2, new Downloader(), idTeamSelectedDropDown);
							_swipe.setRefreshing(false);
						} catch (Exception ex) {
						}
					}
				};

				// The network call runs off that thread; content only carries the response text to
				// the handler.
				Thread thread = new Thread() {
					@Override
					public void run() {
						try {
							Main.setInProgress(true);
							String str = getTeamInfoExtra(idTeamSelectedDropDown);
							content.setText(str);
						} catch (Exception e) {
							return;
						} finally {
							// Because this is in finally, the message is sent even when the fetch
							// throws, so the handler still clears the in-progress flag and the
							// spinner.
							handler.sendEmptyMessage(0);
						}
					}
				};
				thread.start();

			}

		} catch (Exception ex) {
			Main.setInProgress(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			_firstTime = true;
		} catch (Exception ex) {
		}
	}

	public void onItemSelectedTeam(String id_team, int spinnerItemsCount) {
		try {
			this.id_team = id_team;
			_spinnerItemsCount = spinnerItemsCount;

			// Example: after a resume, the first callback only sets _firstTime to false, and the
			// second selection refreshes.
			if (!_firstTime) {
				refresh(true, false);
			}

			_firstTime = false;
		} catch (Exception ex) {
		}
	}

	@Override
	protected void showError() {
		try {
			Toast.makeText(this, this.getText(R.string.error_unexpected), Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
		}
	}

	private String getTeamInfoExtra(String id_team) {
		String s = "";
		try {
			// On an error, the empty string is returned, and the handler receives an empty text.
			s = new Downloader().getFromServer(this, "5", "&tid=" + id_team);
		} catch (Exception ex) {
		}
		return s;
	}
}
