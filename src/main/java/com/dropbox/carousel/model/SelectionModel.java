/*
 * Tracks which photos of a PhotoModel are selected, using two parallel lists in a
 * PhotoSelectionSnapshot: one of ThumbIDKey entries and one of sort keys. Entry i in both lists
 * describes the same item, and both lists are ordered by sort key. Each insertion and lookup is a
 * binary search on the sort-key list, so the two lists must change together and stay sorted.
 * Toggling, selecting and deselecting require a mode other than NONE. Pending ids join the
 * selection once a later model contains them, and setModel drops or re-sorts entries the new model
 * no longer matches.
 */
package com.dropbox.carousel.model;

import com.dropbox.carousel.sharing.PhotoSelectionSnapshot;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;
import com.dropbox.sync.android.MetadataSnapshotClient;
import com.dropbox.sync.android.ThumbIDKey;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Model for maintaining a sorted list of selected items.
 *
 * When the underlying photo model is replaced, the selection is reconciled with it: items that
 * disappeared are dropped and items whose sort key changed are re-sorted.
 *
 */
public class SelectionModel {

    /**
     * Ids queued in selection mode that are not yet selected; reconcileWithModel moves each one in
     * once the current model has an item for it.
     */
    private Set pendingIds = new HashSet();

    /**
     * Held in a set, so listeners are notified in no fixed order.
     */
    private final Set listeners = new HashSet();

    private PhotoModel photoModel;
    private PhotoSelectionSnapshot selectedKeys;
    private SelectionMode mode;
    /**
     * Reset to 0 on entering a mode and raised by each toggle, select or deselect call, even one
     * that changes nothing.
     */
    private int changeCount;

    // Decides whether ids may be selected; when null, every selection is allowed
    private SelectionPolicy policy;

    public SelectionModel(PhotoModel model) {
        this(model, null);
    }

    public SelectionModel(PhotoModel model, SelectionPolicy selectionPolicy) {
        Preconditions.noOp();
        Preconditions.checkNotNull(model);
        selectedKeys = PhotoSelectionSnapshot.create();
        photoModel = model;
        mode = SelectionMode.NONE;
        policy = selectionPolicy;
    }

    /**
     * Returns the current snapshot and replaces it with a new one holding the same keys, so this
     * model's later changes go only to the new snapshot; listeners are not told.
     */
    public MetadataSnapshotClient snapshotAndReset() throws DbxException {
        PhotoSelectionSnapshot old = selectedKeys;
        selectedKeys = PhotoSelectionSnapshot.create();
        selectedKeys.idKeys.addAll(old.idKeys);
        selectedKeys.sortKeys.addAll(old.sortKeys);
        return old;
    }

    public void addPendingIds(Collection ids) {
        Preconditions.checkTrue(isInSelectionMode(), "must be in selection mode to add pending idKeys");
        pendingIds.addAll(ids);
    }

    public ArrayList selectedIds() {
        ArrayList selected = new ArrayList();
        // Ids come out in sort-key order, the order of the selection lists.
        for(ThumbIDKey key : (ArrayList<ThumbIDKey>) selectedKeys.idKeys) {
            selected.add(key.getLuid());
        }
        return selected;
    }

    /**
     *  Return the ids of selected photos that are read only in shared folders.
     */
    public ArrayList readOnlyIds(){
        ArrayList selected = new ArrayList();
        for(int i=0; i < selectedCount(); i++){
            DbxPhotoItem photoItem = itemAt(i);
            if(photoItem.getSharedFolderInfo() != null && photoItem.getSharedFolderInfo().getReadOnly()){
               selected.add(photoItem.getId());
            }
        }
        return selected;
    }

    public DbxPhotoItem itemAt(int index) {
        int size = selectedKeys.idKeys.size();
        Preconditions.checkTrue(index >= 0 && index < size, "Index is: " + index + ", max size is: " + size);
        // The result is whatever the model returns for the id, which is null in the models shown
        // once the item has left the model.
        return photoModel.itemById(((ThumbIDKey) selectedKeys.idKeys.get(index)).getLuid());
    }

