// Stand-in for the ad service's listener (not the real SDK): a() is called once an ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void a() {
	}
}
