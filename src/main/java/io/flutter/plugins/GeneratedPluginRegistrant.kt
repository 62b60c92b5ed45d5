/*
 * Gives the engine a new CSensorsPlugin; the activity finds and calls registerWith by reflection
 * at creation.
 */
package io.flutter.plugins

import io.flutter.embedding.engine.FlutterEngine
import pl.velvivio.csensors.CSensorsPlugin

// Lists the app's plugins.
object GeneratedPluginRegistrant {

    @JvmStatic
    fun registerWith(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(CSensorsPlugin())
    }

}
