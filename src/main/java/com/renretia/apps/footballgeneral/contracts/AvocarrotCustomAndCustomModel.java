/*
 * Pairs an AvocarrotCustom instance with its CustomModel so both travel together; the two
 * references are set once in the constructor and only read afterwards.
 */
package com.renretia.apps.footballgeneral.contracts;

import com.avocarrot.androidsdk.AvocarrotCustom;
import com.avocarrot.androidsdk.CustomModel;

public class AvocarrotCustomAndCustomModel {
	private AvocarrotCustom _avocarrotCustom;
	private CustomModel _avocarrotCustomModel;
	
	public AvocarrotCustomAndCustomModel(final AvocarrotCustom avocarrotCustom, final CustomModel avocarrotCustomModel){
		_avocarrotCustom = avocarrotCustom;
		_avocarrotCustomModel = avocarrotCustomModel;
	}
	
	public AvocarrotCustom getAvocarrotCustom(){
		return _avocarrotCustom;
	}
	
	public CustomModel getAvocarrotCustomModel(){
		return _avocarrotCustomModel;
	}
}
