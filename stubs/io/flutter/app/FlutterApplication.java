// Stand-in for the Flutter embedding's FlutterApplication (no registry here serves the Flutter engine).
// There is no Dart VM to load, so it is a plain Application.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
