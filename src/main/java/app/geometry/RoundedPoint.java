/*
 * Integer copy of a RawPoint's position that is equal and hashed by its rounded x and y, and
 * printed as "x,y" for SvgPath's M command.
 */
package app.geometry;

public final class RoundedPoint {

    public final Integer x;

    public final Integer y;

    public RoundedPoint(final RawPoint point) {
        // Math.round on a float rounds half up, so 2.5f gives 3 and -2.5f gives -2.
        this.x = Math.round(point.x);
        this.y = Math.round(point.y);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != RoundedPoint.class) return false;
        final RoundedPoint that = (RoundedPoint) o;
        if (!x.equals(that.x)) return false;
        return y.equals(that.y);
    }

    @Override
    public int hashCode() {
        int result = x.hashCode();
        result = 31 * result + y.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return x + "," + y;
    }
}
