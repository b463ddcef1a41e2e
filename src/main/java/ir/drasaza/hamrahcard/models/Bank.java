/*
 * Describes one bank with two names, an integer code and ten boolean flags, each with a getter and
 * setter. It implements Parcelable so an instance can pass between Android components.
 * writeToParcel writes name, ename, code and then the ten flags in a fixed order. The private
 * Bank(Parcel) constructor, reached through CREATOR, reads them back in that same order. A field
 * added, removed or moved must change on both sides together, or the reads shift and values land
 * in the wrong fields.
 */
package ir.drasaza.hamrahcard.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Bank implements Parcelable {
    private String ename;
    private String name;
    private int code;
    private boolean cardTransfer;
    private boolean accountBalance;
    private boolean turnOvers;
    private boolean billPaying;
    private boolean charge;
    private boolean internet;
    private boolean philanthropy;
    private boolean insurance;
    private boolean tourism;
    private boolean penalty;

    public int getCode() {
        return code;
    }

    public String getEname() {
        return ename;
    }

    public String getName() {
        return name;
    }

    public boolean isAccountBalance() {
        return accountBalance;
    }

    public boolean isBillPaying() {
        return billPaying;
    }

    public boolean isCardTransfer() {
        return cardTransfer;
    }

    public boolean isCharge() {
        return charge;
    }

    public boolean isInsurance() {
        return insurance;
    }

    public boolean isInternet() {
        return internet;
    }

    public boolean isPenalty() {
        return penalty;
    }

    public boolean isPhilanthropy() {
        return philanthropy;
    }

    public boolean isTourism() {
        return tourism;
    }

    public boolean isTurnOvers() {
        return turnOvers;
    }

    public void setAccountBalance(boolean accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setBillPaying(boolean billPaying) {
        this.billPaying = billPaying;
    }

    public void setCardTransfer(boolean cardTransfer) {
        this.cardTransfer = cardTransfer;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public void setInsurance(boolean insurance) {
        this.insurance = insurance;
    }

    public void setInternet(boolean internet) {
        this.internet = internet;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPenalty(boolean penalty) {
        this.penalty = penalty;
    }

    public void setPhilanthropy(boolean philanthropy) {
        this.philanthropy = philanthropy;
    }

    public void setTourism(boolean tourism) {
        this.tourism = tourism;
    }

    public void setTurnOvers(boolean turnOvers) {
        this.turnOvers = turnOvers;
    }

    @Override
    public int describeContents(){
        // Zero means the parcel holds no file descriptors, and only strings, an int and bytes are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        // The order here is the contract with Bank(Parcel): two strings, one int, then ten bytes.
        // A bank with only cardTransfer true writes name, ename and code, then the bytes
        // 1,0,0,0,0,0,0,0,0,0.
        dest.writeString(name);
        dest.writeString(ename);
        dest.writeInt(code);
        // Each flag goes out as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (cardTransfer ? 1 : 0));
        dest.writeByte((byte) (accountBalance ? 1 : 0));
        dest.writeByte((byte) (turnOvers ? 1 : 0));
        dest.writeByte((byte) (billPaying ? 1 : 0));
        dest.writeByte((byte) (charge ? 1 : 0));
        dest.writeByte((byte) (internet ? 1 : 0));
        dest.writeByte((byte) (philanthropy ? 1 : 0));
        dest.writeByte((byte) (insurance ? 1 : 0));
        dest.writeByte((byte) (tourism ? 1 : 0));
        dest.writeByte((byte) (penalty ? 1 : 0));
    }

    /**
     * Arguments run in the parcel's order: name before ename, then code, then the ten flags in
     * field order. With ten booleans side by side, a swapped pair still compiles, so callers must
     * keep to this order.
     */
    public Bank(String name, String ename, int code, boolean cardTransfer, boolean accountBalance,
                boolean turnOvers, boolean billPaying, boolean charge, boolean internet,
                boolean philanthropy, boolean insurance, boolean tourism, boolean penalty) {
        this.name = name;
        this.ename = ename;
        this.code = code;
        this.cardTransfer = cardTransfer;
        this.accountBalance = accountBalance;
        this.turnOvers = turnOvers;
        this.billPaying = billPaying;
        this.charge = charge;
        this.internet = internet;
        this.philanthropy = philanthropy;
        this.insurance = insurance;
        this.tourism = tourism;
        this.penalty = penalty;
    }

    /**
     * Private so that only CREATOR rebuilds a Bank from a parcel. It must read exactly what
     * writeToParcel wrote, in the same order.
     */
    private Bank(Parcel in) {
        name = in.readString();
        ename = in.readString();
        code = in.readInt();
        cardTransfer = in.readByte() != 0;
        accountBalance = in.readByte() != 0;
        turnOvers = in.readByte() != 0;
        billPaying = in.readByte() != 0;
        charge = in.readByte() != 0;
        internet = in.readByte() != 0;
        philanthropy = in.readByte() != 0;
        insurance = in.readByte() != 0;
        tourism = in.readByte() != 0;
        penalty = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling. newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<Bank> CREATOR = new Creator<Bank>() {
        @Override
        public Bank createFromParcel(Parcel source) {
            return new Bank(source);
        }

        @Override
        public Bank[] newArray(int size) {
            return new Bank[size];
        }
    };
}
