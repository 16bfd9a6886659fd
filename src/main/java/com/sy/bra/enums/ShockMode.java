/*
 * Maps each vibration pattern to the single byte that getValue returns, 0x01 to 0x05.
 */
package com.sy.bra.enums;

public enum ShockMode {
    /**
     * The casts are needed because int literals are not narrowed to byte when passed to a
     * constructor.
     */
    soft((byte)0x01), //轻松
    water_wave((byte)0x02), //水波
    tapping((byte)0x03), //敲打
    strong((byte)0x04), //激烈
    innervation((byte)0x05); //内部

    private byte value;

    ShockMode(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
