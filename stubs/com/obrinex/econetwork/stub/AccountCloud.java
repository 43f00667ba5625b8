/*
 * Stand-in for the account service of the app's cloud (part account), joined to CloudServer: the
 * public key the app encrypts accounts and passwords with (its private half decrypts them here),
 * verify codes sent to a mailbox on this machine (the outbox, also printed) and checked against
 * what was sent, password reset by the serial number a checked code gives, mobile sign-up and
 * sign-in, the account's area at each sign-up and sign-in (the region the app names in its calls),
 * the profile, the agreements a user accepts (each a page here, its url asked by type) and when,
 * and deleting an account. Users live in CloudServer's memory. The Me page's menu (the groups it
 * holds, answered to every signed-in user) has Card bag and Help, each item opening the native page
 * that its clickUri names in the app's res/raw/native_config.json.
 */
package com.obrinex.econetwork.stub;

import static com.obrinex.econetwork.stub.CloudServer.envelope;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public class AccountCloud {

    private final CloudServer cloud;
    private final KeyPair keys;
    private final SecureRandom random = new SecureRandom();
    /** The last message sent to each e-mail address or mobile number. */
    public final Map<String, String> outbox = new ConcurrentHashMap<>();
    /** Codes sent, by verifyId: address, code, verify type. */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** Serial numbers a checked code or password gives, by serialNo: the account they let change. */
    private final Map<String, String> serials = new ConcurrentHashMap<>();
    /** Profiles by uid. */
    private final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    /** Third-party accounts bound, by uid: open id by account type. */
    private final Map<String, Map<String, String>> thirdLogins = new ConcurrentHashMap<>();
    /** Accepted agreement ids by uid, and when they were accepted. */
    private final Map<String, String> accepted = new ConcurrentHashMap<>();
    private final Map<String, Long> acceptTimes = new ConcurrentHashMap<>();
    /** Uids of accounts that have no password yet (made by quick sign-in). */
    private final java.util.Set<String> noPassword = ConcurrentHashMap.newKeySet();
    /** The Me page's menu: its groups, each a menuPositionKey and its menuItems. */
    public final JsonArray menu = new JsonArray();

    AccountCloud(CloudServer cloud) {
        this.cloud = cloud;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        cloud.api("common/getConfig", this::config);
        JsonArray items = new JsonArray();
        for (String[] page : new String[][]{{"cardBag", "Card bag"}, {"feedbackHelp", "Help"}}) {
            JsonObject item = new JsonObject();
            item.addProperty("menuId", page[0]);
            item.addProperty("menuName", page[1]);
            item.addProperty("clickAction", "3");
            item.addProperty("clickUri", page[0]);
            items.add(item);
        }
        JsonObject group = new JsonObject();
        group.addProperty("menuPositionKey", "mine");
        group.add("menuItems", items);
        menu.add(group);
        cloud.api("user/getUserMenuInfo", q -> signedIn(q, account -> envelope("0000", "success", menu)));
        cloud.api("common/getTimestamp", q -> {
            JsonObject t = new JsonObject();
            t.addProperty("timestamp", System.currentTimeMillis());
            return envelope("0000", "success", t);
        });
        cloud.api("user/login", q -> under(q, cloud.login(Map.of("account", plain(q.get("account")), "password", plain(q.get("password"))))));
        cloud.api("user/registerByEmail", q -> under(q, cloud.register(plain(q.get("email")), plain(q.get("password")))));
        cloud.api("user/registerByMobile", this::registerByMobile);
        cloud.api("user/loginCheckMobile", this::loginCheckMobile);
        cloud.api("user/quickLoginByMobile", q -> {
            String mobile = plain(q.get("mobile"));
            CloudServer.Reply checked = checkCode(mobile, q.get("verifyId"), q.get("verifyCode"));
            // A mobile not registered yet is registered on its first quick sign-in, with no password
            // until the user sets one (a random one stands in for it, which no one knows).
            if (checked.body.contains("\"0000\"") && !cloud.accounts.containsKey(mobile)) {
                CloudServer.Reply reply = cloud.register(mobile, UUID.randomUUID().toString());
                noPassword.add(cloud.accounts.get(mobile)[1]);
                return under(q, reply);
            }
            return !checked.body.contains("\"0000\"") ? checked
                    : under(q, cloud.login(Map.of("account", mobile, "password", cloud.accounts.get(mobile)[0])));
        });
        cloud.api("user/checkAccountRegistered", this::checkRegistered);
        cloud.api("user/sendEmailVerifyCode", q -> sendCode(plain(q.get("email")), q.get("verifyType"), true));
        cloud.api("user/checkEmailVerifyCode", q -> checkCode(plain(q.get("email")), q.get("verifyId"), q.get("verifyCode")));
        cloud.api("user/sendSmsVerifyCode", q -> sendCode(plain(q.get("mobile")), q.get("verifyType"), false));
        cloud.api("user/checkSmsVerifyCode", q -> checkCode(plain(q.get("mobile")), q.get("verifyId"), q.get("verifyCode")));
        cloud.api("user/resetPassword", this::resetPassword);
        cloud.api("user/verifyPassword", this::verifyPassword);
        cloud.api("user/setPassword", q -> signedIn(q, account -> setPassword(account, plain(q.get("password")))));
        cloud.api("user/modifyPassword", this::modifyPassword);
        cloud.api("user/logout", q -> signedIn(q, account -> {
            cloud.tokens.remove(q.get("uid"));
            return envelope("0000", "success", null);
        }));
        cloud.api("user/getUserAccountInfo", q -> signedIn(q, account -> envelope("0000", "success", accountInfo(q.get("uid"), account))));
        cloud.api("user/center/modifyUserNickname", q -> signedIn(q, account -> {
            profile(q.get("uid")).addProperty("nickname", q.get("nickname"));
            return envelope("0000", "success", null);
        }));
        cloud.api("user/getDetailInfo", q -> signedIn(q, account -> envelope("0000", "success", profile(q.get("uid")))));
        cloud.api("user/modifyDetailInfo", this::modifyDetailInfo);
        // Before sign-in all agreements are due; after it, those the user has not accepted.
        cloud.api("user/checkAgreementBatch", q -> envelope("0000", "success",
                accepted.containsKey(q.getOrDefault("uid", "")) ? new JsonArray() : agreements()));
        // Agreements accepted on this phone before sign-in are accepted again once newer ones stand.
        cloud.api("agreement/checkLocalAgreement", q -> {
            java.util.List<String> ids = java.util.Arrays.asList(q.getOrDefault("agreementIds", "").split(","));
            boolean stale = false;
            for (com.google.gson.JsonElement a : agreements()) {
                stale |= !ids.contains(a.getAsJsonObject().get("id").getAsString());
            }
            JsonObject check = new JsonObject();
            check.addProperty("reAcceptFlag", stale ? "Y" : "N");
            check.add("agreementList", stale ? agreements() : new JsonArray());
            return envelope("0000", "success", check);
        });
        cloud.api("common/getAgreementURLBatch", q -> envelope("0000", "success", agreements()));
        cloud.api("common/getAgreementURL", q -> {
            for (com.google.gson.JsonElement a : agreements()) {
                if (a.getAsJsonObject().get("type").getAsString().equals(q.get("type"))) {
                    JsonObject url = new JsonObject();
                    url.add("url", a.getAsJsonObject().get("url"));
                    return envelope("0000", "success", url);
                }
            }
            return envelope("0002", "unknown agreement type", null);
        });
        cloud.handle("/agreement", this::agreementPage);
        cloud.api("user/acceptAgreementBatch", q -> signedIn(q, account -> {
            accepted.put(q.get("uid"), q.getOrDefault("agreementIds", ""));
            acceptTimes.put(q.get("uid"), Long.parseLong(q.getOrDefault("acceptTime", String.valueOf(System.currentTimeMillis()))));
            return envelope("0000", "success", null);
        }));
        // The agreements the user accepted, with when, and the newest ones not accepted yet.
        cloud.api("agreement/getUserAcceptInfo", q -> signedIn(q, account -> {
            java.util.List<String> ids = java.util.Arrays.asList(accepted.getOrDefault(q.get("uid"), "").split(","));
            JsonObject info = new JsonObject();
            info.add("acceptList", new JsonArray());
            info.add("newestList", new JsonArray());
            for (com.google.gson.JsonElement a : agreements()) {
                boolean yes = ids.contains(a.getAsJsonObject().get("id").getAsString());
                if (yes) {
                    a.getAsJsonObject().addProperty("acceptTime", acceptTimes.get(q.get("uid")));
                }
                info.getAsJsonArray(yes ? "acceptList" : "newestList").add(a);
            }
            return envelope("0000", "success", info);
        }));
        cloud.api("common/getMobileAreaNoList", q -> envelope("0000", "success", areaCodes()));
        cloud.api("user/center/modifyUserHeadImg", q -> signedIn(q, account -> {
            profile(q.get("uid")).addProperty("headIco", cloud.url() + "/files/" + q.get("fileNo"));
            return envelope("0000", "success", accountInfo(q.get("uid"), account));
        }));
        cloud.api("user/bindEmail", this::bindEmail);
        cloud.api("user/bindMobile", this::bindMobile);
        cloud.api("user/loginBindMobile", this::loginBindMobile);
        cloud.api("user/bindThirdLogin", q -> signedIn(q, account -> {
            thirdLogins(q.get("uid")).put(q.get("accountType"), q.getOrDefault("openId", ""));
            return envelope("0000", "success", new JsonObject());
        }));
        cloud.api("user/unbindThirdLogin", q -> signedIn(q, account -> thirdLogins(q.get("uid")).remove(q.get("accountType")) == null
                ? envelope("0002", "no such third account is bound", null) : envelope("0000", "success", null)));
        cloud.api("cancellation/reasonList", q -> envelope("0000", "success", reasons()));
        // Deleting the account: its names, password, token, profile and agreements go; it can't sign in.
        cloud.api("cancellation/confirm", q -> signedIn(q, account -> {
            cloud.accounts.values().removeIf(a -> a[1].equals(q.get("uid")));
            cloud.tokens.remove(q.get("uid"));
            profiles.remove(q.get("uid"));
            accepted.remove(q.get("uid"));
            acceptTimes.remove(q.get("uid"));
            thirdLogins.remove(q.get("uid"));
            noPassword.remove(q.get("uid"));
            return envelope("0000", "success", null);
        }));
    }

    /** The reasons a user may give for deleting the account; OTHER asks for the user's words. */
    private static JsonArray reasons() {
        JsonArray list = new JsonArray();
        String[][] all = {{"NOT_USED", "I no longer use the robot"}, {"PRIVACY", "Privacy concerns"}, {"OTHER", "Other"}};
        for (String[] r : all) {
            JsonObject o = new JsonObject();
            o.addProperty("key", r[0]);
            o.addProperty("name", r[1]);
            list.add(o);
        }
        return list;
    }

    /** The public key, as base64 of its X.509 form, under PUBLIC.KEY.CONFIG. */
    private CloudServer.Reply config(Map<String, String> q) {
        JsonArray list = new JsonArray();
        for (String key : q.getOrDefault("keys", "").split(",")) {
            if ("PUBLIC.KEY.CONFIG".equals(key)) {
                JsonObject value = new JsonObject();
                value.addProperty("publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
                JsonObject entry = new JsonObject();
                entry.addProperty("key", key);
                entry.addProperty("value", value.toString());
                list.add(entry);
            }
        }
        return envelope("0000", "success", list);
    }

    /** A value the app encrypted with the public key, decrypted; a value that isn't stays as sent. */
    String plain(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Sends a six-digit code to the address. Retrieving a password needs a registered account; a
     * quick sign-in registers a new mobile; a sign-up's code goes to a taken mobile too, which
     * registering then refuses (1001, where the sign-up page reads it).
     */
    private CloudServer.Reply sendCode(String address, String verifyType, boolean email) {
        if (address == null || address.isEmpty() || (email && !address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
            return envelope("0002", email ? "invalid e-mail address" : "invalid mobile number", null);
        }
        boolean registered = cloud.accounts.containsKey(address);
        boolean retrieve = verifyType != null && verifyType.toUpperCase().matches(".*RETRIEVE.*");
        if (retrieve && !registered) {
            return envelope("1006", "account not registered", null);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        String verifyId = UUID.randomUUID().toString().replace("-", "");
        codes.put(verifyId, new String[]{address, code, verifyType});
        outbox.put(address, code);
        System.out.println("cloud stand-in: verify code " + code + " sent to " + address);
        JsonObject data = new JsonObject();
        data.addProperty("verifyId", verifyId);
        return envelope("0000", "success", data);
    }

    /**
     * A code is good once, for the address it was sent to; it gives a serial number for that account.
     * A wrong one is 1007 (the app takes 1008 for an expired session, and shows no message).
     */
    private CloudServer.Reply checkCode(String address, String verifyId, String code) {
        String[] sent = verifyId == null ? null : codes.get(verifyId);
        if (sent == null || !sent[0].equals(address) || !sent[1].equals(code)) {
            return envelope("1007", "wrong verify code", null);
        }
        codes.remove(verifyId);
        String serialNo = UUID.randomUUID().toString().replace("-", "");
        serials.put(serialNo, address);
        JsonObject data = new JsonObject();
        data.addProperty("serialNo", serialNo);
        return envelope("0000", "success", data);
    }

    private CloudServer.Reply resetPassword(Map<String, String> q) {
        String account = q.get("serialNo") == null ? null : serials.remove(q.get("serialNo"));
        if (account == null || !cloud.accounts.containsKey(account)) {
            return envelope("1009", "the reset has expired", null);
        }
        return setPassword(account, plain(q.get("password")));
    }

    private CloudServer.Reply setPassword(String account, String password) {
        if (password == null || password.length() < 6 || password.length() > 32) {
            return envelope("0002", "a password has 6 to 32 characters", null);
        }
        cloud.accounts.get(account)[0] = password;
        noPassword.remove(cloud.accounts.get(account)[1]);
        return envelope("0000", "success", null);
    }

    private CloudServer.Reply modifyPassword(Map<String, String> q) {
        return signedIn(q, account -> cloud.accounts.get(account)[0].equals(plain(q.get("password")))
                ? setPassword(account, plain(q.get("newPassword")))
                : envelope("1005", "wrong password", null));
    }

    private CloudServer.Reply verifyPassword(Map<String, String> q) {
        return signedIn(q, account -> {
            JsonObject data = new JsonObject();
            boolean right = cloud.accounts.get(account)[0].equals(plain(q.get("password")));
            data.addProperty("isCorrect", right ? "Y" : "N");
            if (right) {
                String serialNo = UUID.randomUUID().toString().replace("-", "");
                serials.put(serialNo, account);
                data.addProperty("serialNo", serialNo);
            }
            return envelope("0000", "success", data);
        });
    }

    private CloudServer.Reply registerByMobile(Map<String, String> q) {
        String mobile = plain(q.get("mobile"));
        CloudServer.Reply checked = checkCode(mobile, q.get("verifyId"), q.get("verifyCode"));
        if (!checked.body.contains("\"0000\"")) {
            return checked;
        }
        CloudServer.Reply reply = cloud.register(mobile, plain(q.get("password")));
        if (cloud.accounts.containsKey(mobile)) {
            profile(cloud.accounts.get(mobile)[1]).addProperty("mobileAreaNo", q.getOrDefault("mobileAreaNo", ""));
        }
        return under(q, reply);
    }

    /** Signs an account in, telling whether it has a mobile (its name, or one bound); a wrong pair is refused. */
    private CloudServer.Reply loginCheckMobile(Map<String, String> q) {
        String account = String.valueOf(plain(q.get("account")));
        CloudServer.Reply reply = under(q, cloud.login(Map.of("account", account, "password", String.valueOf(plain(q.get("password"))))));
        if (!reply.body.contains("\"0000\"")) {
            return reply;
        }
        JsonObject profile = profiles.get(cloud.accounts.get(account)[1]);
        boolean hasMobile = !account.contains("@") || (profile != null && profile.has("mobile"));
        return new CloudServer.Reply(reply.status, reply.body.replace("\"uid\":", "\"hasMobile\":\"" + (hasMobile ? "Y" : "N") + "\",\"uid\":"));
    }

    /**
     * A sign-up's or sign-in's answer, the account's area noted as the country (region) that the app
     * signs up or in under, which its calls name ("country"); the settings service keeps it.
     */
    private CloudServer.Reply under(Map<String, String> q, CloudServer.Reply reply) {
        JsonObject data = com.google.gson.JsonParser.parseString(reply.body).getAsJsonObject().getAsJsonObject("data");
        if (data != null && data.has("uid") && !q.getOrDefault("country", "").isEmpty()) {
            cloud.settings.areas.put(data.get("uid").getAsString(), q.get("country"));
        }
        return reply;
    }

    private CloudServer.Reply checkRegistered(Map<String, String> q) {
        JsonObject data = new JsonObject();
        data.addProperty("isRegistered", cloud.accounts.containsKey(String.valueOf(plain(q.get("account")))) ? "Y" : "N");
        return envelope("0000", "success", data);
    }

    private CloudServer.Reply modifyDetailInfo(Map<String, String> q) {
        return signedIn(q, account -> {
            JsonObject profile = profile(q.get("uid"));
            for (Map.Entry<String, String> e : q.entrySet()) {
                if (!e.getKey().equals("uid") && !e.getKey().equals("accessToken") && e.getValue() != null) {
                    profile.addProperty(e.getKey(), e.getValue());
                }
            }
            return envelope("0000", "success", new JsonObject());
        });
    }

    /**
     * Changes the signed-in account's e-mail to a new one: the serial number of its checked
     * password, and the code sent to the new address, which no account may hold yet.
     */
    private CloudServer.Reply bindEmail(Map<String, String> q) {
        return signedIn(q, account -> {
            String email = plain(q.get("email"));
            if (!serialOf(q.get("serialNo"), q.get("uid"))) {
                return envelope("1009", "verify the password first", null);
            }
            if (cloud.accounts.containsKey(email)) {
                return envelope("1004", "account already registered", null);
            }
            CloudServer.Reply checked = checkCode(email, q.get("verifyId"), q.get("verifyCode"));
            if (!checked.body.contains("\"0000\"")) {
                return checked;
            }
            serials.remove(q.get("serialNo"));
            cloud.accounts.put(email, cloud.accounts.remove(account));
            // The API declares no data for this call.
            return envelope("0000", "success", null);
        });
    }

    /**
     * Binds a mobile, checked by the code sent to it, to the signed-in account as a second name to
     * sign in with; a change ("CHANGE") needs the serial number of the checked identity and drops
     * the mobile bound before. A mobile that an account holds already is not bound.
     */
    private CloudServer.Reply bindMobile(Map<String, String> q) {
        return signedIn(q, account -> bind(q.get("uid"), q, "CHANGE".equals(q.get("bindType"))));
    }

    /** Binds the mobile asked for to the user uid, as bindMobile tells. */
    private CloudServer.Reply bind(String uid, Map<String, String> q, boolean change) {
        String mobile = plain(q.get("mobile"));
        if (change && !serialOf(q.get("serialNo"), uid)) {
            return envelope("1009", "verify the identity first", null);
        }
        JsonObject result = new JsonObject();
        if (cloud.accounts.containsKey(mobile)) {
            result.addProperty("bindResultType", "REGISTERED");
            result.addProperty("alertMsg", "The mobile " + mobile + " belongs to another account.");
            result.addProperty("tipMsg", "Sign in with it, or bind another mobile.");
            return envelope("0000", "success", result);
        }
        CloudServer.Reply checked = checkCode(mobile, q.get("verifyId"), q.get("verifyCode"));
        if (!checked.body.contains("\"0000\"")) {
            return checked;
        }
        String[] named = null;
        for (String[] each : cloud.accounts.values()) {
            named = each[1].equals(uid) ? each : named;
        }
        // The mobile that was checked to change it stops naming the account.
        String old = change ? serials.remove(String.valueOf(q.get("serialNo"))) : null;
        if (old != null && !old.contains("@")) {
            cloud.accounts.remove(old);
        }
        JsonObject profile = profile(uid);
        if (profile.has("mobile")) {
            cloud.accounts.remove(profile.get("mobile").getAsString());
        }
        cloud.accounts.put(mobile, named);
        profile.addProperty("mobile", mobile);
        profile.addProperty("mobileAreaNo", q.getOrDefault("mobileAreaNo", ""));
        result.addProperty("bindResultType", "BOUND");
        return envelope("0000", "success", result);
    }

    /** Binds a mobile to an account that signs in with its name and password, then signs it in. */
    private CloudServer.Reply loginBindMobile(Map<String, String> q) {
        String account = String.valueOf(plain(q.get("account")));
        String password = String.valueOf(plain(q.get("password")));
        String[] named = cloud.accounts.get(account);
        if (named == null || !named[0].equals(password)) {
            return envelope("1005", "wrong account or password", null);
        }
        CloudServer.Reply bound = bind(named[1], q, false);
        if (!bound.body.contains("\"BOUND\"")) {
            return bound;
        }
        JsonObject result = new JsonObject();
        result.addProperty("bindResultType", "BOUND");
        result.add("bindResponse", com.google.gson.JsonParser.parseString(
                cloud.login(Map.of("account", account, "password", password)).body).getAsJsonObject().get("data"));
        return envelope("0000", "success", result);
    }

    /** Whether a checked password or code gave the serial number for one of the user's names. */
    private boolean serialOf(String serialNo, String uid) {
        String[] named = cloud.accounts.get(String.valueOf(serials.get(String.valueOf(serialNo))));
        return named != null && named[1].equals(uid);
    }

    private Map<String, String> thirdLogins(String uid) {
        return thirdLogins.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    private JsonObject profile(String uid) {
        return profiles.computeIfAbsent(uid, k -> new JsonObject());
    }

    private JsonObject accountInfo(String uid, String account) {
        JsonObject info = new JsonObject();
        boolean email = account.contains("@");
        info.addProperty("uid", uid);
        info.addProperty("loginName", account);
        info.addProperty("userName", account);
        info.addProperty(email ? "email" : "mobile", account);
        info.addProperty("hasMobile", email ? "N" : "Y");
        info.addProperty("hasPassword", noPassword.contains(uid) ? "N" : "Y");
        JsonObject profile = profile(uid);
        String mobile = profile.has("mobile") ? profile.get("mobile").getAsString() : email ? null : account;
        if (mobile != null) {
            info.addProperty("mobile", mobile);
            info.addProperty("obfuscatedMobile", mobile.replaceAll("(?<=.{3}).(?=.{4})", "*"));
            info.addProperty("mobileAreaNo", profile.has("mobileAreaNo") ? profile.get("mobileAreaNo").getAsString() : "");
            info.addProperty("hasMobile", "Y");
        }
        info.addProperty("nickname", profile.has("nickname") ? profile.get("nickname").getAsString() : account);
        // The app reads the avatar as a url always: none set is an empty one.
        info.addProperty("headIco", profile.has("headIco") ? profile.get("headIco").getAsString() : "");
        JsonArray third = new JsonArray();
        for (String type : new String[]{"WeChat"}) {
            JsonObject state = new JsonObject();
            state.addProperty("accountType", type);
            state.addProperty("hasBind", thirdLogins(uid).containsKey(type) ? "Y" : "N");
            third.add(state);
        }
        info.add("thirdLoginInfoList", third);
        return info;
    }

    /** The agreements: id, type and title. */
    private static final String[][] AGREEMENTS = {{"1", "USER", "User Agreement"}, {"2", "PRIVACY", "Privacy Policy"}};

    private JsonArray agreements() {
        JsonArray list = new JsonArray();
        for (String[] a : AGREEMENTS) {
            JsonObject o = new JsonObject();
            o.addProperty("id", a[0]);
            o.addProperty("type", a[1]);
            o.addProperty("url", cloud.url() + "/agreement?type=" + a[1]);
            o.addProperty("force", "Y");
            list.add(o);
        }
        return list;
    }

    /** An agreement's page, by its type: its title and text. */
    private void agreementPage(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
        String type = CloudServer.query(exchange.getRequestURI().getRawQuery()).get("type");
        String[] agreement = null;
        for (String[] a : AGREEMENTS) {
            agreement = a[1].equals(type) ? a : agreement;
        }
        String page = agreement == null ? "" : "<html><head><title>" + agreement[2] + "</title></head><body><h3>"
                + agreement[2] + "</h3><p>The terms between you and the robot cloud.</p></body></html>";
        byte[] out = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(agreement == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (java.io.OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject areaCodes() {
        JsonArray list = new JsonArray();
        String[][] all = {{"CN", "86"}, {"DE", "49"}, {"FR", "33"}, {"UK", "44"}, {"US", "1"}};
        for (String[] a : all) {
            JsonObject o = new JsonObject();
            o.addProperty("areaCode", a[0]);
            o.addProperty("mobileAreaNo", a[1]);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("infoList", list);
        return data;
    }

    /** Runs the call for the account whose uid and access token match, else answers 1003. */
    private CloudServer.Reply signedIn(Map<String, String> q, java.util.function.Function<String, CloudServer.Reply> call) {
        String uid = q.getOrDefault("uid", "");
        String token = cloud.tokens.get(uid);
        if (token == null || !token.equals(q.get("accessToken"))) {
            return envelope("1003", "login required", null);
        }
        // An account with a bound mobile is named by its other name.
        JsonObject profile = profiles.get(uid);
        String bound = profile != null && profile.has("mobile") ? profile.get("mobile").getAsString() : null;
        String found = null;
        for (Map.Entry<String, String[]> e : new LinkedHashMap<>(cloud.accounts).entrySet()) {
            if (e.getValue()[1].equals(uid) && (found == null || found.equals(bound))) {
                found = e.getKey();
            }
        }
        return found == null ? envelope("1003", "login required", null) : call.apply(found);
    }
}
