// Stand-in for the Avocarrot SDK CustomModel: a native ad's texts (none is ever delivered).
package com.avocarrot.androidsdk;

public class CustomModel {
    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getCTAText() {
        return null;
    }
}
