/*
 * Shows a one-time notice dialog with an OK button and a button that opens a policy page in the
 * browser. The seen state is a boolean, isFirstRun, in the private preferences file
 * localPreferences. Before a fixed cutoff date, the flag is set to false without showing anything.
 * After that date, the dialog appears only while the flag is still true.
 */
package com.renretia.apps.footballgeneral;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CookieLort {

	public static void present(final Context context){
		try {
			boolean isFirstRun = false;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date dateLimit = sdf.parse("2015-09-29");
			Date dateToday = new Date();
			if (dateToday.before(dateLimit)) {
				isFirstRun = false;
				SharedPreferences settings = context.getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
				settings.edit().putBoolean("isFirstRun", isFirstRun).commit();
			}
			else {
				final SharedPreferences settings = context.getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
				// A missing key defaults to true, so an install that never stored the flag sees
				// the dialog.
				isFirstRun = settings.getBoolean	("isFirstRun", true);
				if (isFirstRun) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context).setMessage(context.getText(R.string.cookie_lort)).setPositiveButton(context.getText(android.R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface di, int which) {
							// Nothing to do
						}
					}).setNeutralButton(context.getText(R.string.cookie_lort_link), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface di, int which) {
							try {
								// The device language code is appended to the page address as a
								// query parameter. A failure to start the browser is swallowed
								// silently.
								String language = context.getResources().getConfiguration().locale.getLanguage();					
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-policies.example/policies/footballandroid.aspx?l=" + language));
								context.startActivity(browserIntent);
							}
							catch (Exception ex) {
								// Nothing to do
							}
						}});
					alertDialogBuilder.show();
					
					// The flag is written right after show() rather than on a button press, so the
					// dialog is not repeated even if it is dismissed without pressing either
					// button.
					isFirstRun = false;
					settings.edit().putBoolean("isFirstRun", isFirstRun).commit();
				}
			}
		} catch (Exception ex) {
			Globals.log(ex);		
		}
	}
}
