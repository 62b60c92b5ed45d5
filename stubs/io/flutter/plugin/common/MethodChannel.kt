// Stand-in for Flutter's MethodChannel: sets its handler on the messenger under the channel's name.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {

    fun setMethodCallHandler(handler: MethodCallHandler?) = messenger.setMessageHandler(name, handler)

    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    /**
     * Flutter's Result also has error(code, message, details).
     */
    interface Result {
        fun success(result: Any?)
        fun notImplemented()
    }

}
