/*
 * Exposes horizontal and vertical scale factors as floats for implementing types.
 */
package app.geometry;

public interface Scalable {

    float getScaleX();

    float getScaleY();
}
