// Stand-in for the Facebook Audience Network SDK's AdError. The offline stand-ins never fail, so
// none is ever made; it is only a parameter type.
package com.facebook.ads;

public class AdError {
}
