/*
 * Singleton holding Persian number-word lookup tables, filled once in the static initializer and
 * exposed through getters that return the same map instances. ONES covers 0–9. TENS covers 10–19
 * individually and then only multiples of ten up to 90. HUNDREDS covers multiples of 100. The
 * scale words step by factors of 1000: LARGE_SCALES uses Long keys from 10^3 to 10^18, and
 * HUGE_SCALES uses BigInteger keys from 10^21 to 10^63.
 */
package currency.words;

import kotlin.collections.MapsKt;

import static kotlin.TuplesKt.to;

import java.math.BigInteger;
import java.util.Map;

public final class NumberWords {
  public static final NumberWords INSTANCE;
  private static final Map<Long, String> ONES;
  private static final Map<Long, String> TENS;
  private static final Map<Long, String> HUNDREDS;
  private static final Map<Long, String> LARGE_SCALES;
  /**
   * Base used to compute the BigInteger scale keys.
   */
  private static final BigInteger TEN;
  /**
   * Needs BigInteger keys because 10^21 is larger than Long's maximum, which is about 9.22×10^18.
   */
  private static final Map<BigInteger, String> HUGE_SCALES;

  private NumberWords() {
  }

  public final Map<BigInteger, String> getHugeScales() {
    return HUGE_SCALES;
  }

  public final BigInteger getTen() {
    return TEN;
  }

  public final Map<Long, String> getOnes() {
    return ONES;
  }

  public final Map<Long, String> getLargeScales() {
    return LARGE_SCALES;
  }

  public final Map<Long, String> getHundreds() {
    return HUNDREDS;
  }

  public final Map<Long, String> getTens() {
    return TENS;
  }

  static {
    NumberWords instance = new NumberWords();
    INSTANCE = instance;
    ONES = MapsKt.mapOf(to(0L, "صفر"), to(1L, "یک"), to(2L, "دو"), to(3L, "سه"), to(4L, "چهار"), to(5L, "پنج"), to(6L, "شش"), to(7L, "هفت"), to(8L, "هشت"), to(9L, "نه"));
    TENS = MapsKt.mapOf(to(10L, "ده"), to(11L, "یازده"), to(12L, "دوازده"), to(13L, "سیزده"), to(14L, "چهارده"), to(15L, "پانزده"), to(16L, "شانزده"), to(17L, "هفده"), to(18L, "هجده"), to(19L, "نوزده"), to(20L, "بیست"), to(30L, "سی"), to(40L, "چهل"), to(50L, "پنجاه"), to(60L, "شصت"), to(70L, "هفتاد"), to(80L, "هشتاد"), to(90L, "نود"));
    HUNDREDS = MapsKt.mapOf(to(100L, "یکصد"), to(200L, "دویست"), to(300L, "سیصد"), to(400L, "چهارصد"), to(500L, "پانصد"), to(600L, "ششصد"), to(700L, "هفتصد"), to(800L, "هشتصد"), to(900L, "نهصد"));
    // 10^18 is the largest power of 1000 that still fits in a Long, so the table stops here.
    LARGE_SCALES = MapsKt.mapOf(to(1000L, "هزار"), to(1000000L, "میلیون"), to(1000000000L, "میلیارد"), to(1000000000000L, "تریلیون"), to(1000000000000000L, "کوآدریلیون"), to(1000000000000000000L, "کوینتیلیون"));
    // TEN has to be assigned before HUGE_SCALES, because every key there is TEN.pow(n); in this
    // order it would be null.
    TEN = new BigInteger("10");
    // For example, TEN.pow(21) gives the key 1 followed by 21 zeros, the next step after
    // LARGE_SCALES' 10^18.
    HUGE_SCALES = MapsKt.mapOf(to(TEN.pow(21), "سکستیلیون"),
        to(TEN.pow(24), "سپتیلیون"),
        to(TEN.pow(27), "اکتیلیون"),
        to(TEN.pow(30), "نانیلیون"),
        to(TEN.pow(33), "دسیلیون"),
        to(TEN.pow(36), "آندسیلیون"),
        to(TEN.pow(39), "دیودسیلیون"),
        to(TEN.pow(42), "تریدسیلیون"),
        to(TEN.pow(45), "کواتیوردسیلیون"),
        to(TEN.pow(48), "کویندسیلیون"),
        to(TEN.pow(51), "سکسدسیلیون"),
        to(TEN.pow(54), "سپتدسیلیون"),
        to(TEN.pow(57), "اُکتودسیلیون"),
        to(TEN.pow(60), "نومدسیلیون"),
        to(TEN.pow(63), "ویجینتیلیون"));
  }
}
