// Stand-in for VideoProcessor's progress listener: progress runs from 0 to 1.0 (done).
package com.hw.videoprocessor.util;

public interface VideoProgressListener {
    void onProgress(float progress);
}
