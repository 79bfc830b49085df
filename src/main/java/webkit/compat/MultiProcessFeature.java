/*
 * Reports multi-process mode as enabled only when the versioned parent check passes and
 * z1_2.n("MULTI_PROCESS") returns true. It then returns the answer from the provider's statics
 * object, and throws an unsupported-operation error if the statics feature itself is not enabled.
 */
package webkit.compat;

import com.google.android.gms.internal.measurement.z1_2;

import webview.WebViewLoader;

public final class MultiProcessFeature extends VersionedFeature {
  public MultiProcessFeature(String sname, String sdkname, int sdkversion) {
    super(sname, sdkname, sdkversion);
  }

  @Override
  public final boolean isEnabledOnDevice() {
    if (super.isEnabledOnDevice() && z1_2.n("MULTI_PROCESS")) {
      int loaderToken = WebViewLoader.token;

      if (FeatureRegistry.MULTI_PROCESS_STATICS.isEnabledOnDevice())
        return ProviderFactoryHolder.INSTANCE.getStatics().isMultiProcessEnabled();
      throw FeatureRegistry.unsupportedOperation();
    }
    
    return false;
  }
}
