package com.obsanor.upsilonfixes.newjava.support;

/**
 * Marker for enums that the enum transformers are allowed to extend.
 */
public interface IExtensibleEnum {
    /**
     * Placeholder, do NOT use.
     *
     * @deprecated never use!
     */
    @Deprecated
    public default void init(){}
}
