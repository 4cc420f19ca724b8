package app.layout;

public final class DimenIds {
    /**
     * This blank final is set below, so callers read it at run time and it is not a constant
     * expression.
     */
    public static final int pw;

    // Assigned here rather than inline so other classes don't inline it as a compile-time constant
    static {
        pw = 2131165185;
    }
}
