package com.norvalin.minibrowser.common;

import com.google.gson.Gson;

/**
 * Holds the one Gson instance that parses and writes every server and settings JSON text.
 */
public class ClientHolder {
    /**
     * Created on the first call and then shared by every later caller.
     */
    private static Gson client;

    public static Gson getClient() {
        if (client == null) {
            client = new Gson();
        }
        return client;
    }
}
