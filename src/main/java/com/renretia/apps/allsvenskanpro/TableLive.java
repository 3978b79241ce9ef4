/*
 * Shows a live match list for one of several competitions and, for packageId 62, a multi-group
 * standings view; currentView selects which one ("0" for the list, "1" for groups). onClickLive
 * switches cacheFile, packageId and _pageIndex, rebuilds the layout and downloads. Downloads run
 * on worker threads that write JSON to a cache file and then message a Handler on the UI thread,
 * and refresh redraws by reading that cache back. A one-second Timer, started in onResume and
 * cancelled in onPause, posts Timer_Tick to the UI thread, so the list is redrawn in count-down
 * mode each second and fully about once a minute. Row clicks open a standings popup, a share
 * action or a match-detail popup fetched on its own thread.
 */
package com.renretia.apps.allsvenskanpro;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renretia.apps.footballgeneral.GUICLELHelper;
import com.renretia.apps.footballgeneral.GUIContentHelper;
import com.renretia.apps.footballgeneral.Globals;
import com.renretia.apps.footballgeneral.NotificationFavorites;
import com.renretia.apps.footballgeneral.contracts.GroupStanding;
import com.renretia.apps.footballgeneral.contracts.Live;
import com.renretia.apps.footballgeneral.contracts.Standings;

