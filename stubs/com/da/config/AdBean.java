package com.da.config;

/** Stand-in for the ad SDK's ad item (not served here): no ad is ever available. */
public class AdBean {
}
