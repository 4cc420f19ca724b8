/*
 * Lists the stages ServiceLifecycleEvent reports: created, started, destroyed.
 */
package app.sync.events;

public enum ServiceStage {
    CREATED,
    STARTED,
    DESTROYED
}
