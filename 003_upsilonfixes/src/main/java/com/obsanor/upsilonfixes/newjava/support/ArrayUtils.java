/*
 * Builds new arrays of the same runtime type with Arrays.copyOf, one element shorter or longer, so
 * the input array is left unchanged.
 */
package com.obsanor.upsilonfixes.newjava.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayUtils {

    /**
     * The truncated copy keeps elements before idx, then the tail shifts left over idx: [a,b,c]
     * with idx 1 gives [a,c].
     */
    public static <T> T[] remove(T[] arr, final int idx) {
        T[] nw = Arrays.copyOf(arr, arr.length - 1);
        if (nw.length == 0) {
            return nw;
        }
        System.arraycopy(arr, idx + 1, nw, idx, arr.length - idx - 1);
        return nw;
    }

    /**
     * Elements from idx move one slot right before idx is filled; idx may equal the length to
     * append.
     */
    public static <T> T[] add(T[] arr, final int idx, final T val) {
        T[] nw = Arrays.copyOf(arr, arr.length + 1);
        System.arraycopy(arr, idx, nw, idx + 1, arr.length - idx);
        nw[idx] = val;
        return nw;
    }

    public static <T> T[] add(T[] arr, final T val) {
        T[] nw = Arrays.copyOf(arr, arr.length + 1);
        nw[arr.length] = val;
        return nw;
    }

    public static void main(String[] args) {
        List<Integer> li = new ArrayList<>();
        li.add(8);
        Integer[] a = li.toArray(new Integer[0]);
        System.out.println(a);
    }
}
