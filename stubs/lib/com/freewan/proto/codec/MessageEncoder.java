/*
 * Stand-in for the message encoder of the outside ChinaNet hotspot SDK (com.freewan.proto.codec):
 * a message becomes its JSON text.
 */
package com.freewan.proto.codec;

import com.freewan.proto.ProtoMessage;

public class MessageEncoder {
    public String encode(ProtoMessage message) throws Exception {
        return message.toJson().toString();
    }
}
