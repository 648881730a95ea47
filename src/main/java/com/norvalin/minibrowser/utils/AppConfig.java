/*
 * Static holder whose getter returns the private home page string, initially empty.
 */
package com.norvalin.minibrowser.utils;

public class AppConfig {
    private static boolean sInitialize = false;
    private static String sHOMEPAGE = "";

    public static String getHomePage() {
        return sHOMEPAGE;
    }
}
