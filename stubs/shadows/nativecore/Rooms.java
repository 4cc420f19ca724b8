package nativecore;

import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxLassPermissions;
import com.dropbox.sync.android.DbxMetadataArgs;
import com.dropbox.sync.android.DbxMetadataType;
import com.dropbox.sync.android.DbxNotificationInfo;
import com.dropbox.sync.android.DbxPhotoExistsOnServerOrLocal;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPostInfo;
import com.dropbox.sync.android.DbxPostItemSaveState;
import com.dropbox.sync.android.DbxPostState;
import com.dropbox.sync.android.DbxPostType;
import com.dropbox.sync.android.DbxPostsListener;
import com.dropbox.sync.android.DbxRoom;
import com.dropbox.sync.android.DbxRoomInfo;
import com.dropbox.sync.android.DbxRoomInvite;
import com.dropbox.sync.android.DbxRoomMemberInfo;
import com.dropbox.sync.android.DbxRoomsListener;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the native core's rooms (shared conversations) of every account of the process.
 * The rooms themselves are Shares' (created, claimed and joined there); this keeps what happens in
 * them: the posts (messages, photos, and the changes: renames, people added or removed, likes,
 * removed photos) with the copy of each posted photo as it was sent, each account's read and
 * cleared (notification dismissed) post and kept items (which join its own photos), the room's
 * name and link access, who hid (left) it. Each account's registered room and post listeners hear
 * every change while its client listens (longpoll on), else on a push. A room tells each member
 * its uncleared posts by others and their notification, its cover photo (the newest) and the item
 * count of its newest photo post.
 */
public final class Rooms {
    static final class Post {
        final String id;
        final String creatorUid;
        final String message;
        final long timeMs;
        final DbxPostType type;
        final DbxMetadataType metadataType;
        final List<DbxPhotoItem> items = new ArrayList<DbxPhotoItem>();
        Long photoLuid;
        boolean likeStatus;
        List<DbxRoomInvite> members = new ArrayList<DbxRoomInvite>();
        String roomName;
        final ArrayList<Long> removedIds = new ArrayList<Long>();
        /** A like's photo: who posted it (null: not in the room) and whether it is a video. */
        String posterUid;
        boolean video;

        Post(String id, String creatorUid, String message, long timeMs, DbxPostType type,
                DbxMetadataType metadataType) {
            this.id = id;
            this.creatorUid = creatorUid;
            this.message = message;
            this.timeMs = timeMs;
            this.type = type;
            this.metadataType = metadataType;
        }
    }

    /** What happened in one room. */
    public static final class State {
        String name;
        final List<Post> posts = new ArrayList<Post>();
        /** Account uid -> the newest post it has read. */
        final Map<String, String> readPostIds = new HashMap<String, String>();
        /** Account uid -> the newest post whose notification it cleared (dismissed). */
        final Map<String, String> clearedPostIds = new HashMap<String, String>();
        /** Account uid -> item id -> its keep state. */
        final Map<String, Map<Long, DbxPostItemSaveState>> saves = new HashMap<String, Map<Long, DbxPostItemSaveState>>();
        final Set<String> hiddenFor = new HashSet<String>();
        /** Item id -> the copy (its file's bytes) the poster's post sent, or null. */
        final Map<Long, byte[]> copies = new HashMap<Long, byte[]>();
        DbxLassPermissions linkAccess = new DbxLassPermissions(true, false);
        final long createdMs = tick();
    }

    private static final Map<String, State> states = new LinkedHashMap<String, State>();
    private static final Map<DbxRoomsListener, Core.Account> roomListeners = new LinkedHashMap<DbxRoomsListener, Core.Account>();
    private static final Map<DbxPostsListener, Object[]> postListeners = new LinkedHashMap<DbxPostsListener, Object[]>();
    private static int nextPost = 1;
    private static long clock;

    private Rooms() {}

    static synchronized State state(Shares.Room room) {
        State state = states.get(room.id);
        if (state == null) {
            state = new State();
            state.name = room.title;
            states.put(room.id, state);
            if (!room.photos.isEmpty()) {
                Post post = post(room.ownerUid, "", DbxPostType.ITEMS, null);
                post.items.addAll(items(Core.account(room.ownerUid), room.photos));
                sent(state, Core.account(room.ownerUid), post.items);
                state.posts.add(post);
            }
        }
        return state;
    }

    /** The phone's clock, each time a tick after the last (posts keep the order they were made in). */
    private static long tick() {
        return clock = Math.max(clock + 1, System.currentTimeMillis());
    }

