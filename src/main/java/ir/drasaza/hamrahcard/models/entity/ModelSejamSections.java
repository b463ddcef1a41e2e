/*
 * Pairs a section id (BakhshId) with its name. Unlike the city, state and country classes, it has
 * no toString override and does not implement Serializable.
 */
package ir.drasaza.hamrahcard.models.entity;

public class ModelSejamSections {

    String BakhshName;
    int BakhshId;

    public int getBakhshId() {
        return BakhshId;
    }

    public String getBakhshName() {
        return BakhshName;
    }

    public void setBakhshId(int bakhshId) {
        BakhshId = bakhshId;
    }

    public void setBakhshName(String bakhshName) {
        BakhshName = bakhshName;
    }
}
