/*
 * Reports WebView height changes to the page: on construction it registers itself as a global
 * layout listener on the WebView, and on each layout pass it measures the view's hit-rect height
 * and the visible window frame height, calling the page's JavaScript heightChange only when either
 * value changed.
 */
package app.webview;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

/**
 * 取得WebView高度
 */

public class WebViewHeightNotifier implements ViewTreeObserver.OnGlobalLayoutListener {
	public WebView webView;
	public int lastHitHeight;
	public int lastFrameHeight;

	public WebViewHeightNotifier(WebView webView) {
		this.webView = webView;
		webView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		Rect visibleFrameRect = new Rect();
		Rect hitRect = new Rect();

		webView.getWindowVisibleDisplayFrame(visibleFrameRect);

		webView.getHitRect(hitRect);
		int hitRectHeight = hitRect.bottom - hitRect.top;
		int frameHeight = visibleFrameRect.bottom - visibleFrameRect.top;

		// Both fields start at 0, so the first layout with nonzero heights notifies; for example
		// 1800 and 1920 produce heightChange(1800 , 1920).
		if (hitRectHeight != lastHitHeight || lastFrameHeight != frameHeight) {
			lastHitHeight = hitRectHeight;
			lastFrameHeight = frameHeight;

			webView.loadUrl(String.format("javascript:heightChange(%1$d , %2$d)", hitRectHeight, frameHeight));
		}
	}
}
