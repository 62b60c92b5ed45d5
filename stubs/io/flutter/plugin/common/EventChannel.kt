// Stand-in for Flutter's EventChannel: sets its stream handler on the messenger under the channel's
// name.
package io.flutter.plugin.common

class EventChannel(private val messenger: BinaryMessenger, private val name: String) {

    fun setStreamHandler(handler: StreamHandler?) = messenger.setMessageHandler(name, handler)

    interface StreamHandler {
        fun onListen(arguments: Any?, events: EventSink)
        fun onCancel(arguments: Any?)
    }

    /**
     * Flutter's sink also has error and endOfStream.
     */
    interface EventSink {
        fun success(event: Any?)
    }

}
