/*
 * Calls the C library's sched_setaffinity through JNA to limit the current thread to one core, and
 * reads a core's maximum frequency from sysfs.
 */
package com.pridevel.azurlane;

import android.util.Log;

import com.base.commonlib.buvid.MiscHelper;
import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.File;
import java.util.Locale;

/**
 * Pins the calling thread to one CPU core (Linux sched_setaffinity), and gives a core's key: its
 * maximum frequency in MHz.
 */
public class CpuAffinityDelegate {
    private interface CLibrary extends Library {
        int sched_setaffinity(int pid, int cpusetsize, long[] mask);
    }

    /**
     * Loaded lazily once under the class lock; later calls reuse it.
     */
    private static CLibrary libc;

    public static void bindToCpu(int index) {
        synchronized (CpuAffinityDelegate.class) {
            if (libc == null) {
                libc = Native.load("c", CLibrary.class);
            }
        }
        // 1024 cores, 64 a word; pid 0 is the calling thread.
        long[] mask = new long[16];
        // index must lie between 0 and 1023; for example, core 70 sets bit 6 of mask[1] and leaves
        // every other core out.
        mask[index / 64] |= 1L << (index % 64);
        // The size is in bytes: 16 words of 8 bytes gives 128. A failure is only logged, so the
        // thread keeps its earlier affinity.
        if (libc.sched_setaffinity(0, mask.length * 8, mask) != 0) {
            Log.w("unity", "bindToCpu " + index + " failed");
        }
    }

    /** The core's maximum frequency in MHz, or -1 if it can't be read. */
    public static int genKey(int index) {
        String khz = MiscHelper.fileGetLine(new File(String.format(Locale.ENGLISH,
                "/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq", index)));
        try {
            // sysfs reports kHz and integer division truncates, e.g. 2841600 becomes 2841; a
            // missing file reads as "", which fails to parse and gives -1.
            return Integer.parseInt(khz) / 1000;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
