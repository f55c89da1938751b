// Stand-in for the Cloud Storage for Firebase SDK's object reference, which no registry here
// serves. Objects are byte arrays kept in memory by path. Every call returns an already
// completed Task whose listeners run on the main thread; a missing object fails its download
// or delete, and getBytes fails for an object larger than its limit, as on the service.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StorageReference {

    // path -> the object's bytes.
    private static final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** Joins the paths with '/', ignoring empty parts. */
    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (joined.length() > 0) {
                joined.append('/');
            }
            joined.append(part);
        }
        return new StorageReference(joined.toString());
    }

    public UploadTask putBytes(byte[] bytes) {
        objects.put(path, bytes.clone());
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
    }

    public UploadTask putStream(InputStream stream) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
        return putBytes(bytes.toByteArray());
    }

    /** Writes the object's bytes to destinationFile. */
    public FileDownloadTask getFile(File destinationFile) {
        byte[] bytes = objects.get(path);
        if (bytes == null) {
            return new FileDownloadTask(Tasks.<FileDownloadTask.TaskSnapshot>forException(notFound()));
        }
        try (FileOutputStream out = new FileOutputStream(destinationFile)) {
            out.write(bytes);
        } catch (IOException e) {
            return new FileDownloadTask(Tasks.<FileDownloadTask.TaskSnapshot>forException(e));
        }
        return new FileDownloadTask(Tasks.forResult(new FileDownloadTask.TaskSnapshot()));
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        byte[] bytes = objects.get(path);
        if (bytes == null) {
            return Tasks.forException(notFound());
        }
        if (bytes.length > maxDownloadSizeBytes) {
            return Tasks.forException(new IOException(
                    "Object at " + path + " is " + bytes.length + " bytes, over the limit of "
                            + maxDownloadSizeBytes));
        }
        return Tasks.forResult(bytes.clone());
    }

    public Task<Void> delete() {
        if (objects.remove(path) == null) {
            return Tasks.forException(notFound());
        }
        return Tasks.forResult(null);
    }

    private Exception notFound() {
        return new FileNotFoundException("Object does not exist at location: " + path);
    }
}
