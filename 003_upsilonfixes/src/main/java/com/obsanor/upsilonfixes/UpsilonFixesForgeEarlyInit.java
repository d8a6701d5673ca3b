package com.obsanor.upsilonfixes;

/**
 * Runnable with an empty body; running it has no effect.
 */
public class UpsilonFixesForgeEarlyInit implements Runnable {
    @Override
    public void run() {
    }
}
