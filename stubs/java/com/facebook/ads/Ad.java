// Stand-in for the Facebook Audience Network Ad: the ad type passed to listeners.
package com.facebook.ads;

public interface Ad {
}
