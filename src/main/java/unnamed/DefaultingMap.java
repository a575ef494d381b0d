/*
 * Wraps a backing map and a default function. Every Map operation, including get, equals and
 * hashCode, goes straight to the backing map, and only getOrDefaultValue calls the function for
 * absent keys. The key, value and entry accessors return the backing map's own views.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class DefaultingMap implements DefaultMap {

    /**
     * Called with the missing key; its result is returned but never stored.
     */
    public final Function1 defaultFunction;

    public final Map map;

    public DefaultingMap(Map map, Function1 defaultFunction) {
        this.map = map;
        this.defaultFunction = defaultFunction;
    }

    public Set getEntries() {
        return getMap().entrySet();
    }

    public Set getKeys() {
        return getMap().keySet();
    }

    public int getSize() {
        return getMap().size();
    }

    @Override // java.util.Map
    public void clear() {
        getMap().clear();
    }

    @Override // java.util.Map
    public boolean containsKey(Object obj) {
        return getMap().containsKey(obj);
    }

    @Override // java.util.Map
    public boolean containsValue(Object obj) {
        return getMap().containsValue(obj);
    }

    // Falls back to the default function only when the key is absent.
    @Override
    public Object getOrDefaultValue(Object key) {
        Map map = getMap();
        Object value = map.get(key);
        // The containsKey check tells a key mapped to null from an absent key, so a key present
        // with null yields null, not the default.
        if (value == null && !map.containsKey(key)) {
            // Nothing is stored, so asking again for the same absent key calls the function again.
            return this.defaultFunction.invoke(key);
        }
        return value;
    }

    public Collection getValues() {
        return getMap().values();
    }

    @Override // java.util.Map
    public final Set entrySet() {
        return getEntries();
    }

    @Override // java.util.Map
    public boolean equals(Object obj) {
        // Compares the backing map with obj, so this wrapper equals any map holding the same
        // entries, and its hash matches that map's hash.
        return getMap().equals(obj);
    }

    @Override // java.util.Map
    public Object get(Object obj) {
        // Plain lookup with no default, so an absent key gives null.
        return getMap().get(obj);
    }

    @Override
    public Map getMap() {
        return this.map;
    }

    @Override // java.util.Map
    public int hashCode() {
        return getMap().hashCode();
    }

    @Override // java.util.Map
    public boolean isEmpty() {
        return getMap().isEmpty();
    }

    @Override // java.util.Map
    public final Set keySet() {
        return getKeys();
    }

    @Override // java.util.Map
    public Object put(Object key, Object value) {
        return getMap().put(key, value);
    }

    @Override // java.util.Map
    public void putAll(Map map) {
        getMap().putAll(map);
    }

    @Override // java.util.Map
    public Object remove(Object obj) {
        return getMap().remove(obj);
    }

    @Override // java.util.Map
    public final int size() {
        return getSize();
    }

    @Override // java.util.Map
    public String toString() {
        return getMap().toString();
    }

    @Override // java.util.Map
    public final Collection values() {
        return getValues();
    }
}
