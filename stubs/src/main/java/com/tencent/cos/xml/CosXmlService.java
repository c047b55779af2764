// Stand-in for the COS SDK's CosXmlService (Tencent Cloud object storage). No cloud here: it is
// a minimal object store under the app's files dir (files/cos/<region>/<bucket>/<key>).
// putObjectAsync checks the request and the provider's temporary credentials (complete, with a
// session token, not expired), then copies the source file in on a worker thread and reports to
// the listener from that thread.
package com.tencent.cos.xml;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CosXmlService {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final File root;
    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.root = new File(context.getFilesDir(), "cos");
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        WORKER.execute(() -> {
            try {
                put(request);
                listener.onSuccess(request, new CosXmlResult());
            } catch (CosXmlClientException e) {
                listener.onFail(request, e, null);
            } catch (CosXmlServiceException e) {
                listener.onFail(request, null, e);
            }
        });
    }

    private void put(PutObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        if (TextUtils.isEmpty(config.region)) {
            throw new CosXmlClientException("region is not set");
        }
        if (TextUtils.isEmpty(request.bucket) || TextUtils.isEmpty(request.cosPath)) {
            throw new CosXmlClientException("bucket and object key are required");
        }
        // The credentials are only checked here and never used, whereas the COS SDK signs the
        // upload request with them.
        QCloudLifecycleCredentials credentials = credentialProvider.getCredentials();
        if (credentials == null || !credentials.isValid()) {
            throw new CosXmlClientException("temporary credentials are missing or have expired");
        }
        File source = request.srcPath == null ? null : new File(request.srcPath);
        if (source == null || !source.isFile()) {
            throw new CosXmlClientException("source file not found: " + request.srcPath);
        }
        File bucketDir = new File(new File(root, config.region), request.bucket);
        File target = new File(bucketDir, request.cosPath);
        try {
            if (!target.getCanonicalPath().startsWith(bucketDir.getCanonicalPath() + File.separator)) {
                throw new CosXmlServiceException("invalid object key: " + request.cosPath, null);
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            throw new CosXmlServiceException("store failed", e);
        }
    }
}
