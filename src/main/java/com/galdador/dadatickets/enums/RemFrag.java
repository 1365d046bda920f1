/*
 * Ties fragment classes to a flag saying whether each one sits in a full-screen container; every
 * constant sets the flag to false.
 */
package com.galdador.dadatickets.enums;

import lib.app.ui.fragment.HomeFragmentB;
import app.ui.ticket.TicketDelegate;
import app.rwd.RwdWebFragment;

public enum  RemFrag {

    RwdFrag(RwdWebFragment.class, false),
    TicketFrag(TicketDelegate.class, false),
    EmptyFrag(HomeFragmentB.class, false),
    ;

    public Class<?> cls;
    public boolean isInFullScreenContainer;

    RemFrag(Class<?> cls, boolean isInFullScreenContainer) {
        this.cls = cls;
        this.isInFullScreenContainer = isInFullScreenContainer;
    }

    /**
     * Returns Class.toString, which puts "class " before the fully qualified name rather than
     * giving the simple name.
     */
    public String getVal() {
        return cls.toString();
    }

    public boolean isInFullScreenContainer() {
        return isInFullScreenContainer;
    }
}
