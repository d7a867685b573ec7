/*
 * Stand-in for the Flutter embedding (io.flutter, not served here): runs the app's Dart code.
 * There is no Dart VM here: the executor records the entrypoint it is asked to run, and its two
 * messenger ends link the platform (getBinaryMessenger) with whatever plays the Dart side
 * (getDartMessenger, e.g. a test). A message goes synchronously to the other end's handler.
 */
package io.flutter.embedding.engine.dart;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor {

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }

    private static final class End implements BinaryMessenger {
        final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
        End peer;

        @Override
        public void send(String channel, Object message, BinaryReply callback) {
            BinaryMessageHandler h = peer.handlers.get(channel);
            if (h == null) {
                if (callback != null) {
                    callback.reply(null);
                }
                return;
            }
            h.onMessage(message, callback == null ? new BinaryReply() {
                @Override
                public void reply(Object reply) {
                }
            } : callback);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }

    private final End platform = new End();
    private final End dart = new End();
    private DartEntrypoint entrypoint;

    public DartExecutor() {
        platform.peer = dart;
        dart.peer = platform;
    }

    public BinaryMessenger getBinaryMessenger() {
        return platform;
    }

    /** The Dart side's end of the link. */
    public BinaryMessenger getDartMessenger() {
        return dart;
    }

    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        if (this.entrypoint != null) {
            throw new IllegalStateException("This DartExecutor has already executed a Dart entrypoint");
        }
        this.entrypoint = entrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public DartEntrypoint getEntrypoint() {
        return entrypoint;
    }
}
