/*
 * A Map that forwards every operation to the map given at construction. It adds chainable _put,
 * _remove and _putAll methods that return the builder, so entries can be added in one expression.
 * The wrapped map is held by reference and never copied: build returns that same object, and
 * changes made through the builder or directly to the map show on both sides. Every method except
 * the constructor and build first calls PatchProxy.proxy with this instance and the shared
 * changeQuickRedirect. If the result reports isSupported, that result is used instead of
 * delegating.
 */
package com.base.commonlib.collection;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gsc.cobbler.patch.PatchProxy;
import com.gsc.cobbler.patch.PatchProxyResult;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class MapBuilder<K, V> implements Map<K, V> {
    /**
     * Static, so one redirect value is shared by all instances and by newBuilder.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Backing map; it is public, so callers can read or change it directly without going through
     * this class's proxy checks. The constructor does not check for null, so a null map fails only
     * when a delegating method dereferences it.
     */
    public final Map<K, V> map;

    public MapBuilder(Map<K, V> map) {
        this.map = map;
    }

    /**
     * Same as calling the constructor, except that the proxy may supply the builder instead.
     */
    public static <K, V> MapBuilder<K, V> newBuilder(Map<K, V> map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 716, new Class[]{Map.class}, MapBuilder.class);
        if (proxyResult.isSupported) {
            return (MapBuilder<K, V>) proxyResult.result;
        }
        return new MapBuilder<>(map);
    }

    /**
     * Goes through this class's own put rather than map.put, so a proxied put also applies here.
     * The previous value is dropped so calls can chain: newBuilder(new HashMap<>())._put("a",
     * 1)._put("b", 2).build() yields a map with two entries.
     */
    public MapBuilder<K, V> _put(K key, V value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 717, new Class[]{Object.class, Object.class}, MapBuilder.class);
        if (proxyResult.isSupported) {
            return (MapBuilder<K, V>) proxyResult.result;
        }
        put(key, value);
        return this;
    }

    public MapBuilder<K, V> _remove(Object key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 718, new Class[]{Object.class}, MapBuilder.class);
        if (proxyResult.isSupported) {
            return (MapBuilder<K, V>) proxyResult.result;
        }
        // Removing an absent key is not an error, and the builder is returned either way.
        remove(key);
        return this;
    }

    public MapBuilder<K, V> _putAll(Map<? extends K, ? extends V> m) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{m}, this, changeQuickRedirect, false, 719, new Class[]{Map.class}, MapBuilder.class);
        if (proxyResult.isSupported) {
            return (MapBuilder<K, V>) proxyResult.result;
        }
        // Copies through this class's putAll below; for keys already present, the backing map's
        // usual overwrite rule applies.
        putAll(m);
        return this;
    }

    /**
     * Returns the wrapped map itself without a proxy check, so later _put calls on the builder
     * keep changing the map returned here.
     */
    public Map<K, V> build() {
        return map;
    }

    @Override
    public int size() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 720, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            // The (int) cast on an Object casts to Integer and then unboxes, so the proxy result
            // must be an Integer.
            return (int) proxyResult.result;
        }
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 721, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 722, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 723, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return map.containsValue(value);
    }

    @Override
    public V get(Object key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 724, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (V) proxyResult.result;
        }
        return map.get(key);
    }

    @Override
    public V put(K key, V value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 725, new Class[]{Object.class, Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (V) proxyResult.result;
        }
        // Returns the previous value for the key, or null, as the backing map reports it.
        return map.put(key, value);
    }

    @Override
    public V remove(Object key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 726, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (V) proxyResult.result;
        }
        return map.remove(key);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        // For void methods only isSupported is checked, and the proxy's result is ignored.
        if (PatchProxy.proxy(new Object[]{m}, this, changeQuickRedirect, false, 727, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        map.putAll(m);
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 728, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        map.clear();
    }

    @Override
    public Set<K> keySet() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 729, new Class[]{}, Set.class);
        if (proxyResult.isSupported) {
            return (Set<K>) proxyResult.result;
        }
        // The key set, values and entry set are passed on exactly as the backing map returns them,
        // so for a standard map such as HashMap they are live views, and removing through them
        // changes the map.
        return map.keySet();
    }

    @Override
    public Collection<V> values() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 730, new Class[]{}, Collection.class);
        if (proxyResult.isSupported) {
            return (Collection<V>) proxyResult.result;
        }
        return map.values();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 731, new Class[]{}, Set.class);
        if (proxyResult.isSupported) {
            return (Set<Entry<K, V>>) proxyResult.result;
        }
        return map.entrySet();
    }
}
