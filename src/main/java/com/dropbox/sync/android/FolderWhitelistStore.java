/*
 * Exposes the camera-upload folder whitelist as a string, stored as "folder_whitelist" in the
 * "camera_upload" parameter store of the coordinator's collections manager. AuthException is
 * swallowed on both read and write; any other DbxException is wrapped in RuntimeException.
 */
package com.dropbox.sync.android;

import dalnoria.db1150200.cameraroll.SavedValue;

class FolderWhitelistStore implements SavedValue
{
   public FolderWhitelistStore( CameraUploadsCoordinator coordinator )
   {
      this.owner = coordinator;
   }


   @Override
   public void setValue( String s )
   {
      try
      {
         // The parameter store is looked up on every call, not cached.
         owner.collectionsManager.getParameterStoreProvider().getParameterStore( "camera_upload" ).setParameterStr( "folder_whitelist", s );
      }
      catch ( AuthException e )
      {
         // Auth failures leave the stored value unchanged.
      }
      catch ( DbxException e )
      {
         throw new RuntimeException( e );
      }
   }


   @Override
   public String getValue()
   {
      String s = "";
      try
      {
         s = owner.collectionsManager.getParameterStoreProvider().getParameterStore( "camera_upload" ).getParameterStr( "folder_whitelist" );
      }
      catch ( AuthException e )
      {
         // Auth failures yield an empty value.
      }
      catch ( DbxException e )
      {
         throw new RuntimeException( e );
      }

      return s;
   }


   final CameraUploadsCoordinator owner;
}
