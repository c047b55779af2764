// Stand-in for TRTC's TRTCCloudDef: the room parameters, encoder settings, volume report and
// constants the exam room passes to TRTCCloud.
package com.tencent.trtc;

public class TRTCCloudDef {

    /** Role that publishes audio and video. */
    public static final int TRTCRoleAnchor = 1;
    /** Interactive live scene (anchors and audience). */
    public static final int TRTC_APP_SCENE_LIVE = 1;
    public static final int TRTC_BEAUTY_STYLE_NATURE = 1;
    public static final int TRTC_AUDIO_QUALITY_MUSIC = 2;
    public static final int TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT = 1;

    /** Who enters which room, with what signature and under which record / stream ids. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public int role;
        public String userDefineRecordId;
        public String streamId;
    }

    /** Video encoder settings: resolution id, frames per second, kbps, landscape / portrait. */
    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoFps;
        public int videoBitrate;
        public int videoResolutionMode;
    }

    /** One speaker's volume report (0..100); an empty userId is the local user. */
    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }
}
