/*
 * Holds int IDs for five XML resources as static fields of a final class that cannot be
 * instantiated.
 */
package ir.drasaza.hamrahcard;

public final class R$xml {
    public static int file_paths = 2132148224;
    public static int global_tracker = 2132148225;
    public static int network_security_config = 2132148226;
    public static int provider_paths = 2132148227;
    public static int searchable = 2132148228;

    private R$xml() {
    }
}
