// Stand-in for the SPDT flavour library (not served by any registry): its annotations and flavour types.
package com.teldafen.mobile.spdt.annotation

import kotlin.reflect.KClass

/** Marks a flavour factory with the expect class it makes actuals of. */
annotation class SpdtIndex(val clsName: String)

/** Marks an expect class: each flavour may have its own actual. */
annotation class SpdtExpect

/** Marks an actual of the given flavours. */
annotation class SpdtActual(vararg val value: KClass<*>)

/** A build flavour; a plain instance is a build without flavour. */
open class SpdtFlavor

class ANCHORVIVO : SpdtFlavor()

class ANCHORHEYTAP : SpdtFlavor()

class HEYTAP : SpdtFlavor()

class MEIPAI : SpdtFlavor()

class VIVO : SpdtFlavor()
