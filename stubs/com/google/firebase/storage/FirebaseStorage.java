// Stand-in for the Cloud Storage for Firebase SDK, which no registry here serves: a small
// in-memory store of objects by path, kept in this process until it ends. Written in Java so
// that callers can use both storage.getReference() and storage.reference.
package com.google.firebase.storage;

public class FirebaseStorage {

    private static final FirebaseStorage instance = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return instance;
    }

    /** The root of the bucket. */
    public StorageReference getReference() {
        return new StorageReference("");
    }

    /**
     * "gs://bucket/path" names the same object as getReference().child("path"); the bucket
     * part is not checked, there being only one.
     */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        if (!fullUrl.startsWith("gs://")) {
            throw new IllegalArgumentException("Not a gs:// URL: " + fullUrl);
        }
        String rest = fullUrl.substring("gs://".length());
        int slash = rest.indexOf('/');
        return getReference().child(slash < 0 ? "" : rest.substring(slash + 1));
    }
}