    private static Post post(String uid, String message, DbxPostType type, DbxMetadataType metadataType) {
        return new Post("post" + nextPost++, uid, message, tick(), type, metadataType);
    }

    static synchronized Shares.Room room(String roomId) {
        Shares.Room room = Shares.rooms.get(roomId);
        if (room == null) {
            throw new IllegalArgumentException("no room " + roomId);
        }
        return room;
    }

    /** The account's photos (as its timeline shows them) for the luids, as they stand in a post. */
    private static List<DbxPhotoItem> items(Core.Account account, Collection<?> luids) {
        List<DbxPhotoItem> items = new ArrayList<DbxPhotoItem>();
        PhotosModel.Snapshot snapshot = PhotosModel.of(account).snapshot();
        for (Object id : luids) {
            long luid = ((Number) id).longValue();
            Integer index = snapshot.indexById.get(luid);
            if (index == null) {
                continue;
            }
            DbxPhotoItem item = PhotosModel.item(snapshot.photos.get(index), snapshot.eventById.get(luid));
            items.add(new DbxPhotoItem(item.getId(), item.getSortKey(), item.getFileSize(), item.getIsVideo(),
                    item.getTimeTakenMs(), item.getMonthId(), false, null, null, 0, null, null, 0.0,
                    DbxPhotoExistsOnServerOrLocal.SERVER_ONLY, false, 0, null, null, item.getWidthPx(),
                    item.getHeightPx(), new ArrayList<Object>(), null, item.getType(), null));
        }
        return items;
    }

    /** The room keeps the copy of each item a post sends, as it is sent (the poster's, PhotosModel.copy). */
    private static void sent(State state, Core.Account account, List<DbxPhotoItem> items) {
        for (DbxPhotoItem item : items) {
            state.copies.put(item.getId(), PhotosModel.copy(account, item.getId()));
        }
    }

    /** The copy a room keeps of an item posted into it, or null. */
    static synchronized byte[] copy(long luid) {
        for (State state : states.values()) {
            if (state.copies.get(luid) != null) {
                return state.copies.get(luid);
            }
        }
        return null;
    }

    // What the app asks of the core.

    public static String addPost(Core.Account account, String roomId, String text, Collection<?> luids) {
        Post post;
        if (luids != null) {
            PhotosModel.of(account).upload(luids); // a post sends its photos whatever the backup choice
        }
        synchronized (Rooms.class) {
            State state = state(room(roomId));
            List<DbxPhotoItem> items = luids == null ? new ArrayList<DbxPhotoItem>() : items(account, luids);
            post = post(account.uid, text == null ? "" : text,
                    items.isEmpty() ? DbxPostType.MESSAGE : DbxPostType.ITEMS, null);
            post.items.addAll(items);
            sent(state, account, items);
            state.posts.add(post);
            state.readPostIds.put(account.uid, post.id);
        }
        changed(roomId);
        return post.id;
    }

    /** A post of another member's device: its message and the photos it uploaded. */
    public static String postPhotos(Core.Account account, String roomId, String text, List<DbxPhotoItem> items) {
        Post post;
        synchronized (Rooms.class) {
            State state = state(room(roomId));
            post = post(account.uid, text == null ? "" : text,
                    items.isEmpty() ? DbxPostType.MESSAGE : DbxPostType.ITEMS, null);
            post.items.addAll(items);
            state.posts.add(post);
        }
        changed(roomId);
        return post.id;
    }

    public static String like(Core.Account account, String roomId, long photoLuid, boolean liked) {
        Post post;
        synchronized (Rooms.class) {
            State state = state(room(roomId));
            post = post(account.uid, "", DbxPostType.METADATA, DbxMetadataType.LIKE);
            post.photoLuid = photoLuid;
            post.likeStatus = liked;
            for (Post posted : state.posts) {
                for (DbxPhotoItem item : posted.items) {
                    if (item.getId() == photoLuid) {
                        post.posterUid = posted.creatorUid;
                        post.video = item.getIsVideo();
                    }
                }
            }
            state.posts.add(post);
        }
        changed(roomId);
        return post.id;
    }

    public static String rename(Core.Account account, String roomId, String name) {
        Post post;
        synchronized (Rooms.class) {
            State state = state(room(roomId));
            state.name = name;
            post = post(account.uid, "", DbxPostType.METADATA, DbxMetadataType.RENAME);
            post.roomName = name;
            state.posts.add(post);
        }
        changed(roomId);
        return post.id;
    }

