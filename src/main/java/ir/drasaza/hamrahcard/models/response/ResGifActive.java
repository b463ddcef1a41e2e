/*
 * Gson fills this holder with an on/off flag, a message string, a list of gift strings and a list
 * of integer gift types, and stores them as parsed.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResGifActive implements Serializable {

    /**
     * A list stays null when its key is missing from the response, so check it before iterating.
     */
    @SerializedName("GiftList")
    private List<String> giftList;


    @SerializedName("GiftMessage")
    private String giftMessage;


    @SerializedName("GiftTypeList")
    private List<Integer> giftTypeList;


    /**
     * A primitive boolean, so a missing IsEnable key reads as false.
     */
    @SerializedName("IsEnable")
    private boolean isEnable;

    public List<String> getGiftList() {
        return giftList;
    }

    public String getGiftMessage() {
        return giftMessage;
    }

    public List<Integer> getGiftTypeList() {
        return giftTypeList;
    }

    /**
     * The getter is named isEnable while the setter is setIsEnable; both use the same field.
     */
    public boolean isEnable() {
        return isEnable;
    }

    public void setGiftList(List<String> giftList) {
        this.giftList = giftList;
    }

    public void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }

    public void setGiftTypeList(List<Integer> giftTypeList) {
        this.giftTypeList = giftTypeList;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    @Override
    public String toString() {
        // Prints the flag first and the message last, not in declaration order.
        return
                "ResGifActive{" +
                        "isEnable = '" + isEnable + '\'' +
                        ",giftTypeList = '" + giftTypeList + '\'' +
                        ",giftList = '" + giftList + '\'' +
                        ",giftMessage = '" + giftMessage + '\'' +
                        "}";
    }
}
