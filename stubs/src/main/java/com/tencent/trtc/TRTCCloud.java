// Stand-in for Tencent's TRTC SDK engine (real-time audio / video rooms). There is no media
// service here: the room, camera, microphone, beauty and encoder calls the exam room makes are
// accepted and change nothing; enterRoom with incomplete parameters (no app id, room, user or
// signature) reports onError to the listener on the main thread.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {

    /** Entry refused because the room parameters are incomplete. */
    private static final int ERR_ENTER_ROOM_PARAM = -100;

    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final DeviceManager deviceManager = new DeviceManager();
    private final BeautyManager beautyManager = new BeautyManager();
    private TRTCCloudListener listener;

    private TRTCCloud() {
    }

    /** One engine per process. */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    /** Replaces the listener that receives the room events. */
    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (params == null || params.sdkAppId <= 0 || params.roomId <= 0
                || TextUtils.isEmpty(params.userId) || TextUtils.isEmpty(params.userSig)) {
            main.post(() -> {
                TRTCCloudListener l = listener;
                if (l != null) {
                    l.onError(ERR_ENTER_ROOM_PARAM, "进房参数不完整", null);
                }
            });
        }
    }

    public void exitRoom() {
    }

    public void switchRole(int role) {
    }

    /** front: which camera the local preview would use, rendered into view. */
    public void startLocalPreview(boolean front, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    /** Interval in ms for onUserVoiceVolume; 0 switches it off. No microphone reports here. */
    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    /** The screen declines this remote user's video. */
    public void stopRemoteView(String userId) {
    }

    /** The screen declines this remote user's second (screen share) stream. */
    public void stopRemoteSubStreamView(String userId) {
    }

    public DeviceManager getDeviceManager() {
        return deviceManager;
    }

    public BeautyManager getBeautyManager() {
        return beautyManager;
    }

    /** Camera control. */
    public static class DeviceManager {
        /** front: the front camera, otherwise the back one. */
        public void switchCamera(boolean front) {
        }
    }

    /** Beauty filter settings (levels 0..9). */
    public static class BeautyManager {
        public void setBeautyStyle(int style) {
        }

        public void setBeautyLevel(float level) {
        }

        public void setWhitenessLevel(float level) {
        }
    }
}
