/*
 * Describes a destination card: its number, a formatted copy of it, the owner name, a list of bank
 * number strings and an OTP length, each with a plain getter and setter. Serializable lets it go
 * through Java serialization. The list field is declared as ArrayList, which is serializable, and
 * its String elements are too.
 */
package ir.drasaza.hamrahcard.models;

import java.io.Serializable;
import java.util.ArrayList;

public class DestinationBanksCard implements Serializable {
    private String CardNumber;
    private ArrayList<String> bankNumbers;
    private String strOwnerName;
    private String strCardNumberFormatted;
    private Integer otpLength;

    public ArrayList<String> getBankNumbers() {
        return bankNumbers;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public Integer getOtpLength() {
        return otpLength;
    }

    public String getStrCardNumberFormatted() {
        return strCardNumberFormatted;
    }

    public String getStrOwnerName() {
        return strOwnerName;
    }

    /**
     * Stores the given list itself, so later changes made by the caller show up here.
     */
    public void setBankNumbers(ArrayList<String> bankNumbers) {
        this.bankNumbers = bankNumbers;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public void setOtpLength(Integer otpLength) {
        this.otpLength = otpLength;
    }

    public void setStrCardNumberFormatted(String strCardNumberFormatted) {
        this.strCardNumberFormatted = strCardNumberFormatted;
    }

    public void setStrOwnerName(String strOwnerName) {
        this.strOwnerName = strOwnerName;
    }
}
