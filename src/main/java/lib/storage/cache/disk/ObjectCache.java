package lib.storage.cache.disk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable objects by key: put keeps them in memory, flush writes one to the app's cache
 * folder, and getObject reads it back from there in a later instance.
 */
public class ObjectCache {
    private final File dir;
    private final Map<String, Object> memory = new HashMap<>();

    private ObjectCache(File dir) {
        this.dir = dir;
    }

    /**
     * Each call makes a new instance with empty memory, so a value put but not flushed is not seen
     * through another get.
     */
    public static ObjectCache get(Context context) {
        return new ObjectCache(new File(context.getCacheDir(), "object_cache"));
    }

    public Object getObject(String key) {
        // The key is used as a file name, so it must not hold path separators.
        File file = new File(dir, key);
        // Memory wins over disk: a file is read once, then served from memory.
        if (!memory.containsKey(key) && file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                memory.put(key, in.readObject());
            } catch (Exception e) {
                // An unreadable entry is dropped, as if it had never been written.
                file.delete();
            }
        }
        return memory.get(key);
    }

    public void put(String key, Object value) {
        memory.put(key, value);
    }

    public void flush(String key) {
        Object value = memory.get(key);
        if (value == null) {
            return;
        }
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        memory.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
