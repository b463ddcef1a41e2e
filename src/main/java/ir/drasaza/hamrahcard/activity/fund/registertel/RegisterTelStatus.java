/*
 * Outcomes of checking a national ID and number entry.
 */
package ir.drasaza.hamrahcard.activity.fund.registertel;

enum RegisterTelStatus {
    IS_EMPTY,
    EMPTY_NATIONAL_ID,
    EMPTY_NUMBER,
    INVALID_NATIONAL_ID,
    INVALID_NUMBER,
    SUCCESS
}
