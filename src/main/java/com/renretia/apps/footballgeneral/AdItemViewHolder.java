/*
 * Caches the child views of one ad row, looking each one up by id once in the constructor, so
 * AdItemBinder can fill and refill the row without repeated lookups.
 */
package com.renretia.apps.footballgeneral;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avocarrot.androidsdk.ui.AdChoicesView;

public class AdItemViewHolder {
	public LinearLayout _vItemView;
	/**
	 * This container receives a newly created Facebook AdChoicesView at bind time.
	 * _avocarrotAdChoicesView, by contrast, is already part of the layout and is only shown or
	 * hidden.
	 */
	public LinearLayout _vAdChoicesView;
	public TextView _txtSponsored;
	public LinearLayout _llAction;
	public TextView _llActionText;
	public ImageView _nativeAdIcon;
	public TextView _nativeAdTitle;
	public TextView _nativeAdSubTitle;
	public AdChoicesView _avocarrotAdChoicesView;
	
	public AdItemViewHolder(LinearLayout convertView) {
		_vItemView = convertView;
		_vAdChoicesView = (LinearLayout)_vItemView.findViewById(R.id.vAdChoicesView); 
		_txtSponsored = (TextView)_vItemView.findViewById(R.id.txtSponsored); 
        _llAction = (LinearLayout)_vItemView.findViewById(R.id.llAction);
        _llActionText = (TextView)_vItemView.findViewById(R.id.llActionText);
		_nativeAdIcon = (ImageView)_vItemView.findViewById(R.id.nativeAdIcon);
	    _nativeAdTitle = (TextView)_vItemView.findViewById(R.id.nativeAdTitle);
	    _nativeAdSubTitle = (TextView)_vItemView.findViewById(R.id.nativeAdSubTitle);
	    _avocarrotAdChoicesView = (AdChoicesView)_vItemView.findViewById(R.id.avocarrotAdChoicesView);
	}
}
