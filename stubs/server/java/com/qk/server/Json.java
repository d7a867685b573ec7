// Stand-in for the app's backend servers (they can't be had here): small JSON helpers shared by the
// handlers (reading request fields leniently, deep-merging config objects).
package com.qk.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class Json {
    private Json() {
    }

    /** First non-empty string (or number/boolean as text) among the given fields; "" if none. */
    static String str(JsonObject o, String... names) {
        if (o == null) return "";
        for (String n : names) {
            JsonElement e = o.get(n);
            if (e != null && e.isJsonPrimitive()) {
                String s = e.getAsString().trim();
                if (!s.isEmpty() && !"null".equals(s)) return s;
            }
        }
        return "";
    }

    static JsonObject obj(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A copy of base with over's fields laid on top; nested objects merge, everything else replaces. */
    static JsonObject merge(JsonObject base, JsonObject over) {
        JsonObject out = base.deepCopy();
        for (Map.Entry<String, JsonElement> e : over.entrySet()) {
            JsonElement old = out.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                out.add(e.getKey(), merge(old.getAsJsonObject(), e.getValue().getAsJsonObject()));
            } else {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return out;
    }

    /** Replaces "{standin}" in every string value with the stand-in's host:port. */
    static JsonElement substitute(JsonElement e, String standin) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replace("{standin}", standin));
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                o.add(x.getKey(), substitute(x.getValue(), standin));
            }
            return o;
        }
        if (e.isJsonArray()) {
            com.google.gson.JsonArray a = new com.google.gson.JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(substitute(x, standin));
            return a;
        }
        return e.deepCopy();
    }
}