    /** Adds people: an account (by id or email) becomes a member, anyone else gets an invite. */
    public static String addMembers(Core.Account account, String roomId, List<DbxRoomInvite> invites) {
        Post post;
        synchronized (Rooms.class) {
            Shares.Room room = room(roomId);
            State state = state(room);
            for (DbxRoomInvite invite : invites) {
                Core.Account member = accountFor(invite);
                if (member != null) {
                    room.memberUids.add(member.uid);
                    state.hiddenFor.remove(member.uid);
                } else {
                    room.invites.put("share-" + roomId + "-" + room.invites.size(), invite);
                }
            }
            post = post(account.uid, "", DbxPostType.METADATA, DbxMetadataType.ADD_MEMBERS);
            post.members = new ArrayList<DbxRoomInvite>(invites);
            state.posts.add(post);
        }
        changed(roomId);
        return post.id;
    }

    /** Removes people (oneself: leaves); only the room's owner or oneself may remove someone. */
    public static String removeMembers(Core.Account account, String roomId, List<DbxRoomInvite> invites) {
        Post post;
        synchronized (Rooms.class) {
            Shares.Room room = room(roomId);
            State state = state(room);
            for (DbxRoomInvite invite : invites) {
                Core.Account member = accountFor(invite);
                String uid = member != null ? member.uid : invite.getContactVectorData();
                if (uid.equals(account.uid) || account.uid.equals(room.ownerUid)) {
                    room.memberUids.remove(uid);
                }
            }
            post = post(account.uid, "", DbxPostType.METADATA, DbxMetadataType.REMOVE_MEMBERS);
            post.members = new ArrayList<DbxRoomInvite>(invites);
            state.posts.add(post);
        }
        changed(roomId);
        return post.id;
    }

    /** Removes the account's own items from the room's posts. */
    public static void removeItems(Core.Account account, String roomId, Collection<?> luids) {
        synchronized (Rooms.class) {
            State state = state(room(roomId));
            Set<Long> ids = new HashSet<Long>();
            for (Object id : luids) {
                ids.add(((Number) id).longValue());
            }
            ArrayList<Long> removed = new ArrayList<Long>();
            for (Post post : state.posts) {
                if (post.creatorUid.equals(account.uid)) {
                    for (int i = post.items.size() - 1; i >= 0; i--) {
                        if (ids.contains(post.items.get(i).getId())) {
                            removed.add(post.items.remove(i).getId());
                        }
                    }
                }
            }
            if (!removed.isEmpty()) {
                Post post = post(account.uid, "", DbxPostType.METADATA, DbxMetadataType.REMOVE_ITEMS);
                post.removedIds.addAll(removed);
                state.posts.add(post);
            }
        }
        changed(roomId);
    }

    /** Keeps a post's items into the account's own photos; one of them it already holds is only marked kept. */
    public static void save(Core.Account account, String roomId, String postId, Collection<?> itemIds) {
        List<Timeline.Photo> keeps = new ArrayList<Timeline.Photo>();
        synchronized (Rooms.class) {
            State state = state(room(roomId));
            Map<Long, DbxPostItemSaveState> saved = state.saves.get(account.uid);
            if (saved == null) {
                saved = new HashMap<Long, DbxPostItemSaveState>();
                state.saves.put(account.uid, saved);
            }
            for (Object id : itemIds) {
                long itemId = ((Number) id).longValue();
                if (!saved.containsKey(itemId) && PhotosModel.of(account).localId(itemId) == null) {
                    for (Post post : state.posts) {
                        for (DbxPhotoItem item : post.items) {
                            if (item.getId() == itemId) {
                                keeps.add(new Timeline.Photo(itemId, null, item.getTimeTakenMs(), item.getIsVideo(),
                                        item.getFileSize(), item.getWidthPx(), item.getHeightPx()));
                            }
                        }
                    }
                }
                saved.put(itemId, DbxPostItemSaveState.DONE);
            }
        }
        PhotosModel.of(account).addKept(keeps);
        changed(roomId);
    }

    /** Whether the account's quota still holds this many bytes besides what it uses. */
    public static boolean hasFreeSpace(Core.Account account, long bytes) {
        return SettingsCalls.usedBytes(account) + bytes <= SettingsCalls.quota(account);
    }

    /** The items the account kept from a room. */
    public static synchronized Set<Long> kept(Core.Account account, String roomId) {
        Map<Long, DbxPostItemSaveState> saved = state(room(roomId)).saves.get(account.uid);
        return saved == null ? new HashSet<Long>() : new HashSet<Long>(saved.keySet());
    }

