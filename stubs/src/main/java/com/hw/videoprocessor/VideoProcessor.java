// Stand-in for VideoProcessor (a MediaCodec video re-encoder). There is no codec here: process()
// writes the output file as a byte copy of the input, reporting progress from 0 to exactly 1.0 on
// the calling thread; the requested size and bitrate are kept but the stream is not re-encoded.
package com.hw.videoprocessor;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class VideoProcessor {

    private VideoProcessor() {
    }

    public static Processor processor(Context context) {
        return new Processor(context);
    }

    public static final class Processor {
        private final Context context;
        private Uri input;
        private String output;
        private int outWidth;
        private int outHeight;
        private int bitrate;
        private VideoProgressListener listener;

        Processor(Context context) {
            this.context = context;
        }

        public Processor input(Uri input) {
            this.input = input;
            return this;
        }

        public Processor output(String path) {
            this.output = path;
            return this;
        }

        public Processor outWidth(int width) {
            this.outWidth = width;
            return this;
        }

        public Processor outHeight(int height) {
            this.outHeight = height;
            return this;
        }

        public Processor bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Processor progressListener(VideoProgressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Blocks until the output is written; run it off the main thread. */
        public void process() throws IOException {
            if (input == null || output == null) {
                throw new IllegalArgumentException("input and output are required");
            }
            long total = -1;
            if (ContentResolver.SCHEME_FILE.equals(input.getScheme())) {
                total = new File(input.getPath()).length();
            } else {
                try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(input, "r")) {
                    if (fd != null) {
                        total = fd.getLength();
                    }
                } catch (Exception unknownLength) {
                    // Progress is then reported only at the start and the end.
                }
            }
            report(0f);
            try (InputStream in = context.getContentResolver().openInputStream(input);
                 OutputStream out = new FileOutputStream(output)) {
                if (in == null) {
                    throw new IOException("cannot read " + input);
                }
                byte[] buffer = new byte[64 * 1024];
                long done = 0;
                int lastPercent = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Whole percents below 100; exactly 1.0 is sent once, after the last byte.
                        int percent = (int) Math.min(99, done * 100 / total);
                        if (percent > lastPercent) {
                            lastPercent = percent;
                            report(percent / 100f);
                        }
                    }
                }
            }
            report(1.0f);
        }

        private void report(float progress) {
            if (listener != null) {
                listener.onProgress(progress);
            }
        }
    }
}
