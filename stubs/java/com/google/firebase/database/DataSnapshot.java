// Stand-in for firebase-database's DataSnapshot (com.google.firebase.database, not served): the
// data at one path of the JSON tree, with its children in Firebase's key order.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    /** Keys that are 32-bit integers come first in numeric order, then the others as strings. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            Collections.sort(keys, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    Integer ia = asIndex(a), ib = asIndex(b);
                    if (ia != null && ib != null) {
                        return ia.compareTo(ib);
                    }
                    if (ia != null || ib != null) {
                        return ia != null ? -1 : 1;
                    }
                    return a.compareTo(b);
                }
            });
            for (String k : keys) {
                children.add(new DataSnapshot(k, ((JSONObject) value).opt(k)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    children.add(new DataSnapshot(String.valueOf(i), array.opt(i)));
                }
            }
        }
        return children;
    }

    /** String, Boolean, Long, Double, Map or List, or null when there is no data. */
    public Object getValue() {
        return plain(value);
    }

    /** Fills a new instance's public fields from the children of the same name. */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(convert(value, valueType));
    }

    private static Integer asIndex(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object plain(Object json) {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (DataSnapshot child : new DataSnapshot(null, json).getChildren()) {
                map.put(child.key, child.getValue());
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(plain(((JSONArray) json).opt(i)));
            }
            return list;
        }
        if (json instanceof Integer || json instanceof Long) {
            return ((Number) json).longValue();
        }
        if (json instanceof Number) {
            return ((Number) json).doubleValue();
        }
        return json;
    }

    private static Object convert(Object json, Class<?> type) {
        Object plain = plain(json);
        if (plain == null) {
            return null;
        }
        if (type == Object.class) {
            return plain;
        }
        if (type == String.class && plain instanceof String
                || (type == boolean.class || type == Boolean.class) && plain instanceof Boolean) {
            return plain;
        }
        if (plain instanceof Number) {
            Number n = (Number) plain;
            // A long outside the 32-bit range is cut down silently by intValue() in this stub,
            // whereas Firebase throws when asked for an int it cannot hold.
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
        }
        if (json instanceof JSONObject) {
            try {
                Object bean = type.getDeclaredConstructor().newInstance();
                // Only public fields are filled, and setters are never called, unlike Firebase,
                // whose mapper also uses public setters. A field of type List or Map throws here,
                // because neither is a plain value nor a class with a no-argument constructor,
                // while Firebase fills such fields.
                for (Field field : type.getFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || !((JSONObject) json).has(field.getName())) {
                        continue;
                    }
                    Object fieldValue = convert(((JSONObject) json).get(field.getName()), field.getType());
                    if (fieldValue != null || !field.getType().isPrimitive()) {
                        field.set(bean, fieldValue);
                    }
                }
                return bean;
            } catch (ReflectiveOperationException | JSONException e) {
                // Firebase reports these failures as DatabaseException, but this stub throws a
                // plain RuntimeException, so code that catches DatabaseException will not catch
                // them.
                throw new RuntimeException("Can't convert object to type " + type.getName(), e);
            }
        }
        throw new RuntimeException("Failed to convert value of type " + plain.getClass().getName()
                + " to " + type.getName());
    }
}
