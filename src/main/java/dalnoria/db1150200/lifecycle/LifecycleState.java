/*
 * Orders the lifecycle states; LifecycleHelper's EnumSet ranges depend on this declaration order.
 */
package dalnoria.db1150200.lifecycle;

enum LifecycleState {
	NONE,
	CREATED,
	STARTED,
	RESUMED,
	PAUSED,
	STOPPED,
	DESTROYED
}
