/*
 * Supplies fixed server settings: one constant base URL ending in a slash, and a mock-server flag
 * that is always false.
 */
package app.config;

public final class ServerConfig {
    private static final String BASE_URL_STAGING = "https://server.example/";
    private static final boolean IS_MOCK_SERVER = false;


    public String getBaseUrl() {
        return BASE_URL_STAGING;
    }

    public boolean isMockServer() {
        return IS_MOCK_SERVER;
    }
}
