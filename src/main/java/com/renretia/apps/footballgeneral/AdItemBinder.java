/*
 * Fills a recycled ad row with one native ad taken from global stacks, preferring the Facebook
 * stack and falling back to the Avocarrot stack. bindItem creates any missing stack before either
 * private binder reads it, so bindItem must be the entry point. After each successful bind, the ad
 * is popped and NativeList.prepareNativeAds is called. When both stacks are empty, that call is
 * still made but nothing is bound. Pro builds skip ads and get false.
 */
package com.renretia.apps.footballgeneral;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.renretia.apps.footballgeneral.contracts.AvocarrotCustomAndCustomModel;

import java.util.Stack;

public class AdItemBinder
{  
	public AdItemBinder() 
	{
	}
	
	/**
	 * Binds advertising content, trying Facebook first and Avocarrot second.
	 */
	public boolean bindItem(final Activity activity, final AdItemViewHolder holder) {
		// The result is false for pro users, when both stacks are empty, or when an exception is
		// caught and logged below. It is true when a binder found a non-empty stack.
		boolean isBinded = false;
		try {
			if (!Globals.IsPro) {
				// Lazy creation matters because both binders call empty() on these stacks and
				// would throw NullPointerException if a stack were null.
				if (Globals.NativeFacebookList == null)
					Globals.NativeFacebookList = new Stack<NativeAd>();
				
				if (Globals.NativeAvocarrotList == null)
					Globals.NativeAvocarrotList = new Stack<AvocarrotCustomAndCustomModel>();
				
				if (bindToFacebook(activity, holder)) {
					isBinded = true;
				} else if (bindToAvocarrot(activity, holder)) {
					isBinded = true;
				}
				else {
					// With no ad in either stack, the holder's views are left untouched and this
					// call is the only effect.
					NativeList.prepareNativeAds(activity);
				}
			}
		} catch (Exception ex) {
			Globals.log(ex);	
		}
		return isBinded;
	}
	
	/**
	 * Returns false only when the stack is empty. Once an ad is popped the result is true, and
	 * exceptions during binding are logged here rather than reaching bindItem, so bindItem does
	 * not try the Avocarrot stack in that case.
	 */
	private boolean bindToFacebook(final Activity activity, final AdItemViewHolder holder) {
		try {
			if (Globals.NativeFacebookList.empty() || Globals.NativeFacebookList.size() == 0)
				return false;
			
			// Stack.pop takes the most recently pushed ad, so ads are used last-in first-out. The
			// popped ad leaves the stack and is not bound again from here.
			NativeAd nativeAd = Globals.NativeFacebookList.pop();
			holder._nativeAdTitle.setText(nativeAd.getAdTitle());
			holder._nativeAdSubTitle.setText(nativeAd.getAdBody());
            // A null or empty call-to-action hides the button with INVISIBLE rather than GONE, so
            // the button keeps its space in the layout either way.
            if (nativeAd.getAdCallToAction() != null && nativeAd.getAdCallToAction().length() > 0) {
                holder._llActionText.setText(nativeAd.getAdCallToAction());
                holder._llAction.setVisibility(View.VISIBLE);
            }
            else
            	holder._llAction.setVisibility(View.INVISIBLE);
            // A recycled holder may come from an Avocarrot ad: its AdChoices view is hidden and the
            // sponsored label shown again.
            holder._avocarrotAdChoicesView.setVisibility(View.GONE);
            holder._txtSponsored.setVisibility(View.VISIBLE);
            AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd);
            // The container is cleared first, so a recycled holder shows one AdChoices view.
            holder._vAdChoicesView.removeAllViews();
            holder._vAdChoicesView.addView(adChoicesView);
            
            NativeAd.Image adIcon = nativeAd.getAdIcon();
            NativeAd.downloadAndDisplayImage(adIcon, holder._nativeAdIcon);
            
            // Registering the whole row view hands that view's clicks and impression tracking to
            // this ad object.
            nativeAd.registerViewForInteraction(holder._vItemView);
			
            // Called after each successful pop, in the same way as at the end of the Avocarrot
            // binder.
            NativeList.prepareNativeAds(activity);
		}
		catch (Exception ex) {
			Globals.log(ex);
		}
		return true;
	}
	
	/**
	 * Mirrors bindToFacebook: returns false only when the stack is empty, and true once an item
	 * has been popped, with exceptions logged.
	 */
	private boolean bindToAvocarrot(final Activity activity, final AdItemViewHolder holder) {
		try {
			if (Globals.NativeAvocarrotList.empty() || Globals.NativeAvocarrotList.size() == 0)
				return false;
			
			final AvocarrotCustomAndCustomModel avocarrotCustomAndCustomModel = 
					Globals.NativeAvocarrotList.pop();
			holder._nativeAdTitle.setText(avocarrotCustomAndCustomModel.getAvocarrotCustomModel().getTitle());
			holder._nativeAdSubTitle.setText(avocarrotCustomAndCustomModel.getAvocarrotCustomModel().getDescription());
            if (avocarrotCustomAndCustomModel.getAvocarrotCustomModel().getCTAText()!= null && 
            		avocarrotCustomAndCustomModel.getAvocarrotCustomModel().getCTAText().length() > 0) {
                holder._llActionText.setText(avocarrotCustomAndCustomModel.getAvocarrotCustomModel().getCTAText());
                holder._llAction.setVisibility(View.VISIBLE);
            }
            else
            	holder._llAction.setVisibility(View.INVISIBLE);

            // The Facebook AdChoices container is emptied and the sponsored label hidden because
            // this ad uses its own AdChoices view. This is the reverse of the Facebook path.
            holder._vAdChoicesView.removeAllViews();
            holder._avocarrotAdChoicesView.setVisibility(View.VISIBLE);
            holder._txtSponsored.setVisibility(View.GONE);
            avocarrotCustomAndCustomModel.getAvocarrotCustom().loadIcon(avocarrotCustomAndCustomModel.getAvocarrotCustomModel(), holder._nativeAdIcon);
            
            // The same model is bound to both the whole row and the action button, and each
            // binding uses the same AdChoices view.
            avocarrotCustomAndCustomModel.getAvocarrotCustom().bindView(avocarrotCustomAndCustomModel.getAvocarrotCustomModel(), holder._vItemView, holder._avocarrotAdChoicesView);
            avocarrotCustomAndCustomModel.getAvocarrotCustom().bindView(avocarrotCustomAndCustomModel.getAvocarrotCustomModel(), holder._llAction, holder._avocarrotAdChoicesView);
            // Both listeners capture the final popped item and forward a click to handleClick.
            // They catch and log exceptions, so an error from handleClick is logged instead of
            // being thrown out of the click.
            holder._vItemView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					try {
						avocarrotCustomAndCustomModel.getAvocarrotCustom().handleClick(avocarrotCustomAndCustomModel.getAvocarrotCustomModel());
					}
					catch (Exception ex) {
						Globals.log(ex);
					}
				}
			});
            holder._llAction.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					try {
						avocarrotCustomAndCustomModel.getAvocarrotCustom().handleClick(avocarrotCustomAndCustomModel.getAvocarrotCustomModel());
					}
					catch (Exception ex) {
						Globals.log(ex);
					}
				}
			});
            
            NativeList.prepareNativeAds(activity);
		}
		catch (Exception ex) {
			Globals.log(ex);
		}
		return true;
	}
}
