/*
 * Checks user input for a form. The three text validators return a Pair of a pass flag and an
 * error message, with a null message on success; isValidCardNumber returns a plain boolean. Null
 * and empty input always fail.
 */
package application;

import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public abstract class Validators {
    public static final Pair<Boolean, String> validatePostalCode(String input) {
        if (input == null || input.length() == 0) {
            return new Pair(false, "کد پستی را وارد نمایید");
        }
        // Only the length is checked here, so any ten characters pass.
        if (input.length() != 10) {
            return new Pair(false, "کد پستی وارد شده معتبر نمی باشد.");
        }
        return new Pair(true, (Object) null);
    }

    public static final Pair<Boolean, String> validateAddress(String input) {
        if (input == null || input.length() == 0) {
            return new Pair(false, "آدرس را وارد نمایید");
        }
        if (input.length() < 5) {
            return new Pair(false, "آدرس وارد شده معتبر نمی باشد.");
        }
        return new Pair(true, (Object) null);
    }

    public static final Pair<Boolean, String> validatePhoneNumber(String number) {
        boolean isValidAreaCode;
        if (number == null || number.length() == 0) {
            return new Pair(false, "لطفا شماره تلفن خود را وارد کنید!");
        }
        if (number.length() != 11) {
            return new Pair(false, "شماره تلفن وارد شده معتبر نمی باشد!");
        }
        boolean startsWithZero = StringsKt.startsWith(number, "0", false);
        if (!startsWithZero) {
            return new Pair(false, "شماره تلفن وارد شده معتبر نمی باشد!");
        }
        // Drops the leading zero; the next two characters must be one of the listed area codes.
        // For example, "02112345678" gives "2112345678" and the code "21".
        String substring = number.substring(1, number.length());
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        String[] areaCodes = {"21", "26", "25", "86", "24", "23", "81", "28", "31", "44", "11", "74", "83", "51", "45", "17", "41", "54", "87", "71", "66", "34", "56", "13", "77", "76", "61", "38", "58", "35", "84"};
        String areaCode = substring.substring(0, 2);
        Intrinsics.checkNotNullExpressionValue(areaCode, "substring(...)");
        isValidAreaCode = ArraysKt.contains(areaCodes, areaCode);
        if (!isValidAreaCode) {
            return new Pair(false, "شماره تلفن وارد شده معتبر نمی باشد!");
        }
        // The ten characters after the zero must all be digits.
        if (!new Regex("\\d{10}").matches(substring)) {
            return new Pair(false, "شماره تلفن وارد شده معتبر نمی باشد!");
        }
        return new Pair(true, (Object) null);
    }

    public static final boolean isValidCardNumber(String cardNumber) {
        if (cardNumber == null || cardNumber.length() == 0) {
            return false;
        }
        if (!new Regex("\\d{16}").matches(cardNumber)) {
            return false;
        }
        int sum = 0;
        // Doubles each digit at an even index, subtracts 9 from any result above 9, and sums them
        // all; the number passes only when the sum is a multiple of 10. For example,
        // "4000000000000002" gives 8 from index 0 and 2 from index 15, a sum of 10, so it passes.
        for (int index = 0; 16 > index; index++) {
            int digit = Integer.parseInt(String.valueOf(cardNumber.charAt(index)));
            if (index % 2 == 0) {
                digit *= 2;
            }
            if (digit > 9) {
                digit -= 9;
            }
            sum += digit;
        }
        // 1 - sum % 10 equals 1 exactly when sum % 10 is 0.
        if (1 - sum % 10 == 1) {
            return true;
        }
        return false;
    }
}
