package app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import logging.Logs;

/**
 * Small key/value cache of strings, one file per key in a folder of the app's cache directory. A
 * value may carry a lifetime in seconds; an expired value reads as null and is deleted.
 */
public class CacheManager {

    private static final String DEFAULT_NAME = "ACache";
    private static final Map<String, CacheManager> instances = new HashMap<>();

    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /** One manager per folder name; later calls with the same name return the same manager. */
    public static synchronized CacheManager create(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        CacheManager manager = instances.get(dir.getAbsolutePath());
        if (manager == null) {
            manager = new CacheManager(dir);
            instances.put(dir.getAbsolutePath(), manager);
        }
        return manager;
    }

    /**
     * The app's shared cache, the one CacheHolder set up at start, so a key written here can be
     * read or removed through CacheHolder too. Before that, a cache in the default folder.
     */
    public static CacheManager get(Context context) {
        CacheManager shared = CacheHolder.getInstance();
        return shared != null ? shared : create(context, DEFAULT_NAME);
    }

    public static CacheManager getInstance(Context context) {
        return get(context);
    }

    private File fileOf(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /** Keeps the value until it is removed or the cache cleared. */
    public void put(String key, String value) {
        put(key, value, -1);
    }

    /** Keeps the value for the given seconds; a negative lifetime never expires. */
    public synchronized void put(String key, String value, int seconds) {
        long expiry = seconds < 0 ? -1L : System.currentTimeMillis() + seconds * 1000L;
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(fileOf(key))) {
            out.write((expiry + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logs.error("cache put error: %s", e);
        }
    }

    public void putWithTimeout(String key, String value, int seconds) {
        put(key, value, seconds);
    }

    public void putWithExpiry(String key, String value, int seconds) {
        put(key, value, seconds);
    }

    public synchronized String get(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            String content = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            int newline = content.indexOf('\n');
            long expiry = Long.parseLong(content.substring(0, newline));
            if (expiry >= 0 && System.currentTimeMillis() > expiry) {
                file.delete();
                return null;
            }
            return content.substring(newline + 1);
        } catch (IOException | RuntimeException e) {
            Logs.error("cache get error: %s", e);
            return null;
        }
    }

    public String getString(String key) {
        return get(key);
    }

    public String getAsString(String key) {
        return get(key);
    }

    public synchronized void remove(String key) {
        fileOf(key).delete();
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
