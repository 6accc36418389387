/*
 * Gson adapter for TBAttribute, installed through FACTORY into the Gson that BaseMqtt builds.
 * Writing emits a flat object with keys i, t, len, v and n. Reading first parses the whole value
 * into plain Maps, Lists and boxed scalars, then copies those five keys into a new TBAttribute.
 */
package com.velrivik.tsmart;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.velrivik.lib.itv.TBAttribute;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonTypeAdapter extends TypeAdapter<TBAttribute> {

    /**
     * Claims only the exact raw type TBAttribute; returning null lets Gson use its other adapters
     * for every other type, subclasses included.
     */
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() == TBAttribute.class) {
                return (TypeAdapter<T>) new GsonTypeAdapter(gson);
            }
            return null;
        }
    };

    private final Gson gson;

    private GsonTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public void write(JsonWriter out, TBAttribute value) throws IOException {
        // A null attribute is written as JSON null instead of an object.
        if (value == null) {
            out.nullValue();
        } else {
            out.beginObject();

            out.name("i");
            gson.getAdapter(Integer.class).write(out, value.getI());

            out.name("t");
            gson.getAdapter(Integer.class).write(out, value.getT());

            out.name("len");
            gson.getAdapter(Integer.class).write(out, value.getLen());

            out.name("v");
            // v goes through the Object adapter, so Gson picks the adapter of its runtime type; a
            // Map or List value becomes nested JSON.
            gson.getAdapter(Object.class).write(out, value.getV());

            out.name("n");
            gson.getAdapter(String.class).write(out, value.getN());

            out.endObject();
        }
    }

    @Override
    public TBAttribute read(JsonReader in) throws IOException {

        TBAttribute value = TBAttribute.newTBAttribute();

        // The casts below assume a JSON object with integral i, t and len. If one is missing,
        // unboxing null throws; if one is fractional, the Double cast fails.
        Map<String, Object> treeMap = (Map<String, Object>) readInternal(in);
        // Narrowing the long to int keeps only the low 32 bits, so 4294967297 becomes 1.
        value.setI((int) ((long) treeMap.get("i")));
        value.setT((int) ((long) treeMap.get("t")));
        value.setLen((int) ((long) treeMap.get("len")));
        // v keeps the generic form readInternal built, so a number written as an Integer comes
        // back as a Long or Double, and an object comes back as a map.
        value.setV(treeMap.get("v"));
        value.setN((String) treeMap.get("n"));
        return value;
    }

    /**
     * Recursively read JSON into a structure of {@link List}, {@link Map},
     * {@link String}, {@link Long}, {@link Double}, {@link Boolean} and null.
     */
    private Object readInternal(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(readInternal(in));
                }
                in.endArray();
                return list;

            case BEGIN_OBJECT:
                // LinkedTreeMap keeps key order; a repeated key overwrites the earlier value.
                Map<String, Object> map = new LinkedTreeMap<String, Object>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), readInternal(in));
                }
                in.endObject();
                return map;

            case STRING:
                return in.nextString();

            case NUMBER:
                String number = in.nextString();
                // Any dot or exponent marks a Double: "3" gives 3L, while "3.0" and "1e2" give
                // Doubles. An integer beyond long range makes parseLong throw
                // NumberFormatException.
                if (number.contains(".") || number.contains("e") || number.contains("E")) {
                    return Double.parseDouble(number);
                }
                return Long.parseLong(number);

            case BOOLEAN:
                return in.nextBoolean();

            case NULL:
                in.nextNull();
                return null;

            case END_DOCUMENT:
            case NAME:
            case END_OBJECT:
            case END_ARRAY:
            default:
                // None of these tokens can start a value, so reaching one means the reader is out
                // of step with the structure.
                throw new IllegalStateException();
        }
    }


}
