/*
 * Holds one share-image entry from the server: a background image URL plus the QR code's position
 * and size, which arrive as strings. The getters turn those strings into numbers and fall back to
 * defaults when a value is missing, unparsable or out of range. A Bitmap can be attached to the
 * same object next to the URL; nothing in this class fills it.
 */
package com.qk.mine.http;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ShareImgInfoRep {
    @SerializedName("sos_ImgUrl")
    private String bgImgUrl;
    @SerializedName("sos_CodeX")
    private String qrCodeX;
    @SerializedName("sos_CodeY")
    private String qrCodeY;
    @SerializedName("sos_CodeWidth")
    private String qrCodeWidth;
    @SerializedName("sos_CodeHeight")
    private String qrCodeHeight;
    //自定义参数
    private Bitmap bitmap;

    public ShareImgInfoRep() {
    }

    public ShareImgInfoRep(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    /**
     * Parses the string as a double and truncates toward zero, so "12.7" gives 12. Null, empty,
     * non-numeric or negative input yields 0.
     */
    public int getQrCodeX() {
        //默认值
        int x = 0;
        try {
            if (!TextUtils.isEmpty(qrCodeX)) {
                int xP= (int) Double.parseDouble(qrCodeX);
                x=xP>=0?xP:x;
            }
        } catch (NumberFormatException e) {

        }
        return x;
    }

    public void setQrCodeX(String qrCodeX) {
        this.qrCodeX = qrCodeX;
    }

    /**
     * Follows the same rules as getQrCodeX: "-5" gives 0 and "40.9" gives 40.
     */
    public int getQrCodeY() {
        //默认值
        int y=0;
        try {
            if (!TextUtils.isEmpty(qrCodeY)) {
                int yP= (int) Double.parseDouble(qrCodeY);
                y=yP>=0?yP:y;
            }
        } catch (NumberFormatException e) {

        }
        return y;
    }

    public void setQrCodeY(String qrCodeY) {
        this.qrCodeY = qrCodeY;
    }

    /**
     * Parses the string as a float. A missing, unparsable, zero or negative width falls back to
     * 100, so "0" gives 100 and "250.5" gives 250.5.
     */
    public float getQrCodeWidth() {
        //默认值
        float w=100;
        try {
            if (!TextUtils.isEmpty(qrCodeWidth)) {
                float wp= Float.parseFloat(qrCodeWidth);
               w=0>=wp?w:wp;
            }
        } catch (NumberFormatException e) {

        }
        return w;
    }

    public void setQrCodeWidth(String qrCodeWidth) {
        this.qrCodeWidth = qrCodeWidth;
    }

    /**
     * Follows the same rules as getQrCodeWidth, with 100 as the fallback height.
     */
    public float getQrCodeHeight() {
        //默认值
        float h=100;
        try {
            if (!TextUtils.isEmpty(qrCodeHeight)) {
                float hp= Float.parseFloat(qrCodeHeight);
                h=0>=hp?h:hp;
            }
        } catch (NumberFormatException e) {

        }
        return h;
    }

    public void setQrCodeHeight(String qrCodeHeight) {
        this.qrCodeHeight = qrCodeHeight;
    }
}
