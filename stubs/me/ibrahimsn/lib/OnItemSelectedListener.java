/* Stand-in for the SmoothBottomBar library (not served here): tab selection callback. */
package me.ibrahimsn.lib;

@FunctionalInterface
public interface OnItemSelectedListener {

    boolean onItemSelect(int pos);
}
