package com.qq.e.ads;

/**
 * Stand-in for the GDT banner request. The stand-in fetches once and shows no animation, so
 * both settings are taken and not used.
 */
public class AdRequest {
	public void setRefresh(int seconds) {
	}

	public void setUseRollAnimation(int animation) {
	}
}