    /**
     * Warning: this is scaled with the selected count.
     */
    public ArrayList selectedPhotos() {
        int size = selectedKeys.idKeys.size();
        ArrayList photos = new ArrayList(size);

        for (int i = 0; i < size; ++i) {
            photos.add(photoModel.itemById(((ThumbIDKey) selectedKeys.idKeys.get(i)).getLuid()));
        }
        return photos;
    }

    public int selectedCount() {
        return selectedKeys.idKeys.size();
    }

    public int selectedPhotoCount() {
        int count = 0;
        for (ThumbIDKey key : (ArrayList<ThumbIDKey>) selectedKeys.idKeys) {
            DbxPhotoItem item = photoModel.itemById(key.getLuid());
            // Ids the model no longer has are counted neither here nor in selectedVideoCount.
            if (item != null && !item.getIsVideo()) {
                ++count;
            }
        }
        return count;
    }

    public int selectionSpan() {
        int span = 0;
        ArrayList ids = selectedKeys.idKeys;
        if (ids.size() != 0) {
            int beginIndex = photoModel.indexOfId(((ThumbIDKey) ids.get(0)).getLuid());
            int endIndex = photoModel.indexOfId(((ThumbIDKey) ids.get(ids.size() - 1)).getLuid());
            // This is the distance between the model positions of the first and last selected
            // items: first at 4 and last at 10 gives 6, and a single selection gives 0.
            span = endIndex - beginIndex;
        }
        return span;
    }

    public int selectedVideoCount() {
        int count = 0;
        for (ThumbIDKey key : (ArrayList<ThumbIDKey>) selectedKeys.idKeys) {
            DbxPhotoItem item = photoModel.itemById(key.getLuid());
            if (item != null && item.getIsVideo()) {
                ++count;
            }
        }
        return count;
    }

    public int selectedSharedCount() {
        int count = 0;
        for (ThumbIDKey key : (ArrayList<ThumbIDKey>) selectedKeys.idKeys) {
            DbxPhotoItem item = photoModel.itemById(key.getLuid());
            if (item != null && item.getSharedFolderInfo() != null) {
                count++;
            }
        }
        return count;
    }

    public int totalCount() {
        return photoModel.count();
    }

    public boolean isInSelectionMode() {
        return mode != SelectionMode.NONE;
    }

    public boolean isMultiSelect() {
        return mode == SelectionMode.MULTI;
    }

    public boolean isSingleSelect() {
        return mode == SelectionMode.SINGLE;
    }

    public void enterMultiSelect() {
        // Entering a mode keeps any existing selection; only exitSelectionMode clears it.
        changeCount = 0;
        mode = SelectionMode.MULTI;
        notifyModeChanged();
    }

    public void enterSingleSelect() {
        changeCount = 0;
        mode = SelectionMode.SINGLE;
        notifyModeChanged();
    }

    public void exitSelectionMode() {
        // Emptying both lists and the pending ids here is what lets setModel pass its checks once
        // the mode is NONE.
        selectedKeys.idKeys.clear();
        selectedKeys.sortKeys.clear();
        pendingIds.clear();
        mode = SelectionMode.NONE;
        notifySelectionCleared();
    }

    public boolean isSelected(long assetId) {
        // Membership is matched by sort key, not by id: the model's current key for the id is
        // searched in the sorted key list, and an id the model has no key for is never selected.
        ItemSortKey itemSortKey = photoModel.sortKeyById(assetId);
        return itemSortKey != null && Collections.binarySearch(selectedKeys.sortKeys, itemSortKey) >= 0;
    }

    public boolean toggleSelection(long assetId) {
        ++changeCount;
        Preconditions.checkTrue(isInSelectionMode());
        boolean selected = false;

        // Deselecting is always allowed; the policy is asked only when the id is not yet selected.
        if (isSelected(assetId) || canSelect(assetId)) {
            toggleId(assetId);
            notifySelectionChanged();
            selected = true;
        }
        return selected;
    }

