package ir.drasaza.hamrahcard.models.response.facilities;

/**
 * The answer of the GSS token renewal; no caller reads a field of it.
 */
public class ResGSSRefreshToken {
}
