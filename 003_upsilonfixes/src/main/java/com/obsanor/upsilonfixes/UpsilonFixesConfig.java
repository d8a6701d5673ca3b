/*
 * Holds each option as a public static boolean with its default value. load() overwrites any
 * option whose name is a key in the properties file. isEnabled looks up an option by name through
 * reflection, so option names in annotations must match these field names exactly.
 */
package com.obsanor.upsilonfixes;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

/**
 * One switch per option; config/upsilonfixes.properties in the game folder overrides the defaults
 * for the keys it has.
 */
public class UpsilonFixesConfig {
    public static boolean fixDyeOreDict = true;
    public static boolean tattleThreadSafety = false;
    public static boolean fixThreadSafety = true;
    public static boolean fixThaumcraftTagNpe = true;
    public static boolean optimizeStateAccess = true;
    public static boolean fixNeiTooltipOffscreen = true;
    public static boolean fixRedPowerManagerPermanentBackstuff = true;
    public static boolean removeVersionCheckers = true;
    public static boolean removeAllVersionCheckers = false;
    public static boolean removeDeadCosmetics = true;
    public static boolean removeVanillaResourceDownload = true;
    public static boolean removePortalGunResourceDownload = true;
    public static boolean fixPortalGunResources = true;
    public static boolean modernJavaSupport = true;
    public static boolean fixMiscPeripheralsASM = true;
    public static boolean tweakBeeAnalyzer = true;

    public static void load() throws IOException {
        // The relative path resolves against the process working directory.
        File file = new File("config", "upsilonfixes.properties");
        // With no file, every option keeps its default.
        if(!file.isFile()) return;
        Properties props = new Properties();
        try(InputStream in = new FileInputStream(file)) {
            props.load(in);
        }
        // getFields returns only public fields, so a key that names no public field is ignored.
        for(Field field : UpsilonFixesConfig.class.getFields()) {
            String value = props.getProperty(field.getName());
            if(value != null) {
                try {
                    // parseBoolean is true only for "true" in any case. Any other value, such as
                    // "yes" or "1", turns the option off. trim lets "true " count.
                    field.setBoolean(null, Boolean.parseBoolean(value.trim()));
                } catch(IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** True when the option of that name is on. */
    public static boolean isEnabled(String option) {
        try {
            // getBoolean(null) reads the static field. A misspelt name throws
            // NoSuchFieldException, which is reported as an IllegalArgumentException naming the
            // option.
            return UpsilonFixesConfig.class.getField(option).getBoolean(null);
        } catch(ReflectiveOperationException e) {
            throw new IllegalArgumentException("No option " + option, e);
        }
    }
}
