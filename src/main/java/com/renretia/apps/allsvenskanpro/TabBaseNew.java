/*
 * Abstract base for the tab activities that Main hosts. Each subclass sets cacheFile and
 * packageId. getOnlineData downloads that package on a worker thread, writes it to the cache file,
 * and then posts to a handler that hides Main's progress indicator and calls the subclass's
 * refresh. onCreate starts the first download for every subclass except TableLive, and each later
 * onResume calls refresh without downloading. Failures are reported through showError in only a
 * few places; most are swallowed.
 */
package com.renretia.apps.allsvenskanpro;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renretia.apps.footballgeneral.FileUtilities;
import com.renretia.apps.footballgeneral.GUIContentHelper;
import com.renretia.apps.footballgeneral.NotificationFavorites;

import java.net.UnknownHostException;

public abstract class TabBaseNew extends Activity {	
	
	/**
	 * The defaults are an empty cache name and package -1. A subclass that sets neither requests
	 * "-1" and writes to a file named "".
	 */
	protected String cacheFile = "";
	protected int packageId = -1;
	protected int _pageIndex = -1;
	protected SwipeRefreshLayout _swipe;
	
	/**
	 * Stops the first onResume from calling refresh, because onCreate has already started a
	 * download whose handler will refresh.
	 */
	private boolean startup = true;
	
	protected Animation animation1 = null;
	protected Animation animation2 = null;
	
	 @Override
	 public void onCreate(Bundle savedInstanceState){	
		 
	        super.onCreate(savedInstanceState);	      			        				        			                              
	    
		    try
	        {	
		    	startup = true;	
		    	
		    	animation1 = AnimationUtils.loadAnimation(this,R.anim.grow_from_topleft_to_bottomright);
		    	animation2 = AnimationUtils.loadAnimation(this,R.anim.grow_from_topright_to_bottomleft);
		    	
		    	// Both animations are forced to 300 ms, whatever duration the animation resources
		    	// declare.
		    	animation1.setDuration(300);
		    	animation2.setDuration(300);
		    	
		    	// TableLive does not download here. It has to fetch its data by other means.
		    	if (!(this instanceof TableLive)) {		    		
		    		getOnlineData();
		    	}
		    	
	        }
	        catch (Exception ex)
	        {
	        	showError();
	        	
	        }	         
	        
	 }
	
	 @Override
     public void onResume()
     {
     	super.onResume();     
         
     	 try
         {	    		 
     		 
     		 // The first resume after onCreate is skipped. Every later resume refreshes, for
     		 // example when the user returns to this tab.
     		 if (!startup) {
     		 
     			refresh(false,false);
	    			
     		 }
	    	
     		 startup = false;
     		 
         }
         catch (Exception ex)
         {
         		        	
         }
     	 	        
     }
     
     
     @Override
     protected void onDestroy()
     {
         try {            	
        	 
        	 super.onDestroy();
     	    
         }
         catch (Exception ex) {
         	
         }
     }
     
     /**
      * Subclasses redraw from their data. getOnlineData's handler and onResume both pass (false,
      * false).
      */
     protected abstract void refresh(boolean onlyCountDown, boolean fromTimer);
     
     public boolean onOptionsItemSelected(MenuItem item) 
     {
         try
         {

	     	
	     	switch (item.getItemId()) 
	             {
		             
		             case R.id.menu_main_refresh:
			             
		     	     		                
		                 getOnlineData();
		                 
		                 return true;
		             
	             }
             
         }
         catch (Exception ex)
         {	
        	// showError is wrapped again so a failure while reporting the error cannot escape the
        	// menu handler.
        	try
        	{
        		showError();
        	}
        	catch (Exception ex2)
        	{        		
        	}
         }
         
         return super.onOptionsItemSelected(item);
     }
     
     /**
      * Shows Main's progress indicator, so Main.onCreate must have run first. The Handler is
      * created on the calling thread, so refresh runs there; from a click or onCreate that is the
      * main thread.
      */
     public void getOnlineData() throws Exception
     {
     		try
     		{
     				Main.setInProgress(true);
     			         		 											
     				    final Handler handler = new Handler() 
     				    {
     				    	  public void handleMessage(Message msg) 
     				    	  {
     				    		  
     				    		  try
     				    		  {
     				    			 // All message codes, 0 to 3, are handled the same way:
     				    			 // progress is hidden and refresh runs. On failure the
     				    			 // subclass therefore redraws whatever the cache already
     				    			 // holds.
     				    			 Main.setInProgress(false);

     				    			 refresh(false,false);
     			                 
     				    		  }
     				    		  catch (Exception ex)
     				    		  {     				    			  
     				    		  }
     				    	  }
     				    };

     				    
     				    // start thread
     				    Thread thread = new Thread() 
                        {
     				        @Override
     				        public void run() 
     				        {
     						    try 
     						    {
     						    	 
     						    	Downloader dn = new Downloader();
     								 String result =  dn.getFromServer(TabBaseNew.this,String.valueOf(packageId),"");
     								 
     								 // Only a response beginning with "[" is cached. Anything else
     								 // leaves the cache file untouched and posts code 1.
     								 if (result.startsWith("[")) {
    		        						
    		        						 boolean blnSetParametersForScheduleForDownloadFirstTime = false;
                 						     
     							        	 // For the schedule packages 3 and 123, the cache is
     							        	 // read before it is replaced. An empty cache means
     							        	 // this is the first schedule download, so favorites
     							        	 // are derived from settings after the write.
     							        	 if (packageId == 3 || packageId == 123) {
     							        		 
     							        		String cache = FileUtilities.readFromCacheFile(TabBaseNew.this, cacheFile);
     							        		 
     							        		 if ("".equals(cache)) {
     							        			 
     							        			blnSetParametersForScheduleForDownloadFirstTime = true;
     							        			 
     							        		 }
     							        		 
     							        	 }
                             
     								     // The old cache file is removed before the new result is
     								     // written under the same name.
     								     deleteFile(cacheFile);
                             
     									 dn.writeToCacheFile(TabBaseNew.this,cacheFile,result);
      									 
     									 if (blnSetParametersForScheduleForDownloadFirstTime) {
     										  
     										 NotificationFavorites.setFavoritesBasedOnSettings(TabBaseNew.this, true);
    		        							  
    		        					 }
                         
    		        					 handler.sendEmptyMessage(0);
    		        					 
                            	}              
                            	else {
                            		
                            		handler.sendEmptyMessage(1);
                            		
                            	}                   
     						   	                 	                                                                                                                        				 		
     						 }  
     						 catch (UnknownHostException ex)
     						 {
     							// A host-lookup failure posts 2. Any other exception, including a
     							// null result, posts 3.
     							handler.sendEmptyMessage(2);
     						 }
     						 catch (Exception ex)
     						 {
     							handler.sendEmptyMessage(3);     								     						       
     						 }                                 	             	               
     				    }
     			  };

     	          thread.start();   
             	     
     		}     		
     		catch (Exception ex)
     		{
     			// Undoes the progress indicator if the handler or thread could not be set up.
     			Main.setInProgress(false);
     			
     		}
     } 
	 
     /**
      * Passes this tab's packageId, so the favorite applies to the package the tab last
      * downloaded.
      */
     public void onClickFavorite(View v) {
 		
 		try {
 			
 			GUIContentHelper.onClickFavorite(this,packageId, v);
		    
 		}
 		catch (Exception ex) {
 			
 		}
 		
     }
     
     /**
      * Called when onCreate fails or when the menu handler throws.
      */
     protected abstract void showError();
}
