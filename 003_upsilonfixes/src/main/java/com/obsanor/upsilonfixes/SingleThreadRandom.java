/*
 * A Random that remembers the thread which constructed it and, on each overridden call, logs an
 * error with a stack trace when another thread uses it. The call then still goes through to
 * Random, so the warning never changes the numbers produced.
 */
package com.obsanor.upsilonfixes;

import java.util.Random;

public class SingleThreadRandom extends Random {
    /**
     * Set once in the constructor and compared by reference, so a different Thread object with the
     * same name still counts as foreign.
     */
    private final Thread owner;

    public SingleThreadRandom() {
        super();
        owner = Thread.currentThread();
    }

    private void check() {
        // owner is still null while the Random constructor calls setSeed
        if(owner == null) return;
        if(Thread.currentThread() != owner) {
            UpsilonFixesPremain.log.error("Random is being unsafely used on the wrong thread (owner: {}, user: {})", owner.getName(), Thread.currentThread().getName(), new Throwable("Stack trace").fillInStackTrace());
        }
    }

    @Override
    public void setSeed(long seed) {
        check();
        super.setSeed(seed);
    }

    @Override
    public void nextBytes(byte[] bytes) {
        check();
        super.nextBytes(bytes);
    }

    @Override
    public int nextInt() {
        check();
        return super.nextInt();
    }

    @Override
    public int nextInt(int bound) {
        check();
        return super.nextInt(bound);
    }

    @Override
    public long nextLong() {
        check();
        return super.nextLong();
    }

    @Override
    public boolean nextBoolean() {
        check();
        return super.nextBoolean();
    }

    @Override
    public float nextFloat() {
        check();
        return super.nextFloat();
    }

    @Override
    public double nextDouble() {
        check();
        return super.nextDouble();
    }

    @Override
    public double nextGaussian() {
        check();
        return super.nextGaussian();
    }
}
