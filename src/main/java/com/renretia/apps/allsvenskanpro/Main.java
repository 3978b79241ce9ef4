/*
 * Hosts five child activities as tabs and routes clicks on the shared header, menu and toolbar to
 * whichever child is current. It finds that child through getLocalActivityManager using the
 * current tab tag, then casts it to the class added at that index. onCreate sets static Globals
 * configuration and starts two background threads: one downloads online settings, and one reads
 * the current schedule round. onResume registers push, initialises teams, loads notification
 * favorites and acts on extras from a notification, and onPause saves the favorites. The static
 * progress and refresh layouts are shared with TabBaseNew through setInProgress. Almost every
 * method swallows its exceptions, so a failure quietly ends that handler.
 */
package com.renretia.apps.allsvenskanpro;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;

import com.renretia.apps.footballgeneral.CookieLort;
import com.renretia.apps.footballgeneral.GUICLELHelper;
import com.renretia.apps.footballgeneral.GUIContentHelper;
import com.renretia.apps.footballgeneral.Globals;
import com.renretia.apps.footballgeneral.NotificationFavorites;
import com.renretia.apps.footballgeneral.Notifier;
import com.renretia.apps.footballgeneral.Settings;
import com.renretia.apps.footballgeneral.TeamSpinnerAdapter;
import com.renretia.apps.footballgeneral.TeamSpinnerItem;
import com.renretia.apps.footballgeneral.TurnOnOffNotifications;

public class Main extends TabActivity implements TabHost.OnTabChangeListener,  AdapterView.OnItemSelectedListener
{
		private TeamSpinnerAdapter teamSpinnerAdapter = null;
		/**
		 * These four flags make the first tap on each of the yellow, red, penalty and
		 * missed-penalty buttons fetch from the server. Later taps call onClickUnderTab instead.
		 */
		private boolean firstTimeYellow = true;
		private boolean firstTimeRed = true;
		private boolean firstTimePenalty = true;
		private boolean firstTimeMissed = true;
		
		/**
		 * These are static so the static setInProgress can reach them from child tabs. They are
		 * null until onCreate assigns them, and setInProgress dereferences them without a check.
		 */
		private static LinearLayout llProgress = null;
		private static LinearLayout llRefresh = null;
		
		/**
		 * Sets the pro flag again on every start, then calls CookieLort.present. Any exception is
		 * swallowed, so the start continues.
		 */
		public void onStart()
		{			
			super.onStart();
			try
			{
				Globals.IsPro = true;
				
				CookieLort.present(this);
			}
			catch (Exception ex)
			{			
			}
		}
		
