// Stand-in for the SPDT flavour library (not served by any registry): a factory of an expect class's actual.
package com.teldafen.mobile.spdt;

public interface SpdtExpectToActualFactory<T> {
    /** The current flavour's actual, or null when the flavour has none. */
    T create();
}
