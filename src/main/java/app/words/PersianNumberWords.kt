/*
 * Turns numbers given as primitives, numeric strings, BigDecimal or BigInteger into Persian number
 * words built from the NumberWords tables. formatDigits routes by sign, leading zeros, decimal
 * point and length, and formatDecimal splits off a fraction. formatInteger and formatLong divide
 * by a scale key and spell the quotient and the remainder by recursing into formatDigits. Any
 * thrown exception or unsupported input ends as NaN.
 */
package app.words

import currency.words.Currency
import currency.words.NumberWords
import java.math.BigDecimal
import java.math.BigInteger

class PersianNumberWords {
    /**
     * Whole-number types share the string path, and Float and Double go through BigDecimal, so 2.0
     * is spelled as the integer 2 and 2.5 reaches the fraction logic.
     */
    fun toWords(number: Any): String = try {
        when (number) {
            is Byte -> toWords(number.toString())
            is Short -> toWords(number.toString())
            is Int -> toWords(number.toString())
            is Long -> toWords(number.toString())
            is Float -> number.toString().formatDecimal()
            is Double -> number.toString().formatDecimal()
            is String -> number.formatDigits()
            is BigInteger -> number.formatInteger()
            else -> "NaN"
        }
    } catch (_: Exception) {
        "NaN"
    }

    private fun Long.formatLong(): String {
        // Exact table hits come first, and a bare largeScales key is prefixed with the word for
        // one because that table holds only scale names.
        return NumberWords.INSTANCE.ones[this] ?: NumberWords.INSTANCE.tens[this] ?: NumberWords.INSTANCE.hundreds[this] ?: NumberWords.INSTANCE.largeScales[this]?.let {
            "یک $it"
        } ?: run {
            var index = 0L
            if (this >= 1000) {
                for (entry in NumberWords.INSTANCE.largeScales) {
                    val result = this / entry.key.toLong()
                    // Requiring result < this rules out a key of 1. The last key in iteration
                    // order whose quotient is at least 1 is kept.
                    if (result in 1..<this) {
                        index = entry.key.toLong()
                    }
                }
            }
            when {
                index == 0L -> toString().formatDigits()
                else -> {
                    val key = this / index
                    val keyString = key.toString().formatDigits()
                    val name = NumberWords.INSTANCE.largeScales[index].orEmpty()
                    when {
                        // With a 1000 key, 2500 gives quotient 2 and remainder 500, spelled as
                        // quotient, scale name, joining word and remainder, while 3000 stops after
                        // the scale name.
                        this % index == 0L -> "$keyString $name"
                        else -> "$keyString $name و ${(this - (key * index)).toString().formatDigits()}"
                    }
                }
            }
        }
    }

    private fun String.formatDecimal(): String = BigDecimal(this).formatDecimal()

    private fun String.formatTwoDigits(): String {
        if (length < 2) return formatDigits()
        // A value missing from tens is joined from the tens entry for the first digit times ten
        // and the ones entry for the last, so 47 becomes 40's entry, the joining word and 7's
        // entry.
        return NumberWords.INSTANCE.tens[toLong()] ?: run {
            val unit = NumberWords.INSTANCE.ones[last().toString().toLong()]
            val tens = NumberWords.INSTANCE.tens[first().toString().toLong() * 10]
            "$tens و $unit"
        }
    }

    private fun String.formatThreeDigits(): String {
        return NumberWords.INSTANCE.hundreds[toLong()] ?: run {
            // Reparsing the last two digits drops a leading zero, so 305 passes 5 on, which
            // formatTwoDigits sends to formatDigits. Exact values such as 300 hit the first
            // lookup.
            val twoDigitsPart = (this[1].toString().toLong() * 10 + this[2].toString().toLong()).toString().formatTwoDigits()
            val hundreds = NumberWords.INSTANCE.hundreds[this[0].toString().toLong() * 100]
            "$hundreds و $twoDigitsPart"
        }
    }

    private fun BigDecimal.formatDecimal(): String = try {
        // Zero and sign are read with compareTo, and negatives are spelled as the prefix word
        // before their absolute value.
        when (compareTo(BigDecimal.ZERO)) {
            0 -> "صفر"
            -1 -> "منفی ${abs().formatDecimal()}"
            1 -> {
                val integerPart = toBigInteger()
                val fractionPart = remainder(BigDecimal.ONE)
                // The compareTo check catches values such as 0.00, whose scale makes equals with
                // BigDecimal.ZERO false.
                if (fractionPart == BigDecimal.ZERO || fractionPart.compareTo(BigDecimal.ZERO) == 0) {
                    integerPart.formatInteger()
                } else {
                    // Separate whole and fractional parts
                    val fractionalValue = fractionPart
                        .scaleByPowerOfTen(fractionPart.scale())
                    var decimalDigits =
                        NumberWords.INSTANCE.ten.pow(fractionPart.scale()).formatInteger() + "م"
                    // the scale name is read without its leading "one"
                    if (decimalDigits.contains(
                            "یک"
                        )
                    ) {
                        decimalDigits = decimalDigits.replace(
                            "یک",
                            ""
                        ).trim()
                    }
                    val fractionalPartFormatted = BigInteger(fractionalValue.toString()).formatInteger()
                    // With a zero integer part, only the fraction and the unit are spoken.
                    // Otherwise the integer and the decimal-point word come first.
                    val fractionalDigits = if (integerPart == zeroBigInteger || integerPart.compareTo(
                            zeroBigInteger
                        ) == 0
                    ) {
                        "$fractionalPartFormatted $decimalDigits"
                    } else {
                        "${integerPart.formatInteger()} ممیز $fractionalPartFormatted، $decimalDigits"
                    }
                    fractionalDigits
                }
            }

            else -> "NaN"
        }
    } catch (_: Exception) {
        "NaN"
    }

