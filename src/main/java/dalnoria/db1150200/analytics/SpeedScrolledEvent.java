package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class SpeedScrolledEvent extends c {
    public SpeedScrolledEvent setTotalContentHeight(double totalContentHeight) {
        // Double.toString keeps a fraction, so 2400 becomes "2400.0" and very large heights use
        // exponent form.
        this.a("total_content_height", Double.toString(totalContentHeight));
        return this;
    }

    @Override
    public void a(cb account) {
        this.a("event", "speed_scroller.scrolled");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "speed_scroller.scrolled");
        super.a(account, provider);
    }
}
