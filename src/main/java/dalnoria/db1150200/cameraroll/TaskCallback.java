package dalnoria.db1150200.cameraroll;

/*
 * A Simple task callback that accepts no arguments, but expects the holding context already to know what it needs
 */
public interface TaskCallback {
    /**
     * Takes no arguments; the implementing object must already hold whatever it needs.
     */
    public void run();
}
