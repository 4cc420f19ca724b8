package com.dropbox.sync.android;

import android.os.SystemClock;

import com.dropbox.ledger.android.Ledger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 *   An object that represents a single event to be logged to the ledger.
 * </p>
 */
public abstract class LedgerEvent {

    /**
     * <p>
     *   The JSON object that will be the root object of the event to be
     *   flushed.
     *
     *   Derived classes can add fields through the {@link #put} interface.
     * </p>
     */
    private final JSONObject attributes;

    /**
     * <p>
     *   A flag indicating whether the event been submitted or not.  An event should only ever be submitted once.
     * </p>
     */
    private boolean submitted;

    /**
     * <p> A map of timer names to start values </p>
     */
    private Map<String, Long> timers;

    /**
     * @return The default ledger provider.
     */
    public static LedgerProvider newEvent() {
        // Every call builds a new provider, so each submit() gets its own one.
        return new DefaultLedgerProvider();
    }

    protected LedgerEvent() {
        attributes = new JSONObject();
        submitted = false;
        timers = new HashMap<String, Long>();
    }

    /**
     * <p>
     *   Put an object into this event on an event-specific field.
     * </p>
     * @param key The key to this value.
     * @param value The value of this key.
     * @return This event.
     */
    protected LedgerEvent put(String key, Object value) {
        // The checked JSONException becomes an unchecked ContextException, so callers can chain
        // puts without a try block. A second put with the same key replaces the first value.
        try {
            attributes.put(key, value);
        } catch (JSONException ex) {
            throw new ContextException("The value was not JSON-able");
        }
        return this;
    }

    /**
     * <p> Start timer </p>
     * @param key the key to use for this timer
     */
    protected void startTimer(String key) {
        // Restarting a timer overwrites its start. elapsedRealtime is counted since boot, so
        // wall-clock changes don't affect the measurement.
        timers.put(key, SystemClock.elapsedRealtime());
    }

    /**
     * <p>
     * Stop a named timer.  The time elapsed since the timer was started is put under the specified key.
     *
     * Do not call this before calling {@link #startTimer}.
     * </p>
     * @param key the key of the timer
     */
    protected void stopTimer(String key) {
        Long startValue = timers.get(key);
        if (startValue == null) {
            throw new StateException("Must call startTimerForKey before stopTimerForKey");
        }

        // The elapsed milliseconds go under the timer's own key. The start entry is kept, so
        // stopping again measures from the same start.
        put(key, SystemClock.elapsedRealtime() - startValue);
    }

    /**
     * <p> Gets the current time in seconds since the epoch, formatted with two decimals </p>
     * @return the formatted timestamp
     */
    private static String currentTimestamp() {
        // Locale.US keeps the separator a dot, e.g. 1234567 ms gives "1234.57".
        return  String.format(Locale.US, "%.02f", System.currentTimeMillis() / 1000.0);
    }

    /**
     * <p>
     * Submit this event to the ledger with the given <code>account</code>,
     * using the default ledger provider.
     * </p>
     * @param account The specific account to use for event submission, or null.
     */
    protected void submit(DbxAccount account) {
        this.submitTo(account, newEvent());
    }

    /**
     * <p> Submit this event with a provider specified </p>
     * @param account the account to use
     * @param provider the ledger provider to use
     */
    protected void submitTo(DbxAccount account, LedgerProvider provider) {
        // This is checked only when assertions are enabled.
        assert !submitted;

        Ledger ledger = null;

        // A null account falls back to the current account, but only once Dropbox is initialized.
        if (account == null && Dropbox.isInitialized()) {
            account = Dropbox.getInstance().getAccount();
        }

        if (account != null) {
            ledger = provider.getLedger(account);
        } else {
            Dropbox db = null;
            try {
                // getInstance throws StateException when uninitialized; ledger then stays null.
                db = Dropbox.getInstance();
            } catch (StateException e) {
                // not initialized, it's ok
            }
            if (db != null) {
                ledger = provider.getLedger(db);
            }
        }

        // Without a ledger the event is dropped and stays unsubmitted, so it may be submitted
        // again.
        if (ledger != null) {
            // These common fields are put last, so they replace any event field with the same
            // name.
            put("boot_ts", String.valueOf(SystemClock.elapsedRealtime()));
            put("ts", currentTimestamp());
            Collection<String> userIds = new ArrayList<String>();
            if (account != null && account.getUserId() != null) {
                userIds.add(account.getUserId());
            }
            // user_ids is always an array, and it is empty when there is no account or user id.
            put("user_ids", new JSONArray(userIds));

            BatteryStatus battStatus = BatteryMonitor.getInstance().getStatus();
            put("battery_level", battStatus.batteryLevel);
            put("charging_state", battStatus.chargingState);

            put("network_status", NetworkMonitor.getInstance().getNetworkStatus(null));

            ledger.log2(attributes.toString());
            submitted = true;
        }
    }
}
