// Stand-in for Flutter's MethodCall: the name of the method that the Dart side calls.
package io.flutter.plugin.common

/**
 * Flutter's also carries arguments.
 */
class MethodCall(val method: String)
