/*
 * Carries a device record for Firestore: the device id, a uid, and the device's OS, brand and
 * model as strings; only id can be read back through a getter.
 */
package com.model;

/**
 * A registered device, stored in the "devices" collection under its device id.
 */
public class DevModel {
    private String id;
    private String uid;
    private String device_os;
    private String device_brand;
    private String device_model;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDevice_os(String device_os) {
        this.device_os = device_os;
    }

    public void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }
}
