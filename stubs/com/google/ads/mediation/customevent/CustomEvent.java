package com.google.ads.mediation.customevent;

/**
 * Stand-in for AdMob's mediation custom event: the mediation destroys it when done.
 */
public interface CustomEvent {
	void destroy();
}
