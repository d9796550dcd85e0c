package com.badlogic.gdx.utils;

/** Stand-in for libGDX's StringBuilder (not served here): the members MathUtil calls. */
public class StringBuilder {
    private final java.lang.StringBuilder chars;

    public StringBuilder(int capacity) {
        chars = new java.lang.StringBuilder(capacity);
    }

    public StringBuilder append(char c) {
        chars.append(c);
        return this;
    }

    @Override
    public String toString() {
        return chars.toString();
    }
}
