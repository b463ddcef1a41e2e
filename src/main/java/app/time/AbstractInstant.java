package app.time;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Instant;
import org.joda.time.MutableDateTime;
import org.joda.time.ReadableInstant;
import org.joda.time.format.ISODateTimeFormat;

public abstract class AbstractInstant implements ReadableInstant {

    /**
     * Constructor.
     */
    protected AbstractInstant() {
        super();
    }

    // Basic
    //--------------------------------------------------------------------

    @Override
    public Instant toInstant() {
        return new Instant(getMillis());
    }
    
    /**
     * Compares this object with the specified object for ordering.
     * <p>
     * The comparison is performed on the base millisecond value.
     * <p>
     * Note that this class has a natural ordering that is inconsistent with equals.
     * Two instants can be compared, and be different in ways other than purely
     * by millisecond, such as by chronology or time zone.
     * 
     * @see #equals(Object)
     * 
     * @param instant  an instant to check against
     * @return negative value if this is less, 0 if equal, or positive value if greater
     */
    public int compareInstant(ReadableInstant instant) {
        if (this == instant) {
            return 0;
        }
        // Throws NullPointerException when the argument is null.
        long otherMillis = instant.getMillis();
        long thisMillis = getMillis();
        if (thisMillis == otherMillis) {
            return 0;
        } else if (thisMillis < otherMillis) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * Compares this instant with another.
     *
     * @param other the other instant to compare to, not null
     */
    @Override
    public int compareTo(ReadableInstant other) {
        // Anything that is not a ReadableInstant throws ClassCastException.
        return this.compareInstant(((ReadableInstant) other));
    }
    
    /**
     * Gets the time zone from the chronology.
     * 
     * @return the DateTimeZone that the instant is using
     */
    public DateTimeZone getZone() {
        return getChronology().getZone();
    }
    
    //-----------------------------------------------------------------------
    /**
     * Compares this object with the specified object for equality based
     * on the millisecond value and the chronology.
     * 
     * @param readableInstant  a millisecond instant to check against
     * @return true if millisecond and chronology are equal
     */
    @Override
    public boolean equals(Object readableInstant) {
        if (this == readableInstant) {
            return true;
        }
        if (readableInstant instanceof ReadableInstant == false) {
            return false;
        }
        ReadableInstant other = (ReadableInstant) readableInstant;
        // Both the millis and the chronology must match. Two instants that compare as 0 can still
        // be unequal.
        return
            (getMillis() == other.getMillis() &&
            org.joda.time.field.FieldUtils.equals(getChronology(), other.getChronology()));
    }
    
    /**
     * Checks if this instant is earlier than the given millisecond instant.
     * <p>
     * This method is a oneliner for 
     * {@code getMillis() < millis}.
     * 
     * @param millis  an instant to compare, in milliseconds
     * @return true if this readable instant is less than the millis parameter
     */
    public boolean isBeforeMillis(long millis) {
        return getMillis() < millis;
    }

    @Override
    public boolean isBefore(ReadableInstant reference) {
        return isBeforeMillis(org.joda.time.DateTimeUtils.getInstantMillis(reference));
    }
    
    //-----------------------------------------------------------------------
    /**
     * Converts this instant to a {@code MutableDateTime} using the
     * time zone of this instant.
     *
     * @return the MutableDateTime derived from this instant
     */
    public MutableDateTime toMutableDateTime() {
        // Only the zone is carried over. The result uses the ISO chronology in that zone, so a
        // non-ISO chronology is lost.
        return new MutableDateTime(getMillis(), getZone());
    }

    /**
     * Same as toMutableDateTime: the zone is kept and the chronology becomes ISO.
     */
    public DateTime toDateTime() {
        return new DateTime(getMillis(), getZone());
    }

    @Override
    public int hashCode() {
        // Shift binds tighter than XOR, so the high 32 bits are folded into the low 32 bits. For
        // example, millis 0x100000005 gives 5 ^ 1 = 4, and then the chronology hash is added.
        return (int) (getMillis() ^ getMillis() >>> 32) + getChronology().hashCode();
    }
    
    //-----------------------------------------------------------------------
    @Override
    public String toString() {
        return ISODateTimeFormat.dateTime().print(this);
    }

}
