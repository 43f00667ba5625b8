/*
 * Stand-in for the cloud's feedback service, on the CloudServer that starts it: a signed-in user's
 * feedback is stored as it is sent (the form as one JSON string) and listed back, newest first, by
 * page (from 1); a stored feedback has no reply yet. Its detail is the stored form, its pictures and
 * video named by the url that the server's file uploads are served at. Help lists the robot models of
 * the product catalogue (ProductCloud), by group as series; a model's help page has no videos. Its
 * questions (faq: by a model's material number or a help module's id, each with its keywords) are
 * listed by page (from 1), searched by their title or keywords, and their keywords listed; a model's
 * manual (manual: the page shown and the PDF that is served to download) is on its help page.
 * Contact us shows the customer service of the user's area (China's when unset), held for each
 * area that the settings service offers: e-mail, phone and its hours, website.
 */
package com.obrinex.econetwork.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FeedbackCloud {
    /** Each user's feedback, oldest first, as the form was sent plus its id and time. */
    private final Map<String, List<JsonObject>> feedback = new ConcurrentHashMap<>();
    /** The questions by model (material number) or help module id, in the order added. */
    private final Map<String, List<JsonObject>> faqs = new ConcurrentHashMap<>();
    /** The manuals by material number: the page shown (viewUrl) and the PDF (downloadUrl). */
    private final Map<String, JsonObject> manuals = new ConcurrentHashMap<>();
    private final CloudServer server;

    FeedbackCloud(CloudServer server) {
        this.server = server;
        server.api("help/getProductFaqPage", q -> signedIn(server, q, () -> faqPage(q.get("materialNo"), q)));
        server.api("help/getMoreHelpFaqPage", q -> signedIn(server, q, () -> faqPage(q.get("moduleId"), q)));
        server.api("help/searchProductFaq", q -> signedIn(server, q, () -> search(q.get("materialNo"), q.getOrDefault("searchWords", ""))));
        server.api("help/getProductFaqKeywords", q -> signedIn(server, q, () -> keywords(q.get("materialNo"))));
        server.api("feedback/createFeedback", q -> signedIn(server, q, () -> create(q)));
        server.api("feedback/getFeedbackList", q -> signedIn(server, q, () -> list(q)));
        server.api("feedback/getFeedbackDetail", q -> signedIn(server, q, () -> detail(server, q)));
        server.api("help/getHelpIndex", q -> signedIn(server, q, () -> helpIndex(server, q.get("uid"))));
        server.api("product/getAllProductSeriesAndProduct", q -> signedIn(server, q, () -> series(server)));
        server.api("help/getProductHelpIndex", q -> signedIn(server, q, () -> productHelp(server, q)));
        server.api("common/getCurrentAreaSupportServiceInfo", q -> signedIn(server, q, () -> CloudServer.envelope("0000", "success",
                services.get(server.settings.areas.getOrDefault(q.get("uid"), "CN")))));
        // The customer service of each area that the settings service offers.
        service("CN", "service@example.cn", "+86 400 000 0100", "9:00-21:00", "https://www.example.cn");
        service("DE", "service@example.de", "+49 30 0000 0100", "9:00-18:00", "https://www.example.de");
        service("FR", "service@example.fr", "+33 1 00 00 01 00", "9:00-18:00", "https://www.example.fr");
        service("JP", "service@example.jp", "+81 3 0000 0100", "10:00-19:00", "https://www.example.jp");
        service("UK", "service@example.co.uk", "+44 20 7946 0100", "9:00-17:30", "https://www.example.co.uk");
        service("US", "service@example.com", "+1 555 0100", "9:00-17:00", "https://www.example.com");
    }

    /** The customer service of each area (the user's, China's when unset): e-mail, phone and its hours, website. */
    private final Map<String, JsonObject> services = new ConcurrentHashMap<>();

    /** Sets an area's customer service, its phone answered (phoneAvailable "Y") in the hours given. */
    public void service(String area, String email, String phone, String hours, String site) {
        JsonObject emailInfo = new JsonObject();
        emailInfo.addProperty("serviceEmail", email);
        JsonObject feedbackStart = new JsonObject();
        feedbackStart.add("emailStartInfo", emailInfo);
        JsonObject phoneInfo = new JsonObject();
        phoneInfo.addProperty("phone", phone);
        phoneInfo.addProperty("phoneAvailable", "Y");
        phoneInfo.addProperty("phoneAvailableTime", hours);
        JsonObject website = new JsonObject();
        website.addProperty("webSiteUrl", site);
        JsonObject service = new JsonObject();
        service.add("intlFeedbackStartInfo", feedbackStart);
        service.add("phoneServiceInfo", phoneInfo);
        service.add("officialWebSite", website);
        services.put(area, service);
    }

    private interface Call {
        CloudServer.Reply run();
    }

    private static CloudServer.Reply signedIn(CloudServer server, Map<String, String> q, Call call) {
        CloudServer.Reply check = server.checkLogin(q);
        return check.body.contains("\"0000\"") ? call.run() : check;
    }

    /** A question of a model (its material number) or of a help module, with its keywords. */
    public void faq(String owner, String title, String... keywords) {
        JsonObject faq = new JsonObject();
        String id = UUID.randomUUID().toString().replace("-", "");
        faq.addProperty("faqId", id);
        faq.addProperty("title", title);
        faq.addProperty("url", server.url() + "/files/faq-" + id);
        JsonArray words = new JsonArray();
        for (String k : keywords) {
            words.add(k);
        }
        faq.add("keywords", words);
        server.keep("faq-" + id, ("<html><body><h1>" + title + "</h1></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        faqs.computeIfAbsent(owner, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(faq);
    }

    /** A model's manual: the page shown (HTML) and its PDF, served to download. */
    public void manual(String materialNo, String page, byte[] pdf) {
        JsonObject manual = new JsonObject();
        manual.addProperty("viewUrl", page);
        manual.addProperty("downloadUrl", server.keep("manual-" + materialNo + ".pdf", pdf));
        manuals.put(materialNo, manual);
    }

    private CloudServer.Reply faqPage(String owner, Map<String, String> q) {
        List<JsonObject> all = faqs.getOrDefault(owner == null ? "" : owner, List.of());
        int index = Math.max(1, Integer.parseInt(q.getOrDefault("pageIndex", "1")));
        int size = Math.max(1, Integer.parseInt(q.getOrDefault("pageSize", "10")));
        JsonObject page = faqList(all.subList(Math.min(all.size(), (index - 1) * size), Math.min(all.size(), index * size)));
        page.addProperty("pageIndex", index);
        page.addProperty("hasNextPage", index * size < all.size() ? 1 : 0);
        return CloudServer.envelope("0000", "success", page);
    }

    private CloudServer.Reply search(String materialNo, String words) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject faq : faqs.getOrDefault(materialNo == null ? "" : materialNo, List.of())) {
            if (faq.get("title").getAsString().contains(words) || faq.getAsJsonArray("keywords").contains(new com.google.gson.JsonPrimitive(words))) {
                found.add(faq);
            }
        }
        JsonObject result = faqList(found);
        result.addProperty("keywords", words);
        return CloudServer.envelope("0000", "success", result);
    }

    private CloudServer.Reply keywords(String materialNo) {
        JsonArray words = new JsonArray();
        for (JsonObject faq : faqs.getOrDefault(materialNo == null ? "" : materialNo, List.of())) {
            faq.getAsJsonArray("keywords").forEach(k -> {
                if (!words.contains(k)) {
                    words.add(k);
                }
            });
        }
        JsonObject result = new JsonObject();
        result.addProperty("materialNo", materialNo);
        result.add("keywords", words);
        return CloudServer.envelope("0000", "success", result);
    }

    private static JsonObject faqList(List<JsonObject> faqs) {
        JsonArray list = new JsonArray();
        faqs.forEach(list::add);
        JsonObject result = new JsonObject();
        result.add("faqList", list);
        result.addProperty("hasNextPage", 0);
        return result;
    }

    /** The feedbacks that the user has sent, oldest first. */
    public List<JsonObject> of(String uid) {
        return feedback.getOrDefault(uid, List.of());
    }

    private CloudServer.Reply create(Map<String, String> q) {
        JsonObject form = JsonParser.parseString(q.getOrDefault("feedbackCreateData", "{}")).getAsJsonObject();
        if (!form.has("content") || form.get("content").getAsString().isEmpty()) {
            return CloudServer.envelope("0002", "content is needed", null);
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        form.addProperty("feedbackId", id);
        form.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        form.addProperty("readStatus", "1");
        form.addProperty("replyStatus", "0");
        form.addProperty("replyStatusName", "");
        synchronized (feedback) {
            feedback.computeIfAbsent(q.get("uid"), k -> new ArrayList<>()).add(form);
        }
        return CloudServer.envelope("0000", "success", new com.google.gson.JsonPrimitive(id));
    }

    private CloudServer.Reply list(Map<String, String> q) {
        int index = Math.max(1, Integer.parseInt(q.getOrDefault("pageIndex", "1")));
        int size = Math.max(1, Integer.parseInt(q.getOrDefault("pageSize", "10")));
        List<JsonObject> all = new ArrayList<>(of(q.get("uid")));
        java.util.Collections.reverse(all);
        JsonArray items = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            items.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("hasNextPage", index * size < all.size() ? 1 : 0);
        page.add("itemList", items);
        return CloudServer.envelope("0000", "success", page);
    }

    private CloudServer.Reply detail(CloudServer server, Map<String, String> q) {
        for (JsonObject form : of(q.get("uid"))) {
            if (form.get("feedbackId").getAsString().equals(q.get("feedbackId"))) {
                JsonObject detail = form.deepCopy();
                if (detail.has("imgList")) {
                    detail.getAsJsonArray("imgList").forEach(f -> file(server, f.getAsJsonObject()));
                }
                if (detail.has("video") && detail.get("video").isJsonObject()) {
                    file(server, detail.getAsJsonObject("video"));
                }
                return CloudServer.envelope("0000", "success", detail);
            }
        }
        return CloudServer.envelope("0003", "no such feedback", null);
    }

    private static void file(CloudServer server, JsonObject file) {
        file.addProperty("fileStrategy", "PUBLIC");
        file.addProperty("fileUrl", server.url() + "/files/" + file.get("fileNo").getAsString());
    }

    /** A catalogue model as the help pages name it: its mid is its model and material number. */
    private static JsonObject product(com.google.gson.JsonElement model) {
        JsonObject m = model.getAsJsonObject();
        JsonObject p = new JsonObject();
        p.add("model", m.get("mid"));
        p.add("materialNo", m.get("mid"));
        p.add("productId", m.get("mid"));
        p.add("marketName", m.get("groupName"));
        return p;
    }

    /** The catalogue's models; isConfNet "Y" for those the user has a robot of. */
    private CloudServer.Reply helpIndex(CloudServer server, String uid) {
        JsonArray products = new JsonArray();
        for (com.google.gson.JsonElement m : server.products.models()) {
            JsonObject p = product(m);
            boolean has = server.devices.getOrDefault(uid, Map.of()).values().stream()
                    .anyMatch(d -> d.has("class") && d.get("class").getAsString().equals(p.get("model").getAsString()));
            p.addProperty("isConfNet", has ? "Y" : "N");
            products.add(p);
        }
        JsonObject index = new JsonObject();
        index.add("indexProductList", products);
        index.add("moreHelpModuleList", new JsonArray());
        return CloudServer.envelope("0000", "success", index);
    }

    private CloudServer.Reply series(CloudServer server) {
        Map<String, JsonObject> byGroup = new java.util.LinkedHashMap<>();
        for (com.google.gson.JsonElement m : server.products.models()) {
            String group = m.getAsJsonObject().get("groupId").getAsString();
            JsonObject one = byGroup.computeIfAbsent(group, g -> {
                JsonObject o = new JsonObject();
                o.addProperty("seriesName", g);
                o.add("productList", new JsonArray());
                return o;
            });
            one.getAsJsonArray("productList").add(product(m));
        }
        JsonArray list = new JsonArray();
        byGroup.values().forEach(list::add);
        JsonObject all = new JsonObject();
        all.add("productSeriesList", list);
        return CloudServer.envelope("0000", "success", all);
    }

    private CloudServer.Reply productHelp(CloudServer server, Map<String, String> q) {
        for (com.google.gson.JsonElement m : server.products.models()) {
            JsonObject p = product(m);
            if (p.get("materialNo").getAsString().equals(q.get("materialNo"))) {
                JsonObject help = new JsonObject();
                help.add("materialNo", p.get("materialNo"));
                help.add("model", p.get("model"));
                help.add("productResponse", p);
                JsonObject faq = faqList(faqs.getOrDefault(q.get("materialNo"), List.of()));
                faq.addProperty("hasMore", "N");
                help.add("faqResponse", faq);
                if (manuals.containsKey(q.get("materialNo"))) {
                    help.add("instructions", manuals.get(q.get("materialNo")));
                }
                help.add("videoList", new JsonArray());
                return CloudServer.envelope("0000", "success", help);
            }
        }
        return CloudServer.envelope("0003", "no such product", null);
    }
}
