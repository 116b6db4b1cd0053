package com.google.ads.mediation;

/**
 * Stand-in for the request that AdMob's mediation hands a custom event; it carries no targeting
 * here.
 */
public class MediationAdRequest {
}
