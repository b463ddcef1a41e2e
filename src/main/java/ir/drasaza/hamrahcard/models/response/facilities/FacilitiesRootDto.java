/*
 * Gson-mapped description of one document in the facilities flow. It holds the document and signed
 * document as strings, plus the title, description, trace id, sender, timestamps, contract type
 * and status. It also keeps three lists of FacilitiesProfileDto under the keys signers, waitings
 * and rejecters. Fields are bound by @SerializedName to JSON keys with the same spelling. They are
 * exposed through plain getters and setters. The list getters return the stored list itself, so
 * changes a caller makes to it show up in this object.
 */
package ir.drasaza.hamrahcard.models.response.facilities;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class FacilitiesRootDto {

    @SerializedName("contractType")
    private FacilitiesContractTypeDto contractType;
    @SerializedName("created")
    private Date created;
    @SerializedName("description")
    private String description;
    /**
     * Held as a string exactly as received; nothing in this class decodes it or checks it against
     * mimeType.
     */
    @SerializedName("document")
    private String document;
    @SerializedName("isOauth")
    private boolean isOauth;
    @SerializedName("mimeType")
    private String mimeType;
    @SerializedName("modified")
    private Date modified;
    @SerializedName("operatorLogo")
    private String operatorLogo;
    @SerializedName("operatorName")
    private String operatorName;
    /**
     * When the JSON omits this key, Gson leaves the list null, while an empty JSON array gives an
     * empty list, so readers must handle both. The same holds for signers and waitings.
     */
    @SerializedName("rejecters")
    private List<FacilitiesProfileDto> rejecters;
    @SerializedName("sender")
    private String sender;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a String for a string,
     * a Double for a number, a map for an object, or null. Callers must check the type before
     * using it.
     */
    @SerializedName("senderFullName")
    private Object senderFullName;
    @SerializedName("signedDocument")
    private String signedDocument;
    @SerializedName("signers")
    private List<FacilitiesProfileDto> signers;
    @SerializedName("status")
    private FacilitiesStatusDto status;
    @SerializedName("title")
    private String title;
    @SerializedName("traceId")
    private String traceId;
    @SerializedName("waitings")
    private List<FacilitiesProfileDto> waitings;

    public FacilitiesContractTypeDto getContractType() {
        return contractType;
    }

    public Date getCreated() {
        return created;
    }

    public String getDescription() {
        return description;
    }

    public String getDocument() {
        return document;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Date getModified() {
        return modified;
    }

    public String getOperatorLogo() {
        return operatorLogo;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public List<FacilitiesProfileDto> getRejecters() {
        return rejecters;
    }

    public String getSender() {
        return sender;
    }

    public Object getSenderFullName() {
        return senderFullName;
    }

    public String getSignedDocument() {
        return signedDocument;
    }

    public List<FacilitiesProfileDto> getSigners() {
        return signers;
    }

    public FacilitiesStatusDto getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTraceId() {
        return traceId;
    }

    public List<FacilitiesProfileDto> getWaitings() {
        return waitings;
    }

    public boolean isOauth() {
        return isOauth;
    }

    public void setContractType(FacilitiesContractTypeDto contractType) {
        this.contractType = contractType;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    /**
     * The line assigns without this. and still works only because the parameter is named oauth.
     * Renaming the parameter to isOauth would make the line assign the parameter to itself and
     * leave the field unchanged.
     */
    public void setOauth(boolean oauth) {
        isOauth = oauth;
    }

    public void setOperatorLogo(String operatorLogo) {
        this.operatorLogo = operatorLogo;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setRejecters(List<FacilitiesProfileDto> rejecters) {
        this.rejecters = rejecters;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderFullName(Object senderFullName) {
        this.senderFullName = senderFullName;
    }

    public void setSignedDocument(String signedDocument) {
        this.signedDocument = signedDocument;
    }

    public void setSigners(List<FacilitiesProfileDto> signers) {
        this.signers = signers;
    }

    public void setStatus(FacilitiesStatusDto status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setWaitings(List<FacilitiesProfileDto> waitings) {
        this.waitings = waitings;
    }
}
