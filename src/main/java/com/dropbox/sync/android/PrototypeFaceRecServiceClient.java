/*
 * Abstract API of the face-recognition service client: face and identity listings with cursor and
 * maxResults, identity lookups by face list or by image, and trainAndPredict. Unlike the
 * featured-photos APIs, none of its methods declares a checked exception.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class PrototypeFaceRecServiceClient {
    public abstract DbxFaceListResult listFaceCandidatesByFace(long faceId, int threshold, String cursor, long maxResults);

    public abstract DbxFaceListResult listFaceCandidatesByIdentity(String identityId, String cursor, long maxResults);

    public abstract DbxListIdentitiesByFacesResult listIdentitiesByFaces(ArrayList faceIdList);

    public abstract DbxListIdentitiesByFacesResult listIdentitiesByImage(long imageId, ArrayList identityIdList);

    public abstract DbxFaceListResult listSeedFaces(String identityId, long maxResults);

    public abstract DbxFaceListResult searchByIdentity(String identityId, String cursor, long maxResults);

    public abstract DbxTrainAndPredictResult trainAndPredict();
}
