/*
 * Answers method-channel queries by looking up the default accelerometer or gyroscope and
 * returning its description as a map, or null when the device lacks that sensor. Any other method
 * name gets notImplemented.
 */
package pl.velvivio.csensors

import android.hardware.Sensor
import android.hardware.SensorManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

internal class MethodsCallHandler(
        private val sensorManager: SensorManager
) : MethodCallHandler {

    override fun onMethodCall(
            call: MethodCall,
            result: Result
    ) {
        if (call.method == "accelerometerInfo") {
            accelerometerInfo(result)
        } else if (call.method == "gyroscopeInfo") {
            gyroscopeInfo(result)
        } else {
            result.notImplemented()
        }
    }

    private fun accelerometerInfo(result: Result) {
        result.success(
                sensorInfo(Sensor.TYPE_ACCELEROMETER)
        )
    }

    private fun gyroscopeInfo(result: Result) {
        result.success(
                sensorInfo(Sensor.TYPE_GYROSCOPE)
        )
    }

    private fun sensorInfo(sensorId: Int): Map<String, Any>? {
        // A missing sensor yields null, which is still passed to success, so Dart receives null
        // rather than an error.
        val sensor = sensorManager.proxyGetDefaultSensor(sensorId) ?: return null
        // Worked example: a minDelay of 5000 becomes 5000000, and a sensor reporting 0 gives 0.
        return mapOf(
                "type"     to sensor.stringType,
                "name"     to sensor.name,
                "vendor"   to sensor.vendor,
                "minDelay" to sensor.minDelay * 1000 // Microseconds converted to nanoseconds
        )
    }

}
