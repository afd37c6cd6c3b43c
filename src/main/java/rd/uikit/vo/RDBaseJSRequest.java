/*
 * Subclasses receive an error string and a result string through response, which WebView
 * JavaScript may call once the object is registered.
 */
package rd.uikit.vo;

import android.webkit.JavascriptInterface;

public abstract class RDBaseJSRequest {

	@JavascriptInterface
	public abstract void response(String error, String result);
	
}
