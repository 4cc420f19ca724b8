/*
 * Gives each thread made for the callback executor the same fixed name.
 */
package dalnoria.db1150200.observable;

import java.util.concurrent.ThreadFactory;

final class CallbackThreadFactory implements ThreadFactory {
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "StandardPropertyListenerCallback");
    }
}
