package com.inmobi.monetization;

/**
 * Stand-in for InMobi's request errors; the stand-in fails only a request with no site id.
 */
public enum IMErrorCode {
	INVALID_REQUEST
}
