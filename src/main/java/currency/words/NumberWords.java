package currency.words;

import j5.s_2;
import k5.G_2;

import java.math.BigInteger;
import java.util.Map;

/**
 * Shared word tables for numbers. All maps are built once in the static initializer and reached
 * through INSTANCE.
 */
public final class NumberWords {
  public static final NumberWords INSTANCE;
  private static final Map ONES;
  private static final Map TENS;
  private static final Map HUNDREDS;
  private static final Map LARGE_SCALES;
  private static final BigInteger TEN;
  private static final Map HUGE_SCALES;

  private NumberWords() {
  }

  public final Map getHugeScales() {
    return HUGE_SCALES;
  }

  public final BigInteger getTen() {
    return TEN;
  }

  public final Map getOnes() {
    return ONES;
  }

  public final Map getLargeScales() {
    return LARGE_SCALES;
  }

  public final Map getHundreds() {
    return HUNDREDS;
  }

  public final Map getTens() {
    return TENS;
  }

  static {
    NumberWords instance = new NumberWords();
    INSTANCE = instance;
    ONES = G_2.i(s_2.a(0L, "صفر"), s_2.a(1L, "یک"), s_2.a(2L, "دو"), s_2.a(3L, "سه"), s_2.a(4L, "چهار"), s_2.a(5L, "پنج"), s_2.a(6L, "شش"), s_2.a(7L, "هفت"), s_2.a(8L, "هشت"), s_2.a(9L, "نه"));
    // Keys 10 to 19 each have their own word, then only round tens. For example, 45 combines 40
    // from here with 5 from ONES.
    TENS = G_2.i(s_2.a(10L, "ده"), s_2.a(11L, "یازده"), s_2.a(12L, "دوازده"), s_2.a(13L, "سیزده"), s_2.a(14L, "چهارده"), s_2.a(15L, "پانزده"), s_2.a(16L, "شانزده"), s_2.a(17L, "هفده"), s_2.a(18L, "هجده"), s_2.a(19L, "نوزده"), s_2.a(20L, "بیست"), s_2.a(30L, "سی"), s_2.a(40L, "چهل"), s_2.a(50L, "پنجاه"), s_2.a(60L, "شصت"), s_2.a(70L, "هفتاد"), s_2.a(80L, "هشتاد"), s_2.a(90L, "نود"));
    HUNDREDS = G_2.i(s_2.a(100L, "یکصد"), s_2.a(200L, "دویست"), s_2.a(300L, "سیصد"), s_2.a(400L, "چهارصد"), s_2.a(500L, "پانصد"), s_2.a(600L, "ششصد"), s_2.a(700L, "هفتصد"), s_2.a(800L, "هشتصد"), s_2.a(900L, "نهصد"));
    // Every key here, up to 10^18, fits in a long. Larger scales are kept in HUGE_SCALES with
    // BigInteger keys.
    LARGE_SCALES = G_2.i(s_2.a(1000L, "هزار"), s_2.a(1000000L, "میلیون"), s_2.a(1000000000L, "میلیارد"), s_2.a(1000000000000L, "تریلیون"), s_2.a(1000000000000000L, "کوآدریلیون"), s_2.a(1000000000000000000L, "کوینتیلیون"));
    // TEN has to be assigned before HUGE_SCALES, because those keys are powers of it.
    TEN = new BigInteger("10");
    // Keys go up by factors of 1000, from 10^21 to 10^63.
    HUGE_SCALES = G_2.i(s_2.a(TEN.pow(21), "سکستیلیون"),
        s_2.a(TEN.pow(24), "سپتیلیون"),
        s_2.a(TEN.pow(27), "اکتیلیون"),
        s_2.a(TEN.pow(30), "نانیلیون"),
        s_2.a(TEN.pow(33), "دسیلیون"),
        s_2.a(TEN.pow(36), "آندسیلیون"),
        s_2.a(TEN.pow(39), "دیودسیلیون"),
        s_2.a(TEN.pow(42), "تریدسیلیون"),
        s_2.a(TEN.pow(45), "کواتیوردسیلیون"),
        s_2.a(TEN.pow(48), "کویندسیلیون"),
        s_2.a(TEN.pow(51), "سکسدسیلیون"),
        s_2.a(TEN.pow(54), "سپتدسیلیون"),
        s_2.a(TEN.pow(57), "اُکتودسیلیون"),
        s_2.a(TEN.pow(60), "نومدسیلیون"),
        s_2.a(TEN.pow(63), "ویجینتیلیون"));
  }
}
