/*
 * Downloads the PDF at the intent's "link" extra into a fixed cache file on a background thread
 * while a progress dialog shows. Back on the UI thread it renders every page into a screen-wide
 * bitmap and stacks the bitmaps as image views. If the download or the rendering fails, the dialog
 * still closes and a generic toast appears.
 */
package com.example.admin.tat.Activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.admin.tat.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shows the notes PDF at extra "link": downloads it, then draws each page, one under the other.
 */
public class PdfViewas extends AppCompatActivity {

    LinearLayout pages;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.pdf_viewas);
        pages = (LinearLayout) findViewById(R.id.pages);
        final String link = getIntent().getExtras().getString("link");
        // The same file name is reused, so each opening overwrites the previous download.
        final File file = new File(getCacheDir(), "note.pdf");
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.please_wait));
        progress.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean loaded = false;
                // Try-with-resources closes both streams even when the copy fails.
                try (InputStream in = new URL(link).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream and, with a non-empty buffer, never
                    // 0, so the loop stops only at the end.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    loaded = true;
                } catch (Exception e) {
                    Log.e("PdfViewas", "download", e);
                }
                // The inner Runnable can capture only effectively final locals, hence this copy.
                final boolean ok = loaded;
                // The dialog and the views may be touched only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        // Short-circuit evaluation means show runs only after a successful
                        // download.
                        if (!ok || !show(file)) {
                            Toast.makeText(PdfViewas.this, getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private boolean show(File file) {
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // The height keeps the page's aspect ratio at screen width in integer math: a
                // 612×792 page on a 1080-pixel screen gives 1080*792/612 = 1397 pixels.
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                // A new ARGB bitmap is transparent; filling it white gives each page a white
                // background.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // The renderer allows only one open page at a time, so each page is closed before
                // the next openPage.
                page.close();
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                pages.addView(image);
            }
            return true;
        } catch (Exception e) {
            // Pages added before the failure stay shown, and the caller also shows the toast.
            Log.e("PdfViewas", "render", e);
            return false;
        }
    }
}
