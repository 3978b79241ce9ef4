/*
 * Exposes the app's push-message permission name as a string constant.
 */
package com.renretia.apps.allsvenskanpro;

 public final class Manifest {
     public static final class permission {
    	public static final String C2D_MESSAGE="com.renretia.apps.allsvenskanpro.permission.C2D_MESSAGE";
     }
 }
