/*
 * Builds ExoPlayer DataSources that read a local file through a CipherInputStream, decrypting as
 * the player reads. Every source from one factory shares the one Cipher, key and IV it was given:
 * open re-initialises that cipher and opens the stream, read passes bytes on until the end marker,
 * and close releases the stream.
 */
package com.example.admin.tat.Others.exo;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes DataSources that decrypt a video file written by DownloadAndEncryptFileTask as the player
 * reads it, so the plain video never lands on disk.
 */
public class EncryptedFileDataSourceFactory implements DataSource.Factory {
    private Cipher mCipher;
    private SecretKeySpec mSecretKeySpec;
    private IvParameterSpec mIvParameterSpec;

    public EncryptedFileDataSourceFactory(Cipher cipher, SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec, BandwidthMeter bandwidthMeter) {
        mCipher = cipher;
        mSecretKeySpec = secretKeySpec;
        mIvParameterSpec = ivParameterSpec;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private InputStream mInputStream;

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                // Only the URI's path is used, so the URI must name a local file.
                File file = new File(dataSpec.uri.getPath());
                try {
                    // Each open reads from the file's start, so the counter starts again at the IV.
                    mCipher.init(Cipher.DECRYPT_MODE, mSecretKeySpec, mIvParameterSpec);
                } catch (GeneralSecurityException e) {
                    // Key or IV problems surface as IOException, the only checked exception open
                    // may throw.
                    throw new IOException(e);
                }
                mInputStream = new CipherInputStream(new FileInputStream(file), mCipher);
                // The whole file's length is reported as the number of bytes to read.
                return file.length();
            }

            @Override
            public int read(byte[] buffer, int offset, int readLength) throws IOException {
                int read = mInputStream.read(buffer, offset, readLength);
                // CipherInputStream's -1 at the end becomes ExoPlayer's end-of-input constant.
                return read == -1 ? C.RESULT_END_OF_INPUT : read;
            }

            @Override
            public void close() throws IOException {
                if (mInputStream != null) {
                    mInputStream.close();
                    // Nulling the stream makes a second close do nothing.
                    mInputStream = null;
                }
            }
        };
    }
}
