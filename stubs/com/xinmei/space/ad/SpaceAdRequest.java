/** Stand-in for the space ad SDK's request (not served): the oid and AdMob unit it asks for. */
package com.xinmei.space.ad;

public class SpaceAdRequest {

    String oid;
    String admobUnitId;
    String testDeviceId;

    public static class Builder {

        private final SpaceAdRequest request = new SpaceAdRequest();

        public Builder setOid(String oid) {
            request.oid = oid;
            return this;
        }

        public Builder setAdmobUnitId(String admobUnitId) {
            request.admobUnitId = admobUnitId;
            return this;
        }

        public Builder setTestDeviceId(String testDeviceId) {
            request.testDeviceId = testDeviceId;
            return this;
        }

        public SpaceAdRequest build() {
            return request;
        }
    }
}
