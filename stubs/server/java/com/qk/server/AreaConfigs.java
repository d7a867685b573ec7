// Stand-in for the app's backend servers (they can't be had here): the per-area app configurations,
// read from stubs/server/data/app_config.json (or the directory in -Dqk.backend.dataDir). An area
// entry is laid over "default"; a district without an entry falls back to its city, then province.
package com.qk.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AreaConfigs {

    public static final String FILE = "app_config.json";

    private JsonObject base = new JsonObject();
    private final Map<String, JsonObject> areas = new LinkedHashMap<>();

    static AreaConfigs load() throws IOException {
        AreaConfigs c = new AreaConfigs();
        c.reload();
        return c;
    }

    /** Reads the data file again, dropping entries added with put(). */
    public synchronized void reload() throws IOException {
        Path file = dataDir().resolve(FILE);
        JsonElement root = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        base = new JsonObject();
        areas.clear();
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
            if (e.getKey().startsWith("_") || !e.getValue().isJsonObject()) continue;
            if ("default".equals(e.getKey())) base = e.getValue().getAsJsonObject();
            else areas.put(e.getKey(), e.getValue().getAsJsonObject());
        }
    }

    /** The stand-in's data directory: -Dqk.backend.dataDir, else stubs/server/data under the working dir or a parent. */
    public static Path dataDir() {
        String configured = System.getProperty("qk.backend.dataDir");
        if (configured != null && !configured.isEmpty()) return Paths.get(configured);
        Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
        for (Path p = dir; p != null; p = p.getParent()) {
            Path candidate = p.resolve("stubs").resolve("server").resolve("data");
            if (Files.isRegularFile(candidate.resolve(FILE))) return candidate;
        }
        throw new IllegalStateException("backend stand-in: no stubs/server/data/" + FILE + " above " + dir
                + " (set -Dqk.backend.dataDir)");
    }

    /** A data file of the stand-in's parts, read as one JSON object. */
    static JsonObject readData(String file) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(dataDir().resolve(file)),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read " + file + ": " + e, e);
        }
    }

    /** Adds or replaces an area entry (laid over "default"), e.g. from a test. */
    public synchronized void put(String adCode, JsonObject override) {
        areas.put(adCode, override.deepCopy());
    }

    public synchronized void remove(String adCode) {
        areas.remove(adCode);
    }

    /** The ad code whose entry serves this code (itself, its city, its province), or null. */
    public synchronized String resolve(String adCode) {
        if (adCode == null) return null;
        String code = adCode.trim();
        if (areas.containsKey(code)) return code;
        if (code.matches("\\d{6}")) {
            String city = code.substring(0, 4) + "00";
            if (areas.containsKey(city)) return city;
            String province = code.substring(0, 2) + "0000";
            if (areas.containsKey(province)) return province;
        }
        return null;
    }

    /** The full configuration for an area (default + entry, '_' keys dropped), or null when the area has none. */
    public synchronized JsonObject configFor(String adCode) {
        String key = resolve(adCode);
        if (key == null) return null;
        JsonObject merged = Json.merge(base, areas.get(key));
        for (String k : merged.keySet().toArray(new String[0])) {
            if (k.startsWith("_")) merged.remove(k);
        }
        return merged;
    }

    /** Display name of the entry that serves this code ("_name"), or the code. */
    public synchronized String nameOf(String adCode) {
        String key = resolve(adCode);
        if (key == null) return adCode;
        String n = Json.str(areas.get(key), "_name");
        return n.isEmpty() ? key : n;
    }

    /** The police stations of exactly this county ("_stations" of its own entry), empty when it has none. */
    public synchronized List<String> stations(String countyCode) {
        List<String> names = new ArrayList<>();
        JsonObject area = countyCode == null ? null : areas.get(countyCode.trim());
        if (area != null && area.has("_stations")) {
            for (JsonElement e : area.getAsJsonArray("_stations")) names.add(e.getAsString());
        }
        return names;
    }
}
