/*
 * Hosts the Flutter app with the stock FlutterActivity behavior unchanged.
 */
package heart.rate.monitor.ecg.scg.pulse.app

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity() {

}
