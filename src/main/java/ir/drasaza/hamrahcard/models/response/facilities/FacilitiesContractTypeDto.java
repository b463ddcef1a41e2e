package ir.drasaza.hamrahcard.models.response.facilities;

/**
 * The kind of contract a signing request is about; no caller reads a field of it.
 */
public class FacilitiesContractTypeDto {
}
