/*
 * Names three fragment-change animation options as plain constants that carry no values.
 */
package com.galdador.dadatickets.enums;

public enum  ChgFragAnim {
    NONE, ENTER_EXIT_POP, FADE_IN_OUT
}
