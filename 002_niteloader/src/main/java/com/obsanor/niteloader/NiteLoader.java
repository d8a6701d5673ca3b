/*
 * Logs a startup message, then registers two class transformers with the loader: the
 * lightning-bolt renderer patch and the LiteLoader transformer.
 */
package com.obsanor.niteloader;

import nilloader.api.ClassTransformer;
import nilloader.api.NilLogger;

public class NiteLoader implements Runnable {

    public static final NilLogger log = NilLogger.get("NiteLoader");

    public void run() {
        log.info("Now enveloping chickens in eternal darkness");
        ClassTransformer.register(new RenderLightningBoltTransformer());
        ClassTransformer.register(new LiteLoaderTransformer());
    }
}
