// Stand-in for the YY cross-process manager (not served by any registry): holds the process's IPC role.
package com.yy.mobile.ipc

enum class IpcApiSetting { Server, Client }

class IPCManager {
    /** Set by the host: this process's IPC role. */
    var ipcApiSetting: IpcApiSetting? = null

    companion object {
        @JvmStatic
        val instance = IPCManager()
    }
}
