// Stand-in for the ad SDK's AdSlot: ad services are not rebuilt here. Only what the app calls.
package com.bytedance.sdk.openadsdk;

/**
 * Which ad slot to load: its code id and the screen orientation.
 */
public class AdSlot {
    private String codeId;
    private int orientation;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
