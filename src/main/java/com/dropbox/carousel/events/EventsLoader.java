package com.dropbox.carousel.events;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.AsyncTaskLoader;

import com.dropbox.carousel.auth.UserSession;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCarouselClient;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.EventsModelSnapshot;
import com.dropbox.sync.android.EventsRowBasedVM;
import com.dropbox.sync.android.ModelListener;

import java.util.ArrayList;
import java.util.Set;

/**
 * Loads the timeline: the latest events snapshot, narrowed by the search query if there is one,
 * laid out in rows with the events named in the filter tokens expanded, plus the speed scroller's
 * month labels. It loads again whenever the events model reports an update while started.
 */
public class EventsLoader extends AsyncTaskLoader<EventsRowViewModel> {
    private final UserSession session;
    private final Set<String> expandedEventIds;
    private volatile String filterQuery = "";

    final Handler handler = new Handler();
    private ModelListener modelListener;

    public EventsLoader(Context context, UserSession session, Set<String> expandedEventIds) {
        super(context);
        this.session = session;
        this.expandedEventIds = expandedEventIds;
    }

    /**
     * Reloads with the given search text; an empty one shows every photo.
     */
    public void setFilterQuery(String query) {
        String newQuery = query == null ? "" : query;
        if (!newQuery.equals(filterQuery)) {
            filterQuery = newQuery;
            onContentChanged();
        }
    }

    private DbxCarouselClient client() throws DbxException {
        return session.getCollectionsManager().getClient();
    }

    @Override
    protected void onStartLoading() {
        if (modelListener == null) {
            modelListener = new ModelListener() {
                @Override
                public void onUpdate() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onContentChanged();
                        }
                    });
                }
            };
            try {
                client().registerModelListener(modelListener);
            } catch (AuthException e) {
                modelListener = null;
                return;
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
        unregister();
    }

    @Override
    protected void onReset() {
        onStopLoading();
    }

    private void unregister() {
        if (modelListener != null) {
            try {
                client().unregisterModelListener(modelListener);
            } catch (AuthException e) {
                // Signed out: nothing left to unregister from.
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
            modelListener = null;
        }
    }

    /**
     * Null when signed out or before the model holds a snapshot.
     */
    @Override
    public EventsRowViewModel loadInBackground() {
        try {
            DbxCarouselClient client = client();
            EventsModelSnapshot snapshot = client.getLatestEventSnapshot();
            if (snapshot == null) {
                return null;
            }
            String query = filterQuery;
            if (!query.isEmpty()) {
                snapshot = client.applyGridFilter(snapshot, client.parseQuery(query));
            }
            EventsRowBasedVM rows = client.getCollapsedEventsRowBasedVM(snapshot,
                    new ArrayList<String>(expandedEventIds));
            MonthLabelLayout labels = new MonthLabelLayout(getContext(), rows.getMonthIds(),
                    rows.getCount());
            return new EventsRowViewModel(this, snapshot, rows, labels);
        } catch (AuthException e) {
            return null;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }
}
