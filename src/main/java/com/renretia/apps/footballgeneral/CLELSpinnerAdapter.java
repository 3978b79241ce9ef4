/*
 * Supplies rows for a spinner of strings, using one layout for the closed spinner and another for
 * the open drop-down list. Both view builders reuse convertView when one is given and write the
 * item text into tvSpinnerText. Any exception makes them return null instead of a view.
 */
package com.renretia.apps.footballgeneral;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CLELSpinnerAdapter extends ArrayAdapter<String> {

	private List<String> _items;
	private Activity _activity;

	// Constructor
	public CLELSpinnerAdapter(Activity activity, List<String> items) {
		super(activity, R.layout.spinner_item, items);
		this._items = items;
		this._activity = activity;
	}

	@Override
	// Builds a row of the opened drop-down list
	public View getDropDownView(final int position, View convertView,
			ViewGroup parent) {

		View row = convertView;

		try {
			if (row == null) {
				LayoutInflater inflater = _activity.getLayoutInflater();
				// Passing parent with attachToRoot false lets the inflated row take layout
				// parameters from the parent without being added to it.
				row = inflater.inflate(R.layout.spinner_item, parent, false);
			}
			
			final TextView spinner_team_text = (TextView) row.findViewById(R.id.tvSpinnerText);
			spinner_team_text.setText(_items.get(position));
		} catch (Exception ex) {
			row = null;
		}

		return row;
	}

	@Override
	public String getItem(int position) {
		// Returns null instead of throwing when position is outside the list. For example,
		// position 3 on a three-item list gives null.
		String item = null;

		try {
			item = _items.get(position);
		} catch (Exception ex) {
			item = null;
		}

		return item;
	}

	@Override
	// Builds the view shown in the closed spinner
	public View getView(final int position, View convertView, final ViewGroup parent) {

		View row = convertView;
		TextView spinner_team_text;

		try {
			if (row == null) {
				LayoutInflater inflater = _activity.getLayoutInflater();
				// Here the layout is inflated with a null root, so its root element's layout
				// parameters are not resolved against a parent.
				row = inflater.inflate(R.layout.spinner_picker, null);
			}
			
			spinner_team_text = (TextView) row.findViewById(R.id.tvSpinnerText);
			spinner_team_text.setText(_items.get(position));
		} catch (Exception ex) {
			row = null;
		}

		return row;
	}
}
