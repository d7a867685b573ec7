/*
 * Stand-in for the Flutter embedding (io.flutter, not served here): one end of the message link
 * between the platform and Dart. The real one carries encoded bytes to the Dart VM; here both ends
 * live in this process (see DartExecutor) and carry the messages as objects.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    interface BinaryReply {
        void reply(Object reply);
    }

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    /** Sends to the other end's handler for this channel; with none, the reply is null (not implemented). */
    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
