/*
 * Converts objects to and from MessagePack bytes through one shared Jackson ObjectMapper backed by
 * MessagePackFactory.
 */
package com.elnolor.ngiot.crypto.codec;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.msgpack.jackson.dataformat.MessagePackFactory;

public class MsgPackMapper {
    private static final ObjectMapper MAPPER = new ObjectMapper(new MessagePackFactory());

    public static <T> T deserialize(byte[] bytes, TypeReference<T> reference) throws IOException {
        // Null or empty input yields null without parsing; serialize turns null into an empty
        // array, so null survives a round trip.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return MAPPER.readValue(bytes, reference);
    }
    public static <T> T deserialize(byte[] bytes, Class<T> cls) throws IOException {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return MAPPER.readValue(bytes, cls);
    }
    public static byte[] serialize(Object object) throws IOException {
        if (object == null) {
            return new byte[0];
        }
        return MAPPER.writeValueAsBytes(object);
    }
}
