package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

/**
 * Album operations addressed by a local long album id. AlbumsModel$CppProxy extends this class and
 * forwards each call to a native method.
 */
@JniGen
public abstract class AlbumsModel {

  /**
   * Just setup the album list accumulator.
   */
  public abstract void setupAlbumListAccumulator();

  /**
   * Register a model listener for changes in the list of albums.
   */
  public abstract void registerAlbumListListener(ModelListener listener) throws DbxException;

  /**
   * Register a model listener for album-specific changes.
   */
  public abstract void registerAlbumListener(long localAlbumId, DbxAlbumListener listener) throws DbxException;

  /**
   * These undo the matching register calls. The album listener is identified by both the album id
   * and the listener.
   */
  public abstract void unregisterAlbumListListener(ModelListener listener) throws DbxException;
  public abstract void unregisterAlbumListener(long localAlbumId, DbxAlbumListener listener) throws DbxException;

  /**
   * Get the current album list snapshot.
   */
  public abstract AlbumListSnapshot getLatestAlbumListSnapshot() throws DbxException;

  public abstract AlbumItemsSnapshot getAlbumItemsSnapshot(long localAlbumId) throws DbxException;

  public abstract void albumRename(long localAlbumId, String newAlbumName) throws DbxException;

  public abstract void albumDelete(long localAlbumId) throws DbxException;

  public abstract void albumAddItems(long localAlbumId, ArrayList<Long> localInstisToAdd) throws DbxException;

  public abstract void albumRemoveItems(long localAlbumId, ArrayList<Long> localInstisToRemove) throws DbxException;

  /**
   * Returns a long, the same type the other calls take as localAlbumId.
   */
  public abstract long albumCreate(String albumName, ArrayList<Long> instis) throws DbxException;

  /**
   * row based view models
   */
  @JniGen
  public static final int ALBUM_VIEW_ROW_SIZE = 3;
  public abstract AlbumRowBasedVM getAlbumRowBasedVM(long localAlbumId, ArrayList<Long> selectedInstiIds) throws DbxException;

}
