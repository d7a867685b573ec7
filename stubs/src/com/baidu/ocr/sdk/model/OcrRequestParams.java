/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model; not served here): what the general
 * recognizers (plate, vehicle licence) are asked to read, the image file.
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {
    private File imageFile;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