	    /** Called when the activity is first created. */
	    @Override
	    public void onCreate(Bundle savedInstanceState)
	    {	      
	        // All set-up shares one try block. An exception at any step silently skips every later
	        // step, including tab creation.
	        try
	        {
	        	super.onCreate(savedInstanceState);
	        	
	        	// Init Settings   
	        	Globals.IsPro = true;
	        	// Globals is static state shared across the app. These values are assigned before
	        	// any tab or helper below runs.
	        	Globals.Facebook = "000000000000000";
	        	Globals.GooglePlus = "https://community.example/communities/000000000000000000000";
	        	Globals.TournamentPrefix = "AS";
	        	Globals.HasSettingForPushLineup = true;
	            // The metrics are used only for the checkbox padding on older API levels further
	            // down.
	            DisplayMetrics dm = new DisplayMetrics();
	            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
	            
	            
	            setContentView(R.layout.new_main_pro_nohw);
	            
	            // setElevation exists only from API 21, so the elevation is applied just on those
	            // versions and only if the layout has rlElevation.
	            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
	            	
	            	RelativeLayout rlElevation  = (RelativeLayout) findViewById(R.id.rlElevation);
	            	
	            	if (rlElevation != null){
	            	
	            		rlElevation.setElevation(10f);	            	
	            	}
	            	
	            }
	            
	            // Returns at once. The download runs on its own thread, and the version check
	            // happens later on the main thread.
	            downloadSettings();
	            
	            // Assigned before any tab is added, because a child tab's getOnlineData calls
	            // Main.setInProgress, which dereferences these fields.
	            llProgress = (LinearLayout) findViewById(R.id.llProgress);
        	    llRefresh = (LinearLayout) findViewById(R.id.llRefresh);
	            	            
	            // Also asynchronous. Globals.CurrentRound is filled in whenever that thread
	            // finishes.
	            getSchedulePosition();
	            
	            // The order of the addTab calls fixes the tab indices the handlers below test: 0
	            // standings, 1 live, 2 schedule, 3 top scorer, 4 team.
	            TabHost tabHost = getTabHost();  
	            
	            View inflatedView = getLayoutInflater().inflate(R.layout.tabindicator1, null);
	            tabHost.addTab(tabHost.newTabSpec("tab1")
	            		.setIndicator(inflatedView)
	                    .setContent(new Intent(this, TableStandings.class)));
	           
	            View inflatedView2 = getLayoutInflater().inflate(R.layout.tabindicator2, null);
	            tabHost.addTab(tabHost.newTabSpec("tab2")
	            		.setIndicator(inflatedView2)
	                    .setContent(new Intent(this, TableLive.class)));
	            
	            View inflatedView3 = getLayoutInflater().inflate(R.layout.tabindicator3, null);
	            tabHost.addTab(tabHost.newTabSpec("tab3")
	            		.setIndicator(inflatedView3)
	                    .setContent(new Intent(this, TableSchedule.class)));
	            
	            View inflatedView4 = getLayoutInflater().inflate(R.layout.tabindicator4, null);
	            tabHost.addTab(tabHost.newTabSpec("tab4")
	            		.setIndicator(inflatedView4)
	                    .setContent(new Intent(this, TableTopscorer.class)));
	            
	            View inflatedView5 = getLayoutInflater().inflate(R.layout.tabindicator5, null);
	            tabHost.addTab(tabHost.newTabSpec("tab5")
	            		.setIndicator(inflatedView5)
	                    .setContent(new Intent(this, TableTeam.class)));  
	            
	            tabHost.setOnTabChangedListener(this);	 
	            tabHost.getTabWidget().setDividerDrawable(null);
	                 
	            // Applies the blitz state for the initial tab. onTabChanged repeats this call on
	            // every tab switch.
	            GUIContentHelper.toggleBlitz(this,getTabHost().getCurrentTab(),teamSpinnerAdapter,this,true);
	            
	            // Below API 17 the checkbox gets a left padding of densityDpi/4. For example, 240
	            // dpi gives 60 px, while the other three paddings are kept.
	            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
	            	
	            	 CheckBox checkBoxBlitz = (CheckBox) findViewById(R.id.checkBoxBlitz);	        
	            	 
	                 checkBoxBlitz.setPadding(dm.densityDpi/4,checkBoxBlitz.getPaddingTop(),checkBoxBlitz.getPaddingRight(),checkBoxBlitz.getPaddingBottom());	
	            	
	            }
	            
	           
	            
	            // The interstitial ad IDs are assigned only when verifyInstaller returns false.
	            if (!GUIContentHelper.verifyInstaller(this)) {	            	
	            	
	            	Globals.AdMobInterstitialID = "ca-app-pub-0000000000000000/0000000000";
	            	Globals.FacebookInterstitialID = "000000000000000_000000000000000";
	            	
	            }
	            
	            Globals.initDeviceMetrics(this);       
	           
	            Globals.initTracker(this, "UA-00000000-0");	            
	           
	            // Turn notifications on
	            TurnOnOffNotifications.onAppStart(this);
	            
	            GUIContentHelper.showCaseSettings(this);
	            
