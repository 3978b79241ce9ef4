/*
 * Holds app settings as strings and turns them into typed values: round indexes, ad switches and
 * counts, and rate-the-app thresholds. Most getters treat null or empty as a fixed default, and
 * several parse numbers with a fallback on failure. The round getters read default shared
 * preferences when no round value is present.
 */
package com.renretia.apps.footballgeneral.contracts;

import android.content.Context;
import android.preference.PreferenceManager;

import com.renretia.apps.footballgeneral.GUICLELHelper;
import com.renretia.utils.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SettingsOnline {
	public String au;
	public String cl;
	public String el;
	public String er;
	public String nl;
	private String nllpt;
	public String ub;
	public String um; 
	public String rateTheAppInstallDaysSetting;
	public String rateTheAppLaunchCountSetting;
	public String showInterstitialAdSetting = "0";
	public String hoursBetweenInterstitialAdsSetting = "0";
	public String appTooOldSetting = "0";
	public String showInterstitialAdsForFakeProSetting = "0";
	public String showInterstitialAdOnTabShiftSetting = "0";
	public String showTeamLogosSetting = "0";
	/**
	 * Two comma-separated numbers: the first native list position, then the spacing between
	 * further ones.
	 */
	private String nllpp = "3,100";
	
	/**
	 * With cl set, returns its index in GUICLELHelper.getSpinnerExtrasCL(), or 0 if absent;
	 * otherwise parses the stored CURRENT_ROUND_CL, which throws NumberFormatException if it is
	 * not numeric. getCurrentRoundEL works the same way for el.
	 */
	public int getCurrentRoundCL(final Context context){
		if(cl != null && !cl.equals("")){
			final String[] clExtras = GUICLELHelper.getSpinnerExtrasCL();
			for(int counter = 0; counter < clExtras.length; counter++){
				if(clExtras[counter].equals(cl)) return counter;
			}
			return 0;
		}
		else{
			return Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("CURRENT_ROUND_CL", "0"));
		}
	}
	
	public int getCurrentRoundEL(final Context context){
		if(el != null && !el.equals("")){
			final String[] elExtras = GUICLELHelper.getSpinnerExtrasEL();
			for(int counter = 0; counter < elExtras.length; counter++){
				if(elExtras[counter].equals(el)) return counter;
			}
			return 0;
		}
		else{
			return Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("CURRENT_ROUND_EL", "0"));
		}
	}
	
	public String getLoadBalancingUrl(){
		return au == null ? "" : au;
	}

	/**
	 * "3,100" gives 3 and "5" gives 5; empty or non-numeric input gives 3.
	 */
	public int nativeListLivePageStartingAt(){
		try{
			if(nllpp != null && !nllpp.equals("")){
				final String[] arr = nllpp.split(",");
				if(arr != null && arr.length != 0) return Integer.parseInt(arr[0]);
			}
		}catch(Exception ex){}
		return 3;
	}
	
	/**
	 * Needs a second element: "3,100" gives 100, but "5" or a bad number falls back to 100.
	 */
	public int nativeListLivePageForEach(){
		try{
			if(nllpp != null && !nllpp.equals("")){
				final String[] arr = nllpp.split(",");
				if(arr != null && arr.length >= 2) return Integer.parseInt(arr[1]);
			}
		}catch(Exception ex){}
		return 100;
	}
	
	/**
	 * Null or empty gives 1; a non-numeric value throws NumberFormatException, as nothing catches
	 * it.
	 */
	public int nativeListMaxListSize(){
		if(nl != null && !nl.equals("")){
			return Integer.parseInt(nl);
		}
		else return 1;
	}

	/**
	 * Any non-empty nllpt turns native list ads on; its content is not read.
	 */
	public boolean useNativeInLists(){
		return nllpt != null && !nllpt.equals("");
	}

	/**
	 * um is treated as a set of letters: "l" enables lists and "p" enables the popup, so "lp"
	 * enables both.
	 */
	public boolean useMediaViewInLists(){
		return useMediaView().contains("l");
	}

	public boolean useMediaViewOnPopup(){
		return useMediaView().contains("p");
	}

	private String useMediaView(){
		if(um == null || um.equals("")){
			return "";
		}
		else{
			return um;
		}
	}

	/**
	 * Writes "1" into ub when it is empty, so the default is true; only the exact value "0" gives
	 * false.
	 */
	public boolean hideBannerWhenListAdsIsThere(){
		if(ub == null || ub.equals("")) ub = "1";
		return !ub.equals("0");
	}
	
	public boolean showTeamLogos(){
		return showTeamLogosSetting != null && showTeamLogosSetting.equals("1"); 
	}

	public boolean exitRooted(){
		return er != null && er.equals("1"); 
	}

	public void setShowLogo(final boolean value){
		if(value) showTeamLogosSetting = "1"; else showTeamLogosSetting = "0";
	}
	
	/**
	 * These flags compare with equals on the field, so they rely on the "0" defaults above never
	 * being replaced by null.
	 */
	public boolean showInterstitialAd(){
		return showInterstitialAdSetting.equals("1");
	}
	
	public boolean showInterstitialAdOnTabShift(){
		return showInterstitialAdOnTabShiftSetting.equals("1");
	}
	
	/**
	 * An unparseable value gives 0 hours.
	 */
	public int hoursBetweenInterstitialAd(){
		int toReturn = 0;
		try{
			toReturn = Integer.valueOf(hoursBetweenInterstitialAdsSetting);
		}catch(Exception ex){}
		return toReturn;
	}

	public boolean appTooOld(){
		return appTooOldSetting.equals("1");
	}
	
	public boolean showInterstitialAdsForFakePro(){
		return showInterstitialAdsForFakeProSetting.equals("1");
	}	

	/**
	 * Returns -1 when the setting is null or not a number, as does getRateTheAppLaunchCount.
	 */
	public int getRateTheAppInstallDays(){
		int toReturn = -1;
		try{
			toReturn = Integer.valueOf(rateTheAppInstallDaysSetting);
		}catch(Exception ex){}
		return toReturn;
	}	

	public int getRateTheAppLaunchCount(){
		int toReturn = -1;
		try{
			toReturn = Integer.valueOf(rateTheAppLaunchCountSetting);
		}catch(Exception ex){}
		return toReturn;
	}	
	
	private String decrypt(final String sToDecrypt) throws Exception {
		String toReturn = "";
		try{
			final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			final byte[] keyBytes = new byte[16];
			final byte[] b = "YOUR_AES_KEY".getBytes("UTF-8");
			int len = b.length;
			if(len > keyBytes.length) len = keyBytes.length;
			System.arraycopy(b, 0, keyBytes, 0, len);
			final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
			final IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
			cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
			final byte[] results = cipher.doFinal(Base64.decode(sToDecrypt, 0));
			toReturn = new String(results, "UTF-8");
		}catch(Exception ex){}
		return toReturn;
	}

}
