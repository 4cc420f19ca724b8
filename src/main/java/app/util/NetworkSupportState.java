/*
 * Result of the reflective mobile-network check, with a third state for when the check can't run.
 */
package app.util;

enum NetworkSupportState {

    SUPPORTED,
    UNSUPPORTED,
    UNABLE_TO_CHECK

}
