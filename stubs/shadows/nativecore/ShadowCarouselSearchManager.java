package nativecore;

import com.dropbox.sync.android.CarouselContactSearchResults;
import com.dropbox.sync.android.CarouselSearchListener;
import com.dropbox.sync.android.DbxContactV2;
import com.dropbox.sync.android.DbxRoomInvite;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Stands in for the native core's contact search (CarouselSearchManager) of an account, for
 * rooms: a search answers with the people the core knows (the other accounts of the process)
 * whose name or email holds the typed text, leaving out those the app already picked; rooms and
 * identities are not searched.
 */
@Implements(className = "com.dropbox.sync.android.CarouselSearchManager$CppProxy", isInAndroidSdk = false)
public class ShadowCarouselSearchManager {
    @Implementation
    protected void native_startSearch(long ref, String query, ArrayList picked, boolean searchRooms,
            boolean searchIdentities, CarouselSearchListener listener) {
        Core.Account me = Core.get(ref);
        String typed = query.trim().toLowerCase(Locale.ROOT);
        ArrayList<DbxContactV2> contacts = new ArrayList<DbxContactV2>();
        for (Core.Account account : new ArrayList<Core.Account>(Core.accounts.values())) {
            boolean matches = account != me && account.email != null && !typed.isEmpty()
                    && (account.email.toLowerCase(Locale.ROOT).contains(typed) || (account.displayName != null
                            && account.displayName.toLowerCase(Locale.ROOT).contains(typed)));
            for (Object invite : picked == null ? new ArrayList<Object>() : picked) {
                String vector = ((DbxRoomInvite) invite).getContactVectorData();
                matches &= !vector.equalsIgnoreCase(account.email) && !vector.equals(account.uid);
            }
            if (matches) {
                contacts.add(ShadowContactManager.contact(account, false));
            }
        }
        listener.done(query, new CarouselContactSearchResults(new ArrayList<Object>(), contacts,
                new ArrayList<Object>(), new HashMap<Object, Object>()));
    }
}