    public static void hide(Core.Account account, String roomId) {
        synchronized (Rooms.class) {
            state(room(roomId)).hiddenFor.add(account.uid);
        }
        changed(roomId);
    }

    public static void markRead(Core.Account account, String roomId, String postId) {
        synchronized (Rooms.class) {
            state(room(roomId)).readPostIds.put(account.uid, postId);
        }
        changed(roomId);
    }

    public static void markCleared(Core.Account account, String roomId, String postId) {
        synchronized (Rooms.class) {
            state(room(roomId)).clearedPostIds.put(account.uid, postId);
        }
        changed(roomId);
    }

    public static long setLinkAccess(String roomId, DbxLassPermissions permissions) {
        synchronized (Rooms.class) {
            state(room(roomId)).linkAccess = permissions;
        }
        changed(roomId);
        return 0;
    }

    public static synchronized State stateOf(String roomId) {
        return state(room(roomId));
    }

    /** The newest post of the room whose notification the account cleared, or null. */
    public static synchronized String cleared(Core.Account account, String roomId) {
        return state(room(roomId)).clearedPostIds.get(account.uid);
    }

    public static synchronized String name(String roomId) {
        return state(room(roomId)).name;
    }

    public static synchronized List<String> messages(String roomId) {
        List<String> messages = new ArrayList<String>();
        for (Post post : state(room(roomId)).posts) {
            if (!post.message.isEmpty()) {
                messages.add(post.message);
            }
        }
        return messages;
    }

    /** The photos posted in the room, in post order. */
    public static synchronized List<Long> photos(String roomId) {
        List<Long> photos = new ArrayList<Long>();
        for (Post post : state(room(roomId)).posts) {
            for (DbxPhotoItem item : post.items) {
                photos.add(item.getId());
            }
        }
        return photos;
    }

    public static synchronized DbxLassPermissions linkAccess(String roomId) {
        return state(room(roomId)).linkAccess;
    }

    /** Account uid -> liked photo luids, as the room's like posts leave them. */
    public static synchronized Map<Long, Set<String>> likes(String roomId) {
        Map<Long, Set<String>> likes = new HashMap<Long, Set<String>>();
        for (Post post : state(room(roomId)).posts) {
            if (post.metadataType == DbxMetadataType.LIKE) {
                Set<String> likers = likes.get(post.photoLuid);
                if (likers == null) {
                    likers = new LinkedHashSet<String>();
                    likes.put(post.photoLuid, likers);
                }
                if (post.likeStatus) {
                    likers.add(post.creatorUid);
                } else {
                    likers.remove(post.creatorUid);
                }
            }
        }
        return likes;
    }

    private static Core.Account accountFor(DbxRoomInvite invite) {
        for (Core.Account account : Core.accounts.values()) {
            if (invite.getContactVectorType() == DbxContactVectorType.ACCOUNT_ID
                    ? account.uid.equals(invite.getContactVectorData())
                    : invite.getContactVectorData().equalsIgnoreCase(account.email)) {
                return account;
            }
        }
        return null;
    }

    /**
     * An invite's token; with replaceEmail (the person said "join" to an invite sent to another
     * address) a mismatch is claimed for this account.
     */
    public static com.dropbox.sync.android.DbxClaimShareTokenResult claim(Core.Account account, String token,
            boolean replaceEmail) {
        com.dropbox.sync.android.DbxClaimShareTokenResult result = Shares.claim(account, token);
        if (replaceEmail && result.getStatus()
                == com.dropbox.sync.android.DbxClaimShareTokenStatus.CONTACT_VECTOR_MISMATCH) {
            Shares.join(account, token);
            result = new com.dropbox.sync.android.DbxClaimShareTokenResult(
                    com.dropbox.sync.android.DbxClaimShareTokenStatus.CLAIMED, result.getIntendedRecipient(),
                    null, result.getRoomId(), null, false, null);
        }
        changed(null);
        return result;
    }

    // Listeners.

    public static void registerRooms(Core.Account account, DbxRoomsListener listener) {
        synchronized (Rooms.class) {
            roomListeners.put(listener, account);
        }
        pushRooms(listener, account);
    }

    public static synchronized void unregisterRooms(DbxRoomsListener listener) {
        roomListeners.remove(listener);
    }

    public static void registerPosts(Core.Account account, String roomId, DbxPostsListener listener) {
        synchronized (Rooms.class) {
            postListeners.put(listener, new Object[] {account, roomId});
        }
        pushPosts(listener, account, roomId);
    }

