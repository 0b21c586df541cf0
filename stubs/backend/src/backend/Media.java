/*
 * Part of the stand-in for the app's backend (see Backend): the files it serves. Images are small
 * solid-colour PNGs, videos, documents and other downloads a few KB of bytes; all are made from the
 * path, so the same URL always gives the same bytes.
 */
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Builds each served file from the host and path and caches it in a concurrent map under host plus
 * path, so later requests get the same object. The type comes from the last path segment's
 * lowercased extension: mp4, pdf and image extensions each get their own generator. Every image
 * extension is served as a 64x64 one-colour PNG. A name without an extension gives a PNG under
 * image folders or the video-thumbnail host, and an HTML page elsewhere. Anything else becomes
 * random bytes seeded from the path's hash.
 */
final class Media {

    static final class File {
        final String type;
        final byte[] bytes;

        File(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final Map<String, File> made = new ConcurrentHashMap<>();

    private Media() {
    }

    /** The file at this host and path, or null when nothing is served there. */
    static File file(String host, String path) {
        return made.computeIfAbsent(host + path, k -> make(host, path));
    }

    private static File make(String host, String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        try {
            switch (ext) {
                case "mp4":
                    return new File("video/mp4", mp4(path));
                case "pdf":
                    return new File("application/pdf", pdf(name));
                case "png": case "jpg": case "jpeg": case "gif": case "webp":
                    return new File("image/png", png(path));
                default:
                    boolean imageDir = path.contains("/assets/") || path.contains("/images/") || "img.youtube.com".equals(host);
                    if (ext.isEmpty() && imageDir) {
                        return new File("image/png", png(path));
                    }
                    if (ext.isEmpty() || ext.equals("html")) {
                        String html = "<!DOCTYPE html><html><head><title>" + host + "</title></head><body><h1>"
                                + host + "</h1><p>" + path + "</p></body></html>";
                        return new File("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    }
                    return new File("application/octet-stream", noise(path, 0));
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** A 64x64 PNG of one colour, the hue taken from the path. */
    static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((Math.floorMod(path.hashCode(), 360)) / 360f, 0.55f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** An MP4 file's first boxes (ftyp, then mdat) around 4 to 8 KB of bytes from the path. */
    static byte[] mp4(String path) {
        byte[] body = noise(path, 24);
        byte[] head = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
        System.arraycopy(head, 0, body, 0, 16);
        int mdat = body.length - 16;
        byte[] box = {(byte) (mdat >>> 24), (byte) (mdat >>> 16), (byte) (mdat >>> 8), (byte) mdat, 'm', 'd', 'a', 't'};
        System.arraycopy(box, 0, body, 16, 8);
        return body;
    }

    private static byte[] noise(String path, int reserved) {
        Random r = new Random(path.hashCode());
        byte[] b = new byte[4096 + r.nextInt(4096) + reserved];
        r.nextBytes(b);
        return b;
    }

    /** A one-page PDF that shows the file's name. */
    static byte[] pdf(String name) {
        String text = name.replaceAll("[()\\\\]", "");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
