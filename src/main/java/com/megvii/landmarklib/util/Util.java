/*
 * Holds the API key and secret as public static strings that any code can read or reassign.
 */
package com.megvii.landmarklib.util;

public class Util {
    public static String API_KEY = "YOUR_API_KEY";
    public static String API_SECRET = "YOUR_API_SECRET";
}
