/*
 * Drives a bottom tab bar: it keeps track of which TAB is current, redraws every tab view with its
 * selected or unselected look, and swaps the fragment in R.id.tabContainer. A click on a tab or
 * its icon resolves to a view id, switchTab maps that to a TAB, and openTab calls selectTab with a
 * listener that shows the page. Since selectTab is always called without animation, that listener
 * runs in the same call. The Ticket tab needs a login, and the Member tab opens the login or
 * account screen.
 */
package com.galdador.dadatickets.base;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.config.TAB;
import com.galdador.dadatickets.enums.ChgFragAnim;
import com.galdador.dadatickets.enums.RwdAct;
import com.util.common.PageUtil;

import app.common.anim.AnimationCallback;
import app.login.ui.LoginFragment;
import app.login.ui.UnLoginFragment;
import app.ui.ticket.TicketDelegate;
import app.rwd.RwdWebFragment;

public abstract class BaseTabActivity extends BaseScreenActivity {
	/* interface */
	public interface OnTabAnimListener {
		/**
		 * Called when the current tab's view has been set up: right away without animation, or
		 * when the icon animation ends.
		 */
		public void onAnimationFinish();
	}

	/* objects ============================================================== */
	public TAB currentTab = TAB.HomeTab;

	/* life cycle =========================================================== */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/* event handler ======================================================== */
	public View.OnClickListener iconClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The icon is a child of the tab layout, so the parent's id is used and a click on the
			// icon acts like a click on the tab.
			int id = ((View) v.getParent()).getId();
			handleTabClick(BaseTabActivity.this, id);
		}
	};

	public View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			handleTabClick(BaseTabActivity.this, id);
		}
	};

	public View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both back listeners do the same thing: they route through goBack.
			goBack();
		}
	};

	public View.OnClickListener backIconClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			goBack();
		}
	};

	public static void handleTabClick(BaseTabActivity activity, int id) {
		activity.switchTab(id);
	}

	/* private ============================================================== */
	private void openTabPage(final TAB tab) {
		// Selects the tab first; the listener then clears the container and shows UnLoginFragment
		// with the tab's back URL, or LoginFragment if the user is logged in.
		selectTab(tab, new OnTabAnimListener() {
			@Override
			public void onAnimationFinish() {
				prepareTabContent();
				if (!isLoggedIn()) {
					showFragment(R.id.tabContainer, UnLoginFragment.newInstance(tab.getIdx(), tab.getBackUrl()), true, ChgFragAnim.NONE);
				} else {
					showFragment(R.id.tabContainer, LoginFragment.newInstance(tab.getIdx()), true, ChgFragAnim.NONE);
				}
			}
		});
	}

	private void setupBackBar(boolean isAnim, boolean isCurrTab, int tabViewId, int titleRes, int back_icon, int text_color, int bg_color, final OnTabAnimListener callback) {
		LinearLayout tab_back = (LinearLayout) findViewById(tabViewId);
		tab_back.setBackgroundColor(bg_color);
		tab_back.setOnClickListener(backClickListener);
		// The bar and its icon both get back listeners, so a tap on either goes back.
		PageUtil.setChildOnClickListener(tab_back, backIconClickListener, R.id.tabBack_icon);

		ImageView icon = (ImageView) tab_back.findViewById(R.id.tabBack_icon);
		icon.setBackgroundResource(back_icon);

		if (!isAnim) {
			// Without animation, the callback runs at once, and only for the current tab.
			if (isCurrTab && callback != null) {
				callback.onAnimationFinish();
			}
		} else if (isCurrTab) {
			// The animated path needs the icon's background to be an AnimationDrawable, or this
			// cast throws ClassCastException.
			AnimationDrawable ani_icon = (AnimationDrawable) icon.getBackground();
			ani_icon.setCallback(new AnimationCallback(ani_icon, icon) {
				@Override
				public void onAnimationFinish() {
					if (callback != null) {
						callback.onAnimationFinish();
					}
				}
			});
			ani_icon.start();
		}

		TextView text = (TextView) tab_back.findViewById(R.id.tabBack_text);
		text.setText(getResources().getString(titleRes));
		text.setTextColor(text_color);
		// Alpha is reset to full opacity each time, so a title faded by earlier code is shown
		// again.
		text.setAlpha(1.0F);
	}

	private void switchTab(int viewId) {
		TAB tab = TAB.getTabByViewId(viewId);
		// Tapping the Ticket tab while logged out only shows a toast; the current tab and the
		// content stay as they are.
		if (tab == TAB.TicketTab && !isLoggedIn()) {
			Toast.makeText(getActivityContext(), R.string.login_fst, Toast.LENGTH_SHORT).show();
		} else {
			openTab(tab);
		}
	}

	/* public =============================================================== */
	public TAB getCurrentTab() {
		return currentTab;
	}

	public void resetTabs(String directUrl) {
		for (TAB tab : TAB.values()) {
			// Every tab is drawn unselected with a null callback, so no tab page is opened and
			// currentTab keeps its old value.
			setupTabView(false, false, tab.getTabId(), tab.getTabTitle(),
					tab.getTabDrawable(getActivityContext(), false, isLoggedIn()),
					tab.getTextColor(getActivityContext(), false),
					tab.getBgColor(getActivityContext(), false),
					null);
		}
		// directUrl must not be null. An empty string shows the home page; any other value opens
		// that URL through RwdAct.DIRECT_URL. Both pass -1 as the tab index.
		if (directUrl.isEmpty()) {
			showFragment(R.id.tabContainer, RwdWebFragment.newInstance(R.id.tabContainer, -1, false, RwdAct.HOME), true, ChgFragAnim.NONE);
		} else {
			showFragment(R.id.tabContainer, RwdWebFragment.newInstance(R.id.tabContainer, -1, false, RwdAct.DIRECT_URL.setDirectUrl(directUrl)), true, ChgFragAnim.NONE);
		}
	}

	public void goBack() {
		// Sends a synthetic back key-down through onKeyDown, so a tap on the back bar gets the
		// same handling as the hardware back key.
		onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	public void openTab(final TAB tab) {
		// Each case selects the tab first. Its page is shown from the callback, which runs during
		// selectTab because isAnim is false. MemberTab opens the login or account screen.
		switch (tab) {
		case NewsTab: // 最新消息
			selectTab(tab, new OnTabAnimListener() {
				@Override
				public void onAnimationFinish() {
					prepareTabContent();
					showFragment(R.id.tabContainer, RwdWebFragment.newInstance(R.id.tabContainer, tab.getIdx(), false, RwdAct.NEWS), true, ChgFragAnim.NONE);
				}
			});
			break;
		case HomeTab: // 首頁
			selectTab(tab, new OnTabAnimListener() {
				@Override
				public void onAnimationFinish() {
					prepareTabContent();
					showFragment(R.id.tabContainer, RwdWebFragment.newInstance(R.id.tabContainer, tab.getIdx(), false, RwdAct.HOME), true, ChgFragAnim.NONE);
				}
			});
			break;
		case TicketTab:// 票券夾
			selectTab(tab, new OnTabAnimListener() {
				@Override
				public void onAnimationFinish() {
					prepareTabContent();
					showFragment(R.id.tabContainer, TicketDelegate.newInstance(tab.getIdx()), true, ChgFragAnim.NONE);
				}
			});
			break;
		case ServTab: // 客服中心
			selectTab(tab, new OnTabAnimListener() {
				@Override
				public void onAnimationFinish() {
					prepareTabContent();
					showFragment(R.id.tabContainer, RwdWebFragment.newInstance(R.id.tabContainer, tab.getIdx(), false, RwdAct.SERV), true, ChgFragAnim.NONE);
				}
			});
			break;
		case MemberTab: // 會員
			openTabPage(tab);
			break;
		// Any TAB value not listed above leaves the tabs and the content unchanged.
		default:
			break;
		}
	}

	public void setupBackTab(boolean isCurrTab, final OnTabAnimListener callback) {
		if (isCurrTab) {
			// When it is current, the back bar uses ic_tabbar00_normal; otherwise it uses
			// ic_tabbar00_selected. Title, text colour and background are the same in both cases.
			setupBackBar(false, true, R.id.tabBack, R.string.tab0, R.drawable.ic_tabbar00_normal,
					PageUtil.getColor(getActivityContext(), R.color.colorGray_15), PageUtil.getColor(getActivityContext(), R.color.brother_blue), callback);
		} else {
			setupBackBar(false, false, R.id.tabBack, R.string.tab0, R.drawable.ic_tabbar00_selected,
					PageUtil.getColor(getActivityContext(), R.color.colorGray_15), PageUtil.getColor(getActivityContext(), R.color.brother_blue), callback);
		}
	}

	public void selectTab(TAB selectTab, final OnTabAnimListener callback) {
		// currentTab is set before any view is redrawn, so the callback already sees the new tab.
		currentTab = selectTab;
		// Every tab is redrawn on each call. The callback goes to all of them but runs only for
		// the selected one, because setupTabView calls it only when isCurrTab is true.
		for (TAB tab : TAB.values()) {
			if (tab == selectTab) {
				setupTabView(
						false, // isAnim
						true, // isCurrTab
						tab.getTabId(), tab.getTabTitle(),
						tab.getTabDrawable(getActivityContext(), true, isLoggedIn()),
						tab.getTextColor(getActivityContext(), true),
						tab.getBgColor(getActivityContext(), true),
						callback);
			} else {
				setupTabView(
						false, // isAnim
						false, // isCurrTab
						tab.getTabId(), tab.getTabTitle(),
						tab.getTabDrawable(getActivityContext(), false, isLoggedIn()),
						tab.getTextColor(getActivityContext(), false),
						tab.getBgColor(getActivityContext(), false),
						callback);
			}
		}
	}

	public void setupTabView(boolean isAnim, boolean isCurrTab, int tabViewId, int titleRes, final int icon, int text_color, int bg_color, final OnTabAnimListener callback) {
		LinearLayout layout = (LinearLayout) findViewById(tabViewId);
		layout.setBackgroundColor(bg_color);
		// Both listeners are attached again on every redraw, so each click comes back through
		// switchTab.
		layout.setOnClickListener(tabClickListener);
		PageUtil.setChildOnClickListener(layout, iconClickListener, R.id.icon);

		ImageView icon_view = (ImageView) layout.findViewById(R.id.icon);
		icon_view.setBackgroundResource(icon);

		if (!isAnim) {
			if (isCurrTab && callback != null) {
				callback.onAnimationFinish();
			}
		} else if (isCurrTab) {
			AnimationDrawable ani_icon = (AnimationDrawable) icon_view.getBackground();
			ani_icon.setCallback(new AnimationCallback(ani_icon, icon_view) {
				@Override
				public void onAnimationFinish() {
					if (callback != null) {
						callback.onAnimationFinish();
					}
				}
			});
			ani_icon.start();
		}

		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(getResources().getString(titleRes));
		text.setTextColor(text_color);
		text.setAlpha(1.0F);
	}
}
