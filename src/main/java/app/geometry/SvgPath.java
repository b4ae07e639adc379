/*
 * Builds the text of one SVG path element: toString writes the stroke width, then "M" with the
 * start point, then the commands buffer, which begins with "c". Example: start 3,4 with width 2
 * and an untouched buffer gives <path stroke-width="2" d="M3,4c"/>.
 */
package app.geometry;

public final class SvgPath {

    public final Integer strokeWidth;
    public final RoundedPoint start;
    public final StringBuilder commands;

    public RoundedPoint current;

    public SvgPath(final RoundedPoint start, final Integer strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.current = start;
        this.start = start;
        this.commands = new StringBuilder();
        this.commands.append('c');
    }

    @Override
    public String toString() {
        StringBuilder path = new StringBuilder();
        path.append("<path stroke-width=\"");
        path.append(strokeWidth);
        path.append("\" d=\"");
        path.append('M');
        path.append(start);
        path.append(commands);
        path.append("\"/>");

        return path.toString();
    }

}
