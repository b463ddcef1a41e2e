package data;

/**
 * A message kept in the local store (AmountProvider); read marks which ones are new.
 */
public class NotificationItem {
    private int id;
    private String title;
    private String description;
    private int type;
    private boolean read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
