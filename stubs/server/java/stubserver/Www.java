/*
 * Part of the server stand-in (see StubServer): the files the app downloads. Pages under the
 * wwwPrefix (the app joins paths to it with and without a slash), the QR code pictures it shows,
 * the update package the version check names, and the pictures uploaded to the stand-in.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer.Raw;

class Www {

    static Raw file(StubServer server, String path, String base) throws IOException {
        if (path.contains("..")) return null;
        if (path.startsWith("/upload/")) {
            byte[] bytes = server.store.uploads.get(path.substring("/upload/".length()));
            return bytes == null ? null : new Raw("image/jpeg", bytes);
        }
        String name = path.startsWith("/www") ? path.substring(4).replaceFirst("^/", "") : path.substring(1);
        if (name.startsWith("qrcode/reginvite/")) {
            // qrcode/reginvite/<uid>/<size>: the invitation page of that user
            return qrcode(base + "/www/invite/" + name.split("/")[2]);
        }
        if (name.startsWith("qrcode/")) return qrcode(base + "/www/index.html");
        if (name.startsWith("invite/")) {
            JsonObject u = server.store.byId("users", parse(name.substring("invite/".length())));
            if (u == null) return null;
            String who = Store.str(u, "real_name");
            return html("<h1>" + who + "邀请你使用司机端</h1><p><a href=\"" + base + "/www/index.html\">下载司机端</a></p>");
        }
        File f = new File(Store.root(), "files/" + (path.startsWith("/www") ? "www/" : "") + (name.isEmpty() ? "index.html" : name));
        if (f.isFile()) {
            String type = f.getName().endsWith(".html") ? "text/html; charset=utf-8"
                    : f.getName().endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
            return new Raw(type, Files.readAllBytes(f.toPath()));
        }
        return name.endsWith(".png") ? new Raw("image/png", placeholder(name)) : null;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s.replaceAll("[^0-9].*", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static Raw html(String body) {
        return new Raw("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>司机端</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    static Raw qrcode(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            return png(img);
        } catch (com.google.zxing.WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pictures the seed names (avatars, logos, photos) are plain one-colour squares, the colour from the name. */
    static byte[] placeholder(String name) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        return png(img).bytes;
    }

    private static Raw png(java.awt.image.BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return new Raw("image/png", out.toByteArray());
    }
}
