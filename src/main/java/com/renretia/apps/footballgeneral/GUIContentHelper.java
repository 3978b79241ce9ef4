/*
 * Builds and refreshes the app's screens from parsed feed data, and drives its advertising. Table
 * helpers turn lists of Live, Schedule, Standings, Topscorer and TeamCounter contracts into
 * inflated rows. Popup helpers show match, standing and scorer details, and ad helpers set up
 * banners, interstitials and native list ads as fallback chains. The table fills delete every
 * child after index 0 (the header row), inflate one row per item, keep ids in hidden TextViews
 * that click listeners read back, and alternate backgrounds and animations by row parity. State
 * lives in Globals and in SharedPreferences keys such as LAST_DATE_SHOWN, which interstitial
 * pacing writes and the rate-the-app check reads. Players and lineups are fetched on a worker
 * thread and handed back to the UI thread through a Handler.
 */
package com.renretia.apps.footballgeneral;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jjoe64.graphview.CustomLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;
import com.renretia.apps.footballgeneral.contracts.GroupStanding;
import com.renretia.apps.footballgeneral.contracts.Lineup;
import com.renretia.apps.footballgeneral.contracts.LineupItem;
import com.renretia.apps.footballgeneral.contracts.Live;
import com.renretia.apps.footballgeneral.contracts.LiveMatchInfoExtra;
import com.renretia.apps.footballgeneral.contracts.Schedule;
import com.renretia.apps.footballgeneral.contracts.Standings;
import com.renretia.apps.footballgeneral.contracts.TeamCounter;
import com.renretia.apps.footballgeneral.contracts.TeamMatch;
import com.renretia.apps.footballgeneral.contracts.TeamPlayerItem;
import com.renretia.apps.footballgeneral.contracts.TeamPlayers;
import com.renretia.apps.footballgeneral.contracts.Topscorer;
import com.renretia.apps.footballgeneral.contracts.TopscorerInfoExtra;

import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds no fields. Every helper is static except setOwnAdvert, which needs an instance even though
 * it uses no instance state. Most helpers catch Exception themselves, so a failure usually leaves
 * a partly filled view rather than reaching the caller. View-touching helpers expect the UI thread
 * unless they post there themselves, as setupInterstitials and callFullScreenAd do.
 */
public class GUIContentHelper {

    /**
     * Runs two independent start-up steps. The first is a Play services check whose resolution
     * dialog is rate-limited through the PLAY_SERVICES_LAST_TIME preference. The second, for the
     * free build only, initialises the Mobile Ads SDK and prepares the native ads. Both run inside
     * one try, so an exception in the Play check also skips the ad set-up.
     */
    public static void mainOnCreate(final Activity context){
        try{
            // check for google play - store it also for 24 hours in preferences
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            // Only a non-SUCCESS status reaches the preference bookkeeping; a healthy device never
            // writes PLAY_SERVICES_LAST_TIME.
            if (status != ConnectionResult.SUCCESS) {
                final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                // The default of 0 makes the elapsed time on a first failure span decades, so the
                // first failure always passes the 24-hour test below.
                long lastGooglPlayServiceTime = sharedPref.getLong("PLAY_SERVICES_LAST_TIME", 0);
                // 24 * 60 * 60 * 1000 is 86,400,000 ms, which still fits in int before the long
                // comparison. Example: last check 23 hours ago gives about 82,800,000 ms elapsed,
                // below the limit, so nothing is shown.
                if (System.currentTimeMillis() - lastGooglPlayServiceTime > 24 * 60 * 60 * 1000) {
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // The timestamp is written before the error kind is checked. A failure that is
                    // not user-resolvable therefore also starts a new 24-hour window, even though
                    // no dialog appears for it.
                    editor.putLong("PLAY_SERVICES_LAST_TIME", System.currentTimeMillis());
                    // commit() writes synchronously, so the new time is on disk before any dialog
                    // can be shown and the app backgrounded.
                    editor.commit();
                    // Only errors the Play services library reports as user-resolvable get a
                    // dialog; other statuses stay silent apart from the stored time.
                    if (GoogleApiAvailability.getInstance().isUserResolvableError(status)) {
                        // The dialog is shown on the given Activity, so this method must run while
                        // that Activity is in the foreground.
                        GoogleApiAvailability.getInstance().getErrorDialog(context, status, 9000).show();
                    }
                }
            }

            // setup ads for different purposes
            if(!Globals.IsPro) {
                // init mobile ads as soon as possible
                MobileAds.initialize(context.getApplicationContext(), Globals.AdMobAppID);

                // setup native ads
                setupNativeAds(context);
            }
        }
        catch (Exception ex){
            // Any failure during start-up checks or ad initialisation is only logged; onCreate
            // carries on without ads.
            Globals.log(ex);
        }
    }

