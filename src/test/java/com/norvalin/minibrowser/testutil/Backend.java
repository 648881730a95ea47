package com.norvalin.minibrowser.testutil;

import com.norvalin.backend.BackendServer;
import com.norvalin.minibrowser.network.ApiUrls;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Starts the backend stand-in (stubs/com/norvalin/backend) on a free port of 127.0.0.1 and points
 * the app at it. Call {@link #start()} in @Before/@BeforeClass: the server starts once (per
 * Robolectric sandbox, whose class loader holds it) and later calls only re-point the app.
 */
public final class Backend {
    private Backend() {
    }

    /** Returns the stand-in's base URL, e.g. http://127.0.0.1:41234. */
    public static synchronized String start() {
        int port;
        try {
            // Port 0 asks for a free port; the port in use comes back.
            port = BackendServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        BackendServer.pointAppAt(port);
        String base = "http://127.0.0.1:" + port;
        // ApiUrls builds its URLs from the properties when it is first loaded; if that happened
        // earlier in this class loader, move the already built URLs over to this server.
        try {
            for (Field f : ApiUrls.class.getFields()) {
                int m = f.getModifiers();
                // Only public static non-final String fields are moved; final ones cannot be set.
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && f.getType() == String.class) {
                    String url = (String) f.get(null);
                    if (url != null) {
                        f.set(null, url.replaceFirst(
                                "^(https://data\\.service\\.example|https://action\\.service\\.example|http://127\\.0\\.0\\.1:\\d+)", base));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return base;
    }
}
