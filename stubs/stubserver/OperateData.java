// Part of the stand-in for the app's HTTP server: the operate service's document library. Stored
// directories (three levels by parentId), the items filed under a third-level directory, and each
// item's attachments, whose bytes are kept as files/<key> and served back by URL.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class OperateData {
    static void register(StubServer server) {
        for (JsonElement e : server.list("dataAttachments")) {
            JsonObject a = e.getAsJsonObject();
            server.files.put(StubServer.str(a, "file"), StubServer.str(a, "content").getBytes(StandardCharsets.UTF_8));
            if (a.has("pdf")) {
                server.files.put(StubServer.str(a, "pdf"), StubServer.str(a, "pdfContent").getBytes(StandardCharsets.UTF_8));
            }
        }
        server.on("dataDirectory/app/data-file/getFirstDirectory", call -> {
            call.account();
            return children(server, 0, false);
        });
        server.on("dataDirectory/app/data-file/getSecondThirdDirectory", call -> {
            call.account();
            return children(server, number(call, "parentId", 0), true);
        });
        server.on("dataDirectory/app/data-file/queryList", call -> {
            call.account();
            JsonArray items = new JsonArray();
            int directoryId = number(call, "directoryId", -1);
            for (JsonElement e : server.list("dataItems")) {
                if (e.getAsJsonObject().get("directoryId").getAsInt() == directoryId) {
                    items.add(e.getAsJsonObject().deepCopy());
                }
            }
            return page(call, items);
        });
        server.on("dataDirectory/app/data-file/getById", call -> {
            call.account();
            JsonArray files = new JsonArray();
            int itemId = number(call, "id", -1);
            for (JsonElement e : server.list("dataAttachments")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("itemId").getAsInt() == itemId) {
                    JsonObject file = new JsonObject();
                    for (String key : new String[]{"attachment_name", "attachment_type", "authority"}) {
                        file.add(key, a.get(key));
                    }
                    file.addProperty("url", server.url() + "files/" + StubServer.str(a, "file"));
                    if (a.has("pdf")) {
                        file.addProperty("pdf_url", server.url() + "files/" + StubServer.str(a, "pdf"));
                    }
                    files.add(file);
                }
            }
            return page(call, files);
        });
    }

    /** The directories under parentId, each with its own children as "child" when deep. */
    private static JsonArray children(StubServer server, int parentId, boolean deep) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.list("dataDirectories")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("parentId").getAsInt() == parentId) {
                JsonObject copy = new JsonObject();
                copy.add("id", d.get("id"));
                copy.add("directoryName", d.get("directoryName"));
                if (deep) {
                    copy.add("child", children(server, d.get("id").getAsInt(), false));
                }
                list.add(copy);
            }
        }
        return list;
    }

    /** Page "current" (from 1) of "size" records: {current, size, total, pages, records}. */
    private static JsonObject page(StubServer.Call call, JsonArray all) {
        int current = Math.max(1, number(call, "current", 1));
        int size = Math.max(1, number(call, "size", 15));
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) {
            records.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("current", current);
        page.addProperty("size", size);
        page.addProperty("total", all.size());
        page.addProperty("pages", (all.size() + size - 1) / size);
        page.add("records", records);
        return page;
    }

    private static int number(StubServer.Call call, String name, int absent) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (NumberFormatException e) {
            return absent;
        }
    }
}
