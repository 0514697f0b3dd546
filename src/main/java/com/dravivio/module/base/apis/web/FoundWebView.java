/*
 * WebView that forwards every scroll change to an optional ScrollInterface listener and keeps a
 * running vertical offset readable through getHasScrollY.
 */
package com.dravivio.module.base.apis.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FoundWebView extends WebView{
	private ScrollInterface web;
	private int hasScrollY;
	public FoundWebView(Context context) {
		super(context);
	}

	public FoundWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FoundWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FoundWebView(Context context, AttributeSet attrs, int defStyle,
						int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The listener is called before the total is updated and may be null until set.
		if (web != null) {
			web.onSChanged(l, t, oldl, oldt);
		}
		// Adds each vertical delta, so the total is the net scroll since creation, e.g. 0 to 120
		// then 120 to 80 gives 80.
		hasScrollY+= (t-oldt);
	}
	public int getHasScrollY() {
		return hasScrollY;
	}
	public void setOnCustomScrollChangeListener(ScrollInterface web){
		this.web = web;
	}

	public interface ScrollInterface{
		void onSChanged(int l,int t,int oldl,int oldt);
	}
}
