/*
 * Mutable raw sample: a float x and y position plus a long timestamp.
 */
package app.geometry;

public final class RawPoint {

    public float x;

    public float y;

    public long timestamp;

}