    private val decimalPattern by lazy(LazyThreadSafetyMode.NONE) { "\\d*\\.\\d+".toRegex() }
    private val zeroRunPattern by lazy(LazyThreadSafetyMode.NONE) { "[0]+".toRegex() }

    private fun String.formatDigits(): String { return try {
        if (isBlank()) "NaN" else {
            when (first()) {
                '-' -> formatNegative()
                '0' -> {
                    // All-zero strings read as zero, and otherwise leading zeros are stripped and
                    // the rest is spelled again, so 007 becomes 7 and 0.5 becomes .5 for the point
                    // branch.
                    if (zeroRunPattern.matches(this)) "صفر"
                    else {
                        for (i in 0..<length) {
                            if (this[i] != '0') {
                                return substring(i).formatDigits()
                            }
                        }
                        "NaN"
                    }
                }

                '.' -> {
                    if (decimalPattern.matches(this))
                        BigDecimal(this).formatDecimal()
                    else "NaN"
                }

                else -> {
                    // Strings holding non-digits, such as 12a, fail in toLong or BigInteger, and
                    // the catch returns NaN.
                    if (decimalPattern.matches(this))
                        BigDecimal(this).formatDecimal()
                    else when (length) {
                        1 -> NumberWords.INSTANCE.ones[toLong()] ?: "NaN"
                        2 -> formatTwoDigits()
                        3 -> formatThreeDigits()
                        else -> formatNumeric()
                    }
                }
            }
        }
    } catch (_: Exception) {
        "NaN"
    } }

    private val zeroBigInteger by lazy(LazyThreadSafetyMode.NONE) {
        BigInteger.ZERO
    }
    private val oneBigInteger by lazy(LazyThreadSafetyMode.NONE) {
        BigInteger.ONE
    }

    private fun BigInteger.formatInteger(): String {
        // Loop through scales, updating the scale matched so far against all supplied.
        var multiplierBig = zeroBigInteger
        // The search mirrors formatLong. The hugeScales pass runs only from ten to the 21st power
        // upward, and because it runs second, any match there replaces the largeScales choice.
        if (this >= BigInteger("1000")) {
            for (entry in NumberWords.INSTANCE.largeScales) {
                val th = BigInteger.valueOf(entry.key.toLong())
                val result = this / th
                if (result >= oneBigInteger && result < this) {
                    multiplierBig = BigInteger.valueOf(entry.key.toLong())
                }
            }
        }
        if (this >= NumberWords.INSTANCE.ten.pow(21)) {
            NumberWords.INSTANCE.hugeScales.forEach { tenMultiplier ->
                val result = this / tenMultiplier.key
                if (result >= oneBigInteger && result < this) {
                    multiplierBig = tenMultiplier.key
                }
            }
        }
        return when {
            // No scale to use
            multiplierBig == zeroBigInteger -> toLong().formatLong()
            else -> {
                val thousand = (this / multiplierBig).toString().formatDigits()
                // find the string token for groupsOf thousands
                val large =
                    NumberWords.INSTANCE.largeScales[multiplierBig.toLong()] ?: NumberWords.INSTANCE.hugeScales[multiplierBig] ?: "NaN"
                when {
                    // we have no remainder:
                    this.mod(multiplierBig) == zeroBigInteger -> "$thousand $large"
                    // the remainder is spelled out as well
                    else -> {
                        // The remainder is the value minus quotient times scale, so 2,000,005 with
                        // a 1,000,000 key leaves 5.
                        val multiplierBigRemainder =
                            (this / multiplierBig) * multiplierBig
                        val left: BigInteger = this - multiplierBigRemainder
                        "$thousand $large و ${left.toString().formatDigits()}"
                    }
                }
            }
        }
    }

    /**
     * A minus sign followed only by zeros reads as zero with no prefix. A signed decimal such as
     * -2.5 goes whole to BigDecimal, whose negative branch adds the prefix.
     */
    private fun String.formatNegative(): String {
        val substringBlank = substring(1)
        return when {
            substringBlank.isBlank() -> "NaN"
            substringBlank.isDigitsOnly() -> when {
                zeroRunPattern.matches(substringBlank) -> "صفر"
                else -> "منفی ${substringBlank.formatDigits()}"
            }

            decimalPattern.matches(substringBlank) -> formatDecimal()
            else -> "NaN"
        }
    }

    private fun String.isDigitsOnly(): Boolean {
        var isDigit = true
        for (i in indices) {
            if (!isDigit || this[i] !in '0'..'9')
                isDigit = false
        }
        return isDigit
    }

    /**
     * Up to 18 digits always fit in a Long, whose maximum has 19 digits, and longer strings go
     * through BigInteger.
     */
    private fun String.formatNumeric() = when {
        length > 18 -> BigInteger(this).formatInteger()
        else -> toLong().formatLong()
    }

    /**
     * The currency value is appended after a space even when toWords returns NaN.
     */
    fun formatCurrency(number: Any, currency: Currency) = "${toWords(number)} ${currency.value}"

    companion object
}
