// Stand-in for the proto SDK's mic-queue events (not served by any registry): data only.
package com.yyproto.outlet;

import java.util.List;

public class SessMicEvent {
    /** A change of a sub-channel's mic queue; the subclasses say what changed. */
    public static class ETSessMic extends SessEvent.ETSessBase {
        public int mMicEvtType;
        public long channel_id;
        public List<Long> micList;
        public List<Long> mutiMicList;

        public int micEvtType() {
            return mMicEvtType;
        }
    }

    public static class ETSessMicSync extends ETSessMic {
    }

    public static class ETSessMicChange extends ETSessMic {
    }

    public static class ETSessMicDisable extends ETSessMic {
        public long admin_uid;
        public boolean is_disable;
    }

    public static class ETSessMicDrag extends ETSessMic {
        public long admin_uid;
        public long uid;
    }

    public static class ETSessMicLeave extends ETSessMic {
        public List<Long> uids;
    }

    public static class ETSessMicAdd extends ETSessMic {
        public long uid;
    }

    public static class ETSessMicAddBatch extends ETSessMic {
        public List<Long> uids;
    }

    public static class ETSessMicKick extends ETSessMic {
        public long admin_uid;
        public long uid;
    }

    public static class ETSessMicKickAll extends ETSessMic {
        public long admin_uid;
    }

    public static class ETSessMicDoubleTime extends ETSessMic {
        public long admin_uid;
        public long uid;
        public int time;
    }

    public static class ETSessMicMute extends ETSessMic {
        public long uid;
        public boolean is_mute;
        public int time;
    }

    public static class ETSessMicMove extends ETSessMic {
        public long uid;
        public boolean is_down;
    }

    public static class ETSessMicTurn extends ETSessMic {
        public long uid;
        public int time;
    }

    public static class ETSessMicTimeout extends ETSessMic {
        public long uid;
    }

    public static class ETSessMicMutiInvite extends ETSessMic {
        public long uid;
    }

    public static class ETSessMicReplyMutiInvi extends ETSessMic {
        public long uid;
        public boolean accept;
    }

    public static class ETSessMicOverMutiMicLimit extends ETSessMic {
        public long first;
    }

    public static class ETSessMicTopMutiMicLeave extends ETSessMic {
        public long first;
    }

    public static class ETSessMicOperaFailed extends ETSessMic {
        public int res;
        public int cmd;
    }

    public static class ETSessMicAdd2ndQueueAndChorus extends ETSessMic {
        public long admin;
        public long uid;
        public int time;
    }
}
