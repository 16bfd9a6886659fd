/*
 * Builds the 6-byte frame the send loop writes: head, checksum, base action, control word, shock
 * byte and tail. One shared instance holds the frame. reset sets the defaults, and each
 * buildCommandByType edits one field and recomputes the checksum, both under the instance lock, so
 * after each call the checksum matches the fields.
 */
package com.sy.bra.entity.ble.entity;

import com.sy.bra.entity.ble.interfaces.ICommand;

/**
 * MoLi 命令数据组包类
 * 
 */
public class Command implements ICommand {
    public static final byte BIT_FLAG_0 = (byte) 0x01;
    public static final byte BIT_FLAG_1 = (byte) 0x02;
    public static final byte BIT_FLAG_2 = (byte) 0x04;
    public static final byte BIT_FLAG_3 = (byte) 0x08;
    public static final byte BIT_FLAG_4 = (byte) 0x10;
    public static final byte BIT_FLAG_5 = (byte) 0x20;
    public static final byte BIT_FLAG_6 = (byte) 0x40;
    public static final byte BIT_FLAG_7 = (byte) 0x80;

    private static final byte HEAD_CODE = (byte) 0xbb;
    private static final byte END_CODE = (byte) 0x82;
    static final int INDEX_0_HEAD = 0;
    static final int INDEX_1_CHECKSUM = 1;
    static final int INDEX_2_BASE_ACTION = 2;
    static final int INDEX_3_CONTROL_WORD = 3;
    static final int INDEX_4_SHOCK = 4;
    static final int INDEX_5_TAIL = 5;
    public static byte NC = (byte) 0x00;
    public static byte SET = (byte) 0x01;
    static final String TAG = Command.class.getSimpleName();

    private static Command instance;
    private byte[] data = new byte[6];

    public static Command getInstance() {
        if (instance == null) {
            instance = new Command();
        }
        return instance;
    }

    private Command() {
        reset();
    }

    public synchronized void reset() {
        data[INDEX_0_HEAD] = HEAD_CODE;
        data[INDEX_2_BASE_ACTION] = 0x00;
        // The control word starts with only bit 0 set.
        data[INDEX_3_CONTROL_WORD] = BIT_FLAG_0;
        data[INDEX_4_SHOCK] = 0x00;
        data[INDEX_5_TAIL] = END_CODE;

        buildValidateCode();
    }

    // 校验码为索引2~5字节之和的低8位
    private synchronized void buildValidateCode() {
        // The bytes are summed as ints, so sign extension and any carry vanish in the final mask.
        // After reset: 0x00 + 0x01 + 0x00 + 0x82 = 0x83.
        byte checkByte = (byte) ((data[INDEX_2_BASE_ACTION]
                + data[INDEX_3_CONTROL_WORD]
                + data[INDEX_4_SHOCK] + data[INDEX_5_TAIL]) & 0xFF);
        data[INDEX_1_CHECKSUM] = checkByte;
    }

    /**
     * 注入命令类型和值
     * 
     * @param type
     *            ，命令类型
     * @param value
     *            ，命令值
     */
    public void buildCommandByType(CommandType type, byte value) {
        buildCommand(type, value);
    }

    /**
     * 安装命令，值
     * 
     * @param type
     *            ，命令跟类型
     * @param value
     *            ，命令的值
     * @return 自我引用
     */
    private synchronized Command buildCommand(CommandType type, byte value) {
        switch (type) {
            case BASE_ACTION:
                // Only the low 4 bits are kept; for example, 0x1F gives 0x0F.
                data[INDEX_2_BASE_ACTION] = (byte) (value & 0x0F);
                break;
            case CONTROL_STYLE:
                // Clears and then sets the two low bits, leaving bits 2 to 7 alone. From reset's
                // 0x01, value 2 gives 0x02, so bit 0 is lost; value 7 is masked to 3.
                data[INDEX_3_CONTROL_WORD] &= ~0x03;
                data[INDEX_3_CONTROL_WORD] |= (value & 0x03);
                break;
            case MOTOR_STATUS:
                // Any non-zero value sets the flag and zero clears it; SLEEP and MAC below do the
                // same with bits 2 and 4.
                if (value == 0) {
                    data[INDEX_3_CONTROL_WORD] &= ~BIT_FLAG_3;
                } else {
                    data[INDEX_3_CONTROL_WORD] |= BIT_FLAG_3;
                }
                break;
            case SLEEP:
                if (value == 0) {
                    data[INDEX_3_CONTROL_WORD] &= ~BIT_FLAG_2;
                } else {
                    data[INDEX_3_CONTROL_WORD] |= BIT_FLAG_2;
                }
                break;
            case MAC:
                if (value == 0) {
                    data[INDEX_3_CONTROL_WORD] &= ~BIT_FLAG_4;
                } else {
                    data[INDEX_3_CONTROL_WORD] |= BIT_FLAG_4;
                }
                break;
            case SHOCK_FUNCION:
                // A positive value gets bit 7 added, so 5 becomes 0x85. Zero is stored as is, and
                // so is a negative byte, whose bit 7 is already set.
                if (value > 0) {
                    data[INDEX_4_SHOCK] = (byte) (value | BIT_FLAG_7);
                } else {
                    data[INDEX_4_SHOCK] = value;
                }
                break;
            // Nothing changes, but the checksum is still rebuilt.
            default:
                break;
        }
        buildValidateCode();
        return this;
    }

    @Override
    public synchronized byte[] getData() {

        return data;
    }
    
    /**
     * 命令类型
     */
    public static enum CommandType {
        /**
         * 基础动作，取值的低4位
         */
        BASE_ACTION,
        /**
         * 控制方式，控制字的低2位
         */
        CONTROL_STYLE,
        
        /**
         * 马达开关，控制字的BIT_FLAG_3位
         */
        MOTOR_STATUS,
        
        SHOCK_FUNCION,
        
        SLEEP,
        
        MAC,
    }
}
