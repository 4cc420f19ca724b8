/*
 * Records a speed-scroller scroll, with the total content height. The setter turns the double into
 * text, and submit or submitTo add the event name and then call LedgerEvent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SpeedScrolledEvent extends LedgerEvent {
    public SpeedScrolledEvent setTotalContentHeight(double totalContentHeight) {
        // Double.toString gives 2048.0 as "2048.0" and uses exponent form for large heights, so
        // 1.5E7 is stored as "1.5E7".
        this.put("total_content_height", Double.toString(totalContentHeight));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "speed_scroller.scrolled");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "speed_scroller.scrolled");
        super.submitTo(account, provider);
    }
}
