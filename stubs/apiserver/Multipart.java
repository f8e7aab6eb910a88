/*
 * Part of the stand-in for hbook's API server: reads a multipart/form-data body (the app's uploads)
 * into its text fields and the files it stores.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Multipart {

    static JsonObject parse(byte[] body, String contentType, File dir, Map<String, List<File>> files) throws IOException {
        JsonObject fields = new JsonObject();
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] sep = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, sep, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the boundary
            String name = headers.replaceAll("(?s).*?name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                String original = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')) : "";
                File f = new File(dir, UUID.randomUUID().toString().replace("-", "") + ext);
                byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                Files.write(f.toPath(), data);
                List<File> list = files.get(name);
                if (list == null) {
                    list = new ArrayList<>();
                    files.put(name, list);
                }
                list.add(f);
            } else {
                fields.addProperty(name, new String(body, dataStart, Math.max(0, dataEnd - dataStart), StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