    public boolean selectAll() {
        Preconditions.checkTrue(isInSelectionMode());
        List allPhotoIds = new ArrayList(photoModel.count());
        for (int i = 0; i < photoModel.count(); ++i) {
            allPhotoIds.add(photoModel.itemAt(i).getId());
        }
        return selectIds(allPhotoIds);
    }

    public boolean selectIds(Collection ids) {
        ++changeCount;
        Preconditions.checkTrue(isInSelectionMode());
        Set toInsert = new HashSet();
        // Ids already selected are skipped and duplicates collapse in the set, so the policy
        // judges only the new ids.
        for (Long assetId : (Collection<Long>) ids) {
            if (!isSelected(assetId)) {
                toInsert.add(assetId);
            }
        }

        // The batch is all or nothing: if the policy refuses it, no id is added and false is
        // returned. With no new ids, the policy still decides the result, but no one is notified.
        boolean canSelect = canSelectIds(toInsert);
        if (canSelect) {
            for (Long id : (Set<Long>) toInsert) {
                insertSorted(id);
            }
            if (toInsert.size() > 0) {
                notifySelectionChanged();
            }
        }
        return canSelect;
    }

    public void clearSelection() {
        // Unlike exitSelectionMode, this keeps the mode, needs no mode check and always fires
        // onSelectionChanged, even when nothing was selected.
        selectedKeys.idKeys.clear();
        selectedKeys.sortKeys.clear();
        pendingIds.clear();
        notifySelectionChanged();
    }

    public void deselectIds(Collection ids) {
        ++changeCount;
        Preconditions.checkTrue(isInSelectionMode());
        boolean selectionChanged = false;

        // Each removal does its own binary search, but listeners hear only once for the whole
        // batch.
        for (Long id : (Collection<Long>) ids) {
            if (isSelected(id)) {
                selectionChanged = true;
                removeId(id);
            }
        }
        if (selectionChanged) {
            notifySelectionChanged();
        }
    }

    public void addListener(SelectionListener listener) {
        Preconditions.checkTrue(!listeners.contains(listener), "Can't double register a listener");
        listeners.add(listener);
    }

    public void removeListener(SelectionListener listener) {
        Preconditions.checkTrue(listeners.contains(listener), "Can't unregister a non-registered listener");
        listeners.remove(listener);
    }

    public void setModel(PhotoModel model) {
        photoModel = model;
        // In selection mode the selection is brought in line with the new model; outside it, the
        // selection and the pending ids must already be empty.
        if (isInSelectionMode()) {
            reconcileWithModel();
        } else {
            Preconditions.checkTrue(pendingIds.isEmpty(), "not in selection mode but pending selection not empty");
            Preconditions.checkTrue(selectedKeys.idKeys.isEmpty(), "not in selection mode but idKeys not empty");
            Preconditions.checkTrue(selectedKeys.sortKeys.isEmpty(), "not in selection mode but sortKeys not empty");
        }
    }

    private boolean canSelect(long assetId) {
        if (policy != null) {
            return policy.canSelectId(this, assetId);
        } else {
            return true;
        }
    }

    private boolean canSelectIds(Collection ids) {
        if (policy != null) {
            return policy.canSelectIds(this, ids);
        } else {
            return true;
        }
    }

