// Stand-in for the Tencent video SDK's TXCloudVideoView: the area a video room renders into. No
// camera or stream renders here, so it is a black FrameLayout that TRTCCloud.startLocalPreview
// is handed.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }
}
