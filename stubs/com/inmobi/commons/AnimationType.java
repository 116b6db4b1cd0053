package com.inmobi.commons;

/**
 * Stand-in for InMobi's banner animations; the stand-in banner does not animate.
 */
public enum AnimationType {
	ANIMATION_OFF
}
