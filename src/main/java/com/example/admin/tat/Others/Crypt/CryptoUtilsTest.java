package com.example.admin.tat.Others.Crypt;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a video that the DownloadManager saved in the app's external "File" folder into the
 * app's files folder, where VideoList finds downloaded videos, with VideoList's key, then deletes
 * the plain copy.
 */
public class CryptoUtilsTest {

    public static boolean encrypt(Context context, String fileName) {
        File plain = new File(context.getExternalFilesDir("/File"), fileName);
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(), "AES"),
                    new IvParameterSpec("YOUR_AES_IV_16BY".getBytes()));
            InputStream in = new FileInputStream(plain);
            OutputStream out = new CipherOutputStream(new FileOutputStream(new File(context.getFilesDir(), fileName)), cipher);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
            return plain.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
