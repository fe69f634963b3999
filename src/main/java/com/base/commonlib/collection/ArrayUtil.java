/*
 * Provides null-tolerant emptiness tests, in-place swaps of two elements, and in-place reversal of
 * a range, for object arrays and each primitive array type. Every method except the isEmpty
 * overloads first calls PatchProxy.proxy and, when the result reports isSupported, returns that
 * result instead of doing its own work. The range form of reverse clamps its bounds to the array
 * and walks two indices toward each other. The primitive versions make each exchange through the
 * matching swap overload; the object version exchanges inline. Swap and reverse change the array
 * they are given and return that same array.
 */
package com.base.commonlib.collection;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.utils.Preconditions;
import com.gsc.cobbler.patch.PatchProxy;
import com.gsc.cobbler.patch.PatchProxyResult;

public class ArrayUtil {
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null counts as empty, so callers need no separate null check; a zero-length array is empty
     * too.
     */
    public static <T> boolean isEmpty(T[] os) {
        return os == null || os.length == 0;
    }

    /**
     * Negation of isEmpty unless PatchProxy supplies the answer, so both null and zero-length
     * arrays give false.
     */
    public static <T> boolean isNotEmpty(T[] os) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{os}, null, changeQuickRedirect, true, 674, new Class[]{Object[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return !isEmpty(os);
    }

    /**
     * Reverses the whole array by delegating with the range 0 to length. The array must be
     * non-null, because its length is read here before the range form's empty check can run.
     */
    public static <T> T[] reverse(T[] os) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{os}, null, changeQuickRedirect, true, 683, new Class[]{Object[].class}, Object[].class);
        if (result.isSupported) {
            return (T[]) result.result;
        }
        return reverse(os, 0, os.length);
    }

    /**
     * Exchanges ia[index1] and ia[index2] in place and returns ia. Non-emptiness is passed to
     * Preconditions.checkArgument, but the indices are not checked here, so an index outside
     * 0..length-1 raises ArrayIndexOutOfBoundsException. Equal indices leave the array as it was.
     */
    public static int[] swap(int[] ia, int index1, int index2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ia, Integer.valueOf(index1), Integer.valueOf(index2)}, null, changeQuickRedirect, true, 701, new Class[]{int[].class, Integer.TYPE, Integer.TYPE}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        Preconditions.checkArgument(isNotEmpty(ia), "Number array must not empty !");
        int tmp = ia[index1];
        ia[index1] = ia[index2];
        ia[index2] = tmp;
        return ia;
    }

    /**
     * Null-tolerant, like the other isEmpty overloads: null or a zero-length array gives true.
     */
    public static boolean isEmpty(long[] la) {
        return la == null || la.length == 0;
    }

    public static boolean isNotEmpty(long[] la) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{la}, null, changeQuickRedirect, true, 675, new Class[]{long[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return !isEmpty(la);
    }

    /**
     * Reverses the elements from startIndexInclusive up to but not including endIndexExclusive, in
     * place. A null or empty array is returned as given, without touching the bounds.
     */
    public static <T> T[] reverse(T[] array, final int startIndexInclusive, final int endIndexExclusive) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, Integer.valueOf(startIndexInclusive), Integer.valueOf(endIndexExclusive)}, null, changeQuickRedirect, true, 684, new Class[]{Object[].class, Integer.TYPE, Integer.TYPE}, Object[].class);
        if (result.isSupported) {
            return (T[]) result.result;
        }
        if (isEmpty(array)) {
            return array;
        }
        // Clamps the bounds: a negative start becomes 0 and an end past the length becomes the
        // length. Any index the loop reads therefore lies inside the array, and a start at or
        // beyond the clamped end runs no exchanges.
        int i = Math.max(startIndexInclusive, 0);
        int j = Math.min(array.length, endIndexExclusive) - 1;
        T tmp;
        // Example: length 5 with range 1 to 4 gives i=1 and j=3. One exchange swaps positions 1
        // and 3, then i and j both reach 2 and the loop stops, so [a,b,c,d,e] becomes [a,d,c,b,e].
        // The middle element of an odd-sized range never moves.
        while (j > i) {
            // No Object[] swap overload exists here, so the exchange is written inline with tmp.
            tmp = array[j];
            array[j] = array[i];
            array[i] = tmp;
            j--;
            i++;
        }
        return array;
    }

    public static boolean isEmpty(int[] ia) {
        return ia == null || ia.length == 0;
    }

    public static boolean isNotEmpty(int[] ia) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ia}, null, changeQuickRedirect, true, 676, new Class[]{int[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return !isEmpty(ia);
    }

    public static boolean isEmpty(short[] sa) {
        return sa == null || sa.length == 0;
    }

    public static boolean isNotEmpty(short[] sa) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sa}, null, changeQuickRedirect, true, 677, new Class[]{short[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return !isEmpty(sa);
    }

    public static boolean isEmpty(char[] ca) {
        return ca == null || ca.length == 0;
    }

    public static boolean isNotEmpty(char[] ca) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ca}, null, changeQuickRedirect, true, 678, new Class[]{char[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return !isEmpty(ca);
    }

    /**
     * Same contract as the int version: a non-empty check through Preconditions, unchecked
     * indices, and the same array returned.
     */
    public static long[] swap(long[] la, int index1, int index2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{la, Integer.valueOf(index1), Integer.valueOf(index2)}, null, changeQuickRedirect, true, 702, new Class[]{long[].class, Integer.TYPE, Integer.TYPE}, long[].class);
        if (result.isSupported) {
            return (long[]) result.result;
        }
        Preconditions.checkArgument(isNotEmpty(la), "Number array must not empty !");
        long tmp = la[index1];
        la[index1] = la[index2];
        la[index2] = tmp;
        return la;
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(byte[] array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 679, new Class[]{byte[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return !isEmpty(array);
    }

    public static boolean isEmpty(double[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(double[] array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 680, new Class[]{double[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return !isEmpty(array);
    }

    public static boolean isEmpty(float[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(float[] array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 681, new Class[]{float[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return !isEmpty(array);
    }

    /**
     * Same clamping and two-index walk as the object version, but each exchange calls swap(long[],
     * ...). That call repeats the non-empty check on every step, and the check holds because the
     * empty case already returned above.
     */
    public static long[] reverse(long[] array, final int startIndexInclusive, final int endIndexExclusive) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, Integer.valueOf(startIndexInclusive), Integer.valueOf(endIndexExclusive)}, null, changeQuickRedirect, true, 685, new Class[]{long[].class, Integer.TYPE, Integer.TYPE}, long[].class);
        if (result.isSupported) {
            return (long[]) result.result;
        }
        if (isEmpty(array)) {
            return array;
        }
        int i = Math.max(startIndexInclusive, 0);
        int j = Math.min(array.length, endIndexExclusive) - 1;
        // Example: length 6 with range -2 to 99 clamps to i=0 and j=5. Three exchanges (0/5, 1/4,
        // 2/3) reverse the whole array.
        while (j > i) {
            swap(array, i, j);
            j--;
            i++;
        }
        return array;
    }

    public static boolean isEmpty(boolean[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(boolean[] array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 682, new Class[]{boolean[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return !isEmpty(array);
    }

    /**
     * Exchanges two doubles in place. Values are moved bit for bit, so NaN and negative zero keep
     * their exact form.
     */
    public static double[] swap(double[] array, int index1, int index2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, Integer.valueOf(index1), Integer.valueOf(index2)}, null, changeQuickRedirect, true, 703, new Class[]{double[].class, Integer.TYPE, Integer.TYPE}, double[].class);
        if (result.isSupported) {
            return (double[]) result.result;
        }
        Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
        double tmp = array[index1];
        array[index1] = array[index2];
        array[index2] = tmp;
        return array;
    }

    /**
     * Whole-array form. The array must be non-null, since array.length is read here.
     */
    public static long[] reverse(long[] array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 686, new Class[]{long[].class}, long[].class);
        if (result.isSupported) {
            return (long[]) result.result;
        }
        return reverse(array, 0, array.length);
    }

    /**
     * Int version of the range reversal, with the same clamping and returning the same array.
     */
    public static int[] reverse(int[] ia, final int startIndexInclusive, final int endIndexExclusive) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ia, Integer.valueOf(startIndexInclusive), Integer.valueOf(endIndexExclusive)}, null, changeQuickRedirect, true, 687, new Class[]{int[].class, Integer.TYPE, Integer.TYPE}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        if (isEmpty(ia)) {
            return ia;
        }
        // Example: length 4 with range 3 to 1 gives i=3 and j=0. The loop test fails at once, so
        // nothing changes.
        int i = Math.max(startIndexInclusive, 0);
        int j = Math.min(ia.length, endIndexExclusive) - 1;
        while (j > i) {
            swap(ia, i, j);
            j--;
            i++;
        }
        return ia;
    }

    /**
     * Float counterpart of the swap overloads, with the same check and index behaviour.
     */
    public static float[] swap(float[] array, int index1, int index2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, Integer.valueOf(index1), Integer.valueOf(index2)}, null, changeQuickRedirect, true, 704, new Class[]{float[].class, Integer.TYPE, Integer.TYPE}, float[].class);
        if (result.isSupported) {
            return (float[]) result.result;
        }
        Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
        float tmp = array[index1];
        array[index1] = array[index2];
        array[index2] = tmp;
        return array;
    }

    /**
     * Whole-array form. The array must be non-null, since ia.length is read here.
     */
    public static int[] reverse(int[] ia) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ia}, null, changeQuickRedirect, true, 688, new Class[]{int[].class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        return reverse(ia, 0, ia.length);
    }

    /**
     * Boolean counterpart of swap: it checks non-emptiness through Preconditions and exchanges the
     * two flags in place.
     */
    public static boolean[] swap(boolean[] array, int index1, int index2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, Integer.valueOf(index1), Integer.valueOf(index2)}, null, changeQuickRedirect, true, 705, new Class[]{boolean[].class, Integer.TYPE, Integer.TYPE}, boolean[].class);
        if (result.isSupported) {
            return (boolean[]) result.result;
        }
        Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
        boolean tmp = array[index1];
        array[index1] = array[index2];
        array[index2] = tmp;
        return array;
    }

    /**
     * Short version of the range reversal. Each exchange goes through swap(short[], ...).
     */
    public static short[] reverse(short[] sa, final int startIndexInclusive, final int endIndexExclusive) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sa, Integer.valueOf(startIndexInclusive), Integer.valueOf(endIndexExclusive)}, null, changeQuickRedirect, true, 689, new Class[]{short[].class, Integer.TYPE, Integer.TYPE}, short[].class);
        if (result.isSupported) {
            return (short[]) result.result;
        }
        if (isEmpty(sa)) {
            return sa;
        }
        // An end of 0 or less makes j negative, and i is at least 0, so no exchange runs.
        int i = Math.max(startIndexInclusive, 0);
        int j = Math.min(sa.length, endIndexExclusive) - 1;
        while (j > i) {
            swap(sa, i, j);
            j--;
            i++;
        }
        return sa;
    }

    /**
     * Byte counterpart of swap, with the same check and index behaviour.
     */
    public static byte[] swap(byte[] array, int index1, int index2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, Integer.valueOf(index1), Integer.valueOf(index2)}, null, changeQuickRedirect, true, 706, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
        byte tmp = array[index1];
        array[index1] = array[index2];
        array[index2] = tmp;
        return array;
    }

    /**
     * Whole-array form. The array must be non-null, since sa.length is read here.
     */
    public static short[] reverse(short[] sa) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sa}, null, changeQuickRedirect, true, 690, new Class[]{short[].class}, short[].class);
        if (result.isSupported) {
            return (short[]) result.result;
        }
        return reverse(sa, 0, sa.length);
    }

    /**
     * Char version of the range reversal, with the same clamping rules.
     */
    public static char[] reverse(char[] ca, final int startIndexInclusive, final int endIndexExclusive) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ca, Integer.valueOf(startIndexInclusive), Integer.valueOf(endIndexExclusive)}, null, changeQuickRedirect, true, 691, new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, char[].class);
        if (result.isSupported) {
            return (char[]) result.result;
        }
        if (isEmpty(ca)) {
            return ca;
        }
        // Example: "hello" with range 0 to 2 gives i=0 and j=1. One exchange yields "ehllo".
        int i = Math.max(startIndexInclusive, 0);
        int j = Math.min(ca.length, endIndexExclusive) - 1;
        while (j > i) {
            swap(ca, i, j);
            j--;
            i++;
        }
        return ca;
    }

    /**
     * Char counterpart of swap, with the same check and index behaviour.
     */
    public static char[] swap(char[] array, int index1, int index2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, Integer.valueOf(index1), Integer.valueOf(index2)}, null, changeQuickRedirect, true, 707, new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, char[].class);
        if (result.isSupported) {
            return (char[]) result.result;
        }
        Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
        char tmp = array[index1];
        array[index1] = array[index2];
        array[index2] = tmp;
        return array;
    }

    /**
     * Whole-array form. The array must be non-null, since ca.length is read here.
     */
    public static char[] reverse(char[] ca) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ca}, null, changeQuickRedirect, true, 692, new Class[]{char[].class}, char[].class);
        if (result.isSupported) {
            return (char[]) result.result;
        }
        return reverse(ca, 0, ca.length);
    }

    /**
     * Byte version of the range reversal. Each exchange goes through swap(byte[], ...).
     */
    public static byte[] reverse(byte[] array, final int startIndexInclusive, final int endIndexExclusive) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, Integer.valueOf(startIndexInclusive), Integer.valueOf(endIndexExclusive)}, null, changeQuickRedirect, true, 693, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        if (isEmpty(array)) {
            return array;
        }
        // A one-element range, such as 2 to 3, makes i equal j, so nothing moves.
        int i = Math.max(startIndexInclusive, 0);
        int j = Math.min(array.length, endIndexExclusive) - 1;
        while (j > i) {
            swap(array, i, j);
            j--;
            i++;
        }
        return array;
    }

    /**
     * Short counterpart of swap, with the same check and index behaviour.
     */
    public static short[] swap(short[] array, int index1, int index2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, Integer.valueOf(index1), Integer.valueOf(index2)}, null, changeQuickRedirect, true, 708, new Class[]{short[].class, Integer.TYPE, Integer.TYPE}, short[].class);
        if (result.isSupported) {
            return (short[]) result.result;
        }
        Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
        short tmp = array[index1];
        array[index1] = array[index2];
        array[index2] = tmp;
        return array;
    }

    /**
     * Whole-array form. The array must be non-null, since array.length is read here.
     */
    public static byte[] reverse(byte[] array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 694, new Class[]{byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        return reverse(array, 0, array.length);
    }

    /**
     * Double version of the range reversal, with the same clamping and two-index walk.
     */
    public static double[] reverse(double[] array, final int startIndexInclusive, final int endIndexExclusive) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, Integer.valueOf(startIndexInclusive), Integer.valueOf(endIndexExclusive)}, null, changeQuickRedirect, true, 695, new Class[]{double[].class, Integer.TYPE, Integer.TYPE}, double[].class);
        if (result.isSupported) {
            return (double[]) result.result;
        }
        if (isEmpty(array)) {
            return array;
        }
        // Example: length 3 with range 0 to 3 gives i=0 and j=2. One exchange swaps the ends, and
        // the middle stays in place.
        int i = Math.max(startIndexInclusive, 0);
        int j = Math.min(array.length, endIndexExclusive) - 1;
        while (j > i) {
            swap(array, i, j);
            j--;
            i++;
        }
        return array;
    }

    /**
     * Whole-array form. The array must be non-null, since array.length is read here.
     */
    public static double[] reverse(double[] array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 696, new Class[]{double[].class}, double[].class);
        if (result.isSupported) {
            return (double[]) result.result;
        }
        return reverse(array, 0, array.length);
    }

    /**
     * Float version of the range reversal. Each exchange goes through swap(float[], ...).
     */
    public static float[] reverse(float[] array, final int startIndexInclusive, final int endIndexExclusive) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, Integer.valueOf(startIndexInclusive), Integer.valueOf(endIndexExclusive)}, null, changeQuickRedirect, true, 697, new Class[]{float[].class, Integer.TYPE, Integer.TYPE}, float[].class);
        if (result.isSupported) {
            return (float[]) result.result;
        }
        if (isEmpty(array)) {
            return array;
        }
        // Example: length 2 with range 0 to 5 clamps j to 1, and one exchange swaps the two
        // elements.
        int i = Math.max(startIndexInclusive, 0);
        int j = Math.min(array.length, endIndexExclusive) - 1;
        while (j > i) {
            swap(array, i, j);
            j--;
            i++;
        }
        return array;
    }

    /**
     * Whole-array form. The array must be non-null, since array.length is read here.
     */
    public static float[] reverse(float[] array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 698, new Class[]{float[].class}, float[].class);
        if (result.isSupported) {
            return (float[]) result.result;
        }
        return reverse(array, 0, array.length);
    }

    /**
     * Boolean version of the range reversal, with the same clamping and returning the same array.
     */
    public static boolean[] reverse(boolean[] array, final int startIndexInclusive, final int endIndexExclusive) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, Integer.valueOf(startIndexInclusive), Integer.valueOf(endIndexExclusive)}, null, changeQuickRedirect, true, 699, new Class[]{boolean[].class, Integer.TYPE, Integer.TYPE}, boolean[].class);
        if (result.isSupported) {
            return (boolean[]) result.result;
        }
        if (isEmpty(array)) {
            return array;
        }
        // Example: [true,false,false] with range 1 to 3 gives i=1 and j=2. The two false values
        // trade places, so the contents look unchanged.
        int i = Math.max(startIndexInclusive, 0);
        int j = Math.min(array.length, endIndexExclusive) - 1;
        while (j > i) {
            swap(array, i, j);
            j--;
            i++;
        }
        return array;
    }

    /**
     * Whole-array form. The array must be non-null, since array.length is read here.
     */
    public static boolean[] reverse(boolean[] array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 700, new Class[]{boolean[].class}, boolean[].class);
        if (result.isSupported) {
            return (boolean[]) result.result;
        }
        return reverse(array, 0, array.length);
    }
}
