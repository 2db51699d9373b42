package com.yy.mobile

import com.yy.mobile.sdkwrapper.flowmanagement.internal.ILivekitInitWrapperCore

/** The live kit core in use; a host may put its own (one that gives a viewer event handler to every player). */
object LiveKitWrapper {
    var wrapper: ILivekitInitWrapperCore = LivekitInitWrapper()
}
