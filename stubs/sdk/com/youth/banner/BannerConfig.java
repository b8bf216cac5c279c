/*
 * Stand-in for Banner 1.4.x's BannerConfig (com.youth.banner): the constants the app uses.
 */
package com.youth.banner;

public class BannerConfig {
    /** Banner style: a row of dots, one a page. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred at the bottom. */
    public static final int CENTER = 6;
}
