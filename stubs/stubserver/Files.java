// Part of the stand-in for the app's HTTP server: the files the app uploads. The upload helper
// (com.alibabaOSS stand-in, for the cloud storage that can't be had) puts a file's bytes at
// files/<key>; the operate API's multipart uploads keep their "file" part the same way. Each
// file is served back at the URL the upload answers.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Files {
    static void register(StubServer server) {
        server.on("dataDirectory/app/data-attachment/uploadFile", call -> uploaded(server, call));
        server.on("operate/app/task-detail/uploadFile", call -> uploaded(server, call));
    }

    /** A multipart upload: keeps the "file" part and answers its path and URL. */
    private static JsonObject uploaded(StubServer server, StubServer.Call call) throws StubServer.Failure {
        call.account();
        String latin = new String(call.bytes, StandardCharsets.ISO_8859_1);
        Matcher m = Pattern.compile("name=\"file\"(?:; filename=\"([^\"]*)\")?[^\\r]*\\r\\n(?:[^\\r]+\\r\\n)*\\r\\n").matcher(latin);
        if (!m.find()) {
            throw new StubServer.Failure("20001", "没有文件");
        }
        int end = latin.indexOf("\r\n--", m.end());
        String name = m.group(1) == null ? "file" : new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        String key = "upload/" + UUID.randomUUID() + "/" + name;
        server.files.put(key, latin.substring(m.end(), end < 0 ? latin.length() : end).getBytes(StandardCharsets.ISO_8859_1));
        JsonObject answer = new JsonObject();
        answer.addProperty("filePath", key);
        answer.addProperty("fileUrl", server.url() + "files/" + key);
        return answer;
    }

    /**
     * files/<key> (and an H5 page, html/<page>, under key html/<page>): a PUT or POST keeps the
     * body's bytes under key, a GET answers them (404 when
     * none).
     */
    static void serve(StubServer server, String path, HttpExchange ex, byte[] body) throws IOException {
        String key = path.startsWith("files/") ? path.substring("files/".length()) : path;
        byte[] answer;
        int status = 200;
        if ("GET".equals(ex.getRequestMethod())) {
            answer = server.files.get(key);
            if (answer == null) {
                answer = new byte[0];
                status = 404;
            }
        } else {
            server.files.put(key, body);
            answer = ("{\"code\":\"0\",\"desc\":\"成功\",\"data\":{\"url\":\"" + server.url() + "files/" + key + "\"}}")
                    .getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }
}
