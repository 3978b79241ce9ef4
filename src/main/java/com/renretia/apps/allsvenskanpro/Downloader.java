/*
 * Configures the shared football downloader for this league's pro app by setting three of its
 * inherited fields.
 */
package com.renretia.apps.allsvenskanpro;

public class Downloader extends com.renretia.apps.footballgeneral.Downloader {
	
	
	public Downloader() {
		my = "SVhf4h6j6dh";
		handler = "AllSvenskanHandler";			
		pro = true;
	}

}
