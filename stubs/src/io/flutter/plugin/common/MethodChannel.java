/*
 * Stand-in for the Flutter embedding (io.flutter, not served here): a named channel of method
 * calls over a BinaryMessenger. Either end may call (invokeMethod) and answer (a handler): the
 * platform end is the engine's DartExecutor messenger, the Dart end its getDartMessenger(), which
 * is where a test plays the Dart side.
 */
package io.flutter.plugin.common;

public class MethodChannel {

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** An answer as it travels back: success with a value, or an error. No envelope means not implemented. */
    static final class Envelope {
        final boolean success;
        final Object value;
        final String code;
        final String message;

        Envelope(boolean success, Object value, String code, String message) {
            this.success = success;
            this.value = value;
            this.code = code;
            this.message = message;
        }
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(Object message, final BinaryMessenger.BinaryReply reply) {
                final boolean[] answered = new boolean[1];
                handler.onMethodCall((MethodCall) message, new Result() {
                    @Override
                    public void success(Object result) {
                        answer(new Envelope(true, result, null, null));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        answer(new Envelope(false, errorDetails, errorCode, errorMessage));
                    }

                    @Override
                    public void notImplemented() {
                        answer(null);
                    }

                    private void answer(Envelope e) {
                        if (answered[0]) {
                            throw new IllegalStateException("Reply already submitted");
                        }
                        answered[0] = true;
                        reply.reply(e);
                    }
                });
            }
        });
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, new MethodCall(method, arguments), new BinaryMessenger.BinaryReply() {
            @Override
            public void reply(Object reply) {
                if (callback == null) {
                    return;
                }
                Envelope e = (Envelope) reply;
                if (e == null) {
                    callback.notImplemented();
                } else if (e.success) {
                    callback.success(e.value);
                } else {
                    callback.error(e.code, e.message, e.value);
                }
            }
        });
    }
}
