/*
 * Carries a ZXing barcode format across Android parcels as one small integer code. toCode and
 * fromCode are the two directions of one fixed table, QR_CODE 1 through ITF 9. The wrapper stores
 * only the code, writes it as a single int and rebuilds the format on demand through getFormat.
 * Code 0 marks a format outside the table, and isValid reports it.
 */
package com.miui.barcodescanner.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.zxing.BarcodeFormat;

public class BarcodeFormatWrapper implements Parcelable {
    /**
     * Table code of the wrapped format; 0 when the format has no entry in toCode.
     */
    private int format;

    private BarcodeFormatWrapper(int format) {
        this.format = format;
    }

    public static final Creator<BarcodeFormatWrapper> CREATOR = new Creator<BarcodeFormatWrapper>() {
        @Override
        public BarcodeFormatWrapper createFromParcel(Parcel source) {
            return new BarcodeFormatWrapper(source.readInt());
        }

        @Override
        public BarcodeFormatWrapper[] newArray(int size) {
            return new BarcodeFormatWrapper[size];
        }
    };

    public BarcodeFormatWrapper(BarcodeFormat format) {
        this.format = toCode(format);
    }

    /**
     * True only for codes 1–9; formats missing from the table, such as UPC_E, give false.
     */
    public Boolean isValid() {
        return this.format != 0;
    }

    /**
     * Returns 0 for any format not listed; format must be non-null because equals is called on it.
     */
    public static int toCode(BarcodeFormat format) {
        if (format.equals(BarcodeFormat.QR_CODE)) {
            return 1;
        }
        if (format.equals(BarcodeFormat.CODE_128)) {
            return 2;
        }
        if (format.equals(BarcodeFormat.CODE_39)) {
            return 3;
        }
        if (format.equals(BarcodeFormat.CODE_93)) {
            return 4;
        }
        if (format.equals(BarcodeFormat.EAN_13)) {
            return 5;
        }
        if (format.equals(BarcodeFormat.EAN_8)) {
            return 6;
        }
        if (format.equals(BarcodeFormat.UPC_EAN_EXTENSION)) {
            return 7;
        }
        if (format.equals(BarcodeFormat.UPC_A)) {
            return 8;
        }
        if (format.equals(BarcodeFormat.ITF)) {
            return 9;
        }
        return 0;
    }

    public BarcodeFormat getFormat() {
        return fromCode(this.format);
    }

    /**
     * Codes outside 1–9, including 0, fall through to UPC_E, so fromCode(toCode(UPC_E)) gives
     * UPC_E back while toCode(fromCode(0)) stays 0.
     */
    public static BarcodeFormat fromCode(int code) {
        if (code == 1) {
            return BarcodeFormat.QR_CODE;
        }
        if (code == 2) {
            return BarcodeFormat.CODE_128;
        }
        if (code == 3) {
            return BarcodeFormat.CODE_39;
        }
        if (code == 4) {
            return BarcodeFormat.CODE_93;
        }
        if (code == 5) {
            return BarcodeFormat.EAN_13;
        }
        if (code == 6) {
            return BarcodeFormat.EAN_8;
        }
        if (code == 7) {
            return BarcodeFormat.UPC_EAN_EXTENSION;
        }
        if (code == 8) {
            return BarcodeFormat.UPC_A;
        }
        if (code == 9) {
            return BarcodeFormat.ITF;
        }
        return BarcodeFormat.UPC_E;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.format);
    }
}
