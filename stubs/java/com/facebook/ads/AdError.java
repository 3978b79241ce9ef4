// Stand-in for the Facebook Audience Network AdError: the error passed to onError.
package com.facebook.ads;

public class AdError {
}
