/*
 * Checks that a listener added through a PropertyWrapper hears each value set on the wrapped
 * ObservableProperty, and can read that value inside the callback. It also checks that the
 * callback runs on a thread other than the caller's, and that the listener hears nothing once
 * removed. Latches order the threads instead of sleeps. After the removal, the test posts a marker
 * task to CallbackExecutors' executor and waits for it, so the call count is read only after that
 * executor has reached the marker.
 */
package dalnoria.db1150200.observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** An observable property tells its listeners, off the caller's thread, of each new value. */
public class ObservablePropertyTest {
    @Test
    public void listenersHearEachSetUntilRemoved() throws Exception {
        final ObservableProperty property = new ObservableProperty();
        PropertyWrapper view = new PropertyWrapper(property);
        final AtomicInteger calls = new AtomicInteger();
        final CountDownLatch first = new CountDownLatch(1);
        // Single-element arrays let the anonymous listener hand back what it saw; the latch await
        // makes those writes visible to the test thread.
        final Object[] seen = new Object[1];
        final Thread caller = Thread.currentThread();
        final Thread[] callbackThread = new Thread[1];
        PropertyListener listener = new PropertyListener() {
            @Override
            public void onChanged() {
                callbackThread[0] = Thread.currentThread();
                seen[0] = property.getValue();
                calls.incrementAndGet();
                first.countDown();
            }
        };
        view.addListener(listener);

        property.setValue("one");
        assertTrue(first.await(5, TimeUnit.SECONDS));
        assertEquals("one", seen[0]);
        assertEquals("one", view.getValue());
        // Compared by identity: if setValue had called the listener directly, this would be the
        // caller's thread.
        assertTrue(callbackThread[0] != caller);

        view.removeListener(listener);
        property.setValue("two");
        final CountDownLatch drained = new CountDownLatch(1);
        CallbackExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                drained.countDown();
            }
        });
        assertTrue(drained.await(5, TimeUnit.SECONDS));
        // Still one: the "two" set after removal reached the property but produced no callback.
        assertEquals(1, calls.get());
        assertEquals("two", property.getValue());
    }
}