import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TableLive extends TabBaseNew implements View.OnClickListener
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	try
    	{
    		// Start on the list view for packageId 2, cached in the file "live"; onClickLive later
    		// changes these.
    		packageId = 2;
    		cacheFile = "live";
    		super.onCreate(savedInstanceState);
    		
    		// Builds the list layout with no forced spinner position and binds the swipe, spinner
    		// and groups button.
    		loadContentView(false, 0);
    	}
    	catch (Exception e)
    	{
    		// Any failure while setting up only shows a short error toast.
    		showError();
    	}
    }
    
    public void getOnlineData() throws Exception
    {
    	try
		{
	    	// In the groups view, a refresh reloads group standings instead of the live list.
	    	if(currentView.equals("1"))
	        	downloadCLEL();
	    	else
	    	{
		        // The busy flag is raised and the header controls are set before the worker thread
		        // starts.
		        Main.setInProgress(true);
		        setButtonStates();
		        
				//handler
	        	final Handler handler = new Handler()
		    	{
			        @Override
			        public void handleMessage(Message mes)
			        {
			        	try
			        	{
			        		// The message code is not checked: 0 (saved), 1 (reply not an array),
			        		// 2 (unknown host) and 3 (other error) all redraw from whatever cache
			        		// exists, so a failed download still shows the previous data.
			        		Main.setInProgress(false);
			                refresh(false, false);
			        	}
			        	catch (Exception e)
						{
						}
			        }
		        };
	
			        
				//download thread
			    Thread thread = new Thread()
			    {
			    	public void run() 
			        {
			    		try
		 	            {	    			
			    			// extras stays empty except for packageId 62, where the spinner's
			    			// selection is sent for CL (_pageIndex 2) or EL (_pageIndex 3); fields
			    			// are read when the thread runs, not when it is created.
			    			String extras = "";
			            	//CL
			            	if(packageId == 62)
			            	{
			            		//CL
			            		if(_pageIndex == 2)
			            			extras = GUICLELHelper.getExtrasForDownload(_spinnerCLEL, true);
			                	//EL
			            		else if(_pageIndex == 3)
			            			extras = GUICLELHelper.getExtrasForDownload(_spinnerCLEL, false);
			            	}
			            		
			            	//download and write to file
			            	String liveJson = new Downloader().getFromServer(TableLive.this, String.valueOf(packageId), extras);
		        			
		        			//check if ok
			                if(!liveJson.startsWith("["))
		        				handler.sendEmptyMessage(1);
		        			else
		        			{
		        				//write cache    				
		        				deleteFile(cacheFile);
		        				// The cache is replaced only when the reply starts with "[" (a
		        				// JSON array); the old file is deleted first and the new text
		        				// written, and NotificationFavorites then reads this new cache.
		        				new Downloader().writeToCacheFile(TableLive.this, cacheFile, liveJson);
		        				
		        				//save favorites for all teams. Read FROM CACHE!
		        				NotificationFavorites.setFavoritesForNewMatchesBasedOnSettings(TableLive.this, packageId, cacheFile);
		        				
		        				//done
		        				handler.sendEmptyMessage(0);
		        			}

		 	            }
		 	            catch(final UnknownHostException e)
		 	            {
		 	            	handler.sendEmptyMessage(2);
		 	            }		        		
		        		catch (Exception e)
		 	            {
							handler.sendEmptyMessage(3);
		 	            }
			        }
			    };
		    	thread.start();			        
	    	}
		}
		catch (Exception e)
		{
	        // If setup before the thread starts fails, the busy flag is cleared so the app is not
	        // left marked in progress.
	        Main.setInProgress(false);
		}
    }
    
    
    //Material Design
    private SwipeRefreshLayout.OnRefreshListener getOnRefreshListener()
    {
      // Pull-to-refresh reloads whichever view is shown: group standings in view "1", the live
      // list otherwise.
      SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener()
      {
		@Override
		public void onRefresh()
		{
	        try
	        {
		    	if(currentView.equals("1"))
		        	downloadCLEL();
		    	else
		        	getOnlineData();
	        }
			catch(Exception e)
			{
				Globals.log(e);
			}
		}
      };
      return listener;
    }
    
    /**
     * Seconds counted by Timer_Tick since the last full refresh.
     */
    private int timerCount = 0;
    /**
     * "0" shows the live list and "1" the multi-group standings; refresh only draws in "0".
     */
    private String currentView = "0";
    /**
     * True until the first onResume, so the automatic download happens once and later resumes only
     * redraw from cache.
     */
    private boolean _firstTime = true;
    /**
     * Running total returned by GUIContentHelper.getLiveFill and passed back into the next fill,
     * summed over all fills.
     */
    private int _listAdsAdded;
    private TextView _txtLiveMatches;
    private Spinner _spinnerCLEL;
    /**
     * Makes the spinner listener skip one selection event after loadContentView sets the spinner
     * up; loadContentView sets it back to true each time.
     */
    private boolean _clelSpinnerFirstTime = true; //ta detta pga onItemSelected
    private Button _btnCLELGroups;
    
    @Override
    protected void refresh(boolean onlyCountDown, boolean fromTimer)
    {
    	try
        {
    		// In the groups view, timer ticks and finished list downloads draw nothing.
    		if(currentView.equals("0"))
    		{
    			//Read FROM CACHE!
                Gson gson = new Gson();
                Reader reader = new StringReader(new Downloader().readFromCacheFile(this, cacheFile));
        		Type collectionType = new TypeToken<ArrayList<Live>>(){}.getType();
        		ArrayList<Live> live = gson.fromJson(reader, collectionType);
        		
        		TableLayout table = (TableLayout)this.findViewById(R.id.maintable);
        		
        		// onlyCountDown and fromTimer are passed through, so the helper decides how much
        		// of the table to redraw.
        		_listAdsAdded = _listAdsAdded + GUIContentHelper.getLiveFill(this, new Downloader(), this, table, live, new Team(), animation1, animation2, onlyCountDown, packageId, fromTimer, _listAdsAdded);
    		
    			_swipe.setRefreshing(false);
    		}
        }
        catch(Exception ex)
        {
        	// A missing or unparsable cache is only logged, and the table keeps its previous rows.
        	Globals.log(ex);
        }
    }
    
    /**
     * Runs on the UI thread every second; ticks 1 to 59 do a count-down refresh, tick 60 does a
     * full one and sets the count to 1, so the next full refresh comes 59 ticks later (ticks 60,
     * 119, 178 …).
     */
    private Runnable Timer_Tick = new Runnable()
    {
        public void run()
        {
        	timerCount++;
        	if(timerCount == 60) // 60 sek   
        	{
        		refresh(false, true);
        		timerCount = 1; 
        	}
        	else
        		refresh(true, true);
        }
    };
    
    private Timer myTimer;
    public void onResume()
	{
    	try
    	{
			super.onResume();		

	        // A new Timer is made on each resume, first firing after one second and then every
	        // second; onPause cancels it, so ticks only run while this screen is in front.
	        myTimer = new Timer();
	        myTimer.schedule(new TimerTask() {
	            @Override
	            public void run() { TimerMethod();}
	        }, 1000, 1000); //1000 = 1 sekund
	        
			// Only the first resume downloads; later resumes rely on the timer to redraw from the
			// cache.
			if(_firstTime)
			{
				getOnlineData();
			}
			
			_firstTime = false;

    	}
    	catch(Exception ex)
    	{
    		Globals.log(ex);
    	}
	}
    public void onPause()
    {
    	try
    	{
	        super.onPause();
	        
	        // Cancel stops future ticks, purge drops the cancelled task, and clearing the field
	        // leaves onResume to build a fresh Timer.
	        myTimer.cancel();
	        myTimer.purge();
	        myTimer = null;
    	}
    	catch(Exception ex)
    	{
    		Globals.log(ex);
    	}
    }
	
	private void TimerMethod()
    {
        // TimerTask runs on a background thread, so the tick is posted to the UI thread, where
        // views may be changed.
        this.runOnUiThread(Timer_Tick);
    }
	
    protected void showError()
    {
	    try
	    {
	    	Toast.makeText(TableLive.this, getText(R.string.error_unexpected), Toast.LENGTH_SHORT).show();
	    }
	    catch(Exception ex)
	    {
	    	Globals.log(ex);
	    }    	
    }

	public void onClickChangeContent(View v)
	{
		try
		{
	    	// Buttons tagged "0" and "1" pick the view; the layout is rebuilt only when the tag
	    	// differs from the current view, and the groups layout keeps the spinner's current
	    	// position.
	    	if(v.getTag().equals("0") && !currentView.equals("0"))
	    		loadContentView(false, 0);
	    	else if(v.getTag().equals("1") && !currentView.equals("1"))
	    		loadContentView(true, _spinnerCLEL.getSelectedItemPosition());
			
	    	// Recorded after the layout is built; in view "1" the groups button is drawn as chosen
	    	// and standings are downloaded.
	    	currentView = v.getTag().toString();
	    	
	    	if(currentView.equals("1"))
	    	{
				_btnCLELGroups.setBackgroundResource(R.drawable.background_states_2);
				_spinnerCLEL.setBackgroundResource(R.drawable.background_states_3);
				
	        	downloadCLEL();
	    	}
	    	else
	    	{
				_btnCLELGroups.setBackgroundResource(R.drawable.background_states_3);
				_spinnerCLEL.setBackgroundResource(R.drawable.background_states_2);	    		
	    	}
		}
		catch(Exception ex)
		{
			Globals.log(ex);
		}
	}
	
	public void downloadCLEL()
	{
		try
    	{			
			// gameType is "5" when _pageIndex is 3 (EL) and "6" otherwise; it is sent to the
			// handler and names the cache file, e.g. packageId 62 with "6" gives "CACHE_626".
			String gameType = "6";
			if(_pageIndex == 3) //EL
				gameType = "5";
			
			final String gameTypeFinal = gameType;
			
            Main.setInProgress(true);
            
        	// An off-screen TextView carries the downloaded JSON from the worker thread to the
        	// handler.
        	final TextView content = new TextView(TableLive.this);
        	final TableLive live = TableLive.this;
        	final Handler handler = new Handler()
	    	{
		        @Override
		        public void handleMessage(Message message)
		        {
		        	try
		        	{
		        		// The busy flag and swipe indicator are cleared for every result; only
		        		// code 0 fills the tlGroups table.
		        		Main.setInProgress(false);
		        		_swipe.setRefreshing(false);
		        		
		        		if (message.what == 0)
		        		{
        			        String json = content.getText().toString();
        			        TableLayout tlGroups = (TableLayout) findViewById(R.id.tlGroups);
        			        
        			        GUIContentHelper.fillMultipleStanding(live, live, new Team(), animation1, animation2, tlGroups, json, true);
        			    }
		        	}
		        	catch (Exception ex)
					{
		        		Globals.log(ex);
		        	}
		        }
	        };
			        
			Thread thread = new Thread()
		    {
		    	public void run() 
		        {
		    		try
	 	            {
		            	Downloader downloader = new Downloader();
		            	String json = downloader.getFromSpecificHandler(live, "CLHandler", "CL_HANDLER_KEY_PLACEHOLDER", "63", "&gt=" + gameTypeFinal);
		            	// Only an array reply is kept, cached as "CACHE_" + packageId + gameType
		            	// so onClick can find a team's standings later without downloading.
		            	if(json.startsWith("["))
		            	{
		            		content.setText(json);
		            		String cacheFileInternal = "CACHE_" + packageId + gameTypeFinal;
		            		TableLive.this.deleteFile(cacheFileInternal);
		            		new Downloader().writeToCacheFile(live, cacheFileInternal, json);
		            		
		            		handler.sendEmptyMessage(0);
		            	}
		            	else
		            		handler.sendEmptyMessage(1);
	 	            }
		    		catch (Exception e)
	 	            {
						// Errors and non-array replies both send code 1, which clears progress and
						// leaves the table unchanged.
						handler.sendEmptyMessage(1);
	 	            }
		        }
		    };
	    	thread.start();
    	}
    	catch (Exception e)
		{
	        // Mirrors the handler's cleanup when the thread could not be started.
	        Main.setInProgress(false);	
	        _swipe.setRefreshing(false);
		}
	}
	
	public void onClick(View v)
	{
		try
		{
			//CLEL
			if(v.getTag() != null && (v.getTag().equals("1") || v.getTag().equals("2")))
			{
				// Rows tagged "1" or "2" in the groups table open a team's standings; gameType is
				// chosen as in downloadCLEL, so the same cache file is read.
				String gameType = "6";
				if(_pageIndex == 3) //EL
					gameType = "5";

				//get team
				TextView tvTeamId = (TextView) ((TableRow)v).findViewById(R.id.teamid); 
				String teamId = tvTeamId.getText().toString();
				
            	Gson gson = new Gson();
	            String cacheFileInternal = "CACHE_" + packageId + gameType;
	            Reader reader = new StringReader(new Downloader().readFromCacheFile(this, cacheFileInternal));
	    		Type collectionType = new TypeToken<ArrayList<GroupStanding>>(){}.getType();
	    		ArrayList<GroupStanding> groupstandings = gson.fromJson(reader, collectionType);
	    		
	    		Standings standings = null;
	    		// Searches each group for a row whose getF() equals the clicked team id; break
	    		// ends only the inner loop, so if the id is in several groups the last group's
	    		// entry is used.
	    		for(int g = 0; g < groupstandings.size(); g++)
	    		{
	    			GroupStanding groupStanding = groupstandings.get(g);
	    			ArrayList<Standings> alStandings = groupStanding.getStandings();
	    			
	    			for(int i = 0; i < alStandings.size(); i++)
	    			{
	    				if(alStandings.get(i).getF().equals(teamId))
	    				{
	    					standings = alStandings.get(i);
	    					break;
	    				}
	    			}
	    		}
	    		
	    		// No popup opens when the team is not found.
	    		if(standings != null)
	    			GUIContentHelper.showStandingsPopup(standings, this, v, new Downloader());
			}
			else
			{
				//share
				View parentViewShare = null;
				
				// An ImageButton is taken to sit three levels below the row it shares, and only a
				// "SHARE" tag acts on it; any other view goes on to the match popup.
				if(v instanceof ImageButton)
				{
					parentViewShare = (View) v.getParent().getParent().getParent();
				}
				
				if(parentViewShare != null)
				{
			        if(v.getTag().toString().equals("SHARE"))
			        	GUIContentHelper.onClickShare(this, parentViewShare);
				}
				else
				{
					//popup
		            final View parentView = (View) v.getParent();
		            // The clicked view's parent holds the schedule id, progress bar and team names
		            // used for the popup.
		            final String id_schedule = ((TextView)parentView.findViewById(R.id.id_schedule)).getText().toString(); 
		
		            final ProgressBar pb = ((ProgressBar)parentView.findViewById(R.id.tablerow_schedule_progress_bar));
		        	
		        	final TextView content = new TextView(this);
		        	pb.setVisibility(View.VISIBLE);
		        	final TableLive live = this;
		        	final Handler handler = new Handler()
			    	{
				        @Override
				        public void handleMessage(Message msg)
				        {
				        	try
				        	{
				        		pb.setVisibility(View.GONE);
				                
			        			String teamNameHome = ((TextView) parentView.findViewById(R.id.sch_team_home)).getText().toString();
			        			String teamNameAway = ((TextView) parentView.findViewById(R.id.sch_team_away)).getText().toString();
			        			GUIContentHelper.showLiveMatchInfoExtraPopup(content.getText().toString(), live, parentView, new Downloader(), parentView.findViewById(R.id.id_hide_lineup).getTag() != null, teamNameHome, teamNameAway);
				        	}
				        	catch (Exception ex)
							{
				        		Globals.log(ex);
				        	}
				        }
			        };
			        
					// finally always messages the handler, so the progress bar is hidden and the
					// popup opens even after a failed fetch, then with empty text.
					new Thread(){ public void run(){
						try {
							String info = getMatchInfoExtra(id_schedule);
							content.setText(info);
						} catch (Exception e) {
						} finally{ handler.sendEmptyMessage(0); }
					}}.start();
				}
			}
		}
		catch(Exception ex)
		{
			Globals.log(ex);
		}
	}
	
	private String getMatchInfoExtra(String id_schedule)
	{
		String ret = "";
		
		try
		{
			// The request code follows packageId: "6" for 2, "22" for 20 and "52" for any other
			// value, including 62; errors are logged and an empty string is returned.
			if(packageId == 2)
				ret = new Downloader().getFromServer(this, "6", "&idl=" + id_schedule);
			else if(packageId == 20)
				ret = new Downloader().getFromServer(this, "22", "&idl=" + id_schedule);
			else
				ret = new Downloader().getFromServer(this, "52", "&idl=" + id_schedule);
		}
		catch(Exception ex)
		{
			Globals.log(ex);
		}
		
		return ret;
	}
	
	public void onClickLive(int type)
	{
		try
		{
			// Types 0 and 1 set the two list competitions, while 2 and 3 share packageId 62 and
			// differ only in cache file and _pageIndex; any other type keeps the current settings
			// but still reloads.
			if(type == 0)
			{
				cacheFile = "live";
				packageId = 2;
				_pageIndex = 0;
			}
			else if(type == 1)
			{
				cacheFile = "cup";
				packageId = 20;
				_pageIndex = 1;
			}
			
			//Champions and Europa
			if(type == 2)
			{
				cacheFile = "eurocl";
				packageId = 62;
				_pageIndex = 2;
			}
			else if(type == 3)
			{
				cacheFile = "euroel";
				packageId = 62;
				_pageIndex = 3;
			}	
	
			// Always returns to the list view before rebuilding the layout and downloading.
			currentView = "0";
			
			loadContentView(false, 0);
			
			getOnlineData();
		}
		catch(Exception ex)
		{
			Globals.log(ex);
		}
	}
	
	private void setButtonStates()
	{
		try
		{
			// packageId 62 swaps the live-matches caption for the spinner and groups button, with
			// backgrounds showing which of the two views is active.
			if(packageId == 62)
			{
				_txtLiveMatches.setVisibility(View.GONE);
				_spinnerCLEL.setVisibility(View.VISIBLE);
				_btnCLELGroups.setVisibility(View.VISIBLE);
				
				if(currentView.equals("1"))
				{
					_btnCLELGroups.setBackgroundResource(R.drawable.background_states_2);
					_spinnerCLEL.setBackgroundResource(R.drawable.background_states_3);
				}
				else
				{
					_btnCLELGroups.setBackgroundResource(R.drawable.background_states_3);
					_spinnerCLEL.setBackgroundResource(R.drawable.background_states_2);
				}
			}
			else
			{
				_txtLiveMatches.setVisibility(View.VISIBLE);
				_spinnerCLEL.setVisibility(View.GONE);
				_btnCLELGroups.setVisibility(View.GONE);
			}
		}
		catch(Exception ex)
		{
			Globals.log(ex);
		}
	}	
	
	private void loadContentView(boolean multipleGroups, int initialSelectedItemPosition)
	{
		// Reset so the spinner listener skips the selection event caused by setSelection below.
		_clelSpinnerFirstTime = true;
		
		//Reset Layout
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // Old views are removed before setContentView, and the fields below are then bound again
        // to the new layout's widgets.
        content.removeAllViews();
        
		if(multipleGroups)
			setContentView(R.layout.standings_multiple_groups);
		else
			setContentView(R.layout.new_live);
		
        //Material Design
        _swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        _swipe.setOnRefreshListener(getOnRefreshListener());
        
        //init UI elements
        _txtLiveMatches = (TextView) findViewById(R.id.txtLiveMatches);
        _spinnerCLEL = (Spinner) findViewById(R.id.spinner_clel);
        _btnCLELGroups = (Button) findViewById(R.id.btnCLELGroups);
        
        if(_pageIndex == 2) //CL
        	GUICLELHelper.fillSpinnerCLEL(this, _spinnerCLEL, true);
        else if(_pageIndex == 3) //EL
        	GUICLELHelper.fillSpinnerCLEL(this, _spinnerCLEL, false);
        
        // A passed position above zero wins; otherwise CL and EL pages start at the current round
        // from the online settings, so passing 0 on a CL page selects the current round.
        if(initialSelectedItemPosition > 0)
        	_spinnerCLEL.setSelection(initialSelectedItemPosition);
        else if(_pageIndex == 2) //CL
        	_spinnerCLEL.setSelection(Globals.getSettingsOnline(this).getCurrentRoundCL(this));
        else if(_pageIndex == 3) //EL
        	_spinnerCLEL.setSelection(Globals.getSettingsOnline(this).getCurrentRoundEL(this));
        
        // After the skipped first event, picking an item rebuilds the list layout if groups were
        // shown, switches to view "0" and downloads for the new selection.
        _spinnerCLEL.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id)
            {
            	try
            	{	
            		//Ta detta pga onItemSelected
            		if(_clelSpinnerFirstTime)
            			_clelSpinnerFirstTime = false;
            		else
            		{
            			//Ladda om men bara om vi inte "multipla grupper"
		            	if(currentView.equals("1"))
		            		loadContentView(false, position);
		            		
            			currentView = "0";   			
            			getOnlineData();
            		}
            	}
            	catch (Exception e)
         		{
            		Globals.log(e);
         		}
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView)
            {
            }
        });
        
        // While groups are shown, a touch rebuilds the list layout at the current selection,
        // downloads, and returns true so the touch is consumed; in list view it returns false and
        // the spinner handles it normally.
        _spinnerCLEL.setOnTouchListener(new View.OnTouchListener()
        {
			@Override
			public boolean onTouch(View v, MotionEvent e)
			{
				boolean ret = false;
				
				try
				{
	            	//Ladda om men bara om vi inte "multipla grupper"
	            	if(currentView.equals("1"))
	            	{
	            		loadContentView(false, _spinnerCLEL.getSelectedItemPosition());
	            		currentView = "0";  
	            		getOnlineData();
	            		ret = true;
	            	}
				}
				catch(Exception ex)
				{
					Globals.log(ex);
				}
				
				return ret;
			}
        });
        
        // Runs last, so visibility and backgrounds match the layout and packageId just set.
        setButtonStates();	
	}
}