    private void reconcileWithModel() {

        // Set by any pending id joining, any item vanishing or any key change, so listeners get
        // one notification for all of them.
        boolean hasCompetingIds = false;
        Iterator iter = pendingIds.iterator();
        while (iter.hasNext()) {
            long id = (Long)iter.next();
            // Pending ids join first, removed through the iterator so the set can shrink while it
            // is walked; ids still absent from the model stay pending.
            if (photoModel.itemById(id) != null) {
                hasCompetingIds = true;
                insertSorted(id);
                iter.remove();
            }
        }

        ArrayList removed = new ArrayList();
        ArrayList indexChanged = new ArrayList();
        for (int i = 0; i < selectedKeys.idKeys.size(); ++i) {
            Long id = ((ThumbIDKey) selectedKeys.idKeys.get(i)).getLuid();
            if (photoModel.itemById(id) == null) {
                // The item completely disappeared from the model.
                removed.add(id);
                hasCompetingIds = true;
            } else {
                // The stored key is the one the item had when it was inserted, so a difference
                // from the model's key means the item must move to a new sorted place.
                ItemSortKey modelKey = (ItemSortKey) selectedKeys.sortKeys.get(i);
                ItemSortKey objectKey = photoModel.sortKeyById(id);
                if (!modelKey.equals(objectKey)) {
                    // The item's sort key has changed.
                    indexChanged.add(id);
                    hasCompetingIds = true;
                }
            }
        }

        // Changes are applied only after the scan, because removing or inserting inside the
        // indexed loop would shift the entries still to be visited.
        for (Long id : (ArrayList<Long>) removed) {
            removeId(id);
        }

        for (Long id : (ArrayList<Long>) indexChanged) {
            reinsertId(id);
        }

        if (hasCompetingIds) {
            notifySelectionChanged();
        }
    }

    private void insertAt(int index, Long id, ItemSortKey sortKey) {
        // Both lists get the entry at the same index so they stay parallel; the ThumbIDKey carries
        // only the item id, with a null device id.
        selectedKeys.idKeys.add(index, new ThumbIDKey(id, null));
        selectedKeys.sortKeys.add(index, sortKey);
    }

    private void insertSorted(long assetId) {
        ItemSortKey sortKey = photoModel.sortKeyById(assetId);
        Preconditions.checkNotNull(sortKey);
        // A miss returns -(insertion point) - 1, so with keys [a, c], inserting b gives -2 and
        // index 1; an equal key already present puts the new entry at the index found for it. The
        // model must know the id, or there is no key to place it by.
        int index = Collections.binarySearch(selectedKeys.sortKeys, sortKey);
        if (index < 0) {
            index = -index - 1;
        }
        insertAt(index, assetId, sortKey);
    }
    private void removeAt(int index) {
        selectedKeys.idKeys.remove(index);
        selectedKeys.sortKeys.remove(index);
    }

    private void removeId(long assetId) {
        ItemSortKey sortKey = photoModel.sortKeyById(assetId);
        int index;
        if (sortKey != null) {
            index = Collections.binarySearch(selectedKeys.sortKeys, sortKey);
        } else {
            // The item is gone from the model, so look it up by id.
            index = selectedKeys.indexOfId(assetId, -1);
        }
        // Either search must find the entry, so the id has to be selected before removeId is
        // called.
        Preconditions.checkTrue(index >= 0);
        removeAt(index);
    }

    private void reinsertId(long assetId) {
        // Just remove based on id, ignoring sort key.
        int index = selectedKeys.indexOfId(assetId, -1);
        Preconditions.checkTrue(index >= 0);
        removeAt(index);
        insertSorted(assetId);
    }

    private void toggleId(long assetId) {
        int index;
        ItemSortKey sortKey = photoModel.sortKeyById(assetId);
        Preconditions.checkNotNull(sortKey);
        // One binary search decides both cases: a hit removes the entry at that index, and a miss
        // of -3 inserts at index 2.
        index = Collections.binarySearch(selectedKeys.sortKeys, sortKey);

        if (index >= 0) {
            removeAt(index);
        } else {
            insertAt(-index - 1, assetId, sortKey);
        }
    }

    private void notifyModeChanged() {
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            SelectionListener handler = (SelectionListener)iter.next();
            handler.onSelectionModeEntered();
        }
    }

    private void notifySelectionChanged() {
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            SelectionListener listener = (SelectionListener)iter.next();
            listener.onSelectionChanged();
        }
    }

    private void notifySelectionCleared() {
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            SelectionListener listener = (SelectionListener) iter.next();
            listener.onSelectionCleared();
        }
    }
}
