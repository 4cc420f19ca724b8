package dalnoria.db1150200.cameraroll;

/** A string value that can be read and replaced. */
public interface SavedValue {
    /**
     * Setter and getter pair. Implementations decide where the string lives.
     */
    public void setValue(String value);
    public String getValue();
}
