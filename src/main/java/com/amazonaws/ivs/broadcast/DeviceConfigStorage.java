/*
 * Stores byte arrays as files in a named subdirectory of the app's private files directory. Each
 * file holds the ASCII signature "ivs-gzip" followed by a gzip stream of the content. readFile
 * checks the signature and inflates; writeFile compresses into a temporary file and renames it
 * over the target. Failures are logged and reported as null or false rather than thrown.
 */
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

class DeviceConfigStorage {
    private static final byte[] SIGNATURE = "ivs-gzip".getBytes(StandardCharsets.US_ASCII);
    private static final String TAG = "DeviceConfig";
    private final Context mContext;
    private final String mDirectoryName;
    private final long mHandle;

    public DeviceConfigStorage(Context c, String directoryName, long h) {
        // Keeps the application context, so the storage does not hold a shorter-lived one.
        mContext = c.getApplicationContext();
        mDirectoryName = directoryName;
        mHandle = h;
    }

    /**
     * With dontCreate true, a missing directory gives null; otherwise the directory is created.
     * Whether the file itself exists is not checked.
     */
    private File resolveFileName(@NonNull String fileName, boolean dontCreate) {
        final var filesDir = mContext.getFilesDir();
        final var directory = new File(filesDir, mDirectoryName);
        if (!directory.exists()) {
            if (dontCreate) {
                return null;
            }
            //noinspection ResultOfMethodCallIgnored
            directory.mkdirs();
        }
        return new File(directory, fileName);
    }

    public boolean deleteFile(@NonNull String fileName) {
        final var file = resolveFileName(fileName, true);
        // False when the directory is absent or File.delete fails, for example because the file
        // does not exist.
        return file != null && file.delete();
    }

    public byte[] readFile(@NonNull String fileName) {
        final var file = resolveFileName(fileName, true);
        if (file == null) {
            return null;
        }
        try {
            // A missing file makes FileInputStream throw FileNotFoundException, an IOException, so
            // the call ends in the catch and returns null.
            try (var stream = new FileInputStream(file)) {
                final var signatureBuffer = new byte[SIGNATURE.length];
                // The first 8 bytes must equal the signature. A single read returning fewer bytes,
                // as with a 5-byte file, is rejected too.
                if (stream.read(signatureBuffer) != signatureBuffer.length || !Arrays.equals(signatureBuffer, SIGNATURE)) {
                    throw new IOException("Invalid signature");
                }
                try (var gzipStream = new GZIPInputStream(stream)) {
                    final var result = new ByteArrayOutputStream();
                    final var buffer = new byte[1024 * 16];
                    for (; ; ) {
                        final var read = gzipStream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        result.write(buffer, 0, read);
                    }
                    return result.toByteArray();
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Cannot read file " + file, e);
            return null;
        }
    }

    public boolean writeFile(@NonNull String fileName, @NonNull byte[] content) {
        final var tempFile = resolveFileName(fileName + "-temp-save", false);
        if (tempFile == null) {
            return false;
        }
        final var fileNameToSave = fileName;
        final var targetFile = resolveFileName(fileNameToSave, false);
        if (targetFile == null) {
            return false;
        }
        try {
            // Closing the gzip stream first writes its trailer, and only then is the complete temp
            // file renamed onto the target. The target is therefore replaced only by a finished
            // file.
            try (var stream = new FileOutputStream(tempFile)) {
                stream.write(SIGNATURE);
                try (var gzipStream = new GZIPOutputStream(stream)) {
                    gzipStream.write(content);
                }
            }
            return tempFile.renameTo(targetFile);
        } catch (IOException e) {
            Log.e(TAG, "Cannot read file " + tempFile, e);
            return false;
        }
    }
}
