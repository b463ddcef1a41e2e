/*
 * Wraps every server reply in one envelope: an answer string with its codes, extra data, a raw
 * JSON payload and a message list. Callers check isOk, then turn the Data element into one of the
 * typed reply classes with getData, which parses through the Gson held by Service.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.services.Service;

import java.lang.reflect.Type;

public class RootResponse {
    @SerializedName("Answer")
    private String answer;
    @SerializedName("AnswerCode")
    private Integer answerCode;
    @SerializedName("PersianAnswerCode")
    private String persianAnswerCode;
    @SerializedName("AdditionalData")
    private String additionalData;
    @SerializedName("Data")
    private JsonElement data;
    @SerializedName("MessageList")
    private JsonArray messageList;

    public RootResponse() {
    }

    public String getAnswer() {
        return answer;
    }

    public Integer getAnswerCode() {
        return answerCode;
    }

    /**
     * Parses the stored Data element into the given type, for example getData(ResTokens.class) or
     * a TypeToken type for lists. It returns null both when Data is absent and when the parse
     * throws, because the exception is printed and swallowed, so a null result alone cannot tell
     * the two cases apart.
     */
    public <T> T getData(Type type) {
        try {
            return Service.getInstance().getGson().fromJson(getDataJson(), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public JsonElement getDataJson() {
        return data;
    }

    public JsonArray getMessageList() {
        return messageList;
    }

    public String getPersianAnswerCode() {
        return persianAnswerCode;
    }

    /**
     * The comparison ignores case, so "OK" or "ok" also pass, and a null answer gives false.
     */
    public boolean isOk() {
        return "Ok".equalsIgnoreCase(getAnswer());
    }

    /**
     * AdditionalData has no getter and shows up only in toString.
     */
    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerCode(Integer answerCode) {
        this.answerCode = answerCode;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public void setMessageList(JsonArray messageList) {
        this.messageList = messageList;
    }

    public void setPersianAnswerCode(String persianAnswerCode) {
        this.persianAnswerCode = persianAnswerCode;
    }

    @Override
    public String toString() {
        return "{" +
                "Answer= " + answer + ", AnswerCode= " + answerCode + ", PersianAnswerCode= " + persianAnswerCode + ", AdditionalData= " + additionalData + ", Data=\n" + data +
                ",\nMessageList= " + messageList +
                '}';
    }
}
