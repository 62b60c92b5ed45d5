// Stand-in for Flutter's engine: holds the messenger and attaches each plugin added to it with the
// application context and that messenger; destroyed, it detaches them.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine(context: Context) {

    val binaryMessenger = BinaryMessenger()
    private val binding = FlutterPlugin.FlutterPluginBinding(context.applicationContext, binaryMessenger)

    val plugins: MutableList<FlutterPlugin> = object : ArrayList<FlutterPlugin>() {
        override fun add(element: FlutterPlugin) = super.add(element).also { element.onAttachedToEngine(binding) }
    }

    /**
     * Only detaches plugins and keeps them listed; Flutter's destroy also removes them and frees
     * the engine.
     */
    fun destroy() = plugins.forEach { it.onDetachedFromEngine(binding) }

}
