/*
 * Bridges Android's accelerometer and gyroscope to Flutter. When attached to an engine, it gets
 * the SensorManager, answers sensor-info queries on one method channel, and streams each sensor's
 * readings on its own event channel. All three channel names share one prefix, so the Dart side
 * must use the same strings. Attachment must come before detachment, because the lateinit fields
 * are first set in onAttachedToEngine. The trailing extension wraps getDefaultSensor so both
 * handlers look sensors up the same way.
 */
package pl.velvivio.csensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

class CSensorsPlugin : FlutterPlugin {

    companion object {
        const val _channelPrefix = "pl.velvivio.csensors/CSensorsPlugin"
    }

    private lateinit var methodChannel: MethodChannel

    private lateinit var accelerometerEventsChannel: EventChannel
    private lateinit var accelerometerEventsHandler: SensorEventsStreamHandler

    private lateinit var gyroscopeEventsChannel: EventChannel
    private lateinit var gyroscopeEventsHandler: SensorEventsStreamHandler

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val context = flutterPluginBinding.applicationContext
        val binaryMessenger = flutterPluginBinding.binaryMessenger

        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        // The full name is the prefix plus "/this", giving
        // pl.velvivio.csensors/CSensorsPlugin/this.
        methodChannel = MethodChannel(binaryMessenger, "$_channelPrefix/this")
        methodChannel.setMethodCallHandler(MethodsCallHandler(sensorManager))

        accelerometerEventsHandler = SensorEventsStreamHandler(
                sensorManager,
                Sensor.TYPE_ACCELEROMETER
        )
        accelerometerEventsChannel = EventChannel(binaryMessenger, "$_channelPrefix/accelerometerEventsStream")
        accelerometerEventsChannel.setStreamHandler(accelerometerEventsHandler)

        gyroscopeEventsHandler = SensorEventsStreamHandler(
                sensorManager,
                Sensor.TYPE_GYROSCOPE
        )
        gyroscopeEventsChannel = EventChannel(binaryMessenger, "$_channelPrefix/gyroscopeEventsStream")
        gyroscopeEventsChannel.setStreamHandler(gyroscopeEventsHandler)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null)

        // Stopping the listener before the handler is removed keeps the sensor from delivering
        // readings after the channel is gone. The call runs whether or not a stream was ever
        // listened to.
        accelerometerEventsHandler.onCancel(null)
        accelerometerEventsChannel.setStreamHandler(null)

        gyroscopeEventsHandler.onCancel(null)
        gyroscopeEventsChannel.setStreamHandler(null)
    }

}

// Returns the default sensor of the given type, or null if the device has none.
fun SensorManager.proxyGetDefaultSensor(sensorId: Int): Sensor? = getDefaultSensor(sensorId)
