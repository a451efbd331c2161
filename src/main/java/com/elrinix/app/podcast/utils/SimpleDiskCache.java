/*
 * open prepares the folder and checks a stored version number before the cache is used. Each entry
 * is one serialized array of key, value and metadata, in a file whose name comes from the key.
 * Reads go back through the same file name and check the stored key. Each write is followed by a
 * trim that deletes files in order of modification time, oldest first. The version file is left
 * out of both the trim and clear.
 */
package com.elrinix.app.podcast.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Disk cache of strings with optional metadata, one file per key in one folder. When the folder
 * grows past maxSize the least recently written entries are deleted. The cache is emptied when it
 * was written by another app version.
 */
public class SimpleDiskCache {

    private static final String VERSION_FILE = "cache.version";

    private final File directory;
    private final long maxSize;

    /**
     * An entry read back: its string and the metadata written with it (empty when none).
     */
    public static class Snapshot {
        private final String value;
        private final Map<String, Serializable> meta;

        Snapshot(String value, Map<String, Serializable> meta) {
            this.value = value;
            this.meta = meta;
        }

        public String getValue() {
            return value;
        }

        public String getString() {
            return value;
        }

        public Map<String, Serializable> getMeta() {
            return meta;
        }
    }

    private SimpleDiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public static SimpleDiskCache open(File directory, int appVersion, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create cache folder " + directory);
        }
        SimpleDiskCache cache = new SimpleDiskCache(directory, maxSize);
        File versionFile = new File(directory, VERSION_FILE);
        // A missing version file counts as a mismatch, so a new folder is cleared and stamped.
        // Example: a folder stamped 7 and opened with appVersion 8 loses every entry and is
        // restamped 8.
        Object stored = versionFile.exists() ? cache.readObject(versionFile) : null;
        if (!Integer.valueOf(appVersion).equals(stored)) {
            cache.clear();
            cache.writeObject(versionFile, appVersion);
        }
        return cache;
    }

    /** Lets callers reach remove through the cache, as with the underlying store. */
    public SimpleDiskCache getCache() {
        return this;
    }

    private File fileOf(String key) {
        // Keys map to file names by hash and length: the key "a" (hash 97) gives "61_1". Different
        // keys with the same hash and length share one file, and the later write replaces the
        // earlier one.
        return new File(directory, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    public void put(String key, String value) throws IOException {
        put(key, value, new HashMap<>());
    }

    public void put(String key, String value, Map metadata) throws IOException {
        Map<String, Serializable> meta = new HashMap<>();
        for (Object entry : metadata.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            // Metadata keys become strings through String.valueOf. A value that is not
            // Serializable throws ClassCastException before anything is written.
            meta.put(String.valueOf(e.getKey()), (Serializable) e.getValue());
        }
        writeObject(fileOf(key), new Object[]{key, value, meta});
        trimToSize();
    }

    /** Null when the key has no entry. */
    @SuppressWarnings("unchecked")
    public Snapshot getString(String key) throws IOException {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        Object[] entry = (Object[]) readObject(file);
        // The stored key must match. A key whose file was last written by another key of equal
        // hash and length therefore reads as absent.
        if (entry == null || !key.equals(entry[0])) {
            return null;
        }
        return new Snapshot((String) entry[1], (Map<String, Serializable>) entry[2]);
    }

    public void remove(String key) throws IOException {
        File file = fileOf(key);
        // Removing a key that has no file does nothing; only a failed delete of an existing file
        // throws.
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    public void clear() throws IOException {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Keeps the version stamp. A file that cannot be deleted stays, and no error is
                // raised.
                if (!file.getName().equals(VERSION_FILE)) {
                    file.delete();
                }
            }
        }
    }

    private void trimToSize() {
        File[] files = directory.listFiles(f -> !f.getName().equals(VERSION_FILE));
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        // Deletes the oldest files until the total fits. Example: with maxSize 100 and files of 60
        // (oldest), 50 and 30 bytes, the total is 140. Deleting the 60-byte file leaves 80, and
        // the loop stops. A single entry larger than maxSize is deleted too.
        for (int i = 0; i < files.length && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    private void writeObject(File file, Object object) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        }
    }

    private Object readObject(File file) throws IOException {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }
}
