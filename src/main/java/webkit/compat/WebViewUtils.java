/*
 * Static pass-throughs to the framework WebView and TracingController APIs. All but the last
 * method forward their arguments unchanged and return the framework result.
 */
package webkit.compat;

import android.os.Looper;
import android.webkit.TracingController;
import android.webkit.WebView;

import java.io.OutputStream;
import java.util.concurrent.Executor;

import webview.TraceOptions;

public abstract class WebViewUtils {
  /* Determines whether tracing is enabled. */
  public static boolean isTracing(TracingController controller) {
    return controller.isTracing();
  }

  /* Stops tracing, writing the collected trace data to the given output stream. */
  public static boolean stopTracing(TracingController controller, OutputStream outputStream, Executor executor) {
    return controller.stop(outputStream, executor);
  }

  /**
   * TracingController.getInstance exists only from API 28, so callers must gate on the SDK level
   * before calling this.
   */
  public static TracingController getTracingController() {
    return TracingController.getInstance();
  }

  public static ClassLoader getWebViewClassLoader() {
    return WebView.getWebViewClassLoader();
  }

  public static Looper getWebViewLooper(WebView webView) {
    return webView.getWebViewLooper();
  }

  /**
   * The framework accepts a data directory suffix only before any WebView is created in the
   * process, so this must run early.
   */
  public static void setDataDirectorySuffix(String suffix) {
    WebView.setDataDirectorySuffix(suffix);
  }

  /**
   * Calls androidx.emoji2.text.b_2.k() and then executes throw null, which raises a
   * NullPointerException if k() returns normally, so this method never completes normally.
   */
  public static void throwUnsupported(TracingController controller, TraceOptions options) {
    androidx.emoji2.text.b_2.k();
    throw null;
  }
}
