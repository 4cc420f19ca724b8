package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

// Flashback index path is of the form (section, event, item). Do not use section, event and item directly. Use getter methods
@JniGen
public final class FlashbackIndexPath
{
    // Do not access fields directly.
    final int mSection;
    final int mEvent;
    final int mItem;

    /**
     * Values are stored as given, with no range check. The fields are final, so a path never
     * changes after construction. equals is Object identity, not a field comparison.
     */
    public FlashbackIndexPath(int section, int event, int item)
    {
        this.mSection = section;
        this.mEvent = event;
        this.mItem = item;
    }

    public int getSection()
    {
        return mSection;
    }

    public int getEvent()
    {
        return mEvent;
    }

    public int getItem()
    {
        return mItem;
    }

    @Override
    public String toString()
    {
        return "FlashbackIndexPath{" +
                "mSection=" + mSection +
                ",mEvent=" + mEvent +
                ",mItem=" + mItem +
                "}";
    }
}
