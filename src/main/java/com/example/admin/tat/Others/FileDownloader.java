package com.example.admin.tat.Others;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {
    private static final int  MEGABYTE = 1024 * 1024;

    /**
     * The second argument is the output file itself, not a folder. Returns true once the whole
     * file is written; a failure is printed and returns false, and the file may then be missing
     * or incomplete, so a caller must not use it.
     */
    public static boolean downloadFile(String fileUrl, File outputFile){
        HttpURLConnection urlConnection = null;
        try {

            URL url = new URL(fileUrl);
            urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.connect();

            try (InputStream inputStream = urlConnection.getInputStream();
                 FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                int totalSize = urlConnection.getContentLength();

                byte[] buffer = new byte[MEGABYTE];
                int bufferLength = 0;
                // read returns -1 at end of stream. With a non-empty buffer it blocks rather than
                // returning 0, so the loop ends only at end of stream or on an exception.
                while ( (bufferLength = inputStream.read(buffer)) > 0 ){
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
            }
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return false;

    }
}
