/*
 * Static helpers that read device and process facts: the first line of a file, Android system
 * properties through reflection, ROM checks built on those properties, whether the running process
 * is a secondary one, and the largest or smallest Integer among mixed arguments. fileGetLine,
 * getprop and isMeService turn I/O and reflection errors into an empty string or false instead of
 * throwing. As elsewhere, each method first lets PatchProxy supply the result.
 */
package com.base.commonlib.buvid;

import android.os.Process;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gsc.cobbler.patch.PatchProxy;
import com.gsc.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.Charset;

public class MiscHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String fileGetLine(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 633, new Class[]{File.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        BufferedReader bufferedReader = null;
        InputStream inputStream = null;
        try {
            // Only the first line is read and trimmed; an empty file gives "" and a missing or
            // unreadable file is caught as an IOException and also gives "".
            inputStream = new FileInputStream(file.getAbsolutePath());
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset()));
            String line = bufferedReader.readLine();
            if (line == null) {
                return "";
            }
            return line.trim();
        } catch (IOException unused) {
            return "";
        } finally {
            // Closing the reader closes the stream beneath it, so the second close is a harmless
            // repeat.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException unused) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused) {
                }
            }
        }
    }

    public static String getprop(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 627, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // SystemProperties is hidden from the public SDK, so it is reached by reflection; any
            // lookup or call failure yields an empty string, as does a null value.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", String.class);
            String value = (String) method.invoke(null, key);
            return value == null ? "" : value.trim();
        } catch (Exception unused) {
            return "";
        }
    }

    public static boolean isMIUI() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 630, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return getprop("").length() > 0;
    }

    public static boolean isCyanogenMod() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 629, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // True when the ro.cm.version property has any non-blank value.
        return getprop("ro.cm.version").length() > 0;
    }

    // A ':' in the process command line marks a secondary process
    public static boolean isMeService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 628, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        StringBuffer stringBuffer = new StringBuffer();
        FileInputStream fileInputStream = null;
        try {
            // The command line is read a byte at a time and each byte cast to a char, so only
            // single-byte text comes through unchanged; a process named "com.app:remote" gives
            // true and "com.app" gives false.
            fileInputStream = new FileInputStream("/proc/" + Process.myPid() + "/cmdline");
            while (true) {
                int read = fileInputStream.read();
                if (read < 0) {
                    break;
                }
                stringBuffer.append((char) read);
            }
        } catch (Exception unused) {
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception unused2) {
                }
            }
        }
        // If reading fails partway, whatever was read so far is still searched; an unreadable file
        // gives false.
        return stringBuffer.indexOf(":", 0) != -1;
    }

    public static int max(Object... values) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{values}, null, changeQuickRedirect, true, 631, new Class[]{Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Arguments that are not Integer are skipped, so max(3, "x", 7L, 5) is 5, and with no
        // Integer at all the result is Integer.MIN_VALUE.
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Integer) {
                int value = (Integer) values[i];
                if (value > max) {
                    max = value;
                }
            }
        }
        return max;
    }

    public static int min(Object... values) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{values}, null, changeQuickRedirect, true, 632, new Class[]{Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Mirrors max: non-Integer arguments are skipped, and with none left the result is
        // Integer.MAX_VALUE.
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Integer) {
                int value = (Integer) values[i];
                if (value < min) {
                    min = value;
                }
            }
        }
        return min;
    }
}
