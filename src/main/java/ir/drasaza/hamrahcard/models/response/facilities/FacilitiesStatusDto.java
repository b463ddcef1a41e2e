package ir.drasaza.hamrahcard.models.response.facilities;

/**
 * The state of a signing request or of one signer in it; no caller reads a field of it.
 */
public class FacilitiesStatusDto {
}
