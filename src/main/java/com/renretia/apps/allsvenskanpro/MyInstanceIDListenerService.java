package com.renretia.apps.allsvenskanpro;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.renretia.apps.footballgeneral.Globals;
import com.renretia.apps.footballgeneral.Notifier;

/**
 * Registers for push again under this app's tournament prefix whenever the token changes.
 */
public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    /**
     * Called when the InstanceID token is generated or updated; registers for push again.
     */
    @Override
    public void onTokenRefresh() {
             
    	try {
    		 
    		// Sets the globals itself because the service may run without Main having started.
    		Globals.IsPro = true;
		    Globals.TournamentPrefix = "AS";		    					    			
	    	Notifier.registerPush(this,Globals.TournamentPrefix);
    	}
        catch (Exception ex)
        {
         	
        }

       
    }


}
