// Stand-in for the proto SDK's session events (not served by any registry): data only.
package com.yyproto.outlet;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.List;
import java.util.Map;

public class SessEvent {
    /** What every session event carries: the channel it came from and the caller's context. */
    public static class ETSessBase {
        private long mEvtTopSid;
        private long mEvtASid;
        private String mEvtCtx;

        public void setSession(long topSid, long aSid, String ctx) {
            mEvtTopSid = topSid;
            mEvtASid = aSid;
            mEvtCtx = ctx;
        }

        public long getTopSid() {
            return mEvtTopSid;
        }

        public long getASid() {
            return mEvtASid;
        }

        public String getCtx() {
            return mEvtCtx;
        }
    }

    public static class KeyVal {
        public SparseIntArray intVal = new SparseIntArray();
        public SparseArray<byte[]> strVal = new SparseArray<>();
    }

    public static class ChInfoKeyVal extends KeyVal {
    }

    public static class SessUInfoKeyVal extends KeyVal {
    }

    public static class TextChatSvcResultResProps {
        public SparseArray<byte[]> strVal = new SparseArray<>();
    }

    public static class SubChannelRoler {
        public long mSubSid;
        public int mRoler;
    }

    public static class MsgTextChat {
        public long uid;
        public long sid;
        public String nickname;
        public String text;
        public Map<String, String> extInfo;
    }

    public static class ETSessJoinRes extends ETSessBase {
        public long mAsid;
        public long mRootSid;
        public long mSubSid;
        public boolean mSuccess;
        public int mErrId;
    }

    public static class ETChangeFolderRes extends ETSessBase {
        public int mRes;
        public long mUid;
        public long mSid;
    }

    public static class ETSessTuoRen extends ETSessBase {
        public long uid;
        public long admin;
        public long pid;
    }

    public static class ETGetSubChInfoKeyVal extends ETSessBase {
        public ChInfoKeyVal[] chInfos;
    }

    public static class ETGetChInfoKeyVal extends ETSessBase {
        public ChInfoKeyVal[] chInfos;
    }

    public static class ETSessOnText extends ETSessBase {
        public long sid;
        public long uid;
        public String nickname;
        public String text;
        public Map<String, String> extInfo;
    }

    public static class ETSessHistoryTextChatRes extends ETSessBase {
        public List<MsgTextChat> historyTexts;
    }

    public static class ETTextChatSvcResultRes extends ETSessBase {
        public long topSid;
        public long sid;
        public long uid;
        public int reason;
        public TextChatSvcResultResProps props;
    }

    public static class ETSessMultiKickNtf extends ETSessBase {
        public long mUid;
        public long mSid;
        public long mToCh;
        public byte[] mReason;
    }

    public static class ETSessMultiKick extends ETSessBase {
        public long mSid;
        public String mKickContext;
    }

    public static class ETSessKickoff extends ETSessBase {
        public long admin;
        public long uid;
        public long sid;
        public long toCh;
        public int kickType;
        public int secs;
        public byte[] reason;
    }

    public static class EKickToSubChannel extends ETSessBase {
        public long mTopSid;
        public long mAdmin;
        public long mBeKicked;
        public long mFromSid;
        public long mToSubSid;
        public int mSecs;
        public byte[] mReason;
    }

    public static class ETSessOnlineCount extends ETSessBase {
        public boolean mSuccess;
        public int mErrId;
        public int mTotalCnt;
        public Map<Long, Integer> mSidAndOnLineCntArray;
    }

    public static class ETSessUserChatCtrl extends ETSessBase {
        public long mUid;
        public long mTopSid;
        public long mSubSid;
        public boolean mDisableText;
        public boolean mDisableVoice;
        public boolean mInSpeakableList;
        public boolean mDisableAllText;
        public boolean mDisableVisitorText;
    }

    public static class ETSessDisableVoiceText extends ETSessBase {
        public long mAdmin;
        public long mUid;
        public long mTopSid;
        public long mSubSid;
        public int mType;
        public boolean mDisable;
        public byte[] mReason;
    }

    public static class ETSessSetChannelText extends ETSessBase {
        public long mAdmin;
        public long mTopSid;
        public long mSubSid;
        public int mStatus;
    }

    public static class ETSessSetUserSpeakable extends ETSessBase {
        public long mAdmin;
        public List<Long> mUids;
        public long mTopSid;
        public long mSubSid;
        public boolean mSet;
    }

    public static class ETSessChannelRolers extends ETSessBase {
        public long mUid;
        public long mTopSid;
        public List<SubChannelRoler> mRolers;
    }

    public static class ETSessUpdateChanelMember extends ETSessBase {
        public long mAdmin;
        public long mUid;
        public long mTopSid;
        public long mSubSid;
        public int mRoler;
        public int mOp;
    }

    public static class ETPushChannelAdmin extends ETSessBase {
        public Map<Long, Integer> userRolers;
        public long[] removes;
        public SessUInfoKeyVal[] updates;
    }

    public static class ETSubChAdminList extends ETSessBase {
        public long topsid;
        public List<Long> admin;
    }

    public static class ETAdminList extends ETSessBase {
        public long topsid;
        public long[] admin;
    }

    public static class ETSessUInfo extends ETSessBase {
        public SessUInfoKeyVal[] uinfos;
    }

    public static class ETSessUInfoPage extends ETSessBase {
        public long subSid;
        public int pos;
        public SessUInfoKeyVal[] uinfos;
    }

    public static class ETPushOnlineUser extends ETSessBase {
        public long[] removes;
        public SessUInfoKeyVal[] updates;
    }

    public static class ETSessPInfoChanged extends ETSessBase {
        public long uid;
        public int gender;
        public byte[] nick;
        public byte[] sign;
    }

    public static class ETOneChatText extends ETSessBase {
        public long from;
        public String nick;
        public String text;
    }

    public static class ETOneChatAuth extends ETSessBase {
        public long to;
        public int reason;
        public SparseArray<byte[]> props;
    }

    public static class ETGetSubChannelDisableInfoRes extends ETSessBase {
        public long mSubSid;
        public List<Long> mDisableTextUsers;
        public List<Long> mDisableVoiceUsers;
    }

    public static class ERequestOperRes extends ETSessBase {
        public long mTopSid;
        public long mSubSid;
        public long mUid;
        public int mOperType;
        public int mSubOperType;
        public int mResCode;
        public SparseArray<byte[]> mProps;
    }

    public static class ETSessCommonAuthUnicast extends ETSessBase {
    }

    public static class ETSessGetUserPermRes extends ETSessBase {
        public long mUid;
        public int mPermission;
    }

    public static class ETSessUpdateUserPerm extends ETSessBase {
        public long mUid;
        public int mPermission;
    }
}
