@file:JvmName("CSensorsPluginKt")

package pl.velvivio.csensors

import android.hardware.Sensor
import android.hardware.SensorManager

// Returns the default sensor of the given type, or null if the device has none.
fun SensorManager.proxyGetDefaultSensor(sensorId: Int): Sensor? = getDefaultSensor(sensorId)
