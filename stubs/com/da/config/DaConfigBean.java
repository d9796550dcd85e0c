package com.da.config;

/** Stand-in for the ad SDK's configuration bean (not served here): only passed on. */
public class DaConfigBean {
}
