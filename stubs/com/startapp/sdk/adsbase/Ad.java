// Stand-in for the StartApp SDK's Ad: the type the ad listeners are handed.
package com.startapp.sdk.adsbase;

public abstract class Ad {
}