    public static synchronized void unregisterPosts(DbxPostsListener listener) {
        postListeners.remove(listener);
    }

    /**
     * Tells every listener of the room (and every room list) what it is now: of the accounts whose
     * client hears the service (listening), or of this one (a push to it).
     */
    public static void changed(String roomId) {
        tell(roomId, null);
    }

    /** A push to the account's device: its client syncs the room (null: all) and tells the app. */
    public static void push(Core.Account account, String roomId) {
        tell(roomId, account);
    }

    private static void tell(String roomId, Core.Account pushed) {
        Map<DbxRoomsListener, Core.Account> rooms;
        Map<DbxPostsListener, Object[]> posts;
        synchronized (Rooms.class) {
            rooms = new LinkedHashMap<DbxRoomsListener, Core.Account>(roomListeners);
            posts = new LinkedHashMap<DbxPostsListener, Object[]>(postListeners);
        }
        for (Map.Entry<DbxRoomsListener, Core.Account> entry : rooms.entrySet()) {
            if (pushed == null ? listening(entry.getValue()) : pushed == entry.getValue()) {
                pushRooms(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<DbxPostsListener, Object[]> entry : posts.entrySet()) {
            Core.Account account = (Core.Account) entry.getValue()[0];
            if ((roomId == null || roomId.equals(entry.getValue()[1]))
                    && (pushed == null ? listening(account) : pushed == account)) {
                pushPosts(entry.getKey(), account, (String) entry.getValue()[1]);
            }
        }
    }

    /**
     * Whether the account's client hears the service as it changes: its longpoll is on (the app
     * in front) or was never turned off. Off, it learns of changes from a push, or once the
     * longpoll is back.
     */
    private static boolean listening(Core.Account account) {
        synchronized (account) {
            return !Boolean.FALSE.equals(account.clientState.get("longpollShouldBeActive"));
        }
    }

    private static void pushRooms(DbxRoomsListener listener, Core.Account account) {
        List<DbxRoom> shown = new ArrayList<DbxRoom>();
        List<String> gone = new ArrayList<String>();
        synchronized (Rooms.class) {
            for (Shares.Room room : Shares.rooms.values()) {
                State state = state(room);
                if (room.memberUids.contains(account.uid) && !state.hiddenFor.contains(account.uid)) {
                    shown.add(room(room, state, account));
                } else if (state.hiddenFor.contains(account.uid) || !room.memberUids.contains(account.uid)) {
                    gone.add(room.id);
                }
            }
        }
        for (DbxRoom room : shown) {
            listener.addRoomMetadata(room, "");
        }
        for (String id : gone) {
            listener.removeRoom(id);
        }
        listener.commit();
    }

    private static void pushPosts(DbxPostsListener listener, Core.Account account, String roomId) {
        List<Object[]> out = new ArrayList<Object[]>();
        Map<Long, DbxPostItemSaveState> saved;
        synchronized (Rooms.class) {
            State state = state(room(roomId));
            for (Post post : state.posts) {
                out.add(new Object[] {info(post, roomId, account), new ArrayList<DbxPhotoItem>(post.items)});
            }
            saved = state.saves.get(account.uid);
            saved = saved == null ? new HashMap<Long, DbxPostItemSaveState>() : new HashMap<Long, DbxPostItemSaveState>(saved);
        }
        for (Object[] entry : out) {
            DbxPostInfo info = (DbxPostInfo) entry[0];
            listener.addPostMetadata(info);
            for (DbxPhotoItem item : (List<DbxPhotoItem>) entry[1]) {
                listener.addPostItemMetadata(info.getId(), item);
                if (info.getPostType() != DbxPostType.METADATA) {
                    DbxPostItemSaveState save = info.getIsOwnPost() ? DbxPostItemSaveState.IS_OWN_POST
                            : saved.containsKey(item.getId()) ? saved.get(item.getId()) : DbxPostItemSaveState.NOT_STARTED;
                    listener.postItemSaveStateChanged(info.getId(), item.getId(), save, 0L);
                }
            }
            listener.updatePostState(info.getId(), DbxPostState.SYNCED);
        }
        listener.completedFirstLoad();
        listener.commit();
    }

    private static String nameOf(String uid) {
        Core.Account account = Core.accounts.get(uid);
        return account != null && account.displayName != null ? account.displayName : uid;
    }

    private static DbxPostInfo info(Post post, String roomId, Core.Account viewer) {
        DbxMetadataArgs args = null;
        if (post.type == DbxPostType.METADATA) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> vectors = new ArrayList<String>();
            ArrayList<DbxContactVectorType> types = new ArrayList<DbxContactVectorType>();
            boolean self = false;
            for (DbxRoomInvite invite : post.members) {
                Core.Account member = accountFor(invite);
                if (member != null && member.uid.equals(viewer.uid)) {
                    self = true;
                    continue;
                }
                names.add(member != null ? nameOf(member.uid) : invite.getDisplayName());
                vectors.add(invite.getContactVectorData());
                types.add(invite.getContactVectorType());
            }
            // A like names the photo's poster (the viewer's own photo: "your photo").
            args = new DbxMetadataArgs(post.roomName, names, vectors, types, Math.max(0, names.size() - 2), self,
                    post.photoLuid, post.video, post.likeStatus, viewer.uid.equals(post.posterUid),
                    post.posterUid == null ? null : nameOf(post.posterUid), new ArrayList<Long>(post.removedIds));
        }
        int photos = 0;
        int videos = 0;
        for (DbxPhotoItem item : post.items) {
            if (item.getIsVideo()) {
                videos++;
            } else {
                photos++;
            }
        }
        String name = nameOf(post.creatorUid);
        return new DbxPostInfo(post.id, roomId, String.format("%013d-%s", post.timeMs, post.id), name, name,
                post.creatorUid, post.message, post.timeMs, post.creatorUid.equals(viewer.uid), photos, videos,
                post.type, post.metadataType, args, null);
    }

    private static DbxRoom room(Shares.Room room, State state, Core.Account viewer) {
        String read = state.readPostIds.get(viewer.uid);
        String cleared = state.clearedPostIds.get(viewer.uid);
        int unread = 0;
        int uncleared = 0;
        boolean afterRead = read == null;
        boolean afterCleared = cleared == null;
        String newest = null;
        int numPosts = 0;
        Post notified = null;
        int lastNumItems = 0;
        long cover = -1;
        for (Post post : state.posts) {
            if (post.type != DbxPostType.METADATA) {
                numPosts++;
                newest = post.id;
                if (afterRead && !post.creatorUid.equals(viewer.uid)) {
                    unread++;
                    if (afterCleared) {
                        uncleared++;
                        notified = post;
                    }
                }
                if (!post.items.isEmpty()) {
                    lastNumItems = post.items.size();
                    cover = post.items.get(post.items.size() - 1).getId();
                }
            }
            afterRead |= post.id.equals(read);
            afterCleared |= post.id.equals(cleared);
        }
        // The newest uncleared post by another member is what the notification tells.
        DbxNotificationInfo notification = notified == null ? null : new DbxNotificationInfo(notified.id,
                nameOf(notified.creatorUid) + ": " + (notified.message.isEmpty()
                        ? notified.items.size() + (notified.items.size() == 1 ? " item" : " items") : notified.message),
                notified.timeMs);
        long updated = state.posts.isEmpty() ? state.createdMs : state.posts.get(state.posts.size() - 1).timeMs;
        String lastMessage = "";
        for (Post post : state.posts) {
            if (!post.message.isEmpty()) {
                lastMessage = post.message;
            }
        }
        ArrayList<DbxRoomMemberInfo> members = new ArrayList<DbxRoomMemberInfo>();
        for (String uid : room.memberUids) {
            Core.Account member = Core.accounts.get(uid);
            String email = member != null ? member.email : uid;
            members.add(new DbxRoomMemberInfo(uid, nameOf(uid), nameOf(uid), nameOf(uid), nameOf(uid), uid,
                    DbxContactVectorType.ACCOUNT_ID, uid, true, 0,
                    !uid.equals(viewer.uid) && viewer.uid.equals(room.ownerUid)));
        }
        boolean autoName = state.name == null || state.name.isEmpty();
        String name = autoName ? String.valueOf(members.size()) + " people" : state.name;
        DbxRoomInfo info = new DbxRoomInfo(room.id, name, autoName, String.format("%013d", updated), state.createdMs, updated,
                null, null, lastMessage, lastNumItems, updated, null, numPosts, unread, read, uncleared, cleared, newest,
                newest, cover, "rev" + state.posts.size(), false, notification, state.linkAccess,
                "https://www.storage.example/rooms/" + room.linkToken);
        return new DbxRoom(info, members);
    }

    /** Shows a date the way the conversation's date rows read. */
    public static String timestamp(long ms) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(ms));
    }
}
