/*
 * Declares the abstract API for face albums, predicted face tags, the faces in one photo, face-tag
 * identity edits and observers; FacesModel$CppProxy implements it by forwarding each method to
 * native code. Listener and observer methods come in register/unregister and add/remove pairs.
 * Several tag edits have batch forms that take raw ArrayList arguments, and the read methods
 * return snapshot objects, identity lists or thumbnail view id strings.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class FacesModel
{
  public abstract void setupFaceAlbumListAccumulator();
  
  public abstract void registerFaceAlbumListListener(ModelListener listener);
  public abstract void registerFaceAlbumListener(long accountId, DbxAlbumListener listener);
  public abstract void unregisterFaceAlbumListListener(ModelListener listener);
  public abstract void unregisterFaceAlbumListener(long accountId, DbxAlbumListener listener);
  
  public abstract FaceAlbumListSnapshot getLatestFaceAlbumListSnapshot();
  public abstract FaceAlbumItemsSnapshot getFaceAlbumItemsSnapshot(long faceAlbumId);
  public abstract String getThumbnailViewIdForFaceAlbumId(long faceAlbumId);

  public abstract FacesPredictedTagsItemsSnapshot getPredictedTagsItemsSnapshot(long accountId,
      int maxItemCount);
  public abstract String getThumbnailViewIdForPredictedTags(long accountId);

  public abstract boolean isExpectingNewPredictions();

  public abstract ArrayList getFacesForPhoto(long accountId, String dbxPath);
  public abstract void getFacesForPhotoAsync(long accountId, String dbxPath, FacesCallback cb);

  public abstract void addFaceTagIdentity(long accountId, long faceId, long identityId);
  public abstract void deleteFaceTagIdentity(long accountId, long faceId, long identityId);
  /**
   * The only batch method here that returns a value; confirmFaceTagIdentityBatch and
   * rejectFaceTagIdentityBatch return void.
   */
  public abstract DbxPendingAction deleteFaceTagIdentityBatch(long accountId, ArrayList faceIds);
  public abstract DbxFaceIdentity addFaceTagNewIdentity(String dropboxLogin, DbxContactVectorType type, String contactId, long accountId, long faceId);

  public abstract void confirmFaceTagIdentity(long accountId, long faceId, long identityId);
  public abstract void confirmFaceTagIdentityBatch(long accountId, ArrayList ids, ArrayList identityIds);
  public abstract void rejectFaceTagIdentity(long accountId, long faceId, long identityId);
  public abstract void rejectFaceTagIdentityBatch(long accountId, ArrayList faceIds, ArrayList identityIds);

  public abstract void addFacesObserver(long accountId, FacesObserver observer);
  public abstract void removeFacesObserver(long accountId, FacesObserver observer);

  public abstract ArrayList getAllIdentities();
  public abstract boolean hasFaceIdentities();

  /**
   * Fixed thumbnail view id, unlike the per-album ids from getThumbnailViewIdForFaceAlbumId. As a
   * compile-time constant it is inlined into the classes that reference it, so changing it means
   * recompiling them.
   */
  @JniGen public static final String FACE_ALBUM_COVERS_THUMBNAIL_VIEW_ID = "#FACE_ALBUM_COVERS_THUMBNAIL_VIEW";
}
