/*
 * Exposes an ObservableProperty's listener registration and value read, but not setValue, to
 * whoever holds the wrapper.
 */
package dalnoria.db1150200.observable;

public class PropertyWrapper {
    private final ObservableProperty property;

    public PropertyWrapper(ObservableProperty property) {
        this.property = property;
    }

    public void addListener(PropertyListener listener) {
        this.property.addListener(listener);
    }

    public void removeListener(PropertyListener listener) {
        this.property.removeListener(listener);
    }

    public Object getValue() {
        return this.property.getValue();
    }
}
