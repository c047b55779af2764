// Stand-in for Tencent's TRTC SDK engine (real-time audio / video rooms). There is no media
// service here: the engine keeps what the screen sets (room parameters, role, preview view,
// camera facing, beauty and encoder settings, audio state) and reports on the main thread what
// the screen waits for: enterRoom with valid parameters calls onEnterRoom(elapsed ms > 0),
// invalid ones onError and onEnterRoom(< 0); exitRoom calls onExitRoom(0).
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashSet;
import java.util.Set;

public class TRTCCloud {

    /** Entry refused because the room parameters are incomplete. */
    private static final int ERR_ENTER_ROOM_PARAM = -100;

    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final DeviceManager deviceManager = new DeviceManager();
    private final BeautyManager beautyManager = new BeautyManager();
    private TRTCCloudListener listener;

    private TRTCCloudDef.TRTCParams params;
    private int scene;
    private int role;
    private boolean inRoom;
    private TXCloudVideoView previewView;
    private int audioQuality;
    private int volumeIntervalMs;
    private TRTCCloudDef.TRTCVideoEncParam encParam;
    private final Set<String> remoteViewsStopped = new HashSet<>();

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
        final long started = SystemClock.elapsedRealtime();
        if (params == null || params.sdkAppId <= 0 || params.roomId <= 0
                || TextUtils.isEmpty(params.userId) || TextUtils.isEmpty(params.userSig)) {
            post(l -> {
                l.onError(ERR_ENTER_ROOM_PARAM, "进房参数不完整", null);
                l.onEnterRoom(ERR_ENTER_ROOM_PARAM);
            });
            return;
        }
        this.params = params;
        this.scene = scene;
        this.role = params.role;
        this.inRoom = true;
        remoteViewsStopped.clear();
        post(l -> l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - started)));
    }

    public void exitRoom() {
        if (!inRoom) {
            return;
        }
        inRoom = false;
        params = null;
        post(l -> l.onExitRoom(0));
    }

    public void switchRole(int role) {
        this.role = role;
    }

    /** Keeps the view the local camera would render into; front: which camera. */
    public void startLocalPreview(boolean front, TXCloudVideoView view) {
        deviceManager.front = front;
        previewView = view;
    }

    public void stopLocalPreview() {
        previewView = null;
    }

    public void startLocalAudio(int quality) {
        audioQuality = quality;
    }

    public void stopLocalAudio() {
        audioQuality = 0;
    }

    /** Interval in ms for onUserVoiceVolume; 0 switches it off. No microphone reports here. */
    public void enableAudioVolumeEvaluation(int intervalMs) {
        volumeIntervalMs = intervalMs;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        encParam = param;
    }

    /** The screen declines this remote user's video. */
    public void stopRemoteView(String userId) {
        remoteViewsStopped.add(userId);
    }

    /** The screen declines this remote user's second (screen share) stream. */
    public void stopRemoteSubStreamView(String userId) {
        remoteViewsStopped.add(userId + "#sub");
    }

    public DeviceManager getDeviceManager() {
        return deviceManager;
    }

    public BeautyManager getBeautyManager() {
        return beautyManager;
    }

    private void post(Event event) {
        main.post(() -> {
            TRTCCloudListener l = listener;
            if (l != null) {
                event.send(l);
            }
        });
    }

    private interface Event {
        void send(TRTCCloudListener listener);
    }

    /** Camera control. */
    public static class DeviceManager {
        private boolean front = true;

        /** front: the front camera, otherwise the back one. */
        public void switchCamera(boolean front) {
            this.front = front;
        }
    }

    /** Beauty filter settings (levels 0..9). */
    public static class BeautyManager {
        private int style;
        private float beautyLevel;
        private float whitenessLevel;

        public void setBeautyStyle(int style) {
            this.style = style;
        }

        public void setBeautyLevel(float level) {
            beautyLevel = level;
        }

        public void setWhitenessLevel(float level) {
            whitenessLevel = level;
        }
    }
}
