/*
 * Plain JUnit tests for ArrayUtil, CollectionUtil and MapBuilder, with no Android runtime. They
 * fix how the helpers treat spans and empty or null input, and how a builder relates to the map it
 * wraps.
 */
package com.base.commonlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.base.commonlib.collection.ArrayUtil;
import com.base.commonlib.collection.CollectionUtil;
import com.base.commonlib.collection.MapBuilder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CollectionsTest {
    @Test
    public void reverseWorksOnClampedSpansInPlace() {
        String[] letters = {"a", "b", "c", "d", "e"};
        // reverse works in place on the half-open span [1, 4) and returns the same array object.
        assertSame(letters, ArrayUtil.reverse(letters, 1, 4));
        // The elements at 1, 2 and 3 (b, c, d) swap ends, while a and e stay where they are.
        assertArrayEquals(new String[]{"a", "d", "c", "b", "e"}, letters);
        // Out-of-range bounds are clamped to the array, so -5 to 99 reverses all three elements.
        assertArrayEquals(new int[]{3, 2, 1}, ArrayUtil.reverse(new int[]{1, 2, 3}, -5, 99));
        // A start past the end leaves the array unchanged rather than throwing.
        assertArrayEquals(new long[]{1, 2, 3}, ArrayUtil.reverse(new long[]{1, 2, 3}, 2, 1));
        // The span [0, 2) reverses only a and b.
        assertArrayEquals(new char[]{'b', 'a', 'c'}, ArrayUtil.reverse(new char[]{'a', 'b', 'c'}, 0, 2));
        // For each primitive type, the one-argument overload reverses the whole array.
        assertArrayEquals(new byte[]{4, 3}, ArrayUtil.reverse(new byte[]{3, 4}));
        assertArrayEquals(new double[]{2, 1}, ArrayUtil.reverse(new double[]{1, 2}), 0);
        assertArrayEquals(new float[]{2, 1}, ArrayUtil.reverse(new float[]{1, 2}), 0);
        assertArrayEquals(new short[]{2, 1}, ArrayUtil.reverse(new short[]{1, 2}));
        assertTrue(Arrays.equals(new boolean[]{true, false}, ArrayUtil.reverse(new boolean[]{false, true})));
        assertArrayEquals(new int[0], ArrayUtil.reverse(new int[0]));
        // A null array comes back as null; the cast selects the Object[] overload.
        assertNull(ArrayUtil.reverse((Object[]) null, 0, 1));
    }

    @Test
    public void swapRefusesEmptyArrays() {
        // swap exchanges positions 0 and 2, the two ends of a three-element array.
        assertArrayEquals(new int[]{3, 2, 1}, ArrayUtil.swap(new int[]{1, 2, 3}, 0, 2));
        try {
            // An empty array fails the precondition before any index is used.
            ArrayUtil.swap(new int[0], 0, 0);
            fail();
        } catch (IllegalArgumentException e) {
            // The exact message text is part of what callers can rely on.
            assertEquals("Number array must not empty !", e.getMessage());
        }
        try {
            // Null counts as empty and also throws IllegalArgumentException.
            ArrayUtil.swap((long[]) null, 0, 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // isNotEmpty counts slots, not values, so one null element is enough.
        assertTrue(ArrayUtil.isNotEmpty(new Object[]{null}));
        assertFalse(ArrayUtil.isNotEmpty(new Object[0]));
    }

    @Test
    public void firstLastAndEmptiness() {
        assertEquals("a", CollectionUtil.getFirst(Arrays.asList("a", "b")));
        // Empty and null inputs give null rather than throwing.
        assertNull(CollectionUtil.getFirst(Collections.emptyList()));
        assertNull(CollectionUtil.getFirst((Iterable<String>) null));
        assertEquals("c", CollectionUtil.getLast(Arrays.asList("a", "b", "c")));
        // getLast also works on a deque, not only on lists.
        assertEquals("z", CollectionUtil.getLast(new ArrayDeque<>(Arrays.asList("y", "z"))));
        assertNull(CollectionUtil.getLast(new ArrayList<String>()));
        assertNull(CollectionUtil.getLast((Iterable<String>) null));
        // A lambda Iterable has no size or index, so getLast must walk its iterator to the end.
        Iterable<String> iterable = () -> Arrays.asList("p", "q").iterator();
        assertEquals("q", CollectionUtil.getLast(iterable));
        assertTrue(CollectionUtil.isNotEmpty(iterable));
        // An Iterable whose iterator() returns null counts as empty.
        assertFalse(CollectionUtil.isNotEmpty((Iterable<?>) () -> null));
        assertFalse(CollectionUtil.isNotEmpty(new HashMap<>()));
        // Enumerations work too: an empty one gives false and one with an element gives true.
        assertFalse(CollectionUtil.isNotEmpty(Collections.emptyEnumeration()));
        assertTrue(CollectionUtil.isNotEmpty(Collections.enumeration(Arrays.asList(1))));
    }

    @Test
    public void mapBuilderWritesThroughToItsMap() {
        Map<String, Integer> target = new HashMap<>();
        // Each underscore method returns the builder for chaining and writes straight into target,
        // so a is put and then removed.
        MapBuilder<String, Integer> builder = MapBuilder.newBuilder(target)._put("a", 1)._put("b", 2)._remove("a")
                ._putAll(Collections.singletonMap("c", 3));
        // build returns the wrapped map itself, not a copy.
        assertSame(target, builder.build());
        assertEquals(Map.of("b", 2, "c", 3), target);
        // Writes made after build still reach target.
        builder._put("d", 4);
        assertEquals(Integer.valueOf(4), target.get("d"));
        // The builder also answers map queries against the same entries.
        assertTrue(builder.containsKey("d") && builder.containsValue(4));
        // clear on the builder empties the target map.
        builder.clear();
        assertTrue(target.isEmpty());
    }
}
