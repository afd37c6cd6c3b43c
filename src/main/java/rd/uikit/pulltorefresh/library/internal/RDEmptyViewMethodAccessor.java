/*
 * Declares two ways to hand over an empty-state View: a public setter and an internal variant.
 */
package rd.uikit.pulltorefresh.library.internal;

import android.view.View;

public interface RDEmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);
	
	public void setEmptyViewInternal(View emptyView);
	
}
