package model;

/**
 * A favourite transaction kept in the local store (AmountProvider). The list fills it with
 * setDestination/setDetail/setType/setTrackingCode and the favourites screen reads the same values
 * as getNumber/getDescription/getOperation/getStatus (the kind of operation and the tracking code
 * its removal names).
 */
public class FavoriteItem {
    private String title;
    private String type;
    private String icon;
    private String number;
    private String description;
    private String amount;
    private String trackingCode;
    private String date;
    private String phone;
    private String category;
    private String name;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNumber() {
        return number;
    }

    public void setDestination(String destination) {
        this.number = destination;
    }

    public String getDescription() {
        return description;
    }

    public void setDetail(String detail) {
        this.description = detail;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    public String getOperation() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return trackingCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }
}
