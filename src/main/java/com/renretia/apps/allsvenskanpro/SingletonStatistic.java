/*
 * startUp reports whether it is being called for the first time in this process. It returns true
 * once and then false, because the static instance, once created, is never cleared.
 */
package com.renretia.apps.allsvenskanpro;

public class SingletonStatistic { 
    
	// Singleton pattern ********************************************************************************************
    private static SingletonStatistic instance = null; 
        
    public static boolean startUp() { 
            boolean startedFirstTime = false;
            
            if (instance == null) { 
                    startedFirstTime = true;
                    instance = new SingletonStatistic(); 
            } 
            
            return startedFirstTime;
    }         
    
}
