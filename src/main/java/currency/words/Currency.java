/*
 * Two currency units, each holding the Persian word that getValue returns for display.
 */
package currency.words;

public enum Currency {
  RIAL("ریال"),
  TOMAN("تومان");

  private final String value;
  Currency(String value) {
    this.value = value;
  }

  public final String getValue() {
    return this.value;
  }
}
