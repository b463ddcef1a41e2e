package app.time;

import org.joda.time.Chronology;
import org.joda.time.DateTimeField;
import org.joda.time.DateTimeFieldType;
import org.joda.time.ReadablePartial;

public abstract class AbstractPartial implements ReadablePartial {

    /**
     * Constructor.
     */
    protected AbstractPartial() {
        super();
    }

    // Accessors
    //-----------------------------------------------------------------------
    /**
     * Gets the field type at the specified index.
     * 
     * @param index  the index to retrieve
     * @return the field type at the specified index
     */
    @Override
    public DateTimeFieldType getFieldType(int index) {
        // A field is created on every call. This cost repeats in the loops of compare, equals and
        // hashCode.
        return createField(index, getChronology()).getType();
    }
    
    /**
     * Gets the DateTimeField for a specific index in the chronology specified.
     * <p>
     * This method must be implemented by subclasses.
     * 
     * @param index  the index to retrieve
     * @param chrono  the chronology to use
     * @return the field
     */
    protected abstract DateTimeField createField(int index, Chronology chrono);

    //-----------------------------------------------------------------------

    public int compareTo(ReadablePartial partial) {
        if (this == partial) {
            return 0;
        }
        // The same size and the same field types in the same order are required. Any mismatch
        // throws ClassCastException instead of returning a result.
        if (size() != partial.size()) {
            throw new ClassCastException("ReadablePartial objects must have matching field types");
        }
        for (int i = 0, isize = size(); i < isize; i++) {
            // Field types are compared by reference, not with equals.
            if (getFieldType(i) != partial.getFieldType(i)) {
                throw new ClassCastException("ReadablePartial objects must have matching field types");
            }
        }
        // Values are compared in index order, so index 0 decides first. For example, [2020, 5]
        // versus [2020, 7] gives -1. Chronology is not considered here, although equals checks it.
        for (int i = 0, isize = size(); i < isize; i++) {
            if (getValue(i) > partial.getValue(i)) {
                return 1;
            }
            if (getValue(i) < partial.getValue(i)) {
                return -1;
            }
        }

        return 0;
    }

    // Basics
    //-----------------------------------------------------------------------
    /**
     * Compares this partial with another returning true if the chronology,
     * field types and values are equal.
     * 
     * @param partial  an object to check against
     * @return true if fields and values are equal
     */
    @Override
    public boolean equals(Object partial) {
        if (this == partial) {
            return true;
        }
        if (partial instanceof ReadablePartial == false) {
            return false;
        }
        ReadablePartial other = (ReadablePartial) partial;
        // Unlike compareTo, mismatched sizes or field types return false here rather than
        // throwing.
        if (size() != other.size()) {
            return false;
        }
        for (int i = 0, isize = size(); i < isize; i++) {
            if (getValue(i) != other.getValue(i) ||
                getFieldType(i) != other.getFieldType(i)) {
                return false;
            }
        }
        return org.joda.time.field.FieldUtils.equals(getChronology(), other.getChronology());
    }

    /**
     * Gets a hash code for the Partial that is compatible with the
     * equals method.
     * 
     * @return a hash code
     */
    @Override
    public int hashCode() {
        int total = 157;
        for (int i = 0, isize = size(); i < isize; i++) {
            // Seed 157, times 23 per step. For example, a single value 3 gives 23*157+3 = 3614,
            // then 23*3614 plus the field type hash.
            total = 23 * total + getValue(i);
            total = 23 * total + getFieldType(i).hashCode();
        }
        return total + getChronology().hashCode();
    }

}
