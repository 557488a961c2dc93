// Stand-in for ML Kit's BarcodeScanner (com.google.mlkit:barcode-scanning): a scanner the caller hands in.
package com.google.mlkit.vision.barcode;

public interface BarcodeScanner {

    void close();
}
