// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written for this project: only the members the app calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Makes DataSources that read file:// URIs, plain paths and http(s) URLs. */
public class DefaultDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private InputStream in;
            private HttpURLConnection connection;

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                Uri uri = dataSpec.uri;
                String scheme = uri.getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    connection.setRequestProperty("User-Agent", userAgent);
                    int code = connection.getResponseCode();
                    // A non-2xx answer gives a plain IOException in this stub, where ExoPlayer
                    // throws its InvalidResponseCodeException.
                    if (code < 200 || code > 299) {
                        throw new IOException("Response code " + code + " for " + uri);
                    }
                    in = connection.getInputStream();
                    return connection.getContentLengthLong();
                }
                // Only http(s), file and scheme-less URIs open in this stub; content and asset
                // URIs throw, unlike ExoPlayer's DefaultDataSource, which reads them through the
                // context that this stub ignores.
                if (scheme != null && !"file".equalsIgnoreCase(scheme)) {
                    throw new IOException("Unsupported URI: " + uri);
                }
                File file = new File(uri.getPath());
                in = new FileInputStream(file);
                return file.length();
            }

            @Override
            public int read(byte[] buffer, int offset, int readLength) throws IOException {
                int read = in.read(buffer, offset, readLength);
                return read == -1 ? C.RESULT_END_OF_INPUT : read;
            }

            @Override
            public void close() throws IOException {
                try {
                    if (in != null) {
                        in.close();
                    }
                } finally {
                    in = null;
                    if (connection != null) {
                        connection.disconnect();
                        connection = null;
                    }
                }
            }
        };
    }
}
