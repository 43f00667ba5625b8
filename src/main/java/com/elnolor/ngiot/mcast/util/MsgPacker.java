/*
 * Converts objects to and from MessagePack bytes through one shared Jackson ObjectMapper, so
 * Jackson annotations such as JsonProperty decide the keys.
 */
package com.elnolor.ngiot.mcast.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.msgpack.jackson.dataformat.MessagePackFactory;

public class MsgPacker {

    private static final ObjectMapper mapper;

    static {
        mapper = new ObjectMapper(new MessagePackFactory());
    }

    public static <T> T decodeType(byte[] data, TypeReference<T> ref) throws IOException {
        // Null or empty input returns null instead of raising a parse error.
        if (data == null || data.length == 0) {
            return null;
        }
        return mapper.readValue(data, ref);
    }

    public static <T> T decode(byte[] data, Class<T> clazz) throws IOException {
        if (data == null || data.length == 0) {
            return null;
        }
        return mapper.readValue(data, clazz);
    }

    public static byte[] encode(Object value) throws IOException {
        // Null encodes to an empty array, which decode maps back to null, so the two methods stay
        // symmetric.
        if (value == null) {
            return new byte[0];
        }
        return mapper.writeValueAsBytes(value);
    }
}
