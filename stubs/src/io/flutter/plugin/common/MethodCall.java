/*
 * Stand-in for the Flutter embedding (io.flutter, not served here): a method call on a channel.
 */
package io.flutter.plugin.common;

public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        if (method == null) {
            throw new IllegalArgumentException("method can not be null");
        }
        this.method = method;
        this.arguments = arguments;
    }
}
