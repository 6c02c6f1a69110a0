// Stand-in for the ad service's request builder under the name the app calls (not the real SDK).
package com.google.android.gms.ads;

public class d {
	public AdRequest a() {
		return new AdRequest();
	}
}
