/*
 * Null-tolerant helpers that read the first or last element of an Iterable or Iterator and test
 * whether a Collection, Iterable, Map or Enumeration holds anything. Each method first calls
 * PatchProxy.proxy with its arguments and the static changeQuickRedirect. When the result reports
 * isSupported, that result is returned and the method body is skipped. getLast uses
 * isNotEmpty(Collection) to separate empty collections, and the Iterable getFirst delegates to the
 * Iterator overload.
 */
package com.base.commonlib.collection;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gsc.cobbler.patch.PatchProxy;
import com.gsc.cobbler.patch.PatchProxyResult;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectionUtil {
    /**
     * Static redirect shared by every PatchProxy.proxy call in this class; no code here assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     *  获取 {@link Iterable} 对象的第一个对象
     */
    public static <T> T getFirst(Iterable<T> iterable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iterable}, null, changeQuickRedirect, true, 713, new Class[]{Iterable.class}, Object.class);
        // The proxy result is cast unchecked to T, so a result of the wrong type fails only where
        // the caller uses it.
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        if (iterable == null) {
            return null;
        }

        // Each call asks the Iterable for a new iterator, so reading the first element does not
        // depend on any earlier iteration.
        return getFirst(iterable.iterator());
    }

    /**
     *  获取 {@link Iterator} 对象的第一个对象
     */
    public static <T> T getFirst(Iterator<T> iterator) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iterator}, null, changeQuickRedirect, true, 714, new Class[]{Iterator.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        if (iterator == null) {
            return null;
        }
        // At most one element is consumed, and an empty iterator and a null first element both
        // give null, so callers cannot tell the two apart.
        if (iterator.hasNext()) {
            return iterator.next();
        } else {
            return null;
        }
    }

    /**
     *  获取 {@link Iterable} 对象的最后一个元素
     */
    @SuppressWarnings("unchecked")
    public static <T> T getLast(Iterable<T> iterable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iterable}, null, changeQuickRedirect, true, 715, new Class[]{Iterable.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        if (iterable == null) {
            return null;
        }
        Object last = null;
        // A non-empty List is read directly at size minus one, so size 3 gives get(2). An empty
        // collection returns null without creating an iterator. A non-empty collection that is not
        // a List, such as a Set, falls through to the full walk below.
        if (iterable instanceof Collection) {
            Collection<T> collection = (Collection<T>) iterable;
            if (CollectionUtil.isNotEmpty(collection)) {
                int lastIndex = collection.size() - 1;
                if (collection instanceof List) {
                    last = ((List<T>) collection).get(lastIndex);
                    return (T) last;
                }
            } else {
                return null;
            }
        }
        // Walks every element and keeps the last one seen, so the cost grows with the length, and
        // an empty non-Collection iterable gives null.
        Iterator<T> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            last = iterator.next();
        }
        return (T) last;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{collection}, null, changeQuickRedirect, true, 709, new Class[]{Collection.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return collection != null && !collection.isEmpty();
    }

    public static boolean isNotEmpty(Iterable<?> iterable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iterable}, null, changeQuickRedirect, true, 710, new Class[]{Iterable.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (iterable == null) return false;
        Iterator<?> iterator = iterable.iterator();
        // Only hasNext is called on a new iterator, so nothing is taken from the Iterable. A null
        // iterator from iterator() counts as empty.
        return  iterator != null && iterator.hasNext();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 711, new Class[]{Map.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return map != null && !map.isEmpty();
    }

    public static boolean isNotEmpty(Enumeration<?> enumeration) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{enumeration}, null, changeQuickRedirect, true, 712, new Class[]{Enumeration.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // hasMoreElements does not advance the Enumeration, so the caller can still read every
        // element afterwards.
        return enumeration != null && enumeration.hasMoreElements();
    }
}
