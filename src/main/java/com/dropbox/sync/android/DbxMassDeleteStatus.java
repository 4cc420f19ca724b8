/*
 * Seven mass-delete phases, from ready to find candidates through deleting to deleted or delete
 * failed.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxMassDeleteStatus
{
    READY_TO_FIND_CANDIDATES,
    FINDING_CANDIDATES,
    CANDIDATES_SEARCH_FINISHED,
    RECHECKING_PERMISSIONS,
    DELETING,
    DELETED,
    DELETE_FAILED
};
