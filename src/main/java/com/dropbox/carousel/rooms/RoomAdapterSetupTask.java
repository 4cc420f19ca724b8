/*
 * Runs against a RoomFragment's fields: once it has a room id, a list and no adapter, it builds a
 * RoomPostAdapter, wires its callbacks, sets up the room store, attaches the adapter and passes it
 * the latest room data.
 */
package com.dropbox.carousel.rooms;

/**
 * Builds the conversation's adapter once the view and the room id are there, and hands it the
 * room's rows loaded so far.
 */
class RoomAdapterSetupTask implements Runnable {
    final RoomFragment fragment;

    RoomAdapterSetupTask(RoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A second run after the adapter exists only refreshes the email warning.
        if (fragment.roomId == null || fragment.adapter != null || fragment.roomList == null) {
            fragment.updateEmailWarning();
            return;
        }
        // Inside a RoomActivity the adapter shares the lightbox owner's mappings; elsewhere it
        // gets its own empty IdMappings.
        IdMappings saveTimes = fragment.getActivity() instanceof RoomActivity
                ? ((RoomActivity) fragment.getActivity()).getLightboxOwner() : null;
        fragment.adapter = new RoomPostAdapter(fragment.getActivity(), fragment.roomStore,
                fragment.collectionsManager, fragment.contactManager, fragment.postListModel,
                fragment.photoViewListener, saveTimes != null ? saveTimes : new IdMappings());
        fragment.adapter.setCallbacks(fragment.callbacks3);
        fragment.roomStore.setup();
        fragment.roomList.setAdapter(fragment.adapter);
        // With no load yet the adapter starts without room data.
        if (fragment.roomState != null) {
            fragment.adapter.setRoomData(fragment.roomState);
        }
        fragment.updateEmailWarning();
    }
}
