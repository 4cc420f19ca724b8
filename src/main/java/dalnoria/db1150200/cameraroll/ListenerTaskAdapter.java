package dalnoria.db1150200.cameraroll;

/**
 * Lets scanners signal changes through TaskCallback; each run calls notifyChanged once.
 */
class ListenerTaskAdapter implements TaskCallback {

    private final CameraRollListenerManager listenerManager;

    final CameraRollImpl cameraRoll;

    public ListenerTaskAdapter(CameraRollImpl cameraRoll, CameraRollListenerManager listenerManager) {
         this.cameraRoll = cameraRoll;
         this.listenerManager = listenerManager;
    }

    @Override
    public void run() {
        // asks the listener manager to notify its listeners of a change.
        listenerManager.notifyChanged();
    }
}
