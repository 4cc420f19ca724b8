/*
 * Holds exactly one of two values, with an enum tag saying which side is set; the factories set
 * the side, and each getter throws UnsupportedOperationException when asked for the other side.
 */
package app.util;

public final class Either {

    /**
     * The tag, not nullness, decides the side, so left(null) is a left that holds null.
     */
    private final Side side;
    private final Object left;
    private final Object right;

    private Either(Object left, Object right, Side side) {
        super();

        this.left = left;
        this.right = right;
        this.side = side;
    }

    public static Either left(Object value) {
        return new Either(value, null, Side.LEFT);
    }

    public static Either right(Object value) {
        return new Either(null, value, Side.RIGHT);
    }

    public boolean isLeft() {
        return this.side == Side.LEFT;
    }

    public boolean isRight() {
        return this.side == Side.RIGHT;
    }

    public Object getLeft() {
        if (!this.isLeft()) {
            throw new UnsupportedOperationException("Cannot call getLeft() on a Right Either.");
        }

        return this.left;
    }

    public Object getRight() {
        if (!this.isRight()) {
            throw new UnsupportedOperationException("Cannot call getRight() on a Left Either");
        }

        return this.right;
    }

}