	            GUIContentHelper.mainOnCreate(this);
   	         
	        }
	        catch (Exception ex)
	        {
	        }
	    }
	    
	    /**
	     * Runs on every resume, so push registration, team set-up and favorite loading repeat each
	     * time the activity returns.
	     */
	    @Override
	        public void onResume(){
	        try 
	        {
	        	super.onResume();    
	        	
	        	Notifier.registerPush(this,"AS");
			
	        	Team.initTeams(this, new Downloader());
	        	
	        	NotificationFavorites.loadNotificationFavorites(this);
	        	
	        	// getSettingsOnline can still be null if the settings thread has not finished. In
	        	// that case the too-old check is skipped and the notification extras are handled.
	        	if (Globals.getSettingsOnline(this) != null && Globals.getSettingsOnline(this).appTooOld()) {
	        		return;
	        	}
	        	
	        	// Get params from intent
	        	Bundle extras = getIntent().getExtras();
	        	
	        	
	        	// Extras come from the launching intent. A notification either carries an ad URL
	        	// to open or asks for a page on the live tab.
	        	if (extras != null) {	        		
	        		
	        		boolean fromNotification = extras.getBoolean("FROM_NOTIFICATION");
	        		
	        		String strUrlOwnAd = extras.getString("URL_OWNAD");
	        		
	        		// If a URL is present it opens in an external viewer and the live tab is not
	        		// selected. An empty string counts as no URL.
	        		if (fromNotification && strUrlOwnAd != null && !strUrlOwnAd.equals("")) {
	        			
	        			try 
	        			{
	        				
		        			Intent intent = new Intent(Intent.ACTION_VIEW);
						    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    intent.setData(Uri.parse(strUrlOwnAd));
						    startActivity(intent);
		        			
	        			}
	        			catch (Exception ex) {}
	        			
	        		}
	        		else if (fromNotification)
	        		{
	        			
	        			// Goto Live page
	        			this.getTabHost().setCurrentTab(1);
	        			
	        			// The extra is 1-based and defaults to 1, so a missing extra selects
	        			// action 0. For example, a value of 3 calls gotoTabFromNotification(2).
	        			int tab = extras.getInt("GOTO_LIVETAB_NO",1);
	        			
	        			gotoTabFromNotification(tab-1);
	        			
	        		}
	        		
	        		// Reset
	        		this.getIntent().removeExtra("FROM_NOTIFICATION");
	        		
	        	}
	        	
	        } 
	        catch (Exception ex)
	        {		
	        }	 	        
	    }	    
	    
	    /**
	     * Relies on the caller having already selected tab 1. Otherwise the current tag names
	     * another child, the TableLive cast throws, and the exception is swallowed.
	     */
	    private void gotoTabFromNotification(int actionNo) {
	    	
	    	try {
	    			
        		// Set default ON
        		GUICLELHelper.onClickActionOnLivePage(this, actionNo);
		    	
        		String id = getTabHost().getCurrentTabTag();
		        TableLive tabLive = (TableLive) getLocalActivityManager().getActivity(id);			    	
        		
        		
		    	tabLive.onClickLive(actionNo);
		    	
	    	}
	    	catch (Exception ex) {		
	    		
	    	}
	    	
	    }
	    
	    /**
	     * Saves the favorites that onResume loaded, so changes made while the activity was visible
	     * persist.
	     */
	    @Override
	        public void onPause(){
	        try {
	        	
	        	super.onPause();
	        	
	        	NotificationFavorites.saveNotificationFavorites(this);
		        
	        }
	        catch (Exception ex)
	        {			
	        }
	    }	        
	 
	
	    /**
	     * Both handled items return true. Any other id, or an exception, falls through to the
	     * superclass.
	     */
	    public boolean onOptionsItemSelected(MenuItem item) 
	    {
	    	
	    	try
	    	{
	    		
		        switch (item.getItemId()) 
		        {
		        
			        case R.id.menu_main_settings:
			        	
			        	Intent settingsIntent = new Intent (getApplicationContext(), Settings.class);
				        startActivityForResult(settingsIntent, 0);
				        
			            return true;
			            			           
			            
			        case R.id.menu_main_exit:
			        	
			        	TurnOnOffNotifications.onAppStop(this);
			       
			            return true;
		        
		        }
	        
	     	}
	    	catch (Exception ex) {}
	    	
	        return super.onOptionsItemSelected(item);
	        
	    }
	    /**
	     * Request code 0 is the Settings screen, started from both the menu and onClickSettings.
	     */
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
	    	try 
			{
				if (requestCode==0) // Settings
				{
									 
					// Reset current tab					
					if (getTabHost().getCurrentTab()==2) 
					{			
						
						String id = getTabHost().getCurrentTabTag();
			            TabBaseNew tb = ((TabBaseNew) getLocalActivityManager().getActivity(id));
			            tb.refresh(true,false);
						
					}
					
					// Runs for every return from Settings, whatever the resultCode.
					Notifier.sentToWanida(this, Globals.TournamentPrefix);
					
				}
					

			} 
			catch (Exception ex) 
			{
				
			}
			
	    }
	    
	    
	    /**
	     * Globals.CurrentRound keeps its earlier value until the thread finishes. A failed
	     * download leaves it unchanged.
	     */
	    private void getSchedulePosition()
	    {
	    	try
        	{	    		        		 											
				Thread thread = new Thread()
                {
				    @Override
				    public void run() 
				    {
					    	 try 
					    	 {
					    		 
					    		 Downloader dn = new Downloader();
									
								 Globals.CurrentRound = dn.getSchedulePosition(Main.this);
					    		 
					    	 }  
					    	 catch (Exception ex)
					    	 {
					        	 // Do nothing
					         }
					     }
	           };

	             thread.start();   
        	     
	    	}
	    	catch (Exception ex)
	    	{
	    		
	    	}
	    }

	    /**
	     * Uses the same request code 0 as the menu item, so onActivityResult treats both paths the
	     * same way.
	     */
	    public void onClickSettings(View v) {
	    	
	    	try {

	    		Intent settingsIntent = new Intent (getApplicationContext(), Settings.class);
		        startActivityForResult(settingsIntent, 0);
		        
	    	}
	    	catch (Exception ex) {
	    		
	    	}
	    	
	    }
	    
	    
	    /**
	     * Every child is cast to TabBaseNew, so this re-downloads whatever package and cache file
	     * the current tab has set.
	     */
	    public void onClickRefresh(View v) {
	    	
	    	try {

	    		String id = getTabHost().getCurrentTabTag();
	            TabBaseNew tb = ((TabBaseNew) getLocalActivityManager().getActivity(id));
	            tb.getOnlineData();
		        
	    	}
	    	catch (Exception ex) {
	    		
	    	}
	    	
	    }
	    
	    
	    public void onClickShare(View v) {
	    	
	    	try {

	    		String url = "https://play.google.com/store/search?q=exampledev&c=apps";
	    		Intent intent = new Intent(Intent.ACTION_VIEW);
			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    intent.setData(Uri.parse(url));
			    startActivity(intent);
		        
	    	}
	    	catch (Exception ex) {
	    		
	    	}
	    	
	    }
	    
	    public void onClickFacebook(View v) {
	    	
	    	try {

	    		GUIContentHelper.onClickFacebook(this);
		        
	    	}
	    	catch (Exception ex) {
	    		
	    	}
	    	
	    }
	    
	    /**
	     * When the online settings say the app is too old, only the exit menu is offered. The
	     * method returns true even if inflation failed.
	     */
	    public boolean onCreateOptionsMenu(Menu menu) {
	    	
	    	try {

	    		MenuInflater menuInflater = getMenuInflater();
	    		
	    		if (Globals.getSettingsOnline(this) != null && Globals.getSettingsOnline(this).appTooOld()) {
	    			
	    			menuInflater.inflate(R.menu.menu_main_exit,menu);
	    			
                }
	    		else {
	    			
	    			menuInflater.inflate(R.menu.menu_main,menu);
	    			
	    		}
	    		
   	    	}
	    	catch (Exception ex) {
	    		
	    	}
   	       
   	        return true;
	    	
	    }
	        
	     
		/**
		 * The Handler is created on the calling thread, which is the main thread from onCreate, so
		 * checkVersionExpired runs on the UI thread after the worker posts to it.
		 */
		public void downloadSettings() throws Exception
		{
			try
			{
				final Main m = this;
				
	// start thread
			    final Handler handler = new Handler() 
			    {
			    	  public void handleMessage(Message msg) 
			    	  {	  			    	      
			    	      try
			    	      {
			    	    	  
			    	    	  GUIContentHelper.checkVersionExpired(m);
			    	    	  
			    	      }
			    	      catch (Exception ex)
			    	      {
			    	      }
			    	  }
			    };
			    	   				 
				Thread thread = new Thread()
                {
				    @Override
				    public void run() 
				    {
						    try
						    {
						    	
						    	Downloader dwnl = new Downloader();
							    
							    // Requests package "998". The result is handed to
							    // Globals.SetSettingsOnline, which later getSettingsOnline calls
							    // read back.
							    String result =  dwnl.getFromServer(m,"998","");
							    
        			 	        Globals.SetSettingsOnline(result,m);
        			 	        
        			 	        
						    }
							catch (Exception ex)
				        	{						
						    }
						    
							// Sent outside the try, so the version check runs even when the
							// download or SetSettingsOnline failed.
							handler.sendEmptyMessage(0);
					    }
	           };

	             thread.start();   
        	     
			}
			catch (Exception ex)
			{
				
			}
		}
		
		/**
		 * Shows the progress indicator and hides the refresh button, or the reverse. TabBaseNew
		 * calls this with true before each download and with false when it completes.
		 */
		public static void setInProgress(boolean blnInprogress) {
			
			if (blnInprogress) {
				
				llProgress.setVisibility(View.VISIBLE);
				llRefresh.setVisibility(View.GONE);
				
			}
			else {
				
				llProgress.setVisibility(View.GONE);
				llRefresh.setVisibility(View.VISIBLE);
				
			}
			
		}
		
		protected class MyWebViewClient extends WebViewClient {
	
			public void onPageFinished(WebView view, String url) {
				
			}
	
			/**
			 * Replaces the failed page with the localized error_unexpected text, loaded as HTML
			 * with no base URL.
			 */
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				
				String err = getText(R.string.error_unexpected).toString();
				 view.loadDataWithBaseURL(null,err,"text/html","utf-8",null);
				
	
			}

		}
		
		/**
		 * Runs on every tab switch. It applies the blitz state for the new tab and may show a
		 * full-screen ad.
		 */
		@Override
		public void onTabChanged(String arg0) {
						
			try {
				
				GUIContentHelper.toggleBlitz(this,getTabHost().getCurrentTab(),teamSpinnerAdapter,this,true);
				// [Interstitial]								 				 
                if (Globals.Interstitial!= null && Globals.getSettingsOnline(this).showInterstitialAdsForFakePro()) {
                			               	 
               	 // Reached only when Globals.Interstitial is non-null and the online settings
               	 // enable interstitials. A null settings object throws here and is swallowed.
               	 GUIContentHelper.callFullScreenAd(this, Globals.Interstitial, Globals.InterstitialFB);
               	 
                }
				
			}
			catch (Exception ex) {
				
			}
			
		}
		
		public void onClickBlitz(View v)
        {
			
			try
			{ 
				
				updateCheckedBlitz();
				
			}
			catch (Exception ex)
			{		
			}
			
        }			
		
		/**
		 * Acts only on the standings tab (index 0). The server refresh runs only if the blitz box
		 * is checked, but the standings tab is told the box state either way.
		 */
		private void updateCheckedBlitz()
		{
			try 
			{
			
				if (getTabHost().getCurrentTab()==0) 
				 {
					
					// Progress is shown on the main thread before the worker starts. The handler
					// below hides it again.
					setInProgress(true);
					
					final CheckBox checkBoxBlitz = (CheckBox) findViewById(R.id.checkBoxBlitz);
									
					final Handler handler = new Handler() 
				    {
				    	  public void handleMessage(Message msg) 
				    	  {
				    		  
				    		  try {
				    			  
				    			  setInProgress(false);	
				    			  
				    			  String id = getTabHost().getCurrentTabTag();
				    			  TableStandings tabStandings = (TableStandings) getLocalActivityManager().getActivity(id);
				    			  tabStandings.onClickBlitz(checkBoxBlitz.isChecked());
				    			  				                   				    			  
				    		  }
				    		  catch (Exception ex) {
				    			  
				    		  }
				    		  
				    	  }
				    };
				    
				    final Main m = this;
				    
					Thread thread = new Thread() 
				    {
						@Override
					    public void run() 
					    {
							try 
							{
								
								// When unchecked, the worker does nothing and goes straight to the
								// finally block.
								if (checkBoxBlitz.isChecked()) {
									
									Downloader dn = new Downloader();
									
									dn.checkToRefreshLive(m, 10L);
									
								}
								
							} 
							catch (Exception ex) 
							{						
									    
							}
							finally
							{ 
								
								// Posted in finally, so the progress indicator is hidden and
								// TableStandings is updated even if checkToRefreshLive throws.
								handler.sendEmptyMessage(0);
								
							}
						}
				    };
					
						  
								       
				    thread.start();   
						      
				}
			}
			catch (Exception ex) {
				
				setInProgress(false);
				
			}		
		}

		/**
		 * Handles the team spinner only while the team tab (index 4) is current.
		 */
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			
			try
			{
				
				if (getTabHost().getCurrentTab()==4) {
					 
					final Spinner spinnerTeams = (Spinner) findViewById(R.id.spinner_teams);
	                
	                TeamSpinnerItem tsi = (TeamSpinnerItem) spinnerTeams.getSelectedItem();
	               
	                String id = getTabHost().getCurrentTabTag();
		    		TableTeam tabTeam = (TableTeam) getLocalActivityManager().getActivity(id);
		    		 		    		 			    		 	               
	                // The chosen team id is stored under TEAM_ID in the SPINNER_SELECTED_TEAM
	                // preferences. commit writes it synchronously before the team tab is told.
	                SharedPreferences settings = this.getSharedPreferences("SPINNER_SELECTED_TEAM", MODE_PRIVATE);
	                SharedPreferences.Editor editor = settings.edit();
	                
	                editor.putString("TEAM_ID", tsi.team_id);
	                editor.commit();
	                	                
	                tabTeam.onItemSelectedTeam(tsi.team_id,spinnerTeams.getCount());
					
				}	
				
			}
			catch (Exception ex)
			{
				
			}
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
		
		/**
		 * The view's tag must hold an integer action number. A missing or non-numeric tag throws,
		 * and the exception is swallowed.
		 */
		public void onClickActionOnLivePage(View v) {
			
			try
			{
				
				if (getTabHost().getCurrentTab()==1) {
					
		    		String tagInfo = v.getTag().toString();
		    		int actionNo = Integer.valueOf(tagInfo);
		    		
		    		// Set default ON
		    		GUICLELHelper.onClickActionOnLivePage(this, actionNo);
				    
					String id = getTabHost().getCurrentTabTag();
	                TableLive tabLive = (TableLive) getLocalActivityManager().getActivity(id);
	                
				    tabLive.onClickLive(actionNo);
				    
				}
				
			}
			catch (Exception ex)
			{				
	    	}
			
	     }
		
	/**
	 * The click is forwarded to TableSchedule only while the schedule tab (index 2) is current.
	 */
	public void onClickScheduleNavigate(View v) {
			
			try {
				
				if (getTabHost().getCurrentTab()==2) {
					
					String id = getTabHost().getCurrentTabTag();
	                TableSchedule tabSchedule = (TableSchedule) getLocalActivityManager().getActivity(id);
					
					tabSchedule.onClick(v);
									    
				}
				
			}
			catch (Exception ex) {				
				
			}								
		
	     }
	
		/**
		 * Resets all five filter buttons to background_states_3 and highlights the clicked one
		 * with background_states_2. It then sets cacheFile and packageId on the top-scorer tab,
		 * which getOnlineData uses as the cache name and the server package.
		 */
		public void onClickTop(View v) {
			
			try
			{
				
				if (getTabHost().getCurrentTab()==3)
				{
					
					String id = getTabHost().getCurrentTabTag();
	                TableTopscorer tabTopscorer = (TableTopscorer) getLocalActivityManager().getActivity(id);
					
					
					final ImageButton btnGoal = (ImageButton) findViewById(R.id.btnGoal);
					final ImageButton btnYellow = (ImageButton) findViewById(R.id.btnYellow);
					final ImageButton btnRed = (ImageButton) findViewById(R.id.btnRed);
					final ImageButton btnPenalty = (ImageButton) findViewById(R.id.btnPenalty);
					final ImageButton btnMissedPenalty = (ImageButton) findViewById(R.id.btnMissedPenalty);
				
					btnGoal.setBackgroundResource(R.drawable.background_states_3);
					btnYellow.setBackgroundResource(R.drawable.background_states_3);
					btnRed.setBackgroundResource(R.drawable.background_states_3);
					btnPenalty.setBackgroundResource(R.drawable.background_states_3);
					btnMissedPenalty.setBackgroundResource(R.drawable.background_states_3);
					
					// Goals map to package 4, yellow to 14, red to 15, penalty to 16 and missed
					// penalty to 17. The goal button never fetches here; it always calls
					// onClickUnderTab.
					if (v.getId()==R.id.btnGoal)
					{		
						
						btnGoal.setBackgroundResource(R.drawable.background_states_2);
						
						tabTopscorer.cacheFile = "topscorer";
						tabTopscorer.packageId = 4;
						tabTopscorer.onClickUnderTab();	
						
					}
					else if (v.getId()==R.id.btnYellow)
					{					
						
						btnYellow.setBackgroundResource(R.drawable.background_states_2);
						
						tabTopscorer.cacheFile = "yellow";
						tabTopscorer.packageId = 14;
						
						// For example, the first yellow tap downloads package 14 into the "yellow"
						// cache and clears the flag. Later yellow taps only call onClickUnderTab.
						if (firstTimeYellow) {
							
							tabTopscorer.getOnlineData();							
							
							firstTimeYellow = false;
							
						}
						else {
						
							tabTopscorer.onClickUnderTab();
							
						}
						
					}
					else if (v.getId()==R.id.btnRed)
					{
						btnRed.setBackgroundResource(R.drawable.background_states_2);
						
						tabTopscorer.cacheFile = "red";
						tabTopscorer.packageId = 15;
						
						if (firstTimeRed) {
							
							tabTopscorer.getOnlineData();
							
							firstTimeRed = false;
							
						}
						else {
						
							tabTopscorer.onClickUnderTab();	
							
						}
						
					}
					else if (v.getId()==R.id.btnPenalty)
					{
						btnPenalty.setBackgroundResource(R.drawable.background_states_2);
						
						tabTopscorer.cacheFile = "penalty";
						tabTopscorer.packageId = 16;
						
						if (firstTimePenalty) {
							
							tabTopscorer.getOnlineData();
							
							firstTimePenalty = false;							
							
						}
						else {
							
							tabTopscorer.onClickUnderTab();
							
						}
						
					}
					else if (v.getId()==R.id.btnMissedPenalty)
					{
						btnMissedPenalty.setBackgroundResource(R.drawable.background_states_2);
						
						tabTopscorer.cacheFile = "missed";
						tabTopscorer.packageId = 17;
						
						if (firstTimeMissed) {
							
							tabTopscorer.getOnlineData();
							
							firstTimeMissed = false;
							
						}
						else {
						
							tabTopscorer.onClickUnderTab();
							
						}
						
					}
				}
				
			}
			catch (Exception ex) {				
				
			}
			
	     }
		
		/**
		 * Does the same as the exit menu item.
		 */
		public void onClickExit(View v) {
			
			try {
				               
	            TurnOnOffNotifications.onAppStop(this);            
	            
			}
			catch (Exception ex) {
				
			}
			
		}
		
		 
}
