/*
 * Adds only a serialization version to AbstractPartial; all comparison and hashing come from the
 * parent.
 */
package app.time;

public abstract class AbstractSerializablePartial extends AbstractPartial {

    /** The serialization version */
    private static final long serialVersionUID = 276453175381783L;

    /**
     * Constructor.
     */
    protected AbstractSerializablePartial() {
        super();
    }

}
