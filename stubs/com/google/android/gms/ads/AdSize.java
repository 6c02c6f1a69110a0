// Stand-in for the ad service's banner sizes (not the real SDK): the one size the app asks for.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize a = new AdSize();
}
