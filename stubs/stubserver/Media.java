/*
 * Part of the stand-in for the app's REST server (see StubServer): makes the media bodies the
 * server hands out (a tone as WAV, a one-page PDF, a WebVTT subtitle, a solid BMP logo) and
 * serves byte ranges of them.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Each body is built whole in memory. wav and bmp write their fixed headers through put, for ASCII
 * tags, and le, which stores an int low byte first, then fill in the samples or pixels. pdf
 * records the byte offset of each object as it appends it, so that the cross-reference table and
 * startxref point at those objects. send serves a body to a request: a Range it can parse gives
 * 206 with Content-Range; one starting past the end or after its stop gives 416; a HEAD request
 * gets headers only.
 */
final class Media {
    private static final int RATE = 8000;

    private Media() {
    }

    /** Mono 8-bit PCM sine tone of the given length; the pitch follows the seed. */
    static byte[] wav(int seconds, int seed) {
        int n = RATE * Math.max(1, seconds);
        byte[] b = new byte[44 + n];
        header(b, n);
        double freq = 330 + Math.floorMod(seed, 8) * 55;
        for (int i = 0; i < n; i++) {
            b[44 + i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * freq * i / RATE));
        }
        return b;
    }

    private static void header(byte[] b, int n) {
        put(b, 0, "RIFF");
        le(b, 4, 36 + n, 4);
        put(b, 8, "WAVEfmt ");
        le(b, 16, 16, 4);
        le(b, 20, 1, 2);     // PCM
        le(b, 22, 1, 2);     // mono
        le(b, 24, RATE, 4);
        le(b, 28, RATE, 4);  // bytes per second
        le(b, 32, 1, 2);     // block align
        le(b, 34, 8, 2);     // bits per sample
        put(b, 36, "data");
        le(b, 40, n, 4);
    }

    private static void put(byte[] b, int at, String s) {
        System.arraycopy(s.getBytes(StandardCharsets.US_ASCII), 0, b, at, s.length());
    }

    private static void le(byte[] b, int at, int v, int len) {
        for (int i = 0; i < len; i++) {
            b[at + i] = (byte) (v >>> (8 * i));
        }
    }

    /** A valid one-page PDF showing the given lines. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 72 720 Td 24 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("[^ -~]", "?").replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** One cue every five seconds over the given length. */
    static byte[] vtt(String title, int seconds) {
        StringBuilder s = new StringBuilder("WEBVTT\n");
        for (int t = 0, i = 1; t < Math.max(1, seconds); t += 5, i++) {
            s.append(String.format("\n00:%02d:%02d.000 --> 00:%02d:%02d.000\n%s (%d)\n",
                    t / 60, t % 60, (t + 5) / 60, (t + 5) % 60, title, i));
        }
        return s.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A 32x32 BMP in one colour taken from the seed. */
    static byte[] bmp(int seed) {
        int size = 32;
        int n = size * size * 3;
        byte[] b = new byte[54 + n];
        put(b, 0, "BM");
        le(b, 2, 54 + n, 4);
        le(b, 10, 54, 4);
        le(b, 14, 40, 4);
        le(b, 18, size, 4);
        le(b, 22, size, 4);
        le(b, 26, 1, 2);
        le(b, 28, 24, 2);
        le(b, 34, n, 4);
        int rgb = 0x404040 | (int) (seed * 2654435761L) & 0xBFBFBF;
        for (int i = 54; i < b.length; i += 3) {
            le(b, i, rgb, 3);  // blue, green, red
        }
        return b;
    }

    /**
     * Sends the body whole, or the part a "Range: bytes=a-b" (or "bytes=a-", "bytes=-n") header
     * asks for as 206 with Content-Range; an unsatisfiable range gets 416.
     */
    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = body.length - 1;
        int status = 200;
        if (range != null && range.trim().startsWith("bytes=")) {
            String spec = range.trim().substring(6).split(",")[0].trim();
            int dash = spec.indexOf('-');
            try {
                if (dash == 0) {
                    from = Math.max(0, body.length - Integer.parseInt(spec.substring(1)));
                } else {
                    from = Integer.parseInt(spec.substring(0, dash));
                    if (dash < spec.length() - 1) {
                        to = Math.min(to, Integer.parseInt(spec.substring(dash + 1)));
                    }
                }
                status = 206;
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                from = 0;
            }
            if (status == 206 && (from >= body.length || from > to)) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            if (status == 206) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            }
        }
        int len = to - from + 1;
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || len == 0 ? -1 : len);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body, from, len);
            }
        }
        ex.close();
    }
}
