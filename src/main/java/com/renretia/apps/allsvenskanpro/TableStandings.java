/*
 * Shows the league table from a cached JSON file, with an optional "blitz" variant that uses its
 * own package id and cache file. setCacheFile picks packageId and cacheFile from blitzIsChecked,
 * and it runs before the inherited resume and download so they work with the current mode. refresh
 * parses the cache into a Standings list, builds a blitz list through CalcBlitz when that mode is
 * on, and fills the table. onClick reads the same cache again to find the tapped row's team for a
 * popup. onClickBlitz switches mode and then either downloads again or redraws from the cache,
 * depending on the file's age.
 */
package com.renretia.apps.allsvenskanpro;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renretia.apps.footballgeneral.GUIContentHelper;
import com.renretia.apps.footballgeneral.contracts.Standings;

import java.io.File;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class TableStandings extends TabBaseNew implements View.OnClickListener {

	/**
	 * Chooses the blitz variant; only onClickBlitz changes it, while setCacheFile, refresh and
	 * onClick read it.
	 */
	private boolean blitzIsChecked = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// Set before super.onCreate, so the base's first download uses the normal standings
			// package and cache file from the start.
			this.packageId = 1;
			cacheFile = "standing";
			super.onCreate(savedInstanceState);
			setContentView(R.layout.new_standing);

			_swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
			// Pull-to-refresh uses the same download path as a stale cache in onClickBlitz.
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
	public void onResume() {
		try {
			// Re-applies the blitz choice before the base resume, so packageId and cacheFile match
			// the current toggle.
			setCacheFile();
			super.onResume();
		} catch (Exception ex) {
		}
	}

	@Override
	public void onClick(View row) {
		try {
			TableRow tr = (TableRow) row;

			// The row's teamid text is compared with Standings.getF() in the search below.
			String teamId = ((TextView) tr.findViewById(R.id.teamid)).getText().toString();
			Standings standing = null;
			Gson gson = new Gson();
			Reader reader = new StringReader(new Downloader().readFromCacheFile(this, cacheFile));
			Type collectionType = new TypeToken<ArrayList<Standings>>() {
			}.getType();
			ArrayList<Standings> list = gson.fromJson(reader, collectionType);
			// In blitz mode the lookup runs on the recalculated list, the same data the table was
			// drawn from.
			if (blitzIsChecked) {
				list = Standings.CalcBlitz(this, new Downloader(), cacheFile, list);
			}

			// A linear search that stops at the first match; if no entry matches, standing stays
			// null and is passed on as null.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getF().equals(teamId)) {
					standing = list.get(i);
					break;
				}
			}
			GUIContentHelper.showStandingsPopup(standing, this, tr, new Downloader());

		} catch (Exception ex) {
		}
	}

	@Override
	protected void refresh(boolean onlyCountDown, boolean fromTimer) {
		try {
			Gson gson = new Gson();
			Reader reader = new StringReader(new Downloader().readFromCacheFile(this, cacheFile));
			Type collectionType = new TypeToken<ArrayList<Standings>>() {
			}.getType();
			ArrayList<Standings> list = gson.fromJson(reader, collectionType);

			// listBlitz stays null when blitz is off, and the null check passed below tells the
			// fill method which mode to draw.
			ArrayList<Standings> listBlitz = null;
			if (blitzIsChecked) {
				listBlitz = Standings.CalcBlitz(this, new Downloader(), cacheFile, list);
			}

			TableLayout table = (TableLayout) findViewById(R.id.maintable);
			GUIContentHelper.getStandingFill(this, this, table, list, listBlitz, new Team(), animation1, animation2, listBlitz != null, false, false);

			// The spinner is stopped on both the success path and the error path.
			_swipe.setRefreshing(false);
		} catch (Exception ex) {
			_swipe.setRefreshing(false);
			showError();
		}
	}

	@Override
	protected void showError() {
		try {
			Toast.makeText(this, this.getText(R.string.error_unexpected), Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
		}
	}

	/**
	 * Blitz uses package 8 with file "standingBlitz", and the normal table uses package 1 with
	 * "standing". Every fetch and refresh reads these fields, so this must run whenever
	 * blitzIsChecked changes.
	 */
	private void setCacheFile() {
		if (blitzIsChecked) {
			this.packageId = 8;
			this.cacheFile = "standingBlitz";
		} else {
			this.packageId = 1;
			this.cacheFile = "standing";
		}
	}

	@Override
	public void getOnlineData() throws Exception {
		try {
			setCacheFile();
			super.getOnlineData();
		} catch (Exception ex) {
		}
	}

	public void onClickBlitz(boolean isChecked) {
		try {
			this.blitzIsChecked = isChecked;
			setCacheFile();
			// The cache file lives in the app's internal files directory under the current
			// cacheFile name.
			File f = new File(this.getFilesDir().getAbsolutePath() + File.separator + cacheFile);
			 
			// Cached data older than an hour is fetched again
			long fileTime = f.lastModified();
			// Example: a file written 90 minutes ago gives 5,400,000 ms, which is above 3,600,000,
			// so the data is downloaded again. A missing file has lastModified 0, which also
			// forces a download.
			if((System.currentTimeMillis() - fileTime) > (60*60*1000))
			{
				this.getOnlineData();
			} else {
				new Downloader().readFromCacheFile(this, cacheFile);
				refresh(true, false);
			}
		} catch (Exception ex) {
			// Any failure here, such as a bad file path or a parse error during refresh, falls
			// back to a download.
			try {
				this.getOnlineData();
			} catch (Exception ey) {
			}
		}
	}

}
