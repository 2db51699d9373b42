// Stand-in for the SPDT flavour library (not served by any registry): the host sets the build's flavour.
package com.teldafen.mobile.spdt;

import android.support.annotation.NonNull;

import com.teldafen.mobile.spdt.annotation.SpdtFlavor;
import com.teldafen.mobile.spdt.annotation.SpdtIndex;

public final class Spdt {
    private static final String FACTORY_PACKAGE = "com.teldafen.mobile.spdt.factory.";
    /** The modules whose factories are looked up: this library and the app. */
    private static final String[] MODULE_PREFIXES = {"Sdkwrapper", "App"};

    private static volatile SpdtFlavor sFlavor = new SpdtFlavor();

    @NonNull
    public static SpdtFlavor currentFlavor() {
        return sFlavor;
    }

    /** Set by the host: the flavour the build runs as (a plain SpdtFlavor for none). */
    public static void setFlavor(@NonNull SpdtFlavor flavor) {
        sFlavor = flavor;
    }

    /**
     * The current flavour's actual of the expect class, made by the factory named
     * "<ModulePrefix><expect class name's hashCode()>SpdtFactory"; null when the flavour has none.
     */
    @SuppressWarnings("unchecked")
    public static <T> T of(Class<T> expect) {
        for (String prefix : MODULE_PREFIXES) {
            Class<?> factoryClass;
            try {
                factoryClass = Class.forName(FACTORY_PACKAGE + prefix + expect.getName().hashCode() + "SpdtFactory");
            } catch (ClassNotFoundException e) {
                continue;
            }
            SpdtIndex index = factoryClass.getAnnotation(SpdtIndex.class);
            if (index == null || !index.clsName().equals(expect.getName())) {
                continue;
            }
            try {
                return ((SpdtExpectToActualFactory<T>) factoryClass.getDeclaredConstructor().newInstance()).create();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + factoryClass.getName(), e);
            }
        }
        return null;
    }
}