    /**
     * Swaps the Activity's whole layout for the notice screen when the online settings mark this
     * app build as too old. With no online settings yet, or when appTooOld is false, the current
     * layout is left untouched. The notice button opens the store listing for the app.
     */
    public static void checkVersionExpired(final Activity context){
        // getSettingsOnline is called afresh at each use; the null check protects only this call,
        // and the next line fetches the settings again.
        if(Globals.getSettingsOnline(context) != null) {
            if (Globals.getSettingsOnline(context).appTooOld()) {
                String appIsExpired = context.getText(R.string.app_expired).toString();
                // Button text is the expired message, a blank line (two CRLF pairs), then the
                // prompt to find the app in the store.
                String btnText = appIsExpired + "\r\n\r\n";
                btnText += context.getText(R.string.comm_find_press);
                // setContentView replaces the existing layout, so views the caller found earlier
                // are no longer on screen and filling them after this has no visible effect.
                context.setContentView(R.layout.notice);
                // The button is looked up in the freshly set notice layout; it exists only after
                // setContentView above.
                Button btnAppExpired = (Button) context.findViewById(R.id.buttonAppExpired);
                btnAppExpired.setText(btnText);
                btnAppExpired.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listing id is the Java package of the Activity's class, not
                        // Context.getPackageName(); both give the same id only when the Activity
                        // is declared in the app's root package.
                        String url = "https://play.google.com/store/apps/details?id=" + context.getClass().getPackage().getName();
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // FLAG_ACTIVITY_NEW_TASK lets the store or browser open as its own task
                        // instead of stacking on this app's back stack.
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(viewIntent);
                    }
                });
            }
        }
    }

    /**
     * Fills the R.id.ad container with a banner using a three-step waterfall: an AdMob high-eCPM
     * unit first, a Facebook Audience Network banner when that fails, and an AdMob high-fill unit
     * when the Facebook one reports an error. Each tier starts only from the failure callback of
     * the one before. Whichever loads adds itself to the container and decides its visibility from
     * currentTab and the online settings. Pro builds and layouts without the container do nothing.
     */
    public static void setupBannersWithSandwich(final Activity context, final int currentTab){
        try{
            if(!Globals.IsPro) {
                // Layouts that have no R.id.ad container simply skip banner set-up.
                final LinearLayout llAd = (LinearLayout) context.findViewById(R.id.ad);
                if (llAd != null) {
                    // First tier. The AdView is final because the anonymous listener below adds
                    // this same instance to the container once it loads.
                    final AdView adViewAM_HighEcpm = new AdView(context);
                    adViewAM_HighEcpm.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Every exception in the callback is swallowed, so a missing
                            // online-settings object just leaves the container visibility as it
                            // was.
                            try{
                                // A loaded banner may call onAdLoaded again on refresh. Adding a
                                // view that already has a parent throws, so the child-count check
                                // keeps the container to its first banner.
                                if(llAd.getChildCount() == 0)
                                    llAd.addView(adViewAM_HighEcpm);

                                // hide banner when list ads is there
                                if (currentTab == 1 && Globals.getSettingsOnline(context).useNativeInLists() && Globals.getSettingsOnline(context).hideBannerWhenListAdsIsThere())
                                    llAd.setVisibility(View.GONE);
                                else
                                    llAd.setVisibility(View.VISIBLE);
                            }
                            catch (Exception ex){ }
                        }
                        // Any AdMob error code, including no-fill, moves on to the Facebook tier;
                        // the code itself is not inspected.
                        @Override
                        public void onAdFailedToLoad(int error) {
                            // continue with fb banner
                            final com.facebook.ads.AdView adViewFB = new com.facebook.ads.AdView(context, Globals.FacebookBannerID, AdSize.BANNER_HEIGHT_50);
                            // The Facebook banner uses the fixed 50 dp height, unlike the AdMob
                            // tiers, which use SMART_BANNER.
                            adViewFB.setAdListener(new com.facebook.ads.AdListener(){
                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // Third tier, built only after the Facebook banner has
                                    // errored.
                                    try {
                                        // continue with high fill
                                        final AdView adViewAM_HighFill = new AdView(context);
                                        // Same add-once and visibility logic as the first tier,
                                        // applied to the high-fill AdView.
                                        adViewAM_HighFill.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdLoaded() {
                                                try{
                                                    // Guards against a second add when this banner
                                                    // refreshes, exactly as in the first tier.
                                                    if(llAd.getChildCount() == 0)
                                                        llAd.addView(adViewAM_HighFill);

                                                    // hide banner when list ads is there
                                                    if (currentTab == 1 && Globals.getSettingsOnline(context).useNativeInLists() && Globals.getSettingsOnline(context).hideBannerWhenListAdsIsThere())
                                                        llAd.setVisibility(View.GONE);
                                                    else
                                                        llAd.setVisibility(View.VISIBLE);
                                                }
                                                catch (Exception ex){ }
                                            }
                                            // Last tier failing ends the chain: no banner is
                                            // added, and the container keeps whatever visibility
                                            // it already had.
                                            @Override
                                            public void onAdFailedToLoad(int error) { }
                                        });
                                        // Size and unit id must both be set before loadAd; AdView
                                        // rejects a load without them.
                                        adViewAM_HighFill.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                                        adViewAM_HighFill.setAdUnitId(Globals.AdMobBannerHighFillID);
                                        // The request carries a targeting hint for gender and
                                        // nothing else; no keywords or test devices are added.
                                        AdRequest adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_MALE).build();
                                        adViewAM_HighFill.loadAd(adRequest);
                                    }
                                    catch (Exception ex2){ }
                                }
                                // Facebook banner loaded: added once, with the same tab-1 hiding
                                // rule as the AdMob tiers.
                                @Override
                                public void onAdLoaded(Ad ad) {
                                    try {
                                        // Prevents a second add of the Facebook view if it reports
                                        // a reload.
                                        if (llAd.getChildCount() == 0)
                                            llAd.addView(adViewFB);

                                        // hide banner when list ads is there
                                        if (currentTab == 1 && Globals.getSettingsOnline(context).useNativeInLists() && Globals.getSettingsOnline(context).hideBannerWhenListAdsIsThere())
                                            llAd.setVisibility(View.GONE);
                                        else
                                            llAd.setVisibility(View.VISIBLE);
                                    }
                                    catch (Exception ex2){ }

                                }
                                // Clicks need no handling here; the SDK opens the ad itself.
                                @Override
                                public void onAdClicked(Ad ad) {
                                    // nothing
                                }
                            });
                            // Starts the Facebook request; its outcome arrives only through the
                            // listener set above.
                            adViewFB.loadAd();
                        }
                    });
                    // smart banner size
                    adViewAM_HighEcpm.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    // High-eCPM unit id for the first tier; the high-fill id is used only in the
                    // third tier.
                    adViewAM_HighEcpm.setAdUnitId(Globals.AdMobBannerHighEcpmID);

                    // Same request shape as the third tier, so the two AdMob tiers differ only in
                    // unit id.
                    AdRequest adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_MALE).build();
                    // Starts the waterfall; everything after this happens asynchronously in the
                    // listeners.
                    adViewAM_HighEcpm.loadAd(adRequest);
                }
            }
        }
        catch (Exception ex){ }
    }

    /**
     * Prepares both native-ad pools: first the one used inside popups, then the one inserted into
     * list tables. Both run in one try, so an exception while preparing the popup pool also skips
     * the list pool.
     */
    public static void setupNativeAds(final Activity context){
        try {
            // setup pop up
            NativePopup.prepareNativeAds(context);

            // setup list
            NativeList.prepareNativeAds(context);
        }
        catch (Exception ex){
            // Failures are logged and leave the app without native ads; callers see no error.
            Globals.log(ex);
        }
    }

    /**
     * Creates the Facebook interstitial and stores it in Globals.InterstitialFB. Its error
     * callback builds an AdMob interstitial and stores it in Globals.Interstitial, so at most one
     * network is normally loading at a time. callFullScreenAd later decides which of the two to
     * show.
     */
    public static void setupInterstitials(final Activity context){
        try {
            // Replaces any earlier Facebook interstitial held in Globals; the old instance is no
            // longer referenced from here.
            Globals.InterstitialFB = new InterstitialAd(context, Globals.FacebookInterstitialID);
            Globals.InterstitialFB.setAdListener(new AbstractAdListener(){

                // Dismissal adds nothing beyond the base listener; no new load is requested here.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Delegates to the base listener and adds no behaviour of its own.
                    super.onInterstitialDismissed(ad);
                }

                // Fallback runs on every Facebook error, creating a fresh AdMob interstitial each
                // time.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // continue with high fill
                    Globals.Interstitial = new com.google.android.gms.ads.InterstitialAd(context);
                    // The unit id has to be set before loadAd; AdMob does not allow changing it
                    // after a load has started.
                    Globals.Interstitial.setAdUnitId(Globals.AdMobInterstitialID);
                    AdRequest.Builder adRequestBuiler = new AdRequest.Builder().setGender(AdRequest.GENDER_MALE);
                    // Loading starts here; callFullScreenAd only needs Globals.Interstitial to be
                    // non-null before calling show.
                    Globals.Interstitial.loadAd(adRequestBuiler.build());
                }
            });
            // The Facebook load is posted to the UI thread; when the caller is already on that
            // thread, runOnUiThread runs it straight away.
            context.runOnUiThread(new Runnable() {
                public void run() {
                    try{
                        // Reads the static field, so it loads whatever instance Globals holds when
                        // the Runnable runs.
                        Globals.InterstitialFB.loadAd();
                    }
                    catch (Exception ex){ Globals.log(ex);
                    }
                }
            });
        }
        catch (Exception ex){
            Globals.log(ex);
        }
    }

    /**
     * Sets a favourite button's icon from the stored notification flag. getValueFromKey returning
     * true shows favorite_unchecked, and false shows favorite_checked. The first argument is
     * passed through unchanged as the lookup's package or tab id. If the lookup throws, the icon
     * keeps its layout default.
     */
    public static void setFavoriteCheck(int i, String idSchedule, ImageButton favoriteButton, String gameType){
        // Read-only: this only reflects the stored flag and never toggles it; onClickFavorite does
        // the toggling.
        try {
            if (NotificationFavorites.getValueFromKey(i, idSchedule, gameType)) {
                favoriteButton.setImageResource(R.drawable.favorite_unchecked);
            } else {
                favoriteButton.setImageResource(R.drawable.favorite_checked);
            }
        }
        catch (Exception ex){ }
    }

    /**
     * Toggles notifications for the match whose row holds the clicked star, then shows the new
     * state as an icon and a toast. The row's schedule id and game type are read back from hidden
     * TextViews that getLiveFill and getScheduleFill filled.
     */
    public static void onClickFavorite(Context context, int packageID, View v){
        try {
            // The star sits four view levels below the row root that holds id_schedule and
            // id_game_type. Changing the nesting depth in new_matchrow makes these lookups return
            // null, and the NullPointerException is silently swallowed.
            View parentView = (View) v.getParent().getParent().getParent().getParent();
            TextView textViewIdSchedule = (TextView) parentView.findViewById(R.id.id_schedule);
            // The schedule id is text that the fill methods wrote into the hidden id_schedule
            // view.
            String idSchedule = textViewIdSchedule.getText().toString();
            TextView textViewGameType = (TextView) parentView.findViewById(R.id.id_game_type);
            // getScheduleFill writes an empty game type, so favourites from the schedule tab are
            // keyed with an empty string.
            String gameType = textViewGameType.getText().toString();

            // The toggle happens first so that the value read back below is the new state.
            NotificationFavorites.toggleMatch(context, packageID, idSchedule, gameType);

            // Same mapping as setFavoriteCheck: a true value shows the unchecked icon and the
            // "notifications off" toast.
            if (NotificationFavorites.getValueFromKey(packageID, idSchedule, gameType)) {
                ((ImageButton) v).setImageResource(R.drawable.favorite_unchecked);
                // The toast uses the Context passed in; it must be able to show UI, typically the
                // Activity.
                Toast.makeText(context, context.getText(R.string.txtNotificationsOff), Toast.LENGTH_SHORT).show();
            } else {
                ((ImageButton) v).setImageResource(R.drawable.favorite_checked);
                // False value after the toggle: checked icon and "notifications on" toast.
                Toast.makeText(context, context.getText(R.string.txtNotificationsOn), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e) { }
    }

    /**
     * Shows a one-time ShowcaseView on the settings entry at the second call rather than the
     * first, using the SHOWCASE_ON_SECOND_OPEN preference as a three-state counter. Empty becomes
     * "1" with nothing shown. At "1" the value moves to "2" and the showcase is built, but only
     * when llSettings exists. At "2" nothing happens again. Devices below Honeycomb skip it
     * entirely.
     */
    public static void showCaseSettings(final Activity context){
        try{
            // ShowcaseView needs API 11 or later; older devices never touch the preference.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                // An absent key reads as the empty string, which the branch below treats as the
                // first open.
                String isScheduledShown  = sharedPref.getString("SHOWCASE_ON_SECOND_OPEN", "");

            // If state is "1" but llSettings is missing from this layout, the state stays "1", so
            // the showcase is tried again on the next call.
            if(isScheduledShown.equals("1")){
                    // The showcase targets the settings view in the current Activity layout; its
                    // absence keeps the state unchanged.
                    View targetViewSettings = context.findViewById(R.id.llSettings);
                    if(targetViewSettings != null){
                        // change the value to 2 - it is the last time we show the showcase
                        SharedPreferences.Editor editor = sharedPref.edit();
                        // The state is advanced before building the view, so a crash inside the
                        // showcase library cannot make it appear again on every launch.
                        editor.putString("SHOWCASE_ON_SECOND_OPEN", "2");
                        // commit() is synchronous, so the new state is saved before the showcase
                        // appears.
                        editor.commit();

                        // singleShot(1) also lets the showcase library remember shot id 1 on its
                        // own, a second guard beside the preference.
                        ShowcaseView.Builder b = new ShowcaseView.Builder(context)
                                .setTarget(new ViewTarget(targetViewSettings))
                                .setContentTitle(context.getResources().getString(R.string.txtMenuSettings))
                                .setContentText("")
                                .withNewStyleShowcase()
                                .setStyle(R.style.CustomShowcaseTheme)
                                .singleShot(1);

                        // Building the Builder displays the showcase over the Activity.
                        b.build();
                    }
                }
                else if(isScheduledShown.equals("")){
                    // change the value to 1 - until we show only one of showcases
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // The first call only records the open; no showcase is shown until the next
                    // call.
                    editor.putString("SHOWCASE_ON_SECOND_OPEN", "1");
                    editor.commit();
                }
            }
        }
        catch (Exception ex){ }
    }

    /**
     * Decides whether the pacing rules allow a full-screen ad now. Returns false unless the online
     * settings exist and enable interstitials. A positive hoursBetweenInterstitialAd is compared
     * with the whole hours since LAST_DATE_SHOWN; -1 means show every time; 0 and other negatives
     * never show. Parse or settings failures are logged and give false.
     */
    public static boolean mustShowInterstitialNow(final Activity context, final SharedPreferences sharedPref){
        // Default result; every path that does not set it explicitly returns false.
        boolean mustToShowNow = false;
        try {
            if(Globals.getSettingsOnline(context) != null && Globals.getSettingsOnline(context).showInterstitialAd()) {
                // Example: a value of 3 means at least three whole hours must pass since the
                // stored time.
                int showEveryHoursOnline = Globals.getSettingsOnline(context).hoursBetweenInterstitialAd();
                // Positive interval: the pacing check applies. -1 is handled in the else branch
                // below, and other non-positive values fall through to false.
                if (showEveryHoursOnline > 0) {
                    // -1 marks "no stored time yet". It is below any positive interval, so a
                    // seeding call returns false.
                    int hours = -1;
                    // The key is shared: callFullScreenAd writes it when an ad is shown, and
                    // showRateTheApp reads it.
                    String lastDateShownString = sharedPref.getString("LAST_DATE_SHOWN", "");
                    // Seeding branch: stores the current UTC time and leaves hours at -1, so the
                    // first eligible call only starts the clock.
                    if (lastDateShownString == "") {
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("LAST_DATE_SHOWN", Globals.getUtcTimeAsString());
                        editor.commit();
                    } else {
                        // Stored text is parsed with this pattern; text of another shape throws
                        // ParseException, which the catch turns into false.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // The parsed Date then goes to Globals.getHoursBetween together with the
                        // current UTC time.
                        Date lastDateShown = dateFormat.parse(lastDateShownString);

                        // The hour difference is cast to int before it is compared with the
                        // configured interval.
                        hours = (int) Globals.getHoursBetween(lastDateShown, Globals.getUtcTimeAsDate());
                    }

                    // make sure no conflict
                    if (hours < -1) {
                        // A result below -1, which the seeding value never produces, resets the
                        // stored time to now, so the interval starts over from this call.
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("LAST_DATE_SHOWN", Globals.getUtcTimeAsString());
                        editor.commit();
                    }

                    // now check if we must really show fullscrren ad
                    if (hours  >= showEveryHoursOnline)
                        mustToShowNow = true;
                } else if (showEveryHoursOnline == -1)
                    mustToShowNow = true;
            }
        }catch(Exception ex){
            // Any exception leaves mustToShowNow at its current value, false unless it was already
            // set.
            Globals.log(ex);
        }

        // The result only reflects the pacing rules; whether an ad is actually loaded is checked
        // by the caller.
        return mustToShowNow;
    }

    /**
     * Shows an interstitial on a tab change when the online switch allows it and
     * mustShowInterstitialNow agrees. The loaded Facebook ad is preferred; otherwise the AdMob
     * object is shown if one exists. LAST_DATE_SHOWN is stamped just before either show, so the
     * next interval counts from this display.
     */
    public static void callFullScreenAd(final Activity context, final com.google.android.gms.ads.InterstitialAd Interstitial, final InterstitialAd InterstitialFB) {
        try{
            // The tab-shift switch is checked first; when it is off, the pacing preference is
            // neither read nor seeded.
            if(Globals.getSettingsOnline(context) != null && Globals.getSettingsOnline(context).showInterstitialAdOnTabShift()) {
                // The default preferences file is where mustShowInterstitialNow reads and seeds
                // LAST_DATE_SHOWN.
                final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                // This call may itself seed LAST_DATE_SHOWN on first use, even when it then
                // returns false.
                boolean mustToShowNow = mustShowInterstitialNow(context, sharedPref);

                // The Runnable is built only when pacing allows, so no work is posted otherwise.
                if (mustToShowNow) {
                    // Ad objects must be shown from the UI thread, so the show is posted even if
                    // the caller is already there.
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                // isAdLoaded guards the Facebook path; an ad still loading falls
                                // through to AdMob.
                                if (InterstitialFB != null && InterstitialFB.isAdLoaded()) {
                                    // Stamped before show(), so the pacing clock resets even if
                                    // the ad fails to display.
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("LAST_DATE_SHOWN", Globals.getUtcTimeAsString());
                                    editor.commit();

                                    // Shows the Facebook interstitial; its dismissal listener is
                                    // the one set in setupInterstitials.
                                    InterstitialFB.show();
                                } else { // continue with show from high ecpm – admob
                                    // The AdMob path only requires a non-null object; it is the
                                    // one created in setupInterstitials' error callback.
                                    if (Interstitial != null) {
                                        // Same pacing stamp as the Facebook path, so both networks
                                        // share one interval.
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("LAST_DATE_SHOWN", Globals.getUtcTimeAsString());
                                        editor.commit();

                                        // Shows the AdMob interstitial; any exception from it is
                                        // swallowed by the enclosing catch.
                                        Interstitial.show();
                                    }
                                }
                            } catch (Exception ex) { }
                        }
                    });
                }
            }
        }
        catch (Exception ex){
            // Settings or preference failures are logged, and no ad is shown.
            Globals.log(ex);
        }
    }

    /**
     * Loads a remote HTML advert into wvOwnAdvert for the free build. The URL carries the
     * tournament prefix, the locale's display language, the screen size in pixels and the current
     * time. If the page fails, the WebView is blanked and hidden, and the built-in "Pro" row is
     * shown and wired to opcl with the id_icon image. Taps on links in the page open outside the
     * app.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setOwnAdvert(String tournamentPrefix, Activity context, View.OnClickListener opcl, int id_icon){
        try {
            // Layouts without wvOwnAdvert, and pro builds, leave everything as is.
            WebView webView = (WebView) context.findViewById(R.id.wvOwnAdvert);
            if (webView != null && !Globals.IsPro) {
                // The view is made visible before loading; it is hidden again only from the error
                // callback.
                webView.setVisibility(View.VISIBLE);
                // The advert page needs JavaScript, which is why SetJavaScriptEnabled is
                // suppressed above.
                webView.getSettings().setJavaScriptEnabled(true);

                // listen for webview errors - sometimes there is no data
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        // A blank white page of zero size replaces whatever partial error page the
                        // WebView would show.
                        String data = "<html><body style=\"background: #FFFFFF; width: 0px; height: 0px\"></body></html>";

                        // A null encoding means the data is not Base64-decoded.
                        webView.loadData(data, "text/html", null);
                        // Hiding the WebView frees its space for the built-in Pro row shown next.
                        webView.setVisibility(View.GONE);

                        // ctableRow1 must exist in the same layout; otherwise this callback
                        // throws, and it has no catch of its own.
                        TableRow commercial = ((TableRow) context.findViewById(R.id.ctableRow1));
                        // The fallback row is made visible before setProCommercial wires its text,
                        // image and clicks.
                        commercial.setVisibility(View.VISIBLE);

                        // Wiring happens only on failure; a working advert page leaves the Pro row
                        // untouched.
                        setProCommercial(context, opcl, id_icon);
                    }

                    // Every navigation from the advert page is sent to the system as a VIEW
                    // intent, so links open in the browser or a matching app.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // The URL is parsed as-is; a scheme with no handler makes startActivity
                        // throw inside the WebView callback.
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(viewIntent);

                        // Returning true tells the WebView not to load the URL itself.
                        return true;
                    }
                });

                // Get the screen measures
                DisplayMetrics dm = new DisplayMetrics();
                // The metrics describe the default display in pixels; they are added to the URL as
                // wid and hei.
                context.getWindowManager().getDefaultDisplay().getMetrics(dm);

                // prepare url with dynamic things
                String loadUrl = "https://www.ads.example/AdvertisingHandler.ashx?tp=" + tournamentPrefix +
                        "&lang=" + Locale.getDefault().getDisplayLanguage() +
                        "&wid=" + dm.widthPixels +
                        "&hei=" + dm.heightPixels +
                        "&mil=" + System.currentTimeMillis();
                // getDisplayLanguage gives the language's name in the default locale, such as
                // "English", rather than a code; the time in milliseconds makes every request URL
                // different.
                webView.loadUrl(loadUrl);
            }
        }
        catch (Exception ex){ }
    }

    /**
     * Entry point for the team page. The match list arrives as JSON text kept in a hidden
     * TextView; it is parsed into TeamMatch objects, which feed the position graph first and then
     * the list adapter. Empty text skips both, leaving the page as it was. Any parse error is
     * swallowed silently.
     */
    public static void fillTeamPage(final Activity context, final TextView tvJsonChartAndListItems, LinearLayout llTeamPage, final int teamsCount, final Team team, final SwipeRefreshLayout mSwipeRefreshLayout, final Animation animation1, final Animation animation2, final Downloader downloader, final String idTeamSelectedDropDown){
        try {
            // An empty string means no data has been downloaded yet, so neither graph nor list is
            // touched.
            if (!tvJsonChartAndListItems.getText().toString().equals("")) {
                Gson gson = new Gson();
                Reader reader = new StringReader(tvJsonChartAndListItems.getText().toString());
                // TypeToken keeps the generic type at run time, so Gson builds TeamMatch elements
                // rather than maps.
                Type collectionType = new TypeToken<ArrayList<TeamMatch>>() {
                }.getType();
                // The same parsed list instance is shared by the graph and the adapter.
                ArrayList<TeamMatch> teamMatches = gson.fromJson(reader, collectionType);

                // fill graph
                fillTeamGraph(context, llTeamPage, teamsCount, teamMatches);

                // fill list
                fillTeamListView(context, llTeamPage, teamMatches, team, mSwipeRefreshLayout, animation1, animation2, downloader, idTeamSelectedDropDown);
            }
        }
        catch (Exception ex){ }
    }

    /**
     * Draws a line graph of each match's f value, x from 0 in list order, inside llGraphView. The
     * container is hidden first and shown again only when at least five values exist, so a short
     * list leaves no graph at all. An existing GraphView child is reused with its series cleared,
     * so repeated calls never stack graphs.
     */
    private static void fillTeamGraph(final Activity context, final LinearLayout llTeamPage, int teamsCount, ArrayList<TeamMatch> teamMatches){
        try{
            // llGraphView must be inside llTeamPage; a missing view throws, and the graph stays
            // unchanged.
            LinearLayout llGraphView = (LinearLayout) llTeamPage.findViewById(R.id.llGraphView);
            // Hidden up front, so any exception later in this method leaves the graph hidden
            // rather than half drawn.
            llGraphView.setVisibility(View.GONE);

            // count the correct - first values in the array
            int countF = 0;
            // Counts every non-null f in the whole list, wherever it sits.
            for(int i=0; i<teamMatches.size(); i++) {
                // f is the string that Double.valueOf later parses.
                if (teamMatches.get(i).f != null)
                    countF++;
            }

            // Fewer than five data points leaves the graph hidden. Example: four matches with f
            // set give no graph.
            if (countF >= 5) {
                GraphView graphView;
                // Reuse keeps one GraphView per container; the existing series are removed before
                // the new one is added.
                if(llGraphView.getChildCount() > 0) {
                    // Child 0 is assumed to be the GraphView added by an earlier call.
                    graphView = (GraphView) llGraphView.getChildAt(0);
                    // Clears the old series so the new data replaces it rather than overlaying it.
                    graphView.removeAllSeries();
                }
                else
                    graphView = new LineGraphView(context, "");

                // The data takes the first countF entries in order. Non-null values therefore have
                // to come first; a null among them makes Double.valueOf throw, and the graph stays
                // hidden.
                GraphView.GraphViewData[] data = new GraphView.GraphViewData[countF];
                for (int i = 0; i < countF; i++)
                    data[i] = new GraphView.GraphViewData(i, Double.valueOf(teamMatches.get(i).f));

                // make all dynamic depending on screen – zoom
                int zoomedFontSize = context.getResources().getDimensionPixelSize(R.dimen.FontSmall); // this is zoomed font size

                // depending on size of zoomed font -> calculate line width dynamically
                GraphViewSeries.GraphViewSeriesStyle viewSeriesStyle = new GraphViewSeries.GraphViewSeriesStyle(context.getResources().getColor(R.color.colorMyGreen), zoomedFontSize / 5);
                // Line thickness is a fifth of the scaled small font, with integer division.
                // Example: a 30 px font gives a 6 px line.
                GraphViewSeries series = new GraphViewSeries("", viewSeriesStyle, data);

                // make the values to show only for a half
                graphView.setCustomLabelFormatter(new CustomLabelFormatter() {
                    // The formatter is set on every call, so a reused GraphView gets the same
                    // labelling.
                    @Override
                    public String formatLabel(double value, boolean isValueX) {
                        // x labels show only odd positions, as the 1-based match number. Example:
                        // x = 1 gives "2" and x = 3 gives "4"; x = 0, 2 and 4 give "". y labels
                        // are truncated to int.
                        if (isValueX) {
                            // only every second value
                            if (value % 2 != 0)
                                return String.valueOf((int) value + 1);
                            else
                                return "";
                        } else
                            return String.valueOf((int) value);
                    }
                });
                // A single unnamed series needs no legend.
                graphView.setShowLegend(false);

                // set color
                graphView.getGraphViewStyle().setHorizontalLabelsColor(Color.BLACK);
                // Black labels for both axes, set through the shared style object.
                graphView.getGraphViewStyle().setVerticalLabelsColor(Color.BLACK);

                // The y axis is fixed from 1 to teamsCount, so the scale does not shift with the
                // data.
                graphView.setManualYAxisBounds(1, teamsCount);
                // Half as many y labels as teams, with integer division. Example: 18 teams give 9
                // labels; a single team gives 0.
                graphView.getGraphViewStyle().setNumVerticalLabels(teamsCount / 2);

                // show all the points number of the matche
                graphView.getGraphViewStyle().setNumHorizontalLabels(countF);

                // set font size
                graphView.getGraphViewStyle().setTextSize(zoomedFontSize);

                // The series is added after all style settings, so it is drawn with them.
                graphView.addSeries(series); // data

                // Only a newly created GraphView is attached; a reused one already is.
                if (llGraphView.getChildCount() == 0)
                    llGraphView.addView(graphView);

                // Reached only when the graph was fully built; every earlier failure leaves it
                // hidden.
                llGraphView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception ex){ }
    }

    /**
     * Sets up the team match ListView: a scroll listener gates pull-to-refresh, and a new
     * TeamAdapter is attached over the parsed matches. The listener is installed even when the
     * matches are null, which leaves any previous adapter in place.
     */
    private static void fillTeamListView(final Activity context, final LinearLayout llTeamPage, ArrayList<TeamMatch> teamMatches, final Team team, final SwipeRefreshLayout mSwipeRefreshLayout, final  Animation animation1, final  Animation animation2, final Downloader downloader, final String idTeamSelectedDropDown){
        try {
            // lvTeam lives inside llTeamPage; a missing view throws and is logged below.
            final ListView lvTeam = (ListView) llTeamPage.findViewById(R.id.lvTeam);
            // A new listener replaces the previous one on each call, so repeated fills do not
            // stack listeners.
            lvTeam.setOnScrollListener(new AbsListView.OnScrollListener() {
                // Scroll state changes need no handling; only onScroll is used.
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) { }

                // Runs on every scroll; it does little work so scrolling stays smooth.
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    try {
                        // The top of the first child is 0 or more only when the list is scrolled
                        // fully up. An empty list counts as at the top.
                        int topRowVerticalPosition =
                                (lvTeam == null || lvTeam.getChildCount() == 0) ?
                                        0 : lvTeam.getChildAt(0).getTop();
                        // Pull-to-refresh is enabled only at the very top. Otherwise a downward
                        // drag inside a scrolled list would start a refresh instead of scrolling
                        // up.
                        mSwipeRefreshLayout.setEnabled((firstVisibleItem == 0) && (topRowVerticalPosition >= 0));
                    } catch (Exception ex) {
                        // A scroll exception is logged, and the refresh state stays as it was.
                        Globals.log(ex);
                    }
                }
            });

            // Null matches keep the previous adapter, so an earlier list stays visible.
            if(teamMatches != null) {
                // The adapter receives the animations, downloader and selected team id; how it
                // uses them is up to TeamAdapter.
                TeamAdapter teamAdapter = new TeamAdapter(context, R.layout.new_teamrow, teamMatches, team, animation1, animation2, downloader, idTeamSelectedDropDown);
                // A new adapter is created each fill rather than updating the old one.
                lvTeam.setAdapter(teamAdapter);
            }
        }
        catch (Exception ex){
            // Set-up failures are logged; the list keeps whatever adapter it had.
            Globals.log(ex);
        }
    }

    /**
     * Rebuilds the goal scorer table below its header: one row per Topscorer, numbered from 1,
     * with name, team, goals and a hidden player id that opcl reads back. An empty list gets one
     * "no information" row. Exceptions are swallowed, leaving whatever rows were already added.
     */
    public static void getFillTopScorer(final Activity context, View.OnClickListener opcl, TableLayout scorer, ArrayList<Topscorer> topScorerTable, Team team, Animation animation1, Animation animation2) {
        try {
            // counter counts rows actually added and decides whether the placeholder row is
            // needed.
            int counter = 0;
            // counterList trails i by one, so it indexes the scorer that belongs to rank i.
            int counterList = 0;

            Preferences pref = new Preferences();
            // GEN_ANIM defaults to true, so animations run unless the user switched them off.
            boolean loadAnimations = pref.getBooleanPreference(context, "GEN_ANIM", true);

            DisplayMetrics displaymetrics = new DisplayMetrics();
            // Screen width is used below to cap the team name column.
            context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            // Inflating with the Activity's inflater keeps its theme on the new rows.
            LayoutInflater inflater = context.getLayoutInflater();

            // Index 0 is the header row; everything after it is removed before refilling.
            while (scorer.getChildCount() > 1)
                scorer.removeViews(1, scorer.getChildCount() - 1);

            // The header's team title is found inside the table, so it must be part of the header
            // row.
            TextView txtTopTeam = (TextView) scorer.findViewById(R.id.txtTopTeam);
            String txtTopTeamText = " " + txtTopTeam.getText();
            // Each call prepends one more space to the header text, so repeated fills indent it
            // further.
            txtTopTeam.setText(txtTopTeamText);

            // Runs from 1 to the list size inclusive, so i is the 1-based rank shown.
            for (int i = 1; i <= topScorerTable.size(); i++) {
                // Inflated with the table as parent but not attached (false), so TableRow layout
                // params apply when addView is called.
                TableRow tr = (TableRow) inflater.inflate(R.layout.new_topscorerrow, scorer, false);
                // The whole row is clickable; opcl finds the player through the hidden
                // top_idplayer text.
                tr.setOnClickListener(opcl);

                TextView topNumber = (TextView) tr.findViewById(R.id.top_number);
                // Rank shown is the loop position, not a value from the feed.
                topNumber.setText(String.valueOf(i));

                // With counterList equal to i - 1, this index always lies inside the list inside
                // this loop.
                if (topScorerTable.size() > counterList) {
                    // The team name comes from the Team lookup on id E and gets a leading space;
                    // its view is capped to a quarter of the screen width. Example: a 1080 px wide
                    // screen gives 270 px.
                    String teamName = " " + team.getTeamLongName(context, topScorerTable.get(counterList).getE());
                    ((TextView)tr.findViewById(R.id.top_teamname)).setMaxWidth((int)(displaymetrics.widthPixels * 0.25));
                    ((TextView)tr.findViewById(R.id.top_name)).setText(topScorerTable.get(counterList).getA());
                    ((TextView)tr.findViewById(R.id.top_teamname)).setText(teamName);
                    ((TextView)tr.findViewById(R.id.top_goals)).setText(topScorerTable.get(counterList).getC());
                    ((TextView)tr.findViewById(R.id.top_idplayer)).setText(topScorerTable.get(counterList).getD());
                } else {
                    ((TextView)tr.findViewById(R.id.top_name)).setText("-");
                    ((TextView)tr.findViewById(R.id.top_teamname)).setText("-");
                    ((TextView)tr.findViewById(R.id.top_goals)).setText("0");
                }

                // Advanced once per row, keeping counterList one behind i.
                counterList++;

                // Even ranks get background 1 and animation1; odd ranks get background 2 and
                // animation2. Example: rank 1 uses background 2.
                if (i % 2 == 0) {
                    // The state-list backgrounds alternate row shading.
                    tr.setBackgroundResource(R.drawable.background_states_tablerow_1);
                    // Animations run only when the user preference allows them.
                    if (loadAnimations) tr.startAnimation(animation1);
                } else {
                    // Odd-rank shading and animation.
                    tr.setBackgroundResource(R.drawable.background_states_tablerow_2);
                    // Odd ranks take animation2, the reverse pairing from getStandingFill.
                    if (loadAnimations) tr.startAnimation(animation2);
                }

                // Rows are appended after the header in rank order.
                scorer.addView(tr);
                // Used only to detect an empty input list.
                counter++;
            }

            // Zero rows added means the input list was empty.
            if(counter == 0){
                // The placeholder uses the same row layout so the table keeps its column shape.
                TableRow tr = (TableRow) inflater.inflate(R.layout.new_topscorerrow, scorer, false);
                ((TextView)tr.findViewById(R.id.top_name)).setText(context.getText(R.string.txtNoInformation));
                // The placeholder has no click listener, unlike the data rows.
                scorer.addView(tr);
            }
        }
        catch (Exception ex){ }
    }

    /**
     * Rebuilds the team counter table below its header from TeamCounter entries: rank, team long
     * name looked up from id A, count B, and the hidden team id for opcl. Rows alternate
     * backgrounds and animations by rank parity. An empty list gives a single "no information"
     * row. Exceptions are swallowed, so a failure leaves the rows added so far.
     */
    public static void getFillTopScorerYellowRedAndMore(final Activity context, View.OnClickListener opcl, TableLayout scorer, ArrayList<TeamCounter> topScorerTable, Team team, Animation animation1, Animation animation2) {
        try {
            // Counts added rows to decide on the placeholder.
            int counter = 0;

            Preferences pref = new Preferences();
            // Same GEN_ANIM preference as the other fills, default on.
            boolean loadAnimations = pref.getBooleanPreference(context, "GEN_ANIM", true);

            // Activity inflater so row styling follows the Activity theme.
            LayoutInflater inflater = context.getLayoutInflater();

            // Keeps the header at index 0 and drops every older row.
            while (scorer.getChildCount() > 1)
                scorer.removeViews(1, scorer.getChildCount() - 1);

            // i is the 1-based rank; entries are read with i - 1.
            for (int i = 1; i <= topScorerTable.size(); i++) {
                // Uses the "others" row layout, which has a counter column instead of goals.
                TableRow tr = (TableRow) inflater.inflate(R.layout.new_topscorerrowothers, scorer, false);

                TextView topNumber = (TextView) tr.findViewById(R.id.top_number);
                // Rank is the loop position, not a feed value.
                topNumber.setText(String.valueOf(i));

                ((TextView)tr.findViewById(R.id.top_teamname)).setText(team.getTeamLongName(context, topScorerTable.get(i - 1).getA()));
                ((TextView)tr.findViewById(R.id.top_counter)).setText(topScorerTable.get(i - 1).getB());
                ((TextView)tr.findViewById(R.id.top_idteam)).setText(topScorerTable.get(i - 1).getA());

                // Even ranks use background 1 and animation1; odd ranks use background 2 and
                // animation2.
                if (i % 2 == 0) {
                    // Even-rank shading.
                    tr.setBackgroundResource(R.drawable.background_states_tablerow_1);
                    // Animation only when the preference allows it.
                    if (loadAnimations) tr.startAnimation(animation1);
                } else {
                    // Odd-rank shading.
                    tr.setBackgroundResource(R.drawable.background_states_tablerow_2);
                    // Odd-rank animation.
                    if (loadAnimations) tr.startAnimation(animation2);
                }

                // Listener set after the content; opcl reads the hidden top_idteam.
                tr.setOnClickListener(opcl);
                // Appended after the header in rank order.
                scorer.addView(tr);
                // Tracks whether any data row was added.
                counter++;
            }

            // Empty input gives the single placeholder row.
            if(counter == 0){
                // Placeholder text goes into the team column of the "others" layout.
                TableRow tr = (TableRow) inflater.inflate(R.layout.new_topscorerrowothers, scorer, false);
                ((TextView)tr.findViewById(R.id.top_teamname)).setText(context.getText(R.string.txtNoInformation));
                // The placeholder row is not clickable.
                scorer.addView(tr);
            }
        }
        catch (Exception ex){ }
    }

    /**
     * Sets the top-table header for the chosen view. Id 4 gets the three player, team and goals
     * headings. Any other id gets a "team" heading, plus a suffix for 14 (yellow cards), 15 (red
     * cards), 16 (penalty) or 17 (missed penalty), and blank team and goals headings. This method
     * has no catch, so a missing header view throws to the caller.
     */
    public static void setHeaderTextsTopScorer(final Activity context, TableLayout topScorerTable, int id_tournament_front){
        // The header row is found by id inside the given table and must exist.
        TableRow headerrow = (TableRow) topScorerTable.findViewById(R.id.header);

        // 4 selects the player layout; every other id is treated as a team-counter view.
        if(id_tournament_front != 4) {
            // Base heading for every team view; ids without a listed suffix keep just this.
            String txtHeader = context.getText(R.string.txtStandingTeam).toString();

            // Each suffix is appended after one space to the base heading.
            if (id_tournament_front == 14)
                txtHeader += " " + context.getText(R.string.txtYellowCards).toString();
            else if (id_tournament_front == 15)
                txtHeader += " " + context.getText(R.string.txtRedCards).toString();
            else if (id_tournament_front == 16)
                txtHeader += " " + context.getText(R.string.txtPenalty).toString();
            else if (id_tournament_front == 17)
                txtHeader += " " + context.getText(R.string.txtMissedPenalty).toString();

            ((TextView)headerrow.findViewById(R.id.txtTopName)).setText(txtHeader);
            ((TextView)headerrow.findViewById(R.id.txtTopTeam)).setText("");
            ((TextView)headerrow.findViewById(R.id.txtTopGoals)).setText("");
        }
        else{
            ((TextView)headerrow.findViewById(R.id.txtTopName)).setText(context.getText(R.string.txtTopName));
            ((TextView)headerrow.findViewById(R.id.txtTopTeam)).setText(context.getText(R.string.txtTopTeam));
            ((TextView)headerrow.findViewById(R.id.txtTopGoals)).setText(context.getText(R.string.txtTopGoals));
        }
    }

    /**
     * Returns a " (#n)" suffix with the team's table position, or "" when it does not apply.
     * Applies only on tabs 2 and 122, with a non-null standings list, and for the first entry
     * whose f equals the team id and whose games-played value c is above 0. Example: team "12" in
     * position "3" with c = "5" gives " (#3)".
     */
    private static String getStandingPos(ArrayList<Standings> ValuesStanding, String idTeamHome, int currentTab_Pos){
        // Empty default, so callers can always append the result.
        String position = "";
        // Other tabs never show positions, even when standings are available.
        if (currentTab_Pos == 2 || currentTab_Pos == 122){
            // A null list from a failed cache read gives the empty suffix.
            if (ValuesStanding != null) {
                // Stops at the first match; later duplicates of the same team id are ignored.
                for (int i = 0; i < ValuesStanding.size(); i++) {
                    // c is parsed for every entry visited. A non-numeric value throws
                    // NumberFormatException, which is not caught here and reaches getLiveFill's
                    // caller.
                    int gamesPlayed = Integer.valueOf(ValuesStanding.get(i).c);
                    // Zero games played gives no position, so an unplayed league table does not
                    // label every team.
                    if((ValuesStanding.get(i)).f.equals(idTeamHome) && gamesPlayed > 0) {
                        // a is the position text, used as delivered.
                        position = " (#" + ValuesStanding.get(i).a + ")";
                        // Leaves the loop after the first matching team.
                        break;
                    }
                }
            }
        }

        // "" or " (#a)", ready to append to the team name.
        return position;
    }

    /**
     * Formats the time left before a match as HH:MM:SS, within one day. Finished or postponed
     * matches, and values outside 0 to 86,400 seconds, give "". Example: 5025 seconds gives hours
     * 1, minutes (5025 - 3600) / 60 = 23, seconds 5025 - 4980 = 45, so "01:23:45".
     */
    private static String getCountDown(Live liveItem){
        // Empty means "no countdown"; callers then show the status text instead.
        String countDown = "";
        // Finished and postponed matches never get a countdown.
        if (!liveItem.isFinished() && !liveItem.isPostponed()){
            // The time difference to k is negated, so the value used below counts down towards
            // zero.
            long seconds = -Globals.getTimeDiffInSeconds(liveItem.getK());
            // Limited to 0 through 86,400 seconds (24 hours); anything further away or already
            // negative is left blank.
            if (seconds <= 24 * 60 * 60 && seconds >=0) {
                // Whole hours by long division.
                long hours = seconds / (60 * 60);
                // Minutes left after removing the whole hours.
                long minutes = (seconds - hours * 60 * 60) / 60;
                // Seconds left after removing hours and minutes.
                seconds = seconds - (hours * 60 * 60 + minutes * 60);

                // Zero-padded two-digit fields; hours stay at most 24 because of the range check
                // above.
                countDown = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            }
        }

        // "" or the formatted countdown.
        return countDown;
    }

    /**
     * Sets the banner container's visibility after a tab switch. Pro hides it. The free build
     * shows it on every tab except 1. On tab 1 the visibility is left as the banner callbacks or
     * addNativeAdsToList last set it, since native list ads may have replaced the banner there.
     */
    public static void onTabChanged(final Activity context, final int currentTab){
        try {
            // The banner container is looked up in the current Activity's layout.
            final LinearLayout ad = (LinearLayout) context.findViewById(R.id.ad);
            // Layouts without the container are skipped.
            if (ad != null) {
                // Pro always hides the container; the free build follows the tab rules below.
                if(Globals.IsPro)
                    ad.setVisibility(View.GONE);
                else if(currentTab != 1)
                    ad.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception ex){}
    }

    /**
     * Fills or refreshes the live table. With only_blinking, it rewrites just the countdown texts
     * of matches not in play, then adds native ads if none were added before. Otherwise it
     * rebuilds every row below the header from liveTable, using cached standings for positions,
     * and inserts native ads. Returns the number of ads this call inserted, 0 when none. Outside
     * the standings cache read there is no catch, so exceptions reach the caller.
     */
    public static int getLiveFill(final Activity context, final Downloader downloader, View.OnClickListener opcl, TableLayout tableLayout, ArrayList<Live> liveTable, final Team team, final Animation animation1, final Animation animation2, boolean only_blinking, int currentTab, final boolean fromTimer, final int listAdsAdded) {
        // Stays 0 unless this call itself inserts native ads.
        int listAdsAddedFinal = 0;
        // The inflater is final so the same instance serves both modes.
        final LayoutInflater inflater = context.getLayoutInflater();
        // Light refresh path, meant for a timer: only countdown texts change, and rows are not
        // rebuilt.
        if(only_blinking){
            // update only the countdown texts in the live table
            for (int i = 0; i < liveTable.size(); i++) {
                // L holds the status id, compared as text.
                String id_status = liveTable.get(i).getL();
                // Statuses 7 and 9 count as in play here; their text holds minutes rather than a
                // countdown, so it is left alone.
                boolean isInPlay = (id_status.equals("7") || id_status.equals("9"));
                // Only matches that are not in play can show a countdown.
                if(!isInPlay){
                    // Computed once per match, before scanning the rows.
                    String countDown = getCountDown(liveTable.get(i));
                    // An empty countdown, for a finished or far-off match, leaves the row text
                    // unchanged.
                    if(!countDown.equals("")) {
                        // Every table child is scanned for each match, so cost grows with matches
                        // times rows.
                        for (int j = 0; j < tableLayout.getChildCount(); j++) {
                            // Each child is cast to LinearLayout; ad rows and match rows both come
                            // from LinearLayout roots.
                            LinearLayout match_row = (LinearLayout) tableLayout.getChildAt(j);
                            // Stays null for rows of other matches, so they are not touched.
                            TextView txtStatus = null;

                            // Rows come from new_matchrow, which holds the hidden id_schedule
                            // text.
                            if(match_row != null) {
                                // Rows without id_schedule give null and are skipped.
                                TextView idScheduleTextView = (TextView) match_row.findViewById(R.id.id_schedule);
                                // The row's hidden schedule id must equal J of the live item.
                                if(idScheduleTextView != null && idScheduleTextView.getText().toString().equals(liveTable.get(i).getJ()))
                                    txtStatus = (TextView) match_row.findViewById(R.id.statusText);
                            }

                            // Writes the countdown in parentheses with a trailing space, the same
                            // shape as the full fill.
                            if (txtStatus != null)
                                txtStatus.setText("(" + countDown + ") ");
                        }
                    }
                }
            }

            // if no ads added to the list we will add them now depending on the options
            if (listAdsAdded == 0 && !Globals.IsPro)
            {
                // Position of the first native ad, from the online settings.
                int listAdsPageStart = Globals.getSettingsOnline(context).nativeListLivePageStartingAt();
                // Gap between native ads, from the online settings.
                int listAdsPageEachRow = Globals.getSettingsOnline(context).nativeListLivePageForEach();

                // Ads are added on a blink pass only when the caller reports none added so far, so
                // a table built with no ads can still get them later.
                listAdsAddedFinal = addNativeAdsToList(context, inflater, tableLayout, listAdsPageStart, listAdsPageEachRow, true); // add divider at bottom to them
            }
        }
        else{
            // This is part to fill the entire Live-tab
            ArrayList<Standings> ValuesStanding = null;
            // The standings lookup is optional: any error leaves ValuesStanding null, and
            // getStandingPos then returns "".
            try {
                // The "SL" prefix keeps group standings under a different cache name.
                if (Globals.TournamentPrefix.equals("SL")) {
                    // Parsing happens on the calling thread from a cached string.
                    Gson gson = new Gson();
                    // Reads the "standingNew" cache file through the downloader.
                    Reader reader = new StringReader(downloader.readFromCacheFile(context, "standingNew"));
                    // The group list is parsed first; one group is picked below.
                    ArrayList<GroupStanding> standingGroupsBeforeCalc = gson.fromJson(reader, new TypeToken<ArrayList<GroupStanding>>(){}.getType());

                    // Null when the cache text is null or empty JSON.
                    if (standingGroupsBeforeCalc != null) {
                        // Every group is visited.
                        for (int i = 0; i < standingGroupsBeforeCalc.size(); i++) {
                            // The last group whose name starts with "GRUND" wins when several
                            // match.
                            if (standingGroupsBeforeCalc.get(i).getGroupName().startsWith("GRUND"))
                                ValuesStanding = standingGroupsBeforeCalc.get(i).getStandings();
                        }
                    }
                } else {
                    // Other prefixes keep one flat standings list in the "standing" cache.
                    Gson gson = new Gson();
                    // The cache is read through the same downloader as the SL branch.
                    Reader reader = new StringReader(downloader.readFromCacheFile(context, "standing"));
                    // TypeToken so the elements are Standings objects.
                    Type collectionType = new TypeToken<ArrayList<Standings>>() {
                    }.getType();
                    // May be null, which getStandingPos handles.
                    ValuesStanding = gson.fromJson(reader, collectionType);
                }
            } catch (Exception e) {
            }

            // Removes every row after the header, including native ad rows from earlier fills.
            while(tableLayout.getChildCount() > 1)
                tableLayout.removeViews(1, tableLayout.getChildCount() - 1);

            // Counts match rows to decide on the "no matches" placeholder.
            int counter = 0;
            Preferences pref = new Preferences();
            // GEN_ANIM controls both the row animations and the blinking status below.
            boolean loadAnimations = pref.getBooleanPreference(context, "GEN_ANIM", true);
            // One row per live item, in list order.
            for (int i = 0; i < liveTable.size(); i++){
                // Not attached yet (false); addView below attaches it.
                final LinearLayout new_matchrow = (LinearLayout)inflater.inflate(R.layout.new_matchrow, tableLayout, false);
                // Status id text, used for the status label, the minutes and the blinking choice.
                String id_status = liveTable.get(i).getL();

                // check if hide lineup info button is needed
                if(liveTable.get(i).isLineupConfirmed()) {
                    // The hidden id_hide_lineup view carries a tag instead of text.
                    TextView id_hide_lineup = (TextView)new_matchrow.findViewById(R.id.id_hide_lineup);
                    // Tag 1 marks a confirmed lineup; code elsewhere reading this tag can act on
                    // it.
                    id_hide_lineup.setTag(1);
                }

                // set game type
                TextView id_game_type = (TextView)new_matchrow.findViewById(R.id.id_game_type);
                // The game type is stored in the row so onClickFavorite can read it back.
                id_game_type.setText(liveTable.get(i).getGameType());

                // Status ids outside 1 to 17 give "", leaving the status view empty.
                String statusText = getStatusText(context, id_status);
                // Final because the blinking animation below starts on it.
                final TextView txtStatus = (TextView)new_matchrow.findViewById(R.id.statusText);
                // Blank status text means no label at all, not even a countdown.
                if (!statusText.trim().equals("")){
                    // add extra info to status - minutes played or countdown until match start
                    if (id_status.equals("7") && !liveTable.get(i).getM().equals("")){
                        // Status 7: minutes since M, limited to 1 through 45. Example: 0 gives 1
                        // and 52 gives 45.
                        long minutes = Globals.getTimeDiffInMinutes(liveTable.get(i).getM());
                        // Lower limit of 1.
                        if (minutes < 1) minutes = 1;
                        // Upper limit of 45.
                        if (minutes > 45) minutes = 45;
                        // Label shape is "(status, 12')".
                        txtStatus.setText("(" + statusText + ", " + minutes + "')");
                    } else if (id_status.equals("9") && !liveTable.get(i).getN().equals("")){
                        // Status 9: minutes since N plus 45, limited to 45 through 90. Example: 12
                        // minutes since N shows 57.
                        long minutes = Globals.getTimeDiffInMinutes(liveTable.get(i).getN()) + 45;
                        // Lower limit of 45.
                        if (minutes < 45) minutes = 45;
                        // Upper limit of 90.
                        if (minutes > 90) minutes = 90;
                        // Same label shape as status 7.
                        txtStatus.setText("(" + statusText + ", " + minutes + "')");
                    } else {
                        // Other statuses show a countdown when one applies, otherwise the plain
                        // status text.
                        String countDown = getCountDown(liveTable.get(i));
                        if (countDown.equals(""))
                            txtStatus.setText("(" + statusText + ") ");
                        else
                            txtStatus.setText("(" + countDown + ") ");
                    }
                }

                // Q is put in front of the match start converted to the phone's time zone.
                String matchStart = liveTable.get(i).getQ() + Globals.convertUtcMatchTimeToPhoneTimeZone_Long(liveTable.get(i).getK());
                ((TextView)new_matchrow.findViewById(R.id.sch_matchtime)).setText(matchStart + " ");

                ((TextView)new_matchrow.findViewById(R.id.id_schedule)).setText(liveTable.get(i).getJ());
                // Icons are final and hold either team logos or result dots.
                final ImageView sch_team_home_icon = (ImageView) new_matchrow.findViewById(R.id.sch_team_home_icon);
                final ImageView sch_team_away_icon = (ImageView) new_matchrow.findViewById(R.id.sch_team_away_icon);
                // The online settings decide between logos and coloured dots.
                if(Globals.getSettingsOnline(context).showTeamLogos()){
                    // B is the home team id, C the away team id.
                    Team.setTeamLogo(context, sch_team_home_icon, liveTable.get(i).getB(), false);
                    // Away logo for id C.
                    Team.setTeamLogo(context, sch_team_away_icon, liveTable.get(i).getC(), false);
                }
                else{
                    // Without logos, the dots show the live result: green for the leading side,
                    // red for the trailing side.
                    if(liveTable.get(i).getScoreLiveHomeAsInt() > liveTable.get(i).getScoreLiveAwayAsInt()){
                        // Home leading.
                        sch_team_home_icon.setImageResource(R.drawable.dot_green);
                        sch_team_away_icon.setImageResource(R.drawable.dot_red);
                    }
                    else if(liveTable.get(i).getScoreLiveHomeAsInt() < liveTable.get(i).getScoreLiveAwayAsInt()){
                        // Away leading.
                        sch_team_home_icon.setImageResource(R.drawable.dot_red);
                        sch_team_away_icon.setImageResource(R.drawable.dot_green);
                    }
                    else{
                        // Level scores give grey dots on both sides.
                        sch_team_home_icon.setImageResource(R.drawable.dot_grey);
                        sch_team_away_icon.setImageResource(R.drawable.dot_grey);
                    }
                }
                // sort of hack to try giving longnames from the tournament themselves, if not successful to fill from the app
                String textTeamHome = "";
                // A non-empty o from the feed is used as the home name unchanged, and no position
                // suffix is added.
                if(liveTable.get(i).o != null && !liveTable.get(i).o.equals(""))
                    textTeamHome = liveTable.get(i).o;
                else
                    textTeamHome = team.getTeamLongName(context, liveTable.get(i).getB()) + getStandingPos(ValuesStanding, liveTable.get(i).getB(), currentTab);
                ((TextView)new_matchrow.findViewById(R.id.sch_team_home)).setText(textTeamHome);
                ((TextView)new_matchrow.findViewById(R.id.sch_score_home)).setText(liveTable.get(i).getHalfTimeAndLiveScoreHome());

                // The away name follows the same rule with field p.
                String textTeamAway = "";
                // A non-empty p overrides the looked-up name and skips the position suffix.
                if(liveTable.get(i).p != null && !liveTable.get(i).p.equals(""))
                    textTeamAway = liveTable.get(i).p;
                else
                    textTeamAway = team.getTeamLongName(context, liveTable.get(i).getC()) + getStandingPos(ValuesStanding, liveTable.get(i).getC(), currentTab);
                ((TextView)new_matchrow.findViewById(R.id.sch_team_away)).setText(textTeamAway);
                ((TextView)new_matchrow.findViewById(R.id.sch_score_away)).setText(liveTable.get(i).getHalfTimeAndLiveScoreAway());

                // The team block opens match details through opcl.
                TableLayout table_teams = (TableLayout)new_matchrow.findViewById(R.id.table_teams);
                // Click on the team block goes to opcl.
                table_teams.setOnClickListener(opcl);

                // The row menu shares the same opcl; the listener tells the views apart.
                View btnSchMenu = new_matchrow.findViewById(R.id.sch_menu);
                // Menu click goes to opcl.
                btnSchMenu.setOnClickListener(opcl);

                // Star button for match notifications.
                ImageButton favorite = (ImageButton) new_matchrow.findViewById(R.id.btnFavorite);

                // Finished matches show the status image; unfinished ones show the favourite star
                // instead.
                if(liveTable.get(i).isFinished()){
                    // Status image for finished matches.
                    View iView = new_matchrow.findViewById(R.id.statusImage);
                    // Made visible only here.
                    iView.setVisibility(View.VISIBLE);
                } else {
                    // Unfinished matches get the favourite area.
                    View llFavorite = new_matchrow.findViewById(R.id.llFavorite);
                    // The favourite area is shown.
                    llFavorite.setVisibility(View.VISIBLE);
                    // Favourites are keyed by the current tab here, while getScheduleFill always
                    // passes 2.
                    setFavoriteCheck(currentTab, liveTable.get(i).j, favorite, liveTable.get(i).getGameType());
                }

                // make rows alternating
                if (i == 0 || i % 2 == 0) {
                    // don't animate it because refresh of seconds is very fast, so no sense to play animation at every second
                    if (loadAnimations && !fromTimer) table_teams.startAnimation(animation2);
                } else {
                    // Odd rows use animation1, even rows animation2. Timer refreshes skip row
                    // animations.
                    if (loadAnimations && !fromTimer) table_teams.startAnimation(animation1);
                }

                // Appended after the header in list order.
                tableLayout.addView(new_matchrow);
                // Counts match rows.
                counter++;

                // blink only for live with live score
                if(!loadAnimations || (!id_status.equals("7") && !id_status.equals("9") && !id_status.equals("11") && !id_status.equals("13") && !id_status.equals("14")))
                    continue;

                // Blinking goes from fully visible to invisible.
                float fromAlpha = 1;
                // End alpha of 0.
                float toAlpha = 0;

                // Applied only to rows whose status is 7, 9, 11, 13 or 14, and only when
                // animations are on.
                Animation animation = new AlphaAnimation(fromAlpha, toAlpha);
                // Each fade lasts 100 ms.
                animation.setDuration(100);
                // Each run waits 300 ms before fading.
                animation.setStartOffset(300);
                // REVERSE lets the fade go back and forth instead of jumping back to full alpha.
                animation.setRepeatMode(Animation.REVERSE);  //fadein, stay, fadeout, stay, fadein, stay, ...
                // Runs until the view is removed or cleared by the next fill.
                animation.setRepeatCount(Animation.INFINITE);

                // Only the status text blinks; the rest of the row stays still.
                txtStatus.startAnimation(animation);
            }
            // No live items gives one placeholder row and no native ads.
            if(counter == 0){
                // The placeholder reuses the match row layout.
                final LinearLayout new_matchrow = (LinearLayout)inflater.inflate(R.layout.new_matchrow, tableLayout, false);

                ((TextView)new_matchrow.findViewById(R.id.sch_matchtime)).setText(context.getText(R.string.txtLiveNoMatches));
                // The placeholder row has no menu.
                View sch_menu = new_matchrow.findViewById(R.id.sch_menu);
                // Menu hidden.
                sch_menu.setVisibility(View.GONE);
                // Home icon hidden.
                new_matchrow.findViewById(R.id.sch_team_home_icon).setVisibility(View.GONE);
                // Away icon hidden.
                new_matchrow.findViewById(R.id.sch_team_away_icon).setVisibility(View.GONE);

                // Appended after the header.
                tableLayout.addView(new_matchrow);
            }
            // add native ads into the list
            else{
                // Same settings as the blink path.
                int listAdsPageStart = Globals.getSettingsOnline(context).nativeListLivePageStartingAt();
                // Gap between ads.
                int listAdsPageEachRow = Globals.getSettingsOnline(context).nativeListLivePageForEach();

                // After a full fill the table holds no ads, so they are always inserted again
                // here.
                listAdsAddedFinal = addNativeAdsToList(context, inflater, tableLayout, listAdsPageStart, listAdsPageEachRow, true); // add divider at bottom to them
            }
        }

        // Callers pass this count back as listAdsAdded on the next blink pass.
        return listAdsAddedFinal;
    }

    /**
     * Inserts native ad rows into a table at fixed intervals and sets the banner container's
     * visibility to match. Returns how many ads were inserted, which is 0 for pro builds and on
     * failure.
     */
    private static int addNativeAdsToList(final Activity context, final LayoutInflater inflater, final TableLayout tableLayout, int startPoint, int eachRow, boolean showDivider){
        // Counts successful insertions only.
        int listAdsAdded = 0;
        try {
            // Pro builds never get list ads.
            if(Globals.IsPro)
                return listAdsAdded;

            // The count includes the header at index 0 and is taken before any insertion.
            int rowsCount = tableLayout.getChildCount();

            // case when only few rows, so at least one ad must be showed
            if (rowsCount <= startPoint && NativeList.getNativeAdsCountTotal() > 0)  {
                // Few rows: one ad goes at the end, provided the native pool has any ads. Example:
                // startPoint 5 and a table of header plus 3 rows (count 4) gives one ad at index
                // 4.
                boolean added = addNativeAdToList(context, inflater, tableLayout, rowsCount, showDivider);

                // Counted only when the binder accepted it.
                if(added)
                    listAdsAdded++;
            }
            // normal case
            else {
                // eachRow must be positive, since zero would never advance num. Positions come
                // from the count taken before inserting, so each insertion shifts later rows by
                // one. Example: 10 rows, start 3, every 4 gives ads at 3 and 7, with the second ad
                // after five original rows.
                for (int num = startPoint; num < rowsCount; num = num + eachRow) {
                    // num is the child index where the ad row goes.
                    boolean added = addNativeAdToList(context, inflater, tableLayout, num, showDivider);

                    // Failed binds do not count.
                    if(added)
                        listAdsAdded++;
                }
            }

            // The banner container is looked up in the parent Activity (getParent()), so this
            // expects an embedded Activity. Without a parent the lookup throws and is logged.
            LinearLayout llAd = (LinearLayout) context.getParent().findViewById(R.id.ad);
            // Missing container: nothing to toggle.
            if(llAd != null) {
                // The banner is hidden only when ads were actually inserted and the settings ask
                // for it; otherwise it is shown.
                if (listAdsAdded > 0 && Globals.getSettingsOnline(context).hideBannerWhenListAdsIsThere())
                    llAd.setVisibility(View.GONE);
                else
                    llAd.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception ex){
            // Logged; the count returned is whatever was added before the failure.
            Globals.log(ex);
        }

        // Feeds getLiveFill's return value.
        return listAdsAdded;
    }

    /**
     * Inflates one native ad row, binds the next ad into it, and inserts it at child index num.
     * Returns true only when the binder filled it and it was attached; pro builds and any
     * exception give false.
     */
    private static boolean addNativeAdToList(final Activity context, final LayoutInflater inflater, final TableLayout tableLayout, int num, boolean showDivider){
        // False unless the bind succeeds and the row is added.
        boolean added = false;
        try {
            // Pro builds add nothing.
            if(!Globals.IsPro) {
                // Add native ad into the list
                final LinearLayout new_adrow = (LinearLayout) inflater.inflate(R.layout.native_list, tableLayout, false);
                // The holder wraps the inflated row for the binder.
                AdItemViewHolder mAdItemViewHolder = new AdItemViewHolder(new_adrow);
                // A new binder per row.
                AdItemBinder adItemBinder = new AdItemBinder();

                // The binder decides whether an ad was available; false leaves the row unused.
                added = adItemBinder.bindItem(context, mAdItemViewHolder);

                // Unbound rows are dropped and never added.
                if (added) {
                    // if we need to draw divider at bottom
                    if (!showDivider) {
                        // showDivider false hides the row's bottom divider.
                        new_adrow.findViewById(R.id.llDivider).setVisibility(View.GONE);
                    }

                    // Inserted at num, pushing later rows down by one.
                    tableLayout.addView(new_adrow, num);
                }
            }
        }
        catch (Exception ex){
            // Failure is logged and reported as not added.
            Globals.log(ex);
            // Even if the row was added before the exception, the result says false.
            added = false;
        }

        // Used by addNativeAdsToList to count inserted ads.
        return added;
    }

    /**
     * Rebuilds one standings table below its header. Spacer rows separate runs of different zone
     * codes m. Position circles are coloured green, red or grey. Optional up, down or live markers
     * compare each team's position before and after live calculation. Landscape adds won, draw and
     * lost columns. With no after list, the before list is used. Exceptions are logged, leaving
     * the rows added so far.
     */
    public static void getStandingFill(final Activity context, View.OnClickListener opcl, TableLayout standing, ArrayList<Standings> ValuesStandingBeforeCalc, ArrayList<Standings> ValuesStandingAfterCalc, Team team, Animation animation1, Animation animation2, boolean showUpDown, boolean useTeamLongName, boolean noInfoFromFTS) {
        try {
            // Without a calculated table, both lists are the same, so every position compares
            // equal.
            if(ValuesStandingAfterCalc == null)
                ValuesStandingAfterCalc = ValuesStandingBeforeCalc;

            // Preferences helper for the animation switch.
            Preferences pref = new Preferences();
            // GEN_ANIM, default on.
            boolean loadAnimations = pref.getBooleanPreference(context, "GEN_ANIM", true);
            // Activity inflater for themed rows.
            LayoutInflater inflater = context.getLayoutInflater();

            // Clears everything after the header.
            while (standing.getChildCount() > 1)
                standing.removeViews(1, standing.getChildCount() - 1);

            // Holds the zone code of the current run; spacers go in where it changes.
            String standingInfo = "";
            // Seeded with the first row's m, so no spacer is placed before the first row.
            if (ValuesStandingAfterCalc != null && ValuesStandingAfterCalc.size() > 0)
                standingInfo = ValuesStandingAfterCalc.get(0).m;

            // Hides the header's logo column when logos are off, keeping header and rows aligned.
            if (!Globals.getSettingsOnline(context).showTeamLogos())
                standing.findViewById(R.id.position_icon).setVisibility(View.GONE);

            // A null list throws here; the catch logs it, and the table is left empty.
            for (int i = 0; i < ValuesStandingAfterCalc.size(); i++) {
                // SL tables with exactly 14 rows get one fixed spacer before the seventh row
                // (index 6) and ignore m.
                if (Globals.TournamentPrefix.equals("SL") && ValuesStandingAfterCalc.size() == 14) {
                    // Index 6 is the only split for that shape.
                    if (i == 6) {
                        // Spacer row inflated without attaching.
                        TableRow tableRowSpacer = (TableRow) inflater.inflate(R.layout.liverowspacer, standing, false);
                        // Inserted before the row at index 6.
                        standing.addView(tableRowSpacer);
                    }
                } else {
                    // Spacer whenever m changes. Example: m sequence "1", "1", "3" puts a spacer
                    // before the third row.
                    if (!standingInfo.equals(ValuesStandingAfterCalc.get(i).m)) {
                        // Spacer marks a zone change.
                        TableRow tableRowSpacer = (TableRow) inflater.inflate(R.layout.liverowspacer, standing, false);
                        // Appended before the row that starts the new run.
                        standing.addView(tableRowSpacer);
                        // The new run's code becomes the comparison value.
                        standingInfo = ValuesStandingAfterCalc.get(i).m;
                    }
                }

                // Standing row, not attached yet.
                TableRow tableRow = (TableRow) inflater.inflate(R.layout.new_standingrow, standing, false);

                TextView tvPosition = (TextView) tableRow.findViewById(R.id.position1);
                // a is the position text.
                tvPosition.setText(ValuesStandingAfterCalc.get(i).a);

                final ImageView iTeamIcon = (ImageView)tableRow.findViewById(R.id.stan_team_icon);
                // Logo by team id, or the icon is hidden entirely.
                if(Globals.getSettingsOnline(context).showTeamLogos())
                    Team.setTeamLogo(context, iTeamIcon, ValuesStandingAfterCalc.get(i).getIdTeam(), false);
                else
                    iTeamIcon.setVisibility(View.GONE); // hide completely

                // With no zone info (fill from JSON, noInfoFromFTS) and a prefix other than "AR",
                // colours go by row index: 0 and 1 green, 3 red, others grey, so index 2 is grey.
                if (noInfoFromFTS && !(Globals.TournamentPrefix.equals("AR"))) {
                    if (i == 0 || i == 1)
                        tvPosition.setBackgroundResource(R.drawable.circle_background_green);
                    else if (i == 3)
                        tvPosition.setBackgroundResource(R.drawable.circle_background_red);
                    else
                        tvPosition.setBackgroundResource(R.drawable.circle_background_grey);
                } else {
                    // Zone codes 1, 2, 3, 4, 7 and 10 are green. 6 is green above position 9 and
                    // red from position 9 on. 5, 8 and 11 are red. Any other code is grey.
                    if (ValuesStandingAfterCalc.get(i).getInfo().equals("1") ||
                            ValuesStandingAfterCalc.get(i).getInfo().equals("2") ||
                            ValuesStandingAfterCalc.get(i).getInfo().equals("3") ||
                            ValuesStandingAfterCalc.get(i).getInfo().equals("4") ||
                            ValuesStandingAfterCalc.get(i).getInfo().equals("7") ||
                            ValuesStandingAfterCalc.get(i).getInfo().equals("10"))
                        tvPosition.setBackgroundResource(R.drawable.circle_background_green);
                    else if (ValuesStandingAfterCalc.get(i).getInfo().equals("6") && ValuesStandingAfterCalc.get(i).getPositionAsInt() < 9)
                        tvPosition.setBackgroundResource(R.drawable.circle_background_green);
                    else if (ValuesStandingAfterCalc.get(i).getInfo().equals("6") && ValuesStandingAfterCalc.get(i).getPositionAsInt() >= 9)
                        tvPosition.setBackgroundResource(R.drawable.circle_background_red);
                    else if (ValuesStandingAfterCalc.get(i).getInfo().equals("5") ||
                            ValuesStandingAfterCalc.get(i).getInfo().equals("8") ||
                            ValuesStandingAfterCalc.get(i).getInfo().equals("11"))
                        tvPosition.setBackgroundResource(R.drawable.circle_background_red);
                    else
                        tvPosition.setBackgroundResource(R.drawable.circle_background_grey);
                }

                // Team name column.
                TextView tvTeamName = (TextView) tableRow.findViewById(R.id.teamname1);

                // With useTeamLongName, the t field is shown as delivered; otherwise the name is
                // looked up from id f.
                if (useTeamLongName)
                    tvTeamName.setText(ValuesStandingAfterCalc.get(i).t);
                else {
                    String teamName = team.getTeamLongName(context, ValuesStandingAfterCalc.get(i).f);
                    tvTeamName.setText(teamName);
                }

                // Zone label column.
                TextView tvInfoComment = (TextView) tableRow.findViewById(R.id.teamname2comment);
                // The zone text gets a trailing space; "AR" and unknown codes give just the space.
                tvInfoComment.setText(getStandingInfoTextFromId(context, ValuesStandingAfterCalc.get(i).m) + " ");

                // show up and down symbols
                if (showUpDown) {
                    // For each after-row, the before list is searched by team id; every matching
                    // entry sets the marker.
                    for(int j=0; j < ValuesStandingBeforeCalc.size(); j++) {
                        if (ValuesStandingBeforeCalc.get(j).getIdTeam().equals(ValuesStandingAfterCalc.get(i).getIdTeam())) {
                            // Marker view for this row.
                            ImageView iUpDown = (ImageView) tableRow.findViewById(R.id.updown);

                            // Larger position number after calculation while live means the team
                            // dropped. Example: 3 before, 5 after, live shows the down icon.
                            if (ValuesStandingBeforeCalc.get(j).getPositionAsInt() < ValuesStandingAfterCalc.get(i).getPositionAsInt() && ValuesStandingAfterCalc.get(i).isLive) {
                                iUpDown.setImageResource(R.drawable.ic_standing_down);
                            } else if (ValuesStandingBeforeCalc.get(j).getPositionAsInt() > ValuesStandingAfterCalc.get(i).getPositionAsInt() && ValuesStandingAfterCalc.get(i).isLive) {
                                // Smaller number while live means the team climbed.
                                iUpDown.setImageResource(R.drawable.ic_standing_up);
                            } else if (ValuesStandingAfterCalc.get(i).isLive) {
                                // Live with no change shows the live icon.
                                iUpDown.setImageResource(R.drawable.ic_standing_live);
                            } else if (ValuesStandingBeforeCalc.get(j).getPositionAsInt() == ValuesStandingAfterCalc.get(i).getPositionAsInt()) {
                                // Not live and unchanged clears the image. Not live with a change
                                // keeps the layout default.
                                iUpDown.setImageBitmap(null);
                            }
                        }
                    }
                }

                TextView matchesCount = (TextView)tableRow.findViewById(R.id.matchescount1);
                // c is matches played.
                matchesCount.setText(ValuesStandingAfterCalc.get(i).c);

                TextView diff = (TextView)tableRow.findViewById(R.id.goalsdiff1);
                // Goal difference.
                diff.setText(ValuesStandingAfterCalc.get(i).getD());

                TextView tvPoints = (TextView)tableRow.findViewById(R.id.points1);
                // e is points.
                tvPoints.setText(ValuesStandingAfterCalc.get(i).e);

                // set team id as invisible text for later reference in opcl
                TextView tvTeamId = (TextView)tableRow.findViewById(R.id.teamid);
                // opcl reads this hidden id to open the team's popup.
                tvTeamId.setText(ValuesStandingAfterCalc.get(i).f);

                // rest if landscape mode
                if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                    // Landscape-only column.
                    TextView tvWon = (TextView)tableRow.findViewById(R.id.won1);
                    // g as given.
                    tvWon.setText(ValuesStandingAfterCalc.get(i).g);

                    TextView tvDefeat = (TextView)tableRow.findViewById(R.id.defeat1);
                    // h as given.
                    tvDefeat.setText(ValuesStandingAfterCalc.get(i).h);

                    TextView tvLost = (TextView)tableRow.findViewById(R.id.lost1);
                    // i as given.
                    tvLost.setText(ValuesStandingAfterCalc.get(i).i);
                }

                // Row click goes to opcl, which reads teamid and teamname1.
                tableRow.setOnClickListener(opcl);

                // Added before the background and animation are set.
                standing.addView(tableRow);

                // make rows alternating
                if (i == 0 || i % 2 == 0) {
                    // Even indexes, 0 included, get background 2 and animation2.
                    tableRow.setBackgroundResource(R.drawable.background_states_tablerow_2);
                    // Null animations are skipped, so callers can pass null.
                    if (loadAnimations && animation2 != null)
                        tableRow.startAnimation(animation2);
                } else {
                    // Odd indexes get background 1 and animation1.
                    tableRow.setBackgroundResource(R.drawable.background_states_tablerow_1);
                    // Same null guard as the even rows.
                    if (loadAnimations && animation1 != null)
                        tableRow.startAnimation(animation1);
                }
            }
        }
        catch (Exception ex){
            // Failure is logged; earlier rows stay.
            Globals.log(ex);
        }
    }

    /**
     * Fills a round table with matchesTotal matches taken from the shared schedule list, starting
     * at scheduleListCounter, and returns the index after the last one used. Example: counter 20
     * and 10 matches give rows for 20 to 29 and return 30. Running past the list's end throws, and
     * the method returns 0 with the rows added so far still shown. After a successful fill it may
     * show the rate-the-app dialog.
     */
    public static int getScheduleFill(final Activity context, View.OnClickListener opcl, int matchesTotal, TableLayout round, ArrayList<Schedule> scheduleTablememory, int scheduleListCounter, Team team, Animation animation1, Animation animation2){
        // The whole fill shares one try, so any failure goes to the reset below.
        try {
            Preferences pref = new Preferences();
            // GEN_ANIM, default on.
            boolean loadAnimations = pref.getBooleanPreference(context, "GEN_ANIM", true);

            // Activity inflater.
            LayoutInflater inflater = context.getLayoutInflater();

            // Keeps the header row only.
            while (round.getChildCount() > 1)
                round.removeViews(1, round.getChildCount() - 1);

            // counter is only the row number in this round; the list position is
            // scheduleListCounter.
            for (int counter = 0; counter < matchesTotal; counter++) {
                // Shares the row layout with the live table, so onClickFavorite and onClickShare
                // read the same ids.
                final LinearLayout new_matchrow = (LinearLayout) inflater.inflate(R.layout.new_matchrow, round, false);

                // check if hide lineup info button is needed
                if(scheduleTablememory.get(scheduleListCounter).isLineupConfirmed()) {
                    // Hidden lineup marker view.
                    TextView id_hide_lineup = (TextView)new_matchrow.findViewById(R.id.id_hide_lineup);
                    // Tag 1 marks a confirmed lineup, as in getLiveFill.
                    id_hide_lineup.setTag(1);
                }

                // set empty game type
                TextView id_game_type = (TextView)new_matchrow.findViewById(R.id.id_game_type);
                // The empty game type here is what onClickFavorite reads and what setFavoriteCheck
                // gets below.
                id_game_type.setText("");

                // F is the match start, converted to the phone's time zone.
                String matchStart = Globals.convertUtcMatchTimeToPhoneTimeZone_Long(scheduleTablememory.get(scheduleListCounter).getF());
                ((TextView) new_matchrow.findViewById(R.id.sch_matchtime)).setText(matchStart + " ");
                ((TextView) new_matchrow.findViewById(R.id.sch_team_home)).setText(team.getTeamLongName(context, scheduleTablememory.get(scheduleListCounter).getJ()));
                ((TextView) new_matchrow.findViewById(R.id.sch_team_away)).setText(team.getTeamLongName(context, scheduleTablememory.get(scheduleListCounter).getK()));

                ((TextView) new_matchrow.findViewById(R.id.sch_score_home)).setText(scheduleTablememory.get(scheduleListCounter).getHalfTimeAndLiveScoreHome());
                ((TextView) new_matchrow.findViewById(R.id.sch_score_away)).setText(scheduleTablememory.get(scheduleListCounter).getHalfTimeAndLiveScoreAway());

                // Logo or result dot.
                final ImageView sch_team_home_icon = (ImageView) new_matchrow.findViewById(R.id.sch_team_home_icon);
                // Away icon.
                final ImageView sch_team_away_icon = (ImageView) new_matchrow.findViewById(R.id.sch_team_away_icon);

                // Row menu.
                View btnSchMenu = new_matchrow.findViewById(R.id.sch_menu);
                // Menu click handled by opcl.
                btnSchMenu.setOnClickListener(opcl);

                // Finished matches show the status image and their result; the favourite star is
                // hidden.
                if (scheduleTablememory.get(scheduleListCounter).isFinished()){
                    // hide fave, show status image
                    new_matchrow.findViewById(R.id.llFavorite).setVisibility(View.GONE);
                    // Status image appears only for finished matches.
                    new_matchrow.findViewById(R.id.statusImage).setVisibility(View.VISIBLE);

                    // Logos when enabled.
                    if(Globals.getSettingsOnline(context).showTeamLogos()){
                        // J is the home team id.
                        Team.setTeamLogo(context, sch_team_home_icon, scheduleTablememory.get(scheduleListCounter).getJ(), false);
                        // K is the away team id.
                        Team.setTeamLogo(context, sch_team_away_icon, scheduleTablememory.get(scheduleListCounter).getK(), false);
                    }
                    else {
                        // The final score picks green for the winner, red for the loser, grey for
                        // a draw.
                        if (scheduleTablememory.get(scheduleListCounter).getScoreHomeAsInt() > scheduleTablememory.get(scheduleListCounter).getScoreAwayAsInt()) {
                            // Home won.
                            sch_team_home_icon.setImageResource(R.drawable.dot_green);
                            sch_team_away_icon.setImageResource(R.drawable.dot_red);
                        } else if (scheduleTablememory.get(scheduleListCounter).getScoreHomeAsInt() < scheduleTablememory.get(scheduleListCounter).getScoreAwayAsInt()) {
                            // Away won.
                            sch_team_home_icon.setImageResource(R.drawable.dot_red);
                            sch_team_away_icon.setImageResource(R.drawable.dot_green);
                        } else {
                            // Draw.
                            sch_team_home_icon.setImageResource(R.drawable.dot_grey);
                            // Grey for both.
                            sch_team_away_icon.setImageResource(R.drawable.dot_grey);
                        }
                    }
                }
                else {
                    // Unfinished matches can be favourited.
                    ImageButton favorite = (ImageButton) new_matchrow.findViewById(R.id.btnFavorite);

                    // show favorite button
                    new_matchrow.findViewById(R.id.llFavorite).setVisibility(View.VISIBLE);

                    // Favourites on this tab are always looked up with package id 2 and an empty
                    // game type.
                    setFavoriteCheck(2, scheduleTablememory.get(scheduleListCounter).getB(), favorite, "");

                    // Upcoming matches show logos or neutral grey dots, with no result yet.
                    if(Globals.getSettingsOnline(context).showTeamLogos()){
                        // Home logo.
                        Team.setTeamLogo(context, sch_team_home_icon, scheduleTablememory.get(scheduleListCounter).getJ(), false);
                        // Away logo.
                        Team.setTeamLogo(context, sch_team_away_icon, scheduleTablememory.get(scheduleListCounter).getK(), false);
                    }
                    else {
                        // Grey until there is a result.
                        sch_team_home_icon.setImageResource(R.drawable.dot_grey);
                        // Grey.
                        sch_team_away_icon.setImageResource(R.drawable.dot_grey);
                    }
                }

                // check if there is a tv channel and it is not finished
                if (scheduleTablememory.get(scheduleListCounter).getI() != null && !scheduleTablememory.get(scheduleListCounter).getI().equals("") && !scheduleTablememory.get(scheduleListCounter).getI().equals("-1") && !scheduleTablememory.get(scheduleListCounter).isFinished()) {
                    // The TV icon appears only with a channel id that is not null, empty or "-1",
                    // on an unfinished match.
                    ImageView sch_tv = (ImageView) new_matchrow.findViewById(R.id.sch_tv);
                    // Shown before the logo is set.
                    sch_tv.setVisibility(View.VISIBLE);

                    TV.setTvLogo(context, sch_tv, scheduleTablememory.get(scheduleListCounter).getI());
                }

                ((TextView) new_matchrow.findViewById(R.id.id_schedule)).setText(scheduleTablememory.get(scheduleListCounter).getB());

                // Team block opens details through opcl.
                TableLayout table_teams = (TableLayout) new_matchrow.findViewById(R.id.table_teams);
                // Click on the team block goes to opcl.
                table_teams.setOnClickListener(opcl);

                // Advanced before addView, so an exception in the add still counts the match as
                // used, although the catch then resets the counter.
                scheduleListCounter++;

                // Appended after the header.
                round.addView(new_matchrow);

                // make rows alternating
                if (counter == 0 || counter % 2 == 0) {
                    // Even rows, 0 included, use animation2.
                    if (loadAnimations) table_teams.startAnimation(animation2);
                } else {
                    // Odd rows use animation1.
                    if (loadAnimations) table_teams.startAnimation(animation1);
                }
            }

            // rate the app if its that time when to do it
            showRateTheApp(context);
        }
        catch (Exception ex){
            // Any error resets the position to 0, so the caller's next fill starts from the
            // beginning of the list.
            scheduleListCounter = 0;
        }

        // Index of the first match not yet shown.
        return scheduleListCounter;
    }

    /**
     * Asks the RateTheApp helper to show its dialog when the online thresholds allow it. The
     * thresholds are install days and launch count, and -1 in either turns the prompt off. Pro
     * builds always qualify. Free builds qualify only with no recorded interstitial or when more
     * than 2 hours have passed since LAST_DATE_SHOWN. Failures are swallowed.
     */
    private static void showRateTheApp(final Activity context){
        try {
            // Days since install required by the online settings.
            int InstallDays = Globals.getSettingsOnline(context).getRateTheAppInstallDays();
            // Launches required.
            int LaunchCount = Globals.getSettingsOnline(context).getRateTheAppLaunchCount();

            // Both values must be set; -1 in either turns the prompt off.
            if(InstallDays != -1 && LaunchCount != -1) {
                // Built only when the dialog may be shown.
                RateTheApp.Config config;
                // Stays false unless a rule below allows the prompt.
                boolean show = false;

                // if pro version - no rules
                if(Globals.IsPro)
                    show = true;
                else {
                    // if free version, show only when the last fullscreen ad is more than 2 hours ago
                    final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                    // The interstitial pacing key, so the rating prompt keeps away from a recent
                    // full-screen ad.
                    String lastDateShown = sharedPref.getString("LAST_DATE_SHOWN", "");
                    // An empty value means no ad has been stamped yet, so the prompt is allowed.
                    if (!lastDateShown.equals("")) {
                        // Same pattern as mustShowInterstitialNow; stored text of another shape
                        // throws and is swallowed.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // Parsed time of the last interstitial.
                        Date ad_last = dateFormat.parse(lastDateShown);

                        // Hour difference after an int cast.
                        int hours = (int) Globals.getHoursBetween(ad_last, Globals.getUtcTimeAsDate());

                        // Hours must exceed 2 after the cast; a value of exactly 2 blocks the
                        // prompt.
                        if(hours > 2)
                            show = true;
                    }
                    else
                        show = true;
                }

                // Only with permission is the helper configured and asked.
                if(show) {
                    // The config carries the two thresholds.
                    config = new RateTheApp.Config(InstallDays, LaunchCount);
                    // init is called on every qualifying fill, with the same config each time.
                    RateTheApp.init(config);

                    // Monitor launch times and interval from installation
                    RateTheApp.showRateDialogIfNeeded(context);
                }
            }
        }
        catch (Exception ex){ }
    }

    /**
     * Opens the app's Facebook page: in the Facebook app when it is installed, otherwise in the
     * browser. getPackageInfo throws NameNotFoundException when the app is missing, and a missing
     * handler for the fb scheme makes startActivity throw. Both send control to the browser
     * branch.
     */
    public static void onClickFacebook(final Activity context) {
        // The whole app path is inside the try so that either failure switches to the web URL.
        try {
            // the trick with facebook app
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            // Page id from Globals.Facebook in the fb scheme.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + Globals.Facebook));
            // Throws when no app handles the URI.
            context.startActivity(intent);
        } catch (Exception e) {
            // Browser fallback; any error there is ignored.
            try {
                // Same page id on the web URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + Globals.Facebook));
                context.startActivity(intent);
            }
            catch (Exception ex) {}
        }
    }

    /**
     * Shares a match as plain text through the system chooser. Team names, scores and time are
     * read back from a match row, the parenthesised parts that the fills add are stripped, and the
     * app name and store link follow. Example: "Home (#3)" and "Away" with scores "2" and "1" give
     * "Home - Away   2 - 1", then the time and the app lines. Any error, such as a missing row
     * view, is swallowed.
     */
    public static void onClickShare(final Activity context, View parentView){
        // parentView must be a match row holding these ids.
        try{
            // Home name, which may carry a " (#n)" suffix.
            String teamnameHome = ((TextView)parentView.findViewById(R.id.sch_team_home)).getText().toString();
            // Away name.
            String teamnameAway = ((TextView)parentView.findViewById(R.id.sch_team_away)).getText().toString();

            // Home score text, which may carry a parenthesised part.
            String scoreHome = ((TextView)parentView.findViewById(R.id.sch_score_home)).getText().toString();
            // Away score text.
            String scoreAway = ((TextView)parentView.findViewById(R.id.sch_score_away)).getText().toString();

            // Start time as the fill wrote it.
            String matchtime = ((TextView)parentView.findViewById(R.id.sch_matchtime)).getText().toString();

            // Built step by step below.
            String textToCopy;

            // Removes the position suffix, so the shared text has the plain name.
            teamnameHome = trimParanthesisFromTeamName(teamnameHome);
            // Same for the away name.
            teamnameAway = trimParanthesisFromTeamName(teamnameAway);

            // Keeps only the last space-separated part of the score.
            scoreHome = trimParanthesisFromScore(scoreHome);
            // Same for the away score.
            scoreAway = trimParanthesisFromScore(scoreAway);

            // A time containing "(" loses everything up to and including its first space.
            if (matchtime.contains("(")) {
                // Keeps the text after the first space to the end.
                matchtime = matchtime.substring(matchtime.indexOf(" ") + 1, matchtime.length());
            }

            // Names joined by " - ".
            textToCopy = teamnameHome + " - " + teamnameAway;

            // Scores are added only when neither side is "-".
            if (!scoreHome.equals("-") && !scoreAway.equals("-")) {
                // Three spaces separate teams and score.
                textToCopy += "   " + scoreHome + " - " + scoreAway;
            }
            // CRLF line ends throughout the text.
            textToCopy += "\r\n";
            // Time line followed by a blank line.
            textToCopy += matchtime + "\r\n\r\n";

            // name of applcation
            textToCopy += context.getText(R.string.app_name).toString() + " by Example Studio\r\n";

            // link to google play
            String packageName = context.getClass().getPackage().getName();
            // Store link built from the Activity class's Java package.
            textToCopy += "https://play.google.com/store/apps/details?id=" + packageName + "\r\n";

            // Implicit SEND intent.
            Intent sendIntent = new Intent();
            // ACTION_SEND with text extras.
            sendIntent.setAction(Intent.ACTION_SEND);

            // this below can be used for mail sending i.e. gmail
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, teamnameHome + " - " + teamnameAway);
            // The body is the full text.
            sendIntent.putExtra(Intent.EXTRA_TEXT, textToCopy);
            // text/plain lets any app that accepts text receive it.
            sendIntent.setType("text/plain");
            // The chooser is titled with the app name.
            context.startActivity(Intent.createChooser(sendIntent, context.getText(R.string.app_name)));

        }
        catch (Exception ex){
        }
    }

    /**
     * Fills the team spinner from the active team ids and names, which are ';'-separated strings
     * with matching order. It attaches the adapter and listener, then restores the team saved
     * under TEAM_ID, or saves the first team's id when none is stored. Only a null adapter
     * argument lets it run; the adapter built here is not handed back to the caller.
     */
    public static void createSpinner(final Activity context, AdapterView.OnItemSelectedListener onItemSelectedListener, TeamSpinnerAdapter spinnerAdapter) {
        // load spinner only once - optimization
        if(spinnerAdapter == null) {

            // Found inside the first try.
            Spinner spinnerTeams;
            // Set only if the lists parse.
            TeamSpinnerAdapter teamSpinnerAdapter;

            try {
                // The spinner must exist in the Activity's layout.
                spinnerTeams = (Spinner) context.findViewById(R.id.spinner_teams);
                // ';'-separated ids of active teams.
                String teamIds = Team.getActiveTeamIds(context);
                // ';'-separated names in the same order.
                String teamNames = Team.getActiveTeamNames(context);

                // Splitting "" still gives one empty element, so the list always has at least one
                // item.
                String[] teamIdsArr = teamIds.split(";");
                // Names must be at least as many as ids, or indexing below throws and the method
                // returns.
                String[] teamNamesArr = teamNames.split(";");

                // One item per id.
                List<TeamSpinnerItem> list = new ArrayList<TeamSpinnerItem>();

                // Pairs id i with name i.
                for (int i = 0; i < teamIdsArr.length; i++) {
                    // Item keeps the id and name.
                    list.add(new TeamSpinnerItem(teamIdsArr[i], teamNamesArr[i]));
                }

                // Adapter over the built list.
                teamSpinnerAdapter = new TeamSpinnerAdapter(context, list);

            } catch (Exception ex) {
                // Any build failure leaves the spinner untouched.
                return;
            }
            // Errors while attaching and restoring are swallowed.
            try {
                // Adapter attached first, so positions exist for the search below.
                spinnerTeams.setAdapter(teamSpinnerAdapter);
                // Listener attached before setSelection, so restoring the saved team notifies it.
                spinnerTeams.setOnItemSelectedListener(onItemSelectedListener);

                // Private preferences file, separate from the default one.
                final SharedPreferences sharedPref = context.getSharedPreferences("SPINNER_SELECTED_TEAM", Context.MODE_PRIVATE);
                // Team chosen earlier, or "" when none.
                String team_id = sharedPref.getString("TEAM_ID", "");

                // set saved values if available
                if (!team_id.equals("")) {
                    // Linear search for the saved id.
                    for (int i = 0; i < spinnerTeams.getCount(); i++) {
                        // Items are TeamSpinnerItem instances from the adapter above.
                        TeamSpinnerItem item = (TeamSpinnerItem) spinnerTeams.getItemAtPosition(i);
                        // Exact id match.
                        if (item.team_id.equals(team_id)) {
                            // true animates the change; the listener is notified of the selection.
                            spinnerTeams.setSelection(i, true);
                            // Stops at the first match.
                            return;
                        }
                    }
                } else { // if not, set values for first team
                    // No saved team: the first item's id is stored, and the selection is left at
                    // the spinner default.
                    TeamSpinnerItem item = (TeamSpinnerItem) spinnerTeams.getItemAtPosition(0);

                    // Stores the default team.
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // The first item's id.
                    editor.putString("TEAM_ID", item.team_id);
                    // Synchronous write.
                    editor.commit();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Returns whether the app may show its detail popups. The free build always passes. The pro
     * build passes only when the installer package reported by PackageManager is
     * "com.android.vending", the Play Store; a null installer fails. If reflection throws, the
     * result stays true.
     */
    public static boolean verifyInstaller(Context context){
        // Default allows; only a clear mismatch denies.
        boolean result = true;
        // check installer only for pro version
        if(Globals.IsPro) {
            // Reflection failures leave the result true.
            try {
                // The class is looked up by name.
                Class<?> pmClass = Class.forName("android.content.pm.PackageManager");
                // The platform's PackageManager instance.
                Object packageManager = context.getPackageManager();
                // Installer package for this app's own package name.
                Object objectResult = pmClass.getMethod("getInstallerPackageName", String.class).invoke(packageManager, context.getPackageName());
                // The installer is fetched a second time for the comparison; null or any other
                // installer gives false.
                if (objectResult == null || !pmClass.getMethod("getInstallerPackageName", String.class).invoke(packageManager, context.getPackageName()).toString().equals("com.android.vending")) {
                    // Denies.
                    result = false;
                }
            } catch (Exception e) { }
        }

        // Checked at the start of the three popup methods below.
        return result;
    }

    /**
     * Shows or hides the page-specific boxes for the selected page. Page 0 shows the blitz box,
     * page 1 the cup navigation when cups are on, and page 2 the schedule box. With extended
     * icons, page 3 shows the top sub-navigation and page 4 the team box; without them, page 3
     * shows the team box. The team page also builds the spinner. Missing views are skipped, and
     * exceptions swallowed.
     */
    public static void toggleBlitz(final Activity context, int page, final TeamSpinnerAdapter spinnerAdapter, final AdapterView.OnItemSelectedListener spinnerChangeListener, boolean isExtendedIconsShowed){
        // All lookups are null-tolerant; layouts differ per screen.
        try{
            // Blitz box.
            LinearLayout llBoxBlitzlayout = (LinearLayout) context.findViewById(R.id.llBoxBlitzLayout);
            // Cup navigation.
            View cupNavigation = context.findViewById(R.id.cupNavigation);
            // Schedule box.
            LinearLayout llSchedule = (LinearLayout) context.findViewById(R.id.llSchedule);
            // Scorer sub-navigation.
            View topNavigation = context.findViewById(R.id.topNavigation);
            // Team box.
            LinearLayout llBoxTeamlayout = (LinearLayout) context.findViewById(R.id.llBoxTeamLayout);

            // Visible only on page 0.
            if(llBoxBlitzlayout != null){
                // Other pages hide it.
                if (page != 0)
                    llBoxBlitzlayout.setVisibility(View.GONE);
                else
                    llBoxBlitzlayout.setVisibility(View.VISIBLE);
            }

            // Cup bar only on page 1, and only when cups are on.
            if(cupNavigation != null){
                // Both conditions are required.
                if (page == 1 && Globals.UseCup) {
                    // Shown.
                    cupNavigation.setVisibility(View.VISIBLE);

                    // League button.
                    Button btnLiga = (Button)context.findViewById(R.id.btnLiveLiga);
                    // small change for SuperLigaen - it must be called SUPERLIGA in the start page
                    String ligaText = context.getText(R.string.app_name).toString().toUpperCase();
                    // remove Pro from all – not usually, but just in case, :)
                    ligaText = ligaText.replace(" PRO", "");
                    // Button text is the upper-cased app name without " PRO", for example
                    // "FOOTBALL PRO" becomes "FOOTBALL"; two specific names are replaced by
                    // shorter labels.
                    if(ligaText.toUpperCase().equals("FODBOLD DK"))
                        ligaText = "SUPERLIGA";
                    // Names starting with this prefix are shortened to "LIGA".
                    if(ligaText.toUpperCase().startsWith("PRIMEIRA LIGA"))
                        ligaText = "LIGA";
                    // Final label.
                    btnLiga.setText(ligaText);

                    // Without Euro competitions both Euro buttons are hidden.
                    if(Globals.UseEuro == false){
                        // Euro button one.
                        View btnEuropaLeag = context.findViewById(R.id.btnLiveEuroEL);
                        // Euro button two.
                        View btnChampions = context.findViewById(R.id.btnLiveEuroCL);
                        // Hidden.
                        btnChampions.setVisibility(View.GONE);
                        // Hidden.
                        btnEuropaLeag.setVisibility(View.GONE);
                    }
                }
                else
                    cupNavigation.setVisibility(View.GONE);
            }

            // Schedule box only on page 2.
            if(llSchedule != null){
                // Hidden on other pages.
                if (page != 2)
                    llSchedule.setVisibility(View.GONE);
                else
                    llSchedule.setVisibility(View.VISIBLE);
            }

            // Extended icons add a page, so the team box moves from page 3 to page 4.
            if (isExtendedIconsShowed) {
                // Top navigation only when present.
                if(topNavigation != null) {
                    // Page 3 with extended tops shows it; otherwise hidden.
                    if (page == 3 && Globals.UseExtendedTop)
                        topNavigation.setVisibility(View.VISIBLE); // scorer tab sub-navi
                    else
                        topNavigation.setVisibility(View.GONE);
                }

                // Team box on page 4 in this mode.
                if(llBoxTeamlayout != null){
                    // Hidden elsewhere.
                    if (page != 4)
                        llBoxTeamlayout.setVisibility(View.GONE);
                    else{
                        // Shown, then the spinner is built.
                        llBoxTeamlayout.setVisibility(View.VISIBLE);

                        // load spinner only for on page where it is available
                        createSpinner(context, spinnerChangeListener, spinnerAdapter);
                    }
                }
            }
            else {
                // Team box on page 3 in the basic mode.
                if(llBoxTeamlayout != null){
                    // Hidden elsewhere.
                    if (page != 3)
                        llBoxTeamlayout.setVisibility(View.GONE);
                    else {
                        // Shown, then the spinner is built.
                        llBoxTeamlayout.setVisibility(View.VISIBLE);
                        // load spinner only for on page where it is available
                        createSpinner(context, spinnerChangeListener, spinnerAdapter);
                    }
                }
            }
        }
        catch (Exception ex){
        }
    }

    /**
     * Opens a popup for one standings row. The first tab shows won, draw, lost and goals from the
     * Standings object. The second tab lazily downloads the team's players, and after that reuses
     * the filled list. Taps on the content or the close button dismiss it. Nothing is shown when
     * verifyInstaller fails.
     */
    public static void showStandingsPopup(final Standings standings, final Activity context, View parentView, final Downloader downloader){
        // Errors are logged, and no popup appears.
        try{
            // Pro builds from another installer get no popup.
            if (verifyInstaller(context)) {

                // System inflater.
                final LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Popup root, not attached; MyPopup hosts it.
                final LinearLayout popup_standing = (LinearLayout) layoutInflater.inflate(R.layout.popup_standings, null);

                // Content panel whose child switches with the tab.
                final LinearLayout llPopupStanding = (LinearLayout)popup_standing.findViewById(R.id.llPopupStanding);

                // First tab's content.
                final LinearLayout popup_standings_info_extra = (LinearLayout)layoutInflater.inflate(R.layout.popup_standings_info_extra, null);

                // init for use in players
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Screen density in pixels per dp.
                float scale = context.getResources().getDisplayMetrics().density;
                // 10 dp in pixels, rounded. Example: density 2.0 gives 20.5, which becomes 20;
                // density 3.0 gives 30.
                int dpAsPixels = (int) (10 * scale + 0.5f);

                // Players container; it stays empty until the first download succeeds, which is
                // how the Players tab knows whether to fetch.
                final LinearLayout llStandingPlayers = new LinearLayout(context);
                // Vertical list.
                llStandingPlayers.setOrientation(LinearLayout.VERTICAL);
                // Popup background.
                llStandingPlayers.setBackgroundResource(R.drawable.background_states_popup);
                // Full width, wrap height.
                llStandingPlayers.setLayoutParams(p);
                // 10 dp on every side.
                llStandingPlayers.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

                // Created before the listeners that dismiss it.
                final MyPopup myPopup = new MyPopup(context, popup_standing);

                // Tap on the panel dismisses the popup.
                llPopupStanding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses.
                        myPopup.dismiss();
                    }
                });

                // Team name is read from the tapped row, not from the Standings object.
                String teamname = ((TextView)parentView.findViewById(R.id.teamname1)).getText().toString();
                ((TextView)popup_standing.findViewById(R.id.tvTeamName)).setText(teamname);

                ((TextView)popup_standings_info_extra.findViewById(R.id.tvWonValue)).setText(standings.getGamesWon());
                ((TextView)popup_standings_info_extra.findViewById(R.id.tvDrawValue)).setText(standings.getGamesDraw());
                ((TextView)popup_standings_info_extra.findViewById(R.id.tvLostValue)).setText(standings.getGamesLost());

                ((TextView)popup_standings_info_extra.findViewById(R.id.tvScoredValue)).setText(standings.getGoalsFor());
                ((TextView)popup_standings_info_extra.findViewById(R.id.tvReceivedValue)).setText(standings.getGoalsAgainst());

                // standing popup icon if logos must be showed
                ImageView ivRightLogo = (ImageView)popup_standing.findViewById(R.id.ivRightLogo);

                // Logo when enabled, otherwise hidden.
                if(Globals.getSettingsOnline(context).showTeamLogos())
                    Team.setTeamLogo(context, ivRightLogo, standings.getIdTeam(), true);
                else
                    ivRightLogo.setVisibility(View.GONE); // hide completely

                // Info tab.
                final RelativeLayout btnPopupStandingExtInfo = (RelativeLayout)popup_standing.findViewById(R.id.btnPopupStandingExtInfo);
                // Players tab.
                final RelativeLayout btnPopupStandingPlayers = (RelativeLayout)popup_standing.findViewById(R.id.btnPopupStandingPlayers);
                // Close.
                final RelativeLayout btnPopupStandingClose = (RelativeLayout)popup_standing.findViewById(R.id.btnPopupStandingClose);

                // Spinner shown while players load.
                final ProgressBar pb_players = (ProgressBar)popup_standing.findViewById(R.id.pb_players);
                // Placeholder swapped with the spinner.
                final View pb_players_dummy = popup_standing.findViewById(R.id.pb_players_dummy);

                // Info tab: highlights itself and shows the info panel.
                btnPopupStandingExtInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Active tab style.
                        btnPopupStandingExtInfo.setBackgroundResource(R.drawable.background_states_2);
                        // Inactive tab style.
                        btnPopupStandingPlayers.setBackgroundResource(R.drawable.background_states_3);

                        // Clears the panel.
                        llPopupStanding.removeAllViews();
                        // Shows the info content.
                        llPopupStanding.addView(popup_standings_info_extra);
                    }
                });

                // Team id from the row's hidden text, as written by getStandingFill.
                final String idTeam = ((TextView)parentView.findViewById(R.id.teamid)).getText().toString();

                // Players tab: downloads once, then reuses.
                btnPopupStandingPlayers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inactive style.
                        btnPopupStandingExtInfo.setBackgroundResource(R.drawable.background_states_3);
                        // Active style.
                        btnPopupStandingPlayers.setBackgroundResource(R.drawable.background_states_2);

                        // An empty container means no successful download yet, so a failed load is
                        // retried on the next tap.
                        if(llStandingPlayers.getChildCount() == 0){
                            // show loading
                            pb_players_dummy.setVisibility(View.GONE);
                            // The progress spinner stays until the Handler in downloadPlayers
                            // hides it.
                            pb_players.setVisibility(View.VISIBLE);

                            // fill content
                            downloadPlayers(context, downloader, idTeam, llPopupStanding, llStandingPlayers, pb_players, pb_players_dummy); // fill the layout to display players
                        }
                        else {
                            // Already loaded: swaps the panel.
                            llPopupStanding.removeAllViews();
                            // Shows the cached players.
                            llPopupStanding.addView(llStandingPlayers);
                        }
                    }
                });

                // add native ads
                NativePopup.addNativeAd(context, llPopupStanding, false);

                //make click close the popup if clicked on the whole screen ,even when showing in iframe on live
                llPopupStanding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses.
                        myPopup.dismiss();
                    }
                });

                //make click close the popup if clicked on the whole screen ,even when showing in iframe on live
                llStandingPlayers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tap on the players list dismisses.
                        myPopup.dismiss();
                    }
                });

                // Close button.
                btnPopupStandingClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses.
                        myPopup.dismiss();
                    }
                });

                // open actually showing only partial data
                llPopupStanding.addView(popup_standings_info_extra);

                // Anchored to the tapped row.
                myPopup.show(parentView, true);
            }
        }
        catch (Exception ex){
            Globals.log(ex);
        }
    }

    /**
     * Shows a match popup in three tabs. Goals and other events, and substitutions, come from the
     * JSON passed in. The lineup is downloaded lazily when its tab is first chosen. showLineup
     * false hides the tab bar and divider. Empty tabs get a "no information" row. Nothing appears
     * when verifyInstaller fails, and errors are logged.
     */
    public static void showLiveMatchInfoExtraPopup(String jsonRootNode, final Activity context, final View parentView, final Downloader downloader, boolean showLineup, final String teamNameHome, final String teamNameAway){
        // Errors are logged.
        try{
            // Installer check first.
            if (verifyInstaller(context)) {
                // Schedule id from the row's hidden text; the lineup download uses it.
                final String idSchedule = ((TextView)parentView.findViewById(R.id.id_schedule)).getText().toString();

                // Parses the event list.
                Gson gson = new Gson();
                // Reader over the JSON text.
                Reader reader = new StringReader(jsonRootNode);
                // TypeToken for the list element type.
                Type collectionType = new TypeToken<ArrayList<LiveMatchInfoExtra>>() {
                }.getType();
                // Null when the JSON text is empty; the null check below handles that.
                ArrayList<LiveMatchInfoExtra> liveMatchInfoExtraArrayList = gson.fromJson(reader, collectionType);

                // Counts goal-tab rows; the count also decides the native ad format below.
                int addedLinesGoals = 0;
                // Whether any substitution row was added.
                boolean addedLinesDetails = false;

                // System inflater.
                LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Popup root.
                final LinearLayout popup_live = (LinearLayout) layoutInflater.inflate(R.layout.popup_live, null);

                // Tab content panel.
                final LinearLayout llPopupLive = (LinearLayout)popup_live.findViewById(R.id.llPopupLive);

                // Shared params for the three panels.
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Density for dp conversion.
                float scale = context.getResources().getDisplayMetrics().density;
                // 10 dp in pixels, rounded as in showStandingsPopup.
                int dpAsPixels = (int) (10 * scale + 0.5f);

                // Goals panel.
                final LinearLayout llLiveMatchInfoGoals = new LinearLayout(context);
                // Vertical.
                llLiveMatchInfoGoals.setOrientation(LinearLayout.VERTICAL);
                // Popup background.
                llLiveMatchInfoGoals.setBackgroundResource(R.drawable.background_states_popup);
                // Full width.
                llLiveMatchInfoGoals.setLayoutParams(p);
                // 10 dp padding.
                llLiveMatchInfoGoals.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

                // Substitutions panel.
                final LinearLayout llLiveMatchInfoDetails = new LinearLayout(context);
                // Vertical.
                llLiveMatchInfoDetails.setOrientation(LinearLayout.VERTICAL);
                // Background.
                llLiveMatchInfoDetails.setBackgroundResource(R.drawable.background_states_popup);
                // Full width.
                llLiveMatchInfoDetails.setLayoutParams(p);
                // Padding.
                llLiveMatchInfoDetails.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

                // Lineup panel; it stays empty until the first successful download.
                final LinearLayout llLineupContent = new LinearLayout(context);
                // Vertical.
                llLineupContent.setOrientation(LinearLayout.VERTICAL);
                // Background.
                llLineupContent.setBackgroundResource(R.drawable.background_states_popup);
                // Full width.
                llLineupContent.setLayoutParams(p);
                // Padding.
                llLineupContent.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

                // Null or empty lists skip straight to the placeholders.
                if (liveMatchInfoExtraArrayList != null && liveMatchInfoExtraArrayList.size() > 0) {
                    // One row per event.
                    for (int i = 0; i < liveMatchInfoExtraArrayList.size(); i++) {
                        // Event row.
                        LinearLayout popup_live_item = (LinearLayout) layoutInflater.inflate(R.layout.popup_live_item, null);

                        // Player name.
                        String PlayerName = liveMatchInfoExtraArrayList.get(i).getPlayerName();
                        // Minute.
                        String Minutes = liveMatchInfoExtraArrayList.get(i).getMinute();
                        // Minute with an apostrophe.
                        String text = Minutes + "'";
                        // Title is the name, four spaces, then the minute. Example: "Player" at
                        // minute "67" gives "Player    67'".
                        text = PlayerName + "    " + text;

                        // Title view.
                        TextView tvTitle = (TextView) popup_live_item.findViewById(R.id.tvTitle);
                        // Set.
                        tvTitle.setText(text);

                        // Extra text: event types 8 and 12 give the penalty label, 9 and 11 the
                        // missed-penalty label, 10 the own-goal label. Other types show the assist
                        // name in parentheses when one is given.
                        String AssistName = "";
                        if(liveMatchInfoExtraArrayList.get(i).getIdEventType().equals("8") || liveMatchInfoExtraArrayList.get(i).getIdEventType().equals("12"))
                            AssistName = "   " + context.getText(R.string.txtPenalty);
                        else if(liveMatchInfoExtraArrayList.get(i).getIdEventType().equals("9") || liveMatchInfoExtraArrayList.get(i).getIdEventType().equals("11"))
                            AssistName = "   " + context.getText(R.string.txtMissedPenalty);
                        else if(liveMatchInfoExtraArrayList.get(i).getIdEventType().equals("10"))
                            AssistName = "   " + context.getText(R.string.txtOwngoal);
                        else if (!liveMatchInfoExtraArrayList.get(i).getAssistName().equals(""))
                            AssistName = "   (" + liveMatchInfoExtraArrayList.get(i).getAssistName() + ")";

                        // The extra text view is hidden unless there is something to show.
                        if (!AssistName.equals("")) {
                            // Extra view.
                            TextView tvExtraInfo = (TextView) popup_live_item.findViewById(R.id.tvExtraInfo);
                            // Made visible.
                            tvExtraInfo.setVisibility(View.VISIBLE); // it is only visible in the code
                            // Text.
                            tvExtraInfo.setText(AssistName);
                        }

                        // Stays null for types without their own icon.
                        Drawable d = null;
                        // Event type id.
                        String idEventType = liveMatchInfoExtraArrayList.get(i).getIdEventType();
                        // Icons: 14 yellow card, 9 and 11 missed penalty, 15 second yellow, 16 red
                        // card. 32 and 20 use the in and out arrows, mirrored for side "2".
                        if(idEventType.equals("14"))
                            d = context.getResources().getDrawable(R.drawable.yellowcard);
                        else if(idEventType.equals("9") || idEventType.equals("11"))
                            d = context.getResources().getDrawable(R.drawable.missedpenalty);
                        else if(idEventType.equals("15"))
                            d = context.getResources().getDrawable(R.drawable.twoyellowcard);
                        else if(idEventType.equals("16"))
                            d = context.getResources().getDrawable(R.drawable.redcard);
                        else if(idEventType.equals("32") && liveMatchInfoExtraArrayList.get(i).getEventBelongTo().equals("1"))
                            d = context.getResources().getDrawable(R.drawable.subs_in);
                        else if(idEventType.equals("20") && liveMatchInfoExtraArrayList.get(i).getEventBelongTo().equals("1"))
                            d = context.getResources().getDrawable(R.drawable.subs_out);
                        else if(idEventType.equals("32") && liveMatchInfoExtraArrayList.get(i).getEventBelongTo().equals("2"))
                            d = context.getResources().getDrawable(R.drawable.subs_in_conversely);
                        else if(idEventType.equals("20") && liveMatchInfoExtraArrayList.get(i).getEventBelongTo().equals("2"))
                            d = context.getResources().getDrawable(R.drawable.subs_out_conversely);

                        // Side "1" puts the icon on the left; any other value puts it on the
                        // right. Events with no mapped icon get the penalty drawable.
                        if (liveMatchInfoExtraArrayList.get(i).getEventBelongTo().equals("1")) {
                            // Left icon.
                            ImageView iLeft = (ImageView) popup_live_item.findViewById(R.id.ivLeft);
                            // Mapped icon.
                            if(d != null)
                                iLeft.setImageDrawable(d);
                            else
                                iLeft.setImageResource(R.drawable.penalty);
                        } else {
                            // Right icon.
                            ImageView iRight = (ImageView) popup_live_item.findViewById(R.id.ivRight);
                            // Mapped icon.
                            if(d != null)
                                iRight.setImageDrawable(d);
                            else
                                iRight.setImageResource(R.drawable.penalty);
                        }

                        // substitutions go to the details, everything else to the goals
                        if(idEventType.equals("20") || idEventType.equals("32")) {
                            // Types 20 and 32 go to the substitutions panel.
                            llLiveMatchInfoDetails.addView(popup_live_item);
                            // Marks that the panel has content.
                            addedLinesDetails = true;
                        } else {
                            // Everything else, cards included, goes to the goals panel.
                            llLiveMatchInfoGoals.addView(popup_live_item);
                            // Counted.
                            addedLinesGoals++;
                        }
                    }
                }

                // Goals placeholder.
                if(addedLinesGoals == 0) {
                    // Reuses the event row layout.
                    LinearLayout popup_live_item = (LinearLayout) layoutInflater.inflate(R.layout.popup_live_item, null);
                    // Title only.
                    TextView tvTitle = (TextView) popup_live_item.findViewById(R.id.tvTitle);
                    // "No information".
                    tvTitle.setText(context.getText(R.string.txtNoInformation));
                    // Added.
                    llLiveMatchInfoGoals.addView(popup_live_item);
                }

                // Substitutions placeholder.
                if(!addedLinesDetails) {
                    // Same layout.
                    LinearLayout popup_live_item = (LinearLayout) layoutInflater.inflate(R.layout.popup_live_item, null);
                    // Title.
                    TextView tvTitle = (TextView) popup_live_item.findViewById(R.id.tvTitle);
                    // "No information".
                    tvTitle.setText(context.getText(R.string.txtNoInformation));
                    // Added.
                    llLiveMatchInfoDetails.addView(popup_live_item);
                }

                // remove native it its empty
                if(addedLinesGoals == 0 && !addedLinesDetails && !showLineup)
                    NativePopup.removeNative(llPopupLive);
                else {
                    // More than four goal rows with the lineup tab present asks NativePopup to
                    // force one large ad. Example: five goal rows and showLineup give true.
                    final boolean forceOneLargeNative = ((addedLinesGoals > 4) && showLineup); // if more than 4 goals, shown diffrently
                    // Native ad added to the panel before the goals panel.
                    NativePopup.addNativeAd(context, llPopupLive, forceOneLargeNative);
                }

                // remove divider if no goals, no details and no lineup
                if(addedLinesGoals == 0 && !addedLinesDetails && !showLineup){
                    // With no content and no lineup, the divider is hidden.
                    popup_live.findViewById(R.id.live_popup_divider).setVisibility(View.GONE);
                }

                // add goals after the native popup is added
                llPopupLive.addView(llLiveMatchInfoGoals);

                // Goals tab.
                final RelativeLayout btnPopupLiveGoals = (RelativeLayout)popup_live.findViewById(R.id.btnPopupLiveGoals);
                // Substitutions tab.
                final RelativeLayout btnPopupLiveDetails = (RelativeLayout)popup_live.findViewById(R.id.btnPopupLiveDetails);
                // Lineup tab.
                final RelativeLayout btnPopupLiveLineup = (RelativeLayout)popup_live.findViewById(R.id.btnPopupLiveLineup);
                // Close.
                final RelativeLayout btnPopupLiveClose = (RelativeLayout)popup_live.findViewById(R.id.btnPopupLiveClose);

                // Lineup spinner.
                final ProgressBar pb_lineup = (ProgressBar)popup_live.findViewById(R.id.pb_lineup);
                // Placeholder.
                final View pb_lineup_dummy = popup_live.findViewById(R.id.pb_lineup_dummy);

                // Without a lineup the whole tab bar is hidden, so only the goals panel shows.
                if(!showLineup){
                    // hide top menu if no lineup available
                    LinearLayout llPopLiveTopMenu = (LinearLayout) popup_live.findViewById(R.id.llPopLiveTopMenu);
                    // Hidden.
                    llPopLiveTopMenu.setVisibility(View.GONE);

                    // Divider.
                    View divider = popup_live.findViewById(R.id.live_popup_divider);
                    // Hidden too.
                    divider.setVisibility(View.GONE);
                }

                // Goals tab.
                btnPopupLiveGoals.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Active.
                        btnPopupLiveGoals.setBackgroundResource(R.drawable.background_states_2);
                        // Inactive.
                        btnPopupLiveDetails.setBackgroundResource(R.drawable.background_states_3);
                        // Inactive.
                        btnPopupLiveLineup.setBackgroundResource(R.drawable.background_states_3);

                        // Clears the panel, native ad included.
                        llPopupLive.removeAllViews();
                        // Goals panel.
                        llPopupLive.addView(llLiveMatchInfoGoals);
                    }
                });

                // Substitutions tab.
                btnPopupLiveDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inactive.
                        btnPopupLiveGoals.setBackgroundResource(R.drawable.background_states_3);
                        // Active.
                        btnPopupLiveDetails.setBackgroundResource(R.drawable.background_states_2);
                        // Inactive.
                        btnPopupLiveLineup.setBackgroundResource(R.drawable.background_states_3);

                        // Clears the panel.
                        llPopupLive.removeAllViews();
                        // Substitutions panel.
                        llPopupLive.addView(llLiveMatchInfoDetails);
                    }
                });

                // Lineup tab.
                btnPopupLiveLineup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inactive.
                        btnPopupLiveGoals.setBackgroundResource(R.drawable.background_states_3);
                        // Inactive.
                        btnPopupLiveDetails.setBackgroundResource(R.drawable.background_states_3);
                        // Active.
                        btnPopupLiveLineup.setBackgroundResource(R.drawable.background_states_2);

                        // An empty lineup panel triggers a download, so a failed load is retried
                        // on the next tap.
                        if(llLineupContent.getChildCount() == 0){
                            // show loading
                            pb_lineup_dummy.setVisibility(View.GONE);
                            // The spinner is visible until the Handler hides it.
                            pb_lineup.setVisibility(View.VISIBLE);

                            // fill content
                            downloadLineup(context, downloader, idSchedule, llPopupLive, llLineupContent, teamNameHome, teamNameAway, pb_lineup, pb_lineup_dummy);
                        }
                        else {
                            // Already loaded: swap.
                            llPopupLive.removeAllViews();
                            // Cached lineup.
                            llPopupLive.addView(llLineupContent);
                        }
                    }
                });

                // Created here; the click listeners below capture it.
                final MyPopup myPopup = new MyPopup(context, popup_live);

                //make click close the popup if clicked on the whole screen ,even when showing in iframe on live
                llLiveMatchInfoGoals.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses.
                        myPopup.dismiss();
                    }
                });

                //make click close the popup if clicked on the whole screen ,even when showing in iframe on live
                llLiveMatchInfoDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses.
                        myPopup.dismiss();
                    }
                });

                //make click close the popup if clicked on the whole screen ,even when showing in iframe on live
                llLineupContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses.
                        myPopup.dismiss();
                    }
                });

                // Close button.
                btnPopupLiveClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses.
                        myPopup.dismiss();
                    }
                });

                // Anchored to the match row.
                myPopup.show(parentView, true);
            }
        }
        catch (Exception ex){
            Globals.log(ex);
        }
    }

    /**
     * Shows a popup listing the matches of one scorer's entry: converted date and "HOME-AWAY"
     * short names per row, or a "no information" row. Opens anchored to the tapped row, after the
     * installer check. Errors are logged.
     */
    public static void showTopScorerInfoExtraPopup(String jsonRootNode, Activity context, View parentView){
        // Errors are logged.
        try{
            // Installer check.
            if (verifyInstaller(context)) {

                // Parses the list.
                Gson gson = new Gson();
                // Reader over the JSON text.
                Reader reader = new StringReader(jsonRootNode);
                // TypeToken.
                Type collectionType = new TypeToken<ArrayList<TopscorerInfoExtra>>() {
                }.getType();
                // A null list throws at size() below; the catch logs it, and no popup appears.
                ArrayList<TopscorerInfoExtra> topscorerInfoExtraArrayList = gson.fromJson(reader, collectionType);
                // Whether any row was added.
                boolean addedLines = false;

                // System inflater.
                LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Popup root.
                LinearLayout popup_topscorer = (LinearLayout) layoutInflater.inflate(R.layout.popup_topscorer, null);

                // List container.
                LinearLayout llPopupTopScorer = (LinearLayout)popup_topscorer.findViewById(R.id.llPopupTopScorer);

                // Rows only for a non-empty list.
                if (topscorerInfoExtraArrayList.size() > 0) {
                    // One row per entry.
                    for (int i = 0; i < topscorerInfoExtraArrayList.size(); i++) {
                        // Row layout.
                        LinearLayout popup_topscorer_item = (LinearLayout) layoutInflater.inflate(R.layout.popup_topscorer_item, null);

                        // Date view.
                        TextView tvMatchTime = (TextView) popup_topscorer_item.findViewById(R.id.tvMatchTime);
                        // Teams view.
                        TextView tvTeams = (TextView) popup_topscorer_item.findViewById(R.id.tvTeams);

                        // Match start text.
                        String matchStart = topscorerInfoExtraArrayList.get(i).getMatchStart();

                        // remove the dots from the date
                        matchStart = matchStart.replace(".", "");

                        // Dots are stripped first because the converter takes the date without
                        // them.
                        matchStart = Globals.convertUtcMatchDateToPhoneTimeZone_Short(matchStart);
                        // Converted date.
                        tvMatchTime.setText(matchStart);

                        // Short names joined by "-".
                        String teams = topscorerInfoExtraArrayList.get(i).getTeamHomeShortName() + "-" + topscorerInfoExtraArrayList.get(i).getTeamAwayShortName();
                        // Set.
                        tvTeams.setText(teams);

                        // Appended.
                        llPopupTopScorer.addView(popup_topscorer_item);
                        // Marks content.
                        addedLines = true;
                    }
                }

                // Empty list placeholder.
                if(!addedLines) {
                    // Reuses the live event row layout.
                    LinearLayout popup_live_item = (LinearLayout) layoutInflater.inflate(R.layout.popup_live_item, null);
                    // Title view.
                    TextView tvTitle = (TextView) popup_live_item.findViewById(R.id.tvTitle);
                    // "No information".
                    tvTitle.setText(context.getText(R.string.txtNoInformation));
                    // Added.
                    llPopupTopScorer.addView(popup_live_item);
                }

                // Popup wrapper.
                MyPopup myPopup = new MyPopup(context, popup_topscorer);

                //make click close the popup if clicked on the whole screen ,even when showing in iframe on live
                llPopupTopScorer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses.
                        myPopup.dismiss();
                    }
                });

                // Shown with false as the second argument, unlike the other popups.
                myPopup.show(parentView, false);
            }
        }
        catch (Exception ex){
            Globals.log(ex);
        }
    }

    /**
     * Shows a popup of TeamCounter entries, id text and counter per row, or a "no information"
     * row. Opens anchored to the tapped row after the installer check; errors are logged.
     */
    public static void showTeamCounterPopup(String jsonRootNode, Activity context, View parentView){
        // Errors are logged.
        try{
            // Installer check.
            if (verifyInstaller(context)) {

                // Parses the list.
                Gson gson = new Gson();
                // Reader.
                Reader reader = new StringReader(jsonRootNode);
                // TypeToken.
                Type collectionType = new TypeToken<ArrayList<TeamCounter>>() {
                }.getType();
                // A null list throws at size() and is logged.
                ArrayList<TeamCounter> teamCounterArrayList = gson.fromJson(reader, collectionType);
                // Whether any row was added.
                boolean addedLines = false;

                // System inflater.
                LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Popup root.
                LinearLayout popup_teamcounter = (LinearLayout) layoutInflater.inflate(R.layout.popup_teamcounter, null);

                // List container.
                LinearLayout llPopupTeamCounter = (LinearLayout)popup_teamcounter.findViewById(R.id.llPopupTeamCounter);

                // Only non-empty lists get rows.
                if (teamCounterArrayList.size() > 0) {
                    // One row per entry.
                    for (int i = 0; i < teamCounterArrayList.size(); i++) {
                        // Row layout.
                        LinearLayout popup_teamcounter_item = (LinearLayout) layoutInflater.inflate(R.layout.popup_teamcounter_item, null);

                        // Name column.
                        TextView tvPlayerName = (TextView) popup_teamcounter_item.findViewById(R.id.tvPlayerName);
                        // Count column.
                        TextView tvCounter = (TextView) popup_teamcounter_item.findViewById(R.id.tvCounter);

                        // The name column gets the value of getIdTeam, as delivered.
                        tvPlayerName.setText(teamCounterArrayList.get(i).getIdTeam());
                        // Counter value.
                        tvCounter.setText(teamCounterArrayList.get(i).getCounter());

                        // Appended.
                        llPopupTeamCounter.addView(popup_teamcounter_item);
                        // Marks content.
                        addedLines = true;
                    }
                }

                // Placeholder.
                if(!addedLines) {
                    // Reuses the live row layout.
                    LinearLayout popup_live_item = (LinearLayout) layoutInflater.inflate(R.layout.popup_live_item, null);
                    // Title.
                    TextView tvTitle = (TextView) popup_live_item.findViewById(R.id.tvTitle);
                    // "No information".
                    tvTitle.setText(context.getText(R.string.txtNoInformation));
                    // Added.
                    llPopupTeamCounter.addView(popup_live_item);
                }

                // Popup wrapper.
                MyPopup myPopup = new MyPopup(context, popup_teamcounter);

                //make click close the popup if clicked on the whole screen ,even when showing in iframe on live
                llPopupTeamCounter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses.
                        myPopup.dismiss();
                    }
                });

                // Anchored to the row.
                myPopup.show(parentView, true);
            }
        }
        catch (Exception ex){
            Globals.log(ex);
        }
    }

    /**
     * Cuts a team name before a parenthesised suffix, dropping the space in front of it. Example:
     * "Home (#3)" gives "Home". A name that starts with "(" makes the end index -1 and throws.
     */
    private static String trimParanthesisFromTeamName(String name){
        // Names without "(" come back unchanged.
        String result = name;

        // The first "(" decides the cut.
        if (result.contains("(")) {
            // The end index is one before "(", which removes the space before it.
            result = result.substring(0, name.indexOf("(") - 1); // -1 for the space before parantheses
        }

        // Trimmed name.
        return result;
    }

    /**
     * Keeps the text after the last space of a score that contains "(". Example: "(0) 2" gives
     * "2". Scores without "(" come back unchanged.
     */
    private static String trimParanthesisFromScore(String score){
        // Default is unchanged.
        String result = score;

        // Only scores with "(" are cut.
        if (result.contains("(")) {
            // With no space at all, lastIndexOf gives -1 and the whole string is kept.
            result = score.substring(score.lastIndexOf(" ") + 1, score.length());
        }

        // Trimmed score.
        return result;
    }

    /**
     * Wires the built-in "Pro" row for the free build: sets its icon, sets the label to the app
     * name plus " Pro", and gives six of its views the same click listener. The views must be in
     * the Activity layout; a missing one throws, and this method has no catch.
     */
    private static void setProCommercial(final Activity context, View.OnClickListener opcl, int id_icon){
        // Pro builds need no Pro advert.
        if (!Globals.IsPro) {
            // Icon view.
            ImageView icon_pro = (ImageView)context.findViewById(R.id.cimageView1);
            // Caller's drawable.
            icon_pro.setImageResource(id_icon);

            // Label view.
            TextView ownCommercial2 = (TextView)context.findViewById(R.id.ctextView1);
            // Same listener on every piece, so a tap anywhere on the row acts the same.
            ownCommercial2.setOnClickListener(opcl);
            // Label text.
            String txt = context.getText(R.string.app_name).toString() + " Pro";
            // Set.
            ownCommercial2.setText(txt);

            // Second text.
            TextView ownCommercial3 = (TextView)context.findViewById(R.id.ctextView2);
            // Listener.
            ownCommercial3.setOnClickListener(opcl);

            // Third text.
            TextView ownCommercial4 = (TextView)context.findViewById(R.id.ctextView3);
            // Listener.
            ownCommercial4.setOnClickListener(opcl);

            // Same icon view as above, now given the listener.
            ImageView ownCommercial5 = (ImageView)context.findViewById(R.id.cimageView1);
            // Listener.
            ownCommercial5.setOnClickListener(opcl);

            // The whole row.
            TableRow ownCommercial6 = (TableRow)context.findViewById(R.id.ctableRow1);
            // Listener.
            ownCommercial6.setOnClickListener(opcl);

            // Wrapper layout.
            RelativeLayout ownCommercial1 = (RelativeLayout)context.findViewById(R.id.crelativeLayout1);
            // Listener.
            ownCommercial1.setOnClickListener(opcl);
        }
    }

    /**
     * Maps a zone code to its label: "1" to "9" to string resources, "10" to "12" to fixed texts,
     * and null, empty or other codes to "". The "AR" prefix always gives "".
     */
    private static CharSequence getStandingInfoTextFromId(final Activity context, final String st){
        // This tournament shows no zone labels.
        if (Globals.TournamentPrefix.equals("AR"))
            return "";

        // Nested conditionals; null is checked before equals, so a null code is safe here.
        return  (st == null) ? "" : (st.equals("")) ? "" :
                (st.equals("1")) ? context.getText(R.string.txtStandingCL) :
                (st.equals("2")) ? context.getText(R.string.txtStandingCLKval) :
                (st.equals("3")) ? context.getText(R.string.txtStandingEL) :
                (st.equals("4")) ? context.getText(R.string.txtStandingELKval) :
                (st.equals("5")) ? context.getText(R.string.txtStandingOut) :
                (st.equals("6")) ? context.getText(R.string.txtStandingOutPlayOff) :
                (st.equals("7")) ? context.getText(R.string.txtStandingUp) :
                (st.equals("8")) ? context.getText(R.string.txtStandingUpPlayOff) :
                (st.equals("9")) ? context.getText(R.string.txtStandingELPlayOff) :
                (st.equals("10")) ? "M.SPIL" :
                (st.equals("11")) ? "GRP 1" :
                (st.equals("12")) ? "GRP 2" :"";
    }

    /**
     * Maps status ids "1" to "17" to the statusIdN strings, and null or anything else to "".
     * getLiveFill skips the status label when this returns blank.
     */
    private static String getStatusText(final Activity context, String id_status){
        // Null is checked first; unknown ids fall through to "".
        return (id_status == null) ? "" : // if nothing return nothing
                (id_status.equals("1")) ? context.getText(R.string.statusId1).toString() :
                        (id_status.equals("2")) ? context.getText(R.string.statusId2).toString() :
                                (id_status.equals("3")) ? context.getText(R.string.statusId3).toString() :
                                        (id_status.equals("4")) ? context.getText(R.string.statusId4).toString() :
                                                (id_status.equals("5")) ? context.getText(R.string.statusId5).toString() :
                                                        (id_status.equals("6")) ? context.getText(R.string.statusId6).toString() :
                                                                (id_status.equals("7")) ? context.getText(R.string.statusId7).toString() :
                                                                        (id_status.equals("8")) ? context.getText(R.string.statusId8).toString() :
                                                                                (id_status.equals("9")) ? context.getText(R.string.statusId9).toString() :
                                                                                        (id_status.equals("10")) ? context.getText(R.string.statusId10).toString() :
                                                                                                (id_status.equals("11")) ? context.getText(R.string.statusId11).toString() :
                                                                                                        (id_status.equals("12")) ? context.getText(R.string.statusId12).toString() :
                                                                                                                (id_status.equals("13")) ? context.getText(R.string.statusId13).toString() :
                                                                                                                        (id_status.equals("14")) ? context.getText(R.string.statusId14).toString() :
                                                                                                                                (id_status.equals("15")) ? context.getText(R.string.statusId15).toString() :
                                                                                                                                        (id_status.equals("16")) ? context.getText(R.string.statusId16).toString() :
                                                                                                                                                (id_status.equals("17")) ? context.getText(R.string.statusId17).toString() :"";
    }

    /**
     * Hides the group table's header row when showCLEL is false, or makes btnCLELGroups visible
     * when it is true. True leaves the header's visibility as it is. Errors are logged.
     */
    private static void showOrHideCLELButtons(boolean showCLEL, TableLayout tblayoutGroups){
        // Errors are logged.
        try {
            // hide completely
            if (!showCLEL) {
                // Header lookup.
                View header = tblayoutGroups.findViewById(R.id.header);
                // Missing header is skipped.
                if (header != null)
                    tblayoutGroups.findViewById(R.id.header).setVisibility(View.GONE);
            } else {
                // Button lookup.
                View btnCLELGroups = tblayoutGroups.findViewById(R.id.btnCLELGroups);
                // Missing button is skipped.
                if (btnCLELGroups != null)
                    tblayoutGroups.findViewById(R.id.btnCLELGroups).setVisibility(View.VISIBLE);
            }
        }
        catch (Exception ex){
            // Logged.
            Globals.log(ex);
        }

    }

    /**
     * Fills a container of group standings tables from calculated data. Child 0 is the navigation
     * header and children 1 to n are group views, which are reused when present and inflated
     * otherwise. Surplus groups are removed first. Each group gets getStandingFill with the before
     * list and, when given, the matching after list. standingAfterCalc must have at least as many
     * groups as standingBeforeCalc, in the same order. Errors are logged.
     */
    public static void fillMultipleStandingWithCalculated(final Activity context, View.OnClickListener opcl, Team team, Animation animation1, Animation animation2, TableLayout maintablegroups, ArrayList<GroupStanding> standingBeforeCalc, ArrayList<GroupStanding> standingAfterCalc, boolean showCLEL){
        // Errors are logged.
        try{
            // Header visibility first.
            showOrHideCLELButtons(showCLEL, maintablegroups);

            // Groups to show.
            int standingGroupCount = standingBeforeCalc.size();
            // Groups already present, after the header.
            int tableGroupCount = maintablegroups.getChildCount() - 1; // minus header with navigation

            // Extra group tables left from an earlier, larger result are removed so the screen
            // never shows stale groups.
            if(tableGroupCount > standingGroupCount){
                // Example: header plus 5 groups with 3 new ones gives start 4 and removes 2,
                // leaving header plus 3.
                int startIndex = standingGroupCount + 1; // after header with navigation
                // Surplus count.
                int countToRemoves = tableGroupCount - standingGroupCount;
                // Removed from the end.
                maintablegroups.removeViews(startIndex, countToRemoves);
            }

            // Current group view.
            View standings_group;
            // Its table.
            TableLayout standingsMainTable;
            // True when the view is new and still has to be attached.
            boolean needToAddNew;
            // One pass per group.
            for(int i = 0; i < standingGroupCount; i++){
                // Reset per group.
                needToAddNew = false;

                // recycle and addnew group if needed
                standings_group = maintablegroups.getChildAt(i + 1); // plus header with navigation, +1
                // No child at that index: a new group view is inflated.
                if(standings_group == null){
                    // Marked.
                    needToAddNew = true;
                    // Activity inflater.
                    LayoutInflater inflater = context.getLayoutInflater();
                    // Not attached yet.
                    standings_group = inflater.inflate(R.layout.standings_group, null);
                }

                // Table inside the group.
                standingsMainTable = (TableLayout)standings_group.findViewById(R.id.maintable);

                // With calculated data, positions are compared for up and down markers.
                if(standingAfterCalc != null) {
                    // Only "SL" turns the markers on; other prefixes pass showUpDown false.
                    if (Globals.TournamentPrefix.equals("SL")) {
                        // Long names are used as delivered, and zone codes colour the positions.
                        getStandingFill(context, opcl, standingsMainTable,
                                standingBeforeCalc.get(i).getStandings(),
                                standingAfterCalc.get(i).getStandings(),
                                team,
                                animation1,
                                animation2,
                                true,
                                true,
                                false);
                    } else {
                        // Same call without markers.
                        getStandingFill(context, opcl, standingsMainTable,
                                standingBeforeCalc.get(i).getStandings(),
                                standingAfterCalc.get(i).getStandings(),
                                team,
                                animation1,
                                animation2,
                                false,
                                true,
                                false);
                    }
                }
                else {
                    // Without calculated data, getStandingFill uses the before list for both.
                    if (Globals.TournamentPrefix.equals("SL")) {
                        // Markers are still requested for "SL", but every position compares equal.
                        getStandingFill(context, opcl, standingsMainTable,
                                standingBeforeCalc.get(i).getStandings(),
                                null,
                                team,
                                animation1,
                                animation2,
                                true,
                                true,
                                false);
                    } else {
                        // Before data only, without markers.
                        getStandingFill(context, opcl, standingsMainTable,
                                standingBeforeCalc.get(i).getStandings(),
                                null,
                                team,
                                animation1,
                                animation2,
                                false,
                                true,
                                false);
                    }
                }

                // Group title view.
                TextView groupName = (TextView) standings_group.findViewById(R.id.teamname);
                // Raw group name.
                groupName.setText(standingBeforeCalc.get(i).getGroupName());

                // Hide this - the up and down symbols, because there will be rows for all possible grups
                View ivUpDown = standings_group.findViewById(R.id.ivUpDown);
                // INVISIBLE keeps the space, so column widths stay the same across groups.
                ivUpDown.setVisibility(View.INVISIBLE);

                // Added last, so a new view is attached already filled.
                if(needToAddNew)
                    maintablegroups.addView(standings_group);
            }
        }
        catch (Exception ex){
            // Logged; groups filled so far stay.
            Globals.log(ex);
        }
    }

    /**
     * Same recycling pattern as fillMultipleStandingWithCalculated, for plain group standings from
     * a JSON string. There is no calculated data, so there are no markers, and positions are
     * coloured by row index through noInfoFromFTS. Titles get the localised "Group" label. Null or
     * empty JSON leaves the container untouched.
     */
    public static void fillMultipleStanding(final Activity context, View.OnClickListener opcl, Team team, Animation animation1, Animation animation2, TableLayout maintablegroups, String jsonRootNode, boolean showCLEL){
        // Errors are logged.
        try{
            // Nothing happens without data; old groups stay.
            if(jsonRootNode != null && !jsonRootNode.equals("")) {
                // Header visibility first.
                showOrHideCLELButtons(showCLEL, maintablegroups);

                // Parser.
                Gson gson = new Gson();
                // TypeToken.
                Type collectionType = new TypeToken<ArrayList<GroupStanding>>() {}.getType();
                // Parsed straight from the string.
                ArrayList<GroupStanding> alternativeStanding = gson.fromJson(jsonRootNode, collectionType);

                // Groups to show.
                int standingGroupCount = alternativeStanding.size();
                // Groups already present, after the header.
                int tableGroupCount = maintablegroups.getChildCount() - 1; // minus header with navigation

                // Surplus groups are removed.
                if (tableGroupCount > standingGroupCount) {
                    // First surplus index.
                    int startIndex = standingGroupCount + 1; // after header with navigation
                    // Surplus count.
                    int countToRemoves = tableGroupCount - standingGroupCount;
                    // Removed.
                    maintablegroups.removeViews(startIndex, countToRemoves);
                }

                // Current group view.
                View standings_group;
                // Its table.
                TableLayout standingsMainTable;
                // Whether a new view must be attached.
                boolean needToAddNew;
                // One pass per group.
                for (int i = 0; i < standingGroupCount; i++) {
                    // Reset.
                    needToAddNew = false;

                    // recycle and addnew group if needed
                    standings_group = maintablegroups.getChildAt(i + 1); // plus header with navigation, +1
                    // Missing child: inflate.
                    if (standings_group == null) {
                        // Marked.
                        needToAddNew = true;

                        // inflate xml layout
                        LayoutInflater inflater = context.getLayoutInflater();
                        // Not attached yet.
                        standings_group = inflater.inflate(R.layout.standings_group, null);
                    }

                    // Table inside the group.
                    standingsMainTable = (TableLayout) standings_group.findViewById(R.id.maintable);

                    // fill values from json
                    getStandingFill(context, opcl, standingsMainTable, alternativeStanding.get(i).getStandings(), null, team, animation1, animation2, false, true, true);

                    // localize Group text
                    TextView groupName = (TextView) standings_group.findViewById(R.id.teamname);
                    // Title is the localised label, three spaces and the group name.
                    groupName.setText(context.getText(R.string.txtGroup) + "   " + alternativeStanding.get(i).getGroupName());

                    // Hide this - the up and down symbols, because there will be rows for all possible grups
                    View ivUpDown = standings_group.findViewById(R.id.ivUpDown);
                    // Keeps the space, as above.
                    ivUpDown.setVisibility(View.INVISIBLE);

                    // do last because of views
                    if (needToAddNew)
                        maintablegroups.addView(standings_group);
                }
            }
        }
        catch (Exception ex){
            // Logged.
            Globals.log(ex);
        }
    }

    /**
     * Downloads a team's players off the UI thread and shows them in the standings popup. The
     * worker thread calls the downloader and signals a Handler: what 0 means JSON text was stored
     * in the content holder, and 1 means failure. The Handler is built on the calling thread,
     * which must have a Looper, normally the UI thread. It hides the spinner and, on success,
     * fills and shows the players.
     */
    public static void downloadPlayers(final Activity context, final Downloader downloader, final String idTeam, final LinearLayout llPopupStanding, final LinearLayout llStandingPlayers, final ProgressBar pbPlayers, final View pb_players_dummy){
        try{
            // Holds the downloaded text between the worker thread and the Handler.
            final TextView content = new TextView(context);

            // Bound to the calling thread's Looper, so handleMessage runs there.
            final Handler handler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    try {
                        // The spinner is hidden for both success and failure.
                        pbPlayers.setVisibility(View.GONE);
                        // Placeholder back.
                        pb_players_dummy.setVisibility(View.VISIBLE);

                        // 0 is success; on failure llStandingPlayers stays empty, so the next tap
                        // retries.
                        if (msg.what == 0)
                        {
                            // fill the players
                            String jsonRootNode = content.getText().toString();
                            // Rebuilds the players list.
                            fillPlayers(context, jsonRootNode, llStandingPlayers);

                            // update panel, show players
                            llPopupStanding.removeAllViews();
                            // Shows the list in the panel.
                            llPopupStanding.addView(llStandingPlayers);
                        }
                    }
                    catch (Exception ex) { }
                }
            };

            // Network work off the UI thread.
            Thread downlThread = new Thread() {
                @Override
                public void run() {
                    try {
                        String message;
                        // Request "91" with the team id parameter.
                        message = downloader.getFromServer(context, "91", "&tid=" + idTeam);
                        // Only a reply starting with "{" is accepted as JSON.
                        if(message.startsWith("{")) {
                            // Text stored before the message, so the Handler reads it afterwards.
                            content.setText(message);
                            // Success.
                            handler.sendEmptyMessage(0);
                        } else {
                            // Anything else counts as failure.
                            handler.sendEmptyMessage(1);
                        }
                    } catch (Exception ex) {
                        // Download errors count as failure.
                        handler.sendEmptyMessage(1);
                    }
                }
            };

            // Started once per tap.
            downlThread.start();
        }
        catch (Exception ex){
            // Logged.
            Globals.log(ex);
        }
    }

    /**
     * Downloads a match lineup on a worker thread and shows it in the live popup, with the same
     * Handler protocol as downloadPlayers: what 0 is success with the JSON text in the holder, and
     * 1 is failure. The Handler is built on the calling thread, normally the UI thread.
     */
    public static void downloadLineup(final Activity context, final Downloader downloader, final String idSchedule, final LinearLayout llPopupLive, final LinearLayout llLineupContent, final String teamnameHome, final String teamnameAway, final ProgressBar pbLineup, final View pb_lineup_dummy){
        try{
            // Holds the reply between the two threads.
            final TextView content = new TextView(context);

            // Bound to the calling thread's Looper.
            final Handler handler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    try {
                        // Spinner hidden in both cases.
                        pbLineup.setVisibility(View.GONE);
                        // Placeholder back.
                        pb_lineup_dummy.setVisibility(View.VISIBLE);

                        // On failure the lineup panel stays empty, so a later tap retries.
                        if (msg.what == 0)
                        {
                            // fill the lineup
                            String jsonRootNode = content.getText().toString();
                            // Builds the lineup with both team names.
                            fillLineup(context, jsonRootNode, llLineupContent, teamnameHome, teamnameAway);

                            // update panel, show lineup
                            llPopupLive.removeAllViews();
                            // Shows the lineup.
                            llPopupLive.addView(llLineupContent);
                        }
                    }
                    catch (Exception ex) { }
                }
            };

            // Network work off the UI thread.
            Thread downlThread = new Thread() {
                @Override
                public void run() {
                    try {
                        String message;
                        // Request "80" with the schedule id.
                        message = downloader.getFromServer(context, "80", "&idl=" + idSchedule);
                        // Only a reply starting with "{" counts as success.
                        if(message.startsWith("{")) {
                            // Text stored before signalling.
                            content.setText(message);
                            // Success.
                            handler.sendEmptyMessage(0);
                        } else {
                            // Failure.
                            handler.sendEmptyMessage(1);
                        }
                    } catch (Exception ex) {
                        // Failure on any error.
                        handler.sendEmptyMessage(1);
                    }
                }
            };

            // Started once per tap.
            downlThread.start();
        }
        catch (Exception ex){
            // Logged.
            Globals.log(ex);
        }
    }

    /**
     * Rebuilds the players list from TeamPlayers JSON in a fixed order: coach in green, then
     * goalkeepers, defenders, midfielders and forwarders with their labels, then uncategorised
     * players with no label and the layout colour. Errors are logged, leaving the rows added so
     * far.
     */
    private static void fillPlayers(final Activity context, String jsonRootNode, LinearLayout players){
        try{
            // remove all previous view
            players.removeAllViews();

            // Parser.
            Gson gson = new Gson();
            // Parsed as one TeamPlayers object.
            TeamPlayers teamPlayers = gson.fromJson(jsonRootNode, new TypeToken<TeamPlayers>() {}.getType());
            // System inflater.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Coach in green.
            addPlayer(inflater, players, teamPlayers.getCoach(), context.getResources().getText(R.string.txtLineupTypeCOACH).toString(), context.getResources().getColor(R.color.colorMyGreen));
            // Goalkeepers with their label.
            addPlayers(inflater, players, teamPlayers.getGoalKeepers(), context.getResources().getText(R.string.txtLineupTypeGK).toString(), context.getResources().getColor(R.color.white));
            // Defenders.
            addPlayers(inflater, players, teamPlayers.getDefenders(), context.getResources().getText(R.string.txtLineupTypeDEF).toString(), context.getResources().getColor(R.color.white));
            // Midfielders.
            addPlayers(inflater, players, teamPlayers.getMidfielders(), context.getResources().getText(R.string.txtLineupTypeMID).toString(), context.getResources().getColor(R.color.white));
            // Forwarders.
            addPlayers(inflater, players, teamPlayers.getForwarders(), context.getResources().getText(R.string.txtLineupTypeFWD).toString(), context.getResources().getColor(R.color.white));
            // -1 keeps the layout colour, and the empty label leaves only the trailing space.
            addPlayers(inflater, players, teamPlayers.getPlayers(), "", -1);
        }
        catch (Exception ex){
            Globals.log(ex);
        }
    }

    /**
     * Rebuilds the lineup panel from Lineup JSON: home team first, then away. Each team gets a
     * header with name, logo and formation, then goalkeeper, starters, defenders, midfielders,
     * forwarders, coach in green and substitutes in red. A missing team object throws, is logged,
     * and leaves the home part shown.
     */
    private static void fillLineup(final Activity context, String jsonRootNode, LinearLayout parentView, String teamNameHome, String teamNameAway){
        try{
            // remove all previous view
            parentView.removeAllViews();

            // Parser.
            Gson gson = new Gson();
            // Parsed as one Lineup object.
            final Lineup lineup = gson.fromJson(jsonRootNode, new TypeToken<Lineup>() {}.getType());
            // System inflater.
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // LINEUPS HOME
            addTeamHeader(context, inflater, parentView, lineup.getTeamHome().getIdTeam(), teamNameHome, lineup.getFormationHome());

            // Goalkeeper row.
            addPerson(inflater, parentView, lineup.getTeamHome().getGoalKeeper(), context.getResources().getText(R.string.txtLineupTypeGK).toString(), -1);
            // Starters.
            addPersons(inflater, parentView, lineup.getTeamHome().getStarters(), context.getResources().getText(R.string.txtLineupTypeSTART).toString(), -1);

            //defenders and midfielders, forwarders – all man are starters
            addPersons(inflater, parentView, lineup.getTeamHome().getDefenders(), context.getResources().getText(R.string.txtLineupTypeDEF).toString(), -1);
            // Midfielders.
            addPersons(inflater, parentView, lineup.getTeamHome().getMidfielders(), context.getResources().getText(R.string.txtLineupTypeMID).toString(), -1);
            // Forwarders.
            addPersons(inflater, parentView, lineup.getTeamHome().getForwarders(), context.getResources().getText(R.string.txtLineupTypeFWD).toString(), -1);

            // Coach in green.
            addPerson(inflater, parentView, lineup.getTeamHome().getCoach(), context.getResources().getText(R.string.txtLineupTypeCOACH).toString(), context.getResources().getColor(R.color.colorMyGreen));
            // Substitutes in red.
            addPersons(inflater, parentView, lineup.getTeamHome().getSubstitutions(), context.getResources().getText(R.string.txtLineupTypeSUBST).toString(), context.getResources().getColor(R.color.colorMyRed));

            // LINEUPS AWAY
            addTeamHeader(context, inflater, parentView, lineup.getTeamAway().getIdTeam(), teamNameAway, lineup.getFormationAway());

            // Away goalkeeper.
            addPerson(inflater, parentView, lineup.getTeamAway().getGoalKeeper(), context.getResources().getText(R.string.txtLineupTypeGK).toString(), -1);
            // Away starters.
            addPersons(inflater, parentView, lineup.getTeamAway().getStarters(), context.getResources().getText(R.string.txtLineupTypeSTART).toString(), -1);

            //defenders and midfielders, forwarders – all man are starters
            addPersons(inflater, parentView, lineup.getTeamAway().getDefenders(), context.getResources().getText(R.string.txtLineupTypeDEF).toString(), -1);
            // Away midfielders.
            addPersons(inflater, parentView, lineup.getTeamAway().getMidfielders(), context.getResources().getText(R.string.txtLineupTypeMID).toString(), -1);
            // Away forwarders.
            addPersons(inflater, parentView, lineup.getTeamAway().getForwarders(), context.getResources().getText(R.string.txtLineupTypeFWD).toString(), -1);

            // Away coach in green.
            addPerson(inflater, parentView, lineup.getTeamAway().getCoach(), context.getResources().getText(R.string.txtLineupTypeCOACH).toString(), context.getResources().getColor(R.color.colorMyGreen));
            // Away substitutes in red.
            addPersons(inflater, parentView, lineup.getTeamAway().getSubstitutions(), context.getResources().getText(R.string.txtLineupTypeSUBST).toString(), context.getResources().getColor(R.color.colorMyRed));
        }
        catch (Exception ex){
            // Logged.
            Globals.log(ex);
        }
    }

    /**
     * Appends a team header to the lineup panel: upper-cased name without its parenthesised
     * suffix, a logo when logos are on, and the formation text. Errors are logged, and nothing is
     * added.
     */
    private static void addTeamHeader(final Activity context, LayoutInflater inflater, LinearLayout parentView, String idTeam, String teamName, String formation){
        try{
            // Header row.
            LinearLayout popup_lineup_teamheader = (LinearLayout)inflater.inflate(R.layout.popup_lineup_teamheader, null);

            // Name view.
            TextView tvTeamName = (TextView)popup_lineup_teamheader.findViewById(R.id.tvTeamName);
            // Upper-cased before trimming; the parenthesised suffix goes either way.
            teamName = trimParanthesisFromTeamName(teamName.toUpperCase());
            // Set.
            tvTeamName.setText(teamName);

            // Logo view.
            ImageView ivRightLogo = (ImageView)popup_lineup_teamheader.findViewById(R.id.ivRightLogo);
            // Logo or hidden.
            if(Globals.getSettingsOnline(context).showTeamLogos())
                Team.setTeamLogo(context, ivRightLogo, idTeam, true);
            else
                ivRightLogo.setVisibility(View.GONE); // hide completely

            // Formation view.
            TextView tvFormation = (TextView)popup_lineup_teamheader.findViewById(R.id.tvFormation);
            // Formation text as delivered.
            tvFormation.setText(formation);

            // Appended.
            parentView.addView(popup_lineup_teamheader);
        }
        catch (Exception ex){
            // Logged.
            Globals.log(ex);
        }
    }

    /**
     * Adds one lineup row per item through addPerson. A null list throws and is logged; each row
     * has its own try, so one bad item does not stop the rest.
     */
    private static void addPersons(LayoutInflater inflater, LinearLayout parentView, ArrayList<LineupItem> players, String type, int color){
        try{
            // In list order.
            for(int i=0; i < players.size(); i++){
                // Item.
                LineupItem player = players.get(i);
                // Adds or skips.
                addPerson(inflater, parentView, player, type, color);
            }
        }
        catch (Exception ex){
            // Logged.
            Globals.log(ex);
        }
    }

    /**
     * Adds one lineup row unless the person's name is empty. Color -1 keeps the layout colours.
     * Note that opaque white, 0xFFFFFFFF, is also the int -1 and so looks the same as the sentinel
     * here. An empty or "0" shirt number shows "-".
     */
    private static void addPerson(LayoutInflater inflater, LinearLayout parentView, LineupItem player, String type, int color){
        try{
            // Empty names are skipped; a null name throws, and the catch logs it.
            if(!player.getPersonName().equals("")) {
                // Row layout.
                LinearLayout popup_lineup_item = (LinearLayout) inflater.inflate(R.layout.popup_lineup_item, null);

                // Number.
                TextView tvPlayerNumber = (TextView) popup_lineup_item.findViewById(R.id.tvPlayerNumber);
                // Name.
                TextView tvPersonName = (TextView) popup_lineup_item.findViewById(R.id.tvPersonName);
                // Position label.
                TextView tvPlayerPosition = (TextView) popup_lineup_item.findViewById(R.id.tvPlayerPosition);

                // Any value other than -1 recolours all three texts.
                if (color != -1) {
                    // Number colour.
                    tvPlayerNumber.setTextColor(color);
                    // Name colour.
                    tvPersonName.setTextColor(color);
                    // Label colour.
                    tvPlayerPosition.setTextColor(color);
                }

                // "" and "0" both mean no number.
                if (player.getShirtNumber().equals("") || player.getShirtNumber().equals("0"))
                    tvPlayerNumber.setText("-"); // '-', so it is easier for formatting in same size
                else
                    tvPlayerNumber.setText(player.getShirtNumber());

                // Name.
                tvPersonName.setText(player.getPersonName());

                // little trick, the last thing to avoid hiding of last char
                tvPlayerPosition.setText(type + " ");
                // Appended.
                parentView.addView(popup_lineup_item);
            }
        }
        catch (Exception ex){
            // Logged.
            Globals.log(ex);
        }
    }

    /**
     * Adds one player row per item through addPlayer. A null list throws and is logged; each row
     * has its own try.
     */
    private static void addPlayers(LayoutInflater inflater, LinearLayout players, ArrayList<TeamPlayerItem> playersArr, String type, int color){
        try{
            // In order.
            for(int i=0; i < playersArr.size(); i++){
                // Item.
                TeamPlayerItem playerItem = playersArr.get(i);
                // Adds or skips.
                addPlayer(inflater, players, playerItem, type, color);
            }
        }
        catch (Exception ex){
            // Logged.
            Globals.log(ex);
        }
    }

    /**
     * Adds one player row to the standings popup unless the name is empty. The rules match
     * addPerson: -1 keeps the layout colours, and an empty or "0" shirt shows "-". The row layout
     * is the standings players item.
     */
    private static void addPlayer(LayoutInflater inflater, LinearLayout players, TeamPlayerItem player, String type, int color){
        try{
            // Empty names are skipped; a null name throws and is logged.
            if(!player.getPersonName().equals("")) {
                // Row layout.
                LinearLayout popup_standings_players_item = (LinearLayout) inflater.inflate(R.layout.popup_standings_players_item, null);

                // Number.
                TextView tvPlayerNumber = (TextView) popup_standings_players_item.findViewById(R.id.tvPlayerNumber);
                // Name.
                TextView tvPersonName = (TextView) popup_standings_players_item.findViewById(R.id.tvPersonName);
                // Label.
                TextView tvPlayerPosition = (TextView) popup_standings_players_item.findViewById(R.id.tvPlayerPosition);

                // Any value other than -1 recolours; opaque white has that same int value.
                if (color != -1) {
                    // Number colour.
                    tvPlayerNumber.setTextColor(color);
                    // Name colour.
                    tvPersonName.setTextColor(color);
                    // Label colour.
                    tvPlayerPosition.setTextColor(color);
                }

                // "" and "0" mean no number.
                if (player.getShirtNumber().equals("") || player.getShirtNumber().equals("0"))
                    tvPlayerNumber.setText("-"); // '-', so it is easier for formatting in same size
                else
                    tvPlayerNumber.setText(player.getShirtNumber());

                // Name.
                tvPersonName.setText(player.getPersonName());

                // little trick, the last thing to avoid hiding of last char
                tvPlayerPosition.setText(type + " ");
                // Appended.
                players.addView(popup_standings_players_item);
            }
        }
        catch (Exception ex){
            // Logged.
            Globals.log(ex);
        }
    }
}
