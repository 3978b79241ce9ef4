/*
 * Multi-select preference for favorite teams, storing the chosen team ids joined with ";". When
 * the dialog opens, onPrepareDialogBuilder loads the active team names and ids and
 * restoreCheckedEntries marks stored ids in mClickedDialogEntryIndices. The adapter's checkboxes
 * read and write that same flag array. On a positive close, onDialogClosed joins the flagged ids,
 * saves them and refreshes notification favorites. Names, ids and flags are matched by position,
 * so the two team lists must have the same order and count.
 */
package com.renretia.apps.footballgeneral;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FavoriteTeamsListPreference extends ListPreference {
    private Context _context;
    private String[] _teamIds;
    private List<FavoriteTeamsItem> _items;
    /**
     * One flag per team position. It is reallocated every time the dialog is prepared, so unsaved
     * checkbox changes from a cancelled dialog are discarded.
     */
    private boolean[] mClickedDialogEntryIndices;

    private static final String SEPARATOR = ";";

    public FavoriteTeamsListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        try {
            _items = new ArrayList<FavoriteTeamsItem>();

            String[] teamNames = Team.getActiveTeamNames(_context).split(";");
            _teamIds = Team.getActiveTeamIds(_context).split(";");
            // The flags are sized from the names while the loop below runs over the ids, so the
            // two lists must have the same length. Otherwise the exception is logged and the
            // dialog gets no adapter.
            mClickedDialogEntryIndices = new boolean[teamNames.length];

            // This must follow the allocation above because it writes into the new array.
            restoreCheckedEntries();
            for (int i = 0; i < _teamIds.length; i++) {
                FavoriteTeamsItem fti = new FavoriteTeamsItem();
                fti._teamName = teamNames[i];
                _items.add(fti);
            }

            FavoriteTeamsAdapter favoriteTeamsAdapter = new FavoriteTeamsAdapter(_context, R.layout.favorite_teams_listpreference_item, _items);
            // The click listener is null because selection is handled entirely by the checkbox
            // listeners in the adapter.
            builder.setAdapter(favoriteTeamsAdapter, null);
        } catch (Exception ex) {
            Globals.log(ex);
        }
    }

    /**
     * Separates "never saved" from "saved empty": null returns null, which makes
     * restoreCheckedEntries check every team, while "" returns an empty array, which checks none.
     * For example, "3;7" becomes ["3","7"].
     */
    public static String[] parseStoredValue(CharSequence val) {
        String[] values = null;
        if (val == null) {
            values = null;
        } else if ("".equals(val)) {
            values = new String[0];
        } else {
            values = ((String) val).split(SEPARATOR);
        }
        return values;
    }

    /**
     * Unlike parseStoredValue, this returns an empty set for both null and "", and duplicate ids
     * collapse into one entry.
     */
    public static Set<String> parseStoredValueAsSet(CharSequence val) {
        Set<String> set = new HashSet<String>();
        if (val != null && !"".equals(val)) {
            String[] arr = ((String) val).split(SEPARATOR);
            for (String s : arr) {
                set.add(s);
            }
        }
        return set;
    }

    /**
     * Each stored id is trimmed and flagged at the first position with an equal id. Stored ids
     * that are no longer active are ignored. Flags are only ever set to true here, relying on the
     * fresh array being all false.
     */
    private void restoreCheckedEntries() {
        try {
            CharSequence[] entryValues = _teamIds;
            String[] vals = parseStoredValue(getValue());

            if (vals != null) {
                for (int j = 0; j < vals.length; j++) {
                    String val = vals[j].trim();
                    for (int i = 0; i < entryValues.length; i++) {
                        CharSequence entry = entryValues[i];
                        if (entry.equals(val)) {
                            mClickedDialogEntryIndices[i] = true;
                            break;
                        }
                    }
                }
            } else {
                // default to everything checked
                for (int i = 0; i < entryValues.length; i++) {
                    mClickedDialogEntryIndices[i] = true;
                }
            }
        } catch (Exception ex) {
            Globals.log(ex);
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        try {
            CharSequence[] entryValues = _teamIds;
            // A negative result leaves the stored value unchanged.
            if (positiveResult && entryValues != null) {
                StringBuffer value = new StringBuffer();
                for (int i = 0; i < entryValues.length; i++) {
                    if (mClickedDialogEntryIndices[i]) {
                        // For example, ids [3,5,9] with flags [true,false,true] build "3;9;". The
                        // trailing separator is then cut, giving "3;9". With nothing checked the
                        // saved value is "", which later restores as nothing checked rather than
                        // all checked.
                        value.append(entryValues[i]).append(SEPARATOR);
                    }
                }

                // The listener receives the StringBuffer still carrying its trailing separator,
                // not the trimmed string that gets saved.
                if (callChangeListener(value)) {
                    String val = value.toString();
                    if (val.length() > 0) {
                        val = val.substring(0, val.length() - SEPARATOR.length());
                    }
                    setValue(val);
                }

                // This runs after every positive close, even when the change listener rejected the
                // new value.
                NotificationFavorites.setFavoritesBasedOnSettings(getContext(), false);

            }
        } catch (Exception ex) {
            Globals.log(ex);
        }
    }

    /**
     * Builds one checkbox row per team and keeps each row's check state bound to
     * mClickedDialogEntryIndices by position. Inflated rows are reused through a ViewHolder.
     */
    private class FavoriteTeamsAdapter extends ArrayAdapter<FavoriteTeamsItem> {
        private List<FavoriteTeamsItem> _items;
        private Context _context;
        private int _resource;

        public FavoriteTeamsAdapter(Context context, int resource, List<FavoriteTeamsItem> objects) {
            super(context, resource, objects);

            _context = context;
            _resource = resource;
            _items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View listItemView = convertView;
            try {
            ViewHolder holder;


            if (convertView == null) {
                holder = new ViewHolder();

                LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                listItemView = inflater.inflate(_resource, parent, false);

                holder._checkBox = (CheckBox) listItemView.findViewById(R.id.check_box);
                // Padding is applied once, when the row is inflated, and is kept when the row is
                // reused.
                holder._checkBox.setPadding(50, 0, 0, 0);

                listItemView.setTag(holder);
            } else {
                holder = (ViewHolder) listItemView.getTag();
            }

            // The tag is updated before setChecked. On a recycled row, the old listener then fires
            // for the new position and writes back that position's own flag, so no other row's
            // state changes.
            holder._checkBox.setTag(position);
            holder._checkBox.setText(_items.get(position)._teamName);
            holder._checkBox.setChecked(mClickedDialogEntryIndices[position]);
            holder._checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        // The tag holds the row position as an Integer, which selects the flag to
                        // update.
                        mClickedDialogEntryIndices[(Integer) buttonView.getTag()] = isChecked;
                    } catch (Exception ex) {
                        Globals.log(ex);
                    }
                }
            });

            } catch (Exception ex) {
                Globals.log(ex);
            }

            return listItemView;
        }
    }

    private static class FavoriteTeamsItem {
        private String _teamName;
    }

    private static class ViewHolder {
        protected CheckBox _checkBox;
    }
}
