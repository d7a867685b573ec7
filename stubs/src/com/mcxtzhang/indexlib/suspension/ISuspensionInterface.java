/*
 * Stand-in for the SuspensionIndexBar library (not served here): an entry that may head a sticky
 * group title.
 */
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    boolean isShowSuspension();

    /** The title of the entry's group. */
    String getSuspensionTag();
}
