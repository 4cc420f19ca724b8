/*
 * Drives Retry.retry with Flaky, a Retryable that throws a scripted sequence of failures and then
 * succeeds, recording each onRetry argument. The last argument to retry caps the number of
 * attempts.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Retry repeats a call only on the failure type it is given, and gives up after the last try. */
public class RetryTest {
    static class Flaky implements Retryable<String, IOException> {
        final List<Integer> retries = new ArrayList<Integer>();
        final Exception[] failures;
        int calls;

        Flaky(Exception... failures) {
            this.failures = failures;
        }

        @Override
        public String attempt() throws IOException {
            // Once the script runs out, attempt succeeds and reports how many calls it took.
            Exception e = calls < failures.length ? failures[calls] : null;
            calls++;
            if (e instanceof IOException) {
                throw (IOException) e;
            } else if (e != null) {
                // Scripted failures other than IOException must be RuntimeExceptions, because
                // attempt declares only IOException.
                throw (RuntimeException) e;
            }
            return "ok after " + calls;
        }

        @Override
        public void onRetry(int attempt) {
            retries.add(attempt);
        }
    }

    @Test
    public void retriesTheGivenFailureUntilTheCallSucceeds() throws IOException {
        Flaky flaky = new Flaky(new IOException("1"), new IOException("2"));
        assertEquals("ok after 3", Retry.retry(IOException.class, flaky, 1, 5));
        // onRetry gets a zero-based index: 0 after the first failure, 1 after the second.
        assertEquals("[0, 1]", flaky.retries.toString());
    }

    @Test
    public void otherFailuresAndTheLastAttemptsFailureAreThrown() {
        IllegalStateException other = new IllegalStateException();
        Flaky unexpected = new Flaky(new IOException("1"), other);
        try {
            // The IOException is retried once, then the IllegalStateException escapes at once, for
            // 2 calls.
            Retry.retry(IOException.class, unexpected, 1, 5);
            fail();
        } catch (IllegalStateException e) {
            assertSame(other, e);
        } catch (IOException e) {
            fail("an IOException was retried");
        }
        assertEquals(2, unexpected.calls);

        IOException last = new IOException("3");
        Flaky down = new Flaky(new IOException("1"), new IOException("2"), last, new IOException("4"));
        try {
            // With 3 attempts, the third failure is rethrown as is, and the fourth scripted
            // failure is never reached.
            Retry.retry(IOException.class, down, 1, 3);
            fail();
        } catch (IOException e) {
            assertSame(last, e);
        }
        assertEquals(3, down.calls);
        assertEquals("no retry after the last attempt", "[0, 1]", down.retries.toString());
    }
}
