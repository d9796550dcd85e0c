package com.taboola.android.global_components.network;

/** Stand-in for the Taboola SDK's network manager (not served here): only passed on. */
public class TBLNetworkManager {
}
