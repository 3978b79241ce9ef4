/*
 * Shows one round of a 30-round schedule at a time, read from the "schedule" cache and paged with
 * back, next, first, last and current buttons that wrap around. refresh rereads the cache and
 * redraws the shown round, while paging reuses the list already parsed. onResume asks the server
 * for the current round on a background thread while Globals.CurrentRound is 1. Other clicks open
 * a share action or a match-detail popup fetched on a worker thread and shown through a Handler.
 */
package com.renretia.apps.allsvenskanpro;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renretia.apps.footballgeneral.GUIContentHelper;
import com.renretia.apps.footballgeneral.Globals;
import com.renretia.apps.footballgeneral.contracts.Schedule;

import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class TableSchedule extends TabBaseNew implements View.OnClickListener
{
	/**
	 * Together these map a round to its slice of the list: round r starts at index (r - 1) * 8,
	 * e.g. round 3 at 16.
	 */
	private final int ROUND_COUNT = 30; // # of rounds
	private final int ROUND_MATCH_COUNT = 8; // max n matches per round
	
	/**
	 * Round shown, kept in 1 to ROUND_COUNT by the button handlers.
	 */
	private int backNextRound = 0;
	/**
	 * Parsed cache kept between page flips; null until the first refresh.
	 */
	private ArrayList<Schedule> singleRoundList = null;
    
    //Material Design
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	try
    	{
    		packageId = 3;
    		cacheFile = "schedule";
    		super.onCreate(savedInstanceState);
    		
	        // Read once here; a round fetched later by getSchedulePosition reaches this field only
	        // through the Current button.
	        backNextRound = Globals.CurrentRound;
			
			setContentView(R.layout.new_schedule);
	        
            //Material
	        _swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
	        _swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh()
				{
			        try
			        {
				        getOnlineData();
			        }
			        catch(Exception ex)
			        {
			        }
				}
	        });
	        
    	}
    	catch (Exception e)
    	{
    	}
    }
    
    public void onResume()
	{
    	try
    	{
			super.onResume();
			
			//fetch the current round from the server
            if(Globals.CurrentRound == 1)
            	getSchedulePosition();
    	}
    	catch(Exception ex)
    	{
    		try
    		{
    			showError();
    		}
    		catch (Exception e)
			{
			}
    	}
	}
    
    private ArrayList<Schedule> getCache() throws Exception
    {
    	//Read FROM CACHE!
        Gson gson = new Gson();
        Reader reader = new StringReader(new Downloader().readFromCacheFile(this, cacheFile));
		Type collectionType = new TypeToken<ArrayList<Schedule>>(){}.getType();
		ArrayList<Schedule> schedule = gson.fromJson(reader, collectionType);
		
		return schedule;
    }
    
    private int fillRound(TableLayout round, ArrayList<Schedule> schedule, int listCounter)
    {
        // Stops the swipe indicator before filling; the helper's return value is passed on.
        _swipe.setRefreshing(false);
        
    	return GUIContentHelper.getScheduleFill(this, this, ROUND_MATCH_COUNT, round, schedule, listCounter, new Team(), animation1, animation2);
    }
    
    private void refreshSingleRound(boolean fromTopMenu) throws Exception
    {
    	// fromTopMenu forces a reread of the cache; otherwise the list is parsed only once.
    	if(fromTopMenu || singleRoundList == null)
    		singleRoundList = getCache();

    	TableLayout round = (TableLayout)this.findViewById(R.id.scheduleheader);
    	
        TableRow row = (TableRow)round.findViewById(R.id.header);
        
        TextView text = (TextView)row.getChildAt(0);
        
        // The header reads the round text followed by, e.g., "5 / 30".
        text.setText(getText(R.string.txtScheduleRound) + " " + backNextRound + " / " + ROUND_COUNT);
        
        // For round 5 the fill starts at index (5 - 1) * 8 = 32.
        fillRound(round, singleRoundList, (backNextRound - 1) * ROUND_MATCH_COUNT);
    }

	@Override
	protected void refresh(boolean onlyCountDown, boolean fromTimer)
    {
    	try
        {   
    		// Always rereads the cache so new data is shown; any failure stops the swipe indicator
    		// and shows a toast.
    		refreshSingleRound(true);
        }
        catch(Exception ex)
        {
        	_swipe.setRefreshing(false);
        	showError();
        }
    }

    
    protected void showError()
    {
	    try
	    {
	    	Toast.makeText(TableSchedule.this, getText(R.string.error_unexpected), Toast.LENGTH_SHORT).show();
	    }
	    catch(Exception ex)
	    {
	    }    	
    }

	public void onClick(View v)
	{
		try
		{
			// A tapped TableRow shares its grandparent view.
			if(v instanceof TableRow)
			{
				//share
				View parentViewShare = (View) v.getParent().getParent();
		        GUIContentHelper.onClickShare(this, parentViewShare);
			}
			else if(v instanceof ImageButton)
			{
				ImageButton btn = (ImageButton)v;	        
		        if(btn.getId() == R.id.sch_menu)
		        {
					//share
					View parentViewShare = (View) v.getParent().getParent().getParent();
			        GUIContentHelper.onClickShare(this, parentViewShare);
		        }
		        else
		        {
	        		if(btn.getId() == R.id.btnBack)
	        		{
	        			// Back from round 1 wraps to 30 and next from 30 wraps to 1.
	        			backNextRound--;
	        			if(backNextRound == 0)
	        				backNextRound = ROUND_COUNT;
	        		}
	        		else if(btn.getId() == R.id.btnNext)
	        		{
	        			backNextRound++;
	        			if(backNextRound == ROUND_COUNT + 1)
	        				backNextRound = 1;
	        		}
	        		else if(btn.getId() == R.id.btnFirst)
	        			backNextRound = 1;
	        		else if(btn.getId() == R.id.btnLast)
	        			backNextRound = ROUND_COUNT;
	        		else if(btn.getId() == R.id.btnCurrent)
	        			backNextRound = Globals.CurrentRound;
	        		
	        		// Paging redraws from the list already parsed, without reading the cache.
	        		refreshSingleRound(false);
		        }
			}
			else if(v instanceof LinearLayout)
			{
				//popup
	            final View parentView = (View) v.getParent();
	            // The clicked view's parent holds the schedule id, progress bar and team names
	            // used for the popup.
	            final String id_schedule = ((TextView)parentView.findViewById(R.id.id_schedule)).getText().toString(); 

            	final ProgressBar pb = ((ProgressBar)parentView.findViewById(R.id.tablerow_schedule_progress_bar));
            	pb.setVisibility(View.VISIBLE);
	        	
		        final TextView content = new TextView(this);
		        final TableSchedule schedule = this;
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
		        			
		        			GUIContentHelper.showLiveMatchInfoExtraPopup(content.getText().toString(), schedule, parentView, new Downloader(), parentView.findViewById(R.id.id_hide_lineup).getTag() != null, teamNameHome, teamNameAway);
			        	}
			        	catch (Exception ex)
						{
			        	}
			        }
		        };
		        
	            // The handler is messaged in finally, so the progress bar is hidden even when the
	            // fetch fails.
	            Thread thread = new Thread()
			    {
			    	public void run() 
			        {
			    		try
		 	            {
							String info = getMatchInfoExtra(id_schedule);
							content.setText(info);
		 	            }
			    		catch (Exception e)
		 	            {
						}
		 	            finally{ handler.sendEmptyMessage(0); }
			        }
			    };
		    	thread.start();
			}
		}
		catch (Exception e)
		{
		}
	}
    
    private String getMatchInfoExtra(String id_schedule)
	{
		String ret = "";
		
		try
		{
			// Errors are swallowed and an empty string is returned.
			ret = new Downloader().getFromServer(TableSchedule.this, "6", "&idl=" + id_schedule);
		}
		catch(Exception ex)
		{
		}
		
		return ret;
	}
	    
    private void getSchedulePosition()
    {
		try
		{
			Thread thread = new Thread()
		    {
		    	public void run() 
		        {
		    		try
		    		{
		    			// Runs off the UI thread and writes the global directly; a failure leaves
		    			// it unchanged.
		    			Globals.CurrentRound = new Downloader().getSchedulePosition(TableSchedule.this);    			
		    		}
		    		catch(Exception ex)
		    		{
		    		}
		        }
		    };
	    	thread.start();
		}
		catch(Exception ex)
		{
		}
    }
}
