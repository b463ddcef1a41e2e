package testsupport;

import backend.BackendServer;

import ir.drasaza.hamrahcard.services.ServerAddress;

/**
 * The one backend of the tests: starts the stand-in on a free port of 127.0.0.1 (once per test
 * sandbox) and points the app's server setting at it. Call start() before the app's clients are
 * first used, e.g. in @Before.
 */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            System.setProperty("java.awt.headless", "true");
            try {
                server = new BackendServer(0).start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(ServerAddress.PROPERTY, server.url());
        return server;
    }
}
