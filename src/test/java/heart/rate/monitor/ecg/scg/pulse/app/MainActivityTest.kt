/*
 * Launches the app's MainActivity under Robolectric with shadow sensors and plays the Dart side,
 * finding the plugin's channel handlers by name in the stub messenger's map and calling them
 * directly. Each test adds sensors before launching, then calls info methods or listens on
 * streams, pushes events through the shadow manager, and checks answers, collected events and the
 * listeners left registered.
 */
package heart.rate.monitor.ecg.scg.pulse.app

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import io.flutter.plugin.common.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import pl.velvivio.csensors.CSensorsPlugin

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Tests add sensors to this shadow, push events through it and read which listeners the plugin
     * has registered.
     */
    private val sensors = shadowOf(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
    /**
     * Channels are named by this prefix, a slash and a suffix, such as this for the method
     * channel.
     */
    private val prefix = CSensorsPlugin._channelPrefix
    private val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)

    private fun addSensor(type: Int) = ShadowSensor.newInstance(type).also { sensors.addSensor(it) }

    /**
     * setup() drives the activity through creation, so the stub activity builds its engine and the
     * registrant attaches the plugin.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()

    private fun start() = launch().get().flutterEngine.binaryMessenger

    /**
     * Sends x, x + 1 and x + 2 stamped with time 7; for x = 1 the stream should carry 1.0, 2.0,
     * 3.0 and t 7.
     */
    private fun send(sensor: Sensor, x: Float) = sensors.sendSensorEventToListeners(
        SensorEventBuilder.newBuilder(sensor, floatArrayOf(x, x + 1, x + 2)).setTimestamp(7).build(), sensor)

    // The Dart side's part: calls a method on the plugin's method channel, returning its answer.
    private fun BinaryMessenger.call(method: String): Any? {
        // The handler must answer before onMethodCall returns, or null comes back just as for a
        // null success.
        var answer: Any? = null
        (handlers["$prefix/this"] as MethodChannel.MethodCallHandler).onMethodCall(MethodCall(method),
            object : MethodChannel.Result {
                override fun success(result: Any?) { answer = result }
                // A string here lets a test tell an unhandled method from a null answer.
                override fun notImplemented() { answer = "not implemented" }
            })
        return answer
    }

    // The Dart side's part: listens on an event stream, adding each event to the list.
    private fun BinaryMessenger.listen(stream: String, events: MutableList<Any?> = mutableListOf()) =
        (handlers["$prefix/$stream"] as EventChannel.StreamHandler).also {
            it.onListen(null, object : EventChannel.EventSink {
                override fun success(event: Any?) { events += event }
            })
        }

    @Test
    fun appStartsWithThePluginAttachedAndStopsWithItDetached() {
        addSensor(Sensor.TYPE_ACCELEROMETER)
        addSensor(Sensor.TYPE_GYROSCOPE)
        assertEquals(MainActivity::class.java.name, launcher!!.component!!.className)
        val app = launch()
        val messenger = app.get().flutterEngine.binaryMessenger
        assertNotNull(messenger.call("accelerometerInfo"))
        messenger.listen("accelerometerEventsStream")
        messenger.listen("gyroscopeEventsStream")
        assertEquals(2, sensors.listeners.size)

        app.destroy()
        // Destroying detaches the plugin, which must clear its handlers, since a null handler
        // removes the entry, and unregister its listeners.
        assertTrue(messenger.handlers.isEmpty())
        assertTrue(sensors.listeners.isEmpty())
    }

    @Test
    fun sensorInfoAnswersForTheDevicesSensorAndNullWithASilentStreamWhereItHasNone() {
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        shadowOf(accelerometer).setName("accel")
        // The plugin is expected to report this 5000 as minDelay 5000000, a factor of 1000.
        shadowOf(accelerometer).setMinDelay(5000)
        val messenger = start()

        assertEquals(mapOf("type" to "android.sensor.accelerometer", "name" to "accel",
            "vendor" to accelerometer.vendor, "minDelay" to 5000000), messenger.call("accelerometerInfo"))
        // No gyroscope was added, so its info is null, and magnetometerInfo is expected to go
        // unhandled.
        assertNull(messenger.call("gyroscopeInfo"))
        assertEquals("not implemented", messenger.call("magnetometerInfo"))
        messenger.listen("gyroscopeEventsStream")
        // Listening to a missing sensor's stream must register no listener.
        assertTrue(sensors.listeners.isEmpty())
    }

    @Test
    fun eachStreamSendsItsOwnSensorsEventsUntilCancelled() {
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        val gyroscope = addSensor(Sensor.TYPE_GYROSCOPE)
        val messenger = start()
        val accelerometerEvents = mutableListOf<Any?>()
        val gyroscopeEvents = mutableListOf<Any?>()
        val streams = listOf(messenger.listen("accelerometerEventsStream", accelerometerEvents),
            messenger.listen("gyroscopeEventsStream", gyroscopeEvents))

        send(accelerometer, 1f)
        send(gyroscope, 4f)
        // Cancelling before the second round means each list should hold only the first event.
        streams.forEach { it.onCancel(null) }
        send(accelerometer, 1f)
        send(gyroscope, 4f)

        assertEquals(listOf(mapOf("x" to 1.0, "y" to 2.0, "z" to 3.0, "t" to 7L)), accelerometerEvents)
        assertEquals(listOf(mapOf("x" to 4.0, "y" to 5.0, "z" to 6.0, "t" to 7L)), gyroscopeEvents)
        assertTrue(sensors.listeners.isEmpty())
    }

}
