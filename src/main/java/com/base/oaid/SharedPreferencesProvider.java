/*
 * Wraps the private preferences file game_oaid with typed getters and setters, and IdsManager uses
 * it to keep the OAID under the key oaid. One editor is created in the constructor and shared by
 * every write. Each put, remove or clear stages its change and calls apply, so the change is
 * visible in memory at once and written to disk in the background. Getters read straight from the
 * preferences and return the stored value boxed, or the default when the key is absent.
 */
package com.base.oaid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gsc.cobbler.patch.PatchProxy;
import com.gsc.cobbler.patch.PatchProxyResult;

import java.util.Set;

public class SharedPreferencesProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all writes. Since apply follows every change, nothing stays staged between calls.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences sharedPreferences;

    @SuppressLint("CommitPrefEdits")
    public SharedPreferencesProvider(Context context) {
        // The fixed file name and MODE_PRIVATE mean that any provider built in the same app reads
        // and writes the same entries.
        sharedPreferences = context.getSharedPreferences("game_oaid", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * 清空数据
     */
    public void clear() {
        // When the patch hook reports the call as handled, the method returns without touching the
        // file; every method here has the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes every key in the file, including the OAID that IdsManager saves, so a later read
        // of that key returns the default.
        editor.clear();
        editor.apply();
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1706, new Class[]{String.class, Boolean.TYPE}, Boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Throws ClassCastException if the key holds a value of another type; the other typed
        // getters behave the same way.
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public Float getFloat(String key, float defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Float.valueOf(defaultValue)}, this, changeQuickRedirect, false, 1703, new Class[]{String.class, Float.TYPE}, Float.class);
        if (proxy.isSupported) {
            return (Float) proxy.result;
        }
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public Integer getInt(String key, int defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Integer.valueOf(defaultValue)}, this, changeQuickRedirect, false, 1702, new Class[]{String.class, Integer.TYPE}, Integer.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return sharedPreferences.getInt(key, defaultValue);
    }

    public Long getLong(String key, long defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Long.valueOf(defaultValue)}, this, changeQuickRedirect, false, 1705, new Class[]{String.class, Long.TYPE}, Long.class);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        return sharedPreferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 1704, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * 得到保存的数据集合
     *
     * @param key      存储节点名称
     * @param defValue 存储默认值
     * @return 存储节点内容
     */
    public Set<String> getStringSet(String key, Set<String> defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defValue}, this, changeQuickRedirect, false, 1707, new Class[]{String.class, Set.class}, Set.class);
        if (proxy.isSupported) {
            return (Set<String>) proxy.result;
        }
        // Returns defValue, which may be null, when the key is absent.
        return sharedPreferences.getStringSet(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{key, Byte.valueOf(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1696, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putFloat(String key, float value) {
        if (PatchProxy.proxy(new Object[]{key, Float.valueOf(value)}, this, changeQuickRedirect, false, 1699, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editor.putFloat(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, Integer.valueOf(value)}, this, changeQuickRedirect, false, 1694, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * The Long is unboxed when passed to the editor, so a null value throws NullPointerException
     * before anything is staged.
     */
    public void putLong(String key, Long value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1697, new Class[]{String.class, Long.class}, Void.TYPE).isSupported) {
            return;
        }
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Passing null as the value removes the key, as SharedPreferences does for putString.
     */
    public void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1695, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 保存数据集合
     *
     * @param key   存储节点名称
     * @param value 需要存储的内容
     */
    public void putStringSet(String key, Set<String> value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1698, new Class[]{String.class, Set.class}, Void.TYPE).isSupported) {
            return;
        }
        editor.putStringSet(key, value);
        editor.apply();
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param key 存储节点名称
     */
    public void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1700, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing a key that is not present changes nothing, but apply is still called.
        editor.remove(key);
        editor.apply();
    }
}
