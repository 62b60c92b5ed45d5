/*
 * Streams readings from one sensor type to a Flutter event channel. onListen registers a listener
 * that forwards each reading, and onCancel unregisters it. The listener is kept in a single
 * nullable field, so onCancel stops only what the latest onListen started.
 */
package pl.velvivio.csensors

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.EventChannel.StreamHandler

internal class SensorEventsStreamHandler(
        private val sensorManager: SensorManager,
        private val sensorId: Int
) : StreamHandler {

    private var sensorEventListener: SensorEventListener? = null

    private fun getSensor() = sensorManager.proxyGetDefaultSensor(sensorId)

    override fun onListen(
            arguments: Any?,
            sink: EventChannel.EventSink
    ) {
        // With no such sensor, the stream stays open but emits nothing, with neither an error nor
        // an end-of-stream.
        val sensor = getSensor() ?: return

        sensorEventListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // Each event becomes a map of the first three axis values as doubles, plus the
                // event timestamp in nanoseconds under "t".
                sink.success(mapOf(
                        "x" to event.values[0].toDouble(),
                        "y" to event.values[1].toDouble(),
                        "z" to event.values[2].toDouble(),
                        "t" to event.timestamp
                ))
            }

            // Accuracy changes are not reported.
            override fun onAccuracyChanged(
                    sensor: Sensor,
                    accuracy: Int
            ) {
            }
        }

        sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_FASTEST)
    }

    override fun onCancel(arguments: Any?) {
        sensorManager.unregisterListener(sensorEventListener)
        sensorEventListener = null
    }

}
