/*
 * Holds feature switches and one colour resource as constants in nested interfaces, where every
 * field is implicitly public static final; other code reads them as, for example,
 * Init.Ticket.Taken.isShowBigBarCode.
 */
package com.galdador.dadatickets.config;

import com.galdador.dadatickets.R;

public class Init {

    public interface Ticket {

        boolean isHeaderClickEnable = false;
        boolean isShowTicketHint = false;
        boolean isShowHis = true;
        boolean isShowPoint = true;
        boolean isShowQrRunnable = false;


        public interface UnTaken {
            boolean isShowArrow = true;
            boolean isShowStartTime = true;
            boolean isVertical = false;
        }

        public interface Taken {
            boolean isShowArrow = true;
            boolean isShowStartTime = true;
            boolean isVertical = false;
            boolean isShowBigBarCode = true;
        }

        public interface History {
            boolean isRwd = true;
            boolean isVertical = true;
        }
    }

    public interface Alert {
        /**
         * This is an R resource id, not a colour value, so it must be resolved through Android
         * resources before it is drawn.
         */
        int titleColor = R.color.colorBlack;
    }

    public interface Env {
        boolean isShowAD = false;
        boolean isFastLogin = false;
    }
}
