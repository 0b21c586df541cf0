package com.example.admin.tat.Others.exo;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

/**
 * Downloads a video and writes it through the given Cipher into the given file, so it is stored
 * only encrypted. A failed download leaves no file, since any file with the video's prefix counts
 * as downloaded.
 */
public class DownloadAndEncryptFileTask extends AsyncTask<Void, Void, Boolean> {
    private String mUrl;
    private File mFile;
    private Cipher mCipher;
    private Context mContext;

    public DownloadAndEncryptFileTask(String url, File file, Cipher cipher, Context context) {
        mUrl = url;
        mFile = file;
        mCipher = cipher;
        mContext = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            InputStream in = new URL(mUrl).openConnection().getInputStream();
            OutputStream out = new CipherOutputStream(new FileOutputStream(mFile), mCipher);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            mFile.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean downloaded) {
        Toast.makeText(mContext, downloaded ? "Video Downloaded" : "Download Failed", Toast.LENGTH_LONG).show();
    }
}
