/*
 * Reports whether algorithmic darkening can be used. Support needs API 33 or higher. Enablement
 * first takes the parent's answer. When that is true and the device is below API 29, it also needs
 * the installed WebView package's leading version number to be at least 105. The package comes
 * from a helper on API 26 and up and from the loader below that; any reflection failure counts as
 * not enabled.
 */
package webkit.compat;

import android.content.pm.PackageInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import webview.WebViewLoader;

public final class AlgorithmicDarkeningFeature extends NamedFeature {
  public final Pattern versionPattern;

  public AlgorithmicDarkeningFeature() {
    super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
    // \A anchors at the start of the string, so only the leading digit run is matched:
    // "105.0.5195.136" yields "105", while "beta-110" yields no match.
    this.versionPattern = Pattern.compile("\\A\\d+");
  }

  @Override
  public final boolean isSupportedOnDevice() {
    return Build.VERSION.SDK_INT >= 33;
  }

  @Override
  public final boolean isEnabledOnDevice() {
    boolean superEnabled = super.isEnabledOnDevice();
    if (superEnabled && Build.VERSION.SDK_INT < 29) {
      int loaderToken = WebViewLoader.token;
      PackageInfo webViewPackage;
      boolean isAbove;
      isAbove = false;


      int n;
      if (Build.VERSION.SDK_INT >= 26)
        webViewPackage = WebViewPackageHelper.getCurrentWebViewPackage();
      else { 

        // Each of the four reflection exceptions leaves the package null, which the check below
        // turns into "not enabled".
        try {
          webViewPackage = WebViewLoader.loadWebViewPackage();
        } catch (ClassNotFoundException e1) {
          webViewPackage = null;

        } catch (IllegalAccessException e2) {
          webViewPackage = null;

        } catch (InvocationTargetException e3) {
          webViewPackage = null;

        } catch (NoSuchMethodException e4) { 
  
          webViewPackage = null;
        }
      }

      if (webViewPackage == null) return false; 
      
      Matcher matcher;
      matcher = this.versionPattern.matcher(webViewPackage.versionName);
      // A versionName that does not start with a digit leaves isAbove false. For example,
      // "104.0.1" parses to 104, which is below 105 and gives false, while "105.2" gives true.
      if (matcher.find()) {
        n = Integer.parseInt(webViewPackage.versionName.substring(matcher.start(), matcher.end()));
        isAbove = true;
        if (n < 105)
          isAbove = false; 
      }
      
      return isAbove;
    }

    return superEnabled;
  }
}
