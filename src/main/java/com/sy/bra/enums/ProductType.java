/*
 * Describes the supported products. The single constant pairs a display name, a communication id,
 * a model code and a priority of 1.
 */
package com.sy.bra.enums;

public enum ProductType {
    /**
     * The display name is a string literal rather than a resource, so it is not localized like the
     * labels in the other enums.
     */
    shock_bre("按摩文胸","c_ml_a","m_a",1);

    private String productName;
    private String communicateId;
    private String model;
    private int priority; //优先级

    ProductType(String productName, String communicateId, String model, int priority) {
        this.productName = productName;
        this.communicateId = communicateId;
        this.model = model;
        this.priority = priority;
    }

    public String getProductName() {
        return productName;
    }

    public String getCommunicateId() {
        return communicateId;
    }

    public String getModel() {
        return model;
    }

    public int getPriority() {
        return priority;
    }
}
