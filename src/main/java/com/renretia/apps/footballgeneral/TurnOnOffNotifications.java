/*
 * Decides, from default shared preferences, whether to show a dialog about notifications when the
 * app starts or stops. onAppStart offers to switch notifications back on if the master flag
 * PREF_NOTIFICATIONS_TURNED_ON is off while a live-notification setting is still on. onAppStop
 * offers to switch them off, with a "don't show again" checkbox, and finishes the activity once a
 * button is tapped; if the dialog is not needed it finishes the activity at once. Both paths rely
 * on anyNotificationsTurnedOn and share the same two preference keys.
 */
package com.renretia.apps.footballgeneral;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class TurnOnOffNotifications {
	
	/**
	 * Master switch; every read defaults it to true, so it counts as on until a dialog stores
	 * false.
	 */
	public static final String PREF_NOTIFICATIONS_TURNED_ON = "PREF_NOTIFICATIONS_TURNED_ON";
	/**
	 * Set only when the user ticks the checkbox and taps the positive (txtNo) button in the stop
	 * dialog.
	 */
	private static final String PREF_NEVER_SHOW_AGAIN = "PREF_NEVER_SHOW_AGAIN";
		
	public static void onAppStart(final Activity activity){
		try{
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
			final boolean anyNotificationsTurnedOn = anyNotificationsTurnedOn(activity);
			// Shown only when the master flag was stored as false yet a live setting is on; a
			// missing flag reads as on, so no dialog appears.
			if(!prefs.getBoolean(PREF_NOTIFICATIONS_TURNED_ON, true) && anyNotificationsTurnedOn){
				AlertDialog.Builder adb = new AlertDialog.Builder(activity);
				adb.setTitle(activity.getText(R.string.txtNotifications));
				adb.setMessage(activity.getText(R.string.txtTurnOn));
				// The positive slot carries the txtNo label and does nothing; the txtYes label
				// sits on the negative slot, which restores the master flag.
				adb.setPositiveButton(activity.getText(R.string.txtNo), new DialogInterface.OnClickListener(){public void onClick(final DialogInterface dialog, final int which) {}});
				adb.setNegativeButton(activity.getText(R.string.txtYes), new DialogInterface.OnClickListener(){
					public void onClick(final DialogInterface dialog, final int which) {
						final Editor editor = prefs.edit();
						editor.putBoolean(PREF_NOTIFICATIONS_TURNED_ON, true);
						editor.commit();				
					}
				});
				adb.show();
			}
		}catch(final Exception ex){}
	}
	
	public static void onAppStop(final Activity activity){
		try{
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);	
			final boolean anyNotificationsTurnedOn = anyNotificationsTurnedOn(activity);
			// All three must hold: not suppressed, master flag on (default true), and at least one
			// live setting on.
			if(!prefs.getBoolean(PREF_NEVER_SHOW_AGAIN, false) && 
							prefs.getBoolean(PREF_NOTIFICATIONS_TURNED_ON, true) && 
							anyNotificationsTurnedOn){
				final AlertDialog.Builder adb = new AlertDialog.Builder(activity);
				final View checkboxView = activity.getLayoutInflater().inflate(R.layout.do_not_show_again_dialog_checkbox, null);
				final CheckBox dontShowAgain = (CheckBox) checkboxView.findViewById(R.id.skip);
				adb.setPositiveButton(activity.getText(R.string.txtNo), new OnClickListener(){
					public void onClick(final DialogInterface dialog, final int which) {
						final Editor editor = prefs.edit();
						editor.putBoolean(PREF_NOTIFICATIONS_TURNED_ON, true);
						if (dontShowAgain.isChecked()){editor.putBoolean(PREF_NEVER_SHOW_AGAIN, true);}
						editor.commit();
						activity.finish();
					}
				});
				adb.setNegativeButton(activity.getText(R.string.txtYes), new DialogInterface.OnClickListener(){
					public void onClick(final DialogInterface dialog, final int which) {
						final Editor editor = prefs.edit();
						editor.putBoolean(PREF_NOTIFICATIONS_TURNED_ON, false);
						editor.commit();				
						activity.finish();
					}
				});
				adb.setView(checkboxView);
				adb.setTitle(activity.getText(R.string.txtNotifications));
				adb.setMessage(activity.getText(R.string.txtTurnOff));
				// The dialog is built before the listener is attached so the listener can reach
				// its buttons; the lookup only runs on a later checkbox click, after show().
				final AlertDialog dialog = adb.create();
				dontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			           public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked){
			        	final Button btn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
			        	// While the checkbox is ticked, the txtYes (negative) button is disabled,
			        	// so the user can only keep notifications on and hide the dialog for good.
			        	btn.setEnabled(!dontShowAgain.isChecked());
			           }
			    });
			    dialog.show();
			}
			else{
				// No dialog needed, so the activity closes straight away.
				activity.finish();
			}		
		}catch(final Exception ex){Log.d("RENRETIA_FOOTBALL", ex.getMessage());}
	}

	/**
	 * Returns true if any of LIVE_NOTIFY, LIVE_NOTIFY_CUP or LIVE_NOTIFY_EURO is true; each
	 * defaults to true, so a fresh install counts as on.
	 */
	private static boolean anyNotificationsTurnedOn(final Activity activity){
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		boolean toReturn = false;
		if(prefs.getBoolean("LIVE_NOTIFY", true)) toReturn = true;
		if(!toReturn && prefs.getBoolean("LIVE_NOTIFY_CUP", true)) toReturn = true;
		if(!toReturn && prefs.getBoolean("LIVE_NOTIFY_EURO", true)) toReturn = true;
		return toReturn;
	}
}
