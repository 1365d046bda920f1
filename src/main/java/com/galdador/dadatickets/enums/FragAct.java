package com.galdador.dadatickets.enums;

/**
 * Back-stack actions passed through FragmentListener.onFragmentInteract.
 */
public enum FragAct {

    /**
     * 回到前一個 Fragment
     */
    LAST_FRAGMENT,

    /**
     * 把所有 Fragment 弄掉
     */
    CLEAR_ALL_FRAGMENT,

    /**
     * 把上一層 Fragment 弄掉
     */
    REMOVE_ONE_FRAGMENT,


    /**
     * 弄掉所有 Fragment，只留一個
     */
    CLEAR_ALL_FRAGMENT_KEEP_ONE,

    /**
     * 弄掉所有 Fragment，留下指定的 Fragment
     */

    CLEAR_ALL_FRAGMENT_KEEP_YOU_WANT,
}
