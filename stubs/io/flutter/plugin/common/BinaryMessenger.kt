// Stand-in for Flutter's BinaryMessenger: holds each channel's handler under the channel's name,
// where the Dart side's part finds it.
package io.flutter.plugin.common

class BinaryMessenger {

    val handlers = mutableMapOf<String, Any>()

    /**
     * Takes any object, not a binary message handler.
     */
    fun setMessageHandler(channel: String, handler: Any?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

}
