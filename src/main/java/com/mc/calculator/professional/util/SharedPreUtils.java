/*
 * A list is Java-serialized, encoded to a Base64 string and stored under its key in the private
 * file shared_pre_data; reading runs the same path in reverse. One shared instance serves every
 * caller.
 */
package com.mc.calculator.professional.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.mc.calculator.professional.app.ZYMyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores whole lists in SharedPreferences by Java serialization (the elements are Serializable beans),
 * since the Java callers give no element type.
 */
public class SharedPreUtils {
    private static final SharedPreUtils INSTANCE = new SharedPreUtils();

    public static SharedPreUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ZYMyApplication.Companion.getContext().getSharedPreferences("shared_pre_data", Context.MODE_PRIVATE);
    }

    /** The list stored under key, or null when none is stored. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getDataList(String key) {
        String text = prefs().getString(key, null);
        if (text == null) {
            return null;
        }
        // Any failure in decoding or reading is printed and treated like a missing key. That
        // covers text that is not valid Base64 and a stored class that no longer matches.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            return (List<T>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> void setDataList(String key, List<T> list) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // Copied into an ArrayList so that any List can be written. Each element still has to
            // be Serializable; if writing throws, nothing is saved and the old value stays.
            out.writeObject(new ArrayList<>(list));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        prefs().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
    }
}
