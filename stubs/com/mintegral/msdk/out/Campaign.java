// Stand-in for Mintegral's Campaign (a native ad): its texts name the unit id.
package com.mintegral.msdk.out;

public class Campaign {
    private final String unitId;

    Campaign(String unitId) {
        this.unitId = unitId;
    }

    public String getAppName() {
        return "Mintegral ad for " + unitId;
    }

    public String getAppDesc() {
        return "Description of " + unitId;
    }

    public String getIconUrl() {
        return "https://ads.example/" + unitId + "/icon.png";
    }

    public String getImageUrl() {
        return "https://ads.example/" + unitId + "/image.png";
    }

    public String getAdCall() {
        return "Install";
    }
}
