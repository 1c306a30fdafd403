/*
 * Deep-copies a list by Java-serializing it into a byte array and reading it back, so the copy
 * shares no element objects with src. Every element must be Serializable. Any failure is logged
 * and rethrown as a RuntimeException.
 */
package com.calvolio.andr.corelib.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 深拷贝，元素须可序列化
 */
public class WDCloneUtils {

    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            // Wrapping src in an ArrayList makes the outer list serializable whatever src's own
            // list type is. A null src throws here and ends in the RuntimeException.
            out.writeObject(new ArrayList<>(src));
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
            // readObject returns a fresh ArrayList; the cast is unchecked because the element type
            // is erased.
            List<T> copy = (List<T>) in.readObject();
            in.close();
            return copy;
        } catch (Exception e) {
            WDL.e("WDCloneUtils", "deepCopy: ", e);
            throw new RuntimeException("deepCopy failed", e);
        }
    }
}
