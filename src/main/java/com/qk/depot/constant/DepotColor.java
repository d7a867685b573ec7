/*
 * Holds one color as a display name plus the string code the server exchanges for it.
 */
package com.qk.depot.constant;

public class DepotColor {
    public String colorName;
    public String colorIndex;//类型（1红色,2橙色，3黄色，4绿色，5青色，6蓝色，7紫色，8黑色，9白色，10灰色）

    public DepotColor(String colorName, String colorIndex) {
        this.colorName = colorName;
        this.colorIndex = colorIndex;
    }

    /**
     * Returns only the name, so anything that renders the object as text shows, for example, 蓝
     * rather than its code.
     */
    @Override
    public String toString() {
        return colorName;
    }
}
