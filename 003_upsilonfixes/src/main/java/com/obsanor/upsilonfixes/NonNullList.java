package com.obsanor.upsilonfixes;

import java.util.ArrayList;

/**
 * List that refuses null elements, so the code that adds one fails at once.
 */
public class NonNullList<E> extends ArrayList<E> {
    @Override
    public boolean add(E e) {
        return super.add(nonNull(e));
    }

    @Override
    public void add(int index, E e) {
        super.add(index, nonNull(e));
    }

    @Override
    public E set(int index, E e) {
        return super.set(index, nonNull(e));
    }

    private static <E> E nonNull(E e) {
        // The check runs before the list is touched, so a rejected null never enters it.
        if(e == null) throw new NullPointerException("Null element added to a NonNullList");
        return e;
    }
}
