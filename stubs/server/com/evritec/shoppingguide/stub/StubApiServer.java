/*
 * Stand-in for the app's API server, which can't be had here: a small HTTP server on loopback
 * that answers the app's requests from stub-data.json beside it. Every answer is computed from
 * that data and the request (filters, orders, searches, a user's favourites, deletes); a
 * plain sign-in stand-in accepts any account with a non-empty password. Tests and the launcher
 * run it in-process on the port of the app's api_base_url setting.
 */
package com.evritec.shoppingguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubApiServer {
    private static StubApiServer instance;
    private final JsonObject data;
    private final Map<String, Integer> pageViews = new ConcurrentHashMap<>();
    private volatile boolean failing;
    private String host;

    private StubApiServer() {
        InputStream in = StubApiServer.class.getResourceAsStream("/stub-data.json");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Starts the server once per JVM on the port of the base URL (http://127.0.0.1:port/).
     */
    public static synchronized StubApiServer start(String baseUrl) throws IOException {
        if (instance == null) {
            URI uri = URI.create(baseUrl);
            instance = new StubApiServer();
            instance.host = uri.getHost() + ":" + uri.getPort();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort()), 0);
            server.createContext("/", instance::handle);
            server.start();
        }
        return instance;
    }

    /**
     * While failing, every API request is answered with a non-zero status.
     */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public int getPageViews(String name) {
        return pageViews.getOrDefault(name, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("page/") || path.startsWith("item/") || path.equals("pin/page")) {
            JsonObject goods = goods(path.startsWith("item/") ? path.substring(5) : params.get("id"));
            String title = goods != null ? goods.get("title").getAsString() : path;
            body = ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (path.equals("app/package")) {
            body = new byte[64 * 1024];
            for (int i = 0; i < body.length; i++) {
                body[i] = (byte) i;
            }
            type = "application/vnd.android.package-archive";
        } else {
            JsonObject envelope = new JsonObject();
            try {
                if (failing) {
                    throw new IllegalStateException("服务器繁忙");
                }
                JsonElement answer = answer(path, params);
                envelope.addProperty("status", 0);
                envelope.addProperty("total", answer.isJsonArray() ? answer.getAsJsonArray().size() : 1);
                envelope.addProperty("page", 1);
                envelope.addProperty("size", answer.isJsonArray() ? answer.getAsJsonArray().size() : 1);
                envelope.add("data", answer);
            } catch (RuntimeException e) {
                envelope.addProperty("status", 1);
                envelope.addProperty("msg", String.valueOf(e.getMessage()));
            }
            envelope.addProperty("server_time", System.currentTimeMillis() / 1000);
            envelope.addProperty("cac_id", path);
            body = envelope.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JsonElement answer(String path, Map<String, String> params) {
        switch (path) {
            case "config":
                return withLinks(data.getAsJsonObject("config").deepCopy());
            case "stat/page":
                String name = params.get("name");
                pageViews.merge(name, 1, Integer::sum);
                JsonObject views = new JsonObject();
                views.addProperty(name, pageViews.get(name));
                return views;
            case "home/categories":
                return data.get("categories");
            case "home/float-ad":
                return data.has("float_ad") ? withLinks(data.getAsJsonObject("float_ad").deepCopy()) : JsonNull.INSTANCE;
            case "home/modules":
                JsonArray modules = data.getAsJsonArray("modules").deepCopy();
                for (JsonElement module : modules) {
                    for (JsonElement entry : module.getAsJsonObject().getAsJsonArray("module_data")) {
                        String target = entry.getAsJsonObject().get("target").getAsString();
                        entry.getAsJsonObject().addProperty("target", "pin".equals(target) ? target : link(target));
                    }
                }
                return modules;
            case "home/picks":
                JsonArray picks = select(g -> g.has("pick") && g.get("pick").getAsBoolean(), "default");
                long saving = 0;
                for (JsonElement g : picks) {
                    saving += (long) g.getAsJsonObject().get("coupon_value").getAsDouble();
                }
                JsonObject pickGoods = new JsonObject();
                pickGoods.addProperty("saving", saving);
                pickGoods.add("list", picks);
                return pickGoods;
            case "home/goods":
                int cid = Integer.parseInt(params.get("cid"));
                return select(g -> g.get("cid").getAsInt() == cid, params.get("order"));
            case "ddq/rounds":
                return rounds();
            case "ddq/goods":
                return roundGoods(params.get("round"));
            case "nine/categories":
                return nineCategories();
            case "nine/goods":
                int nineCid = Integer.parseInt(params.get("cid"));
                return select(g -> price(g) <= nineCeiling() && (nineCid == 0 || g.get("cid").getAsInt() == nineCid), params.get("order"));
            case "user/login":
                return login(params.get("account"), params.get("password"));
            case "user/favorites":
                return favorites(params.get("uid"));
            case "user/favorites/delete":
                return deleteFavorites(params.get("uid"), params.get("ids"));
            case "user/saving":
                return saving(params.get("uid"));
            case "app/version":
                return withLinks(data.getAsJsonObject("version").deepCopy());
            case "search/hot":
                JsonArray hot = new JsonArray();
                for (JsonElement word : data.getAsJsonArray("hot_words")) {
                    JsonObject item = new JsonObject();
                    item.add("name", word);
                    hot.add(item);
                }
                return hot;
            case "search/suggest":
                JsonArray suggestions = new JsonArray();
                for (JsonElement g : select(g -> title(g).contains(params.get("keyword")), "sales")) {
                    suggestions.add(g.getAsJsonObject().get("title"));
                }
                return suggestions;
            case "search/goods":
                String keyword = params.get("keyword");
                return select(g -> title(g).contains(keyword) || categoryName(g.get("cid").getAsInt()).contains(keyword), "default");
            case "pin/categories":
                return data.get("pin_categories");
            case "pin/goods":
                int pinCid = Integer.parseInt(params.get("cid"));
                return select(g -> g.has("pin_cid") && g.get("pin_cid").getAsInt() == pinCid, "default");
            default:
                throw new IllegalArgumentException("unknown route " + path);
        }
    }

    private interface GoodsFilter {
        boolean accept(JsonObject goods);
    }

    /**
     * The goods that pass the filter, in the order asked for: default (as listed), new (newest
     * first), sales (best selling first) or price (cheapest first).
     */
    private JsonArray select(GoodsFilter filter, String order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement g : data.getAsJsonArray("goods")) {
            if (filter.accept(g.getAsJsonObject())) {
                list.add(g.getAsJsonObject());
            }
        }
        if ("new".equals(order)) {
            list.sort(Comparator.comparingInt((JsonObject g) -> g.get("created").getAsInt()).reversed());
        } else if ("sales".equals(order)) {
            list.sort(Comparator.comparingInt((JsonObject g) -> g.get("sell_num").getAsInt()).reversed());
        } else if ("price".equals(order)) {
            list.sort(Comparator.comparingDouble(this::price));
        }
        JsonArray result = new JsonArray();
        list.forEach(result::add);
        return result;
    }

    private double price(JsonObject goods) {
        return goods.get("price").getAsDouble();
    }

    private String title(JsonElement goods) {
        return goods.getAsJsonObject().get("title").getAsString();
    }

    private double nineCeiling() {
        return data.get("nine_ceiling").getAsDouble();
    }

    private JsonObject goods(String id) {
        for (JsonElement g : data.getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("id").getAsString().equals(id)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private String categoryName(int cid) {
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("cid").getAsInt() == cid) {
                return c.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private String link(String path) {
        return "http://" + host + "/" + path;
    }

    /**
     * Turns the object's addresses (keys "link", "url" and "*_url") into links to this server.
     */
    private JsonObject withLinks(JsonObject object) {
        for (String key : new ArrayList<>(object.keySet())) {
            if (key.equals("link") || key.equals("url") || key.endsWith("_url")) {
                object.addProperty(key, link(object.get(key).getAsString()));
            }
        }
        return object;
    }

    /**
     * The rounds of today: those whose time has come are started, the latest of them
     * (or the first, before any has started) is current.
     */
    private JsonArray rounds() {
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        JsonArray rounds = new JsonArray();
        int current = 0;
        JsonArray times = data.getAsJsonArray("ddq_rounds");
        for (int i = 0; i < times.size(); i++) {
            if (roundMinutes(times.get(i).getAsString()) <= minutes) {
                current = i;
            }
        }
        for (int i = 0; i < times.size(); i++) {
            String time = times.get(i).getAsString();
            JsonObject round = new JsonObject();
            round.addProperty("round", time);
            boolean started = roundMinutes(time) <= minutes;
            round.addProperty("round_show", started ? (i == current ? "抢购中" : "已开抢") : "即将开抢");
            round.addProperty("is_current", i == current ? 1 : 0);
            rounds.add(round);
        }
        return rounds;
    }

    private int roundMinutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private JsonObject roundGoods(String round) {
        boolean known = false;
        for (JsonElement time : data.getAsJsonArray("ddq_rounds")) {
            known |= time.getAsString().equals(round);
        }
        if (!known) {
            throw new IllegalArgumentException("unknown round " + round);
        }
        Calendar now = Calendar.getInstance();
        JsonArray list = new JsonArray();
        for (JsonElement g : select(g -> g.has("round") && g.get("round").getAsString().equals(round), "sales")) {
            JsonObject goods = g.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "title", "price", "coupon_value", "sell_num"}) {
                item.add(key, goods.get(key));
            }
            item.add("goods_id", goods.get("id"));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("current_round", round);
        result.addProperty("is_started", roundMinutes(round) <= now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) ? 1 : 0);
        result.add("list", list);
        return result;
    }

    /**
     * "All" first, then each category that has goods under the 9.9 ceiling.
     */
    private JsonArray nineCategories() {
        JsonArray result = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("cid", 0);
        all.addProperty("name", "全部");
        result.add(all);
        for (JsonElement c : data.getAsJsonArray("categories")) {
            int cid = c.getAsJsonObject().get("cid").getAsInt();
            if (cid != 0 && select(g -> g.get("cid").getAsInt() == cid && price(g) <= nineCeiling(), "default").size() > 0) {
                result.add(c);
            }
        }
        return result;
    }

    private JsonObject login(String account, String password) {
        if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
            throw new IllegalArgumentException("账号或密码错误");
        }
        JsonObject users = data.getAsJsonObject("users");
        JsonObject user = new JsonObject();
        user.addProperty("uid", account);
        user.addProperty("name", users.has(account) ? users.get(account).getAsString() : account);
        return user;
    }

    private synchronized JsonArray favoriteRecords(String uid) {
        JsonObject favorites = data.getAsJsonObject("favorites");
        if (!favorites.has(uid)) {
            favorites.add(uid, new JsonArray());
        }
        return favorites.getAsJsonArray(uid);
    }

    private JsonArray favorites(String uid) {
        JsonArray result = new JsonArray();
        for (JsonElement record : favoriteRecords(uid)) {
            JsonObject goods = goods(record.getAsJsonObject().get("goods_id").getAsString()).deepCopy();
            goods.add("invalid", record.getAsJsonObject().get("invalid"));
            result.add(goods);
        }
        return result;
    }

    private synchronized JsonObject deleteFavorites(String uid, String ids) {
        List<String> deleted = java.util.Arrays.asList(ids.split(","));
        JsonArray records = favoriteRecords(uid);
        for (int i = records.size() - 1; i >= 0; i--) {
            if (deleted.contains(records.get(i).getAsJsonObject().get("goods_id").getAsString())) {
                records.remove(i);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("remaining", records.size());
        return result;
    }

    /**
     * The user's savings: the coupon of each valid favourite, at the time it was added.
     */
    private JsonObject saving(String uid) {
        JsonArray savings = new JsonArray();
        for (JsonElement record : favoriteRecords(uid)) {
            JsonObject r = record.getAsJsonObject();
            if (r.get("invalid").getAsInt() == 0) {
                JsonObject saving = new JsonObject();
                saving.addProperty("coupon_num", goods(r.get("goods_id").getAsString()).get("coupon_value").getAsLong());
                saving.add("time", r.get("time"));
                savings.add(saving);
            }
        }
        JsonObject result = new JsonObject();
        result.add("total_saving", savings);
        return result;
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }
}
