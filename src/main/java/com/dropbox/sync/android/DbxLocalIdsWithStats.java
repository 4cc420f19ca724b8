/*
 * Immutable pair of a DbxCameraRollStats value and a raw list of local ids. The list is kept and
 * returned by reference without copying, and neither value is checked for null. toString prints
 * both fields.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class DbxLocalIdsWithStats
{
    /*package*/ final DbxCameraRollStats mStats;
    /*package*/ final ArrayList mLocalIds;

    public DbxLocalIdsWithStats(
        DbxCameraRollStats pStats,
        ArrayList pLocalIds)
    {
        this.mStats = pStats;
        this.mLocalIds = pLocalIds;
    }

    public DbxCameraRollStats getStats()
    {
        return this.mStats;
    }

    public ArrayList getLocalIds()
    {
        return this.mLocalIds;
    }

    @Override
    public String toString()
    {
        return "DbxLocalIdsWithStats{" +
            "mStats=" + this.mStats +
            "," + "mLocalIds=" + this.mLocalIds +
        "}";
    }
}
