/*
 * Keeps named on/off flags as one serialized map in storage that subclasses supply through
 * writeBytes, readBytes and exists. Every read and every change loads the whole map, and each
 * change writes the whole map back. When nothing is stored yet, an empty map is written first so
 * the read that follows always has data. getActiveKeys returns only keys whose flag is true.
 */
package ch.soltelin.sense;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Storage of boolean flags per key, kept as a serialized map in an underlying storage
 * provided by subclasses.
 */
public abstract class FlagStorage {
    
    
    public Set<String> getActiveKeys() {
        Map<String, Boolean> flags = loadFlags();
        Set<String> activeKeys = new HashSet<String>();
        for (Map.Entry<String, Boolean> e : flags.entrySet()) {
            if (e.getValue()) {
                activeKeys.add(e.getKey());
            }
        }
        
        return activeKeys;
    }

    public void enable(String key) {
        setFlag(key, true);
    }

    public void disable(String key) {
        setFlag(key, false);
    }

    private void setFlag(String key, boolean b) {
        Map<String, Boolean> flags = loadFlags();
        flags.put(key, b);
        saveFlags(flags);
    }

    private Map<String, Boolean> loadFlags() {
        if (!exists()) {
            // Because the empty map is written before reading, the first call of any public method
            // creates the storage as a side effect.
            saveFlags(new HashMap<String, Boolean>());
        }
        @SuppressWarnings("unchecked")
        Map<String, Boolean> flags = (Map<String, Boolean>) Serializer.deserialize(readBytes());
        return flags;
    }
    
    
    private void saveFlags(Map<String, Boolean> flags) {
        writeBytes(Serializer.serialize((Serializable) flags));
    }
    
    protected abstract void writeBytes(byte[] data);
    
    protected abstract byte[] readBytes();
    
    protected abstract boolean exists();
    
}
