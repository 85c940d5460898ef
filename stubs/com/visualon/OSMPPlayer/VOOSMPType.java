// Stand-in for the VisualOn OSMP SDK (com.visualon.OSMPPlayer.VOOSMPType): the enums the app passes to and reads from the player.
package com.visualon.OSMPPlayer;

public class VOOSMPType {

    public enum VO_OSMP_RETURN_CODE {
        VO_OSMP_ERR_NONE(0), VO_OSMP_ERR_EOS(1), VO_OSMP_ERR_UNKNOWN(0x80000001), VO_OSMP_ERR_POINTER(0x80000002),
        VO_OSMP_ERR_STATUS(0x80000004), VO_OSMP_ERR_IMPLEMENT(0x80000005), VO_OSMP_ERR_PARAMID(0x80000006);
        private final int value;
        VO_OSMP_RETURN_CODE(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    public enum VO_OSMP_DECODER_TYPE {
        VO_OSMP_DEC_VIDEO_SW(0x01), VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED(0x04), VO_OSMP_DEC_AUDIO_SW(0x10000),
        VO_OSMP_DEC_AUDIO_MEDIACODEC(0x20000);
        private final int value;
        VO_OSMP_DECODER_TYPE(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    public enum VO_OSMP_PLAYER_ENGINE { VO_OSMP_VOME2_PLAYER }

    public enum VO_OSMP_PREFERENCE { VO_OSMP_PREF_CONNECTION_IPV4_PRIOR }

    public enum VO_OSMP_SRC_FLAG { VO_OSMP_FLAG_SRC_OPEN_SYNC, VO_OSMP_FLAG_SRC_OPEN_ASYNC }

    public enum VO_OSMP_SRC_FORMAT { VO_OSMP_SRC_AUTO_DETECT }

    public enum VO_OSMP_MODULE_TYPE { VO_OSMP_MODULE_TYPE_SDK }

    public enum VO_OSMP_ZOOM_MODE { VO_OSMP_ZOOM_LETTERBOX, VO_OSMP_ZOOM_PANSCAN }

    public enum VO_OSMP_HORIZONTAL { VO_OSMP_LEFT, VO_OSMP_CENTER, VO_OSMP_RIGHT }

    public enum VO_OSMP_VERTICAL { VO_OSMP_TOP, VO_OSMP_MIDDLE, VO_OSMP_BOTTOM }

    public enum VO_OSMP_STATUS {
        VO_OSMP_STATUS_INITIALIZING, VO_OSMP_STATUS_LOADING, VO_OSMP_STATUS_PLAYING, VO_OSMP_STATUS_PAUSED,
        VO_OSMP_STATUS_STOPPED
    }

    public enum VO_OSMP_STATE {
        VO_OSMP_STATE_UNINITIALIZED(0), VO_OSMP_STATE_INITIALIZED(1), VO_OSMP_STATE_OPENING(2), VO_OSMP_STATE_OPENED(3),
        VO_OSMP_STATE_PLAYING(4), VO_OSMP_STATE_PAUSED(5), VO_OSMP_STATE_STOPPED(6), VO_OSMP_STATE_DESTROYED(7);
        private final int value;
        VO_OSMP_STATE(int value) { this.value = value; }
        public int getValue() { return value; }
        public static VO_OSMP_STATE valueOf(int value) {
            for (VO_OSMP_STATE s : values()) {
                if (s.value == value) return s;
            }
            return VO_OSMP_STATE_UNINITIALIZED;
        }
    }
}
