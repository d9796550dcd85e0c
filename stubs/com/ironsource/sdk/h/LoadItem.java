package com.ironsource.sdk.h;

/** Stand-in for the IronSource SDK's loaded item (not served here). */
public class LoadItem {
    private final String name;

    public LoadItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
