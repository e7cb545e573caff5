/*
 * Declares an empty public class with no fields or methods.
 */
package com.live.iptv.utils;

public class CatAdapter {
		
}
