// Stand-in for the Facebook Audience Network SDK's Ad: the type the ad listeners are handed.
package com.facebook.ads;

public interface Ad {
}
