// Stand-in for Flutter's BinaryMessenger (the Flutter engine is not available here): carries
// messages between the platform side and the Dart side of a channel, as values that Flutter's
// standard codec can carry.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    interface BinaryReply {
        /** reply is null when nobody handled the message. */
        void reply(Object reply);
    }

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
