/*
 * Each row's tvSpinnerText gets the team_name of the item at that position, and a recycled row is
 * reused when given. Any failure gives a null row or item rather than an exception.
 */
package com.renretia.apps.footballgeneral;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Team spinner adapter; like CLELSpinnerAdapter, with separate layouts for the closed view and
 * the drop-down rows.
 */
public class TeamSpinnerAdapter extends ArrayAdapter<TeamSpinnerItem> {

    /**
     * The same list handed to the superclass; positions index straight into it.
     */
    private List<TeamSpinnerItem> _items;
    private Activity _activity;

    public TeamSpinnerAdapter(Activity activity, List<TeamSpinnerItem> items) {
        super(activity, R.layout.spinner_item, items);
        this._items = items;
        this._activity = activity;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        try {
            if (row == null) {
                LayoutInflater inflater = _activity.getLayoutInflater();
                // Inflated against parent without attaching, so the layout's own size attributes
                // are applied.
                row = inflater.inflate(R.layout.spinner_item, parent, false);
            }

            final TextView spinner_team_text = (TextView) row.findViewById(R.id.tvSpinnerText);
            // A recycled row only has its text rewritten, so both layouts must hold tvSpinnerText.
            spinner_team_text.setText(_items.get(position).team_name);
        } catch (Exception ex) {
            row = null;
        }

        return row;
    }

    @Override
    public TeamSpinnerItem getItem(int position) {
        TeamSpinnerItem item = null;

        try {
            // An out-of-range position, e.g. 3 in a three-item list, is caught and gives null.
            item = _items.get(position);
        } catch (Exception ex) {
            item = null;
        }

        return item;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View row = convertView;

        try {
            if (row == null) {
                LayoutInflater inflater = _activity.getLayoutInflater();
                // With no parent, the size attributes on spinner_picker's root are not applied to
                // the closed view.
                row = inflater.inflate(R.layout.spinner_picker, null);
            }

            final TextView spinner_team_text = (TextView) row.findViewById(R.id.tvSpinnerText);
            spinner_team_text.setText(_items.get(position).team_name);
        } catch (Exception ex) {
            row = null;
        }

        return row;
    }
}
