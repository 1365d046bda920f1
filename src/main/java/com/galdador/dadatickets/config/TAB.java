/*
 * Lists the five tab-bar tabs, each holding its index, view id, title string and four icons, and
 * maps a clicked view id or a stored index back to a tab. Drawing code asks a tab for its icon by
 * selection and login state, and for its text and background colors by selection. The back URL is
 * the same for every tab.
 */
package com.galdador.dadatickets.config;

import android.content.Context;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.api.Api;
import com.util.common.PageUtil;

/**
 * The tabs of the main screen's tab bar, in the order they are drawn. MemberTab's icon follows
 * the login state.
 */
public enum TAB {
    /**
     * Arguments are index, view id, title, normal and selected icons, then the two logged-in
     * icons; only MemberTab's last two differ, so HomeTab selected and logged in still gives
     * ic_tab_home_selected.
     */
    NewsTab(0, R.id.tab_news, R.string.tab_news, R.drawable.ic_tab_news_normal, R.drawable.ic_tab_news_selected,
            R.drawable.ic_tab_news_normal, R.drawable.ic_tab_news_selected),
    HomeTab(1, R.id.tab_home, R.string.tab_home, R.drawable.ic_tab_home_normal, R.drawable.ic_tab_home_selected,
            R.drawable.ic_tab_home_normal, R.drawable.ic_tab_home_selected),
    TicketTab(2, R.id.tab_ticket, R.string.tab_ticket, R.drawable.ic_tab_ticket_normal, R.drawable.ic_tab_ticket_selected,
            R.drawable.ic_tab_ticket_normal, R.drawable.ic_tab_ticket_selected),
    ServTab(3, R.id.tab_serv, R.string.tab_serv, R.drawable.ic_tab_serv_normal, R.drawable.ic_tab_serv_selected,
            R.drawable.ic_tab_serv_normal, R.drawable.ic_tab_serv_selected),
    MemberTab(4, R.id.tab_member, R.string.tab_member, R.drawable.ic_tab_member_normal, R.drawable.ic_tab_member_selected,
            R.drawable.ic_tab_member_login_normal, R.drawable.ic_tab_member_login_selected);

    /**
     * getCurrentTab matches on idx, not on ordinal(); here the values 0 to 4 happen to match
     * declaration order.
     */
    public int idx;
    public int tabId;
    public int tabTitle;
    public int normalIcon, selectedIcon, loginNormalIcon, loginSelectedIcon;

    TAB(int idx, int tabId, int tabTitle, int normalIcon, int selectedIcon, int loginNormalIcon, int loginSelectedIcon) {
        this.idx = idx;
        this.tabId = tabId;
        this.tabTitle = tabTitle;
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.loginNormalIcon = loginNormalIcon;
        this.loginSelectedIcon = loginSelectedIcon;
    }

    /**
     * The tab whose view has this id; HomeTab for any other id.
     */
    public static TAB getTabByViewId(int viewId) {
        for (TAB tab : values()) {
            if (tab.tabId == viewId) {
                return tab;
            }
        }
        return HomeTab;
    }

    /**
     * The tab at this index; HomeTab for any other index (the start page has -1).
     */
    public static TAB getCurrentTab(int index) {
        // Example: index 3 gives ServTab, while -1 or 7 finds no match and falls back to HomeTab.
        for (TAB tab : values()) {
            if (tab.idx == index) {
                return tab;
            }
        }
        return HomeTab;
    }

    public int getIdx() {
        return idx;
    }

    public int getTabId() {
        return tabId;
    }

    public int getTabTitle() {
        return tabTitle;
    }

    /**
     * Login state is checked before selection: MemberTab selected gives
     * ic_tab_member_login_selected when logged in and ic_tab_member_selected when not.
     */
    public int getTabDrawable(Context context, boolean selected, boolean isLoggedIn) {
        if (isLoggedIn) {
            return selected ? loginSelectedIcon : loginNormalIcon;
        }
        return selected ? selectedIcon : normalIcon;
    }

    /**
     * Text and background colors depend only on selection, never on login state, and resolve their
     * resources through PageUtil.getColor with the given context.
     */
    public int getTextColor(Context context, boolean selected) {
        return PageUtil.getColor(context, selected ? R.color.tab_text_selected : R.color.tab_text_normal);
    }

    public int getBgColor(Context context, boolean selected) {
        return PageUtil.getColor(context, selected ? R.color.tab_bg_selected : R.color.tab_bg_normal);
    }

    /**
     * The page a login opened from this tab returns to: the home page.
     */
    public String getBackUrl() {
        // The tab's own fields are not read, so every value returns the same URL from the same
        // call with null.
        return Api.getUtk0101Url(null);
    }
}
