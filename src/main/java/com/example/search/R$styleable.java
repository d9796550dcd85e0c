/*
 * Holds one constant int array for shared use; the private constructor keeps the class from being
 * instantiated.
 */
package com.example.search;

public final class R$styleable {

	private R$styleable() {
	}

	public static final int[] styleableAttributes = {
		2130969566,
		2130969577,
		2130969616,
		2130969617,
		2130969618,
		2130969619,
		2130969620,
		2130969622,
		2130969623,
		2130969624,
		2130969626,
		2130969628,
		2130969629,
		2130969630,
	};

}
