/*
 * Model for one printable item, with each subclass holding the fields its print call needs. Each
 * constructor sets the inherited type tag, so the Gson JSON names which subclass an object is.
 */
package com.qk.sunmi;

public abstract class SunmiText {
    /**
     * Default only; every subclass constructor overwrites it with its own constant.
     */
    TextType type = TextType.STYLE_TEXT;

    public enum TextType {
        STYLE_TEXT(1),
        ORIGINAL_TEXT(2),
        COLUMNS_TEXT(3);

        public int type = 1;

        TextType(int type) {
            this.type = type;
        }
    }

    public static class StyleText extends SunmiText {
        public int alignMent;
        public int fontSize;
        public String text;

        public StyleText(int alignMent, int fontSize, String text) {
            this.alignMent = alignMent;
            this.fontSize = fontSize;
            this.text = text;
            this.type = TextType.STYLE_TEXT;
        }
    }

    public static class OriginalText extends SunmiText {
        public int alignMent;
        public int fontSize;
        public String text;

        public OriginalText(int alignMent, int fontSize, String text) {
            this.alignMent = alignMent;
            this.fontSize = fontSize;
            this.text = text;
            this.type = TextType.ORIGINAL_TEXT;
        }
    }

    public static class ColumnsText extends SunmiText {
        public int fontSize;
        /**
         * Parallel arrays with one entry per column; SunmiPrinterUtil rejects a ColumnsText whose
         * three arrays differ in length or include a null.
         */
        public String[] colsTextArr;
        public int[] colsWidthArr;
        public int[] colsAlign;

        public ColumnsText(int fontSize, String[] colsTextArr, int[] colsWidthArr, int[] colsAlign) {
            this.fontSize = fontSize;
            this.colsTextArr = colsTextArr;
            this.colsWidthArr = colsWidthArr;
            this.colsAlign = colsAlign;
            this.type = TextType.COLUMNS_TEXT;

        }
    }
}
