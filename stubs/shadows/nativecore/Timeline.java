package nativecore;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Stands in for the native core's events model: the photos the camera-roll scanner handed the
 * core, grouped into one event per calendar day, oldest first, and laid out in list rows (a header,
 * then rows of up to three photos; a long event shows two rows until it is expanded). Sort keys
 * order like the app's ItemSortKey: the event's key, then the photo's.
 */
public final class Timeline {
    public static final int PER_ROW = 3;
    /** An event with more photos than this shows COLLAPSED_ROWS rows until expanded. */
    public static final int COLLAPSE_ABOVE = 9;
    public static final int COLLAPSED_ROWS = 2;

    /** One photo or video of the camera roll, as the scanner described it. */
    public static final class Photo {
        public final long id;
        public final String path;
        public final long takenMs;
        public final boolean video;
        public final long size;
        public final int width;
        public final int height;

        public Photo(long id, String path, long takenMs, boolean video, long size, int width, int height) {
            this.id = id;
            this.path = path;
            this.takenMs = takenMs;
            this.video = video;
            this.size = size;
            this.width = width;
            this.height = height;
        }

        public String sortKey() {
            return String.format("%013d-%019d", takenMs, id);
        }
    }

    /** The photos taken on one day. */
    public static final class Event {
        public final String id;
        public final String sortKey;
        public final int monthId;
        public final String heading;
        public final List<Photo> photos = new ArrayList<Photo>();

        Event(long dayStartMs, int monthId, String heading) {
            this.id = "event-" + dayStartMs;
            this.sortKey = String.format("%013d", dayStartMs);
            this.monthId = monthId;
            this.heading = heading;
        }
    }

    public enum RowType { HEADER, PHOTOS, PHOTOS_COLLAPSED }

    /** One list row: an event's header, or up to three of its photos. */
    public static final class Row {
        public final RowType type;
        public final Event event;
        public final List<Photo> photos;
        /** Photos of the event this collapsed row leaves out. */
        public final int numHidden;

        Row(RowType type, Event event, List<Photo> photos, int numHidden) {
            this.type = type;
            this.event = event;
            this.photos = photos;
            this.numHidden = numHidden;
        }

        public String[] sortKey() {
            return type == RowType.HEADER ? new String[] {event.sortKey, ""}
                    : new String[] {event.sortKey, photos.get(0).sortKey()};
        }
    }

    private Timeline() {
    }

    /** Groups photos by the day they were taken in the given zone; events and photos oldest first. */
    public static List<Event> group(Collection<Photo> photos, TimeZone zone) {
        List<Photo> sorted = new ArrayList<Photo>(photos);
        Collections.sort(sorted, new Comparator<Photo>() {
            @Override
            public int compare(Photo a, Photo b) {
                return a.sortKey().compareTo(b.sortKey());
            }
        });
        DateFormat format = DateFormat.getDateInstance(DateFormat.FULL);
        format.setTimeZone(zone);
        Map<Long, Event> events = new LinkedHashMap<Long, Event>();
        for (Photo photo : sorted) {
            Calendar day = Calendar.getInstance(zone);
            day.setTimeInMillis(photo.takenMs);
            int monthId = day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            long start = day.getTimeInMillis();
            Event event = events.get(start);
            if (event == null) {
                event = new Event(start, monthId, format.format(new Date(start)));
                events.put(start, event);
            }
            event.photos.add(photo);
        }
        return new ArrayList<Event>(events.values());
    }

    /** Lays events out in rows; events whose ids are in expanded show all their photos. */
    public static List<Row> rows(List<Event> events, Set<String> expanded) {
        List<Row> rows = new ArrayList<Row>();
        for (Event event : events) {
            rows.add(new Row(RowType.HEADER, event, Collections.<Photo>emptyList(), 0));
            int shown = event.photos.size();
            boolean collapsed = shown > COLLAPSE_ABOVE && !expanded.contains(event.id);
            if (collapsed) {
                shown = COLLAPSED_ROWS * PER_ROW;
            }
            for (int start = 0; start < shown; start += PER_ROW) {
                int end = Math.min(start + PER_ROW, shown);
                boolean last = end == shown;
                rows.add(new Row(collapsed && last ? RowType.PHOTOS_COLLAPSED : RowType.PHOTOS, event,
                        new ArrayList<Photo>(event.photos.subList(start, end)),
                        collapsed && last ? event.photos.size() - shown : 0));
            }
        }
        return rows;
    }

    /**
     * The row holding the photo or header with this key, or -(insertion point) - 1 when no row
     * shows it (a photo hidden in a collapsed event, or a key between rows).
     */
    public static int rowIndex(List<Row> rows, String eventKey, String photoKey) {
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            int byEvent = row.event.sortKey.compareTo(eventKey);
            if (byEvent > 0) {
                return -i - 1;
            }
            if (byEvent < 0) {
                continue;
            }
            if (row.type == RowType.HEADER) {
                if (photoKey.isEmpty()) {
                    return i;
                }
                continue;
            }
            for (Photo photo : row.photos) {
                if (photo.sortKey().equals(photoKey)) {
                    return i;
                }
            }
            if (row.photos.get(0).sortKey().compareTo(photoKey) > 0) {
                return -i - 1;
            }
        }
        return -rows.size() - 1;
    }

    /** Month id and first row of each month, in row order (the speed scroller's labels). */
    public static List<int[]> monthPositions(List<Row> rows) {
        List<int[]> months = new ArrayList<int[]>();
        int last = -1;
        for (int i = 0; i < rows.size(); i++) {
            int monthId = rows.get(i).event.monthId;
            if (monthId != last) {
                months.add(new int[] {i, monthId});
                last = monthId;
            }
        }
        return months;
    }
}
