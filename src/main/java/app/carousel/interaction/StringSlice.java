/*
 * Stands for the substring between two packed indices of a shared string that StringConstants
 * assigns to value during its class initialization.
 */
package app.carousel.interaction;

final class StringSlice {
    private final long range;

    Object value;
    StringSlice self;

    public StringSlice(long range) {
        this.range = range;
        self = this;
        StringConstants.pending.add(self);
        StringConstants.pending.add(self);
    }

    @Override
    public String toString() {
        return ((String) value).substring((int) (range << 32 >> 32), (int) (range >> 32));
    }

}
