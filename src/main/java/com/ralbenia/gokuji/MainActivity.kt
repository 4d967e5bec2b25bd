/*
 * Flutter host activity with no overrides; FlutterActivity supplies all behavior.
 */
package com.ralbenia.gokuji

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity() {
 

}
