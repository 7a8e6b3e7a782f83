/*
 * Reads and writes one private SharedPreferences file, opened through the application context so
 * that a SharePref made from any context reaches the same file. Every write goes through commit(),
 * which writes before returning. Objects round-trip as text: save serialises with
 * ObjectOutputStream and Base64-encodes with NO_WRAP, and get reverses both steps with the same
 * flag. A read that fails at either step gives null instead of an exception.
 */
package com.valrenix.wanshanghui.sharePref;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.valrenix.wanshanghui.utils.Constant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SharedPreferences wrapper for the app's settings ("wan_shang_hui" unless another file name is
 * given). Besides booleans and strings it keeps whole Serializable objects (the saved user), stored
 * as Base64 text of their Java serialisation.
 */
public class SharePref {

    private SharedPreferences mPref;

    public SharePref(Context context) {
        // The one-argument form uses the file named by Constant.WSHUI_INFO, so both constructors
        // reach the same settings file when no other name is given.
        this(context, Constant.WSHUI_INFO);
    }

    public SharePref(Context context, String fileName) {
        mPref = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return mPref.getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        // commit() blocks until the value is written; its boolean result is not passed back to the
        // caller.
        mPref.edit().putBoolean(key, value).commit();
    }

    /**
     * 取字符串，没有保存时返回""
     */
    public String getStringValue(String key) {
        return mPref.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        mPref.edit().putString(key, value).commit();
    }

    /**
     * 保存对象。A null object removes the key. The object must be Serializable (its fields too),
     * otherwise nothing is stored and false is returned.
     */
    public boolean save(String key, Object object) {
        if (object == null) {
            // Saving null clears the key, so a later get(key) finds the "" default and returns
            // null.
            mPref.edit().remove(key).commit();
            return true;
        }
        // Only the top-level type is checked here; a field that is not Serializable shows up later
        // as NotSerializableException, an IOException, and the catch turns it into false.
        if (!(object instanceof Serializable)) {
            return false;
        }
        ObjectOutputStream oos = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.flush();
            // NO_WRAP keeps the text on one line, and get must decode with the same flag.
            String text = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
            // The returned value is commit()'s own success flag.
            return mPref.edit().putString(key, text).commit();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // oos stays null if its constructor threw, so only a stream that was opened is closed.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取对象，没有保存或无法读出（例如类已改变）时返回null
     */
    public Object get(String key) {
        String text = mPref.getString(key, "");
        // An empty string is the missing-key default from getString, so an unsaved or cleared key
        // returns null before any decoding.
        if (text == null || text.length() == 0) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            // Base64.decode throws IllegalArgumentException on text that is not valid Base64, such
            // as a plain string written under this key with setStringValue; the catch below turns
            // that into null.
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return ois.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
