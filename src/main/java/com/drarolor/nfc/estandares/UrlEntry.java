/*
 * Label and value pair for one bookmark; the list listeners copy value into the URL field.
 */
package com.drarolor.nfc.estandares;

final class UrlEntry {
    String label;
    String value;

    public UrlEntry(String label, String value) {
         this.label = label;
         this.value = value;
    }
}
